/*
 * Holds an order sn and a callback from OrderApi.loadedOrder; when executed, it calls
 * OrderApi.sendLoadedOrder with them.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class LoadedOrderTask implements Runnable {
    final OrderApi api;
    final String sn;
    final Callback callback;

    LoadedOrderTask(OrderApi api, String sn, Callback callback) {
        this.api = api;
        this.sn = sn;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendLoadedOrder(sn, callback);
    }
}

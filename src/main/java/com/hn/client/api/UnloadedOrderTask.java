/*
 * Holds an order sn and a callback from OrderApi.markUnloaded; run calls OrderApi.sendUnloaded
 * with them.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class UnloadedOrderTask implements Runnable {
    final OrderApi api;
    final String sn;
    final Callback callback;

    UnloadedOrderTask(OrderApi api, String sn, Callback callback) {
        this.api = api;
        this.sn = sn;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendUnloaded(sn, callback);
    }
}

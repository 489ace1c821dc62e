/*
 * Holds only a callback from OrderApi.getHandlingOrders; run calls OrderApi.sendGetHandlingOrders,
 * which needs no other input.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class GetHandlingOrdersTask implements Runnable {
    final OrderApi api;
    final Callback callback;

    GetHandlingOrdersTask(OrderApi api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendGetHandlingOrders(callback);
    }
}

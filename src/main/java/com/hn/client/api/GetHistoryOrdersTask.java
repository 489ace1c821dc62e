/*
 * Holds only a callback from OrderApi.getHistoryOrders; run calls OrderApi.sendGetHistoryOrders,
 * which needs no other input.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class GetHistoryOrdersTask implements Runnable {
    final OrderApi api;
    final Callback callback;

    GetHistoryOrdersTask(OrderApi api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendGetHistoryOrders(callback);
    }
}

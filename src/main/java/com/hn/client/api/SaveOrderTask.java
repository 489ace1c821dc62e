/*
 * Holds the field map and callback from OrderApi.saveOrder; run passes the same map, not a copy,
 * to OrderApi.sendSaveOrder, which creates or updates the order.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

import java.util.Map;

class SaveOrderTask implements Runnable {
    final OrderApi api;
    final Map map;
    final Callback callback;

    SaveOrderTask(OrderApi api, Map map, Callback callback) {
        this.api = api;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendSaveOrder(map, callback);
    }
}

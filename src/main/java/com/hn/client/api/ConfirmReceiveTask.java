/*
 * Holds an order sn and a callback from OrderApi.confirmReceiveOrder and, when runAsync executes
 * it, calls OrderApi.sendConfirmReceive with them.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class ConfirmReceiveTask implements Runnable {
    final OrderApi api;
    final String sn;
    final Callback callback;

    ConfirmReceiveTask(OrderApi api, String sn, Callback callback) {
        this.api = api;
        this.sn = sn;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendConfirmReceive(sn, callback);
    }
}

/*
 * Holds the order sn, the target service agent id and the callback given to
 * OrderApi.dispatchOrder; run forwards them to OrderApi.sendDispatchOrder when runAsync executes
 * the task.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class DispatchOrderTask implements Runnable {
    final OrderApi api;
    final String sn;
    final String serviceAgentId;
    final Callback callback;

    DispatchOrderTask(OrderApi api, String sn, String serviceAgentId, Callback callback) {
        this.api = api;
        this.sn = sn;
        this.serviceAgentId = serviceAgentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendDispatchOrder(sn, serviceAgentId, callback);
    }
}

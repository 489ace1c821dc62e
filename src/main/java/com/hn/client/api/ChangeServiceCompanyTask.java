/*
 * Captures the order sn, the new service agent id and the callback from
 * OrderApi.changeServiceCompany, and on run forwards them unchanged to
 * OrderApi.sendChangeServiceCompany, which makes the request.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class ChangeServiceCompanyTask implements Runnable {
    final OrderApi api;
    final String sn;
    final String serviceAgentId;
    final Callback callback;

    ChangeServiceCompanyTask(OrderApi api, String sn, String serviceAgentId, Callback callback) {
        this.api = api;
        this.sn = sn;
        this.serviceAgentId = serviceAgentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendChangeServiceCompany(sn, serviceAgentId, callback);
    }
}

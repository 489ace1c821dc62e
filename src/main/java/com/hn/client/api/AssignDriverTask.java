/*
 * Holds an order sn, a driver id and a callback captured by OrderApi.assignDriver; when runAsync
 * executes it, run passes them straight to OrderApi.sendAssignDriver.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class AssignDriverTask implements Runnable {
    final OrderApi api;
    final String sn;
    final String driverId;
    final Callback callback;

    AssignDriverTask(OrderApi api, String sn, String driverId, Callback callback) {
        this.api = api;
        this.sn = sn;
        this.driverId = driverId;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendAssignDriver(sn, driverId, callback);
    }
}

/*
 * Captures a driver id and a callback from DriverApi.deleteDriver; run passes them to
 * DriverApi.sendDeleteDriver, which performs the request and reports through the callback.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class DeleteDriverTask implements Runnable {
    final DriverApi api;
    final String driverId;
    final Callback callback;

    DeleteDriverTask(DriverApi api, String driverId, Callback callback) {
        this.api = api;
        this.driverId = driverId;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendDeleteDriver(driverId, callback);
    }
}

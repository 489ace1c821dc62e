/*
 * Captures a driver id, name, raw password and callback from DriverApi.updateDriver; run forwards
 * them unchanged to DriverApi.sendUpdateDriver, which encodes the password before sending.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class UpdateDriverTask implements Runnable {
    final DriverApi api;
    final String driverId;
    final String name;
    final String password;
    final Callback callback;

    UpdateDriverTask(DriverApi api, String driverId, String name, String password, Callback callback) {
        this.api = api;
        this.driverId = driverId;
        this.name = name;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendUpdateDriver(driverId, name, password, callback);
    }
}

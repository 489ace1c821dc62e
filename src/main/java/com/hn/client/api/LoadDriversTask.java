/*
 * Holds the callback given to DriverApi.loadDrivers; run calls DriverApi.sendLoadDrivers, which
 * fetches the driver list with no extra arguments.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class LoadDriversTask implements Runnable {
    final DriverApi api;
    final Callback callback;

    LoadDriversTask(DriverApi api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendLoadDrivers(callback);
    }
}

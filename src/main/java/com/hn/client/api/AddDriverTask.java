/*
 * Carries the arguments of one add-driver request so that DriverApi.addDriver can hand it to
 * runAsync; run forwards the phone number, name, raw password and callback unchanged to
 * DriverApi.sendAddDriver.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class AddDriverTask implements Runnable {
    final DriverApi api;
    final String phoneNumber;
    final String name;
    final String password;
    final Callback callback;

    AddDriverTask(DriverApi api, String phoneNumber, String name, String password, Callback callback) {
        this.api = api;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendAddDriver(phoneNumber, name, password, callback);
    }
}

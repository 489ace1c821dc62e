/*
 * Holds the phone number, raw password and callback from LoginApi.login; run hands them to
 * LoginApi.sendLogin, which encodes the password before it is sent.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class LoginTask implements Runnable {
    final LoginApi api;
    final String phoneNumber;
    final String password;
    final Callback callback;

    LoginTask(LoginApi api, String phoneNumber, String password, Callback callback) {
        this.api = api;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendLogin(phoneNumber, password, callback);
    }
}

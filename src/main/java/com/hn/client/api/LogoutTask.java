/*
 * Holds the callback from LogoutApi.logout; run calls LogoutApi.sendLogout, which needs nothing
 * else.
 */
package com.hn.client.api;

import com.hn.client.api2.Callback;

class LogoutTask implements Runnable {
    final LogoutApi api;
    final Callback callback;

    LogoutTask(LogoutApi api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendLogout(callback);
    }
}

package com.hn.client.net.api;

import com.hn.client.api2.Callback;

/**
 * Runnable for getProfile. It carries only the callback.
 */
class GetProfileTask implements Runnable {
    final ProfileApi api;
    final Callback callback;

    GetProfileTask(ProfileApi api, Callback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.sendGetProfile(callback);
    }
}

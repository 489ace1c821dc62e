/*
 * Carries a failed save's error to the UI thread and hands it to the fragment that owns the
 * callback, which closes the loading dialog.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class SaveOrderErrorRunnable implements Runnable {

    final SaveOrderCallback callback;
    final ApiError error;

    SaveOrderErrorRunnable(SaveOrderCallback callback, ApiError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.owner.onSubmitError(this.error);
    }

}

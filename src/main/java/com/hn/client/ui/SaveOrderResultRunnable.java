/*
 * Carries a completed save's result to the UI thread and hands it to the fragment that owns the
 * callback, which then checks the result code.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;

class SaveOrderResultRunnable implements Runnable {

    final SaveOrderCallback callback;
    final Result result;

    SaveOrderResultRunnable(SaveOrderCallback callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.owner.onSubmitResult(this.result);
    }

}

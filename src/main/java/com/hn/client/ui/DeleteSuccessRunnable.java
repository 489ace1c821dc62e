/*
 * Runs on the UI thread and passes a successful deletion Result to the fragment held by its
 * DeleteCallback.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;

class DeleteSuccessRunnable implements Runnable {
    final DeleteCallback callback;

    final Result result;

    DeleteSuccessRunnable(DeleteCallback callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.onDeleteResult(result);
    }
}

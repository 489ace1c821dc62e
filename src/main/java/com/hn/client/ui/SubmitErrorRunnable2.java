package com.hn.client.ui;

import com.hn.client.api2.ApiError;

/**
 * Delivers the submit error to the fragment when run on the UI thread.
 */
class SubmitErrorRunnable2 implements Runnable {

    final SubmitCallback2 owner;
    final ApiError error;

    SubmitErrorRunnable2(SubmitCallback2 owner, ApiError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        this.owner.outer.onSubmitError(this.error);
    }

}

package com.hn.client.ui;

import com.hn.client.api2.Result;

/**
 * Delivers the submit result to the fragment when run on the UI thread.
 */
class SubmitResultRunnable2 implements Runnable {

    final SubmitCallback2 owner;
    final Result result;

    SubmitResultRunnable2(SubmitCallback2 owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.outer.onSubmitResult(this.result);
    }

}

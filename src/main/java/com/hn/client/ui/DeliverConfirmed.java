package com.hn.client.ui;

import com.hn.client.api2.Result;

/**
 * When run, passes the confirm result to the fragment's onSubmitResult.
 */
class DeliverConfirmed implements Runnable {
    final ConfirmCallback callback;
    final Result response;

    DeliverConfirmed(ConfirmCallback confirmCallback, Result result) {
        callback = confirmCallback;
        response = result;
    }

    @Override
    public void run() {
        callback.fragment.onSubmitResult(response);
    }
}

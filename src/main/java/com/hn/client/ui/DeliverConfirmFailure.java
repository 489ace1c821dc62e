package com.hn.client.ui;

import com.hn.client.api2.ApiError;

/**
 * When run, passes the API error to the fragment's onSubmitError.
 */
class DeliverConfirmFailure implements Runnable {
    final ConfirmCallback callback;
    final ApiError error;

    DeliverConfirmFailure(ConfirmCallback confirmCallback, ApiError apiError) {
        callback = confirmCallback;
        error = apiError;
    }

    @Override
    public void run() {
        callback.fragment.onSubmitError(error);
    }
}

package com.hn.client.ui;

import com.hn.client.api2.ApiError;

/**
 * Passes the API error to the callback's owner as a submit error.
 */
class DeliverError implements Runnable {
    final BooleanCallback2 controller;
    final ApiError error;

    DeliverError(BooleanCallback2 callback, ApiError apiError) {
        controller = callback;
        error = apiError;
    }

    @Override
    public void run() {
        controller.owner.onSubmitError(error);
    }
}

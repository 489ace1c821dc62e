package com.hn.client.ui;

import com.hn.client.api2.Result;

/**
 * Passes the result on to the callback's owner through CompanyChoiceFragment.onSubmitResult.
 */
class DeliverResponse implements Runnable {
    final BooleanCallback2 controller;
    final Result response;

    DeliverResponse(BooleanCallback2 callback, Result result) {
        controller = callback;
        response = result;
    }

    @Override
    public void run() {
        controller.owner.onSubmitResult(response);
    }
}

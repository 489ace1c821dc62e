package com.hn.client.ui;

import com.hn.client.api2.Result;

/**
 * Passes the result on to the callback's owner through CompanyChoiceFragment.onSubmitResult.
 */
class DeliverResponse implements Runnable {
    final AssignCompanyCallback callback;
    final Result response;

    DeliverResponse(AssignCompanyCallback callback, Result result) {
        this.callback = callback;
        response = result;
    }

    @Override
    public void run() {
        callback.owner.onSubmitResult(response);
    }
}

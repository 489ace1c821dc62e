/*
 * Runnable that, when run, hands an API error held for an AssignCompanyCallback to that callback
 * owner's onSubmitError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class DeliverError implements Runnable {
    final AssignCompanyCallback callback;
    final ApiError error;

    DeliverError(AssignCompanyCallback callback, ApiError apiError) {
        this.callback = callback;
        error = apiError;
    }

    @Override
    public void run() {
        callback.owner.onSubmitError(error);
    }
}

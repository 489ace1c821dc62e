package com.hn.client.ui;

import com.hn.client.api2.ApiError;

/**
 * When run, delivers the API error to the fragment through CompanyChoiceFragment.showLoadError.
 */
class DeliverFailure implements Runnable {
    final CompanyCallback callback;
    final ApiError error;

    DeliverFailure(CompanyCallback companyCallback, ApiError apiError) {
        callback = companyCallback;
        error = apiError;
    }

    @Override
    public void run() {
        callback.fragment.showLoadError(error);
    }
}

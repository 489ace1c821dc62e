/*
 * Pairs a CompanyCallback with its raw result, so the delivery can be posted as a Runnable to the
 * fragment's UI thread.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;

/**
 * When run, delivers the station page result through CompanyChoiceFragment.onCompaniesLoaded.
 */
class DeliverSuccess implements Runnable {
    final CompanyCallback callback;
    final Result response;

    DeliverSuccess(CompanyCallback companyCallback, Result result) {
        callback = companyCallback;
        response = result;
    }

    @Override
    public void run() {
        callback.fragment.onCompaniesLoaded(response);
    }
}

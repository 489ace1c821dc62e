/*
 * Receives the result of a station page request and hands it to the company choice fragment's UI
 * thread: DeliverSuccess for a result, DeliverFailure for an error.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;
import com.hn.client.model.PageResult;
import com.hn.client.model.Station;

class CompanyCallback implements Callback<PageResult<Station>> {
    final CompanyChoiceFragment fragment;

    CompanyCallback(CompanyChoiceFragment companyChoiceFragment) {
        fragment = companyChoiceFragment;
    }

    @Override
    public void onSuccess(Result<PageResult<Station>> result) {
        fragment.runOnUiThread(new DeliverSuccess(this, result));
    }

    @Override
    public void onFailure(ApiError apiError) {
        fragment.runOnUiThread(new DeliverFailure(this, apiError));
    }
}

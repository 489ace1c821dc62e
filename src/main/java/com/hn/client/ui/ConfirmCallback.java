/*
 * Receives the outcome of an order confirm request and posts it to the confirm fragment's UI
 * thread: DeliverConfirmed for a result, DeliverConfirmFailure for an error.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

class ConfirmCallback implements Callback<Boolean> {
    final ConfirmOrderFragment fragment;

    ConfirmCallback(ConfirmOrderFragment confirmOrderFragment) {
        fragment = confirmOrderFragment;
    }

    @Override
    public void onSuccess(Result<Boolean> result) {
        fragment.runOnUiThread(new DeliverConfirmed(this, result));
    }

    @Override
    public void onFailure(ApiError apiError) {
        fragment.runOnUiThread(new DeliverConfirmFailure(this, apiError));
    }
}

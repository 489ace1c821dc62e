/*
 * Carries the asynchronous driver-deletion call back to DriverChoiceFragment, wrapping success and
 * failure in Runnables posted through runOnUiThread so UI updates happen on the main thread.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

class DeleteCallback implements Callback<Boolean> {
    final DriverChoiceFragment fragment;

    DeleteCallback(DriverChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Result<Boolean> result) {
        fragment.runOnUiThread(new DeleteSuccessRunnable(this, result));
    }

    @Override
    public void onFailure(ApiError error) {
        fragment.runOnUiThread(new DeleteErrorRunnable(this, error));
    }

}

package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

/**
 * Both outcomes are posted to the UI thread, because the handlers touch views and dialogs.
 */
class SubmitCallback2 implements Callback<Boolean> {

    final CreateOrderFragment outer;

    SubmitCallback2(CreateOrderFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Result<Boolean> result) {
        this.outer.runOnUiThread(new SubmitResultRunnable2(this, result));
    }

    @Override
    public void onFailure(ApiError error) {
        this.outer.runOnUiThread(new SubmitErrorRunnable2(this, error));
    }

}

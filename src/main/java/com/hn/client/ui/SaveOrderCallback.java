/*
 * Receives the save-order outcome from the API and reposts both success and failure to the UI
 * thread through runnables, so the fragment's view and dialog updates run there.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

class SaveOrderCallback implements Callback<Boolean> {

    final CreateOrderFragment owner;

    SaveOrderCallback(CreateOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Result<Boolean> result) {
        this.owner.runOnUiThread(new SaveOrderResultRunnable(this, result));
    }

    @Override
    public void onFailure(ApiError error) {
        this.owner.runOnUiThread(new SaveOrderErrorRunnable(this, error));
    }

}

/*
 * Receives the outcome of the handling-orders request and reposts it through owner.runOnUiThread.
 * A result becomes an OrderResultRunnable and a failure becomes an OrderErrorRunnable, and each
 * one calls the fragment through this callback's owner field.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;
import com.hn.client.model.Order;
import com.hn.client.model.PageResult;

class OrderCallback implements Callback<PageResult<Order>> {

    final HandlingOrderFragment owner;

    OrderCallback(HandlingOrderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Result<PageResult<Order>> result) {
        owner.runOnUiThread(new OrderResultRunnable(this, result));
    }

    @Override
    public void onFailure(ApiError error) {
        owner.runOnUiThread(new OrderErrorRunnable(this, error));
    }

}

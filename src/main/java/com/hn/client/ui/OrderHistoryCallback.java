/*
 * Receives the paged receipt history from the order API and forwards it to OrderHistoryFragment
 * through runOnUiThread: a result is wrapped in OrderHistorySuccessTask and an error in
 * OrderHistoryErrorTask, so the fragment's handlers make the view changes.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;
import com.hn.client.model.PageResult;
import com.hn.client.model.Receipt;

class OrderHistoryCallback implements Callback<PageResult<Receipt>> {
	final OrderHistoryFragment fragment;

	OrderHistoryCallback(OrderHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Result<PageResult<Receipt>> result) {
		fragment.runOnUiThread(new OrderHistorySuccessTask(this, result));
	}

	@Override
	public void onFailure(ApiError error) {
		fragment.runOnUiThread(new OrderHistoryErrorTask(this, error));
	}

}

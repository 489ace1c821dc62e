/*
 * Runnable posted by OrderHistoryCallback.onFailure; running it calls handleOrdersError, which
 * switches the screen to the retry view.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class OrderHistoryErrorTask implements Runnable {
	final OrderHistoryCallback callback;
	final ApiError error;
	OrderHistoryErrorTask(OrderHistoryCallback callback, ApiError error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		callback.fragment.handleOrdersError(error);
	}
}

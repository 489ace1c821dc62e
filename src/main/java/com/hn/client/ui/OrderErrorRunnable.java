/*
 * Carries a failed orders request's error to the UI thread, where onOrdersError shows the error
 * screen.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class OrderErrorRunnable implements Runnable {

	final OrderCallback callback;
	final ApiError error;
	
	OrderErrorRunnable(OrderCallback callback,ApiError error) {
		this.callback = callback;
		this.error = error;
	}
	@Override
	public void run() {
		callback.owner.onOrdersError(error);
	}

}

/*
 * On the UI thread, passes a failed receipt request's error to onReceiveError, which dismisses
 * progress and shows it.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class ReceiveErrorRunnable implements Runnable {

	final ReceiveCallback callback;
	final ApiError error;
	
	ReceiveErrorRunnable(ReceiveCallback callback,ApiError error) {
		this.callback = callback;
		this.error = error;
	}
	@Override
	public void run() {
		callback.owner.onReceiveError(error);
	}

}

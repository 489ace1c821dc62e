/*
 * On the UI thread, passes a failed loading request's error to onSubmitError, which dismisses
 * progress and shows it.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class SubmitErrorRunnable implements Runnable {

	final SubmitCallback callback;
	final ApiError error;
	
	SubmitErrorRunnable(SubmitCallback callback,ApiError error) {
		this.callback = callback;
		this.error = error;
	}
	@Override
	public void run() {
		callback.owner.onSubmitError(error);
	}

}

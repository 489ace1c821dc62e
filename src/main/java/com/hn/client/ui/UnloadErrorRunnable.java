/*
 * On the UI thread, passes a failed unloading request's error to onUnloadError, which dismisses
 * progress and shows it.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class UnloadErrorRunnable implements Runnable {

	final UnloadCallback callback;
	final ApiError error;
	
	UnloadErrorRunnable(UnloadCallback callback,ApiError error) {
		this.callback = callback;
		this.error = error;
	}
	@Override
	public void run() {
		callback.owner.onUnloadError(error);
	}

}

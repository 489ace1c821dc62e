/*
 * Runnable posted by NewDriverCallback.onFailure; running it passes the stored error to
 * handleAddError on the fragment.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class NewDriverErrorTask implements Runnable {
	final NewDriverCallback callback;
	final ApiError error;
	NewDriverErrorTask(NewDriverCallback callback, ApiError error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		callback.fragment.handleAddError(error);
	}
}

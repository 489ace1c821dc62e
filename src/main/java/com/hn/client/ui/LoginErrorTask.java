/*
 * Runnable posted by LoginCallback.onFailure; when run it passes the stored error to the
 * fragment's handleLoginError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class LoginErrorTask implements Runnable {
	final LoginCallback callback;
	final ApiError error;
	LoginErrorTask(LoginCallback callback, ApiError error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		callback.fragment.handleLoginError(error);
	}
}

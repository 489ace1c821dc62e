/*
 * Runnable posted by LoginCallback.onSuccess; when run it hands the stored Result to
 * handleLoginResult, which checks its code.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;
import com.hn.client.model.Session;

class LoginSuccessTask implements Runnable {
	final LoginCallback callback;
	final Result<Session> result;

	LoginSuccessTask(LoginCallback callback, Result<Session> result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.fragment.handleLoginResult(result);
	}

}

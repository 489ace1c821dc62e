/*
 * Receives the login API outcome and forwards it to LoginFragment through runOnUiThread, wrapping
 * a result in LoginSuccessTask and an error in LoginErrorTask, which call handleLoginResult or
 * handleLoginError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;
import com.hn.client.model.Session;

class LoginCallback implements Callback<Session> {
	final LoginFragment fragment;

	LoginCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Result<Session> result) {
		fragment.runOnUiThread(new LoginSuccessTask(this, result));
	}

	@Override
	public void onFailure(ApiError error) {
		fragment.runOnUiThread(new LoginErrorTask(this, error));
	}

}

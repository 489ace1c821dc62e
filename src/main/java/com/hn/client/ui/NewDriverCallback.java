/*
 * Receives the add-driver API outcome and forwards it to NewDriverFragment via runOnUiThread: a
 * result goes through NewDriverSuccessTask to handleAddResult, an error through NewDriverErrorTask
 * to handleAddError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

class NewDriverCallback implements Callback<Boolean> {
	final NewDriverFragment fragment;

	NewDriverCallback(NewDriverFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Result<Boolean> result) {
		fragment.runOnUiThread(new NewDriverSuccessTask(this, result));
	}

	@Override
	public void onFailure(ApiError error) {
		fragment.runOnUiThread(new NewDriverErrorTask(this, error));
	}

}

/*
 * Reposts the unloading submission's outcome to the UI thread. A result goes through
 * UnloadResultRunnable to onUnloadResult, and a failure goes through UnloadErrorRunnable to
 * onUnloadError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

class UnloadCallback implements Callback<Boolean> {
	
	final HandlingOrderFragment owner;
	
	UnloadCallback(HandlingOrderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Result<Boolean> result) {
		owner.runOnUiThread(new UnloadResultRunnable(this,result));
	}

	@Override
	public void onFailure(ApiError error) {
		owner.runOnUiThread(new UnloadErrorRunnable(this,error));
	}

}

/*
 * Reposts the receipt confirmation's outcome to the UI thread. A result goes through
 * ReceiveResultRunnable to onReceiveResult, and a failure goes through ReceiveErrorRunnable to
 * onReceiveError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

class ReceiveCallback implements Callback<Boolean> {
	
	final HandlingOrderFragment owner;
	
	ReceiveCallback(HandlingOrderFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Result<Boolean> result) {
		owner.runOnUiThread(new ReceiveResultRunnable(this,result));
	}

	@Override
	public void onFailure(ApiError error) {
		owner.runOnUiThread(new ReceiveErrorRunnable(this,error));
	}

}

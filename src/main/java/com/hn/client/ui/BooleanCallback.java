package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

/**
 * Outcome of the driver assignment request; both outcomes reach the fragment only through runOnUiThread.
 */
class BooleanCallback implements Callback<Boolean>
{
	final DriverChoiceFragment owner;
	
	BooleanCallback(DriverChoiceFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(Result<Boolean> result)
	{
		this.owner.runOnUiThread(new BooleanSuccessTask(this, result));
	}

	@Override
	public void onFailure(ApiError error)
	{
		this.owner.runOnUiThread(new BooleanErrorTask(this, error));
	}
}

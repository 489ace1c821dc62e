package com.hn.client.ui;

import com.hn.client.model.Contact;
import com.hn.client.model.PageResult;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

/**
 * Receives the driver page request and hands both outcomes to the fragment through runOnUiThread, never
 * touching views itself.
 */
class DriverListCallback implements Callback<PageResult<Contact>>
{
	final DriverChoiceFragment owner;
	
	DriverListCallback(DriverChoiceFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(Result<PageResult<Contact>> result)
	{
		this.owner.runOnUiThread(new DriverListSuccessTask(this, result));
	}

	@Override
	public void onFailure(ApiError error)
	{
		this.owner.runOnUiThread(new DriverListErrorTask(this, error));
	}
}

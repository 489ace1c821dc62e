package com.hn.client.ui;

import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

/**
 * Routes the driver update outcome through runOnUiThread, since the fragment handlers touch views,
 * dialogs and toasts.
 */
class EditDriverCallback implements Callback<Boolean>
{
	final EditDriverFragment owner;
	
	EditDriverCallback(EditDriverFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSuccess(Result<Boolean> result) 
	{
		this.owner.runOnUiThread(new EditDriverSuccessTask(this, result));
	}
	
	@Override
	public void onFailure(ApiError error)
	{
		this.owner.runOnUiThread(new EditDriverErrorTask(this, error));
	}
}

package com.hn.client.ui;

import com.hn.client.model.Company;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Callback;
import com.hn.client.api2.Result;

/**
 * Delivers the profile request outcome through runOnUiThread, since the success handler updates the
 * fragment's views.
 */
class HomeProfileCallback implements Callback<Company>
{
	final HomeFragment owner;
	
	HomeProfileCallback(HomeFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Result<Company> result)
	{
		this.owner.runOnUiThread(new HomeProfileSuccessTask(this, result));
	}
	
	@Override
	public void onFailure(ApiError error)
	{
		this.owner.runOnUiThread(new HomeProfileErrorTask(this, error));
	}
}

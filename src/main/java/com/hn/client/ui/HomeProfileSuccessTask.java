/*
 * Posted by HomeProfileCallback on success; run on the UI thread, it hands the Result to
 * HomeFragment.handleProfileResult.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;

class HomeProfileSuccessTask implements Runnable
{
	final HomeProfileCallback callback;
	final Result result;
	
	HomeProfileSuccessTask(HomeProfileCallback callback, Result result)
	{
		this.callback = callback;
		this.result = result;
	}
	
	public void run()
	{
		this.callback.owner.handleProfileResult(this.result);
	}
}

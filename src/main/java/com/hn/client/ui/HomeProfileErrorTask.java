/*
 * Posted by HomeProfileCallback on failure; run on the UI thread, it passes the error to
 * HomeFragment.handleError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class HomeProfileErrorTask implements Runnable
{
	final HomeProfileCallback callback;
	final ApiError error;
	
	HomeProfileErrorTask(HomeProfileCallback callback, ApiError error)
	{
		this.callback = callback;
		this.error = error;
	}
	
	public void run()
	{
		this.callback.owner.handleError(this.error);
	}
}

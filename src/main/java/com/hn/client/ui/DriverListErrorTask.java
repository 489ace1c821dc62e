/*
 * Posted by DriverListCallback on failure; run on the UI thread, it hands the error to the
 * fragment's showLoadError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class DriverListErrorTask implements Runnable
{
	final DriverListCallback callback;
	final ApiError error;
	
	DriverListErrorTask(DriverListCallback callback, ApiError error)
	{
		this.callback = callback;
		this.error = error;
	}
	
	public void run()
	{
		this.callback.owner.showLoadError(this.error);
	}
}

/*
 * Posted by DriverListCallback on success; run on the UI thread, it hands the Result to the
 * fragment's onDriversLoaded.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;

class DriverListSuccessTask implements Runnable
{
	final DriverListCallback callback;
	final Result result;
	
	DriverListSuccessTask(DriverListCallback callback, Result result)
	{
		this.callback = callback;
		this.result = result;
	}
	
	public void run()
	{
		this.callback.owner.onDriversLoaded(this.result);
	}
}

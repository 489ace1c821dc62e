/*
 * Posted by BooleanCallback on failure; run on the UI thread, it passes the error to the
 * fragment's onAssignError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class BooleanErrorTask implements Runnable
{
	final BooleanCallback callback;
	final ApiError error;
	
	BooleanErrorTask(BooleanCallback callback, ApiError error)
	{
		this.callback = callback;
		this.error = error;
	}
	
	public void run()
	{
		this.callback.owner.onAssignError(this.error);
	}
}

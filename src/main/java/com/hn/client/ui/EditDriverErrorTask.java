/*
 * Posted by EditDriverCallback on failure; run on the UI thread, it passes the error to the
 * fragment's handleError.
 */
package com.hn.client.ui;

import com.hn.client.api2.ApiError;

class EditDriverErrorTask implements Runnable
{
	final EditDriverCallback callback;
	final ApiError error;
	
	EditDriverErrorTask(EditDriverCallback callback, ApiError error)
	{
		this.callback = callback;
		this.error = error;
	}
	
	public void run()
	{
		this.callback.owner.handleError(this.error);
	}
}

package com.hn.client.ui;

import com.hn.client.api2.ApiError;

/**
 * Carries a delete error to the callback's fragment and does nothing else when run.
 */
class DeleteErrorRunnable implements Runnable
{
	final DeleteCallback callback;
	final ApiError error;
	
	DeleteErrorRunnable(DeleteCallback callback, ApiError error)
	{
		this.callback = callback;
		this.error = error;
	}
	
	public void run()
	{
		this.callback.fragment.onDeleteError(this.error);
	}
}

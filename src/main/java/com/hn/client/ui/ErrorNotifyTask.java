package com.hn.client.ui;

import com.hn.client.api2.ApiError;

/**
 * Carries a delete error to the owner's fragment and does nothing else when run.
 */
class ErrorNotifyTask implements Runnable
{
	final DeleteCallback owner;
	final ApiError error;
	
	ErrorNotifyTask(DeleteCallback owner, ApiError error)
	{
		this.owner = owner;
		this.error = error;
	}
	
	public void run()
	{
		this.owner.fragment.onDeleteError(this.error);
	}
}

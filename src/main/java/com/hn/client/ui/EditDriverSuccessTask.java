package com.hn.client.ui;

import com.hn.client.api2.Result;

/**
 * Hands the update result to the fragment, which checks its code.
 */
class EditDriverSuccessTask implements Runnable
{
	final EditDriverCallback callback;
	final Result result;
	
	EditDriverSuccessTask(EditDriverCallback callback, Result result)
	{
		this.callback = callback;
		this.result = result;
	}
	
	public void run()
	{
		this.callback.owner.handleSubmitResult(this.result);
	}
}

/*
 * Posted by BooleanCallback on success; run on the UI thread, it passes the untyped Result to the
 * fragment's onAssignResult.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;

class BooleanSuccessTask implements Runnable
{
	final BooleanCallback callback;
	final Result result;
	
	BooleanSuccessTask(BooleanCallback callback, Result result)
	{
		this.callback = callback;
		this.result = result;
	}
	
	public void run()
	{
		this.callback.owner.onAssignResult(this.result);
	}
}

/*
 * On the UI thread, passes a loading result, held as a raw Result, to onSubmitResult, which posts
 * event type 6 on success.
 */
package com.hn.client.ui;

class SubmitResultRunnable implements Runnable {

	final SubmitCallback callback;
	final com.hn.client.api2.Result result;
	
	SubmitResultRunnable(SubmitCallback callback,com.hn.client.api2.Result result) {
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		callback.owner.onSubmitResult(result);
	}

}

/*
 * On the UI thread, passes an unloading result, held as a raw Result, to onUnloadResult, which
 * posts event type 7 on success.
 */
package com.hn.client.ui;

class UnloadResultRunnable implements Runnable {

	final UnloadCallback callback;
	final com.hn.client.api2.Result result;
	
	UnloadResultRunnable(UnloadCallback callback,com.hn.client.api2.Result result) {
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		callback.owner.onUnloadResult(result);
	}

}

/*
 * On the UI thread, passes a receipt result, held as a raw Result, to onReceiveResult for the
 * success or failure toast.
 */
package com.hn.client.ui;

class ReceiveResultRunnable implements Runnable {

	final ReceiveCallback callback;
	final com.hn.client.api2.Result result;
	
	ReceiveResultRunnable(ReceiveCallback callback,com.hn.client.api2.Result result) {
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		callback.owner.onReceiveResult(result);
	}

}

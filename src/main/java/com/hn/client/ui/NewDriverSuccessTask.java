/*
 * Runnable posted by NewDriverCallback.onSuccess; running it hands the stored Result to
 * handleAddResult on the fragment.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;

class NewDriverSuccessTask implements Runnable {
	final NewDriverCallback callback;
	final Result<Boolean> result;

	NewDriverSuccessTask(NewDriverCallback callback, Result<Boolean> result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.fragment.handleAddResult(result);
	}

}

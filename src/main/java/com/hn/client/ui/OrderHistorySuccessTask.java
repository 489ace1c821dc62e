/*
 * Runnable posted by OrderHistoryCallback.onSuccess; running it hands the stored page of receipts
 * to handleOrdersResult, which shows the list on code 200000 with non-null data and the retry view
 * otherwise.
 */
package com.hn.client.ui;

import com.hn.client.api2.Result;
import com.hn.client.model.PageResult;
import com.hn.client.model.Receipt;

class OrderHistorySuccessTask implements Runnable {
	final OrderHistoryCallback callback;
	final Result<PageResult<Receipt>> result;

	OrderHistorySuccessTask(OrderHistoryCallback callback, Result<PageResult<Receipt>> result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		callback.fragment.handleOrdersResult(result);
	}

}

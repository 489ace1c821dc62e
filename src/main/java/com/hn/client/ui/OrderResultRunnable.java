/*
 * Carries an orders result to the UI thread for onOrdersResult; the raw Result type makes that
 * call an unchecked conversion.
 */
package com.hn.client.ui;

class OrderResultRunnable implements Runnable {

    final OrderCallback callback;

    final com.hn.client.api2.Result result;

    OrderResultRunnable(OrderCallback callback, com.hn.client.api2.Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.owner.onOrdersResult(result);
    }
}

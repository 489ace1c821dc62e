/*
 * Positive-button listener for the loading dialog; any click starts submitLoading with the order
 * captured when confirmLoading built the dialog.
 */
package com.hn.client.ui;

import android.content.DialogInterface;

import com.hn.client.model.Order;

class SubmitClickListener implements DialogInterface.OnClickListener {
	
	final HandlingOrderFragment owner;
	final Order order;
	
	SubmitClickListener(HandlingOrderFragment owner,Order order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.submitLoading(order);
	}

}

/*
 * Positive-button listener for the receipt dialog; any click starts submitReceive for the order
 * captured when confirmReceive built the dialog.
 */
package com.hn.client.ui;

import android.content.DialogInterface;

import com.hn.client.model.Order;

class ReceiveClickListener implements DialogInterface.OnClickListener {
	
	final HandlingOrderFragment owner;
	final Order order;
	
	ReceiveClickListener(HandlingOrderFragment owner,Order order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.submitReceive(order);
	}

}

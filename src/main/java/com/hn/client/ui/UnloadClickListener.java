/*
 * Positive-button listener for the unloading dialog; any click starts submitUnloading with the
 * order captured when confirmUnloading built the dialog.
 */
package com.hn.client.ui;

import android.content.DialogInterface;

import com.hn.client.model.Order;

class UnloadClickListener implements DialogInterface.OnClickListener {

    final HandlingOrderFragment owner;
    final Order order;

    UnloadClickListener(HandlingOrderFragment owner, Order order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.submitUnloading(order);
    }

}

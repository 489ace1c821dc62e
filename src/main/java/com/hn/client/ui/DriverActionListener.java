/*
 * Dispatches the choice from the driver action list: index 0 edits and index 1 deletes, matching
 * the item order built in showDriverActions; any other index does nothing.
 */
package com.hn.client.ui;

import android.content.DialogInterface;

import com.hn.client.model.Contact;

class DriverActionListener implements DialogInterface.OnClickListener {
    final DriverChoiceFragment fragment;

    final Contact driver;

    DriverActionListener(DriverChoiceFragment fragment, Contact driver) {
        this.fragment = fragment;
        this.driver = driver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            fragment.editDriver(driver);
        } else if (which == 1) {
            fragment.deleteDriver(driver);
        }
    }
}

package com.hn.client.ui;

import android.content.DialogInterface;

import com.hn.client.model.Contact;

/**
 * Maps dialog indexes to actions: 0 edits and 1 deletes. Any other index does nothing.
 */
class DriverActionListener implements DialogInterface.OnClickListener {
    final DriverChoiceFragment outer;

    final Contact driver;

    DriverActionListener(DriverChoiceFragment outer, Contact driver) {
        this.outer = outer;
        this.driver = driver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            outer.editDriver(driver);
        } else if (which == 1) {
            outer.deleteDriver(driver);
        }
    }
}

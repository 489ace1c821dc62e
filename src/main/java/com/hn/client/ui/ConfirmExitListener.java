/*
 * Handles the positive button of the exit confirmation dialog by sending the fragment back and
 * leaving the unsubmitted order behind.
 */
package com.hn.client.ui;

import android.content.DialogInterface;

class ConfirmExitListener implements DialogInterface.OnClickListener {

    final CreateOrderFragment fragment;

    ConfirmExitListener(CreateOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.goBack();
    }
}

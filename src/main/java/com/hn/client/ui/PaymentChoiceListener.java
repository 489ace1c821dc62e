/*
 * Closes the single-choice dialog and passes the tapped index to the fragment, which looks up the
 * payment id and name at that index.
 */
package com.hn.client.ui;

import android.content.DialogInterface;

class PaymentChoiceListener implements DialogInterface.OnClickListener {

    final CreateOrderFragment fragment;

    PaymentChoiceListener(CreateOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.fragment.applyPayment(which);
    }

}

package com.hn.client.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog, then applies the chosen index to the packaging fields.
 */
class PackagingChoiceListener implements DialogInterface.OnClickListener {

    final CreateOrderFragment outer;

    PackagingChoiceListener(CreateOrderFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.outer.applyPackaging(which);
    }

}

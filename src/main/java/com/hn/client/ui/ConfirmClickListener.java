/*
 * Dialog button listener that passes its captured Station to the owning CompanyChoiceFragment's
 * selectCompany, whichever button index the click reports.
 */
package com.hn.client.ui;

import android.content.DialogInterface;

import com.hn.client.model.Station;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final CompanyChoiceFragment owner;
    final Station item;

    ConfirmClickListener(CompanyChoiceFragment owner, Station item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.selectCompany(item);
    }

}

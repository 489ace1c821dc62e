/*
 * Forwards the date chosen in the date picker dialog to the fragment, which checks the 30-day
 * window and stores the time in the date view's tag.
 */
package com.hn.client.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    final CreateOrderFragment fragment;

    DatePickedListener(CreateOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.fragment.applyPickedDate(year, monthOfYear, dayOfMonth);
    }

}

/*
 * Stores the city picked in the city dialog on the destination view: the code as its tag, read at
 * submit, and the name as its text.
 */
package com.hn.client.ui;

import com.hn.app.dialog.StringPairListener;

class SelectedLocationListener implements StringPairListener {

    final CreateOrderFragment fragment;

    SelectedLocationListener(CreateOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(String cityCode, String cityName) {
        this.fragment.destinationText.setTag(cityCode);
        this.fragment.destinationText.setText(cityName);
    }

}

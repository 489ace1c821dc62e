package com.hn.client.ui;

import com.hn.app.dialog.StringPairListener;

/**
 * Fills the destination with the city code in the tag and the name in the text.
 */
class SelectedLocationListener implements StringPairListener {

    final CreateOrderFragment outer;

    SelectedLocationListener(CreateOrderFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onSelected(String cityCode, String cityName) {
        this.outer.destinationText.setTag(cityCode);
        this.outer.destinationText.setText(cityName);
    }

}

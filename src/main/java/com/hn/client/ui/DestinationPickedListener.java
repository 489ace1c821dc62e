package com.hn.client.ui;

/**
 * Passes the picked city code and name on to CompanyChoiceFragment.setDestination.
 */
class DestinationPickedListener implements com.hn.app.dialog.StringPairListener {
    final CompanyChoiceFragment fragment;

    DestinationPickedListener(CompanyChoiceFragment companyChoiceFragment) {
        fragment = companyChoiceFragment;
    }

    @Override
    public void onSelected(String cityCode, String cityName) {
        fragment.setDestination(cityCode, cityName);
    }
}

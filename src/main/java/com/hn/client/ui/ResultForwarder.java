package com.hn.client.ui;

/**
 * Forwards every type and message pair unchanged through CompanyChoiceFragment.setDestination.
 */
class ResultForwarder implements com.hn.app.dialog.StringPairListener {
    final CompanyChoiceFragment fragment;

    ResultForwarder(CompanyChoiceFragment companyChoiceFragment) {
        fragment = companyChoiceFragment;
    }

    @Override
    public void onSelected(String type, String message) {
        fragment.setDestination(type, message);
    }
}

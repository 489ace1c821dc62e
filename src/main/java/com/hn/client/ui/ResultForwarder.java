package com.hn.client.ui;

/**
 * Forwards every type and message pair unchanged through CompanyChoiceFragment.access$300.
 */
class ResultForwarder implements com.hn.app.widget.StringPairListener {
    final CompanyChoiceFragment fragment;

    ResultForwarder(CompanyChoiceFragment companyChoiceFragment) {
        fragment = companyChoiceFragment;
    }

    @Override
    public void onMessage(String type, String message) {
        CompanyChoiceFragment.access$300(fragment, type, message);
    }
}

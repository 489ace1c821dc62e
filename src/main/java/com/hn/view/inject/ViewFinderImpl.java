package com.hn.view.inject;

import android.view.View;

/**
 * Looks views up under one root view.
 */
public class ViewFinderImpl implements ViewFinder {
    private final View root;

    public ViewFinderImpl(View root) {
        this.root = root;
    }

    @Override
    public View findViewById(int id) {
        return root.findViewById(id);
    }
}

package com.hn.view.inject;

import android.view.View;

/**
 * Where ViewInjector looks views up.
 */
public interface ViewFinder {
    View findViewById(int id);
}

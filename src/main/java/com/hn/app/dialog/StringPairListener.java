package com.hn.app.dialog;

/**
 * Hears a picked pair, such as a city's code and name.
 */
public interface StringPairListener {
    void onSelected(String code, String name);
}

package com.hn.client.logistics;
/** Attribute arrays of the app's custom views, from R. */
public final class Styleables {
    public static final int[] SimpleRotateView = R.styleable.SimpleRotateView;
}

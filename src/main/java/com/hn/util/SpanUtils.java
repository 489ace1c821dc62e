/*
 * Builds Spannable copies of a string colored with a foreground color, either over a given range
 * or over the first occurrence of a substring.
 */
package com.hn.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
    public static Spannable applyColor(String str, int color, int start, int end) {
        Spannable sp = new SpannableStringBuilder(str);
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range takes the color, while
        // text inserted at its end does not.
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
        return sp;
    }

    public static Spannable applyColorToSubstring(String str, String substr, int color) {
        int start = str.indexOf(substr);
        // When the substring is absent, the caller gets an uncolored copy, so the return type is
        // the same in both cases.
        if (start < 0) return new SpannableStringBuilder(str);
        return applyColor(str, color, start, start + substr.length());
    }
}

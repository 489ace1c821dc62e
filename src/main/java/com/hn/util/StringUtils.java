/*
 * String helpers: an empty check that accepts null, a blank check, and trimAffixes, which strips a
 * prefix repeated at the start and a suffix repeated at the end.
 */
package com.hn.util;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(CharSequence string) {
        return TextUtils.isEmpty(string);
    }

    public static String trimAffixes(String content, String prefix, String suffix) {
        if(!isEmpty(content)) {
            if(!isEmpty(prefix)) {
                int prefixIndex = content.indexOf(prefix);
                // Removal repeats while the text still starts with the prefix:
                // trimAffixes("//a/b//", "/", "/") strips the front to "a/b//", then the suffix
                // loop strips it to "a/b".
                while(prefixIndex == 0 /* 以前缀开头 */) {
                    content = content.substring(prefix.length());
                    prefixIndex = content.indexOf(prefix);
                }
            }

            if(!isEmpty(suffix)) {
                int suffixIndex = content.lastIndexOf(suffix);
                // The loop stops once the suffix no longer ends the text; an emptied string gives
                // lastIndexOf -1, which also ends it.
                while(suffixIndex >= 0 && suffixIndex == content.length() - suffix.length()) {
                    content = content.substring(0, suffixIndex);
                    suffixIndex = content.lastIndexOf(suffix);
                }
            }
        }
        return content;
    }

    public static boolean isBlank(String string) {
        // trim() removes leading and trailing characters up to U+0020, so a string of only spaces
        // or control characters counts as blank.
        return string == null || string.trim().length() == 0;
    }
}

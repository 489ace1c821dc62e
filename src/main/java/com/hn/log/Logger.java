/*
 * Logs a throwable at error level under one fixed tag, using its string form as the message.
 */
package com.hn.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "logistics";

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}

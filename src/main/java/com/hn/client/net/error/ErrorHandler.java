package com.hn.client.net.error;

import android.util.Log;

/**
 * Non-success result codes; the callers show their own failure right after.
 */
public class ErrorHandler {
    public static void handle(int code) {
        Log.w("logistics", "request failed with result code " + code);
    }
}

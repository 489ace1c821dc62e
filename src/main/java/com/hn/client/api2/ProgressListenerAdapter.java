/*
 * Adapts a ProgressListener to the HTTP layer's ProgressCallback, forwarding each report unchanged
 * and doing nothing when the listener is null.
 */
package com.hn.client.api2;

import com.hn.app.net.ProgressCallback;

public class ProgressListenerAdapter implements ProgressCallback {
    private ProgressListener listener;

    public ProgressListenerAdapter(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(String tag, long progress, long total) {
        if(listener != null) {
            listener.onProgress(tag, progress, total);
        }
    }
}

package com.hn.client.api2;

import com.hn.app.net.ProgressCallback;

public class ProgressListenerAdapter implements ProgressCallback {
    private ProgressListener midListener;

    public ProgressListenerAdapter(ProgressListener listener) {
        midListener = listener;
    }

    @Override
    public void onProgress(String tag, long progress, long total) {
        if(midListener != null) {
            midListener.onProgress(tag, progress, total);
        }
    }
}

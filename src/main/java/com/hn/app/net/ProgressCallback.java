package com.hn.app.net;

public interface ProgressCallback {
    void onProgress(String tag, long progress, long total);
}

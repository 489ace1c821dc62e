/*
 * Reports progress and total for a transfer identified by a tag.
 */
package com.hn.client.api2;

/**
 * 数据传输过程进度
 */
public interface ProgressListener {
    void onProgress(String tag, long progress, long total);
}

/*
 * Callbacks a download reports through: start, integer progress, finish with a file path, or
 * failure text.
 */
package com.cymeza.breathcloud.http.download;

public interface DownloadListener {
    /**
     * 下载开始
     */
    void onStart();

    /**
     * 正在更新
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 下载完成
     */
    void onFinish(String filePath);

    /**
     * 下载失败
     */
    void onFail(String errorInfo);
}

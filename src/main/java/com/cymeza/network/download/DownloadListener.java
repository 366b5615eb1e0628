/*
 * Callbacks for one file download: start, integer progress, failure text and saved local path.
 */
package com.cymeza.network.download;

public interface DownloadListener {

    /**
     * 下载成功
     */
    void onFinish(String localPath);

    /**
     * 下载进度
     */
    void onProgress(int progress);

    /**
     * 下载失败
     */
    void onFail(String errorInfo);

    void onStart();
}

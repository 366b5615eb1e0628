/*
 * Downloads a URL into a file on disk through one shared OkHttpClient and reports the result to an
 * OnDownloadListener. get lazily creates that single instance. download builds the request and
 * enqueues it, and the OkHttp callback then streams the body to destDir/fileName while reporting
 * percentage progress. An invalid URL fails at once on the calling thread. Every other outcome is
 * reported from an OkHttp worker thread.
 */
package com.cymeza.respirator.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description: 描述：文件下载（OkHttp异步下载到指定目录），回调在子线程
 */
public class DownloadUtil {

    /**
     * It is volatile so that the double-checked locking in get publishes a fully built instance to
     * other threads.
     */
    private static volatile DownloadUtil downloadUtil;
    /**
     * Shared by all downloads. A call fails through onFailure after 30 s without connecting, or 60
     * s waiting on a read.
     */
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param destDir  保存文件的目录
     * @param fileName 保存的文件名
     * @param listener 下载监听
     */
    public void download(final String url, final String destDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL. It is
            // reported through the listener instead of being thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // The response is closed on every early exit so its connection is released.
                    response.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                File dir = new File(destDir);
                // Missing parent directories are created too. If mkdirs returns false and the
                // directory still does not exist, the download is treated as failed.
                if (!dir.exists() && !dir.mkdirs()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("cannot create " + destDir));
                    return;
                }
                File file = new File(dir, fileName);
                byte[] buf = new byte[2048];
                // contentLength is -1 when the server sends no length, and then no progress is
                // reported. With 4,096 bytes in total and 2,048 read, progress is 50.
                long total = body.contentLength();
                long sum = 0;
                int len;
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                } finally {
                    response.close();
                }
                // Success is reported only after try-with-resources has closed both streams and
                // the finally block has released the response.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度（0~100）
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}

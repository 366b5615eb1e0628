/*
 * Downloads a URL to a file on a new thread per call. The request runs synchronously, the body is
 * streamed through an 8 KB buffer, and progress, completion and failure go to the listener. Every
 * callback, onStart included, runs on that background thread, so UI work must be posted to the
 * main thread.
 */
package com.cymeza.network.download;

import com.cymeza.network.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * @Description: 描述：文件下载，在子线程中下载到指定路径并回调进度
 */
public class DownloadUtil {

    public static void download(String url, String savePath, DownloadListener listener) {
        new Thread(() -> {
            listener.onStart();
            try {
                Response<ResponseBody> response = HttpClient.getInstance()
                        .createService(DownloadService.class).download(url).execute();
                // A non-2xx reply or an empty body ends with onFail, e.g. "HTTP 404", and no file
                // is written.
                if (!response.isSuccessful() || response.body() == null) {
                    listener.onFail("HTTP " + response.code());
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                File file = new File(savePath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // contentLength is -1 when unknown, and no progress is reported then.
                        // Otherwise 8192 of 200000 bytes gives 4, and the same percent may be
                        // reported several times.
                        if (total > 0) {
                            listener.onProgress((int) (current * 100 / total));
                        }
                    }
                }
                listener.onFinish(file.getPath());
            } catch (Exception e) {
                // Any exception, including I/O errors while writing, is reported through onFail as
                // its toString.
                listener.onFail(e.toString());
            }
        }).start();
    }
}

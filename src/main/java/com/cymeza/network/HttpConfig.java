/*
 * Timeouts in milliseconds that MyOkHttpClient applies to connect, read and write.
 */
package com.cymeza.network;

public class HttpConfig {

    // 超时时长，这里默认给了30秒钟
    public static final int TIMEOUT_CONNECT = 30000;
    // 超时时长，这里默认给了30秒钟
    public static final int TIMEOUT_READ = 30000;
    // 写入超时时长，这里默认给了30秒钟
    public static final int TIMEOUT_WRITE = 30000;
}

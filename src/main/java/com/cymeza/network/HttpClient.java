/*
 * Lazily created singleton that builds API interfaces through RetrofitClient. The base URL passed
 * in, or the built-in default, is used only when the system property is unset. The property is
 * read on every call, so setting it later affects only services created afterwards.
 */
package com.cymeza.network;

/**
 * @Description: 描述：网络请求入口，按服务地址创建接口
 * 服务地址是一个设置：系统属性 {@link #BASE_URL_PROPERTY} 指定时，所有接口（含代码中写明地址的接口）都请求该地址。
 */
public class HttpClient {

    public static final String BASE_URL_PROPERTY = "breathcloud.base.url";
    private static final String DEFAULT_BASE_URL = "https://api.example/api/";

    private static volatile HttpClient mInstance;

    public static HttpClient getInstance() {
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new HttpClient();
                }
            }
        }
        return mInstance;
    }

    public <T> T createService(Class<T> service) {
        return createService(service, DEFAULT_BASE_URL);
    }

    public <T> T createService(Class<T> service, String baseUrl) {
        return RetrofitClient.createService(service, System.getProperty(BASE_URL_PROPERTY, baseUrl));
    }
}

/*
 * Builds an OkHttpClient whose interceptor rewrites the headers of every request, with the
 * HttpConfig timeouts and connection retry enabled. Each call returns a new client. The token is
 * read at request time, so a token saved after the client is built is still sent.
 */
package com.cymeza.network;

import com.cymeza.basecommon.BaseApplication;
import com.cymeza.basecommon.utils.UserUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyOkHttpClient {

    public static OkHttpClient createOkHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //为所有请求添加头信息的拦截器
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            String  apiUrl = request.url().toString();
            //上传接口使用multipart请求头
            boolean isUploadImage = apiUrl.endsWith("upload");
            //添加了loginChannel
            requestBuilder.addHeader("loginChannel", "0");

            // addHeader appends rather than replaces, so any Content-Type set by the caller is
            // dropped first to leave exactly one.
            requestBuilder.removeHeader("Content-Type");
            if (isUploadImage){
                requestBuilder.addHeader("Content-Type","multipart/form-data; boundary=<calculated when request is sent>");
            }else {
                requestBuilder.addHeader("Content-Type","application/x-www-form-urlencoded");
            }

            //添加Token
            String token = UserUtils.getToken(BaseApplication.getInstance().getApplicationContext());
            // An empty token adds no Authorization header; otherwise the header reads "Bearer "
            // followed by the token.
            if (token.length() > 0) {
                requestBuilder.addHeader("Authorization", TOKEN_PREFIX + token);
            }
            return chain.proceed(requestBuilder.build());
        });

        //设置超时
        builder.connectTimeout(HttpConfig.TIMEOUT_CONNECT, TimeUnit.MILLISECONDS);
        builder.readTimeout(HttpConfig.TIMEOUT_READ, TimeUnit.MILLISECONDS);
        builder.writeTimeout(HttpConfig.TIMEOUT_WRITE, TimeUnit.MILLISECONDS);
        //错误重连
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    /**
     * Prefix with a trailing space placed before the token in the Authorization header.
     */
    private static final String TOKEN_PREFIX = "Bearer ";
}

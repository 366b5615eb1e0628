/*
 * Holds one lazily created OkHttpClient for the whole process and builds Retrofit service proxies
 * on top of it, with RxJava2 call adaptation and either Gson or scalar conversion. An interceptor
 * on the client reads the token, the device id and the language header from preferences each time
 * a request is sent. Because of that, a new login or a change of language applies to later
 * requests without rebuilding any client or proxy.
 */
package com.cymeza.breathcloud.http;

import com.cymeza.breathcloud.app.APP;
import com.cymeza.basecommon.utils.LogUtils;
import com.cymeza.respirator.utils.SPUtils;
import com.cymeza.breathcloud.utils.ToolsUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class NetworkUtils {
    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile NetworkUtils mInstance;
    /**
     * This field initializer runs inside the private constructor, so the singleton builds the
     * client exactly once.
     */
    private final OkHttpClient okHttpClient = getokHttpClient();

    public static NetworkUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetworkUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetworkUtils();
                }
            }
        }
        return mInstance;
    }

    private NetworkUtils() {

    }

    /**
     * 获取APIService
     *
     * @param service APIService
     * @param baseURL 接口地址
     * @param isgson  是否使用Gson
     */
    public <T> T getApiService(Class<T> service, String baseURL, boolean isgson) {
        // The converter is added in each branch because Retrofit uses the first converter that
        // accepts a type. The scalars branch therefore reads String and primitive bodies directly,
        // without JSON parsing.
        Retrofit.Builder builder = new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(okHttpClient);
        if (isgson) {
            return builder
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(baseURL)
                    .build()
                    .create(service);
        } else {
            return builder
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .baseUrl(baseURL)
                    .build()
                    .create(service);
        }
    }


    /**
     * 获取OkHttpClient.
     *
     * @return OkHttpClient
     */
    private OkHttpClient getokHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(chain -> {
            Request original = chain.request();
            // This value is read only for logging, and the header below reads the same key again.
            String uid = SPUtils.getParamString(APP.getContext(), "scan_code_look_data");
            LogUtils.getInstance().e("deviceid===================="+uid);
            // addHeader appends rather than replaces, so a request that already carries one of
            // these headers sends it twice. Values are read from preferences at send time, so a
            // token saved after login is picked up at once.
            Request request = original.newBuilder()
                     .addHeader("Authorization", SPUtils.getParamString(APP.getContext(), "token")).addHeader("deviceId", SPUtils.getParamString(APP.getContext(), "scan_code_look_data"))
                    .addHeader("Accept-Language", ToolsUtils.languageHeader(APP.getContext()))
                    .build();

            return chain.proceed(request);
        });
        //超时时间
        builder.connectTimeout(30, TimeUnit.SECONDS);
        // The same 30-second limit applies separately to connecting, reading and writing, so one
        // slow call can take longer than 30 seconds in total.
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS); //设置写的超时时间

        //错误重连
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }
}

/*
 * Hands out Retrofit service proxies, keeping one Retrofit per base URL in a static map so repeat
 * calls reuse it. A missing entry is built under a lock with double checking, so two threads
 * asking for the same new URL build it once. Each Retrofit gets its own OkHttpClient from
 * MyOkHttpClient, plus Gson conversion and RxJava2 call adapters. The singleton from getInstance
 * holds no state; the service methods are static.
 */
package com.cymeza.network;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final ConcurrentHashMap<String , Retrofit> sRetrofitInstanceMap = new ConcurrentHashMap<>();
    private static volatile RetrofitClient mInstance;

    public static RetrofitClient getInstance(){
        // Double-checked locking; the volatile field makes the new instance visible to other
        // threads once assigned.
        if (mInstance == null){
            synchronized (RetrofitClient.class){
                if (mInstance == null){
                    mInstance = new RetrofitClient();
                }

            }
        }
        return mInstance;
    }

    public static <T> T createService(Class<T> service ,String baseUrl){
        return create(service , baseUrl);
    }

    private static <T> T create(Class<T> service,String baseUrl){
        Retrofit retrofit ;
        // Fast path without the lock; the check is repeated inside the lock because another thread
        // may have added the URL in between.
        if (sRetrofitInstanceMap.containsKey(baseUrl)){
            retrofit = sRetrofitInstanceMap.get(baseUrl);
        }else {
            synchronized (sRetrofitInstanceMap){
                if (sRetrofitInstanceMap.containsKey(baseUrl)){
                    retrofit = sRetrofitInstanceMap.get(baseUrl);
                }else {
                    retrofit = createRetrofit(baseUrl);
                    sRetrofitInstanceMap.put(baseUrl , retrofit);
                }

            }
        }
        // A new service proxy is created on each call; only the Retrofit behind it is shared.
        return retrofit.create(service);
    }



    private static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(MyOkHttpClient.createOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

    }
}

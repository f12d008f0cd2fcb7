/*
 * Lazily builds one Retrofit client for BuildConfig.SERVER_URL, with Gson decoding the replies and
 * the RxJava 2 adapter turning calls into Observables, and hands out its ApiManager. getInstance
 * is synchronized, so concurrent first calls still create only one client.
 */
package com.lanterel.sw2019.http;

import com.lanterel.sw2019.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static RetrofitHelper instance;
    private final ApiManager apiManager;

    private RetrofitHelper() {
        // Retrofit requires the base URL to end in '/', otherwise build() throws
        // IllegalArgumentException.
        apiManager = new Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiManager.class);
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) instance = new RetrofitHelper();
        return instance;
    }

    public ApiManager getApiManager() {
        return apiManager;
    }
}

/*
 * Wraps one Retrofit built in the constructor over the given OkHttpClient, so that client's
 * interceptors apply to every call. Gson parses the responses, and calls come back as RxJava 2
 * types.
 */
package com.jalnetro.dolphin.api.retrofit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's single Retrofit, built once over the given client with Gson and RxJava 2.
 */
public class BaseNativeApiRetrofit {
    /**
     * Relative endpoint paths resolve against this base. It ends in a slash, which Retrofit
     * requires of a base URL.
     */
    private static final String BASE_URL = "http://misc.vendor.example/";

    private final Retrofit mRetrofit;

    public BaseNativeApiRetrofit(OkHttpClient okHttpClient) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}

/*
 * Wraps the client bound as okHttpDefault in one BaseNativeApiRetrofit, which ApiServiceModule
 * then uses to create the API service.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.api.retrofit.BaseNativeApiRetrofit;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Description:对Retrofit提供依赖
 */
@dagger.Module
public class RetrofitModule {

    @Provides
    @Singleton
    public BaseNativeApiRetrofit providerBaseNativeApiRetrofit(@Named("okHttpDefault") OkHttpClient okHttpClient) {
        return new BaseNativeApiRetrofit(okHttpClient);
    }
}

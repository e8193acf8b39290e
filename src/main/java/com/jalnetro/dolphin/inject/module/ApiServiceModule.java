/*
 * Builds the ApiService implementation by asking the Retrofit held by BaseNativeApiRetrofit to
 * create it, bound under the BaseNativeApi name as a single instance per component.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.api.retrofit.BaseNativeApiRetrofit;
import com.jalnetro.dolphin.api.service.ApiService;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class ApiServiceModule {
    @Provides
    @Named("BaseNativeApi")
    @Singleton
    public ApiService providerBaseNativeApiService(BaseNativeApiRetrofit baseNativeApiRetrofit) {
        return baseNativeApiRetrofit.getRetrofit().create(ApiService.class);
    }
}

/*
 * Builds the shared OkHttp client: a 64 MiB disk cache under the app's cache directory, connect
 * and read timeouts in seconds from ConfigConstant, a logging interceptor and a network
 * interceptor, with retries after connection failures turned off.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.api.okhttp.CustomInterceptor;
import com.jalnetro.dolphin.core.constant.ConfigConstant;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;

import dagger.Provides;

import gov.lanrario.lunzi.util.LanrarioLogUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Description:Module用来提供依赖
 */
@dagger.Module
public class OkHttpModule {


    @Provides
    @Singleton
    @Named("okHttpDefault")
    public OkHttpClient providerOkHttpClient() {
        File cacheDir = ApplicationComponent.Instance.get().getApplication().getExternalCacheDir();
        // Falls back to the internal cache directory when external storage gives null or a
        // directory that does not exist.
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = ApplicationComponent.Instance.get().getApplication().getCacheDir();
        }
        File cacheFile = new File(cacheDir.getAbsolutePath(), "OkHttpCache");
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(LanrarioLogUtils::d);
        // Level NONE makes the interceptor log nothing; raising it sends output to
        // LanrarioLogUtils.d.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 1024 * 1024 * 64 = 67,108,864 bytes, the size OkHttp trims the cache down to.
        builder.cache(new Cache(cacheFile, 1024 * 1024 * 64));
        builder.connectTimeout(ConfigConstant.DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(ConfigConstant.DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(loggingInterceptor);
        // As a network interceptor it runs only for requests that reach the network, not for
        // responses served from the cache.
        builder.addNetworkInterceptor(new CustomInterceptor());
        builder.retryOnConnectionFailure(false);
        return builder.build();
    }
}

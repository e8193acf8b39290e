/*
 * Holds the LanrarioApplication passed at construction and offers it as the graph's application
 * binding.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.LanrarioApplication;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Description:Module用来提供依赖
 */
@dagger.Module
public class ApplicationModule {

    /**
     * Not checked for null here; a null value surfaces only when the factory's get runs.
     */
    private LanrarioApplication mApplication;

    public ApplicationModule(LanrarioApplication application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    public LanrarioApplication providerApplication() {
        return mApplication;
    }

}

/*
 * Supplies one LanrarioToastUtils built from the application obtained through
 * ApplicationComponent.Instance, so Instance.init must run before its first use.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.inject.component.ApplicationComponent;

import dagger.Provides;

import gov.lanrario.lunzi.util.LanrarioToastUtils;

import javax.inject.Singleton;

@dagger.Module
public class LanrarioToastUtilsModule {
    @Provides
    @Singleton
    public LanrarioToastUtils providerLanrarioToastUtils() {
        return new LanrarioToastUtils(ApplicationComponent.Instance.get().getApplication());
    }
}

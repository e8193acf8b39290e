package com.jalnetro.dolphin;

import com.jalnetro.dolphin.inject.component.ApplicationComponent;
import com.jalnetro.dolphin.inject.component.DaggerApplicationComponent;
import com.jalnetro.dolphin.inject.module.ApplicationModule;

import gov.lanrario.pay.LanrarioPayApplication;

/**
 * The app's process entry: registers with WeChat through LanrarioPayApplication, then builds the
 * component that every activity's constructor asks for.
 */
public class LanrarioApplication extends LanrarioPayApplication {
    @Override
    public void onCreate() {
        // The base class's setup runs first, so the payment registration is done before any
        // injected object is built.
        super.onCreate();
        // The component must be set here, before any activity starts, because presenters read it
        // through Instance.get().
        ApplicationComponent.Instance.init(DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build());
    }
}

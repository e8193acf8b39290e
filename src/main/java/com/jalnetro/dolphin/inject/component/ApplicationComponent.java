/*
 * Declares the app-wide singleton graph: the six listed modules supply the application, toast
 * helper, OkHttp client, API service and greenDAO session, each exposed by a getter. The toast,
 * OkHttp and greenDAO modules reach the Application through Instance, so Instance.init must
 * receive the built component before any of those getters is first called.
 */
package com.jalnetro.dolphin.inject.component;

import android.support.annotation.NonNull;

import com.jalnetro.dolphin.LanrarioApplication;
import com.jalnetro.dolphin.api.service.ApiService;
import com.jalnetro.dolphin.base.BaseActivity;
import com.jalnetro.dolphin.db.greendao.gen.DaoSession;
import com.jalnetro.dolphin.inject.module.LanrarioToastUtilsModule;
import com.jalnetro.dolphin.inject.module.ApiServiceModule;
import com.jalnetro.dolphin.inject.module.ApplicationModule;
import com.jalnetro.dolphin.inject.module.GreenDaoSessionModule;
import com.jalnetro.dolphin.inject.module.OkHttpModule;
import com.jalnetro.dolphin.inject.module.RetrofitModule;

import dagger.Component;

import gov.lanrario.lunzi.util.LanrarioToastUtils;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        ApiServiceModule.class,
        OkHttpModule.class,
        RetrofitModule.class,
        LanrarioToastUtilsModule.class,
        GreenDaoSessionModule.class,
})
public interface ApplicationComponent {
    // Static holder for the one component; get returns null until init has run, and modules call
    // get().getApplication() while building their objects.
    class Instance {
        private static ApplicationComponent sComponent;

        public static void init(@NonNull ApplicationComponent component) {
            sComponent = component;
        }

        public static ApplicationComponent get() {
            return sComponent;
        }
    }

    LanrarioApplication getApplication();

    LanrarioToastUtils getLanrarioToastUtils();

    @Named("BaseNativeApi")
    ApiService getBaseNativeApiService();

    @Named("okHttpDefault")
    OkHttpClient getOkHttpClient();

    DaoSession getGreenDaoSession();

    void inject(BaseActivity baseActivity);
}

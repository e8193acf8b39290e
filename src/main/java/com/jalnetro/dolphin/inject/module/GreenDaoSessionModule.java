/*
 * Creates the greenDAO session: it opens the database named lanrario-db through
 * MySQLiteOpenHelper, wraps it in a DaoMaster and returns a new session from it.
 */
package com.jalnetro.dolphin.inject.module;

import com.jalnetro.dolphin.db.greendao.gen.DaoMaster;
import com.jalnetro.dolphin.db.greendao.gen.DaoSession;
import com.jalnetro.dolphin.db.greendao.helper.MySQLiteOpenHelper;
import com.jalnetro.dolphin.inject.component.ApplicationComponent;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class GreenDaoSessionModule {

    /**
     * Opens "lanrario-db" writable on the calling thread; migrations in the open helper run here.
     */
    @Provides
    @Singleton
    public DaoSession providerGreenDaoSession() {
        // Depends on ApplicationComponent.Instance having been initialized; otherwise get returns
        // null and this line throws.
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(ApplicationComponent.Instance.get().getApplication(), "lanrario-db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        return daoMaster.newSession();
    }
}

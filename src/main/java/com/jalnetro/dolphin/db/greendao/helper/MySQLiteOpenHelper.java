/*
 * Supplies the greenDAO open helper for the app database and changes only the upgrade path: on a
 * version change it hands the database to MigrationHelper, which drops and recreates the schema
 * through the DaoMaster calls in the listener.
 */
package com.jalnetro.dolphin.db.greendao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.jalnetro.dolphin.db.greendao.gen.DaoMaster;
import com.jalnetro.dolphin.db.greendao.gen.DbAppVersionBeanDao;
import com.jalnetro.dolphin.db.greendao.gen.DbViewVersionBeanDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(final Database db, int oldVersion, int newVersion) {
        // Neither oldVersion nor newVersion is consulted, so every upgrade step runs this same
        // migration.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DbAppVersionBeanDao.class,DbViewVersionBeanDao.class);
    }
}

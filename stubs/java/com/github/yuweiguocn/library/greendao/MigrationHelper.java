// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served on Maven Central): recreates all
// tables and carries the listed DAOs' rows over for the columns both table versions have.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Map<String, List<String>> saved = new LinkedHashMap<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
                if (!c.moveToFirst() || c.getInt(0) == 0) {
                    continue;
                }
            }
            db.execSQL("CREATE TEMPORARY TABLE " + quote(table + "_TEMP") + " AS SELECT * FROM " + quote(table));
            saved.put(table, columns(db, table));
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (Map.Entry<String, List<String>> entry : saved.entrySet()) {
            String table = entry.getKey();
            List<String> common = columns(db, table);
            common.retainAll(entry.getValue());
            if (!common.isEmpty()) {
                StringBuilder cols = new StringBuilder();
                for (String column : common) {
                    cols.append(cols.length() == 0 ? "" : ", ").append(quote(column));
                }
                db.execSQL("INSERT INTO " + quote(table) + " (" + cols + ") SELECT " + cols + " FROM " + quote(table + "_TEMP"));
            }
            db.execSQL("DROP TABLE " + quote(table + "_TEMP"));
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            while (c.moveToNext()) {
                columns.add(c.getString(c.getColumnIndex("name")));
            }
        }
        return columns;
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}

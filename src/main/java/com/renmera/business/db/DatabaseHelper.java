/*
 * Opens the app's SQLite database renmera.db through OrmLite at schema version 10. On first
 * creation it creates the SearchText and Exhibition tables, and on each version upgrade it creates
 * the Exhibition table. Both callbacks only print SQL failures, so they always return normally.
 */
package com.renmera.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.renmera.business.bean.SearchText;
import com.renmera.business.db.exhibition.Exhibition;

import java.sql.SQLException;

/**
 * 数据库帮助类
 *
 */

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME       = "renmera.db";
    /**
     * Raising this number makes Android call onUpgrade on the next open, passing the stored
     * version and the new one.
     */
    private static final int    DATABASE_VERSION    = 10;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource source) {
        long start = System.currentTimeMillis();
        try {
            // 使用父类持有的 connectionSource
            TableUtils.createTableIfNotExists(connectionSource, SearchText.class);
            TableUtils.createTableIfNotExists(connectionSource, Exhibition.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Elapsed milliseconds for table creation, logged at error level under the database name.
        long cost = System.currentTimeMillis() - start;
        Log.e(DATABASE_NAME, "==============onCreate cost = " + cost);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Runs for every oldVersion and newVersion pair and leaves the SearchText table as it
            // is.
            TableUtils.createTable(connectionSource, Exhibition.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

package com.priletia.clubdevice.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database file and creates or upgrades every table. The provider holds the one
 * instance, so the service threads and the screens write through one connection.
 */
public class SwingTalkDatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "swingtalk.db";
    /**
     * Raising this runs onUpgrade, which drops and rebuilds the tables and loses their rows.
     */
    private static final int DATABASE_VERSION = 1;

    public SwingTalkDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SwingAnalysisDb.onCreate(db);
        SwingTestDb.onCreate(db);
        SwingTestGroupDb.onCreate(db);
        SwingDateDb.onCreate(db);
        BestSwingDb.onCreate(db);
        SwingClubTypeDb.onCreate(db);
        SwingTempoCsfaDb.onCreate(db);
        SwingTempoCsfaDbDefault.onCreate(db);
    }

    /**
     * Any version increase drops every table and rebuilds it, so stored rows are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SwingTestGroupDb runs its own upgrade, so its table is left out of the drop list below.
        SwingTestGroupDb.onUpgrade(db, oldVersion, newVersion);
        for (String table : new String[]{SwingAnalysisDb.SQLITE_TABLE, SwingTestDb.SQLITE_TABLE,
                SwingDateDb.SQLITE_TABLE, BestSwingDb.SQLITE_TABLE, SwingClubTypeDb.SQLITE_TABLE,
                SwingTempoCsfaDb.SQLITE_TABLE, SwingTempoCsfaDbDefault.SQLITE_TABLE}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Runs after the drops, so every table, SwingTestGroupDb's included, exists again with the
        // current columns.
        onCreate(db);
    }
}

/*
 * Serves each table of the helper's database under one authority. It picks the table from the
 * URI's last path segment and passes the rest of each call straight to SQLiteDatabase. The helper
 * is made in onCreate, so every later call reuses its connection. Queries register for change
 * notification on their URI, and inserts, deletes and updates notify that URI, so open cursors on
 * a table hear of changes.
 */
package com.priletia.clubdevice.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * content://com.priletia.clubdevice.provider.swingtalk/<table>: every table of the app's database.
 * Projection, selection and sort order go to SQLite as given (callers put " DISTINCT  *" in the
 * projection and "LIMIT n" in the sort order); a null selection means all rows.
 */
public class SwingTalkProvider extends ContentProvider {

    private static final List<String> TABLES = Arrays.asList(
            SwingAnalysisDb.SQLITE_TABLE, SwingTestDb.SQLITE_TABLE, SwingTestGroupDb.SQLITE_TABLE,
            SwingDateDb.SQLITE_TABLE, BestSwingDb.SQLITE_TABLE, SwingClubTypeDb.SQLITE_TABLE,
            SwingTempoCsfaDb.SQLITE_TABLE, SwingTempoCsfaDbDefault.SQLITE_TABLE);

    private SwingTalkDatabaseHelper mDatabaseHelper = null;

    @Override
    public boolean onCreate() {
        mDatabaseHelper = new SwingTalkDatabaseHelper(getContext());
        return true;
    }

    /**
     * A URI with an appended row id, such as the one insert returns, ends in the id, so it is
     * rejected here as unknown.
     */
    private String getTable(Uri uri) {
        String _table = uri.getLastPathSegment();
        if (!TABLES.contains(_table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return _table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor _cursor = mDatabaseHelper.getReadableDatabase().query(getTable(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        _cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return _cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.priletia.clubdevice." + getTable(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long _id = mDatabaseHelper.getWritableDatabase().insert(getTable(uri), null, values);
        // SQLiteDatabase.insert returns -1 when the row is refused, for example a duplicate
        // swingid in SwingAnalysis. In that case no change is announced.
        if (_id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, _id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int _count = mDatabaseHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        // The change is announced even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return _count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int _count = mDatabaseHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return _count;
    }
}

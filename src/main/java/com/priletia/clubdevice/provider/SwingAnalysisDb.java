/*
 * Declares the SwingAnalysis table: its content URI, its column names, each column's position in a
 * query of all columns, and the CREATE statement that onCreate runs when the helper builds the
 * database. Callers use the KEY_ names for ContentValues and selections and the COLUMN_ positions
 * for Cursor reads, so both lists must keep the order of DATABASE_CREATE.
 */
package com.priletia.clubdevice.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Table of analysed single swings. Column index constants follow the column order in
 * DATABASE_CREATE, because SwingAnalysisHistoryData and FavoriteFragment read by position.
 */
public class SwingAnalysisDb {

	public static final String SQLITE_TABLE = "SwingAnalysis";

	/**
	 * The last path segment is the table name, which SwingTalkProvider checks against its list of
	 * known tables.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.priletia.clubdevice.provider.swingtalk/"
					+ SQLITE_TABLE);

	/**
	 * Each position is the column's place in DATABASE_CREATE, counting _id as 0. For example,
	 * swingclub is the eighth column, so COLUMN_SWING_CLUB is 7; inserting a column shifts every
	 * later position.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_USERID = 1;
	public static final int COLUMN_SWING_ID = 2;
	public static final int COLUMN_SWING_TYPE = 3;
	public static final int COLUMN_SWING_DATE = 4;
	public static final int COLUMN_SWING_ALLDATETIME = 5;
	public static final int COLUMN_SWING_TODAYCOUNT = 6;
	public static final int COLUMN_SWING_CLUB = 7;
	public static final int COLUMN_SWING_TEMPO = 8;
	public static final int COLUMN_SWING_CLUBSPEED_OR_FACEANGLE = 9;
	public static final int COLUMN_SWING_ROWFILE = 10;
	public static final int COLUMN_SWING_BESTSWING = 11;
	public static final int COLUMN_SWING_LIKESWING = 12;
	public static final int COLUMN_SWING_UPDATE = 13;
	public static final int COLUMN_SWING_GRIP = 14;
	public static final int COLUMN_SWING_WITHCAM = 15;
	public static final int COLUMN_SWING_VIDEOFILE = 16;

	public static final String KEY_ID = "_id";
	public static final String KEY_USERID = "userid";
	public static final String KEY_SWING_ID = "swingid";
	public static final String KEY_SWING_TYPE = "swingtype";
	public static final String KEY_SWING_DATE = "swingdate";
	public static final String KEY_SWING_ALLDATETIME = "swingalldatetime";
	public static final String KEY_SWING_TODAYCOUNT = "swingtodaycount";
	public static final String KEY_SWING_CLUB = "swingclub";
	public static final String KEY_SWING_TEMPO = "swingtempo";
	public static final String KEY_SWING_CLUBSPEED_OR_FACEANGLE = "swingcsfa";
	public static final String KEY_SWING_ROWFILE = "swingrowfile";
	public static final String KEY_SWING_BESTSWING = "swingbestswing";
	public static final String KEY_SWING_LIKESWING = "swinglikeswing";
	public static final String KEY_SWING_UPDATE = "swingupdate";
	public static final String KEY_SWING_GRIP = "swinggrip";
	public static final String KEY_SWING_WITHCAM = "swingwithcam";
	public static final String KEY_SWING_VIDEOFILE = "swingvideofile";

	/**
	 * "if not exists" makes this a no-op when the table is already there, so a changed column list
	 * reaches only new databases or ones rebuilt by the helper's onUpgrade. UNIQUE on swingid
	 * rejects a second row with the same swing id. LONG is not one of SQLite's type names, so by
	 * SQLite's affinity rules that column gets NUMERIC affinity, which still stores whole numbers
	 * as integers.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE if not exists "
			+ SQLITE_TABLE + " ("
			+ KEY_ID + " integer PRIMARY KEY autoincrement"
			+ ", " + KEY_USERID + " TEXT"
			+ ", " + KEY_SWING_ID + " TEXT NOT NULL UNIQUE"
			+ ", " + KEY_SWING_TYPE + " TEXT"
			+ ", " + KEY_SWING_DATE + " TEXT"
			+ ", " + KEY_SWING_ALLDATETIME + " LONG"
			+ ", " + KEY_SWING_TODAYCOUNT + " TEXT"
			+ ", " + KEY_SWING_CLUB + " TEXT"
			+ ", " + KEY_SWING_TEMPO + " REAL"
			+ ", " + KEY_SWING_CLUBSPEED_OR_FACEANGLE + " REAL"
			+ ", " + KEY_SWING_ROWFILE + " TEXT"
			+ ", " + KEY_SWING_BESTSWING + " TEXT"
			+ ", " + KEY_SWING_LIKESWING + " TEXT"
			+ ", " + KEY_SWING_UPDATE + " TEXT"
			+ ", " + KEY_SWING_GRIP + " TEXT"
			+ ", " + KEY_SWING_WITHCAM + " INTEGER"
			+ ", " + KEY_SWING_VIDEOFILE + " TEXT" + ");";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}
}

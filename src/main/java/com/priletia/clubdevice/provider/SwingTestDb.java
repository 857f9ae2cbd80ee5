/*
 * Declares the SwingTest table with its content URI, column names, each column's position in a
 * query of all columns, and the CREATE statement run by onCreate. The KEY_ names serve
 * ContentValues and selections and the COLUMN_ positions serve Cursor reads, so both must keep the
 * order of DATABASE_CREATE.
 */
package com.priletia.clubdevice.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Table of self-test swings waiting to be grouped by ten. Column order is fixed by
 * SwingTestHistoryData and DatabaseUtil.saveSwingTestGroupHistoryDb, which read by position.
 */
public class SwingTestDb {

	public static final String SQLITE_TABLE = "SwingTest";

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.priletia.clubdevice.provider.swingtalk/"
					+ SQLITE_TABLE);

	/**
	 * These positions differ from SwingAnalysisDb's for the same names. With no today-count column
	 * here, swingclub is 6, not 7, so the two sets of constants cannot be swapped.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_USERID = 1;
	public static final int COLUMN_SWING_ID = 2;
	public static final int COLUMN_SWING_TYPE = 3;
	public static final int COLUMN_SWING_DATE = 4;
	public static final int COLUMN_SWING_ALLDATETIME = 5;
	public static final int COLUMN_SWING_CLUB = 6;
	public static final int COLUMN_SWING_TEMPO = 7;
	public static final int COLUMN_SWING_CLUBSPEED_OR_FACEANGLE = 8;
	public static final int COLUMN_SWING_IMAGE_TYPE = 9;
	public static final int COLUMN_SWING_GRIP = 10;
	public static final int COLUMN_SWING_GROUP_ID = 11;

	public static final String KEY_ID = "_id";
	public static final String KEY_USERID = "userid";
	public static final String KEY_SWING_ID = "swingid";
	public static final String KEY_SWING_TYPE = "swingtype";
	public static final String KEY_SWING_DATE = "swingdate";
	public static final String KEY_SWING_ALLDATETIME = "swingalldatetime";
	public static final String KEY_SWING_CLUB = "swingclub";
	public static final String KEY_SWING_TEMPO = "swingtempo";
	public static final String KEY_SWING_CLUBSPEED_OR_FACEANGLE = "swingcsfa";
	public static final String KEY_SWING_IMAGE_TYPE = "swingimagetype";
	public static final String KEY_SWING_GRIP = "swinggrip";
	public static final String KEY_SWING_GROUP_ID = "swinggroupid";

	/**
	 * Unlike SwingAnalysis, swingid here has neither NOT NULL nor UNIQUE, so one swing id may
	 * appear in several rows. The group id is stored as TEXT.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE if not exists "
			+ SQLITE_TABLE + " ("
			+ KEY_ID + " integer PRIMARY KEY autoincrement"
			+ ", " + KEY_USERID + " TEXT"
			+ ", " + KEY_SWING_ID + " TEXT"
			+ ", " + KEY_SWING_TYPE + " TEXT"
			+ ", " + KEY_SWING_DATE + " TEXT"
			+ ", " + KEY_SWING_ALLDATETIME + " LONG"
			+ ", " + KEY_SWING_CLUB + " TEXT"
			+ ", " + KEY_SWING_TEMPO + " REAL"
			+ ", " + KEY_SWING_CLUBSPEED_OR_FACEANGLE + " REAL"
			+ ", " + KEY_SWING_IMAGE_TYPE + " INTEGER"
			+ ", " + KEY_SWING_GRIP + " TEXT"
			+ ", " + KEY_SWING_GROUP_ID + " TEXT" + ");";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}
}

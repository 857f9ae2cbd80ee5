/*
 * Declares the SwingClubType table, one date and one club per row, with its content URI, column
 * names and positions, and the CREATE statement run by onCreate.
 */
package com.priletia.clubdevice.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Clubs used per day; only cleared (ResetSwingTalkUtil).
 */
public class SwingClubTypeDb {

	public static final String SQLITE_TABLE = "SwingClubType";

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.priletia.clubdevice.provider.swingtalk/"
					+ SQLITE_TABLE);

	/**
	 * Positions follow DATABASE_CREATE with _id as 0. The schema has no uniqueness rule, so one
	 * date can hold any number of club rows.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_SWING_DATE = 1;
	public static final int COLUMN_SWING_CLUB = 2;

	public static final String KEY_ID = "_id";
	public static final String KEY_SWING_DATE = "swingdate";
	public static final String KEY_SWING_CLUB = "swingclub";

	private static final String DATABASE_CREATE = "CREATE TABLE if not exists "
			+ SQLITE_TABLE + " ("
			+ KEY_ID + " integer PRIMARY KEY autoincrement"
			+ ", " + KEY_SWING_DATE + " TEXT"
			+ ", " + KEY_SWING_CLUB + " TEXT" + ");";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}
}

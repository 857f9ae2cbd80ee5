package com.priletia.clubdevice.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The user's tempo and club speed (putter: face angle) goal per club, one row per club.
 * SwingTempoCsfaData reads columns 0 to 4 by position.
 */
public class SwingTempoCsfaDb {

	public static final String SQLITE_TABLE = "SwingTempoCsfa";

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.priletia.clubdevice.provider.swingtalk/"
					+ SQLITE_TABLE);

	/**
	 * These indices follow the order in COLUMNS, which SwingTempoCsfaDbDefault shares, so a new
	 * column goes last or all readers change with it.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_CLUB = 1;
	public static final int COLUMN_TEMPO = 2;
	public static final int COLUMN_CSFA = 3;
	public static final int COLUMN_ROWURL = 4;

	public static final String KEY_ID = "_id";
	public static final String KEY_CLUB = "club";
	public static final String KEY_TEMPO = "tempo";
	public static final String KEY_CSFA = "csfa";
	public static final String KEY_ROWURL = "rowurl";

	// also the columns of SwingTempoCsfaDbDefault
	static final String COLUMNS = " ("
			+ KEY_ID + " integer PRIMARY KEY autoincrement"
			+ ", " + KEY_CLUB + " TEXT"
			+ ", " + KEY_TEMPO + " TEXT"
			+ ", " + KEY_CSFA + " TEXT"
			+ ", " + KEY_ROWURL + " TEXT" + ");";

	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE if not exists " + SQLITE_TABLE + COLUMNS);
	}
}

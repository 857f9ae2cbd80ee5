package com.priletia.clubdevice.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The standard tempo and club speed (putter: face angle) per club, with the columns of
 * SwingTempoCsfaDb.
 */
public class SwingTempoCsfaDbDefault {

	public static final String SQLITE_TABLE = "SwingTempoCsfaDefault";

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.priletia.clubdevice.provider.swingtalk/"
					+ SQLITE_TABLE);

	/**
	 * Same COLUMNS, so SwingTempoCsfaDb's KEY_ and COLUMN_ constants also apply to this table.
	 */
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE if not exists " + SQLITE_TABLE + SwingTempoCsfaDb.COLUMNS);
	}
}

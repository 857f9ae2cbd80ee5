/*
 * Defines the BestSwing SQLite table: its name, its content URI, the position and name of each
 * column, and the statement that creates it. The table has an integer key, a user id and one text
 * column per club. onCreate runs that statement, and because it says "if not exists", calling it
 * on a database that already has the table does nothing.
 */
package com.priletia.clubdevice.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * One row holding the best swing id per club. The club columns are named by the entries of
 * R.array.club_list_save, which code uses as column names; BestSwingData reads by position.
 */
public class BestSwingDb {

	public static final String SQLITE_TABLE = "BestSwing";

	/**
	 * The URI is the provider authority followed by the table name, so it names the whole table,
	 * not one row.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.priletia.clubdevice.provider.swingtalk/"
					+ SQLITE_TABLE);

	/**
	 * These indexes follow the column order of DATABASE_CREATE; adding or moving a column there
	 * shifts every later index, which must then be changed here to match.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_USERID = 1;
	public static final int COLUMN_DRIVER = 2;
	public static final int COLUMN_W3 = 3;
	public static final int COLUMN_W4 = 4;
	public static final int COLUMN_W5 = 5;
	public static final int COLUMN_H2 = 6;
	public static final int COLUMN_H3 = 7;
	public static final int COLUMN_H4 = 8;
	public static final int COLUMN_H5 = 9;
	public static final int COLUMN_I3 = 10;
	public static final int COLUMN_I4 = 11;
	public static final int COLUMN_I5 = 12;
	public static final int COLUMN_I6 = 13;
	public static final int COLUMN_I7 = 14;
	public static final int COLUMN_I8 = 15;
	public static final int COLUMN_I9 = 16;
	public static final int COLUMN_PW = 17;
	public static final int COLUMN_AW = 18;
	public static final int COLUMN_SW1 = 19;
	public static final int COLUMN_SW2 = 20;
	public static final int COLUMN_LW = 21;
	public static final int COLUMN_PT = 22;

	/**
	 * Column names; KEY_DRIVER through KEY_PT match the field names of BestSwingListJson one for
	 * one.
	 */
	public static final String KEY_ID = "_id";
	public static final String KEY_USERID = "userid";
	public static final String KEY_DRIVER = "driver";
	public static final String KEY_W3 = "w3";
	public static final String KEY_W4 = "w4";
	public static final String KEY_W5 = "w5";
	public static final String KEY_H2 = "h2";
	public static final String KEY_H3 = "h3";
	public static final String KEY_H4 = "h4";
	public static final String KEY_H5 = "h5";
	public static final String KEY_I3 = "i3";
	public static final String KEY_I4 = "i4";
	public static final String KEY_I5 = "i5";
	public static final String KEY_I6 = "i6";
	public static final String KEY_I7 = "i7";
	public static final String KEY_I8 = "i8";
	public static final String KEY_I9 = "i9";
	public static final String KEY_PW = "pw";
	public static final String KEY_AW = "aw";
	public static final String KEY_SW1 = "sw1";
	public static final String KEY_SW2 = "sw2";
	public static final String KEY_LW = "lw";
	public static final String KEY_PT = "pt";

	/**
	 * Because _id is autoincrement, SQLite does not reuse ids of deleted rows. Every other column
	 * is TEXT with no NOT NULL or default, so a club never written reads back as null.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE if not exists "
			+ SQLITE_TABLE + " ("
			+ KEY_ID + " integer PRIMARY KEY autoincrement"
			+ ", " + KEY_USERID + " TEXT"
			+ ", " + KEY_DRIVER + " TEXT"
			+ ", " + KEY_W3 + " TEXT"
			+ ", " + KEY_W4 + " TEXT"
			+ ", " + KEY_W5 + " TEXT"
			+ ", " + KEY_H2 + " TEXT"
			+ ", " + KEY_H3 + " TEXT"
			+ ", " + KEY_H4 + " TEXT"
			+ ", " + KEY_H5 + " TEXT"
			+ ", " + KEY_I3 + " TEXT"
			+ ", " + KEY_I4 + " TEXT"
			+ ", " + KEY_I5 + " TEXT"
			+ ", " + KEY_I6 + " TEXT"
			+ ", " + KEY_I7 + " TEXT"
			+ ", " + KEY_I8 + " TEXT"
			+ ", " + KEY_I9 + " TEXT"
			+ ", " + KEY_PW + " TEXT"
			+ ", " + KEY_AW + " TEXT"
			+ ", " + KEY_SW1 + " TEXT"
			+ ", " + KEY_SW2 + " TEXT"
			+ ", " + KEY_LW + " TEXT"
			+ ", " + KEY_PT + " TEXT" + ");";

	/**
	 * Only creates the table: an existing BestSwing table is left as it is, even if its columns
	 * differ from this statement.
	 */
	public static void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
	}
}

/*
 * Defines the SwingTestGroup SQLite table: its content URI, a column-index constant and a
 * column-name constant for each of its 23 columns, and the CREATE statement. The two static hooks
 * are meant to be forwarded from a database helper's onCreate and onUpgrade. The index constants
 * follow the order in which DATABASE_CREATE declares the columns, so they are valid for any cursor
 * whose projection lists all columns in that order. An upgrade drops and rebuilds the table, so
 * every stored row is lost whenever the version number rises.
 */
package com.priletia.clubdevice.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SwingTestGroupDb {

	public static final String SQLITE_TABLE = "SwingTestGroup";

	/**
	 * Built by appending the table name to the provider authority path, so the URI's last segment
	 * is always the same string as SQLITE_TABLE.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.priletia.clubdevice.provider.swingtalk/"
					+ SQLITE_TABLE);

	/**
	 * Each index equals the column's position in DATABASE_CREATE, starting with _id at 0 and
	 * ending with swinggroupitemvalue at 22; adding or reordering a column means changing both
	 * lists together.
	 */
	public static final int COLUMN_ID = 0;
	public static final int COLUMN_USERID = 1;
	public static final int COLUMN_SWING_ID = 2;
	public static final int COLUMN_SWING_TYPE = 3;
	public static final int COLUMN_SWING_DATE = 4;
	public static final int COLUMN_SWING_ALLDATETIME = 5;
	public static final int COLUMN_SWING_TOTAL = 6;
	public static final int COLUMN_SWING_CLUB = 7;
	public static final int COLUMN_SWING_TEMPO = 8;
	public static final int COLUMN_SWING_CLUBSPEED_OR_FACEANGLE = 9;
	public static final int COLUMN_SWING_IMAGE_IOC = 10;
	public static final int COLUMN_SWING_IMAGE_IOS = 11;
	public static final int COLUMN_SWING_IMAGE_IOO = 12;
	public static final int COLUMN_SWING_IMAGE_ISIC = 13;
	public static final int COLUMN_SWING_IMAGE_ISIS = 14;
	public static final int COLUMN_SWING_IMAGE_ISIO = 15;
	public static final int COLUMN_SWING_IMAGE_OIC = 16;
	public static final int COLUMN_SWING_IMAGE_OIS = 17;
	public static final int COLUMN_SWING_IMAGE_OIO = 18;
	public static final int COLUMN_SWING_UPDATE = 19;
	public static final int COLUMN_SWING_GRIP = 20;
	public static final int COLUMN_SWING_GROUP_ID = 21;
	public static final int COLUMN_SWING_GROUP_ITEM_VALUE = 22;

	public static final String KEY_ID = "_id";
	public static final String KEY_USERID = "userid";
	public static final String KEY_SWING_ID = "swingid";
	public static final String KEY_SWING_TYPE = "swingtype";
	public static final String KEY_SWING_DATE = "swingdate";
	public static final String KEY_SWING_ALLDATETIME = "swingalldatetime";
	/**
	 * The stored column name differs from the constant's name, so queries must use this constant
	 * rather than a name derived from the field.
	 */
	public static final String KEY_SWING_TOTAL = "swingextraval";
	public static final String KEY_SWING_CLUB = "swingclub";
	public static final String KEY_SWING_TEMPO = "swingtempo";
	public static final String KEY_SWING_CLUBSPEED_OR_FACEANGLE = "swingcsfa";
	public static final String KEY_SWING_IMAGE_IOC = "ioc";
	public static final String KEY_SWING_IMAGE_IOS = "ios";
	public static final String KEY_SWING_IMAGE_IOO = "ioo";
	public static final String KEY_SWING_IMAGE_ISIC = "isic";
	public static final String KEY_SWING_IMAGE_ISIS = "isis";
	public static final String KEY_SWING_IMAGE_ISIO = "isio";
	public static final String KEY_SWING_IMAGE_OIC = "oic";
	public static final String KEY_SWING_IMAGE_OIS = "ois";
	public static final String KEY_SWING_IMAGE_OIO = "oio";
	public static final String KEY_SWING_UPDATE = "swingupdate";
	public static final String KEY_SWING_GRIP = "swinggrip";
	public static final String KEY_SWING_GROUP_ID = "swinggroupid";
	public static final String KEY_SWING_GROUP_ITEM_VALUE = "swinggroupitemvalue";

	private static final String TAG = "SwingTestGroupTable";

	/**
	 * "if not exists" lets this run on a database that already has the table without error. The
	 * NOT NULL UNIQUE constraint on swingid rejects a second row with the same swing id.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE if not exists "
			+ SQLITE_TABLE + " (" + KEY_ID
			+ " integer PRIMARY KEY autoincrement," + KEY_USERID + " TEXT ,"
			+ KEY_SWING_ID + " TEXT NOT NULL UNIQUE ," + KEY_SWING_TYPE
			+ " TEXT ," + KEY_SWING_DATE + " TEXT ," + KEY_SWING_ALLDATETIME
			+ " LONG ," + KEY_SWING_TOTAL + " INTEGER ," + KEY_SWING_CLUB
			+ " TEXT ," + KEY_SWING_TEMPO + " INTEGER ,"
			+ KEY_SWING_CLUBSPEED_OR_FACEANGLE + " INTEGER ,"
			+ KEY_SWING_IMAGE_IOC + " INTEGER ," + KEY_SWING_IMAGE_IOS
			+ " INTEGER ," + KEY_SWING_IMAGE_IOO + " INTEGER ,"
			+ KEY_SWING_IMAGE_ISIC + " INTEGER ," + KEY_SWING_IMAGE_ISIS
			+ " INTEGER ," + KEY_SWING_IMAGE_ISIO + " INTEGER ,"
			+ KEY_SWING_IMAGE_OIC + " INTEGER ," + KEY_SWING_IMAGE_OIS
			+ " INTEGER ," + KEY_SWING_IMAGE_OIO + " INTEGER ,"
			+ KEY_SWING_UPDATE + " TEXT ," + KEY_SWING_GRIP + " TEXT ,"
			+ KEY_SWING_GROUP_ID + " TEXT ," + KEY_SWING_GROUP_ITEM_VALUE
			+ " TEXT );";

	public static void onCreate(SQLiteDatabase dbTest) {
		dbTest.execSQL(DATABASE_CREATE);
	}



	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {

		// Only a version increase rebuilds the table. For example, going from 3 to 4 drops it and
		// recreates it empty, while an equal or lower version leaves the data alone.
		if (newVersion > oldVersion) {
			database.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
			onCreate(database);
		}
		
	}
}

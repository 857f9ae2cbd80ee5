/*
 * Holds one database row of best swing entries for a user. It copies every value out of a Cursor
 * at construction and exposes them only through getters, so the object keeps its values after the
 * cursor moves on.
 */
package com.priletia.clubdevice.data;

import android.database.Cursor;

public class BestSwingData {
			
	private int mId = 0;
	private String mUserId = null;
	private String mDriver = null;
	private String m3w = null;
	private String m4w = null;
	private String m5w = null;
	private String m2H = null;
	private String m3H = null;
	private String m4H = null;
	private String m5H = null;
	private String m3I = null;
	private String m4I = null;
	private String m5I = null;
	private String m6I = null;
	private String m7I = null;
	private String m8I = null;
	private String m9I = null;
	private String mPw = null;
	private String mAw = null;
	private String mSw1 = null;
	private String mSw2 = null;
	private String mLw = null;
	private String mPt = null;
	
	/**
	 * Reads the cursor's current row by fixed column index: 0 is the int id, 1 is the user id, and
	 * 2 through 22 are one string each, in the order the fields are declared above. The query's
	 * column order must match this, and the caller must already have moved the cursor onto a row.
	 */
	public BestSwingData(Cursor c) {
		super();
		
		this.mId = c.getInt(0);
		this.mUserId = c.getString(1);
		this.mDriver = c.getString(2);
		this.m3w = c.getString(3);
		this.m4w = c.getString(4);
		this.m5w = c.getString(5);
		this.m2H = c.getString(6);
		this.m3H = c.getString(7);
		this.m4H = c.getString(8);
		this.m5H = c.getString(9);
		this.m3I = c.getString(10);
		this.m4I = c.getString(11);
		this.m5I = c.getString(12);
		this.m6I = c.getString(13);
		this.m7I = c.getString(14);
		this.m8I = c.getString(15);
		this.m9I = c.getString(16);
		this.mPw = c.getString(17);
		this.mAw = c.getString(18);
		this.mSw1 = c.getString(19);
		this.mSw2 = c.getString(20);
		this.mLw = c.getString(21);
		this.mPt = c.getString(22);
		
	}

	public int getmId() {
		return mId;
	}

	public String getmUserId() {
		return mUserId;
	}

	public String getmDriver() {
		return mDriver;
	}

	public String getM3w() {
		return m3w;
	}

	public String getM4w() {
		return m4w;
	}

	public String getM5w() {
		return m5w;
	}

	public String getM2H() {
		return m2H;
	}

	public String getM3H() {
		return m3H;
	}

	public String getM4H() {
		return m4H;
	}

	public String getM5H() {
		return m5H;
	}

	public String getM3I() {
		return m3I;
	}

	public String getM4I() {
		return m4I;
	}

	public String getM5I() {
		return m5I;
	}

	public String getM6I() {
		return m6I;
	}

	public String getM7I() {
		return m7I;
	}

	public String getM8I() {
		return m8I;
	}

	public String getM9I() {
		return m9I;
	}

	public String getmPw() {
		return mPw;
	}

	public String getmAw() {
		return mAw;
	}

	public String getmSw1() {
		return mSw1;
	}

	public String getmSw2() {
		return mSw2;
	}

	public String getmLw() {
		return mLw;
	}

	public String getmPt() {
		return mPt;
	}
	
	
}

/*
 * Wraps one five-column cursor row: an integer id at column 0, then club, tempo, Csfa and a row
 * URL as text at columns 1 to 4.
 */
package com.priletia.clubdevice.data;

import android.database.Cursor;

public class SwingTempoCsfaData {

    private int mId;
    private String mClub;
    private String mTempo;
    private String mCsfa;
    private String mRowUrl;

    /**
     * The "none" defaults are overwritten by the cursor reads below, so a constructed object never
     * exposes them.
     */
    public SwingTempoCsfaData(Cursor c) {
        mId = 0;
        mClub = "none";
        mTempo = "none";
        mCsfa = "none";
        mRowUrl = "none";

        mId = c.getInt(0);
        mClub = c.getString(1);
        mTempo = c.getString(2);
        mCsfa = c.getString(3);
        mRowUrl = c.getString(4);
    }

    public int getmId() {
        return mId;
    }

    public String getmClub() {
        return mClub;
    }

    public String getmTempo() {
        return mTempo;
    }

    public String getmCsfa() {
        return mCsfa;
    }

    public String getmRowUrl() {
        return mRowUrl;
    }
}

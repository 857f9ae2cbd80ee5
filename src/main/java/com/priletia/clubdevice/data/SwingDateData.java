package com.priletia.clubdevice.data;

import android.database.Cursor;

/**
 * One SwingDate row: column 0 _id, column 1 swingdate ("yyyy-MM-dd").
 */
public class SwingDateData {

    private int mId = 0;
    private String mSwingDate = null;

    /**
     * Column 0 must be _id and column 1 swingdate; any further columns are ignored.
     */
    public SwingDateData(Cursor c) {
        mId = c.getInt(0);
        mSwingDate = c.getString(1);
    }

    public String getmSwingDate() {
        return mSwingDate;
    }
}

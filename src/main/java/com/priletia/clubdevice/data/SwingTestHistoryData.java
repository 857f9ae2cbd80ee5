/*
 * Builds a single swing-test history entry from a 12-column cursor row, filling inherited
 * SwingHistoryData fields plus an image type and a group id. Unlike the grouped variant, tempo and
 * the club speed/face angle value are read with getDouble at columns 7 and 8, so fractions
 * survive. There is no total column, so the club sits at column 6. getmTotal and getmTestItemVal
 * return a fixed 0 and null.
 */
package com.priletia.clubdevice.data;

import android.database.Cursor;
import android.os.Parcel;

public class SwingTestHistoryData extends SwingHistoryData {

    private String mRowFile = null;

    private String mImageType = null;

    private int mWithCam = 0;
    private String mVideoFile = null;
    private String mGroupId = null;


    /**
     * The cursor must already be on a row; columns 0 to 11 are read by position, so the query must
     * supply them in this order.
     */
    public SwingTestHistoryData(Cursor c) {
        super();
        mId = c.getInt(0);
        mUserID = c.getString(1);
        mSwingId = c.getString(2);
        mSwingType = c.getString(3);
        mSwingDate = c.getString(4);
        mSwingAllDateTime = c.getLong(5);
        mClub = c.getString(6);
        mTempo = c.getDouble(7);
        mClubSpeedOrFaceAngle = c.getDouble(8);
        // Column 9 is kept as raw text; nothing here checks or parses it.
        mImageType = c.getString(9);
        mGripType = c.getString(10);
        mGroupId = c.getString(11);
    }

    @Override
    public int getmId() {
        return mId;
    }

    @Override
    public String getmUserID() {
        return mUserID;
    }

    @Override
    public String getmSwingId() {
        return mSwingId;
    }

    @Override
    public String getmSwingType() {
        return mSwingType;
    }

    @Override
    public String getmSwingDate() {
        return mSwingDate;
    }

    @Override
    public long getmSwingAllDateTime() {
        return mSwingAllDateTime;
    }

    public String getmGroupId() { return mGroupId; }

    @Override
    public String getmClub() {
        return mClub;
    }

    @Override
    public double getmTempo() {
        return mTempo;
    }

    @Override
    public double getmClubSpeedOrFaceAngle() {
        return mClubSpeedOrFaceAngle;
    }

    public String getmImageType() { return mImageType; }

    @Override
    public String getmRowFile() {
        return mRowFile;
    }

    public int getmWithCam() {
        return mWithCam;
    }

    public String getmVideoFile() { return mVideoFile; }

    @Override
    public String getmTodayCount() {
        return null;
    }

    @Override
    public String getmGripType() {
        return mGripType;
    }

    @Override
    public String getmLikeSwing() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int getmTotal() {
        return 0;
    }

    @Override
    public String getmTestItemVal() {
        return null;
    }
}

/*
 * Builds a grouped swing-test history entry from a 23-column cursor row, reading columns by
 * position. It fills fields inherited from SwingHistoryData and also sets its own total, nine
 * image values, update text, group id and test item value. Tempo and the club speed/face angle
 * value are read with getInt and stored in double fields, so they hold whole numbers that the
 * getmInt getters cast back. The string image getters give the decimal text of the same nine ints.
 */
package com.priletia.clubdevice.data;

import android.database.Cursor;
import android.os.Parcel;

public class SwingTestGroupHistoryData extends SwingHistoryData {
    /**
     * Column 6; this extra column shifts club, tempo and the later columns one position later than
     * in SwingTestHistoryData, where column 6 is the club.
     */
    private int mTotal = 0;

    private int mWithCam = 0;
    private String mVideoFile = null;

    private String mGroupId = null;
    private String mSwingUpdate = null;
    private String mTestItemVal = null;

    // 스윙 타입별 background Image 값
    private int mImageIOC  = 0;
    /**
     * Together with mImageIOC, these nine ints come from columns 10 to 18 in declaration order,
     * with IOC at 10 and OIO at 18.
     */
    private int mImageIOS = 0;
    private int mImageIOO = 0;
    private int mImageISIC = 0;
    private int mImageISIS = 0;
    private int mImageISIO = 0;
    private int mImageOIC = 0;
    private int mImageOIS = 0;
    private int mImageOIO = 0;

    /**
     * The cursor must already be on a row with at least 23 columns, since indexes 0 to 22 are read
     * by position.
     */
    public SwingTestGroupHistoryData(Cursor c) {
        super();
        mId = c.getInt(0);
        mUserID = c.getString(1);
        mSwingId = c.getString(2);
        mSwingType = c.getString(3);
        mSwingDate = c.getString(4);
        mSwingAllDateTime = c.getLong(5);
        mTotal = c.getInt(6);
        mClub = c.getString(7);
        // Columns 8 and 9 are read with getInt, whereas SwingTestHistoryData uses getDouble, so
        // here they arrive as whole numbers.
        mTempo = c.getInt(8);
        mClubSpeedOrFaceAngle = c.getInt(9);
        mImageIOC = c.getInt(10);
        mImageIOS = c.getInt(11);
        mImageIOO = c.getInt(12);
        mImageISIC = c.getInt(13);
        mImageISIS = c.getInt(14);
        mImageISIO = c.getInt(15);
        mImageOIC = c.getInt(16);
        mImageOIS = c.getInt(17);
        mImageOIO = c.getInt(18);
        // Columns 19 to 22 follow the image block: update text, grip type, group id, then the test
        // item value.
        mSwingUpdate = c.getString(19);
        mGripType = c.getString(20);
        mGroupId = c.getString(21);
        mTestItemVal = c.getString(22);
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
    public int getmTotal() {
        return mTotal;
    }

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

    /**
     * The cast loses nothing, because the constructor stores a getInt result: a stored 72 comes
     * back as 72.
     */
    public int getmIntTempo() { return (int)mTempo; }

    public int getmIntClubSpeedOrFaceAngle() { return (int)mClubSpeedOrFaceAngle; }

    public int getmWithCam() {
        return mWithCam;
    }

    public String getmVideoFile() { return mVideoFile; }

    @Override
    public String getmRowFile() {
        return mRowFile;
    }

    @Override
    public String getmTodayCount() {
        return null;
    }

    public int getmImageIOC() { return mImageIOC;}
    public int getmImageIOS() { return mImageIOS;}
    public int getmImageIOO() { return mImageIOO;}
    public int getmImageISIC() { return mImageISIC;}
    public int getmImageISIS() { return mImageISIS;}
    public int getmImageISIO() { return mImageISIO;}
    public int getmImageOIC() { return mImageOIC;}
    public int getmImageOIS() { return mImageOIS;}
    public int getmImageOIO() { return mImageOIO;}
    //----- STRING ---------------------------
    public String getmStringImageIOC() { return Integer.toString(mImageIOC);}
    /**
     * Decimal text of the image ints, e.g. 12 gives "12"; these getters never return null, because
     * the fields are primitives.
     */
    public String getmStringImageIOS() { return Integer.toString(mImageIOS);}
    public String getmStringImageIOO() { return Integer.toString(mImageIOO);}
    public String getmStringImageISIC() { return Integer.toString(mImageISIC);}
    public String getmStringImageISIS() { return Integer.toString(mImageISIS);}
    public String getmStringImageISIO() { return Integer.toString(mImageISIO);}
    public String getmStringImageOIC() { return Integer.toString(mImageOIC);}
    public String getmStringImageOIS() { return Integer.toString(mImageOIS);}
    public String getmStringImageOIO() { return Integer.toString(mImageOIO);}

    @Override
    public String getmLikeSwing() {
        return null;
    }

    @Override
    public String getmGripType() {
        return mGripType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Returns column 22 as read; SwingTestHistoryData returns null for this value.
     */
    @Override
    public String getmTestItemVal() {
        return mTestItemVal;
    }
}

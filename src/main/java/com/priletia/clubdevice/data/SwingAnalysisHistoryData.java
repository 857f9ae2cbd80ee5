/*
 * Wraps one SwingAnalysis row as a SwingHistoryData, filled either from a database cursor by
 * column index or from a Parcel. It is written back to a Parcel in the same field order it is
 * read. The getters return the inherited fields as they were loaded.
 */
package com.priletia.clubdevice.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A single swing row of SwingAnalysis, read by position from columns 0 to 14. Parcelable so the
 * service binder can carry it.
 */
public class SwingAnalysisHistoryData extends SwingHistoryData {

    /**
     * Reads by fixed index, so the query's column order must match: 0 id, 1 user, 2 swing id, 3
     * type, 4 date, 5 full date-time as a long, 6 today count, 7 club, 8 tempo, 9 club speed or
     * face angle, 10 result file, 12 like flag, 14 grip. Columns 11 and 13 are not read, so mTotal
     * and mTestItemVal keep whatever SwingHistoryData's constructor sets.
     */
    public SwingAnalysisHistoryData(Cursor c) {
        super();
        mId = c.getInt(0);
        mUserID = c.getString(1);
        mSwingId = c.getString(2);
        mSwingType = c.getString(3);
        mSwingDate = c.getString(4);
        mSwingAllDateTime = c.getLong(5);
        mTodayCount = c.getString(6);
        mClub = c.getString(7);
        mTempo = c.getDouble(8);
        mClubSpeedOrFaceAngle = c.getDouble(9);
        mRowFile = c.getString(10);
        mLikeSwing = c.getString(12);
        mGripType = c.getString(14);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them; a Parcel has no field
     * names, so any change to one order must be made in the other, or values land in the wrong
     * fields or the reads fail.
     */
    private SwingAnalysisHistoryData(Parcel in) {
        super();
        mId = in.readInt();
        mUserID = in.readString();
        mSwingId = in.readString();
        mSwingType = in.readString();
        mSwingDate = in.readString();
        mSwingAllDateTime = in.readLong();
        mTodayCount = in.readString();
        mClub = in.readString();
        mTempo = in.readDouble();
        mClubSpeedOrFaceAngle = in.readDouble();
        mRowFile = in.readString();
        mLikeSwing = in.readString();
        mGripType = in.readString();
    }

    /**
     * Android uses this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel; newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<SwingAnalysisHistoryData> CREATOR =
            new Parcelable.Creator<SwingAnalysisHistoryData>() {
        @Override
        public SwingAnalysisHistoryData createFromParcel(Parcel in) {
            return new SwingAnalysisHistoryData(in);
        }

        @Override
        public SwingAnalysisHistoryData[] newArray(int size) {
            return new SwingAnalysisHistoryData[size];
        }
    };

    /**
     * Writes thirteen values; mTotal and mTestItemVal are not among them, so after a trip through
     * a Parcel they hold the base constructor's values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mUserID);
        dest.writeString(mSwingId);
        dest.writeString(mSwingType);
        dest.writeString(mSwingDate);
        dest.writeLong(mSwingAllDateTime);
        dest.writeString(mTodayCount);
        dest.writeString(mClub);
        dest.writeDouble(mTempo);
        dest.writeDouble(mClubSpeedOrFaceAngle);
        dest.writeString(mRowFile);
        dest.writeString(mLikeSwing);
        dest.writeString(mGripType);
    }

    @Override
    public int describeContents() {
        return 0;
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
    public String getmClub() {
        return mClub;
    }

    @Override
    public double getmTempo() {
        return mTempo;
    }

    @Override
    public int getmTotal() {
        return mTotal;
    }

    @Override
    public double getmClubSpeedOrFaceAngle() {
        return mClubSpeedOrFaceAngle;
    }

    @Override
    public String getmSwingDate() {
        return mSwingDate;
    }

    @Override
    public long getmSwingAllDateTime() {
        return mSwingAllDateTime;
    }

    @Override
    public String getmTodayCount() {
        return mTodayCount;
    }

    @Override
    public String getmLikeSwing() {
        return mLikeSwing;
    }

    @Override
    public String getmGripType() {
        return mGripType;
    }

    @Override
    public String getmTestItemVal() {
        return mTestItemVal;
    }

    @Override
    public String getmRowFile() {
        return mRowFile;
    }

    /**
     * Replaces the result file name after loading; writeToParcel includes mRowFile, so the new
     * name carries across a Parcel.
     */
    public void setmRowFile(String rowFile) {
        mRowFile = rowFile;
    }
}

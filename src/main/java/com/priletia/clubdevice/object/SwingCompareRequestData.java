/*
 * Bundles the details of one swing for a comparison request: five values fixed at construction and
 * five optional ones set afterwards. It is Serializable so it can be passed as a single object,
 * and every field is a String.
 */
package com.priletia.clubdevice.object;

import java.io.Serializable;

/**
 * What the compare screen needs about the swing it compares: its date, club (DB string), what to
 * compare with (pro or best swing), shot id, sort type, result file, count, grip and list mode.
 */
public class SwingCompareRequestData implements Serializable {

    /**
     * An explicit version id: if the fields change while it stays 1, reading data stored by the
     * earlier form can fail or leave values unset.
     */
    private static final long serialVersionUID = 1L;

    private String mDate = null;
    private String mClubType = null;
    private String mStandard = null;
    private String mDataShotId = null;
    private String mDataSortType = null;
    private String mSwingFileUrl = null;
    private String mSwingFileName = null;
    private String mSwingCount = null;
    private String mGripType = null;
    private String mIsAll = null;

    /**
     * Sets only these five; file url, file name, count, grip and the all flag stay null until
     * their setters are called.
     */
    public SwingCompareRequestData(String date, String clubType, String standard, String shotId, String sortType) {
        mDate = date;
        mClubType = clubType;
        mStandard = standard;
        mDataShotId = shotId;
        mDataSortType = sortType;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmClubType() {
        return mClubType;
    }

    public String getmStandard() {
        return mStandard;
    }

    public String getmDataShotId() {
        return mDataShotId;
    }

    public String getmDataSortType() {
        return mDataSortType;
    }

    public String getmSwingFileUrl() {
        return mSwingFileUrl;
    }

    public void setmSwingFileUrl(String swingFileUrl) {
        mSwingFileUrl = swingFileUrl;
    }

    public String getmSwingFileName() {
        return mSwingFileName;
    }

    public void setmSwingFileName(String swingFileName) {
        mSwingFileName = swingFileName;
    }

    public String getmSwingCount() {
        return mSwingCount;
    }

    public void setmSwingCount(String swingCount) {
        mSwingCount = swingCount;
    }

    public String getGripType() {
        return mGripType;
    }

    public void setGripType(String gripType) {
        mGripType = gripType;
    }

    public String getIsAll() {
        return mIsAll;
    }

    public void setIsAll(String isAll) {
        mIsAll = isAll;
    }

    /**
     * Appends url and name with no separator between them, so a url "dir/" and name "a.dat" print
     * as "dir/a.dat". Sort type, count, grip and the all flag are left out.
     */
    @Override
    public String toString() {
        return "SwingCompareRequestData{date=" + mDate + ", club=" + mClubType + ", standard="
                + mStandard + ", shotId=" + mDataShotId + ", file=" + mSwingFileUrl + mSwingFileName + "}";
    }
}

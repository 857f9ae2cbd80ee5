package com.priletia.clubdevice.object;

/**
 * One page request of the swing download: pages run from startPage up to limitPage, in mode "S"
 * (single swings) or "E" (test groups), from date on and for club_type when they are set.
 */
public class SwingDataDownParamObject {

    private int mStartPage = 0;
    private int mLimitPage = 0;
    private String mMode = null;
    private String mDate = null;
    private String mClubType = null;

    /**
     * Values are fixed after construction, so each further page needs a new object.
     */
    public SwingDataDownParamObject(int startPage, int limitPage, String mode, String date, String club_type) {
        mStartPage = startPage;
        mLimitPage = limitPage;
        mMode = mode;
        mDate = date;
        mClubType = club_type;
    }

    public int getStartPage() {
        return mStartPage;
    }

    public int getLimitPage() {
        return mLimitPage;
    }

    public String getMode() {
        return mMode;
    }

    public String getDate() {
        return mDate;
    }

    public String getClub_type() {
        return mClubType;
    }

    // the last page of this request has been fetched
    public boolean isAllDownCompoete() {
        // startPage 3 with limitPage 3 gives true, and 2 with 3 gives false. With both at 0 it is
        // true at once.
        return mStartPage >= mLimitPage;
    }
}

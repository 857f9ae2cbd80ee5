/*
 * Maps a club position to the file name of a swing guide, "driver.json", "i7.json" or "sw.json".
 * It offers two groupings by position: one for ordinary clubs and one for pro data. Any position
 * outside a switch's listed cases gets "driver.json". The lookup by club string only logs its
 * input.
 */
package com.priletia.clubdevice.util;

import android.content.Context;

public class GetProSwingPathUtil {

    private static final String TAG = "GetProSwingPathUtil";
    private static volatile GetProSwingPathUtil mGetProSwingPathUtilUniqueInstance;
    private Context mContext = null;

    private GetProSwingPathUtil(Context context){
        mContext = context;
    }

    public static GetProSwingPathUtil getInstance(Context context) {
        if (mGetProSwingPathUtilUniqueInstance == null) {
            synchronized (GetProSwingPathUtil.class) {
                if (mGetProSwingPathUtilUniqueInstance == null) {
                    mGetProSwingPathUtilUniqueInstance = new GetProSwingPathUtil(context);
                }
            }
        }
        return mGetProSwingPathUtilUniqueInstance;
    }

    /**
     * Positions 0–7 give driver, 8–14 give i7 and 15–19 give sw. Position 20 and negatives fall to
     * driver.
     */
    public String getGuideFileUrlUsingClubPostion(int clubPosition) {

        SwingTalkLog.d(TAG, "GetProSwingPathUtil getGuideFileUrlUsingClubPostion clubPosition:: " + clubPosition);

        String _fileName;
        switch (clubPosition){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                _fileName = "driver.json";
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                _fileName = "i7.json";
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                _fileName = "sw.json";
                break;
            default:
                _fileName = "driver.json";
                break;
        }

        SwingTalkLog.d(TAG, "GetProSwingPathUtil getGuideFileUrlUsingClubPostion _fileName:: " + _fileName);

        return _fileName;
    }

    public String getGuideFileUrlUsingClubString(String clubString) {

        // The input is only logged. The method returns null for every argument, so callers must
        // handle null.
        SwingTalkLog.d(TAG, "GetProSwingPathUtil getGuideFileUrlUsingClubString clubString:: " + clubString);

        return null;
    }

    /**
     * Groups differently from getGuideFileUrlUsingClubPostion: only 0 gives driver, 1–16 give i7
     * and 17–19 give sw. For example, position 15 gives i7.json here but sw.json there.
     */
    public String getGuideFileUrlUsingProClubPostion(int clubPosition) {

        SwingTalkLog.d(TAG, "GetProSwingPathUtil getGuideFileUrlUsingClubPostion clubPosition:: " + clubPosition);

        String _fileName;
        switch (clubPosition){
            case 0:
                _fileName = "driver.json";
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                _fileName = "i7.json";
                break;
            case 17:
            case 18:
            case 19:
                _fileName = "sw.json";
                break;
            default:
                _fileName = "driver.json";
                break;
        }

        SwingTalkLog.d(TAG, "GetProSwingPathUtil getGuideFileUrlUsingClubPostion _fileName:: " + _fileName);

        return _fileName;
    }
}

/*
 * Builds the image name for a swing as "club_grip_flight" through a singleton that reads the
 * user's grip from shared preferences and the flight-name array from resources. For example, club
 * position 9, no stored grip and flight type 1 give "i_r_" followed by the array's first entry.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.util.Log;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingResultJson;

// 받아온 스윙데이터로 Club별로 타격이미지용 파일명을 찾아낸다
public class GetSwingImgUtil {
    private static final String TAG = "GetSwingImgUtil";
    private static volatile GetSwingImgUtil mGetSwingImgUtil = null;
    private GetSwingImgUtilListener mGetSwingImgUtilListener = null;
    /**
     * Set once, by the first getInstance call, and used to reach the string-array resource.
     */
    private static Context mContext = null;

    private GetSwingImgUtil(Context context) {
        mContext = context;
    }


    public static GetSwingImgUtil getInstance(Context context) {
        if (mGetSwingImgUtil == null) {
            synchronized (GetSwingImgUtil.class) {
                if (mGetSwingImgUtil == null) {
                    mGetSwingImgUtil = new GetSwingImgUtil(context);
                }
            }
        }
        Log.d(TAG, "mGetSwingImgUtil -uniqueInstance " + mGetSwingImgUtil);
        return mGetSwingImgUtil;
    }

    // 클럽 종류_그립_구질 형식의 이미지 이름을 만든다
    public String calSwingMotionImg(int clubpostion, SwingResultJson swingDataResult) {
        Log.d(TAG,  "SwingAnalysisFrag calSwingMotionImg");
        StringBuilder _swingMotionImgName = new StringBuilder();

        Log.d(TAG,  "SwingAnalysisFrag calSwingMotionImg clubpostion " + clubpostion);
        switch (clubpostion) {
            case 0:
                _swingMotionImgName.append("d");
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                _swingMotionImgName.append("w");
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                _swingMotionImgName.append("i");
                break;
            case 20:
                _swingMotionImgName.append("p");
                break;
            default:
                _swingMotionImgName.append("d");
                break;
        }

        _swingMotionImgName.append("_");
        Log.d(TAG,  "SwingAnalysisFrag calSwingMotionImg FIRST " + _swingMotionImgName);

        String _userGrip = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);
        // A missing grip, or the text "null", counts as right-handed.
        if (_userGrip == null || _userGrip.equals("null")) {
            _userGrip = "R";
        }

        Log.d(TAG,  "SwingAnalysisFrag calSwingMotionImg _userGrip " + _userGrip);
        // Only exactly "L" selects "l", and every other value yields "r".
        if (_userGrip.equals("L")) {
            _swingMotionImgName.append("l");
        } else {
            _swingMotionImgName.append("r");
        }

        _swingMotionImgName.append("_");
        Log.d(TAG,  "SwingAnalysisFrag calSwingMotionImg SECOND " + _swingMotionImgName);

        String _swingTypeImgNameArr[] = mContext.getResources().getStringArray(R.array.swingmotion_img_club);

        int _swingFlightType = swingDataResult.getEtc_data().getBallFlightType();
        Log.d(TAG,  "SwingAnalysisFrag calSwingMotionImg _swingFlightType " + _swingFlightType);
        // The flight type is 1-based, so type 3 reads index 2, and it must lie between 1 and the
        // array length.
        _swingMotionImgName.append(_swingTypeImgNameArr[_swingFlightType-1]);
        Log.d(TAG,  "SwingAnalysisFrag calSwingMotionImg FULL " + _swingMotionImgName);

        return _swingMotionImgName.toString();
    }


    public interface GetSwingImgUtilListener {
        void complete();
    }

    public void setOnGetSwingImgUtilListener(final GetSwingImgUtil.GetSwingImgUtilListener listener) {
        mGetSwingImgUtilListener = listener;
    }

}

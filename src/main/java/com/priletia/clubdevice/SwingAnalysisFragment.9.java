package com.priletia.clubdevice;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.Fragment;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import java.util.ArrayList;

/**
 * Fragment that shows one swing analysis and finds its neighbours, like state and best swing for
 * the selected club.
 */
public class SwingAnalysisFragment extends Fragment implements IFragment {

    private static String TAG = "SwingAnalysisFragment";

    private ArrayList<SwingAnalysisHistoryData> mSwingAnalysisHistoryDataList;
    private int mSelectClub;
    /**
     * Volatile because it is read from the search thread.
     */
    private volatile boolean IsBlank;
    private String mStartFragment;
    private Thread mPrevNextDataSearchThread;
    private Cursor mGetCurrentDataInfoInSwingViewCursor;
    private Activity mActivity;
    private String mFileCount;
    private int mFileClubType;
    private String mFileDateDbType;
    private String mFileUrl;
    private String mFileName;
    private SwingAnalysisHistoryData mCurrentSwingData;
    private String mFileShotId;
    private String mFileShotTime;
    private SendMassgeHandler mMsgHandler;

    private DatabaseUtil.DatabaseSwingAnalUtilListeners DBUtilListen;

    // Loads the swing list in the background, then resolves the current swing's
    // position, like state and best swing id.
    private void startPrevNextDataSearchThread() {
        // Only one search thread is kept; the previous one is interrupted before its field is
        // replaced.
        if (mPrevNextDataSearchThread != null) {
            mPrevNextDataSearchThread.interrupt();
        }
        mPrevNextDataSearchThread = new Thread() {
            @Override
            public void run() {
                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread");
                try {
                    SwingTalkLog.d(
                            TAG,
                            "SwingAnalysis mPrevNextDataSearchThread mIsBlank: " + IsBlank
                                    + " filename: " + mFileName + " fileurl: " + mFileUrl);

                    SwingTalkLog.d(TAG,
                            "SwingAnalysis mPrevNextDataSearchThread mIsBlank = false mFileClubType: "
                                    + mFileClubType + " mFileDateDbType: " + mFileDateDbType);
                    // The half-second pause comes before the list is replaced; an interrupt during
                    // it throws, skips the load and goes straight to finally.
                    Thread.sleep(500);

                    // The old list is emptied and dropped before the query, so on failure the
                    // field stays null rather than holding a stale list.
                    if (mSwingAnalysisHistoryDataList != null) {
                        mSwingAnalysisHistoryDataList.clear();
                        mSwingAnalysisHistoryDataList = null;
                    }

                    mSwingAnalysisHistoryDataList = getDataInfoInSwingView(mFileClubType,
                            mFileDateDbType);

                    SwingTalkLog.d(TAG,
                            "SwingAnalysis mPrevNextDataSearchThread size: "
                                    + mSwingAnalysisHistoryDataList.size());

                } catch (Exception e) {
                    SwingTalkLog.e(e, TAG,
                            "SwingAnalysis mPrevNextDataSearchThread Dead: " + e.toString());
                } finally {
                    SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread Finish");

                    // The cursor is closed and cleared here whether or not the load succeeded.
                    if (mGetCurrentDataInfoInSwingViewCursor != null) {
                        mGetCurrentDataInfoInSwingViewCursor.close();
                        mGetCurrentDataInfoInSwingViewCursor = null;
                    }

                    // Clears the field so the next call to startPrevNextDataSearchThread starts a
                    // fresh thread; the interrupt here only sets this thread's own interrupt flag
                    // and does not stop the rest of this block.
                    if (mPrevNextDataSearchThread != null) {
                        mPrevNextDataSearchThread.interrupt();
                        mPrevNextDataSearchThread = null;
                    }

                    // The lookup key joins the file url and file name with "^_"; it runs in
                    // finally, so it happens even when loading the list threw or the thread was
                    // interrupted during the sleep.
                    mCurrentSwingData = DatabaseUtil.getInstance(mActivity)
                            .getSwingAnalysisHistoryDbUsingFileUrl(mFileUrl + "^_" + mFileName);

                    if (mCurrentSwingData != null) {
                        mFileShotId = mCurrentSwingData.getmSwingId();
                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread mFileShotId "
                                        + mFileShotId);
                        // Position is only resolved when the list loaded and is non-empty; message
                        // 22 is still sent either way.
                        if (mSwingAnalysisHistoryDataList != null
                                && mSwingAnalysisHistoryDataList.size() > 0) {
                            SwingTalkLog
                                    .d(TAG,
                                            "SwingAnalysis mPrevNextDataSearchThread mFileCount: "
                                                    + mFileCount);
                            // When opened from the swing analysis screen the position comes from
                            // mFileCount; from any other screen it is found by matching the shot
                            // id in the loaded list.
                            if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
                                // mFileCount must parse as an integer or this throws
                                // NumberFormatException; the +1 turns it into a 1-based position,
                                // e.g. "4" becomes "5".
                                int _swingCurrentCount = Integer.parseInt(mFileCount) + 1;
                                SwingTalkLog.d(
                                        TAG,
                                        "SwingAnalysis mPrevNextDataSearchThread _swingCurrentCount: "
                                                + _swingCurrentCount);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList,
                                        Integer.toString(_swingCurrentCount));
                            } else {
                                SwingTalkLog.d(
                                        TAG,
                                        "SwingAnalysis mPrevNextDataSearchThread shotid: "
                                                + mSwingAnalysisHistoryDataList.get(0)
                                                        .getmSwingId());

                                // Position is 1-based. If mFileShotId is not in the list the loop
                                // ends at size() + 1, so setPrevNextSwingData then receives a
                                // position one past the last entry.
                                int _currnetFileCountInList = 1;
                                while (_currnetFileCountInList <= mSwingAnalysisHistoryDataList
                                        .size()) {
                                    if (mFileShotId.equals(mSwingAnalysisHistoryDataList.get(
                                            _currnetFileCountInList - 1).getmSwingId())) {
                                        break;
                                    } else {
                                        _currnetFileCountInList++;
                                    }
                                }
                                SwingTalkLog.d(
                                        TAG,
                                        "SwingAnalysis mPrevNextDataSearchThread _currnetFileCountInList: "
                                                + _currnetFileCountInList);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList,
                                        Integer.toString(_currnetFileCountInList));
                            }
                        }

                        mMsgHandler.sendEmptyMessage(22);

                        String _isLikeString = mCurrentSwingData.getmLikeSwing();
                        mFileShotTime = mCurrentSwingData.getmSwingDate();

                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread _isLikeString "
                                        + _isLikeString);

                        // Message 16 marks the swing as liked and 17 as not liked; any value other
                        // than "Y" counts as not liked.
                        if (_isLikeString.equals("Y")) {
                            mMsgHandler.sendEmptyMessage(16);
                        } else {
                            mMsgHandler.sendEmptyMessage(17);
                        }

                        // The listener is registered before the best swing query, so it is in
                        // place for any callback from that call.
                        DatabaseUtil.getInstance(mActivity).setOnDatabaseSwingAnalUtilListeners(
                                DBUtilListen);

                        String _bestSwingId = DatabaseUtil.getInstance(mActivity)
                                .getSwingIdBestSwingHistoryDb(mSelectClub);

                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread mSelectClub "
                                        + mSelectClub);
                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread _bestSwingId "
                                        + _bestSwingId);
                    } else {
                        // With no stored row for this file, only the not-liked message is sent and
                        // the position, message 22 and best swing steps are skipped.
                        mMsgHandler.sendEmptyMessage(17);
                    }

                }
            }
        };
        mPrevNextDataSearchThread.start();
    }

}

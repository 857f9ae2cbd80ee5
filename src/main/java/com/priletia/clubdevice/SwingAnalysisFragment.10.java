package com.priletia.clubdevice;

import android.app.Activity;
import android.database.Cursor;
import android.support.v4.app.Fragment;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.TickPlayer;
import java.util.ArrayList;

public class SwingAnalysisFragment extends Fragment implements IFragment {
    private static String TAG = "SwingAnalysisFragment";

    private boolean            isOnStop;

    private String             mStartFragment;

	private Activity           mActivity;

	private SendMassgeHandler  mMsgHandler;

    private Cursor             mGetCurrentDataInfoInSwingViewCursor;

    private ArrayList<SwingAnalysisHistoryData> mSwingAnalysisHistoryDataList;

    private Thread             mPrevNextDataSearchThread;

    private int mFileClubType;

    private String mFileName,mFileUrl,mFileCount,mFileDateDbType,mFileShotId,mFileShotTime;

    private SwingAnalysisHistoryData     mCurrentSwingData;

    private DatabaseUtil.DatabaseSwingAnalUtilListeners DBUtilListen;

    private TickPlayer mMetronomeTickPlayer;
	private boolean mExistedMetronomeRunning;
	private boolean mMetronomeRunning;
	private volatile boolean IsBlank;
	private int mSelectClub;

	/**
	 * Runs the previous/next lookup off the UI thread; isnext is never read here, so direction
	 * comes only from the mFile* fields set before the call.
	 */
	private void setPrevNextDataSearchThread(final boolean isnext){
        // Only one search may be live; interrupting the old thread cuts its 500 ms sleep short,
        // which sends it to its finally block.
        if (mPrevNextDataSearchThread != null) mPrevNextDataSearchThread.interrupt();
        mPrevNextDataSearchThread = new Thread(){
            @Override
            public void run() {
                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread");
                try{
                    SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread mIsBlank: "+IsBlank+
                            " filename: "+mFileName + " fileurl: "+mFileUrl);

                    SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread mIsBlank = false mFileClubType: "+
                            mFileClubType + " mFileDateDbType: "+mFileDateDbType);

					// The pause lets rapid repeated calls cancel this thread before it queries the
					// database.
					Thread.sleep(500);

                    // Drops the old list before the query so a failed query leaves the field null
                    // and the size check below skips prev/next setup.
                    if (mSwingAnalysisHistoryDataList != null){ mSwingAnalysisHistoryDataList.clear(); mSwingAnalysisHistoryDataList = null; }
					mSwingAnalysisHistoryDataList = getDataInfoInSwingView(mFileClubType, mFileDateDbType);

                }catch(Exception e){
                    SwingTalkLog.e(e, TAG, "SwingAnalysis mPrevNextDataSearchThread Dead: "+e.toString());
				}finally {
					SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread Finish");

                    // The finally block runs even after an interrupt or a query failure, so the
                    // cursor is always closed and the shot details are always reloaded.
                    if (mGetCurrentDataInfoInSwingViewCursor != null){
                        mGetCurrentDataInfoInSwingViewCursor.close();
                        mGetCurrentDataInfoInSwingViewCursor = null;
                    }
                    // Clears the shared thread reference so the next call starts clean; this also
                    // interrupts itself, which a later sleep would see.
                    if (mPrevNextDataSearchThread != null) { mPrevNextDataSearchThread.interrupt(); mPrevNextDataSearchThread = null; }

                    // The lookup key joins url and name with "^_", for example "dir" and "a.mp4"
                    // give "dir^_a.mp4".
                    mCurrentSwingData = DatabaseUtil.getInstance(mActivity).getSwingAnalysisHistoryDbUsingFileUrl(mFileUrl + "^_" + mFileName);
                    if(mCurrentSwingData != null){
                        mFileShotId = mCurrentSwingData.getmSwingId();
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread mFileShotId " + mFileShotId);
                        if (mSwingAnalysisHistoryDataList != null && mSwingAnalysisHistoryDataList.size() > 0){
                            SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread mFileCount: "+mFileCount);
                            if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
                                // mFileCount is zero-based here and becomes a one-based position,
                                // so "4" gives 5; a non-numeric or null value throws and ends the
                                // thread.
                                int _swingCurrentCount = Integer.parseInt(mFileCount) + 1;
                                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread _swingCurrentCount: " + _swingCurrentCount);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList, Integer.toString(_swingCurrentCount));
                            }else {
                                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread shotid: " + mSwingAnalysisHistoryDataList.get(0).getmSwingId());
                                // 1-based position of the current shot in the list
                                int _currnetFileCountInList = 1;
                                // Finds the 1-based position of the current shot; if no id
                                // matches, the loop ends at size() + 1, one past the last entry.
                                for (; _currnetFileCountInList <= mSwingAnalysisHistoryDataList.size(); _currnetFileCountInList++) {
                                    if (mFileShotId.equals(mSwingAnalysisHistoryDataList.get(_currnetFileCountInList - 1).getmSwingId())) break;
                                }
                                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread _currnetFileCountInList: " + _currnetFileCountInList);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList, Integer.toString(_currnetFileCountInList));
                            }
                        }
                        // Message 22 is sent whether or not the list loaded, once shot data
                        // exists.
                        mMsgHandler.sendEmptyMessage(22);
                        String _isLikeString = mCurrentSwingData.getmLikeSwing();
                        mFileShotTime = mCurrentSwingData.getmSwingDate();
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread _isLikeString " + _isLikeString);
                        // Only an exact "Y" counts as liked; a null value throws here.
                        if(_isLikeString.equals("Y")){

                            mMsgHandler.sendEmptyMessage(16);
                        }else{

                            mMsgHandler.sendEmptyMessage(17);
                        }

                        DatabaseUtil.getInstance(mActivity).setOnDatabaseSwingAnalUtilListeners(DBUtilListen);
                        String _bestswingid = DatabaseUtil.getInstance(mActivity).getSwingIdBestSwingHistoryDb(mSelectClub);
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread mSelectClub " + mSelectClub);
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread _bestSwingId " + _bestswingid);

                    }else{
                        // Without a stored record the shot is shown as not liked.
                        mMsgHandler.sendEmptyMessage(17);
                    }
                    if(20 == mSelectClub){
                        SwingTalkLog.d(TAG,"SwingAnalysis onResume mMetronomeRunning:: "+mMetronomeRunning+" mExistedMetronomeRunning:: "+mExistedMetronomeRunning);
                        SwingTalkLog.d(TAG, "SwingAnalysis onResume isOnStop:: " + isOnStop);
                        // Resumes the metronome only when it was running before and the fragment
                        // has been stopped.
                        if(mExistedMetronomeRunning && (mMetronomeTickPlayer != null) && isOnStop){
                            changeMetronomeState();
                        }
                    }
                }
            }
        };
        mPrevNextDataSearchThread.start();
    }

}

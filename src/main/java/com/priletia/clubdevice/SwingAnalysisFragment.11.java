package com.priletia.clubdevice;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.ClubTypeUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.view.PutterView;

import java.io.File;
import java.util.ArrayList;

public class SwingAnalysisFragment extends Fragment implements IFragment {
    private static String TAG = "SwingAnalysisFragment";
    public static SwingSurfaceView mSwingSurfaceView = null;
    private Activity mActivity;
    private PutterView mPutterView;
    private SwingAnalysisHistoryData mNextSwingDataInstance;
    private SwingAnalysisHistoryData mPrevSwingDataInstance;
    private Cursor mGetCurrentDataInfoInSwingViewCursor;
    private SendMassgeHandler mMsgHandler;
    private String mFileSortClubType;
    private String mFileCount;
    private String mIsAll;
    private int mSelectClub;


    private ArrayList<SwingAnalysisHistoryData> getDataInfoInSwingView(int fileClubType, String fileDate) {
        SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView ");
        String _clubType = null;
        ArrayList<SwingAnalysisHistoryData> localItemList = null;
        // Non-short-circuit "|" evaluates both sides; a negative club index or a null date means
        // there is nothing to look up, so the method returns null.
        boolean fileCheck = (fileClubType < 0) | (fileDate == null);

        if (fileCheck) {
            return null;
        }
        if (mActivity != null) {
            // clubList is indexed directly by fileClubType, so a value at or past the array length
            // throws ArrayIndexOutOfBoundsException; only negatives are rejected above.
            String[] clubList =  mActivity.getResources().getStringArray(R.array.club_list_save);;
            _clubType = clubList[fileClubType];
            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView fileClubType " + fileClubType);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView _clubType " + _clubType);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView fileDate " + fileDate);

            ContentResolver _resolver = mActivity.getContentResolver();
            String favoriteResult = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT);

            // When mIsAll is "true" the date filter is dropped, so every branch below takes its
            // no-date query and returns swings from all days.
            if (!TextUtils.isEmpty(mIsAll) && mIsAll.equals("true")){
                fileDate = null;
            }

            // 좋아요 결과 선택 했을 때
            if (favoriteResult.equals("true")) {
                // 좋아요 결과 선택 했을 때 ALL
                if (mFileSortClubType.equals("All")) {
                    // fileDate matches with LIKE "date %", so a stored swingdate such as
                    // "2020-01-05 10:11:12" matches fileDate "2020-01-05"; the space keeps a
                    // shorter prefix from matching other days.
                    if (TextUtils.isEmpty(fileDate)) {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swinglikeswing = ? ", new String[]{"Y"}, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingdate LIKE ? AND  swinglikeswing = ? ", new String[]{fileDate + " %", "Y"}, "swingdate asc");
                    }
                }
                // 좋아요 결과 선택 했을 때 특정 클럽
                else {
                    if (TextUtils.isEmpty(fileDate)) {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingclub = ? AND swinglikeswing = ? ", new String[]{_clubType, "Y"}, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingclub = ? AND swingdate LIKE ? AND swinglikeswing = ? ", new String[]{_clubType, fileDate + " %", "Y"}, "swingdate asc");
                    }
                }
            }
            // 좋아요 결과 선택 하지 않았을 때
            else {
                // 좋아요 결과 선택 하지 않았을 때 ALL
                if (mFileSortClubType.equals("All")) {
                    if (TextUtils.isEmpty(fileDate)) {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null, null, null, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null, "swingdate LIKE ? ", new String[]{fileDate + " %"}, "swingdate asc");
                    }
                }
                // 좋아요 결과 선택 하지 않았을 때 특정 클럽
                else {
                    if (TextUtils.isEmpty(fileDate)) {
                        // Here the club is matched with LIKE and no wildcard, so it acts as an
                        // exact match except that LIKE may ignore case, unlike "=" in the other
                        // club queries.
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingclub LIKE ? ", new String[]{_clubType}, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null, "swingclub = ? AND swingdate LIKE ?", new String[]{_clubType, fileDate + " %"}, "swingdate asc");
                    }
                }

            }

            // getCount() runs before the null check below, so a null cursor from the resolver
            // throws here.
            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView dbSearch Count: " + mGetCurrentDataInfoInSwingViewCursor.getCount());

            // Rows come ordered by swingdate ascending; that order sets the list index that
            // setPrevNextSwingData treats as position.
            if (mGetCurrentDataInfoInSwingViewCursor != null){
                // An empty result returns null, not an empty list, so callers see the same value
                // as a rejected input.
                if (mGetCurrentDataInfoInSwingViewCursor.getCount() > 0){
                    localItemList = new ArrayList<SwingAnalysisHistoryData>();
                    mGetCurrentDataInfoInSwingViewCursor.moveToFirst();
                    SwingAnalysisHistoryData swingAnalData;
                    do {
                        swingAnalData = new SwingAnalysisHistoryData(mGetCurrentDataInfoInSwingViewCursor);
                        localItemList.add(swingAnalData);
                    } while (mGetCurrentDataInfoInSwingViewCursor.moveToNext());

                    SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView dbSearch END");

                    return localItemList;
                }
            }
        }

        return null;
    }

    /**
     * Picks the neighbours of the current swing in fileList and posts handler messages 8 to 11
     * with a 100 ms delay so the view can update its prev and next controls.
     */
    private void setPrevNextSwingData(ArrayList<SwingAnalysisHistoryData> fileList, String fileCount) {
        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData");
        int _position = -1;
        int _fileSize = fileList != null ? fileList.size() : 0;
        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData fileCount " + fileCount);

        if ((fileCount != null) & (fileList != null)) {
            if (1 < _fileSize) {
                // fileCount is taken as 1-based, so fileCount "3" gives index 2. A value that is
                // not a number throws NumberFormatException, and one outside 1..size leaves a
                // position that no branch below handles or that indexes out of range.
                _position = Integer.parseInt(fileCount) - 1;
            }else if (1 == _fileSize) {
                // With a single item the given fileCount is ignored and the one entry is used.
                _position = 0;
            }
        }

        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position " + _position);
        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _fileSize " + _fileSize);

        // The first item has no previous swing, so only a next one can be set.
        if (_position == 0) { // 가장 위에 있을때
            mMsgHandler.sendEmptyMessageDelayed(8, 100);
            if (mNextSwingDataInstance != null) {
                mNextSwingDataInstance = null;
            }
            if (_fileSize > 1) {
                mNextSwingDataInstance = fileList.get(_position + 1);
            }

            // A one-item list reaches here with no next swing, so both directions end up with no
            // neighbour.
            if (mNextSwingDataInstance == null){
                mMsgHandler.sendEmptyMessageDelayed(9, 100);
            } else {
                SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position FIRST  next: " + mNextSwingDataInstance.getmSwingId());
                mMsgHandler.sendEmptyMessageDelayed(11, 100);
            }
        } else if (_fileSize - 1 == _position) { // 가장 밑에 있을때
            mMsgHandler.sendEmptyMessageDelayed(10, 100);
            mMsgHandler.sendEmptyMessageDelayed(9, 100);
            if (mPrevSwingDataInstance != null) {
                mPrevSwingDataInstance = null;
            }
            mPrevSwingDataInstance = fileList.get(_position - 1);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position LAST prev: " + mPrevSwingDataInstance.getmSwingId());

            if (mPrevSwingDataInstance == null){
                mMsgHandler.sendEmptyMessageDelayed(8, 100);
            } else {
                mMsgHandler.sendEmptyMessageDelayed(10, 100);
            }
        } else if ((_position < _fileSize) & (-1 < _position)) { // 중간에 있을때
            mMsgHandler.sendEmptyMessageDelayed(10, 100);
            mMsgHandler.sendEmptyMessageDelayed(11, 100);
            if (mPrevSwingDataInstance != null) {
                mPrevSwingDataInstance = null;
            }
            if (mNextSwingDataInstance != null) {
                mNextSwingDataInstance = null;
            }
            mPrevSwingDataInstance = fileList.get(_position - 1);
            mNextSwingDataInstance = fileList.get(_position + 1);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position MID prev: " + mPrevSwingDataInstance.getmSwingId());
            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position MID next: " + mNextSwingDataInstance.getmSwingId());
        } else if (-1 == _position){ // 위치 정보를 받지 못했을때
            mMsgHandler.sendEmptyMessageDelayed(8, 100);
            mMsgHandler.sendEmptyMessageDelayed(9, 100);
            mPrevSwingDataInstance = null;
            mNextSwingDataInstance = null;

            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position FAIL");
        }
    }

    /**
     * Both the static surface view and its renderer may be null; reset only runs when both exist.
     */
    private void resetSwingSurfaceViewRenderer(){
        if (mSwingSurfaceView != null) {
            if (mSwingSurfaceView.mRenderer != null) {
                mSwingSurfaceView.mRenderer.reset();
            }
        }
    }

    /**
     * Opens the previous swing. Its motion file is used when it exists locally; otherwise the data
     * is requested from the network.
     */
    private void showPrevSwingData(){
        SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData");
        boolean isExistFile = false;
        String rowFileUrl, _fileUrl, _fileName, _fileDate, _fileDbDate, _fileCount, _fileSwingDate, _fileSwingId, _fileShotId, _fileClubTypeString;
        int _fileClubType;
        String[] _fileInfos, _fileDbDates;

        // Playback is paused first, even when there is no previous swing to show.
        pause3dSwingMotion();

        if (mPrevSwingDataInstance == null) {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData mPrevSwingDataInstance NON");
        } else {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData mPrevSwingDataInstance EXIST");
            if (mActivity != null) {
                ((BaseActivity)mActivity).showProgressDialog();
            }

            rowFileUrl = mPrevSwingDataInstance.getmRowFile();
            _fileSwingId = mPrevSwingDataInstance.getmSwingId();
            _fileClubTypeString = mPrevSwingDataInstance.getmClub();
            _fileSwingDate = mPrevSwingDataInstance.getmSwingDate();

            _fileClubType = ClubTypeUtil.getInstance(mActivity).switchSaveClubTypeDBStringToInt(_fileClubTypeString);
            _fileShotId = mPrevSwingDataInstance.getmSwingId();

            // A stored string "null" counts as no file, and the method returns without hiding the
            // progress dialog shown above.
            if (rowFileUrl != null && !rowFileUrl.equals("null")) {
                // Only paths under "/swinganalysis/" are treated as local files; any other value
                // is passed to the download request.
                if (rowFileUrl.contains("/swinganalysis/")) {
                    File file = new File(rowFileUrl);
                    isExistFile = file.exists();
                } else {
                    SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist - Go ServerDown ");
                    requestGettingSwingAnalysisData(rowFileUrl, _fileSwingId, _fileSwingDate);
                    return;
                }
            } else {
                return;
            }

            if (isExistFile) {
                // The raw file value holds the directory and file name joined by "^_", so without
                // that separator _fileInfos[1] throws ArrayIndexOutOfBoundsException.
                _fileInfos = rowFileUrl.split("\\^_");
                _fileUrl = _fileInfos[0];
                _fileName = _fileInfos[1];

                // swingdate is stored as "date time"; only the date part before the space is used.
                _fileDbDates = mPrevSwingDataInstance.getmSwingDate().split("\\ ");
                _fileDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(_fileDbDates[0]);

                _fileDbDate = _fileDbDates[0];
                _fileCount = mPrevSwingDataInstance.getmTodayCount();

                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileUrl  " + _fileUrl);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileName " + _fileName);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileDbDate " + _fileDbDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileDate " + _fileDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileClubType " + _fileClubType);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileCount " + _fileCount);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileSwingDate " + _fileSwingDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileShotId " + _fileShotId);
                // Non-short-circuit "&" is harmless here because both sides are plain null tests.
                if ((_fileName != null) & (_fileUrl != null)) {
                    SwingMotionFileObject motionObject = new SwingMotionFileObject<>(_fileUrl, _fileName);
                    motionObject.setClubType(_fileClubType);
                    motionObject.setDate(_fileDbDate);
                    motionObject.setCount(_fileCount);
                    motionObject.setSortType(mFileSortClubType);
                    motionObject.setNextprevType(true);
                    motionObject.setShotId(_fileShotId);
                    motionObject.setPostion(mFileCount);
                    if (mActivity != null) {
                        resetSwingSurfaceViewRenderer();
                        // Club value 20 uses the putter view, whose state is cleared and marked as
                        // ended before the new swing is shown.
                        if(20 == mSelectClub &&
                           null != mPutterView){
                            mPutterView.clearExistData(true,true);
                            mPutterView.setIsPlayEnd(true);
                            mPutterView.setIsPutterPlay(false);
                        }

                        ((BaseActivity)mActivity).showSwingFragmentWithSwingDataAtStatistics(motionObject, null, _fileClubType);
                    }
                }
            } else {
                SwingTalkLog.d(TAG , "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist ");
                // The path looks local but the file is missing, so the database record is
                // requested rather than the raw swing data.
                requestGettingSwingAnalysisDbData(rowFileUrl, _fileSwingId, _fileSwingDate);
            }
        }
    }

    /**
     * Mirrors showPrevSwingData for the next swing; the same file and date format rules apply.
     */
    private void showNextSwingData() {
        SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData");
        boolean isExistFile = false;
        String rowFileUrl, _fileUrl, _fileName, _fileDate, _fileDbDate, _fileCount, _fileSwingDate, _fileShotId, _fileSwingId, _fileClubTypeString;
        int _fileClubType;
        String[] _fileInfos, _fileDbDates;

        pause3dSwingMotion();

        if (mNextSwingDataInstance == null) {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData mNextSwingDataInstance NON");
        } else {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData mNextSwingDataInstance EXIST");
            if (mActivity != null) {
                ((BaseActivity)mActivity).showProgressDialog();
            }

            rowFileUrl = mNextSwingDataInstance.getmRowFile();
            _fileSwingId = mNextSwingDataInstance.getmSwingId();
            _fileClubTypeString = mNextSwingDataInstance.getmClub();
            _fileSwingDate = mNextSwingDataInstance.getmSwingDate();
            _fileShotId = mNextSwingDataInstance.getmSwingId();
            _fileClubType = ClubTypeUtil.getInstance(mActivity).switchSaveClubTypeDBStringToInt(_fileClubTypeString);

            // As for the previous swing, a "null" string or a missing value returns with the
            // progress dialog still showing.
            if (rowFileUrl != null && !rowFileUrl.equals("null")) {
                if (rowFileUrl.contains("/swinganalysis/")) {
                    File file = new File(rowFileUrl);
                    isExistFile = file.exists();
                } else {
                    SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist - Go ServerDown ");
                    requestGettingSwingAnalysisData(rowFileUrl, _fileSwingId, _fileSwingDate);
                    return;
                }
            } else {
                return;
            }

            if (isExistFile) {
                _fileInfos = rowFileUrl.split("\\^_");
                _fileUrl = _fileInfos[0];
                _fileName = _fileInfos[1];

                _fileDbDates = mNextSwingDataInstance.getmSwingDate().split("\\ ");
                _fileDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(_fileDbDates[0]);

                _fileDbDate = _fileDbDates[0];
                _fileCount = mNextSwingDataInstance.getmTodayCount();

                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item_fileUrl  " + _fileUrl);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item_fileName " + _fileName);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileDbDate " + _fileDbDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileDate " + _fileDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileClubType " + _fileClubType);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileCount " + _fileCount);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item fileShotId " + _fileShotId);

                if ((_fileName != null) & (_fileUrl != null)) {
                    SwingMotionFileObject motionObject = new SwingMotionFileObject<>(_fileUrl, _fileName);
                    motionObject.setClubType(_fileClubType);
                    motionObject.setDate(_fileDbDate);
                    motionObject.setCount(_fileCount);
                    motionObject.setSortType(mFileSortClubType);
                    motionObject.setNextprevType(true);
                    motionObject.setShotId(_fileShotId);
                    motionObject.setPostion(mFileCount);
                    if (mActivity != null) {
                        resetSwingSurfaceViewRenderer();
                        if(20 == mSelectClub &&
                                null != mPutterView){
                            mPutterView.clearExistData(true,true);
                            mPutterView.setIsPlayEnd(true);
                            mPutterView.setIsPutterPlay(false);
                        }

                        ((BaseActivity)mActivity).showSwingFragmentWithSwingDataAtStatistics(motionObject, null, _fileClubType);
                    }
                }
            } else {
                SwingTalkLog.d(TAG , "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist ");
                requestGettingSwingAnalysisDbData(rowFileUrl, _fileSwingId, _fileSwingDate);
            }
        }
    }

    /**
     * A connection status of -1 means no network; in that case only a dialog is shown and nothing
     * is requested.
     */
    private void requestGettingSwingAnalysisDbData(String url, String shotId, String date) {
        if(NetworkCheckUtil.checkConnectionStatus(mActivity) != -1) {
            SwingTalkLog.d(TAG, "SwingAnalysisFrag requestGettingSwingAnalysisDbData ");
            SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisDbData(url, shotId, date);
        }else if(mActivity != null) {
            ((BaseActivity)mActivity).showDisconnectedNetworkDialog();
        }
    }

    /**
     * Same network check as above, but asks for the swing data itself instead of the database
     * record.
     */
    private void requestGettingSwingAnalysisData(String url, String shotId, String date) {
        if(NetworkCheckUtil.checkConnectionStatus(mActivity) != -1) {
            SwingTalkLog.d(TAG, "SwingAnalysisFrag requestGettingSwingAnalysisData ");
            SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisDataSwing(url, shotId, date);
        }else if(mActivity != null) {
            ((BaseActivity)mActivity).showDisconnectedNetworkDialog();
        }
    }


}

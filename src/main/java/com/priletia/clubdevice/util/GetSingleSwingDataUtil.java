/*
 * Fetches the raw data of a single swing through a singleton that remembers the latest request,
 * meaning the file URL, swing id and date, in instance fields. requestGettingData chooses a path.
 * A "/swinganalysis/" path whose file is missing locally goes first through a DB-record download.
 * Any other non-null path is downloaded directly. Both paths run through SwingTalkDataSyncUtil,
 * whose callbacks land in the listener field. A DB success feeds its returned data path into the
 * file download. A file success looks up the history record and resolves its club type. The
 * restart callbacks replay the stored request, so requestGettingData must have run first.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.util.Log;

import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;

import java.io.File;

public class GetSingleSwingDataUtil {
    private static final String TAG = "GetSingleSwingDataUtil";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile GetSingleSwingDataUtil mGetSingleSwingDataUtil = null;
    private GetSingleSwingDataUtilListener mGetSingleSwingDataUtilListener = null;
    /**
     * The constructor assigns this once, so every later getInstance call keeps the Context of the
     * first caller.
     */
    private static Context mContext = null;

    private String mRequestRowFileUrl = null;
    private String mRequestFileSwingId = null;
    private String mRequestFileSwingDate = null;

    private GetSingleSwingDataUtil(Context context) {
        mContext = context;
    }

    /**
     * The first check skips locking once the instance exists, and the second check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static GetSingleSwingDataUtil getInstance(Context context) {
        if (mGetSingleSwingDataUtil == null) {
            synchronized (GetSingleSwingDataUtil.class) {
                if (mGetSingleSwingDataUtil == null) {
                    mGetSingleSwingDataUtil = new GetSingleSwingDataUtil(context);
                }
            }
        }
        Log.d(TAG, "mGetSingleSwingDataUtil -uniqueInstance " + mGetSingleSwingDataUtil);
        return mGetSingleSwingDataUtil;
    }




    public interface GetSingleSwingDataUtilListener {
        void complete();
    }

    public void setOnGetSingleSwingDataUtilListener(final GetSingleSwingDataUtil.GetSingleSwingDataUtilListener listener) {
        mGetSingleSwingDataUtilListener = listener;
    }

    /**
     * Unpacks the history record's row-file URL, swing id and date, then delegates to
     * requestGettingData.
     */
    public void requestGettingDataUsingSwingAnalysisHistoryData(SwingAnalysisHistoryData _swingData) {
        String _requestRowFileUrl = _swingData.getmRowFile();
        String _requestSwingId = _swingData.getmSwingId();
        String requestSwingdate = _swingData.getmSwingDate();



        requestGettingData( _requestRowFileUrl,  _requestSwingId,  requestSwingdate);
        Log.d(TAG,  "GetSingleSwingDataUtil requestGettingDataUsingSwingAnalysisHistoryData _requestRowFileUrl: " + _requestRowFileUrl +
                " _requestSwingId:: " + _requestSwingId +
                " requestSwingdate: " + requestSwingdate);
    }



    /**
     * Each call overwrites the stored request fields, so the restart callbacks always replay the
     * most recent request of this shared instance.
     */
    public void requestGettingData(String _requestRowFileUrl, String _requestSwingId, String requestSwingdate) {

        if (mRequestRowFileUrl != null) {
            mRequestRowFileUrl = null;
        }
        if (mRequestFileSwingId != null) {
            mRequestFileSwingId = null;
        }

        mRequestRowFileUrl = _requestRowFileUrl;
        mRequestFileSwingId = _requestSwingId;
        mRequestFileSwingDate = requestSwingdate;

        Log.d(TAG,  "GetSingleSwingDataUtil requestGettingData mRequestRowFileUrl: " + mRequestRowFileUrl + " mRequestFileSwingId:: " + mRequestFileSwingId);
        // Skips both a null reference and the literal text "null", which can arrive when a missing
        // value was turned into a string.
        if (_requestRowFileUrl != null && !_requestRowFileUrl.equals("null")) {
            //파라미터의 URL을 먼저 읽어들인다 DB또는 파일서버
            if (_requestRowFileUrl.contains("/swinganalysis/")) {
                // Only the local file's existence is checked here, and the DB-record download is
                // started only when the file is missing.
                File file = new File(_requestRowFileUrl);

                if (!file.exists()) { //해당 파일이 없으면 서버에서 받는다
                    Log.d(TAG,  "GetSingleSwingDataUtil requestGettingData File is Not Exist - Go ServerDown ");
                    requestGettingSwingAnalysisDbData(_requestRowFileUrl, _requestSwingId, requestSwingdate);
                }



            } else {
                Log.d(TAG,  "GetSingleSwingDataUtil requestGettingData File ServerDown ");
                // Paths without "/swinganalysis/" are handed straight to the file download.
                requestGettingSwingAnalysisData(_requestRowFileUrl, _requestSwingId, requestSwingdate);

            }

        }
    }

    /**
     * The listener is registered again before each request so that the sync utility's callbacks
     * for this request come back to this instance.
     */
    private void requestGettingSwingAnalysisDbData(String url, String swingId, String swingdate) {
        Log.d(TAG,  "GetSingleSwingDataUtil requestGettingSwingAnalysisDbData ");

        SwingTalkDataSyncUtil.getInstance(mContext).setOnSwingTalkDataSyncUtilInUtilListeners(SwingTalkDataSyncUtilInUtilListene);
        SwingTalkDataSyncUtil.getInstance(mContext).getSwingAnalysisDbDataPrevNext(url,swingId,swingdate);
    }

    private void requestGettingSwingAnalysisData(String url, String swingId, String swingdate) {
        Log.d(TAG,  "GetSingleSwingDataUtil requestGettingSwingAnalysisData ");

        SwingTalkDataSyncUtil.getInstance(mContext).setOnSwingTalkDataSyncUtilInUtilListeners(SwingTalkDataSyncUtilInUtilListene);
        SwingTalkDataSyncUtil.getInstance(mContext).getSwingAnalysisDataPrevNext(url,swingId,swingdate);
    }

    /**
     * Resolves the history record for the downloaded path and swing id through DatabaseUtil,
     * converts its club string to an int club type, and logs the result.
     */
    private void getSwingDataForServerDownFile(String path, String swingId, String swingdate) {
        Log.d(TAG,  "GetSingleSwingDataUtil getSwingDataForServerDownFile ");

        SwingAnalysisHistoryData _swingAlaysisHistoryData = DatabaseUtil.getInstance(mContext).changeRowDataUrlSwingAnalysisDb(path, swingId);
        String _fileClubTypeString =    _swingAlaysisHistoryData.getmClub();
        // The club string from the record is mapped to its integer code by ClubTypeUtil.
        int _fileClubType = ClubTypeUtil.getInstance(mContext).switchSaveClubTypeDBStringToInt(_fileClubTypeString);

        Log.d(TAG,  "GetSingleSwingDataUtil getSwingDataForServerDownFile url "+  _swingAlaysisHistoryData.getmRowFile());
        Log.d(TAG,  "GetSingleSwingDataUtil getSwingDataForServerDownFile _fileClubTypeString "+  _fileClubTypeString);
        Log.d(TAG,  "GetSingleSwingDataUtil getSwingDataForServerDownFile _fileClubType "+  _fileClubType);
    }


    /**
     * Receives the results of both download stages and chains them: DB record, then data file,
     * then the club-type lookup.
     */
    SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInUtilListeners SwingTalkDataSyncUtilInUtilListene = new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInUtilListeners() {
        @Override
        public void restartGetSwingAnalysisDbData() {
            Log.d(TAG, "GetSingleSwingDataUtil restartGetSwingAnalysisDbData");
            Log.d(TAG,  "GetSingleSwingDataUtil restartGetSwingAnalysisDbData  mRequestRowFileUrl "+  mRequestRowFileUrl +  " mRequestFileSwingId "+ mRequestFileSwingId);
            // Replays the stored request because the sync utility passes no arguments when it asks
            // for a restart.
            requestGettingSwingAnalysisDbData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileSwingDate);
        }

        @Override
        public void restartGetSwingAnalysisData() {

            Log.d(TAG, "GetSingleSwingDataUtil restartGetSwingAnalysisData");
            Log.d(TAG,  "GetSingleSwingDataUtil restartGetSwingAnalysisData  mRequestRowFileUrl "+  mRequestRowFileUrl +  " mRequestFileSwingId "+ mRequestFileSwingId);
            requestGettingSwingAnalysisData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileSwingDate);
        }

        //SwingTalk DataSync Data Down Load
        @Override
        public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad downloadDBData, String _swingId, String swingdate) {
            Log.d(TAG, "GetSingleSwingDataUtil successGetSwingAnalysisDbData  file Db Data DownLoad OK");
            Log.d(TAG,  "GetSingleSwingDataUtil successGetSwingAnalysisDbData  downloadDBData.getData_path() "+   downloadDBData.getData_path() +  " _swingId "+ _swingId);
            // Stores the server-provided path so that a later restartGetSwingAnalysisData retries
            // with it instead of the original URL.
            mRequestRowFileUrl = downloadDBData.getData_path();
            requestGettingSwingAnalysisData(downloadDBData.getData_path(), _swingId,swingdate);
        }

        @Override
        public void successGetSwingAnalysisData(String _path, String _swingId, String swingdate) {
            Log.d(TAG, "GetSingleSwingDataUtil successGetSwingAnalysisData  file DownLoad OK");
            Log.d(TAG,  "GetSingleSwingDataUtil restartGetSwingAnalysisData  _path "+  _path +  " _swingId "+ _swingId);
            // This is the end of the chain, so the downloaded file's path and id go to the
            // database lookup.
            getSwingDataForServerDownFile(_path, _swingId, swingdate);
        }

        @Override
        public void occurTimeOut() {

        }

        @Override
        public void failGetSwingAnalysisDbData() {

        }

        @Override
        public void failGetSwingAnalysisData() {

        }

    };
}

/*
 * Moves swing records between the device and a remote server through a single shared instance. It
 * checks sync times, pages swing lists down and uploads swings, best swings, likes and deletions.
 * It also saves raw swing files to external storage and fetches counts, a terms or policy link and
 * a password-change request. Each public request method reads a base URL from preferences, writing
 * a default first when the stored text is "null", then appends a path from string resources,
 * queues a Volley or AsyncHttpClient request and reports back through the listener fields. In most
 * Volley error handlers, message text holding "Time" or status 408 means timeout, while text
 * holding "token" or status 400 or 421 to 423 asks the token refresher for a new token, tagged
 * with one of the START_SWRTUTIL_FUN codes. When that refresh succeeds, the refresh listener turns
 * the code back into a restart call on a listener or, for counts, reruns the request itself.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.database.Cursor;
import com.android.volley.RequestQueue;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import java.util.ArrayList;
import java.util.Date;
import android.content.ContentResolver;
import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.BaseActivity;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingDataSyncCheckJson;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.google.gson.Gson;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import org.json.JSONObject;
import android.text.TextUtils;
import com.priletia.clubdevice.data.SwingHistoryData;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataExListJson;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.priletia.clubdevice.data.SwingTalkStandardResponseJson;
import com.priletia.clubdevice.object.SwingSaveOptionData;
import com.priletia.clubdevice.volley.toolbox.CustomMultiPartRequestWithHeader;
import com.priletia.clubdevice.volley.toolbox.CustomStringRequestWithHeader;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import android.os.Environment;
import com.priletia.clubdevice.data.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import org.apache.http.Header;
import android.content.ContentValues;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleJson;
import com.priletia.clubdevice.provider.DatabaseBackupRestore;
import com.priletia.clubdevice.data.BestSwingListJson;
import android.util.Log;
import com.priletia.clubdevice.data.SwingCountJson;
import com.priletia.clubdevice.data.TermsPolicyDataResponseJson;

/**
 * Only one instance exists per process. The Context from the first getInstance call serves for
 * resources, the content resolver and every request queue, and all request state lives in the
 * instance fields below.
 */
public class SwingTalkDataSyncUtil {
	private static final String TAG = "SwingTalkDataSyncUtil";	
    /**
     * Function codes handed to the token refresher with each refresh request. The refresh listener
     * switches on the same numbers to pick what to replay, so every code must stay distinct and
     * each request method must pass its own code.
     */
    private final int START_SWRTUTIL_FUN_CHECKSWINGDATASYNC       = 0;
    private final int START_SWRTUTIL_FUN_SENDSWINGDATA            = 1;
    private final int START_SWRTUTIL_FUN_GETSINGLESWINGDATA       = 2;
    private final int START_SWRTUTIL_FUN_GETEXSWINGDATA           = 3;
    private final int START_SWRTUTIL_FUN_GETBESTSWINGSYNC         = 4;    
    private final int START_SWRTUTIL_FUN_GETSWINGTALKDATA         = 10;
    private final int START_SWRTUTIL_FUN_GETSWINGTALKDBDATA       = 11;
    private final int START_SWRTUTIL_FUN_GETSWINGTALKDATAPREVNEXT = 13;
    private final int START_SWRTUTIL_FUN_GETSWINGTALKDBDATAPREVNEXT = 14;
    private final int START_SWRTUTIL_FUN_SENDINGBESTSWING         = 12;  
    private final int START_SWRTUTIL_FUN_SENDINGLIKESWING    	  = 16;
    private final int START_SWRTUTIL_FUN_GETSWINGORTESTCOUNT  = 17;
	/**
	 * Declared volatile so that the double-checked locking in getInstance never hands another
	 * thread a half-built instance.
	 */
	private static volatile SwingTalkDataSyncUtil mSwingDataSyncUtilUniqueInstance = null;


	/**
	 * Set only once, by the constructor, so later getInstance calls with another Context keep
	 * using this one.
	 */
	private Context mContext = null;
	/**
	 * One slot per listener kind. Each setter replaces the slot, so only the last object
	 * registered for a kind receives events, and passing null silences that kind.
	 */
	private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners = null;
	private SwingTalkDataSyncUtilListenersAtMyStatistics mSwingTalkDataSyncUtilListenersAtMyStatistics = null;	
	private SwingTalkDataSyncUtilInSwingMotionListeners mSwingTalkDataSyncUtilInSwingMotionListeners = null;
	private SwingTalkDataSyncUtilInUtilListeners mSwingTalkDataSyncUtilInUtilListeners = null;
	private SwingTalkDataSyncUtilInMystatisticsListeners mSwingTalkDataSyncUtilInMystatisticsListeners = null;
	private SwingDeleteListener mSwingDeleteListener = null;
	private TermsPolicyListener mTermsPolicyListener = null;
	/**
	 * Shared token refresher obtained in the constructor. Request handlers call getSwingTalkToken
	 * on it with a function code when the server rejects the token.
	 */
	private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil = null;
	private SwingCountListenersAtMainFragListeners mSwingCountListenersAtMainFragListeners = null;
	private SwingCountListenersAtMenuListeners mSwingCountListenersAtMenuListeners = null;
	/**
	 * Parameters of the last single-mode download that was refused for its token. They are read
	 * back when the refresh succeeds and handed to restartGetSingleSwingData.
	 */
	private SwingDataDownParamObject mSwingDataDownParamObject = null;	
	/**
	 * Same as the field above, for ex-mode downloads. It is kept apart so each mode can wait for a
	 * refresh without losing the other mode's page.
	 */
	private SwingDataDownParamObject mExSwingDataDownParamObject = null;
	private SwingTalkDownloadSwingDataSingleListJson mDownloadData = null;
	/**
	 * Cursors used only inside the checkSwingDataSync response handler. Each is closed and set
	 * back to null there, either right after use or in the finally block.
	 */
	private Cursor  mSingleModeDataCursor = null;
	private Cursor  mExmodeDataCursor = null;
	/**
	 * Volley queues are created lazily, one per request kind, on first use. Uploads and deletes
	 * share mSendDataQueue, and server-record and count requests share mGetSwingAnalDbQueue. The
	 * sync check, likes, terms and password requests share the queue from getSharedRequestQueue.
	 */
	private RequestQueue mDownLoadSwingDataQueue = null;
	private RequestQueue mSendDataQueue = null;
	private RequestQueue mGetSwingAnalDbQueue = null;
	private RequestQueue mGetSwingAnalDbPrevNextQueue = null;
	private RequestQueue mSendBestSwingDataQueue = null;
	private RequestQueue mGetBestSwingQueue = null;	
	private RequestQueue mSharedRequestQueue = null;
	/**
	 * Mode of the last count request that was refused for its token. The refresh listener passes
	 * it back to getSwingAnalOrTestCount to rerun that request.
	 */
	private String mSwingCountMode = null;
	private String mDeleteid = null;
	private String mDeleteClutype = null;
	private String mDeletedate = null;

    // Once the token is refreshed, re-runs the request identified by the given function code.
    private SwingTalkRefreshTokenUtil.SwingTalkRefreshTokenUtilListeners SwingTalkRefreskTokenListene = new SwingTalkRefreshTokenUtil.SwingTalkRefreshTokenUtilListeners() {

		@Override
		public void successGettingSwingTalkAuth(int funName) {
			// Each case must match a code that some request passed to getSwingTalkToken. Most
			// cases only tell a listener to restart, leaving that listener to call the request
			// method again with its own arguments; the count case reruns the request right here.
			// Codes without a case fall to default, and nothing is replayed.
			switch (funName) {
			// Codes 0, 1, 4, 12 and 16 call the main listener without a null test, so it must be
			// registered before those requests go out.
			case START_SWRTUTIL_FUN_CHECKSWINGDATASYNC:
				mSwingTalkDataSyncUtilListeners.restartCheckingSwingDataSync();
				break;
			case START_SWRTUTIL_FUN_SENDSWINGDATA:
				mSwingTalkDataSyncUtilListeners.restartSendingSwingData();
				break;
			case START_SWRTUTIL_FUN_GETSINGLESWINGDATA:
				// Replays with the parameters of the refused request, kept per mode so that a
				// request of the other mode made meanwhile does not replace them.
				mSwingTalkDataSyncUtilListeners.restartGetSingleSwingData(mSwingDataDownParamObject);
				break;
			case START_SWRTUTIL_FUN_GETEXSWINGDATA:
				mSwingTalkDataSyncUtilListeners.restartGetExSwingData(mExSwingDataDownParamObject);
				break;
			case START_SWRTUTIL_FUN_GETBESTSWINGSYNC:
				mSwingTalkDataSyncUtilListeners.restartGettingBestSwingSync();
				break;
			// Code 10 is sent by both raw-file downloaders. Each of the three listener kinds below
			// that is set is asked to restart, not only the one whose download was refused.
			case START_SWRTUTIL_FUN_GETSWINGTALKDATA:
				if(null!=mSwingTalkDataSyncUtilListeners){
					mSwingTalkDataSyncUtilListeners.restartGetSwingAnalysisData();
				}
				if(null!=mSwingTalkDataSyncUtilListenersAtMyStatistics){
					mSwingTalkDataSyncUtilListenersAtMyStatistics.restartGetSwingAnalysisData();
				}
				if(null!=mSwingTalkDataSyncUtilInSwingMotionListeners){
					mSwingTalkDataSyncUtilInSwingMotionListeners.restartGetSwingAnalysisData();
				}
				break;
			// Code 11 comes only from getSwingAnalysisDbData. Like code 10, it reaches every set
			// listener of these three kinds, but not the util listener.
			case START_SWRTUTIL_FUN_GETSWINGTALKDBDATA:
				if(null!=mSwingTalkDataSyncUtilListeners){
					mSwingTalkDataSyncUtilListeners.restartGetSwingAnalysisDbData();
				}
				if(null!=mSwingTalkDataSyncUtilListenersAtMyStatistics){
					mSwingTalkDataSyncUtilListenersAtMyStatistics.restartGetSwingAnalysisDbData();
				}
				if(null!=mSwingTalkDataSyncUtilInSwingMotionListeners){
					mSwingTalkDataSyncUtilInSwingMotionListeners.restartGetSwingAnalysisDbData();
				}
				break;
			case START_SWRTUTIL_FUN_SENDINGBESTSWING:
				mSwingTalkDataSyncUtilListeners.restartSendingBestSwing();
				break;		
			// Codes 13 and 14 go only to the util listener, the one kind the prev/next requests
			// report to.
			case START_SWRTUTIL_FUN_GETSWINGTALKDATAPREVNEXT:
				if(null!=mSwingTalkDataSyncUtilInUtilListeners){
					mSwingTalkDataSyncUtilInUtilListeners.restartGetSwingAnalysisData();
				}
				break;
			case START_SWRTUTIL_FUN_GETSWINGTALKDBDATAPREVNEXT:
				if(null!=mSwingTalkDataSyncUtilInUtilListeners){
					mSwingTalkDataSyncUtilInUtilListeners.restartGetSwingAnalysisDbData();
				}
				break;
			case START_SWRTUTIL_FUN_SENDINGLIKESWING:
				mSwingTalkDataSyncUtilListeners.restartSendingLikeSwing();
				break;
			// Unlike the other cases, the count request is rebuilt here from mSwingCountMode. The
			// count error handler stored that mode just before asking for the token.
			case START_SWRTUTIL_FUN_GETSWINGORTESTCOUNT:
				getSwingAnalOrTestCount(mSwingCountMode);
				break;

			default:
				break;
			}
		}

		@Override
		public void failGettingSwingTalkAuth() {
		}

		// A refresh that timed out is passed to the main, util and swing-motion listeners that are
		// set. The statistics listener and the two count listeners are not told.
		@Override
		public void failTimeOut() {
			if(null != mSwingTalkDataSyncUtilListeners){
				mSwingTalkDataSyncUtilListeners.occurTimeOut();
			}
			if(null != mSwingTalkDataSyncUtilInUtilListeners){
				mSwingTalkDataSyncUtilInUtilListeners.occurTimeOut();
			}
			if(null != mSwingTalkDataSyncUtilInSwingMotionListeners){
				mSwingTalkDataSyncUtilInSwingMotionListeners.occurTimeOutSwing();
			}
			
		}
    };

	/**
	 * Second receiver for sync-check results, raw-file and server-record outcomes, and timeouts.
	 * The handlers that call it also call the main listener for the same event when that listener
	 * is set.
	 */
	public interface SwingTalkDataSyncUtilListenersAtMyStatistics {
		abstract public void successCheckingSwingDataSync(Date dataStartdate, Date dataEnddate,String ressult);
		abstract public void failGetSwingAnalysisData();
		abstract public void successGetSwingAnalysisData(String clubtype,String date,String ress);
		abstract public void restartGetSwingAnalysisData();
		abstract public void failGetSwingAnalysisDbData();
		abstract public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad data,String clubtype,String date);
		abstract public void restartGetSwingAnalysisDbData();
		abstract public void occurTimeOut();
	}

	/**
	 * Receiver for raw-file and server-record results. It is the only listener the prev/next
	 * methods report to, and it also hears results from the main raw-file and server-record
	 * requests.
	 */
	public interface SwingTalkDataSyncUtilInUtilListeners {
		abstract public void failGetSwingAnalysisData();
		abstract public void successGetSwingAnalysisData(String clubtype,String date,String ressult);
		abstract public void restartGetSwingAnalysisData();
		abstract public void failGetSwingAnalysisDbData();
		abstract public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad data,String clubtype,String date);
		abstract public void restartGetSwingAnalysisDbData();
		abstract public void occurTimeOut();

	}

	/**
	 * Receives single-mode page results and single-mode download failures only; ex-mode pages
	 * never reach it.
	 */
	public interface SwingTalkDataSyncUtilInMystatisticsListeners {
		abstract public void successFinishGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson data,SwingDataDownParamObject swingDataDownParamObject);
		abstract public void successGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson data,SwingDataDownParamObject swingDataDownParamObject);
		abstract public void failGetSingleSwingData();
	}

	/**
	 * Receiver for getSwingAnalysisDataSwing. That method's success, failure and timeout calls use
	 * the Swing-suffixed methods, so only this listener hears them. It also gets server-record
	 * results from getSwingAnalysisDbData.
	 */
	public interface SwingTalkDataSyncUtilInSwingMotionListeners {
		abstract public void failGetSwingAnalysisDataSwing();
		abstract public void successGetSwingAnalysisDataSwing(String clubtype,String date,String ressult);
		abstract public void restartGetSwingAnalysisData();
		abstract public void failGetSwingAnalysisDbData();
		abstract public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad data,String clubType,String date);
		abstract public void restartGetSwingAnalysisDbData();
		abstract public void occurTimeOutSwing();

	}

	/**
	 * Receives the number parsed from a count response, or a failure for any error, a timeout
	 * included.
	 */
	public interface SwingCountListenersAtMainFragListeners {
		abstract public void successGetSingleSwingCount(int count);
		abstract public void failGetSingleSwingData();
	}

	/**
	 * Like the listener above, but the count comes with the mode string that was put into the
	 * request URL. One object can therefore tell the counts of different modes apart.
	 */
	public interface SwingCountListenersAtMenuListeners {
		abstract public void successGetSingleSwingCount(int count,String cluMode);
		abstract public void failGetSingleSwingData();
	}
	
    /**
     * Told how sendSwingDataDeleteToServer ended. Every error path, token and timeout errors
     * included, ends in failDeleteSwing.
     */
    public interface SwingDeleteListener {
    	abstract public void successDeleteSwing();
    	abstract public void failDeleteSwing();
    	abstract public void restartDeleteSwing(ArrayList<String> deletevalue,String deleteClutype,String updateTmp,String mode);
	}

    /**
     * Receives the location string chosen from the terms or policy response by device language, or
     * a failure.
     */
    public interface TermsPolicyListener {
    	abstract public void successTermsPolicy(String str);
    	abstract public void failTermsPolicy();
	}

	/**
	 * Registers this object's refresh listener on the shared token refresher. Codes passed to
	 * getSwingTalkToken then come back to the switch above.
	 */
	private SwingTalkDataSyncUtil(Context context) {
		mContext = context;

        mSwingTalkRefreshTokenUtil = SwingTalkRefreshTokenUtil.getInstance(mContext);
        mSwingTalkRefreshTokenUtil.setOnSwingTalkInitUtilListeners(SwingTalkRefreskTokenListene);
	}
	
	/**
	 * Double-checked locking. The unsynchronized test skips the lock once the instance exists, and
	 * the second test inside the lock stops two threads from both building one. The Context
	 * argument is used only on the very first call.
	 */
	public static SwingTalkDataSyncUtil getInstance(Context context) {
		if (mSwingDataSyncUtilUniqueInstance == null) {
			synchronized (SwingTalkDataSyncUtil.class) {
				if (mSwingDataSyncUtilUniqueInstance == null) {
					mSwingDataSyncUtilUniqueInstance = new SwingTalkDataSyncUtil(context);
				}
			}
		}
		SwingTalkLog.d(TAG,"SwingTalkDataSyncUtil-uniqueInstance " +mSwingDataSyncUtilUniqueInstance);
		return mSwingDataSyncUtilUniqueInstance;
	}

    /**
     * Asks the server for the newest single-mode and ex-mode update times, saves the ones it
     * receives in preferences, and reports both times plus the date part of the earlier one to the
     * main and statistics listeners. A missing server time is replaced by the newest local swing
     * of that mode, or by the current time when that table is empty.
     */
    public void checkSwingDataSync() {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync");
        // When the saved base URL reads as the text "null", a default is stored first. This
        // request and later ones then have a host.
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");
        }
        String mServerUrlModel = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER);
        // The request URL is the base URL followed by a path taken from string resources; no query
        // is added.
        String mServerUrlActionModel = mContext.getResources().getString(R.string.check_swingdata_sync_url);

        RequestQueue queue = getSharedRequestQueue();
        HashMap<String, String> params = new HashMap<>();

        // Volley delivers this callback on the main thread, so the content queries below run there
        // as well.
        Response.Listener<JSONObject> respListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync");
                if (response != null) {
                    Date _singleUpdateTime = null;
                    Date _exmodeUpdateTime = null;
                    SwingDataSyncCheckJson _checkSwingDataSync = null;
                    Gson mGson = new Gson();
                    String _lastUpdateTime = null;
                    String _singleUpdateTimeString = null;
                    String _exmodeUpdateTimeString = null;
                    // The whole body is mapped onto SwingDataSyncCheckJson. Its status field, not
                    // the HTTP status, decides whether the times are used.
                    _checkSwingDataSync = mGson.fromJson(response.toString(), SwingDataSyncCheckJson.class);
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync SINGLE " + _checkSwingDataSync.getSingle());
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync EXMODE " + _checkSwingDataSync.getExmode());
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync STATUS " + _checkSwingDataSync.getStatus());

                    _singleUpdateTimeString = _checkSwingDataSync.getSingle();
                    _exmodeUpdateTimeString = _checkSwingDataSync.getExmode();

                    // Any status other than 200 in the body ends the handler without calling a
                    // listener.
                    if (200 == _checkSwingDataSync.getStatus()) {
                        // One pattern, yyyy-MM-dd HH:mm:ss in the US locale, serves both parsing
                        // and formatting. Fallback strings therefore come out in the same form as
                        // server strings, and digits parse whatever the device locale.
                        DateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        try {
                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync START ");
                            // A server time is saved as received. Parsing it first means a
                            // malformed value throws before anything is stored.
                            if (_singleUpdateTimeString != null) {
                                _singleUpdateTime = sdFormat.parse(_singleUpdateTimeString);
                                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_SIGNLE_TIME, _singleUpdateTimeString);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _singleUpdateTime " + _singleUpdateTime);
                            } else {
                                // No server time: fall back to the newest local single-mode swing
                                ContentResolver cResolver = mContext.getContentResolver();
                                // The sort text carries LIMIT 1, so at most the newest row comes
                                // back; with no rows, the current time stands in.
                                mSingleModeDataCursor = cResolver.query(
                                        SwingAnalysisDb.CONTENT_URI, null, null, null, "swingdate desc LIMIT 1");
                                mSingleModeDataCursor.moveToFirst();
                                if (null != mSingleModeDataCursor && mSingleModeDataCursor.getCount() > 0) {
                                    SwingAnalysisHistoryData _swingAnalysisHistoryData = new SwingAnalysisHistoryData(mSingleModeDataCursor);
                                    _singleUpdateTime = sdFormat.parse(_swingAnalysisHistoryData.getmSwingDate());
                                    // Formatting the parsed date again keeps the string in the
                                    // exact pattern, even if the stored swing date carried
                                    // trailing text, which parse ignores.
                                    _singleUpdateTimeString = sdFormat.format(_singleUpdateTime);
                                } else {
                                    _singleUpdateTime = new Date();
                                    _singleUpdateTimeString = sdFormat.format(_singleUpdateTime);
                                }
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync NULL _singleUpdateTime " + _singleUpdateTime);
                                // The single-mode fallback time is saved to preferences; the
                                // ex-mode fallback further down is not.
                                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_SIGNLE_TIME, _singleUpdateTimeString);
                                // Closing and clearing the field here means the finally block
                                // finds null and does not close the cursor a second time.
                                if (null != mSingleModeDataCursor) {
                                    mSingleModeDataCursor.close();
                                    mSingleModeDataCursor = null;
                                }
                            }

                            // Same steps for ex mode, reading the test-group table when the server
                            // sent no time.
                            if (null != _exmodeUpdateTimeString) {
                                _exmodeUpdateTime = sdFormat.parse(_exmodeUpdateTimeString);
                                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_EXMODE_TIME, _exmodeUpdateTimeString);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync NULL _exmodeUpdateTime " + _exmodeUpdateTime);
                            } else {
                                // No server time: fall back to the newest local test-group swing
                                ContentResolver cResolver = mContext.getContentResolver();
                                mExmodeDataCursor = cResolver.query(
                                        SwingTestGroupDb.CONTENT_URI, null, null, null, "swingdate desc LIMIT 1");
                                mExmodeDataCursor.moveToFirst();
                                if (null != mExmodeDataCursor && mExmodeDataCursor.getCount() > 0) {
                                    SwingTestGroupHistoryData _swingTestGroupHistoryData = new SwingTestGroupHistoryData(mExmodeDataCursor);
                                    _exmodeUpdateTime = sdFormat.parse(_swingTestGroupHistoryData.getmSwingDate());
                                    _exmodeUpdateTimeString = sdFormat.format(_exmodeUpdateTime);
                                } else {
                                    _exmodeUpdateTime = new Date();
                                    _exmodeUpdateTimeString = sdFormat.format(_exmodeUpdateTime);
                                }
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _exmodeUpdateTime " + _exmodeUpdateTime);
                                if (null != mExmodeDataCursor) {
                                    mExmodeDataCursor.close();
                                    mExmodeDataCursor = null;
                                }
                            }

                            // compareTo is negative when the single time is earlier. Example:
                            // single at 09:00 and ex at 11:00 on the same day give a negative
                            // result, so the single string becomes the last update time; equal
                            // times pick the ex string.
                            int _compareDate = _singleUpdateTime.compareTo(_exmodeUpdateTime);
                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _compareDate " + _compareDate);

                            if (_compareDate < 0) {
                                // The parse result is thrown away; it only checks that the chosen
                                // string still fits the pattern. A ParseException skips the
                                // assignment, so no listener is called.
                                sdFormat.parse(_singleUpdateTimeString);
                                _lastUpdateTime = _singleUpdateTimeString;
                            } else {
                                sdFormat.parse(_exmodeUpdateTimeString);
                                _lastUpdateTime = _exmodeUpdateTimeString;
                            }
                        } catch (ParseException e) {
                            // On a parse error _lastUpdateTime stays null. The listener calls
                            // below are then skipped, and the caller gets no answer for this
                            // check.
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync Time parse Error: " + e.toString());
                        } finally {
                            // Closes any cursor still open when a parse threw before that cursor's
                            // own close ran.
                            if (null != mSingleModeDataCursor) {
                                mSingleModeDataCursor.close();
                                mSingleModeDataCursor = null;
                            }
                            if (null != mExmodeDataCursor) {
                                mExmodeDataCursor.close();
                                mExmodeDataCursor = null;
                            }
                        }

                        if (null != _lastUpdateTime) {
                            // Splitting at the space keeps only the yyyy-MM-dd part. The two Date
                            // objects passed alongside keep the full time.
                            String _splitLastUpdateTime[] = _lastUpdateTime.split("\\ ");
                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _splitLastUpdateTime " + _splitLastUpdateTime[0]);
                            // The main and statistics listeners each get the same two Dates and
                            // date string, each only when set.
                            if (null != mSwingTalkDataSyncUtilListeners) {
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END AA ");
                                mSwingTalkDataSyncUtilListeners.successCheckingSwingDataSync(_singleUpdateTime, _exmodeUpdateTime, _splitLastUpdateTime[0]);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END BB ");
                            }

                            if (null != mSwingTalkDataSyncUtilListenersAtMyStatistics) {
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END DD ");
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.successCheckingSwingDataSync(_singleUpdateTime, _exmodeUpdateTime, _splitLastUpdateTime[0]);
                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync END EE ");
                            }
                        }
                    }
                }
            }
        };


        Response.ErrorListener errListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                    //todo 네트워크 문제시 처리 필요 //non-error
                } else if (error instanceof ClientError) {
                    //todo 클라이언트 문제시 처리 필요
                } else if (error instanceof ServerError) {
                    //todo 서버 문제시 처리 필요
                } else if (error instanceof AuthFailureError) {
                    //todo 인증시 문제(ex : api key) 처리 필요
                } else if (error instanceof ParseError) {
                    //todo server data parsing error
                } else if (error instanceof NoConnectionError) {
                    //todo 현재 연결 없음
                } else if (error instanceof TimeoutError) {
                    //todo time out 시 처리 필요
                }
                //ERROR NETWORK
                BaseActivity.isSingleSwingAllDown = true;
                BaseActivity.isExSwingAllDown = true;
                // Both download-finished flags are set before any other handling, so whatever the
                // error, both modes count as fully downloaded.
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync Error: " + error.toString());
                // Without a network response, the message text decides. Text holding Time counts
                // as a timeout for the main and statistics listeners, text holding token asks for
                // a new token with code 0, and anything else is a failure for the main listener.
                if (null == error.networkResponse) {
                    if (error.toString().contains("Time")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync timerror: ");
                        if (null != mSwingTalkDataSyncUtilListeners)
                            mSwingTalkDataSyncUtilListeners.occurTimeOut();

                        if (null != mSwingTalkDataSyncUtilListenersAtMyStatistics)
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();

                    } else if (error.toString().contains("token")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync token error: ");
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_CHECKSWINGDATASYNC);
                    } else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync not timerror");
                        if (null != mSwingTalkDataSyncUtilListeners)
                            mSwingTalkDataSyncUtilListeners.failCheckingSwingDataSync();
                        BaseActivity.isSingleSwingAllDown = true;
                        BaseActivity.isExSwingAllDown = true;
                    }

                } else {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil checkSwingDataSync _errorCode " + _errorCode);
                    // Statuses 400 and 421 to 423 count as token problems and are replayed through
                    // code 0 after a refresh. 408 is a timeout for both listeners, and any other
                    // status is a failure for the main listener only.
                    switch (_errorCode) {
                        case 400:
                        case 421:
                        case 422:
                        case 423:
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_CHECKSWINGDATASYNC);
                            break;
                        case 408:
                            if (null != mSwingTalkDataSyncUtilListeners)
                                mSwingTalkDataSyncUtilListeners.occurTimeOut();

                            if (null != mSwingTalkDataSyncUtilListenersAtMyStatistics)
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();

                            break;
                        default:
                            if (null != mSwingTalkDataSyncUtilListeners)
                                mSwingTalkDataSyncUtilListeners.failCheckingSwingDataSync();
                            break;
                    }
                }
            }
        };

        CustomRequestWithHeader mydata2 = new CustomRequestWithHeader(Request.Method.GET, mServerUrlModel + mServerUrlActionModel, params, respListener, errListener) {
        };
        queue.add(mydata2);
        // Only a hint to the runtime to collect garbage; the queued request goes ahead either way.
        System.gc();
    }


    /**
     * Fetches one page of single-mode (S) or ex-mode (E) swings and passes it on, telling the
     * listeners whether the last page has been reached. Mode, page, optional date and optional
     * club type come from the parameter object. That object is handed back with each result and
     * saved for replay when the token is refused.
     */
    public void downLoadSwingData(final SwingDataDownParamObject downLoadStartParma) {

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData");


        final String _downMode = downLoadStartParma.getMode();

        final int _startPage = downLoadStartParma.getStartPage();

        final String _clubType = downLoadStartParma.getClub_type();

        final String _date = downLoadStartParma.getDate();


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _downMode: " + _downMode);

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _startPage: " + _startPage);

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _date: " + _date);

        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {

            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");

        }


        StringBuilder _sURL = new StringBuilder();

        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));

        _sURL.append(mContext.getResources().getString(R.string.download_swingdata_url));

        // The page number follows the path directly, and the query comes after it. Example: page 3
        // in mode S with a date and a club type builds base + path +
        // 3?mode=S&datetime=...&club_type=...; datetime appears only when a date is set.
        _sURL.append(Integer.toString(_startPage));
        _sURL.append("?mode=");
        _sURL.append(downLoadStartParma.getMode());
        if(_date !=null) {
            _sURL.append("&datetime=");

            String query = "";
            try {
                // URL encoding turns the space into + and each colon into %3A. If utf-8 were
                // refused, only spaces would be replaced, by %20.
                query = URLEncoder.encode(_date, "utf-8");
            } catch (UnsupportedEncodingException e) {
                SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData e: " + e.toString());
                query = _date.replace(" ", "%20");
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  Error query " + query);
            }

            _sURL.append(query);
        }

        // The club type goes into the query as given, without encoding.
        if(_clubType !=null) {
            _sURL.append("&club_type=");
            _sURL.append(_clubType);
        }


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData page " + Integer.toString(downLoadStartParma.getStartPage()));


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _sURL " + _sURL);

        // Downloads use their own queue, which is reused for every later page.
        if (mDownLoadSwingDataQueue == null) {
            mDownLoadSwingDataQueue = Volley.newRequestQueue(mContext);
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData ");

                if (result != null) {


                    // The mode captured when the request was built picks the JSON shape. An answer
                    // is therefore parsed the same way even if other downloads start meanwhile.
                    if (_downMode.equals("S")) {


                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE ");

                        SwingTalkDownloadSwingDataSingleListJson _downLoadSingleData = new Gson().fromJson(result.toString(), SwingTalkDownloadSwingDataSingleListJson.class);

                        // The swings list in the body drives the paging decision below through its
                        // size.
                        int _getSwingSize = _downLoadSingleData.getSwings().size();

                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE _getSwingSize: " + _getSwingSize);


                        // Three outcomes per page: from 1 to 49 swings is the last page, 50 or
                        // more means more may follow, and zero means the previous page was the
                        // last. Example: pages of 50, 50 and 20 end at the third page, while pages
                        // of 50 and 50 end only when a further page comes back empty.
                        if (_getSwingSize > 0) {


                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE successGetSingleSwingData ");

                            // fewer than 50 swings on a page means this was the last page
                            if (_getSwingSize < 50) {


                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE AA successFinishGetSingleSwingData ");

                                // The static flag is set before the listeners run, so they already
                                // see the single-mode download as complete.
                                BaseActivity.isSingleSwingAllDown = true;

                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }


                                if (mSwingTalkDataSyncUtilInMystatisticsListeners != null) {

                                    mSwingTalkDataSyncUtilInMystatisticsListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }

                            } else {
                                // A full page goes out as a plain success; the finish call comes
                                // only with a short or empty page.
                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }


                                if (mSwingTalkDataSyncUtilInMystatisticsListeners != null) {

                                    mSwingTalkDataSyncUtilInMystatisticsListeners.successGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                                }

                            }
                        } else {

                            // An empty page still goes to the finish call, with the empty list and
                            // the same parameter object.
                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_SINGLE_MODE BB successFinishGetSingleSwingData ");

                            BaseActivity.isSingleSwingAllDown = true;

                            if (mSwingTalkDataSyncUtilListeners != null) {

                                mSwingTalkDataSyncUtilListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);


                            }

                            if (mSwingTalkDataSyncUtilInMystatisticsListeners != null) {

                                mSwingTalkDataSyncUtilInMystatisticsListeners.successFinishGetSingleSwingData(_downLoadSingleData, downLoadStartParma);

                            }


                        }


                    } else if (_downMode.equals("E")) {


                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_EX_MODE ");

                        // Ex-mode pages follow the same size rule but reach only the main
                        // listener.
                        SwingTalkDownloadSwingDataExListJson _downLoadExData = new Gson().fromJson(result.toString(), SwingTalkDownloadSwingDataExListJson.class);

                        int _getSwingSize = _downLoadExData.getSwings().size();


                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_EX_MODE _getSwingSize: " + _getSwingSize);


                        if (_getSwingSize > 0) {


                            if (_getSwingSize < 50) {

                                BaseActivity.isExSwingAllDown = true;

                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successFinishGetExSwingData(_downLoadExData, downLoadStartParma);
                                }


                            } else {

                                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  SWING_EX_MODE successGetExSwingData ");

                                if (mSwingTalkDataSyncUtilListeners != null) {

                                    mSwingTalkDataSyncUtilListeners.successGetExSwingData(_downLoadExData, downLoadStartParma);
                                }


                            }
                        } else {

                            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData SWING_EX_MODE  successFinishGetExSwingData ");

                            BaseActivity.isExSwingAllDown = true;

                            if (mSwingTalkDataSyncUtilListeners != null) {

                                mSwingTalkDataSyncUtilListeners.successFinishGetExSwingData(_downLoadExData, downLoadStartParma);

                            }


                        }


                    } else {


                        // A mode other than S or E is only logged; no listener hears about it.
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData  NON SINGLE NON EX WHAT?? ");

                    }


                }


            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                if (error instanceof NetworkError) {
                } else if (error instanceof ClientError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }



                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData Error: " + error.toString());

                // Any download error marks both modes finished, whichever mode the request was
                // for.
                BaseActivity.isExSwingAllDown = true;

                BaseActivity.isSingleSwingAllDown = true;


                if (error.networkResponse == null) {


                    if (error.toString().contains("Time")) {

                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData timerror: ");


                        if (mSwingTalkDataSyncUtilListeners != null) {
                            mSwingTalkDataSyncUtilListeners.occurTimeOut();
                        }


                    } else if (error.toString().contains("token")) {

                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData token error: ");


                        // The parameters are saved in their mode's slot before the refresh, so the
                        // replay can ask for the same page. Any mode other than S uses the ex slot
                        // and the ex code.
                        if (downLoadStartParma.getMode().equals("S")) {

                        mSwingDataDownParamObject = downLoadStartParma;
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSINGLESWINGDATA);

                        } else {
                            mExSwingDataDownParamObject = downLoadStartParma;
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETEXSWINGDATA);
                        }

                    } else {

                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData not timerror");

                        notifyDownLoadSwingDataFail(_downMode);
                    }

                } else {
                    int _errorCode = error.networkResponse.statusCode;

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil downLoadSwingData _errorCode " + _errorCode);

                    switch (_errorCode) {

                        // A 408 is a timeout for the main listener only; the other listener kinds
                        // are not told.
                        case 408:

                            if (mSwingTalkDataSyncUtilListeners != null) {
                                mSwingTalkDataSyncUtilListeners.occurTimeOut();
                            }

                            break;

                        case 400:
                        case 421:
                        case 422:
                        case 423:

                            // token problems: refresh the token and retry the download
                            if (downLoadStartParma.getMode().equals("S")) {

                                mSwingDataDownParamObject = downLoadStartParma;
                                mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSINGLESWINGDATA);

                            } else {
                                mExSwingDataDownParamObject = downLoadStartParma;
                                mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETEXSWINGDATA);
                            }
                            break;


                        default:


                            // Other statuses report a failure for the request's mode through
                            // notifyDownLoadSwingDataFail.
                            notifyDownLoadSwingDataFail(_downMode);

                            break;

                    }

                }


            }
        };


        // Built without a parameter map, because everything the server needs is already in the
        // URL.
        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.GET, _sURL.toString(), listener, errorListener) {

        };
        mDownLoadSwingDataQueue.add(jsObjRequest);
    }


    /**
     * Sends each record as its own request. isSingleSwing must match the runtime type of every
     * element, since elements are cast to the analysis type when it is true and to the test-group
     * type when it is false; a mismatch throws ClassCastException. A null or empty list sends
     * nothing.
     */
    public void sendSwingData(ArrayList<? extends SwingHistoryData> _sendSwingData, boolean isSingleSwing) {

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");


        if (_sendSwingData != null && _sendSwingData.size() > 0) {


            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData _sendSwingData " + _sendSwingData.size());

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData isSingleSwing " + isSingleSwing);


            if (isSingleSwing) {
                for (SwingHistoryData _innerSwingData : _sendSwingData) {

                    sendSwingDataToServer((SwingAnalysisHistoryData) _innerSwingData, isSingleSwing);
                }
            } else {
                for (SwingHistoryData _innerSwingData : _sendSwingData) {

                    sendSwingDataToServer((SwingTestGroupHistoryData) _innerSwingData, isSingleSwing);
                }

            }

        }
    }


    /**
     * A non-empty swing_id wins: only that one id is sent, and the list is ignored. Otherwise a
     * non-empty list goes out in one request; with neither, nothing is sent.
     */
    public void sendDeleteSwingData(ArrayList<String> _sendDeleteSwingData, String swing_id, String clubtype, String date) {

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");



        if (!TextUtils.isEmpty(swing_id)) {

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData swing_id " + swing_id);


                // Only the single id matters on this path, so the other arguments go as null.
                sendSwingDataDeleteToServer(null, swing_id, null, null);


        } else if (_sendDeleteSwingData != null && _sendDeleteSwingData.size() > 0) {


            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData _sendSwingData " + _sendDeleteSwingData.size());

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData clubtype " + clubtype);



            // All ids travel in one request, built from the list's text form.
            sendSwingDataDeleteToServer(_sendDeleteSwingData, swing_id, clubtype, date);

        }
    }

    /**
     * Uploads one record. Single swings (type S) go as a multipart request with the raw file, and
     * anything else as a plain form post with image strings. When the body status is 200 or 201,
     * the same record object goes back through successSendingSwingData.
     */
    public <E extends SwingHistoryData> void sendSwingDataToServer(final E _swingData, boolean isSingleSwing) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer");

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer isSingleSwing " + isSingleSwing);

        // Parameter names for the nine image strings of a test-group record; the names are sent as
        // given.
        final String SEND_SWINGDATA_IOO = "ioo";
        final String SEND_SWINGDATA_IOS = "ios";
        final String SEND_SWINGDATA_IOC = "ioc";
        final String SEND_SWINGDATA_ISIO = "isio";
        final String SEND_SWINGDATA_ISIS = "isis";
        final String SEND_SWINGDATA_ISIC = "isic";
        final String SEND_SWINGDATA_OIO = "oio";
        final String SEND_SWINGDATA_OIS = "ois";
        final String SEND_SWINGDATA_OIC = "oic";

        String _swingMode;

        // Whichever default base URL is written first is the one every request reads afterwards,
        // since each check fires only while the stored text is "null".
        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null"))
        {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER,"https://sync.example/");
        }

        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
        _sURL.append(mContext.getResources().getString(R.string.send_swingdata_url));

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _sURL " + _sURL);

        if(mSendDataQueue == null) {
            mSendDataQueue = Volley.newRequestQueue(mContext);
        }

        // Any type other than S is sent as E.
        if(_swingData.getmSwingType().equals("S"))
            _swingMode = "S";
        else
            _swingMode = "E";
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _swingMode " + _swingMode);

        Gson gson = new Gson();
        SwingSaveOptionData swingSaveOptionData;
        String optionData = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_OPTION_DATA);

        Type type = new TypeToken<Map<String, SwingSaveOptionData>>(){}.getType();
        Map<String,SwingSaveOptionData> swingSaveOptionDataHashMap;
        swingSaveOptionDataHashMap = gson.fromJson(optionData, type);
        // The map is keyed by the swing id as a string. Only analysed single swings have an entry;
        // a test group goes without these four fields.
        swingSaveOptionData = (SwingSaveOptionData) swingSaveOptionDataHashMap.get(String.valueOf(_swingData.getmSwingId()));

        // Fields sent for both kinds of record, taken from the record's getters as strings.
        final HashMap<String, String> _stringParamList = new HashMap<>();
        _stringParamList.put("mode", _swingMode);
        _stringParamList.put("club_type", _swingData.getmClub());
        _stringParamList.put("user_swing_id", _swingData.getmSwingId());
        _stringParamList.put("tempo", Double.toString(_swingData.getmTempo()));
        _stringParamList.put("speed_fa", Double.toString(_swingData.getmClubSpeedOrFaceAngle()));
        _stringParamList.put("swing_time", _swingData.getmSwingDate());
        _stringParamList.put("grip_type",_swingData.getmGripType());
        // The four option fields are sent only when the saved map has an entry for this swing id.
        // The values go out through String.valueOf, so numbers are in Java's default text form.
        if (swingSaveOptionData != null) {
        _stringParamList.put("distance",String.valueOf(swingSaveOptionData.distance));
        _stringParamList.put("impact_angle",String.valueOf(swingSaveOptionData.impact_angle));
        _stringParamList.put("club_speed",String.valueOf(swingSaveOptionData.club_speed));
        _stringParamList.put("ball_type",String.valueOf(swingSaveOptionData.ball_type));
        }

        // Single swings repeat tempo and speed_fa with the same double text, which leaves the map
        // unchanged, and add today_count and is_like.
        if(_swingData.getmSwingType().equals("S")){
            _stringParamList.put("tempo", Double.toString(_swingData.getmTempo()));
            _stringParamList.put("speed_fa", Double.toString(_swingData.getmClubSpeedOrFaceAngle()));
            _stringParamList.put("today_count", _swingData.getmTodayCount());
            _stringParamList.put("is_like", _swingData.getmLikeSwing());

        }
        else {

            _stringParamList.put("total", Integer.toString(_swingData.getmTotal()));
            // Test-group records send tempo and speed_fa as whole numbers. The cast drops the
            // fraction, so a tempo of 2.7 is sent as 2 here but as 2.7 for a single swing, and
            // -2.7 becomes -2.
            _stringParamList.put("tempo", Integer.toString((int)_swingData.getmTempo()));
            _stringParamList.put("speed_fa", Integer.toString((int)_swingData.getmClubSpeedOrFaceAngle()));
            _stringParamList.put("json", _swingData.getmTestItemVal());


        }

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer _swingData.getmTodayCount() " + _swingData.getmTodayCount());
        HashMap<String, File> _fileParamList = new HashMap<>();

        // Only single swings attach a file, taken from the record's raw-file path and sent under
        // the part name swing_file.
        if(_swingData.getmSwingType().equals("S")) {
            final File _singleSwingRowFile = new File(_swingData.getmRowFile());
            _fileParamList.put("swing_file", _singleSwingRowFile);

            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer _fileParamList " + _fileParamList.toString());
        }
        else
        {
            // Test swings send their images as strings instead of files
            _fileParamList = null;
            // The cast assumes that every record whose type is not S is a
            // SwingTestGroupHistoryData.
            _stringParamList.put(SEND_SWINGDATA_IOC,((SwingTestGroupHistoryData)_swingData).getmStringImageIOC());
            _stringParamList.put(SEND_SWINGDATA_IOS,((SwingTestGroupHistoryData)_swingData).getmStringImageIOS());
            _stringParamList.put(SEND_SWINGDATA_IOO,((SwingTestGroupHistoryData)_swingData).getmStringImageIOO());
            _stringParamList.put(SEND_SWINGDATA_ISIC,((SwingTestGroupHistoryData)_swingData).getmStringImageISIC());
            _stringParamList.put(SEND_SWINGDATA_ISIS,((SwingTestGroupHistoryData)_swingData).getmStringImageISIS());
            _stringParamList.put(SEND_SWINGDATA_ISIO,((SwingTestGroupHistoryData)_swingData).getmStringImageISIO());
            _stringParamList.put(SEND_SWINGDATA_OIC,((SwingTestGroupHistoryData)_swingData).getmStringImageOIC());
            _stringParamList.put(SEND_SWINGDATA_OIS,((SwingTestGroupHistoryData)_swingData).getmStringImageOIS());
            _stringParamList.put(SEND_SWINGDATA_OIO,((SwingTestGroupHistoryData)_swingData).getmStringImageOIO());

        }
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer _stringParamsMap " + _stringParamList.toString());

        final Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer sendProfileInfoToServer");
                if (result != null) {
                    Gson _gSon = new Gson();
                    SwingTalkStandardResponseJson _swatDuplicateJson = _gSon.fromJson(result.toString(), SwingTalkStandardResponseJson.class);
                    // The body's status_code, not the HTTP status, decides success, and 200 or 201
                    // both count. The | operator gives the same result as || here because both
                    // sides are plain comparisons; any other code ends without a callback.
                    boolean _duplicateCheck = 201 == _swatDuplicateJson.getStatus_code() |
                            200 == _swatDuplicateJson.getStatus_code();

                    if (_duplicateCheck) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataToServer sendProfileInfoToServer OK " + _swatDuplicateJson.toString());
                        mSwingTalkDataSyncUtilListeners.successSendingSwingData(_swingData);
                    }
                }
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError || error instanceof ClientError
                        || error instanceof ServerError || error instanceof AuthFailureError
                        || error instanceof ParseError || error instanceof NoConnectionError
                        || !(error instanceof TimeoutError)) {

                }
                // Any upload error marks both downloads finished before the error is sorted.
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer Error: " + error.toString());
                BaseActivity.isSingleSwingAllDown=true;
                BaseActivity.isExSwingAllDown=true;

                // Sorted like the other handlers: Time text or 408 is a timeout, token text or 400
                // and 421 to 423 ask for a token with code 1, and anything else is a failure. The
                // record is not kept here, so a replay depends on what restartSendingSwingData
                // sends again.
                if(error.networkResponse == null) {
                    if (error.toString().contains("Time")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer timerror: ");
                        mSwingTalkDataSyncUtilListeners.occurTimeOut();
                        } else if(error.toString().contains("token")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer token error: ");
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_SENDSWINGDATA);
                    }else{
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer not timerror");
                        mSwingTalkDataSyncUtilListeners.failSendingSwingData();
                    }
                } else {
                    int _errorCode = error.networkResponse.statusCode;

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _errorCode "+ _errorCode);

                    switch (_errorCode) {
                        case 400:
                        case 421:
                        case 422:
                        case 423:
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_SENDSWINGDATA);
                            break;
                        case 408:
                            mSwingTalkDataSyncUtilListeners.occurTimeOut();
                            break;
                        default:
                            mSwingTalkDataSyncUtilListeners.failSendingSwingData();
                    }
                }
            }
        };

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer _swingData.getmSwingType() "+_swingData.getmSwingType());
        // The request type follows the record type: a multipart request with the file map for S,
        // and a string request with only the parameter map otherwise. For test groups the file map
        // was set to null above.
        if(_swingData.getmSwingType().equals("S")) {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer ANAL");
            CustomMultiPartRequestWithHeader jsObjRequest = new CustomMultiPartRequestWithHeader(Request.Method.POST,
                    _sURL.toString(), listener,
                    errorListener,
                    _fileParamList,
                    _stringParamList);

            mSendDataQueue.add(jsObjRequest);
        }
        else {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataToServer TEST");
            final CustomStringRequestWithHeader jsObjRequest = new CustomStringRequestWithHeader(Request.Method.POST,
                    _sURL.toString(),
                    _stringParamList,
                    listener, errorListener) {
            };

            mSendDataQueue.add(jsObjRequest);
        }

    }

    /**
     * Downloads one raw swing file from the download base URL plus url and saves it under external
     * storage, in a folder built from the swing date. Listeners get the saved path, the swing id
     * and the swing date, in that order, whatever the interface parameter names say.
     */
    public void getSwingAnalysisData(String url, String _swingId, String swingdate){

        // The download base URL lives in its own preference, apart from the API base URL used by
        // the Volley requests.
        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD, "https://s3-us-west-2.amazonaws.com/");
        }
        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD));
        _sURL.append(url);

        AsyncHttpClient client = new AsyncHttpClient();

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _sURL " + _sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData url " + url);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData swingdate " + swingdate);
        // The handler receives the body as a File; onSuccess then copies it to its final place.
        client.get(_sURL.toString(), new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData " + statusCode);


                // The swing date must start with three hyphen-separated numbers before any space.
                // The date part is split at the hyphens into year, month and day.
                String[] _dirSplit = swingdate.split("\\ ")[0].split("\\-");

                String[] _fileSplit = url.split("\\/");
                // The saved name is the last path segment of url with ^_ in front. Example: url
                // a/b/swing.dat is saved as ^_swing.dat.
                String _fileName = "^_" + _fileSplit[(_fileSplit.length - 1)];

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData fileurl " + _dirSplit[0]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _dirSplit[1]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _fileName);

                // Parsing and reprinting drops leading zeros, so the folder names read 3 and 7 for
                // a month of 03 and a day of 07.
                String _year = Integer.toString(Integer.parseInt(_dirSplit[0]));
                String _month = Integer.toString(Integer.parseInt(_dirSplit[1]));
                String _day = Integer.toString(Integer.parseInt(_dirSplit[2]));

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _year " + _year);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _month " + _month);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData _day " + _day);

                String _dirPath;
                String _filePath;
                File _dir;

                // Full path: the external storage root, then Config.SAVE_GFZ_SWAT_DATA_FOLDER,
                // then year/month/day/swinganalysis/. The folder constant must end with a slash
                // for the year to start a new path segment.
                _dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + Config.SAVE_GFZ_SWAT_DATA_FOLDER
                        + _year + "/" + _month + "/" + _day
                        + "/swinganalysis/";

                _filePath = _dirPath + _fileName;

                // Missing folders on the path are created first, so the file below can be made.
                _dir = makeDirectory(_dirPath);


                FileOutputStream fos = null;
                InputStream in = null;

                try{
                    //파일 생성
                    File f     = makeFile(_dir, _filePath);
                    // The stream replaces any existing file with the same name, so a new
                    // download overwrites its old bytes.
                    fos         = new FileOutputStream(f, false);

                    in          = new FileInputStream(response);
                    //CHUNK_SIZE 1024 바이트로 한번에 읽을 수 있는 하나의 블락 사이즈를 설정
                    //응답 파일을 Read하다가 더 이상 읽을 것이 없으면  -1 리턴
                    byte[] buf = new byte[1024];

                    // Copies the received file in 1024-byte chunks. read returns -1 only at the
                    // end, so a short read just writes fewer bytes.
                    while(true){
                        int length = in.read(buf);
                        //buf에 쓰고
                        if(length == -1){
                            break;
                        }
                        //buf에서 쓴 내용을 갖고 와서 fos에 쓰기
                        fos.write(buf, 0, length);
                    }
                    //fos에 쓴 내용을 파일에 쓰기
                    fos.close();
                    // Clearing the stream after closing it keeps the finally block from closing it
                    // again.
                    fos = null;
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE ");

                    // Listeners are told only after the copy is closed, so the path they get names
                    // a complete file. The main, statistics and util listeners that are set all
                    // get the same path.
                    if (mSwingTalkDataSyncUtilListeners != null) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE AA");
                        mSwingTalkDataSyncUtilListeners.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE BB");
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                    if (mSwingTalkDataSyncUtilInUtilListeners != null) {
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE CC");
                        mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                } catch (IOException e) {

                    // After an I/O error no listener is called.
                    SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE error: " + e.toString());

                }finally {
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE fos error: " + e.toString());
                        }
                    }

                    if(in != null){
                        try {
                            in.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData SAVE in error: " + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // The failure status decides the message. Example: 404 or 400 lands here as a
                // failure, and 0 (no response) below is also a failure. 408 is a timeout, 421 to
                // 423 ask for a token with code 10, and anything else, such as a status under 400,
                // is reported as a timeout.
                if (statusCode >= 400 && statusCode != 408 && (statusCode < 421 || statusCode > 423)) {


                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData db error ");


                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisData();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisData();
                    }

                } else if (statusCode == 0) {

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData db error ");


                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisData();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisData();
                    }

                } else if (408 == statusCode) {

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData timeout ");


                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.occurTimeOut();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                    }

                } else if ((422 == statusCode) ||
                        (421 == statusCode) ||
                        (423 == statusCode)){

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData token error ");


                    // One token request goes out for each of the main and util listeners that is
                    // set. With both set, the refresh is asked for twice with the same code.
                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSWINGTALKDATA);
                    }
                    if (mSwingTalkDataSyncUtilInUtilListeners != null) {
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSWINGTALKDATA);
                    }

                } else {

                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData error: " + statusCode);
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData token error ");

                    if (mSwingTalkDataSyncUtilListeners != null) {
                        mSwingTalkDataSyncUtilListeners.occurTimeOut();
                    }

                    if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                        mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                    }

                }
            }
        });
    }








    /**
     * Same download and save as getSwingAnalysisData, but only the util listener hears of success.
     * synchronized covers only building and queuing the request; the download and copy run later
     * in the handler, outside the lock.
     */
    public synchronized void getSwingAnalysisDataPrevNext(String url, String _swingId, String swingdate){

        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD, "https://s3-us-west-2.amazonaws.com/");
        }
        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD));
        _sURL.append(url);

        AsyncHttpClient client = new AsyncHttpClient();

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _sURL " + _sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext url " + url);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext swingdate " + swingdate);
        client.get(_sURL.toString(), new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext " + statusCode);


                String[] _dirSplit = swingdate.split("\\ ")[0].split("\\-");

                String[] _fileSplit = url.split("\\/");
                // The name and folder rules match getSwingAnalysisData, so both methods write the
                // same path for the same url and date.
                String _fileName = "^_" + _fileSplit[(_fileSplit.length - 1)];

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData fileurl " + _dirSplit[0]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _dirSplit[1]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingData filename " + _fileName);

                String _year = Integer.toString(Integer.parseInt(_dirSplit[0]));
                String _month = Integer.toString(Integer.parseInt(_dirSplit[1]));
                String _day = Integer.toString(Integer.parseInt(_dirSplit[2]));

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _year " + _year);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _month " + _month);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext _day " + _day);

                String _dirPath;
                String _filePath;
                File _dir;

                _dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + Config.SAVE_GFZ_SWAT_DATA_FOLDER
                        + _year + "/" + _month + "/" + _day
                        + "/swinganalysis/";

                _filePath = _dirPath + _fileName;

                _dir = makeDirectory(_dirPath);


                FileOutputStream fos = null;
                InputStream in = null;

                try{
                    //파일 생성
                    File f     = makeFile(_dir, _filePath);
                    // The stream replaces any existing file with the same name, as above.
                    fos         = new FileOutputStream(f, false);

                    in          = new FileInputStream(response);
                    //CHUNK_SIZE 1024 바이트로 한번에 읽을 수 있는 하나의 블락 사이즈를 설정
                    //응답 파일을 Read하다가 더 이상 읽을 것이 없으면  -1 리턴
                    byte[] buf = new byte[1024];

                    while(true){
                        int length = in.read(buf);
                        //buf에 쓰고
                        if(length == -1){
                            break;
                        }
                        //buf에서 쓴 내용을 갖고 와서 fos에 쓰기
                        fos.write(buf, 0, length);
                    }
                    //fos에 쓴 내용을 파일에 쓰기
                    fos.close();
                    fos = null;
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE ");

                    // Only the util listener hears of success; the main and statistics listeners
                    // are not told.
                    if (mSwingTalkDataSyncUtilInUtilListeners != null) {
                        mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisData(_filePath, _swingId, swingdate);
                    }

                } catch (IOException e) {

                    SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE error: " + e.toString());

                }finally {
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE fos error: " + e.toString());
                        }
                    }

                    if(in != null){
                        try {
                            in.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext SAVE in error: " + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // Failures are only logged here; no listener is called.
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbDataPrevNext error: " + statusCode);
            }
        });
    }

    //get swinganal data from server start
    public void getSwingAnalysisDbData(String id, final  String _oldSwingId, final String _oldSwingDate){
        // Fetches the server record for _oldSwingId and writes its data path into the local
        // analysis row, with swingupdate set to true. It then passes the record to every listener
        // kind that reads records. The URL ends with _oldSwingId.
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://swingtalk-api.example/");
        }
        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER)).append(mContext.getResources().getString(R.string.download_swingdbdata_url)).append(_oldSwingId);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _sURL " +_sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _swingId " +_oldSwingId);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData swingdate " +_oldSwingDate );

        // This queue is shared with the count request.
        if (mGetSwingAnalDbQueue == null) {
            mGetSwingAnalDbQueue = Volley.newRequestQueue(mContext);
        }

        Response.Listener<JSONObject> _responSeSwingSync = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData response.toString() " +response.toString());
                if (response != null) {
                    SwingTalkDownloadSwingDataSingleJson _downloadDBData = null;
                    Gson _gson = new Gson();
                    // Gson maps the body onto SwingTalkDownloadSwingDataSingleJson. Its swing
                    // object supplies both the data path stored below and the record handed to the
                    // listeners.
                    _downloadDBData = _gson.fromJson(response.toString(), SwingTalkDownloadSwingDataSingleJson.class);
                    if (_downloadDBData != null) {
                        ContentResolver _resolver = mContext.getContentResolver();
                        if (_resolver == null) {
                            _resolver = mContext.getContentResolver();
                        }
                        ContentValues _values = new ContentValues();
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _downloadDBData.getData_path() " +_downloadDBData.getSwing().getData_path() );
                        _values.put("swingrowfile", _downloadDBData.getSwing().getData_path());
                        _values.put("swingupdate", "true");
                        // Updates every row whose swingid equals _oldSwingId. With no such local
                        // row nothing changes, but the listeners are still told of success.
                        _resolver.update(SwingAnalysisDb.CONTENT_URI, _values, "swingid= ?" , new String[] { _oldSwingId });

                        // Only when Config.DEBUG is on, the database is backed up after the
                        // update.
                        if(Config.DEBUG) {
                            DatabaseBackupRestore _dbBackup = DatabaseBackupRestore.getInstance(mContext);
                            _dbBackup.backupSwingTalkDb();
                        }

                        // All four listener kinds that are set get the same record, id and date.
                        if(mSwingTalkDataSyncUtilListeners != null ){
                            mSwingTalkDataSyncUtilListeners.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                        if(mSwingTalkDataSyncUtilListenersAtMyStatistics != null ){
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                        if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                            mSwingTalkDataSyncUtilInSwingMotionListeners.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                        if(mSwingTalkDataSyncUtilInUtilListeners != null ) {
                            mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisDbData(_downloadDBData.getSwing(), _oldSwingId, _oldSwingDate);
                        }
                    } else {
                        if(mSwingTalkDataSyncUtilListeners != null ){
                            mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisDbData();
                        }
                        if(mSwingTalkDataSyncUtilListenersAtMyStatistics != null ){
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisDbData();
                        }
                        if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                            mSwingTalkDataSyncUtilInSwingMotionListeners.failGetSwingAnalysisDbData();
                        }
                        if(mSwingTalkDataSyncUtilInUtilListeners != null ) {
                            mSwingTalkDataSyncUtilInUtilListeners.failGetSwingAnalysisDbData();
                        }
                    }
                }
            }
        };

        Response.ErrorListener _errorSwingSync = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof NetworkError) {
                }
                else if (error instanceof ClientError) {
                }
                else if (error instanceof ServerError) {
                }
                else if (error instanceof AuthFailureError) {
                }
                else if (error instanceof ParseError) {
                }
                else if (error instanceof NoConnectionError) {
                }
                else if (error instanceof TimeoutError) {
                }

                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData Error: " + error.toString());
                // Timeouts and failures here reach only the main and statistics listeners.
                if (error.networkResponse == null) {
                    if (error.toString().contains("Time")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData timerror: ");
                        if (mSwingTalkDataSyncUtilListeners != null) {
                            mSwingTalkDataSyncUtilListeners.occurTimeOut();
                        }
                        if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                        }

                    }
                    else if (error.toString().contains("token")) {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData token error: ");
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSWINGTALKDBDATA);
                    }
                    else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData not timerror file not exist");

                        if (mSwingTalkDataSyncUtilListeners != null) {
                            mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisDbData();
                        }
                        if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                            mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisDbData();
                        }
                    }
                } else  {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _errorCode " +_errorCode);
                    // 400 and 421 to 423 ask for a token with code 11, 408 is a timeout, and any
                    // other status is a failure.
                    switch(_errorCode) {
                        case 400:
                        case 421:
                        case 422:
                        case 423:
                            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSWINGTALKDBDATA);
                            break;
                        case 408:
                            if (mSwingTalkDataSyncUtilListeners != null) {
                                mSwingTalkDataSyncUtilListeners.occurTimeOut();
                            }
                            if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.occurTimeOut();
                            }
                            break;
                        default:
                            if (mSwingTalkDataSyncUtilListeners != null) {
                                mSwingTalkDataSyncUtilListeners.failGetSwingAnalysisDbData();
                            }
                            if (mSwingTalkDataSyncUtilListenersAtMyStatistics != null) {
                                mSwingTalkDataSyncUtilListenersAtMyStatistics.failGetSwingAnalysisDbData();
                            }
                            break;
                    }
                }
            }
        };

        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.GET, _sURL.toString(), _responSeSwingSync, _errorSwingSync) {
        };
        mGetSwingAnalDbQueue.add(jsObjRequest);

    }
    //get swinganal data from server end


    //get swinganal data from server start
    public void getSwingAnalysisDataSwing(final String url, final  String _oldSwingId, final String _oldOriginalSwingDateDate){
        // Downloads one raw swing file like getSwingAnalysisData, saved with the same folder and
        // name pattern. Success, failure and timeouts are reported only to the swing-motion
        // listener.
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD, "https://s3-us-west-2.amazonaws.com/");
        }

        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD));
        _sURL.append(url);
        AsyncHttpClient client = new AsyncHttpClient();

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _sURL " +_sURL);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing url " +url);
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing swingdate " +_oldOriginalSwingDateDate);


        client.get(_sURL.toString(), new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing " + statusCode);
                // the date part of the swing date ("yyyy-MM-dd ...") gives the storage folder
                String[] _dirSplit = _oldOriginalSwingDateDate.split("\\ ")[0].split("\\-");

                String[] urlSplit = url.split("\\/");
                String _fileName =  "^_" + urlSplit[urlSplit.length - 1];

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing fileurl " + _dirSplit[0]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing filename " + _dirSplit[1]);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing filename " + _fileName);

                String  _year = Integer.toString(Integer.parseInt(_dirSplit[0]));
                String  _month =  Integer.toString(Integer.parseInt(_dirSplit[1]));
                String  _day = Integer.toString(Integer.parseInt(_dirSplit[2]));

                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _year " + _year);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _month " + _month);
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing _day " + _day);

                String path =  Environment.getExternalStorageDirectory().getAbsolutePath() + Config.SAVE_GFZ_SWAT_DATA_FOLDER + _year + "/"  + _month + "/" + _day + "/"+  "swinganalysis" + "/";
                // Built the same way as in the other raw-file downloads, so all three write the
                // same path for the same url and date.
                String pathFile = path + _fileName;
                File _savePath = makeDirectory(path);

                FileOutputStream fos = null;
                InputStream in = null;

                try {
                    File _saveFile = makeFile(_savePath,pathFile);
                    // The file is opened for overwriting, so a file already at this path is
                    // replaced by the download.
                    fos = new FileOutputStream(_saveFile, false);
                    in = new FileInputStream(file);
                    byte [] buffer = new byte[1024];

                    int count = 0;

                    // Copies 1024 bytes at a time until read returns -1.
                    while( (count = in.read(buffer)) != -1  ) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    fos = null;
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE ");
                    // The swing-motion listener gets the saved path, the swing id and the swing
                    // date, in that order.
                    if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE BB");
                        mSwingTalkDataSyncUtilInSwingMotionListeners.successGetSwingAnalysisDataSwing(pathFile, _oldSwingId, _oldOriginalSwingDateDate);
                    }
                } catch(IOException e) {
                    SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE error: " + e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch(IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE fos error: " + e.toString());
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing SAVE in error: " + e.toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing error: " +statusCode);
                // Same status rules as the other raw-file download. 400 and other statuses from
                // 400 up fail, except 408 and 421 to 423, and 0 fails too. 408 and any status from
                // 1 to 399 count as timeouts. 421 to 423 ask for a token with code 10, but only
                // when the swing-motion listener is set.
                if ( statusCode >= 400 && statusCode != 408 && (statusCode < 421 || statusCode > 423)) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing db error ");
                    if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                        mSwingTalkDataSyncUtilInSwingMotionListeners.failGetSwingAnalysisDataSwing();
                    }
                } else if ( 0 == statusCode ) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing db error ");
                    if(mSwingTalkDataSyncUtilInSwingMotionListeners != null ){
                        mSwingTalkDataSyncUtilInSwingMotionListeners.failGetSwingAnalysisDataSwing();
                    }
                } else  if ( 408 == statusCode ) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing timeout ");
                    if (mSwingTalkDataSyncUtilInSwingMotionListeners != null) {
                        mSwingTalkDataSyncUtilInSwingMotionListeners.occurTimeOutSwing();
                    }
                }  else  if ( 422 == statusCode || 421 == statusCode || 423 == statusCode) {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing token error ");
                    if (mSwingTalkDataSyncUtilInSwingMotionListeners != null) {
                        mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSWINGTALKDATA);
                    }
                } else {
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDataSwing token error ");
                    if (mSwingTalkDataSyncUtilInSwingMotionListeners != null) {
                        mSwingTalkDataSyncUtilInSwingMotionListeners.occurTimeOutSwing();
                    }
                }
            }
        });
    }

  /**
   * Same request and local row update as getSwingAnalysisDbData, through its own queue, but only
   * the util listener is told. swingdate is only passed through to that listener.
   */
  public void getSwingAnalysisDbDataPrevNext(String url, final String _swingId,
      final String swingdate) {
    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.download_swingdbdata_url));
    _sURL.append(_swingId);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _sURL " + _sURL);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _swingId " + _swingId);

    if (mGetSwingAnalDbPrevNextQueue == null) {
      mGetSwingAnalDbPrevNextQueue = Volley.newRequestQueue(mContext);
    }

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData result.toString() "
            + result.toString());

        if (result != null) {
          SwingTalkDownloadSwingDataSingleJson _downloadData = new Gson().fromJson(
              result.toString(), SwingTalkDownloadSwingDataSingleJson.class);
          if (_downloadData != null) {
            ContentResolver _resolver = mContext.getContentResolver();

            if (_resolver == null) {
              _resolver = mContext.getContentResolver();
            }

            ContentValues _values = new ContentValues();
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
                + " getSwingAnalysisDbData _downloadDBData.getData_path() "
                + _downloadData.getSwing().getData_path());

            _values.put("swingrowfile",
                _downloadData.getSwing().getData_path());
            _values.put("swingupdate", "true");

            // Rows whose swingid equals _swingId get the new data path and swingupdate set to
            // true.
            _resolver.update(SwingAnalysisDb.CONTENT_URI, _values,
                "swingid= ?",
                new String[] { _swingId });

            if (Config.DEBUG == true) {
              DatabaseBackupRestore.getInstance(mContext)
                  .backupSwingTalkDb();

            }

            if (mSwingTalkDataSyncUtilInUtilListeners != null) {
              mSwingTalkDataSyncUtilInUtilListeners.successGetSwingAnalysisDbData(
                  _downloadData.getSwing(), _swingId, swingdate);
            }

          } else {
            if (mSwingTalkDataSyncUtilInUtilListeners != null) {
              mSwingTalkDataSyncUtilInUtilListeners.failGetSwingAnalysisDbData();
            }
          }

        }

      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Errors here are only logged; the util listener is not told, and no token refresh is
        // asked for.
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData Error: "
            + error.toString());

      }

    };

    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.GET,
            _sURL.toString(), listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    mGetSwingAnalDbPrevNextQueue.add(jsObjRequest);

  }

  /**
   * Sends which swing is best for a club type, in one POST. The best swing id comes from the local
   * database through DatabaseUtil, and ClubTypeUtil turns the integer club type into its database
   * string.
   */
  public void sendBestSwingDataToServer(final int clubtype) {
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer");
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer clubtype " + clubtype);

    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.send_best_swingdata_url));
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendBestSwingDataToServer _sURL " + _sURL);

    if (mSendBestSwingDataQueue == null) {
      mSendBestSwingDataQueue = Volley.newRequestQueue(mContext);
    }

    // The id is whatever the local best-swing table holds for that club type.
    String _bestSwingId = DatabaseUtil.getInstance(mContext).getSwingIdBestSwingHistoryDb(
        clubtype);

    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer _bestSwingId "
        + _bestSwingId);

    // The server gets the club type as its database string rather than as the integer.
    String _clubType = ClubTypeUtil.getInstance(mContext).switchClubTypeIntToDBString(
        clubtype);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendBestSwingDataToServer _clubType " + _clubType);

    String[] _clubListBestSave = mContext.getResources().getStringArray(
        R.array.club_list_save);
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendBestSwingDataToServer _clubListBestSave "
        + _clubListBestSave.toString());

    final HashMap<String, String> _stringParamList = new HashMap<String, String>();
    _stringParamList.put("user_swing_id", _bestSwingId);
    _stringParamList.put("club_type", _clubType);

    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil"
        + " sendBestSwingDataToServer _stringParamList "
        + _stringParamList.toString());

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendBestSwingDataToServer"
            + " sendProfileInfoToServer OK ");

        // Any non-null JSON answer counts as success; the body's contents are not checked.
        if (result != null) {
          SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendBestSwingDataToServer"
              + " sendProfileInfoToServer result " + result.toString());

          mSwingTalkDataSyncUtilListeners.successSendingBestSwing();

        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        int _errorCode = 0;
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer Error: "
            + error.toString());

        // Same sorting as the other handlers, with code 12 for a token refresh. clubtype is not
        // stored, so the replay call carries no club type.
        if (error.networkResponse == null) {
          if (error.toString().contains("Time")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
                + "timerror: ");
            mSwingTalkDataSyncUtilListeners.occurTimeOut();

          } else if (error.toString().contains("token")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
                + "token error: ");
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_SENDINGBESTSWING);

          } else {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
                + "not timerror");
            mSwingTalkDataSyncUtilListeners.failSendingBestSwing();

          }

        } else {
          _errorCode = error.networkResponse.statusCode;
          SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendBestSwingDataToServer "
              + "_errorCode " + _errorCode);

          switch (_errorCode) {
          case 408:
            mSwingTalkDataSyncUtilListeners.occurTimeOut();
            break;

          case 400:
          case 421:
          case 422:
          case 423:
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_SENDINGBESTSWING);
            break;

          default:
            mSwingTalkDataSyncUtilListeners.failSendingBestSwing();
            break;
          }
        }

      }

    };

    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.POST, _sURL.toString(),
            _stringParamList, listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    mSendBestSwingDataQueue.add(jsObjRequest);

  }

  /**
   * Posts the like state for one swing id through the shared queue. Neither value is kept, and the
   * replay call after a token refresh passes no arguments.
   */
  public void sendLikeSwingDataToServer(final String swingId, final String swingLikeState) {
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer");
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer " + "swingId " + swingId
        + " swingLikeState : " + swingLikeState);

    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.send_lie_swingdata_url));
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil"
        + " sendLikeSwingDataToServer _sURL " + _sURL);

    // Get the shared RequestQueue.
    RequestQueue Queue = getSharedRequestQueue();

    // Both values are sent as given.
    final HashMap<String, String> _stringParamList = new HashMap<String, String>();
    _stringParamList.put("user_swing_id", swingId);
    _stringParamList.put("is_like", swingLikeState);

    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil"
        + " sendLikeSwingDataToServer _stringParamList "
        + _stringParamList.toString());

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendLikeSwingDataToServer"
            + " sendProfileInfoToServer OK ");

        // Any non-null JSON answer counts as success.
        if (result != null) {
          SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendLikeSwingDataToServer"
              + " sendProfileInfoToServer result " + result.toString());

          mSwingTalkDataSyncUtilListeners.successSendingLikeSwing();
        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        int _errorCode = 0;
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer Error: "
            + error.toString());

        // Token errors ask for a refresh with code 16. Timeouts and failures go to the main
        // listener, which must be set.
        if (error.networkResponse == null) {
          if (error.toString().contains("Time")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
                + "timerror: ");
            mSwingTalkDataSyncUtilListeners.occurTimeOut();

          } else if (error.toString().contains("token")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
                + "token error: ");
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_SENDINGLIKESWING);

          } else {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
                + "not timerror");
            mSwingTalkDataSyncUtilListeners.failSendingLikeSwing();

          }

        } else {
          _errorCode = error.networkResponse.statusCode;
          SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendLikeSwingDataToServer "
              + "_errorCode " + _errorCode);

          switch (_errorCode) {
          case 408:
            mSwingTalkDataSyncUtilListeners.occurTimeOut();
            break;

          case 400:
          case 421:
          case 422:
          case 423:
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_SENDINGLIKESWING);
            break;

          default:
            mSwingTalkDataSyncUtilListeners.failSendingLikeSwing();
            break;
          }
        }

      }

    };

    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.POST, _sURL.toString(),
            _stringParamList, listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    Queue.add(jsObjRequest);
  }

  /**
   * Requests the best swing list of one type; the type is appended to the path as given.
   */
  public void getBestSwingList(String _type) {
    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync");

    if (SharedPreferencesUtil.get(
        SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
      SharedPreferencesUtil.set(
          SharedPreferencesUtil.Cmd.SEVER,
          "https://api.sync-server.example/");
    }

    String listType = _type;

    // A null type becomes the text all, so the URL then ends in all.
    if (listType == null) {
      listType = "all";
    }

    StringBuilder _sURL = new StringBuilder();
    _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
    _sURL.append(mContext.getResources().getString(
        R.string.get_best_swing_list));
    _sURL.append(listType);

    if (mGetBestSwingQueue == null) {
      mGetBestSwingQueue = Volley.newRequestQueue(mContext);
    }

    // Handle the JSON response from the provided URL.
    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject result) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getBestSwingSync "
            + "listener ");

        if (result != null) {
          SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getBestSwingSync "
              + "listener " + "result " + result.toString());

          // The body is parsed into BestSwingListJson as a whole.
          BestSwingListJson _bestSwingList = new Gson().fromJson(result.toString(),
              BestSwingListJson.class);

          // A parsed list goes to the main listener; there is no status check on the body.
          if (_bestSwingList != null) {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getBestSwingSync "
                + "listener " + "_bestSwingList " + _bestSwingList);

            mSwingTalkDataSyncUtilListeners.successGettingBestSwingSync(_bestSwingList);
          }

        }
      }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        int _errorCode = 0;
        String _errorType = null;

        // 4xx: problem with the request you sent
        // 5xx: problem with the server
        if (error instanceof NetworkError) {
          _errorType = "NetworkError";
        } else if (error instanceof ClientError) {
          _errorType = "ClientError";
        } else if (error instanceof ServerError) {
          _errorType = "ServerError";
        } else if (error instanceof AuthFailureError) {
          _errorType = "AuthFailureError";
        } else if (error instanceof ParseError) {
          _errorType = "ParseError";
        } else if (error instanceof NoConnectionError) {
          _errorType = "NoConnectionError";
        } else if (error instanceof TimeoutError) {
          _errorType = "TimeoutError";
        }

        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync Error: "
            + error.toString());

        // Sorting as elsewhere, with code 4 for a refresh. The replay call carries no type.
        if (error.networkResponse == null) {
          if (error.toString().contains("Time")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
                + "timerror: ");
            mSwingTalkDataSyncUtilListeners.occurTimeOut();

          } else if (error.toString().contains("token")) {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
                + "token error: ");
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETBESTSWINGSYNC);

          } else {
            SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
                + "not timerror");
            mSwingTalkDataSyncUtilListeners.failGetBestSwingSync();

          }

        } else {
          _errorCode = error.networkResponse.statusCode;
          SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getBestSwingSync "
              + "_errorCode " + _errorCode);

          switch (_errorCode) {
          case 408:
            mSwingTalkDataSyncUtilListeners.occurTimeOut();
            break;

          case 400:
          case 421:
          case 422:
          case 423:
            mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETBESTSWINGSYNC);
            break;

          default:
            mSwingTalkDataSyncUtilListeners.failGetBestSwingSync();
            break;
          }
        }

      }

    };

    CustomRequestWithHeader jsObjRequest =
        new CustomRequestWithHeader(Request.Method.GET,
            _sURL.toString(), null, listener, errorListener) {
        };

    // Add the request to the RequestQueue.
    mGetBestSwingQueue.add(jsObjRequest);
  }
	
	/**
	 * Reads a swing count for one mode. The URL is the base, a first path part, the mode, then a
	 * second path part, with the mode placed in the path without encoding.
	 */
	public void getSwingAnalOrTestCount(final String mode) {
		if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")){
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://api.example/");
		}
		
		final StringBuilder _sURL = new StringBuilder();
		_sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
		_sURL.append(mContext.getResources().getString(R.string.get_swing_count_first));
		// Example: mode S builds base + first part + S + second part.
		_sURL.append(mode);
		_sURL.append(mContext.getResources().getString(R.string.get_swing_count_second));
		
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount _sURL " + _sURL);
		
		// Shares the queue of the server-record request.
		if (mGetSwingAnalDbQueue == null) {
			mGetSwingAnalDbQueue = Volley.newRequestQueue(mContext);
		}
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				if (result != null) {
					SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount result.toString() " + result.toString());
					SwingCountJson countJson = new Gson().fromJson(result.toString(), SwingCountJson.class);
					// The parsed count goes to both count listeners that are set. The menu
					// listener also gets the mode, so counts for different modes stay apart.
					if(countJson != null){
						int swingCount = countJson.getCount();
						SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getSwingAnalOrTestCount swingCount" + swingCount);
						if(mSwingCountListenersAtMainFragListeners != null){
							mSwingCountListenersAtMainFragListeners.successGetSingleSwingCount(swingCount);
						}
						if(mSwingCountListenersAtMenuListeners != null){
							mSwingCountListenersAtMenuListeners
							.successGetSingleSwingCount(swingCount, mode);	
						}
					}
				}
			}

		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				if ((error instanceof NetworkError)
						|| (error instanceof ClientError)
						|| (error instanceof ServerError)
						|| (error instanceof AuthFailureError)
						|| (error instanceof ParseError)
						|| (error instanceof NoConnectionError)) {

				} else if (error instanceof TimeoutError) {

				}

				SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount Error: " + error.toString());
				// Unlike the other Volley handlers, a timeout here is reported as a plain failure
				// to both count listeners.
				if (error.networkResponse == null) {
					if (error.toString().contains("Time")) {
						SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount timerror: ");
						if(mSwingCountListenersAtMainFragListeners != null){
							mSwingCountListenersAtMainFragListeners.failGetSingleSwingData();
						}
						if(mSwingCountListenersAtMenuListeners != null){
							mSwingCountListenersAtMenuListeners.failGetSingleSwingData();
						}
					}
					else if(error.toString().contains("token")){
						SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount token error: ");
						// The mode is saved before asking for the token, so the refresh listener
						// can rerun this request with it. A later refused count request overwrites
						// it.
						mSwingCountMode = mode;
						mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSWINGORTESTCOUNT);
					}
					else {
						SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount not timerror file not exist");
						if(mSwingCountListenersAtMainFragListeners != null){
							mSwingCountListenersAtMainFragListeners.failGetSingleSwingData();
						}
						if(mSwingCountListenersAtMenuListeners != null){
							mSwingCountListenersAtMenuListeners.failGetSingleSwingData();
						}
					}
				} else {
					int _errorCode = error.networkResponse.statusCode;
					SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalysisDbData _errorCode " + _errorCode);
					switch (_errorCode) {
					case 400:
					case 421:
					case 422:
					case 423:
						mSwingCountMode = mode;
						mSwingTalkRefreshTokenUtil.getSwingTalkToken(START_SWRTUTIL_FUN_GETSWINGORTESTCOUNT);
						break;
					case 408:
						if(mSwingCountListenersAtMainFragListeners != null){
							mSwingCountListenersAtMainFragListeners.failGetSingleSwingData();
						}
						if(mSwingCountListenersAtMenuListeners != null){
							mSwingCountListenersAtMenuListeners.failGetSingleSwingData();
						}
						break;
					default:
						if(mSwingCountListenersAtMainFragListeners != null){
							mSwingCountListenersAtMainFragListeners.failGetSingleSwingData();
						}
						if(mSwingCountListenersAtMenuListeners != null){
							mSwingCountListenersAtMenuListeners.failGetSingleSwingData();
						}
						break;
					}
				}
			}
		};

		CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.GET, _sURL.toString(), listener, errorListener) {

		};

		mGetSwingAnalDbQueue.add(jsObjRequest);
	}
	
	/**
	 * Each setter stores one listener of its kind and replaces the previous one; passing null
	 * stops events of that kind.
	 */
	public void setOnSwingTalkInitUtilListeners(SwingTalkDataSyncUtilListeners _listeners) {
		mSwingTalkDataSyncUtilListeners = _listeners;
	}
	
	public void setOnSwingTalkDataSyncUtilListenersAtMyStatistics(SwingTalkDataSyncUtilListenersAtMyStatistics _listeners) {
		mSwingTalkDataSyncUtilListenersAtMyStatistics = _listeners;
	}
	
	public void setOnSwingTalkDataSyncUtilInSwingMotionListeners(SwingTalkDataSyncUtilInSwingMotionListeners _listeners) {
		mSwingTalkDataSyncUtilInSwingMotionListeners = _listeners;
	}

	public void setOnSwingTalkDataSyncUtilInUtilListeners(SwingTalkDataSyncUtilInUtilListeners _listeners) {
		mSwingTalkDataSyncUtilInUtilListeners = _listeners;
	}
	public void setSwingDeleteListener(SwingDeleteListener _listeners) {
		mSwingDeleteListener = _listeners;
	}
	public void setTermsPolicyListener(TermsPolicyListener _listeners) {
		mTermsPolicyListener = _listeners;
	}
	
	public void setOnSwingTalkDataSyncUtilInMystatisticsListeners(SwingTalkDataSyncUtilInMystatisticsListeners _listeners) {
		mSwingTalkDataSyncUtilInMystatisticsListeners = _listeners;
	}
	
	public void setOnSwingCountListenersAtMainFragListeners(SwingCountListenersAtMainFragListeners _listeners) {
		mSwingCountListenersAtMainFragListeners = _listeners;
	}
	
	public void setOnSwingCountListenersAtMenuListeners(SwingCountListenersAtMenuListeners _listeners) {
		mSwingCountListenersAtMenuListeners = _listeners;
	}
	
	/**
	 * Created on first use and reused by the sync check, likes, terms and password requests.
	 */
	private RequestQueue getSharedRequestQueue() {
		if (mSharedRequestQueue == null) {
			mSharedRequestQueue = Volley.newRequestQueue(mContext);
		}
		return mSharedRequestQueue;
	}

	/**
	 * Anything other than S, null included, counts as ex mode and is told only to the main
	 * listener. S failures go to the main listener and the Mystatistics listener.
	 */
	private void notifyDownLoadSwingDataFail(String mode) {
		if (!"S".equals(mode)) {
			if (mSwingTalkDataSyncUtilListeners != null) {
				mSwingTalkDataSyncUtilListeners.failGetExSwingData();
			}
			return;
		}
		if (mSwingTalkDataSyncUtilListeners != null) {
			mSwingTalkDataSyncUtilListeners.failGetSingleSwingData();
		}
		if (mSwingTalkDataSyncUtilInMystatisticsListeners != null) {
			mSwingTalkDataSyncUtilInMystatisticsListeners.failGetSingleSwingData();
		}
	}

	/**
	 * Creates any missing parent folders. The File is returned whether or not the folders could be
	 * made.
	 */
	private File makeDirectory(String dir_path) {
		File dir = new File(dir_path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Returns a File for file_path, creating it empty when it does not exist yet, or null when dir
	 * is not a directory. An existing file is returned as it is, and the caller's stream then
	 * overwrites it.
	 */
	private File makeFile(File dir, String file_path) {
		File file = null;

		if (dir.isDirectory()) {
			file = new File(file_path);

			if (file != null && !file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					SwingTalkLog.e(e, "SwingTalkDataSyncUtil", "ERROR: " + e.toString());
				}
			}
		}
		return file;
	}

	/**
	 * Asks the server to delete one swing or a list of swings. After a 200 or 201 body status, it
	 * removes the same ids from the local analysis table and then tells the delete listener.
	 * Example: a single id 42 is sent as 42, while a list of 11 and 12 is sent as the text [11,
	 * 12].
	 */
	public <E extends ArrayList<String>> void sendSwingDataDeleteToServer(final ArrayList<String> _innerSwingData, String Swind_id, 
			String clubtype, final String date) {
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer");
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer clubtype " + clubtype);
		final String _swingMode = "S";
		
		if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")){
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://api.example/");
		}
	
		final StringBuilder _sURL = new StringBuilder();
		_sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
		_sURL.append(mContext.getResources().getString(R.string.get_swingdelete_url));
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer _sURL " + _sURL);
		
		if (mSendDataQueue == null) {
			mSendDataQueue = Volley.newRequestQueue(mContext);
		}
		
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer _swingMode " + _swingMode);
		HashMap<String, String> _stringParamList = new HashMap<String, String>();
		// A non-empty Swind_id wins over the list, the same choice the response handler makes.
		if ((!TextUtils.isEmpty(Swind_id))) {
			_stringParamList.put("user_swing_id", Swind_id);
		} else {
			// ArrayList.toString joins the ids with a comma and a space inside square brackets,
			// and that whole text is the one value sent.
			_stringParamList.put("user_swing_id", _innerSwingData.toString());
		}
		
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataDeleteToServer _stringParamsMap " + _stringParamList.toString());
		

		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataDeleteToServer sendProfileInfoToServer");
				if (result != null) {
					// Success is read from the body's status_code; other codes end without any
					// callback.
					SwingTalkStandardResponseJson _swatDuplicateJson = new Gson().fromJson(result.toString(), SwingTalkStandardResponseJson.class);
					if (200 == _swatDuplicateJson.getStatus_code()
							| 201 == _swatDuplicateJson.getStatus_code()) {
						SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataDeleteToServer sendProfileInfoToServer OK " + _swatDuplicateJson.toString());
						
						// Local rows are deleted only after the server has confirmed, one call per
						// id, each with isSingle true.
						if (!TextUtils.isEmpty(Swind_id)) {
							deleteSwingHistoryDb(Swind_id, true);
						} else {
							for (int i = 0; i < _innerSwingData.size(); i++) {
								String swingId = _innerSwingData.get(i);
								deleteSwingHistoryDb(swingId, true);
							}
						}
						
						// The delete listener is called without a null test, so it must be set
						// before this request.
						mSwingDeleteListener.successDeleteSwing();
					} 
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				if ((error instanceof NetworkError)
						|| (error instanceof ClientError)
						|| (error instanceof ServerError)
						|| (error instanceof AuthFailureError)
						|| (error instanceof ParseError)
						|| (error instanceof NoConnectionError)) {

				} else if (error instanceof TimeoutError) {

				}

				SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer Error: " + error.toString());

				// A delete error also marks both downloads finished, like the upload and download
				// handlers do.
				BaseActivity.isSingleSwingAllDown = true;
				BaseActivity.isExSwingAllDown = true;

				// Every branch below ends in failDeleteSwing; no token refresh is asked for on
				// this path.
				if (error.networkResponse == null) {
					if (error.toString().contains("Time")) {
						SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer timerror: ");
						mSwingDeleteListener.failDeleteSwing();
					} 
					else if(error.toString().contains("token")){
						SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer token error: ");
						mSwingDeleteListener.failDeleteSwing();
					}
					else {
						SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer not timerror");
						mSwingDeleteListener.failDeleteSwing();
					}
				} else {
					int _errorCode = error.networkResponse.statusCode;
					SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer _errorCode " + _errorCode);
					switch (_errorCode) {
					case 400:
					case 421:
					case 422:
					case 423:
						mSwingDeleteListener.failDeleteSwing();
						break;
					case 408:
						mSwingDeleteListener.failDeleteSwing();
						break;
					default:
						mSwingDeleteListener.failDeleteSwing();
						break;
					}
				}
			}
		};
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer _swingData.getmSwingType() ");

		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingDataDeleteToServer ANAL");
		CustomStringRequestWithHeader jsObjRequest = new CustomStringRequestWithHeader(Request.Method.POST, _sURL.toString(), _stringParamList, listener, errorListener);

		mSendDataQueue.add(jsObjRequest);
	}
	
	/**
	 * Looks the id up in the analysis table and deletes matching rows only when at least one
	 * exists. isSingle does not change the table, since both branches delete from the same one,
	 * and the cursor is closed either way.
	 */
	public void deleteSwingHistoryDb(final String swingDbId, final boolean isSingle) {
		Log.d("SwingTalkDataSyncUtil", "DatabaseUtil deleteSwingHistoryDb" + " swingDbId: " + swingDbId + " isSingle: " + isSingle);
		ContentResolver resolver = mContext.getContentResolver();
		Cursor savedSwingAnalysisCursor = resolver.query(SwingAnalysisDb.CONTENT_URI, null, "swingid= ?", new String[] { swingDbId }, null);
		
		Log.d("SwingTalkDataSyncUtil", "DatabaseUtil deleteSwingHistoryDb " + savedSwingAnalysisCursor);
		if (savedSwingAnalysisCursor != null) {
			Log.d("SwingTalkDataSyncUtil", "DatabaseUtil deleteSwingHistoryDb Count " + savedSwingAnalysisCursor.getCount());
		}
		
		// A missing row is not an error: the delete is skipped and the cursor closed.
		if ((savedSwingAnalysisCursor != null) && (savedSwingAnalysisCursor.getCount() > 0)) {
			if (isSingle) {
				resolver.delete(SwingAnalysisDb.CONTENT_URI, "swingid= ?",
						new String[] { swingDbId });
			} else {
				resolver.delete(SwingAnalysisDb.CONTENT_URI, "swingid= ?",
						new String[] { swingDbId });
			}
		}

		if (savedSwingAnalysisCursor != null) {
			savedSwingAnalysisCursor.close();
		}
	}

	/**
	 * An empty or null Terms value sends nothing.
	 */
	public void sendTermandPolicy(String Terms, boolean iskorea) {
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");

		if((!TextUtils.isEmpty(Terms))){
			SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicy " + Terms);
			sendTermandPolicyToServer(Terms, iskorea);
		}

	}

    /**
     * Fetches the link for the terms or the policy and hands the location for the device language,
     * from the first user entry, to the terms listener. Both values of iskorea read the same
     * resource.
     */
    public void sendTermandPolicyToServer(String Terms, boolean iskorea) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer");

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer swingId ");

        StringBuilder _sURL = new StringBuilder();
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");
        }
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
        // When Terms is empty, only the base URL is requested.
        if (!TextUtils.isEmpty(Terms)) {
            // Exact, case-sensitive match: Terms must be terms for the terms path, and every other
            // value takes the policy path.
            if (Terms.equals("terms")) {
                if (iskorea) {
                    _sURL.append(mContext.getResources().getString(R.string.set_terms_url));
                } else {
                    _sURL.append(mContext.getResources().getString(R.string.set_terms_url));
                }
            } else {
                if (iskorea) {
                    _sURL.append(mContext.getResources().getString(R.string.set_policy_url));
                } else {
                    _sURL.append(mContext.getResources().getString(R.string.set_policy_url));
                }
            }
        }


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer _sURL " + _sURL);

        RequestQueue Queue = getSharedRequestQueue();
        HashMap<String, String> _stringParamList = new HashMap<String, String>();


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendTermandPolicyToServer _stringParamList " + _stringParamList.toString());

        Response.Listener<JSONObject> _responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendTermandPolicyToServer OK ");
                Gson gson = null;
                boolean checksuccess = false;
                if (result != null) {
                    gson = new Gson();
                    TermsPolicyDataResponseJson termsPolicyJson = gson.fromJson(result.toString(),
                            TermsPolicyDataResponseJson.class);
                    // A body status of 200 or 201 counts as success; other codes end without a
                    // callback.
                    checksuccess = 200 == termsPolicyJson.getStatus_code() | 201 == termsPolicyJson.getStatus_code();
                    if (checksuccess) {
                        ArrayList<TermsPolicyDataResponseJson.UserInfo> userlist = new ArrayList<TermsPolicyDataResponseJson.UserInfo>();
                        userlist = termsPolicyJson.getUser();
                        String resultLocation = null;
                        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendTermandPolicyToServer result " + result.toString());
                        // A device language of ko picks the ko location, and any other language
                        // picks the en location. The first entry of the user list is always used,
                        // so the list must not be empty.
                        Locale localeto = mContext.getResources().getConfiguration().locale;
                        if (localeto.getLanguage().equals("ko")) {
                            resultLocation = termsPolicyJson.getUser().get(0).getKoLocation();
                            if (mTermsPolicyListener != null)
                                mTermsPolicyListener.successTermsPolicy(resultLocation);
                        } else {
                            resultLocation = termsPolicyJson.getUser().get(0).getEnLocation();
                            if (mTermsPolicyListener != null)
                                mTermsPolicyListener.successTermsPolicy(resultLocation);
                        }

                    }
                }
            }
        };

        Response.ErrorListener _errLisener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof NetworkError) {

                } else if (error instanceof ClientError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {

                }

                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer Error: " + error.toString());
                // Every error ends with failTermsPolicy when the listener is set.
                if(error.networkResponse==null) {
                    if(error.toString().contains("Time")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer timerror: ");
                    }
                    else if(error.toString().contains("token")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer token error: ");
                    }
                    else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicyToServer not timerror");
                        if (mTermsPolicyListener != null)
                            mTermsPolicyListener.failTermsPolicy();
                    }
                }
                else {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil","SwingTalkDataSyncUtil sendTermandPolicyToServer _errorCode " + _errorCode);
                    switch (_errorCode) {
                        case 4004:
                            break;
                        case 4013:
                            break;

                    }
                }
                if (mTermsPolicyListener != null)
                    mTermsPolicyListener.failTermsPolicy();
          }
        };

        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.GET, _sURL.toString(), _responseListener, _errLisener) {
        };
        // Adding request to request query
        Queue.add(jsObjRequest);
    }

    /**
     * An empty or null email sends nothing.
     */
    public void sendChangePassWordData(String email) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");
        if (!TextUtils.isEmpty(email)) {
            SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendDeleteSwingData email " + email);
            sendChangePassWordToServer(email);
        }
    }

    /**
     * Posts the email to the kr or the en password-change path resource, chosen by whether the
     * device language is ko. Answers and errors are only logged; no listener is told.
     */
    public void sendChangePassWordToServer(String email) {
        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer");

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer swingId ");

        StringBuilder _sURL = new StringBuilder();
        
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")) {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://sync-api.example/");
        }
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
        Locale localeto = mContext.getResources().getConfiguration().locale;
        // Only the language code is compared, so ko with any country takes the kr path.
        if (localeto.getLanguage().equals("ko")) {
            _sURL.append(mContext.getResources().getString(R.string.set_kr_changepsw_url));
        } else {
            _sURL.append(mContext.getResources().getString(R.string.set_en_changepsw_url));
        }

        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer _sURL " + _sURL);

        RequestQueue Queue = getSharedRequestQueue();
        HashMap<String, String> _stringParamList = new HashMap<String, String>();

        // The email is the only parameter of the POST.
        _stringParamList.put("email", email);


        SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendChangePassWordToServer _stringParamList " + _stringParamList.toString());

        Response.Listener<JSONObject> _responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendChangePassWordToServer OK ");

                if (result != null) {
                    SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendChangePassWordToServer result " + result.toString());

                }
            }
        };

        Response.ErrorListener _errLisener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error instanceof NetworkError) {

                } else if (error instanceof ClientError) {

                } else if (error instanceof ServerError) {

                } else if (error instanceof AuthFailureError) {

                } else if (error instanceof ParseError) {

                } else if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {

                }
                SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer Error: " + error.toString());
                if(error.networkResponse==null) {
                    if(error.toString().contains("Time")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer timerror: ");
                    }
                    else if(error.toString().contains("token")){
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer token error: ");

                    }
                    else {
                        SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer not timerror");
                    }
                }
                else {
                    int _errorCode = error.networkResponse.statusCode;
                    SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendChangePassWordToServer _errorCode " + _errorCode);
                    switch (_errorCode) {
                        case 4004:
                            break;
                        case 4013:


                            break;

                    }
                }
            }
        };

        CustomRequestWithHeader jsObjRequest = new CustomRequestWithHeader(Request.Method.POST, _sURL.toString(), _stringParamList, _responseListener, _errLisener) {
        };
        // Adding request to request query
        Queue.add(jsObjRequest);
    }

    /**
     * Main listener, set through setOnSwingTalkInitUtilListeners. The restart methods are called
     * after a token refresh and carry no request arguments, except for the two page downloads,
     * which get their saved parameter objects back.
     */
    public interface SwingTalkDataSyncUtilListeners {
        <E extends SwingHistoryData> void successSendingSwingData(E swingAfterFinalize);

        void failSendingSwingData();

        void restartSendingSwingData();

        void successGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingListJson, SwingDataDownParamObject paramObject);

        void successFinishGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingListJson, SwingDataDownParamObject paramObject);

        void failGetSingleSwingData();

        void restartGetSingleSwingData(SwingDataDownParamObject paramObject);

        void successGetExSwingData(SwingTalkDownloadSwingDataExListJson swingListJson, SwingDataDownParamObject paramObject);

        void successFinishGetExSwingData(SwingTalkDownloadSwingDataExListJson swingListJson, SwingDataDownParamObject paramObject);

        void failGetExSwingData();

        void restartGetExSwingData(SwingDataDownParamObject paramObject);

        void occurTimeOut();

        void successCheckingSwingDataSync(Date latest_oldDate, Date last_newDate, String syncState);

        void failCheckingSwingDataSync();

        void restartCheckingSwingDataSync();

        void successGettingBestSwingSync(BestSwingListJson result);

        void failGetBestSwingSync();

        void restartGettingBestSwingSync();

        void successSendingBestSwing();

        void failSendingBestSwing();

        void restartSendingBestSwing();

        void successSendingLikeSwing();

        void failSendingLikeSwing();

        void restartSendingLikeSwing();

        void successGetSwingAnalysisData(String analysisResult, String userId, String swingId);

        void failGetSwingAnalysisData();

        void restartGetSwingAnalysisData();

        void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingdata, String user_id, String swingId);

        void failGetSwingAnalysisDbData();

        void restartGetSwingAnalysisDbData();

    }
}

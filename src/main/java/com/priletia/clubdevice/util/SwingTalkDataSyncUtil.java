package com.priletia.clubdevice.util;

import android.content.Context;
import android.database.Cursor;
import com.android.volley.RequestQueue;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import java.util.ArrayList;
import java.util.Date;

public class SwingTalkDataSyncUtil {
	private static final String TAG = "SwingTalkDataSyncUtil";	
    /**
     * Function codes tell the refresh callback which request to replay; they must match the values
     * handed to SwingTalkRefreshTokenUtil when a request fails on an expired token, and each must
     * stay unique within the switch.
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
	private static volatile SwingTalkDataSyncUtil mSwingDataSyncUtilUniqueInstance = null;


	private Context mContext = null;
	private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners = null;
	private SwingTalkDataSyncUtilListenersAtMyStatistics mSwingTalkDataSyncUtilListenersAtMyStatistics = null;	
	private SwingTalkDataSyncUtilInSwingMotionListeners mSwingTalkDataSyncUtilInSwingMotionListeners = null;
	private SwingTalkDataSyncUtilInUtilListeners mSwingTalkDataSyncUtilInUtilListeners = null;
	private SwingTalkDataSyncUtilInMystatisticsListeners mSwingTalkDataSyncUtilInMystatisticsListeners = null;
	private SwingDeleteListener mSwingDeleteListener = null;
	private TermsPolicyListener mTermsPolicyListener = null;
	private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil = null;
	private SwingCountListenersAtMainFragListeners mSwingCountListenersAtMainFragListeners = null;
	private SwingCountListenersAtMenuListeners mSwingCountListenersAtMenuListeners = null;
	private SwingDataDownParamObject mSwingDataDownParamObject = null;	
	private SwingTalkDownloadSwingDataSingleListJson mDownloadData = null;
	private Cursor  mSingleModeDataCursor = null;
	private Cursor  mExmodeDataCursor = null;
	private RequestQueue mDownLoadSwingDataQueue = null;
	private RequestQueue mSendDataQueue = null;
	private RequestQueue mGetSwingAnalDbQueue = null;
	private RequestQueue mGetSwingAnalDbPrevNextQueue = null;
	private RequestQueue mSendBestSwingDataQueue = null;
	private RequestQueue mGetBestSwingQueue = null;	
	private String mDeleteid = null;
	private String mDeleteClutype = null;
	private String mDeletedate = null;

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

	public interface SwingTalkDataSyncUtilInUtilListeners {
		abstract public void failGetSwingAnalysisData();
		abstract public void successGetSwingAnalysisData(String clubtype,String date,String ressult);
		abstract public void restartGetSwingAnalysisData();
		abstract public void failGetSwingAnalysisDbData();
		abstract public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad data,String clubtype,String date);
		abstract public void restartGetSwingAnalysisDbData();
		abstract public void occurTimeOut();

	}

	public interface SwingTalkDataSyncUtilInMystatisticsListeners {
		abstract public void successFinishGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson data,SwingDataDownParamObject swingDataDownParamObject);
		abstract public void successGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson data,SwingDataDownParamObject swingDataDownParamObject);
		abstract public void failGetSingleSwingData();
	}

	public interface SwingTalkDataSyncUtilInSwingMotionListeners {
		abstract public void failGetSwingAnalysisDataSwing();
		abstract public void successGetSwingAnalysisDataSwing(String clubtype,String date,String ressult);
		abstract public void restartGetSwingAnalysisData();
		abstract public void failGetSwingAnalysisDbData();
		abstract public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad data,String clubType,String date);
		abstract public void restartGetSwingAnalysisDbData();
		abstract public void occurTimeOutSwing();

	}

	public interface SwingCountListenersAtMainFragListeners {
		abstract public void successGetSingleSwingCount(int count);
		abstract public void failGetSingleSwingData();
	}

	public interface SwingCountListenersAtMenuListeners {
		abstract public void successGetSingleSwingCount(int count,String cluMode);
		abstract public void failGetSingleSwingData();
	}
	
    public interface SwingDeleteListener {
    	abstract public void successDeleteSwing();
    	abstract public void failDeleteSwing();
    	abstract public void restartDeleteSwing(ArrayList<String> deletevalue,String deleteClutype,String updateTmp,String mode);
	}

    public interface TermsPolicyListener {
    	abstract public void successTermsPolicy(String str);
    	abstract public void failTermsPolicy();
	}

	/**
	 * Private so that getInstance is the only way in; the token-refresh listener is registered
	 * once here, so every refresh result for this process reaches this single instance.
	 */
	private SwingTalkDataSyncUtil(Context context) {
		mContext = context;

        mSwingTalkRefreshTokenUtil = SwingTalkRefreshTokenUtil.getInstance(mContext);
        mSwingTalkRefreshTokenUtil.setOnSwingTalkInitUtilListeners(SwingTalkRefreskTokenListene);
	}
	
	/**
	 * Double-checked locking is correct only because the field is volatile. The context from the
	 * first call is kept for the life of the process and later arguments are ignored, so pass an
	 * application context to avoid holding an activity.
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

    // Once the token is refreshed, re-runs the request identified by the given function code.
    private SwingTalkRefreshTokenUtil.SwingTalkRefreshTokenUtilListeners SwingTalkRefreskTokenListene = new SwingTalkRefreshTokenUtil.SwingTalkRefreshTokenUtilListeners() {

		@Override
		public void successGettingSwingTalkAuth(int funName) {
			// The function code is the constant the failing request passed to the token util;
			// codes 5-9 and 15 are unused, and the dispatch is by value, not by declaration order,
			// so SENDINGBESTSWING (12) sits between 11 and 13 without conflict.
			switch (funName) {
			case START_SWRTUTIL_FUN_CHECKSWINGDATASYNC:
				// Unlike the analysis cases below, these calls have no null check, so a token
				// refresh for this code throws if no general listener has been set.
				mSwingTalkDataSyncUtilListeners.restartCheckingSwingDataSync();
				break;
			case START_SWRTUTIL_FUN_SENDSWINGDATA:
				mSwingTalkDataSyncUtilListeners.restartSendingSwingData();
				break;
			case START_SWRTUTIL_FUN_GETSINGLESWINGDATA:
				// Replays with the parameters saved in mSwingDataDownParamObject, so that field
				// must still hold the last request's values when the refresh completes.
				mSwingTalkDataSyncUtilListeners.restartGetSingleSwingData(mSwingDataDownParamObject);
				break;
			case START_SWRTUTIL_FUN_GETEXSWINGDATA:
				mSwingTalkDataSyncUtilListeners.restartGetExSwingData();
				break;
			case START_SWRTUTIL_FUN_GETBESTSWINGSYNC:
				mSwingTalkDataSyncUtilListeners.restartGettingBestSwingSync();
				break;
			// Analysis restarts fan out to every registered screen listener, each guarded because
			// any of them may be unset; the util listener is left out here and gets only the
			// prev/next codes.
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
			// Prev/next requests restart only on the util listener, so a screen that issued a
			// plain fetch is not asked to repeat a prev/next one.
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

			default:
				break;
			}
		}

		@Override
		public void failGettingSwingTalkAuth() {
		}

		@Override
		public void failTimeOut() {
			// A timeout is reported to the general, util and swing-motion listeners but not to the
			// my-statistics listener, even though that interface declares occurTimeOut.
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
    
}

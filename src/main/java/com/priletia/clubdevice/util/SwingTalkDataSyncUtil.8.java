package com.priletia.clubdevice.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.BaseActivity;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingCountJson;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.data.SwingTalkStandardResponseJson;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.priletia.clubdevice.volley.toolbox.CustomStringRequestWithHeader;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Sends swing count and swing delete requests to the server and reports results to the listener
 * sets registered through the setters. Each request type uses its own lazily created Volley queue.
 */
public class SwingTalkDataSyncUtil {
	private Context mContext;
	private RequestQueue mGetSwingAnalDbQueue;
	private RequestQueue mSendDataQueue;
	private SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtil;
	
	public void getSwingAnalOrTestCount(final String mode) {
		// The server base URL is stored as the literal text "null" when it has never been set, so
		// that sentinel is replaced with the default before the URL is built.
		if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")){
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://api.example/");
		}
		
		// The URL is the server base, then the first path resource string, then the mode, then the
		// second resource string. For example, a mode of "S" sits between the two fixed path
		// pieces.
		final StringBuilder _sURL = new StringBuilder();
		_sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER));
		_sURL.append(mContext.getResources().getString(R.string.get_swing_count_first));
		_sURL.append(mode);
		_sURL.append(mContext.getResources().getString(R.string.get_swing_count_second));
		
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount _sURL " + _sURL);
		
		if (mGetSwingAnalDbQueue == null) {
			mGetSwingAnalDbQueue = Volley.newRequestQueue(mContext);
		}
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				if (result != null) {
					SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount result.toString() " + result.toString());
					// Gson maps the response body onto SwingCountJson. Only the count field is
					// read, and both listeners receive the same value.
					SwingCountJson countJson = new Gson().fromJson(result.toString(), SwingCountJson.class);
					if(countJson != null){
						int swingCount = countJson.getCount();
						SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil getSwingAnalOrTestCount swingCount" + swingCount);
						// Either listener may be unset. Each one is null-checked on its own, so
						// the main fragment and the menu can be registered independently.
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

				// Both branches of this type check are empty, so the error type does not change
				// the outcome here. Only the string and status checks below decide what happens.
				if ((error instanceof NetworkError)
						|| (error instanceof ClientError)
						|| (error instanceof ServerError)
						|| (error instanceof AuthFailureError)
						|| (error instanceof ParseError)
						|| (error instanceof NoConnectionError)) {

				} else if (error instanceof TimeoutError) {

				}

				SwingTalkLog.e("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil getSwingAnalOrTestCount Error: " + error.toString());
				if (error.networkResponse == null) {
					// With no HTTP response, the error kind is guessed from the error's string
					// form. A message containing "Time" is reported as a failure, and "token"
					// triggers a token refresh instead. Renaming Volley error classes or changing
					// their messages would move errors between branches.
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
						// A token error gives no failure callback to either count listener. The
						// caller only hears back if the refresh itself leads somewhere, so a UI
						// waiting on a count can stay pending.
						mSwingTalkRefreshTokenUtil.getSwingTalkToken(17);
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
					// Status codes 400 and 421 to 423 are treated as token problems and start a
					// refresh with code 17. A 408 and every other code report failure to both
					// count listeners.
					switch (_errorCode) {
					case 400:
					case 421:
					case 422:
					case 423:
						mSwingTalkRefreshTokenUtil.getSwingTalkToken(17);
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

		// The request runs asynchronously. Both callbacks arrive later through the Volley queue,
		// and this method returns before either one fires.
		mGetSwingAnalDbQueue.add(jsObjRequest);
	}
	
	public interface SwingTalkDataSyncUtilListenersAtMyStatistics {
		public void restartGetSwingAnalysisDbData();
		public void restartGetSwingAnalysisData();
		public void occurTimeOut();
		public void failGetSwingAnalysisDbData();
		public void failGetSwingAnalysisData();
		public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingData, String swingId, String clubType);
		public void successGetSwingAnalysisData(String swingData, String swingId, String clubType);
		public void successCheckingSwingDataSync(Date maxDate, Date minDate, String syncType);
	}
	
	public interface SwingTalkDataSyncUtilInUtilListeners {
		public void restartGetSwingAnalysisDbData();
		public void restartGetSwingAnalysisData();
		public void occurTimeOut();
		public void failGetSwingAnalysisDbData();
		public void failGetSwingAnalysisData();
		public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingData, String swingId, String clubType);
		public void successGetSwingAnalysisData(String swingData, String swingId, String clubType);
	}
	
	public interface SwingTalkDataSyncUtilInSwingMotionListeners {
		public void restartGetSwingAnalysisDbData();
		public void restartGetSwingAnalysisData();
		public void occurTimeOutSwing();
		public void failGetSwingAnalysisDbData();
		public void failGetSwingAnalysisDataSwing();
		public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad swingData, String swingId, String clubType);
		public void successGetSwingAnalysisDataSwing(String swingData, String swingId, String clubType);
	}
	
	public interface SwingTalkDataSyncUtilInMystatisticsListeners {
		public void failGetSingleSwingData();
		public void successGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingSingleDataJson, SwingDataDownParamObject downParamObject);
		public void successFinishGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson swingSingleDataJson, SwingDataDownParamObject downParamObject);
	}

	private SwingTalkDataSyncUtilListeners mSwingTalkDataSyncUtilListeners;
	private SwingTalkDataSyncUtilListenersAtMyStatistics mSwingTalkDataSyncUtilListenersAtMyStatistics;
	private SwingTalkDataSyncUtilInSwingMotionListeners mSwingTalkDataSyncUtilInSwingMotionListeners;
	private SwingTalkDataSyncUtilInUtilListeners mSwingTalkDataSyncUtilInUtilListeners;
	private SwingTalkDataSyncUtilInMystatisticsListeners mSwingTalkDataSyncUtilInMystatisticsListeners;
	
	public interface SwingCountListenersAtMainFragListeners{
		public void successGetSingleSwingCount(int swingCount);
		public void failGetSingleSwingData();
		
	}
	
	public interface SwingCountListenersAtMenuListeners{
		public void successGetSingleSwingCount(int swingCount, String mode);
		public void failGetSingleSwingData();
	}
	
	private SwingCountListenersAtMainFragListeners mSwingCountListenersAtMainFragListeners;
	private SwingCountListenersAtMenuListeners mSwingCountListenersAtMenuListeners;
	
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
	
	private SwingDeleteListener mSwingDeleteListener;
	public void setSwingDeleteListener(SwingDeleteListener _listeners) {
		mSwingDeleteListener = _listeners;
	}
	public interface SwingDeleteListener{ 
		public void restartDeleteSwing(ArrayList<String> _innerSwingData, String swingId, String swingType,  String updatedDate);
		public void successDeleteSwing();
		public void failDeleteSwing();
	}
	
	private TermsPolicyListener mTermsPolicyListener;
	public void setTermsPolicyListener(TermsPolicyListener _listeners) {
		mTermsPolicyListener = _listeners;
	}
	public interface TermsPolicyListener{ 
		public void successTermsPolicy(String info);
		public void failTermsPolicy();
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
	 * Creates the directory and any missing parents if it does not exist. The result of mkdirs is
	 * not checked, so the returned File may still not be a directory.
	 */
	private File makeDirectory(String dir_path) {
		File dir = new File(dir_path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Returns null when dir is not a directory. Otherwise it returns a File for file_path, which
	 * is created empty if it is missing. Note that file_path is used as given and is not resolved
	 * against dir. A failed create is only logged, so the returned File may not exist.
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
	 * The type parameter E is never used. Pass either a non-empty Swind_id or a non-null
	 * _innerSwingData list, because with an empty id the list is dereferenced both when the
	 * request is built and in the success path.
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
		// A non-empty single id takes priority. Otherwise the whole list is sent as its toString
		// form in one parameter, such as "[a, b]", so the server receives one bracketed,
		// comma-separated value.
		if ((!TextUtils.isEmpty(Swind_id))) {
			_stringParamList.put("user_swing_id", Swind_id);
		} else {
			_stringParamList.put("user_swing_id", _innerSwingData.toString());
		}
		
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataDeleteToServer _stringParamsMap " + _stringParamList.toString());
		

		Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataDeleteToServer sendProfileInfoToServer");
				if (result != null) {
					// If the body does not parse as JSON, Gson throws here on the response thread,
					// and neither listener callback runs.
					SwingTalkStandardResponseJson _swatDuplicateJson = new Gson().fromJson(result.toString(), SwingTalkStandardResponseJson.class);
					// This uses a non-short-circuit bitwise OR on two booleans. It gives the same
					// result as ||, but both comparisons are always evaluated.
					if (200 == _swatDuplicateJson.getStatus_code()
							| 201 == _swatDuplicateJson.getStatus_code()) {
						SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkUserInfoSyncUtil sendSwingDataDeleteToServer sendProfileInfoToServer OK " + _swatDuplicateJson.toString());
						
						// Local rows are removed only after the server confirms with status 200 or
						// 201, so a failed request leaves the local history unchanged.
						if (!TextUtils.isEmpty(Swind_id)) {
							deleteSwingHistoryDb(Swind_id, true);
						} else {
							for (int i = 0; i < _innerSwingData.size(); i++) {
								String swingId = _innerSwingData.get(i);
								deleteSwingHistoryDb(swingId, true);
							}
						}
						
						// mSwingDeleteListener is called without a null check here and in the
						// error paths. setSwingDeleteListener must be called before any delete is
						// sent.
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

				// Every delete failure sets both static download flags on BaseActivity to true
				// before reporting the failure.
				BaseActivity.isSingleSwingAllDown = true;
				BaseActivity.isExSwingAllDown = true;

				// Unlike the count request, token-looking errors and the listed status codes never
				// start a token refresh here. Every branch ends in failDeleteSwing.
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
	 * Deletes every row whose swingid matches the given id, but only if a query first finds at
	 * least one. isSingle is only logged, since both branches run the same delete.
	 */
	public void deleteSwingHistoryDb(final String swingDbId, final boolean isSingle) {
		Log.d("SwingTalkDataSyncUtil", "DatabaseUtil deleteSwingHistoryDb" + " swingDbId: " + swingDbId + " isSingle: " + isSingle);
		ContentResolver resolver = mContext.getContentResolver();
		Cursor savedSwingAnalysisCursor = resolver.query(SwingAnalysisDb.CONTENT_URI, null, "swingid= ?", new String[] { swingDbId }, null);
		
		Log.d("SwingTalkDataSyncUtil", "DatabaseUtil deleteSwingHistoryDb " + savedSwingAnalysisCursor);
		if (savedSwingAnalysisCursor != null) {
			Log.d("SwingTalkDataSyncUtil", "DatabaseUtil deleteSwingHistoryDb Count " + savedSwingAnalysisCursor.getCount());
		}
		
		if ((savedSwingAnalysisCursor != null) && (savedSwingAnalysisCursor.getCount() > 0)) {
			if (isSingle) {
				resolver.delete(SwingAnalysisDb.CONTENT_URI, "swingid= ?",
						new String[] { swingDbId });
			} else {
				resolver.delete(SwingAnalysisDb.CONTENT_URI, "swingid= ?",
						new String[] { swingDbId });
			}
		}

		// The cursor is closed on every path once it is non-null, including when no rows matched.
		if (savedSwingAnalysisCursor != null) {
			savedSwingAnalysisCursor.close();
		}
	}

	public void sendTermandPolicy(String Terms, boolean iskorea) {
		SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendSwingData");

		// Nothing is sent, and no TermsPolicyListener callback fires, when Terms is null or empty.
		if((!TextUtils.isEmpty(Terms))){
			SwingTalkLog.d("SwingTalkDataSyncUtil", "SwingTalkDataSyncUtil sendTermandPolicy " + Terms);
			sendTermandPolicyToServer(Terms, iskorea);
		}

	}
}

/*
 * Requests a new auth token by POSTing the stored login credentials to the SSL server address
 * joined with a login path string resource. On success it saves the token in shared preferences,
 * and every outcome is reported through one registered listener. A lazily created singleton holds
 * the context, that listener and a Volley queue reused across calls. The listener must be set with
 * setOnSwingTalkInitUtilListeners before a response arrives, because the callbacks call it
 * directly. The nested HurlStack subclass reads the saved token each time it opens a connection
 * and sends it as an auth-token header.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingTalkLoginJson;
import com.priletia.clubdevice.volley.toolbox.CustomRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class SwingTalkRefreshTokenUtil {
	private final static String TAG = "SwingTalkRefreshTokenUtil";
	/**
	 * volatile is what makes the double-checked locking in getInstance correct: another thread
	 * cannot see a reference to an instance that is not yet fully constructed.
	 */
	private volatile static SwingTalkRefreshTokenUtil mSwingTalkRefreshTokenUtilUniqueInstance = null;
	private Context mContext = null;
	private SwingTalkRefreshTokenUtilListeners mSwingTalkRefreshTokenUtilListeners = null;
	private RequestQueue mRefreshQueue = null;
	
	public interface SwingTalkRefreshTokenUtilListeners{
        public void successGettingSwingTalkAuth(int startFunName);
        public void failGettingSwingTalkAuth();
        public void failTimeOut();
    }

    private SwingTalkRefreshTokenUtil(Context context){
		mContext = context;
	}
	
	/**
	 * Only the context from the very first call is kept. Later calls ignore their argument and
	 * return the existing instance, so passing an application-wide context avoids holding on to a
	 * short-lived one.
	 */
	public static SwingTalkRefreshTokenUtil getInstance(Context context){
		if(mSwingTalkRefreshTokenUtilUniqueInstance == null){
			synchronized (SwingTalkRefreshTokenUtil.class){
				if(mSwingTalkRefreshTokenUtilUniqueInstance == null){
					mSwingTalkRefreshTokenUtilUniqueInstance = new SwingTalkRefreshTokenUtil(context);
				}
			}
		}
        SwingTalkLog.d(TAG, "SwingTalkDataSyncUtil-uniqueInstance " + mSwingTalkRefreshTokenUtilUniqueInstance);
        return mSwingTalkRefreshTokenUtilUniqueInstance;
	}


	/**
	 * startFunName plays no part in the request; it is passed back unchanged to
	 * successGettingSwingTalkAuth so the caller can tell which action to resume.
	 */
	public void getSwingTalkToken(final int startFunName){
        SwingTalkLog.d(TAG, "SwingTalkRefreshTokenUtil getSwingTalkToken");

        // The stored values are compared with the string "null", which this code treats as "not
        // set", and a default server address is written in that case.
        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")){
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://api.example/");
        }

        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER_SSL).equals("null")){
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER_SSL, "https://api.example/");
        }

        StringBuilder _sURL = new StringBuilder();
        _sURL.append(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER_SSL));
        // Nothing is inserted between the base address and the resource path, so the stored SSL
        // base must end with a slash, as the default does.
        _sURL.append(mContext.getResources().getString(R.string.login_urlname));

        // The queue is created on the first call only and reused for every later token request.
        if(mRefreshQueue == null){
            mRefreshQueue = Volley.newRequestQueue(mContext);
        }

        String _userEmailId = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL);
        String _userPw = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_PW);
        String _userFacebook = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FB);

        boolean _isSuccess;

        // All three stored values must be set. If any one reads "null", no request is queued and
        // no listener method is called.
        _isSuccess = !_userEmailId.equals("null");
        _isSuccess &= !_userPw.equals("null");
        _isSuccess &= !_userFacebook.equals("null");

        if(_isSuccess) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", _userEmailId);
            params.put("pwd", _userPw);
            params.put("fk_yn", _userFacebook);

            SwingTalkLog.d(TAG, "SwingTalkRefreshTokenUtil getSwingTalkToken params: " + params.toString());
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                String _sAuthToken = null;

                @Override
                public void onResponse(JSONObject result) {
                    Log.d(TAG, "SwingTalkRefreshTokenUtil getSwingTalkToken OK");
                    if (result != null) {
                        // Gson maps the whole response body; if the body has no token field,
                        // getToken yields null and the code falls through to
                        // failGettingSwingTalkAuth.
                        SwingTalkLoginJson _swatjoinloginJson = new Gson().fromJson(result.toString(), SwingTalkLoginJson.class);
                        _sAuthToken = _swatjoinloginJson.getToken();
                        SwingTalkLog.d(TAG, "SwingTalkRefreshTokenUtil getSwingTalkToken _sAuthToken: " + _sAuthToken);
                        if (_sAuthToken != null) {
                            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN, _sAuthToken);
                            mSwingTalkRefreshTokenUtilListeners.successGettingSwingTalkAuth(startFunName);
                            return;
                        }
                    }
                    mSwingTalkRefreshTokenUtilListeners.failGettingSwingTalkAuth();
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.e(error, "SwingTalkRefreshTokenUtil startLogin error: " + error.toString());
                    SwingTalkLog.e(TAG, "SwingTalkRefreshTokenUtil startLogin Error: " + error.toString());
                    if (error instanceof NetworkError) {
                    } else if (error instanceof ClientError) {
                    } else if (error instanceof ServerError) {
                    } else if (error instanceof AuthFailureError) {
                    } else if (error instanceof ParseError) {
                    } else if (error instanceof NoConnectionError) {
                    } else if (error instanceof TimeoutError) {
                    }
                    SwingTalkLog.e(TAG, "SwingTalkUserInfoSyncUtil startLogin error: " + error.toString());
                    // A missing networkResponse means no HTTP status came back. Throwable.toString
                    // begins with the class name, so a TimeoutError contains "Time" and goes to
                    // failTimeOut; anything else in this branch goes to failGettingSwingTalkAuth.
                    if(error.networkResponse == null){
                        if(error.toString().contains("Time")){
                            //타임에러
                            SwingTalkLog.e(TAG, "SwingTalkUserInfoSyncUtil startLogin timerror: ");
                            mSwingTalkRefreshTokenUtilListeners.failTimeOut();
                        }else{
                            //기타 에러
                            SwingTalkLog.e(TAG, "SwingTalkUserInfoSyncUtil startLogin not timerror");
                            mSwingTalkRefreshTokenUtilListeners.failGettingSwingTalkAuth();
                        }
                    }else {
                        int _errorCode = error.networkResponse.statusCode;
                        SwingTalkLog.e(TAG, "SwingTalkUserInfoSyncUtil startLogin _errorCode " + _errorCode);
                        // Only 401 counts as an authentication failure. Every other status goes to
                        // failTimeOut, including codes that are not listed: for example, 403 falls
                        // to default.
                        switch (_errorCode) {
                            case 401:
                                mSwingTalkRefreshTokenUtilListeners.failGettingSwingTalkAuth();
                                break;
                            case 404:
                            case 500:
                            case 501:
                            case 502:
                            case 503:
                            case 504:
                            default:
                                //network error
                                mSwingTalkRefreshTokenUtilListeners.failTimeOut();
                                break;
                        }
                    }
                }
            };
            // The credentials map is handed to CustomRequest as the POST parameters, and the two
            // listeners above receive its result.
            CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, _sURL.toString(), params, listener, errorListener);
            mRefreshQueue.add(jsObjRequest);
        }
    }
	
	/**
	 * Because this is an inner class and not a static one, creating it needs an instance of the
	 * enclosing class.
	 */
	public class CustomHurlStack extends HurlStack {
        public String cookie;

        public CustomHurlStack(String cookie) {
            this.cookie = cookie;
        }
        @Override
        protected HttpURLConnection createConnection(URL url) throws IOException {
            // The token is read when each connection is opened, not when the stack is built, so a
            // token saved later by getSwingTalkToken is used on later connections.
            String _userAuthToken = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN);
            Log.d("CustomRequestWithHeader", "Profile  _userAuthToken added");
            HttpURLConnection conn = super.createConnection(url);
            conn.addRequestProperty("auth-token",_userAuthToken);
            return conn;
        }
    }
	
	/**
	 * Only one listener is held; a later call replaces the earlier listener, and that listener
	 * receives every later callback.
	 */
	public void setOnSwingTalkInitUtilListeners(SwingTalkRefreshTokenUtilListeners listener) {
        this.mSwingTalkRefreshTokenUtilListeners = listener;
    }
}

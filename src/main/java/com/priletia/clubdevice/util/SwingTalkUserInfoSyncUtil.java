/*
 * Sends the account requests through one Volley queue created when first needed, and turns each
 * answer into a callback on the single registered listener. Every request carries a REQUEST_ code,
 * and the shared factories makeResponseListener and makeErrorListener, with failRequest, use it to
 * pick the callback. Login-type requests go through getSwingTalkToken, which stores the token and
 * the account used. That stored account lets makeErrorListener renew a refused token once and ask
 * the screen to resend user info or the profile. Flags set by one call, such as mIsSignupFacebook,
 * are read back when its answer arrives, so overlapping calls of the same kind share them.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingTalkGetUserInfoJson;
import com.priletia.clubdevice.data.SwingTalkLoginJson;
import com.priletia.clubdevice.data.SwingTalkStandardResponseJson;
import com.priletia.clubdevice.user.LoginUser;
import com.priletia.clubdevice.user.ProfileUserData;
import com.priletia.clubdevice.user.SignUserData;
import com.priletia.clubdevice.volley.toolbox.CustomRequest;
import com.priletia.clubdevice.volley.toolbox.CustomRequestWithHeader;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The user account requests: login, Facebook token, duplicate-email check, email sign-up, user
 * info and photo, profile send. Results go to the one listener the current screen has set.
 */
public class SwingTalkUserInfoSyncUtil {
	private final static String TAG = "SwingTalkUserInfoSyncUtil";
	private volatile static SwingTalkUserInfoSyncUtil mSwingTalkUserInfoSyncUtilUniqueInstance = null;
	private Context mContext = null;
	/**
	 * Every answer, including one for a request a previous screen started, goes to whichever
	 * listener is set when it arrives.
	 */
	private SwingTalkUserInfoSyncUtilListeners mSwingTalkUserInfoSyncUtilListeners = null;
	private RequestQueue mUserInfoQueue = null;
	/**
	 * Set by checkDuplicateEmail and singnUpEmail and passed back in their callbacks;
	 * singnUpEmail's response also reads it to choose the login id.
	 */
	private boolean mIsSignupFacebook = false;
	/**
	 * Remembered from sendSwingTalkProfile and passed back in successSendUserInfo.
	 */
	private boolean mIsFirstProfile = false;
	/**
	 * True from the start of a token renewal in makeErrorListener until the restarted request
	 * answers. It limits renewal to one try, and any standard answer or error clears it.
	 */
	private boolean mIsTokenRefreshed = false;

	/**
	 * Codes passed through the shared listeners so an answer maps to the right callback;
	 * REQUEST_LOGIN has no case of its own in failRequest.
	 */
	private static final int REQUEST_LOGIN = 0;
	private static final int REQUEST_FACEBOOK_AUTH = 1;
	private static final int REQUEST_DUPLICATE_EMAIL = 2;
	private static final int REQUEST_SIGN_UP = 3;
	private static final int REQUEST_USER_INFO = 4;
	private static final int REQUEST_USER_IMAGE = 5;
	private static final int REQUEST_SEND_USER_INFO = 6;

	/**
	 * Volley delivers these callbacks on the main thread by default, so implementations may update
	 * views directly.
	 */
	public interface SwingTalkUserInfoSyncUtilListeners {
		public void successSignUpEmailId(boolean isSignupFacebook);
		public void failSignUpEmailId();
		public void succesGetttingSwingTalkVersion();
		public void failGettingSwingTalkVersion();
		public void goAppUpdateStore(String storeUrl);
		public void checkLoginEmailUserProfile();
		public void checkLoginEmailPwInvaildPopupDialog();
		public void restartSignUpEmail();
		public void successDuplicateEmailId(boolean isSignupFacebook);
		public void failDuplicateEmailId(boolean isSignupFacebook);
		public void restartSendUserInfo();
		public void restartGetUserInfoFromServer();
		public void successGetUserInfoFromServerWithImg(String imgUrl);
		public void successGetUserInfoFremServerWithoutImg();
		public void failGetUserInfoFromServer();
		public void restartGetUserImageFromServer();
		public void successGetUserImageFromServer();
		public void failGetUserImageFromServer();
		public void successSendUserInfo(boolean isFirst);
		public void failSendUserInfo();
		public void failTimeOut();
		public void successGetSwingTalkAuthTokenWhenSignupFacebook();
		public void failGetSwingTalkAuthTokenWhenSignupFacebook();
		public void restartGetSwingTalkAuthTokenWhenSignupFacebook();
	}

	private SwingTalkUserInfoSyncUtil(Context context) {
		// Only the application context is kept, since this instance outlives any activity that
		// first asks for it.
		mContext = context.getApplicationContext();
	}

	public static SwingTalkUserInfoSyncUtil getInstance(Context context) {
		if (mSwingTalkUserInfoSyncUtilUniqueInstance == null) {
			synchronized (SwingTalkUserInfoSyncUtil.class) {
				if (mSwingTalkUserInfoSyncUtilUniqueInstance == null) {
					mSwingTalkUserInfoSyncUtilUniqueInstance = new SwingTalkUserInfoSyncUtil(context);
				}
			}
		}
		return mSwingTalkUserInfoSyncUtilUniqueInstance;
	}

	public void setOnSwingTalkInitUtilListeners(SwingTalkUserInfoSyncUtilListeners listener) {
		this.mSwingTalkUserInfoSyncUtilListeners = listener;
	}

	/** Email login, or Facebook login when the user's Facebook flag is "Y". */
	public void loginEmail(LoginUser<String> loginUser) {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil loginEmail");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", loginUser.getmUserEmail());
		params.put("pwd", loginUser.getmUserPw());
		// fk_yn is passed on unchanged; getSwingTalkToken later stores it as USER_FB for token
		// renewal.
		params.put("fk_yn", loginUser.getmUserFacebook());
		// Uses REQUEST_LOGIN, so success calls checkLoginEmailUserProfile and an HTTP 401 calls
		// checkLoginEmailPwInvaildPopupDialog.
		getSwingTalkToken(R.string.login_urlname, params, REQUEST_LOGIN, false);
	}

	/** SwingTalk token for the Facebook account kept in the preferences. */
	public void getSwingTalkAuthWhenSignupFacebook() {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil getSwingTalkAuthWhenSignupFacebook");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_ID));
		// The Facebook token is sent as the password, and getSwingTalkToken stores it as USER_PW.
		params.put("pwd", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN));
		params.put("fk_yn", "Y");
		getSwingTalkToken(R.string.Signup_facebook_get_swingtalk_token_urlname, params, REQUEST_FACEBOOK_AUTH, false);
	}

	public void checkDuplicateEmail(SignUserData<String> signUserData, boolean isSignupFacebook) {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil checkDuplicateEmail");
		mIsSignupFacebook = isSignupFacebook;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", signUserData.getmSignUserEmail());
		addRequest(new CustomRequest(Request.Method.POST, getUrl(SharedPreferencesUtil.Cmd.SEVER, R.string.duplicate_urlname),
				params, makeResponseListener(REQUEST_DUPLICATE_EMAIL), makeErrorListener(REQUEST_DUPLICATE_EMAIL)));
	}

	/** Signs the account up, then logs it in so the new user starts with a token. */
	public void singnUpEmail(SignUserData<String> signUserData, boolean isSignupFacebook) {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil singnUpEmail");
		mIsSignupFacebook = isSignupFacebook;
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", signUserData.getmSignUserEmail());
		params.put("pwd", signUserData.getmSignUserPassword());
		params.put("first_name", signUserData.getmSignUserFirstName());
		params.put("last_name", signUserData.getmSignUserSecondName());
		params.put("grip_type", signUserData.getmSignUserGrip());
		// facebook_id is added only for Facebook sign-ups; the email field is sent in both cases.
		params.put("fk_yn", isSignupFacebook ? "Y" : "N");
		if (isSignupFacebook) {
			params.put("facebook_id", signUserData.getmSignUserId());
		}
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				SwingTalkStandardResponseJson _signUpJson = new Gson().fromJson(result.toString(), SwingTalkStandardResponseJson.class);
				// The success test reads status_code from the JSON body; Volley has already
				// accepted the HTTP status to reach this point.
				if (200 == _signUpJson.getStatus_code() || 201 == _signUpJson.getStatus_code()) {
					HashMap<String, String> _loginParams = new HashMap<String, String>();
					// A Facebook account logs in with its Facebook id and an email account with
					// its email, both with the password just registered.
					_loginParams.put("id", mIsSignupFacebook ? params.get("facebook_id") : params.get("email"));
					_loginParams.put("pwd", params.get("pwd"));
					_loginParams.put("fk_yn", params.get("fk_yn"));
					// Tagged REQUEST_SIGN_UP, so the token answer calls successSignUpEmailId and a
					// failure calls failSignUpEmailId.
					getSwingTalkToken(R.string.login_urlname, _loginParams, REQUEST_SIGN_UP, false);
				} else if (null != mSwingTalkUserInfoSyncUtilListeners) {
					mSwingTalkUserInfoSyncUtilListeners.failSignUpEmailId();
				}
			}
		};
		addRequest(new CustomRequest(Request.Method.POST, getUrl(SharedPreferencesUtil.Cmd.SEVER_SSL, R.string.signup_urlname),
				params, listener, makeErrorListener(REQUEST_SIGN_UP)));
	}

	public void getUserInfoFromServer() {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil getUserInfoFromServer");
		// Like the profile send, this goes through CustomRequestWithHeader. These two are the only
		// requests whose refused answers start a token renewal.
		addRequest(new CustomRequestWithHeader(Request.Method.GET, getUrl(SharedPreferencesUtil.Cmd.SEVER, R.string.profile_getinfo_urlname),
				makeResponseListener(REQUEST_USER_INFO), makeErrorListener(REQUEST_USER_INFO)));
	}

	/** Downloads the photo (a path on the file host) and keeps it Base64-encoded in USER_IMG. */
	public void getUserImageFromServer(String imgUrl) {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil getUserImageFromServer " + imgUrl);
		if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD).equals("null")) {
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD, "https://s3-us-west-2.amazonaws.com/");
		}
		// imgUrl is appended as is, so the stored download host must end with a separator for a
		// path such as "p/me.jpg" to land under it.
		String _url = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVERDOWNLOAD) + imgUrl;
		addRequest(new Request<byte[]>(Request.Method.GET, _url, makeErrorListener(REQUEST_USER_IMAGE)) {
			@Override
			protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
				// The body is passed on as raw bytes; the photo is never parsed as JSON.
				return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
			}

			@Override
			protected void deliverResponse(byte[] response) {
				// Stored as Base64 text before the listener is told, so
				// successGetUserImageFromServer can read USER_IMG at once.
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_IMG, Base64.encodeToString(response, Base64.DEFAULT));
				if (null != mSwingTalkUserInfoSyncUtilListeners) {
					mSwingTalkUserInfoSyncUtilListeners.successGetUserImageFromServer();
				}
			}
		});
	}

	public void sendSwingTalkProfile(ProfileUserData<String> profileUserData, boolean isFirst) {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil sendSwingTalkProfile isFirst " + isFirst);
		mIsFirstProfile = isFirst;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("first_name", profileUserData.getmProfileUserFirstName());
		params.put("last_name", profileUserData.getmProfileUserLastName());
		params.put("birth", profileUserData.getmProfileUserBirth());
		params.put("gender", profileUserData.getmProfileUserGender());
		params.put("grip_type", profileUserData.getmProfileUserGrip());
		params.put("country", profileUserData.getmProfileUserCountry());
		// The photo is the Base64 text kept in USER_IMG; "null" means there is none.
		if (profileUserData.getmProfileUserImage() != null && !profileUserData.getmProfileUserImage().equals("null")) {
			params.put("photo", profileUserData.getmProfileUserImage());
		}
		// Tagged REQUEST_SEND_USER_INFO, so a refused token leads to restartSendUserInfo, and the
		// screen must resend the same data.
		addRequest(new CustomRequestWithHeader(Request.Method.POST, getUrl(SharedPreferencesUtil.Cmd.SEVER, R.string.profile_urlname),
				params, makeResponseListener(REQUEST_SEND_USER_INFO), makeErrorListener(REQUEST_SEND_USER_INFO)));
	}

	/**
	 * Login request. The token, its duration (seconds) and expiry (epoch ms) and the account sent
	 * are stored, so SwingTalkRefreshTokenUtil can log in again with USER_EMAIL, USER_PW, USER_FB.
	 * isRestart: a refused token is being renewed; on success the request is restarted.
	 */
	private void getSwingTalkToken(int urlName, final HashMap<String, String> params, final int request, final boolean isRestart) {
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil getSwingTalkToken request " + request);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				SwingTalkLoginJson _loginJson = new Gson().fromJson(result.toString(), SwingTalkLoginJson.class);
				// An accepted answer without a token counts as a failure of the request's own
				// kind: failTimeOut for REQUEST_LOGIN, failSignUpEmailId for REQUEST_SIGN_UP.
				if (_loginJson.getToken() == null) {
					failRequest(request);
					return;
				}
				// duration is in seconds; "3600" gives an expected expiry of the current epoch
				// milliseconds plus 3,600,000.
				long _durationSec = Long.parseLong(_loginJson.getDuration());
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN, _loginJson.getToken());
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN_DURATION, _loginJson.getDuration());
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN_EXPECT_EXPIRE,
						Long.toString(System.currentTimeMillis() + _durationSec * 1000));
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_ID, Integer.toString(_loginJson.getId()));
				// The id sent, not an email from the answer, is stored as USER_EMAIL, so after a
				// Facebook sign-up it holds the Facebook id.
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_EMAIL, params.get("id"));
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PW, params.get("pwd"));
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FB, params.get("fk_yn"));
				// The token and account are saved even with no listener; only the callback is
				// skipped.
				if (null == mSwingTalkUserInfoSyncUtilListeners) {
					return;
				}
				// A renewal never reports as a login: it goes straight to restartRequest with the
				// original code, and mIsTokenRefreshed stays true until the restarted request
				// answers.
				if (isRestart) {
					restartRequest(request);
				} else if (request == REQUEST_LOGIN) {
					mSwingTalkUserInfoSyncUtilListeners.checkLoginEmailUserProfile();
				} else if (request == REQUEST_SIGN_UP) {
					mSwingTalkUserInfoSyncUtilListeners.successSignUpEmailId(mIsSignupFacebook);
				} else {
					// Only REQUEST_FACEBOOK_AUTH reaches this branch.
					mSwingTalkUserInfoSyncUtilListeners.successGetSwingTalkAuthTokenWhenSignupFacebook();
				}
			}
		};
		addRequest(new CustomRequest(Request.Method.POST, getUrl(SharedPreferencesUtil.Cmd.SEVER_SSL, urlName),
				params, listener, makeErrorListener(request)));
	}

	/** Answers in the standard form (duplicate check, user info, profile send). */
	private Response.Listener<JSONObject> makeResponseListener(final int request) {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {
				SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil request " + request + " result " + result.toString());
				// Any standard answer, success or not, ends a renewal cycle.
				mIsTokenRefreshed = false;
				// Returns before parsing, so with no listener even user info is not saved, unlike
				// token answers.
				if (null == mSwingTalkUserInfoSyncUtilListeners) {
					return;
				}
				SwingTalkGetUserInfoJson _json = new Gson().fromJson(result.toString(), SwingTalkGetUserInfoJson.class);
				// A body status of 200 or 201 counts as success; any other value, for example 409
				// on a duplicate check, goes to failRequest and calls failDuplicateEmailId.
				if (!(200 == _json.getStatus_code() || 201 == _json.getStatus_code())) {
					failRequest(request);
				} else if (request == REQUEST_DUPLICATE_EMAIL) {
					mSwingTalkUserInfoSyncUtilListeners.successDuplicateEmailId(mIsSignupFacebook);
				} else if (request == REQUEST_SEND_USER_INFO) {
					mSwingTalkUserInfoSyncUtilListeners.successSendUserInfo(mIsFirstProfile);
				} else if (_json.getUser() == null) {
					// Only the user info request gets past the two checks above, so a missing user
					// object means there is no profile to load.
					mSwingTalkUserInfoSyncUtilListeners.failGetUserInfoFromServer();
				} else {
					saveUserInfo(_json.getUser());
					String _photoUrl = _json.getUser().getPhoto_url();
					// An empty photo_url counts as no photo, so "" calls the no-image callback.
					if (_photoUrl != null && _photoUrl.length() > 0) {
						mSwingTalkUserInfoSyncUtilListeners.successGetUserInfoFromServerWithImg(_photoUrl);
					} else {
						mSwingTalkUserInfoSyncUtilListeners.successGetUserInfoFremServerWithoutImg();
					}
				}
			}
		};
	}

	/**
	 * Null fields are skipped, leaving the stored preference unchanged rather than clearing it.
	 */
	private void saveUserInfo(SwingTalkGetUserInfoJson.UserInfo user) {
		if (user.getFirst_name() != null) SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FIRSTNAME, user.getFirst_name());
		if (user.getLast_name() != null) SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_LASTNAME, user.getLast_name());
		if (user.getBirth() != null) SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_BIRTH, user.getBirth());
		if (user.getGender() != null) SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GENDER, user.getGender());
		if (user.getGrip_type() != null) SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GRIP, user.getGrip_type());
		if (user.getCountry() != null) SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_COUNTRY, user.getCountry());
	}

	/**
	 * No answer: a timeout, else the request failed. HTTP 400/421/422/423 on a token request (user
	 * info, profile send) means the token was refused: log in again with the stored account and
	 * restart. 401 on login is a wrong id or password; 408 is a timeout.
	 */
	private Response.ErrorListener makeErrorListener(final int request) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SwingTalkLog.e(TAG, "SwingTalkUserInfoSyncUtil request " + request + " error: " + error.toString());
				// Read and cleared before anything else, so the flag covers exactly one renewal
				// attempt, whatever this error leads to.
				boolean _isRefreshed = mIsTokenRefreshed;
				mIsTokenRefreshed = false;
				if (null == mSwingTalkUserInfoSyncUtilListeners) {
					return;
				}
				// No networkResponse means the server never answered. Throwable.toString starts
				// with the class name, so a TimeoutError contains "Time".
				if (error.networkResponse == null) {
					if (error.toString().contains("Time")) {
						mSwingTalkUserInfoSyncUtilListeners.failTimeOut();
					} else {
						failRequest(request);
					}
					return;
				}
				int _errorCode = error.networkResponse.statusCode;
				SwingTalkLog.e(TAG, "SwingTalkUserInfoSyncUtil request " + request + " _errorCode " + _errorCode);
				switch (_errorCode) {
					case 400:
					case 421:
					case 422:
					case 423:
						// Suppose user info gets HTTP 422 while the flag is clear: the token is
						// renewed and the request restarted. If the restarted request gets 422
						// again, the flag is set and failGetUserInfoFromServer is called instead.
						// Login, sign-up and the rest fail at once.
						if ((request == REQUEST_USER_INFO || request == REQUEST_SEND_USER_INFO) && !_isRefreshed) {
							mIsTokenRefreshed = true;
							refreshSwingTalkToken(request);
						} else {
							failRequest(request);
						}
						break;
					case 401:
						// Only login treats HTTP 401 as a wrong id or password; 401 on any other
						// request is a plain failure.
						if (request == REQUEST_LOGIN) {
							mSwingTalkUserInfoSyncUtilListeners.checkLoginEmailPwInvaildPopupDialog();
						} else {
							failRequest(request);
						}
						break;
					case 408:
						// HTTP 408 is reported as a timeout for every request, including user info
						// and the image.
						mSwingTalkUserInfoSyncUtilListeners.failTimeOut();
						break;
					default:
						failRequest(request);
						break;
				}
			}
		};
	}

	private void refreshSwingTalkToken(int request) {
		// Renewal reuses the account stored by the last successful token answer, which may be a
		// Facebook id and token with fk_yn "Y".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
		params.put("pwd", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_PW));
		params.put("fk_yn", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FB));
		// isRestart is true and the original code is kept, so a failed renewal reports as that
		// request's failure, not as a login error.
		getSwingTalkToken(R.string.login_urlname, params, request, true);
	}

	private void restartRequest(int request) {
		// Only user info and the profile send are ever renewed, so any other code here means the
		// profile send.
		if (request == REQUEST_USER_INFO) {
			mSwingTalkUserInfoSyncUtilListeners.restartGetUserInfoFromServer();
		} else {
			mSwingTalkUserInfoSyncUtilListeners.restartSendUserInfo();
		}
	}

	private void failRequest(int request) {
		if (null == mSwingTalkUserInfoSyncUtilListeners) {
			return;
		}
		switch (request) {
			case REQUEST_FACEBOOK_AUTH:
				mSwingTalkUserInfoSyncUtilListeners.failGetSwingTalkAuthTokenWhenSignupFacebook();
				break;
			case REQUEST_DUPLICATE_EMAIL:
				mSwingTalkUserInfoSyncUtilListeners.failDuplicateEmailId(mIsSignupFacebook);
				break;
			case REQUEST_SIGN_UP:
				mSwingTalkUserInfoSyncUtilListeners.failSignUpEmailId();
				break;
			case REQUEST_USER_INFO:
				mSwingTalkUserInfoSyncUtilListeners.failGetUserInfoFromServer();
				break;
			case REQUEST_USER_IMAGE:
				mSwingTalkUserInfoSyncUtilListeners.failGetUserImageFromServer();
				break;
			case REQUEST_SEND_USER_INFO:
				mSwingTalkUserInfoSyncUtilListeners.failSendUserInfo();
				break;
			default:
				// a login that fails for any reason but a wrong password is a network failure
				mSwingTalkUserInfoSyncUtilListeners.failTimeOut();
				break;
		}
	}

	/** Host pref (a placeholder host is written on first use, as elsewhere) + path resource. */
	private String getUrl(SharedPreferencesUtil.Cmd host, int urlName) {
		// A missing host is written to the preferences on first use: SEVER_SSL gets an https base
		// and any other host an http one. The stored value is used from then on.
		if (SharedPreferencesUtil.get(host).equals("null")) {
			SharedPreferencesUtil.set(host, host == SharedPreferencesUtil.Cmd.SEVER_SSL ? "https://api.example/" : "http://api.example/");
		}
		// The host must end with a separator, since the path resource is appended directly.
		return SharedPreferencesUtil.get(host) + mContext.getResources().getString(urlName);
	}

	private void addRequest(Request<?> request) {
		// Created on the first request with the application context and shared by every later
		// request from this class.
		if (mUserInfoQueue == null) {
			mUserInfoQueue = Volley.newRequestQueue(mContext);
		}
		mUserInfoQueue.add(request);
	}
}

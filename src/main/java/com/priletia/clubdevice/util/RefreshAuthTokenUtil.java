/*
 * Logs in to the server again to get a fresh auth token and stores it in shared preferences.
 * getRefreshToken checks the network, fills in default server base URLs if they are unset, and
 * builds the login URL from the SSL base. It then posts either email and password or
 * Facebook-linked credentials with AsyncHttpClient. The response is parsed with Gson, and the
 * outcome goes to the registered RefreshTokenListener. With no network, no request is made and no
 * callback fires.
 */
package com.priletia.clubdevice.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facebook.LoggingBehavior;
import com.facebook.Settings;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingTalkLoginJson;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class RefreshAuthTokenUtil {
	private static final String TAG = "RefreshAuthTokenUtil";
	private Activity mActivity = null;

	private SendMassgeHandler mHandler = null;
	private static final int COMPLETE_REFRESH_TOKEN = 0;
	private static final int FALE_REFRESH_TOKEN = 1;

	public RefreshAuthTokenUtil(Activity activity) {
		Log.d(TAG, "RefreshAuthTokenUtil");

		mActivity = activity;
		mHandler = new SendMassgeHandler();
	}

	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case COMPLETE_REFRESH_TOKEN:
				break;
			case FALE_REFRESH_TOKEN:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Starts null, and the callbacks call it without a check, so setOnRefreshTokenListener has to
	 * run before any request completes.
	 */
	private RefreshTokenListener mRefreshTokenListener = null;

	public interface RefreshTokenListener {
		public void succesRefreshToken();

		public void failRefreshToken();
	}

	public void setOnRefreshTokenListener(
			RefreshTokenListener refreshTokenListener) {

		mRefreshTokenListener = refreshTokenListener;
	}

	/**
	 * Returns at once when NetworkCheckUtil reports NETWORK_NONE; otherwise the result arrives
	 * later through the listener, not as a return value.
	 */
	public void getRefreshToken() {

		Log.d(TAG, "RefreshAuthTokenUtil getRefreshToken");

		if (NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE) {
			// facebook 연동 정보 debug
			Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

			/* 서버 설정 */
            if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER).equals("null")){
                // The stored value is compared with the text "null", so only that string, not a
                // Java null, causes the default base URL to be written.
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER, "http://api.example/");
			}

			if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER_SSL).equals("null")){
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER_SSL, "https://api.example/");
			}

			/**
			 * Swing Talk Server Connet Progress start
			 */
			StringBuilder _sURL = new StringBuilder();
			// The request URL is the SSL base directly followed by the login_urlname resource,
			// with no separator added between them.
			_sURL.append(SharedPreferencesUtil
					.get(SharedPreferencesUtil.Cmd.SEVER_SSL));
			_sURL.append(mActivity.getResources().getString(
					R.string.login_urlname));

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();

			String _getFbToken = SharedPreferencesUtil
					.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN);
			// fk_yn tells the server which credential set is sent: "n" when no Facebook token is
			// stored (null or the text "null"), "y" otherwise, with the token sent as pwd.
			if (_getFbToken == null || _getFbToken.equals("null")) {
				params.put("fk_yn", "n");
				params.put("id",
						SharedPreferencesUtil
								.get(SharedPreferencesUtil.Cmd.USER_EMAIL));
				params.put("pwd",
						SharedPreferencesUtil
								.get(SharedPreferencesUtil.Cmd.USER_PW));
			} else {
				params.put("fk_yn", "y");
				params.put("id",
						SharedPreferencesUtil
								.get(SharedPreferencesUtil.Cmd.USER_PW));
				params.put(
						"pwd",
						SharedPreferencesUtil
								.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN));
			}

			Log.d(TAG, "RefreshAuthTokenUtil getRefreshToken params");

			client.post(_sURL.toString(), params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] response) {

							// A missing or empty body counts as failure even though the request
							// itself succeeded.
							if (response != null && response.length > 0) {

								String responseString = new String(response);
								SwingTalkLog
										.d(TAG,
												"RefreshAuthTokenUtil getRefreshToken  statusCode "
														+ statusCode);

								Gson gson = new Gson();
								SwingTalkLoginJson _swatjoinloginJson = gson
										.fromJson(responseString,
												SwingTalkLoginJson.class);
								String _sAuthToken = _swatjoinloginJson
										.getToken();
								_swatjoinloginJson.getDuration();

								// Only a non-null token is saved as USER_SWINGTALK_TOKEN before
								// success is reported; a response without a token reports failure.
								if (_sAuthToken != null) {
									Log.d(TAG,
											"RefreshAuthTokenUtil oldUser Token");
									SharedPreferencesUtil
											.set(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN,
													_sAuthToken);
									Log.d(TAG,
											"RefreshAuthTokenUtil newUser Token");
									mRefreshTokenListener.succesRefreshToken();
								} else {
									mRefreshTokenListener.failRefreshToken();
								}
							} else {
								mRefreshTokenListener.failRefreshToken();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] response, Throwable error) {

							SwingTalkLog
									.e(TAG,
											"SwingTalkUserInfoSyncUtil startLogin _errorCode "
													+ statusCode);
							// Any HTTP error status or transport failure ends here and reports
							// failure once, with no retry.
							mRefreshTokenListener.failRefreshToken();
						}

					});
		}
	}
}

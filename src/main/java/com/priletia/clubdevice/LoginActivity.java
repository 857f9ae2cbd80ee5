/*
 * Signs a user in with email and password, then loads the stored profile and photo before opening
 * MainActivity. onCreate wires the form and registers mSwingTalkInitUtilListene on the shared
 * SwingTalkUserInfoSyncUtil, and loginEmail checks the input and connectivity before the first
 * request. Each answer comes back through that listener, which starts the next step: token, then
 * user info, then the photo when the info names one. Every outcome either shows one of two
 * reusable dialogs or calls moveMainActivity, which records the login and finishes this screen.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.priletia.clubdevice.user.LoginUser;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.ResetSwingTalkUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingTalkUserInfoSyncUtil;

/**
 * Email login. The login, user info and photo requests run in the same order as the automatic
 * login of TutorialActivity; then MainActivity opens. Links lead to sign up and password reset.
 */
public class LoginActivity extends Activity {
	private static final String TAG = "LoginActivity";

	private Context mContext;
	private EditText mEditEmail;
	private EditText mEditPassword;
	/**
	 * Both dialogs are built on first use and kept, so repeated errors reuse one window instead of
	 * creating new ones.
	 */
	private Dialog mEmailInvalidDialog = null;
	private Dialog mNetworkErrorDialog = null;
	/**
	 * Photo path from the last user info answer; restartGetUserImageFromServer sends it again, so
	 * it must be set before any image retry.
	 */
	private String mProfileImgUrl = null;
	/**
	 * One instance for the whole process, holding one listener at a time; whichever screen
	 * registered last receives every answer.
	 */
	private SwingTalkUserInfoSyncUtil mSwingTalkInitUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG, "LoginActivity onCreate");
		mContext = this;
		setContentView(R.layout.activity_login);

		mEditEmail = (EditText) findViewById(R.id.edittext_login_email);
		mEditPassword = (EditText) findViewById(R.id.edittext_login_password);
		mEditEmail.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		mEditPassword.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		String _lastEmail = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL);
		// The text "null" is treated as no stored email, so the field stays empty on a first
		// login.
		if (!_lastEmail.equals("null")) {
			mEditEmail.setText(_lastEmail);
		}

		((Button) findViewById(R.id.btn_login)).setOnClickListener(LoginClickListener);
		((TextView) findViewById(R.id.linear_signup)).setOnClickListener(LoginClickListener);
		((TextView) findViewById(R.id.txt_changepwd)).setOnClickListener(LoginClickListener);

		mSwingTalkInitUtil = SwingTalkUserInfoSyncUtil.getInstance(getApplicationContext());
		mSwingTalkInitUtil.setOnSwingTalkInitUtilListeners(mSwingTalkInitUtilListene);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sign-up and password screens register their own listeners on the same util.
		mSwingTalkInitUtil.setOnSwingTalkInitUtilListeners(mSwingTalkInitUtilListene);
	}

	/**
	 * One listener serves the button and both links, branching on the view id; the Intent is built
	 * up front but only the two link branches use it.
	 */
	private View.OnClickListener LoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent _intent = new Intent();
			switch (v.getId()) {
			case R.id.btn_login:
				loginEmail();
				break;
			case R.id.linear_signup:
				_intent.putExtra("where_start_signup", true);
				_intent.setClass(mContext, SignupActivity.class);
				startActivity(_intent);
				break;
			case R.id.txt_changepwd:
				_intent.setClass(mContext, ChangePwdActivity.class);
				startActivity(_intent);
				break;
			default:
				break;
			}
		}
	};

	private void loginEmail() {
		String _email = mEditEmail.getText().toString().trim();
		String _password = mEditPassword.getText().toString();
		SwingTalkLog.d(TAG, "LoginActivity loginEmail " + _email);
		// Empty fields are rejected before the connectivity check, so a blank form shows the
		// invalid dialog even when offline.
		if (TextUtils.isEmpty(_email) || TextUtils.isEmpty(_password)) {
			showInvalidIdOrPasswordDialog();
			return;
		}
		// Any state other than NETWORK_NONE counts as online; the request can still fail later and
		// come back as failTimeOut.
		if (NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE) {
			mSwingTalkInitUtil.loginEmail(new LoginUser<String>(_email, _password));
		} else {
			showNetworkDialog();
		}
	}

	private void moveMainActivity() {
		SwingTalkLog.d(TAG, "LoginActivity moveMainActivity");
		// Every route into MainActivity from this screen passes through here, so LOGIN_AUTO is
		// always set before leaving.
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LOGIN_AUTO, "login_auto_sucess");
		Intent intent = new Intent();
		// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and drops whatever sits above it
		// instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClass(mContext, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void showInvalidIdOrPasswordDialog() {
		SwingTalkLog.d(TAG, "LoginActivity showInvalidIdOrPasswordDialog");
		if (mEmailInvalidDialog == null) {
			mEmailInvalidDialog = new Dialog(LoginActivity.this);
			mEmailInvalidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Color 0 is fully transparent, so only the layout's own background is visible.
			mEmailInvalidDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			mEmailInvalidDialog.setContentView(R.layout.dialog_email_invalid);
			((TextView) mEmailInvalidDialog.findViewById(R.id.dialog_login_ok)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mEmailInvalidDialog.dismiss();
				}
			});
		}
		// The show is skipped once the activity is finishing and its window is going away.
		if (!isFinishing()) mEmailInvalidDialog.show();
	}

	private void showNetworkDialog() {
		SwingTalkLog.d(TAG, "LoginActivity showNetworkDialog");
		if (mNetworkErrorDialog == null) {
			mNetworkErrorDialog = new Dialog(LoginActivity.this);
			mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
			((TextView) mNetworkErrorDialog.findViewById(R.id.dialog_network_ok)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mNetworkErrorDialog.dismiss();
				}
			});
		}
		if (!isFinishing()) mNetworkErrorDialog.show();
	}

	/**
	 * Drives the login chain one request at a time; the callbacks below with empty bodies belong
	 * to the sign-up, version and profile flows that share this interface.
	 */
	private SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners mSwingTalkInitUtilListene = new SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners() {

		@Override
		public void checkLoginEmailUserProfile() {
			// The util keeps this listener until another screen replaces it, so answers can arrive
			// after this activity has finished; each handler stops early in that case.
			if (isFinishing()) return;
			// another account than the one that logged out last starts from reset data
			if (!SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL).equals(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_LAST_EMAIL))) {
				// USER_EMAIL was overwritten with the new login's id just before this callback, so
				// the test above compares the new account with USER_LAST_EMAIL.
				ResetSwingTalkUtil.getInstance(mContext).resetAllData(false);
			}
			mSwingTalkInitUtil.getUserInfoFromServer();
		}

		@Override
		public void checkLoginEmailPwInvaildPopupDialog() {
			if (isFinishing()) return;
			showInvalidIdOrPasswordDialog();
		}

		@Override
		public void restartGetUserInfoFromServer() {
			// Called after a refused token was renewed; the user info request is simply sent
			// again.
			if (isFinishing()) return;
			mSwingTalkInitUtil.getUserInfoFromServer();
		}

		@Override
		public void successGetUserInfoFromServerWithImg(String imgUrl) {
			if (isFinishing()) return;
			mProfileImgUrl = imgUrl;
			mSwingTalkInitUtil.getUserImageFromServer(imgUrl);
		}

		@Override
		public void successGetUserInfoFremServerWithoutImg() {
			if (isFinishing()) return;
			// A fresh System.nanoTime value is stored whenever the profile arrives, here without a
			// photo and below with one; the failure paths leave USER_PROFILE_SAVE untouched.
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, Long.toString(System.nanoTime()));
			moveMainActivity();
		}

		@Override
		public void failGetUserInfoFromServer() {
			if (isFinishing()) return;
			// A failed info or photo download does not block login; MainActivity opens with
			// whatever is already stored.
			moveMainActivity();
		}

		@Override
		public void restartGetUserImageFromServer() {
			if (isFinishing()) return;
			mSwingTalkInitUtil.getUserImageFromServer(mProfileImgUrl);
		}

		@Override
		public void successGetUserImageFromServer() {
			if (isFinishing()) return;
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, Long.toString(System.nanoTime()));
			moveMainActivity();
		}

		@Override
		public void failGetUserImageFromServer() {
			if (isFinishing()) return;
			moveMainActivity();
		}

		@Override
		public void failTimeOut() {
			if (isFinishing()) return;
			// Also reached when the server rejects a login for any reason other than a wrong
			// password, since the util reports those as timeouts.
			showNetworkDialog();
		}

		@Override
		public void successSignUpEmailId(boolean isSuccess) {
		}

		@Override
		public void failSignUpEmailId() {
		}

		@Override
		public void succesGetttingSwingTalkVersion() {
		}

		@Override
		public void failGettingSwingTalkVersion() {
		}

		@Override
		public void goAppUpdateStore(String storeUrl) {
		}

		@Override
		public void restartSignUpEmail() {
		}

		@Override
		public void successDuplicateEmailId(boolean isSignupFacebook) {
		}

		@Override
		public void failDuplicateEmailId(boolean isSignupFacebook) {
		}

		@Override
		public void restartSendUserInfo() {
		}

		@Override
		public void successSendUserInfo(boolean isFirst) {
		}

		@Override
		public void failSendUserInfo() {
		}

		@Override
		public void successGetSwingTalkAuthTokenWhenSignupFacebook() {
		}

		@Override
		public void failGetSwingTalkAuthTokenWhenSignupFacebook() {
		}

		@Override
		public void restartGetSwingTalkAuthTokenWhenSignupFacebook() {
		}
	};
}

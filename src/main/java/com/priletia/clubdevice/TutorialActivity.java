/*
 * Shows a five-page swipeable tutorial, then decides where to go when the user taps the skip or
 * start button: the login screen, a terms-and-privacy consent dialog, or an automatic login that
 * ends in MainActivity. A ViewPager paired with a CirclePageIndicator reports page changes to a
 * handler, which relabels the button on the last page. Skipping runs mStartLogInRunnable, which
 * reads stored credentials from SharedPreferencesUtil and then goes through CheckTermsAndPrivacy
 * and startLogin. The shared SwingTalkUserInfoSyncUtil reports server results back through
 * mSwingTalkInitUtilListene, which chains profile and image fetches before moveMainActivity. A
 * network loss at most steps shows an error dialog, and leaving with back takes two presses within
 * three seconds.
 */
package com.priletia.clubdevice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.user.LoginUser;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingTalkUserInfoSyncUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Locale;

public class TutorialActivity extends FragmentActivity {
	private static final String     TAG               = "TutorialActivity";
	/**
	 * Page count for the adapter; with five pages the last index is 4, which the indicator
	 * listener tests for.
	 */
	private final int               COUNT             = 5;
	private Context                 mContext          = null;
	/**
	 * Static double-back flag: set by the first back press and cleared by mTask 3000 ms later;
	 * while it is true, a second press is allowed to close the activity.
	 */
	private static boolean          mEndFlag          = false;
	private ViewPager               mPager            = null;
	private static View             sMainView         = null;
	private Handler                 mHandler          = null;
	private Runnable                mTask             = null;
	/**
	 * Static handler that receives what 0 when the last page is shown and what 1 for any other
	 * page.
	 */
	private static SendMassgeHandler   mMsgHandler = null;
	private TextView                mBtnTutorialSkip  = null;
	private static CirclePageIndicator mIndicator     = null;
	/**
	 * True on API 11 to 13 regardless of hardware, and from ICE_CREAM_SANDWICH on only when no
	 * permanent menu key is reported; setTutorialViewpager sizes the pager from it.
	 */
	private static boolean mIsSoftKey = false;
	private Toast               mCustomToast = null;
	
	/**
	 * Credentials assembled by mStartLogInRunnable and handed to loginEmail in startLogin; it
	 * stays null until skip is tapped with stored credentials.
	 */
	private LoginUser<String>               mLonginUserInfo                 = null;
	private SwingTalkUserInfoSyncUtil       mSwingTalkInitUtil              = null;
	private Dialog					        mNetworkErrorDialog             = null;
	private Dialog					        mEmailInvalidDialog             = null;
	private Dialog                          mAppUpdateDialog                = null;
	/**
	 * Remembered by getUserImage so restartGetUserImageFromServer can retry the same URL.
	 */
	private String                          mProfileImgUrl                  = null;
	private String                          mStoreUrl                       = null;
	private Dialog                          mPopupDialog                    = null;
	private RelativeLayout					mTextTerms                      = null;
	private RelativeLayout					mTextPrivacy                    = null;
	private CheckBox						mCheckbox                       = null;
	private TextView						mTextAgree                      = null;
	/**
	 * isterms and isprivacy mirror the TERM and PRIVACY preferences; the agreement checkbox can
	 * only be ticked when both are true.
	 */
	private boolean							isterms                         = false;
	private boolean							isprivacy                       = false;
	private TextView						mBtnOk                          = null;
	private TextView				mFbLogin                       = null;
	private Toast mCompleteCustomToast = null;
	private Typeface		mFaceR   = null;
	private RelativeLayout                  mTextAgreelayout = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG, "TutorialActivity OnCreate");
		mContext = this;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
				&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || !ViewConfiguration
						.get(getBaseContext()).hasPermanentMenuKey())) { // checks
																			// API
																			// Level
																			// ICS(14)
																			// over
																			// and
																			// has
																			// menu
																			// button
			SwingTalkLog.d(TAG, "TutorialActivity BB");
			// On API 11 to 13 this branch is always taken; from API 14 on it depends on
			// ViewConfiguration reporting no permanent menu key, and API 10 or lower always ends
			// in the else branch.
			mIsSoftKey = true;
		} else { // Soft key does not exist
			SwingTalkLog.d(TAG, "TutorialActivity AA");
			mIsSoftKey = false;
		}
		FontUtil.getInstance(mContext).replaceFont();
		mHandler = new Handler();
		// Clears the double-back flag; resumeFragment posts it 3000 ms after the first back press.
		mTask = new Runnable() {
			public void run() {
				mEndFlag = false;
			}
		};
		// The no-argument Handler binds to the looper of the thread running onCreate, so messages
		// are handled on the UI thread, where touching mBtnTutorialSkip is allowed.
		mMsgHandler = new SendMassgeHandler();
		// Initilize InitView
		sMainView = getLayoutInflater().inflate(R.layout.activity_tutorial,
				null);
		setContentView(sMainView);
		mBtnTutorialSkip = (TextView) findViewById(R.id.btn_tutorial_skip);
		mBtnTutorialSkip.setTypeface(FontUtil.getInstance(mContext)
				.getMTypeFace());
		mBtnTutorialSkip.setOnClickListener(btnClickListener);
		
		// The listener is registered before any login call so every callback from the shared util
		// reaches this activity.
		mSwingTalkInitUtil = SwingTalkUserInfoSyncUtil.getInstance(mContext);
		mSwingTalkInitUtil.setOnSwingTalkInitUtilListeners(mSwingTalkInitUtilListene);
		// Must run after setContentView, because it looks up the pager and indicator with
		// findViewById.
		setTutorialViewpager();
	}

	/**
	 * Call LoginAcitvity 
	 */
	private void moveLoginActivity() {
		SwingTalkLog.d(TAG, "TutorialActivity moveLoginActivity");
		Intent intent = new Intent();
		// CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task instead of
		// stacking a new one, and finish removes the tutorial from the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("where_start_login_tutorial", true);
		intent.setClass(mContext, LoginActivity.class);
		mContext.startActivity(intent);
		finish();
	}

	/**
	 * Initialize TutorialViewpager.
	 */
	private void setTutorialViewpager() {
		SwingTalkLog.d(TAG, "TutorialActivity setTutorialViewpager");
		mPager = (ViewPager) findViewById(R.id.tutorial_viewpager);

		SwingTalkLog.d(TAG, "TutorialActivity setTutorialViewpager isSoftKey "
				+ mIsSoftKey);
		// All three branches place the pager below the indicator, above the dummy view and centred
		// horizontally; only the soft-key case without both hardware back and home keys pins it to
		// 274 by 495 dp, which is 548 by 990 px at density 2.0.
		if (mIsSoftKey) { // Soft key exist
			boolean hasBackKey = KeyCharacterMap
					.deviceHasKey(KeyEvent.KEYCODE_BACK);
			boolean hasHomeKey = KeyCharacterMap
					.deviceHasKey(KeyEvent.KEYCODE_HOME);

			if (hasHomeKey && hasBackKey) {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.addRule(RelativeLayout.ABOVE,
						R.id.tutorial_viewpager_dummy);
				param.addRule(RelativeLayout.BELOW, R.id.tutorial_indicator);
				param.addRule(RelativeLayout.CENTER_HORIZONTAL);
				mPager.setLayoutParams(param);

			} else {
				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				param.width = (int) DPtoPX(274);
				param.height = (int) DPtoPX(495);
				param.addRule(RelativeLayout.CENTER_HORIZONTAL);
				param.addRule(RelativeLayout.ABOVE,
						R.id.tutorial_viewpager_dummy);
				param.addRule(RelativeLayout.BELOW, R.id.tutorial_indicator);
				mPager.setLayoutParams(param);
			}
		} else { // Soft key does not exist
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.ABOVE,
					R.id.tutorial_viewpager_dummy);
			param.addRule(RelativeLayout.BELOW, R.id.tutorial_indicator);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mPager.setLayoutParams(param);

		}
		// setViewPager reads the pager's adapter, so the adapter has to be set before the
		// indicator is attached.
		mPager.setAdapter(new TutorialFragmentAdapter(getSupportFragmentManager()));
		mIndicator = (CirclePageIndicator) findViewById(R.id.tutorial_indicator);
		mIndicator.setViewPager(mPager);
		mIndicator.setSnap(true);
		// The stroke colour has zero alpha, so circles show no outline; the fill colour marks the
		// current page and the page colour marks the others.
		mIndicator.setStrokeColor(Color.parseColor("#00000000"));
		mIndicator.setFillColor(Color.parseColor("#2bace3"));
		mIndicator.setPageColor(Color.parseColor("#f2f2f2"));
		mIndicator.setOnCirclePageIndicatorListener(mCirclePageIndicatorListener);
	}

	private CirclePageIndicator.CirclePageIndicatorListener mCirclePageIndicatorListener = new CirclePageIndicator.CirclePageIndicatorListener() {

		public void getPagePostion(int postion) {
			SwingTalkLog.d(TAG, "TutorialActivity setTutorialViewpager postion " 
					+ postion);
			// Index 4 is the last of COUNT pages and sends 0 so the button shows tutorial_stat; a
			// swipe back to, say, page 3 sends 1 and restores tutorial_skip.
			if(4 == postion) {
				if(null != mMsgHandler) {
					mMsgHandler.sendEmptyMessage(0);
				}
			} else {
				if(null != mMsgHandler) {
					mMsgHandler.sendEmptyMessage(1);
				}
			}
		}
	};
	
	/**
	 * Any message other than 0 falls to the default branch, so both what 1 and unknown values set
	 * the skip label.
	 */
	private class SendMassgeHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mBtnTutorialSkip.setText(R.string.tutorial_stat);
				break;
			default:
				mBtnTutorialSkip.setText(R.string.tutorial_skip);
				break;
			}
		}
	}

	private class TutorialFragmentAdapter extends FragmentPagerAdapter {
		public TutorialFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs
			// only for a page whose fragment does not exist yet.
			return ArrayFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return COUNT;
		}
	}

	public static class ArrayFragment extends Fragment {
		int mPosition = 0;

		/**
		 * The position travels in the arguments Bundle rather than a constructor parameter because
		 * the framework re-creates fragments with the no-argument constructor and restores their
		 * arguments.
		 */
		private static ArrayFragment newInstance(int position) {
			ArrayFragment f = new ArrayFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// With no arguments the fragment falls back to page 0.
			mPosition = getArguments() != null ? getArguments().getInt(
					"position") : 0;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Korean locales use one base layout id and every other language uses another;
			// mPosition from 0 to 4 is added to the base, so page 2 inflates base plus 2, and
			// attachToRoot is false because the pager adds the view itself.
			Locale localeto = getResources().getConfiguration().locale;
			View v;
			// Tutorial page layouts have consecutive resource ids, one per page
			if (localeto.getLanguage().equals("ko")) {
				v = inflater.inflate(2130903161 + mPosition,
						container, false);
			} else {
				v = inflater.inflate(2130903156 + mPosition,
						container, false);
			}
			return v;
		}
	}

	private float DPtoPX(float dp) {
		// applyDimension multiplies dp by the display density, so 274 dp at density 3.0 gives
		// 822.0; callers truncate the result with an int cast.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
		return px;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preferences are re-read only while the consent dialog is on screen, so the agreement
		// check uses the latest stored TERM and PRIVACY values.
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				isterms = Boolean
						.valueOf(SharedPreferencesUtil
								.get(SharedPreferencesUtil.Cmd.TERM));
				isprivacy = Boolean.valueOf(SharedPreferencesUtil
						.get(SharedPreferencesUtil.Cmd.PRIVACY));
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		SwingTalkLog.d(TAG, "TutorialActivity onDestroy");
		// Without this, the static field would keep the inflated view, and through it this
		// activity, reachable after destruction.
		sMainView = null;
		mContext = null;
		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
		SwingTalkLog.d(TAG, "onBackPressed");
		 // A true result means the press was consumed by showing the exit toast, so the default
		 // close is skipped.
		 if(!resumeFragment(false)) {
	            super.onBackPressed();
	        }
	}
	
	/** Call at backPressed.
	 * 
	 * Print out a toast message to exit, if not, exits the application 
	 * if pressed the back button again. 
	 * 
	 * @return Return true if receive the call, or return false.
	 */
	private boolean resumeFragment(boolean isBtnClick) {
		SwingTalkLog.d(TAG, "TutorialActivity resumeFragment");
		boolean ret= false;
		// First press: shows the toast, sets the flag, schedules mTask and returns true; a press
		// within 3000 ms cancels the toast and returns false so the activity closes. For example,
		// presses at 0 s and 2 s exit, while presses at 0 s and 4 s show the toast twice.
		if (!mEndFlag) {
			View toastLayout = getLayoutInflater().inflate(R.layout.toast_custom_standard, 
					(ViewGroup)findViewById(R.id.custmom_toast_layout_root));
			TextView toastText = (TextView)toastLayout.findViewById(R.id.custmom_toast_text);
			
			toastText.setText(getResources().getString(R.string.application_exit_question));
			toastText.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			mCustomToast = new Toast(mContext);
			mCustomToast.setGravity(Gravity.CENTER, 0, 0);
			mCustomToast.setDuration(Toast.LENGTH_SHORT);
			mCustomToast.setView(toastLayout);
			mCustomToast.show();
			
			mEndFlag = true;
			mHandler.postDelayed(mTask, 3000);
			ret= true;
		} else{
			if(null != mCustomToast) mCustomToast.cancel();
		}
		return ret;
	}
	
	/**
	 *  Start of SwingTalk.
	 *  Check Token Expire Time
	 *  Check Token request login mail if Token expires
	 *  Start MainActivity if Token is still valid
	 */
	private void startLogin(){
		SwingTalkLog.d(TAG, "IntroActivity startLogin");

		// The expiry is stored as a millisecond epoch string; a missing value or the literal
		// "null" means there is no token, so the app logs in by email when online or goes straight
		// to MainActivity when offline.
		String _expectExpireTimeString = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN_EXPECT_EXPIRE);
		
		if(_expectExpireTimeString == null || _expectExpireTimeString.equals("null") ){
			if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE){ 
				mSwingTalkInitUtil.loginEmail( mLonginUserInfo );		
			} else{
				moveMainActivity();
			}
			return;
		}
		
		// From here the stored value has to parse as a long.
		Long _expectExpireTime = Long.parseLong(_expectExpireTimeString);
		Long _currentTime = System.currentTimeMillis();
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil startLogin _expectExpireTime: " + _expectExpireTime);
		SwingTalkLog.d(TAG, "SwingTalkUserInfoSyncUtil startLogin _currentTime: " + _currentTime);
		
		// With an expiry of 1000 and a current time of 1500 the token is expired and, when online,
		// loginEmail runs; at a current time of 900 it is still valid and MainActivity opens
		// directly; offline always opens MainActivity.
		if(_currentTime >= _expectExpireTime){
			if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE){ 
				mSwingTalkInitUtil.loginEmail( mLonginUserInfo );		
			}else {
				moveMainActivity();
			}
		} else{
			// Start MainActivity
			moveMainActivity();
		}
	}
	
	/** Call MainActivity 
	 *  Clear the flag fullscreen
	 *  Entered login_auto_sucess on the login information
	 */ 
	private void moveMainActivity(){
		SwingTalkLog.d(TAG, "IntroActivity moveMainActivity");
		// The fullscreen window flag is cleared before handing over to MainActivity.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		// Marks auto-login as done, so the next skip takes the stored-credential path and the
		// network-error OK button routes to MainActivity.
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LOGIN_AUTO, "login_auto_sucess");
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// onDestroy nulls mContext, so it is reset to this activity before it is used to start
		// MainActivity.
		if(mContext == null) {
			mContext = this;
		}
		
		intent.setClass(mContext, MainActivity.class);
		mContext.startActivity(intent);
		finish();
	}
	
	private void makeDisconnectedNetworkDialog(){
		SwingTalkLog.d(TAG, "LoginActivity makeDisconnectedNetworkDialog");
		// A new dialog is built on each call and kept in the field; the caller is responsible for
		// showing it.
		mNetworkErrorDialog = new Dialog(TutorialActivity.this);
		mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ColorDrawable(0) is fully transparent, so only the layout's own background is visible.
		mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mNetworkErrorDialog.setCanceledOnTouchOutside(false);
		mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
		((TextView)mNetworkErrorDialog.findViewById(R.id.dialog_network_textview)).setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		
		final TextView _btnOk = (TextView)mNetworkErrorDialog.findViewById(R.id.dialog_network_ok);
		_btnOk.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
		
		_btnOk.setText(getResources().getString(R.string.login_invaild_ok));
		_btnOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mNetworkErrorDialog != null){
					mNetworkErrorDialog.dismiss();
					mNetworkErrorDialog = null;
				}
				
				String _checkAutoLoginInNotNetwork = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.LOGIN_AUTO);
				Log.d(TAG, "IntroActivity makeDisconnectedNetworkDialog OnClick _checkAutoLoginInNotNetwork : " + _checkAutoLoginInNotNetwork);
				
				// With no stored LOGIN_AUTO value the user must log in; otherwise the app enters
				// MainActivity without a network connection.
				if(_checkAutoLoginInNotNetwork == null || _checkAutoLoginInNotNetwork.equals("null")){
					moveLoginActivity();
				}else{
					moveMainActivity(); //Current Disconnect Network auto login -> MainActivity
				}	
			}
		});
	}
	
	private void showNetNorkDialog(){
		SwingTalkLog.d(TAG, "LoginActivity showNetNorkDialog");
		// isFinishing is checked before the dialog is built and again before it is shown, since a
		// dialog cannot be shown on a window that is going away.
		if( !isFinishing() ){
			if(mNetworkErrorDialog != null) mNetworkErrorDialog = null;
			makeDisconnectedNetworkDialog();
			
			if( !isFinishing() && mNetworkErrorDialog != null ) {
				mNetworkErrorDialog.show();
			}
		}
	}
	
	/**
	 * Check user info from server.
	 */
	private void checkUserProfile(){
		SwingTalkLog.d(TAG, "IntroActivity checkUserProfile");
		// Delegates directly to getUserInfoFromServer.
		getUserInfoFromServer();
		
	}
	
	/**
	 * Get User info from server
	 */
	private void getUserInfoFromServer(){
		SwingTalkLog.d(TAG, "IntroActivity getUserInfoFromServer");
		
		// Online, the request runs in the shared util and its result arrives through the WithImg,
		// WithoutImg, fail or restart callbacks; offline, the network dialog is shown instead.
		if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE) { 
			mSwingTalkInitUtil.getUserInfoFromServer();
		}else{
			// show error dialog
			if(mNetworkErrorDialog != null) mNetworkErrorDialog = null;
			makeDisconnectedNetworkDialog();
			
			if( !isFinishing() && mNetworkErrorDialog != null ) {
				mNetworkErrorDialog.show();
			}
		}
	}
	
	private void makeInvalidIdOrPasswordDialog(){
		SwingTalkLog.d(TAG, "LoginActivity makeInvalidIdOrPasswordDialog");
		mEmailInvalidDialog = new Dialog(TutorialActivity.this);
		mEmailInvalidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mEmailInvalidDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mEmailInvalidDialog.setCanceledOnTouchOutside(false);
		mEmailInvalidDialog.setContentView(R.layout.dialog_email_invalid);
		mEmailInvalidDialog.setTitle("");	
		((TextView)mEmailInvalidDialog.findViewById(R.id.dialog_login_textview)).setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		((TextView)mEmailInvalidDialog.findViewById(R.id.dialog_login_textview)).append(" Please clear the app data in the system settings");
		
		final TextView _btnOk = (TextView)mEmailInvalidDialog.findViewById(R.id.dialog_login_ok);
		_btnOk.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
		_btnOk.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mEmailInvalidDialog != null) {
					mEmailInvalidDialog.dismiss();
					finish();
				}
			}
		});
	}
	
	/* Swing Talk 인증 */
	private SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners mSwingTalkInitUtilListene = new SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners(){

		@Override
		public void successSignUpEmailId(boolean isSuccess) {
		}

		@Override
		public void failSignUpEmailId() {
		}		
		
		/* success getting version */
		@Override
		public void succesGetttingSwingTalkVersion() {
			/* not used */
		}
		
		/* Fail getting version */
		@Override
		public void failGettingSwingTalkVersion() {
			showNetNorkDialog();	
		}

		@Override
		public void goAppUpdateStore(String storeUrl) {
			/* not used */
		}
		
		/* Login 하고 유저 정보 체크 */
		@Override
		public void checkLoginEmailUserProfile() {
			// Callbacks can arrive after finish has been called, so work is skipped once the
			// activity is finishing.
			if( isFinishing() )
				return;
			checkUserProfile();
		}

		/* 이메일 패스워드 오류 팝업 */
		@Override
		public void checkLoginEmailPwInvaildPopupDialog() {
			// The old dialog reference is replaced with a fresh dialog before it is shown.
			if( isFinishing() ) return;
			
			if(mEmailInvalidDialog != null) {
				mEmailInvalidDialog = null;
			}
			
			makeInvalidIdOrPasswordDialog();

			if( !isFinishing() && mEmailInvalidDialog != null) mEmailInvalidDialog.show();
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
		public void restartGetUserInfoFromServer() {
			if( isFinishing() )
				return;
			getUserInfoFromServer();
		}
		
		@Override
		public void successGetUserInfoFromServerWithImg(String imgUrl) {
			if( isFinishing() )
				return;
			
			// Hands the URL to getUserImage, which checks the network again before requesting it.
			getUserImage(imgUrl);
		}

		@Override
		public void successGetUserInfoFremServerWithoutImg() {
			if( isFinishing() )
				return;
			
			// Records System.nanoTime as a decimal string under USER_PROFILE_SAVE before entering
			// MainActivity, just as the image-success path does.
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, Long.toString(System.nanoTime()));
			
			// Start MainActivity
			moveMainActivity();
		}

		@Override
		public void failGetUserInfoFromServer() {
			// A failed profile fetch still enters MainActivity, so profile errors never block
			// entry.
			if( isFinishing() )
				return;
			
			// failed to get profile from server; start MainActivity 
			moveMainActivity();
		}

		@Override
		public void restartGetUserImageFromServer() {		
			if( isFinishing() )
				return;
			
			// Retries with the URL that getUserImage stored before its first request.
			getUserImage(mProfileImgUrl);
		}	
		
		@Override
		public void successGetUserImageFromServer() {
			if( isFinishing() )
				return;
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, Long.toString(System.nanoTime()));
			
			moveMainActivity();
		}

		@Override
		public void failGetUserImageFromServer() {
			if( isFinishing() )
				return;
			// failed to get profile image from server; start MainActivity 
			moveMainActivity();
		}

		@Override
		public void successSendUserInfo(boolean isFirst) {
		}

		@Override
		public void failSendUserInfo() {
		}

		@Override
		public void failTimeOut() {
			SwingTalkLog.d(TAG, "IntroActivity failTimeOut ");
			// A timeout shows the same network dialog as a version failure, and its OK button
			// decides between login and MainActivity.
			showNetNorkDialog();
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

	private void getUserImage(String imgUrl){
		SwingTalkLog.d(TAG, "IntroActivity getUserInfoFromServer");
		
		if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE) {
			// The URL is stored before the request so a later restart callback can repeat it.
			if(mProfileImgUrl != null) mProfileImgUrl = null;
			mProfileImgUrl = imgUrl;
			mSwingTalkInitUtil.getUserImageFromServer(imgUrl);
		}else{
			// show error dialog
			if(mNetworkErrorDialog != null) mNetworkErrorDialog = null;
			makeDisconnectedNetworkDialog();
			if( !isFinishing() && mNetworkErrorDialog != null ) {
				mNetworkErrorDialog.show();
			}
		}
	}
	private void makePouupDialog(){
		Log.d(TAG, "IntroActivity makepopup");
		mPopupDialog = new Dialog(mContext);
		mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mPopupDialog.setContentView(R.layout.dialog_terms_privacy);
		mPopupDialog.setTitle("");
		// Neither the back key nor a touch outside closes this dialog; only its two buttons do.
		mPopupDialog.setCancelable(false);
		mPopupDialog.setCanceledOnTouchOutside(false);
		((TextView) mPopupDialog.findViewById(R.id.text_terms_privacy_text)).setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		((TextView) mPopupDialog.findViewById(R.id.text_privacy_text)).setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		((TextView) mPopupDialog.findViewById(R.id.text_terms_text)).setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		((TextView) mPopupDialog.findViewById(R.id.text_terms_privacy_text)).setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		
		mTextTerms = (RelativeLayout) mPopupDialog.findViewById(R.id.text_terms_layout);
		mTextPrivacy = (RelativeLayout) mPopupDialog.findViewById(R.id.text_privacy_layout);
		mTextAgreelayout = (RelativeLayout) mPopupDialog.findViewById(R.id.text_terms_privacy_check_layout);
		mTextTerms.setOnClickListener(btnClickListener);
		mTextPrivacy.setOnClickListener(btnClickListener);
		mTextAgreelayout.setOnClickListener(btnClickListener);
		
		mCheckbox = (CheckBox) mPopupDialog.findViewById(R.id.text_terms_privacy_checkbox);
		mTextAgree = (TextView) mPopupDialog.findViewById(R.id.text_terms_privacy_text);
		
		// Boolean.valueOf(String) is true only for "true" in any letter case, so a missing value
		// counts as false; CheckTermsAndPrivacy writes "false" to both keys just before building
		// this dialog.
		isterms = Boolean.valueOf(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.TERM));
		isprivacy = Boolean.valueOf(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.PRIVACY));
		mCheckbox.setButtonDrawable(R.drawable.btn_select_checkbox);
		mTextAgree.setTextColor(getResources().getColor(R.color.swingtalk_color));
		mTextAgreelayout.setClickable(true);
		mTextAgree.setClickable(true);
		
		final TextView _btnCancel = (TextView) mPopupDialog.findViewById(R.id.dialog_terms_privacy_cancle);
		mBtnOk = (TextView) mPopupDialog.findViewById(R.id.dialog_terms_privacy_done);
		mBtnOk.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
		_btnCancel.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
		_btnCancel.setText(mContext.getResources().getString(R.string.app_exit));

		mBtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mPopupDialog != null) {
					// Done is ignored until the box is checked; it then saves TERMSPRIVACY as
					// "true", so CheckTermsAndPrivacy skips the dialog next time, and continues
					// with startLogin.
					if (mCheckbox.isChecked()) {
						mPopupDialog.dismiss();
						mPopupDialog = null;
						SharedPreferencesUtil.set(
								SharedPreferencesUtil.Cmd.TERMSPRIVACY, "true");		
						startLogin();
						
					}
				}
			}
		});
		_btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupDialog != null) {
					// Cancel resets both agreement flags and closes the whole activity.
					SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.PRIVACY, "false");		
					SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.TERM, "false");
					mPopupDialog.dismiss();
					mPopupDialog = null;
					finish();
				}
			}
		});
		mPopupDialog.show();
	}
	private View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_tutorial_skip:
				// Posts mStartLogInRunnable 100 ms later on a handler bound to the UI thread,
				// where the click is delivered.
				new Handler().postDelayed(mStartLogInRunnable, 100);
				break;
			case R.id.text_terms_layout:
				moveSettingTermAndPolicy(true);
				break;
			case R.id.text_privacy_layout:
				moveSettingTermAndPolicy(false);
				break;
			case R.id.text_terms_privacy_check_layout:
				// The box can only be toggled after both documents are marked true; the Done
				// button's background and text colour follow it, filled with white text when
				// checked and outlined in the accent colour when unchecked.
				if(isprivacy&&isterms){
					if(mCheckbox.isChecked()){
						mCheckbox.setChecked(false);
						mBtnOk.setBackgroundResource(R.drawable.btn_small_box_skyblue_without_inner);
						mBtnOk.setTextColor(getResources().getColor(R.color.swingtalk_color));
					} else{
						mCheckbox.setChecked(true);
						mBtnOk.setBackgroundResource(R.drawable.btn_small_box_skyblue);
						mBtnOk.setTextColor(getResources().getColor(R.color.white));
					}
				}else{
					// Otherwise the box is forced off and a long toast asks the user to agree
					// first.
					mCheckbox.setChecked(false);
					
					View toastLayout = getLayoutInflater().inflate(R.layout.toast_custom_standard, 
							(ViewGroup)findViewById(R.id.custmom_toast_layout_root));
					TextView toastText = (TextView)toastLayout.findViewById(R.id.custmom_toast_text);
					toastText.setText(getResources().getString(R.string.terms_privacy_plz_agree));
					toastText.setTypeface(mFaceR);
					
					mCompleteCustomToast = new Toast(mContext);
					mCompleteCustomToast.setGravity(Gravity.CENTER,0,0);
					mCompleteCustomToast.setDuration(Toast.LENGTH_LONG);
					mCompleteCustomToast.setView(toastLayout);
					mCompleteCustomToast.show();
				}
				break;
			default:
				break;
			}
		}
	};
	private Runnable mStartLogInRunnable= new Runnable() {

		@Override
		public void run() {

			SwingTalkLog.i(TAG, "IntroActivity mStartLogInRunnable");

			// Decision order: offline shows the network dialog; no LOGIN_AUTO value opens login; a
			// stored USER_FACEBOOK_TOKEN builds four-field credentials; otherwise an email and
			// password that are both present build two-field credentials; anything else opens
			// login.
			String _checkAutoLogin = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.LOGIN_AUTO);

			if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE){	// 네트워크 연결 상태 체크
				if(_checkAutoLogin == null || _checkAutoLogin.equals("null"))
				{													// 로그인 상태 체크
					moveLoginActivity();							// Show LoginActivity 
				} else{
					if(mLonginUserInfo != null) mLonginUserInfo = null;

					String _facebookToken = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN);

					if(_facebookToken != null && !_facebookToken.equals("null")) {
						String _useremail = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_ID);
						String _userPw = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN);
						String _userFbEmail = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL);
						SwingTalkLog.i(TAG, "IntroActivity mStartLogInRunnable _useremail: " + _useremail
								+ "_userFbEmail: " + _userFbEmail);

						// The token value goes into the password position together with the "Y"
						// flag and the stored email.
						mLonginUserInfo = new LoginUser<String>(_useremail, _userPw, "Y",_userFbEmail);
						CheckTermsAndPrivacy();
					}else {

						String _useremail = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL);
						String _userPw = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_PW);
						SwingTalkLog.i(TAG, "IntroActivity mStartLogInRunnable _useremail: " + _useremail);

						if(_useremail != null && !_useremail.equals("null") && _userPw != null && !_userPw.equals("null")) {
							mLonginUserInfo = new LoginUser<String>(_useremail, _userPw);
							CheckTermsAndPrivacy();
						}else{
							moveLoginActivity();
						}
					}
				}
			} else{
				//Disconnect Network Show error dialog
				showNetNorkDialog();
			}
		}
	};
	private void CheckTermsAndPrivacy() {
		
		// Only the exact string "false" brings up the consent dialog, after both flags are reset
		// so each document has to be agreed to again; null or any other value goes straight to
		// startLogin.
		String init = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.TERMSPRIVACY);
		if (init != null && init.equals("false")) {
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.PRIVACY, "false");
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.TERM, "false");
			makePouupDialog();
		} else {
			startLogin();
		}
}
	
	private void moveSettingTermAndPolicy(boolean isTerms) {
		SwingTalkLog.d(TAG, "SettingFragment moveSettingTermAndPolicy");
		// extra_terms is 0 for the terms page and 1 for the privacy page, extra_login is true in
		// both cases, and overridePendingTransition(0, 0) switches screens without animation; the
		// null check skips all of this once onDestroy has cleared mContext.
		if (mContext != null) {
			Intent intent = new Intent(mContext, TermAndPolicyPageActivity.class);
			if (isTerms) {
				
                intent.putExtra("extra_terms", 0);
                intent.putExtra("extra_login", true);
                startActivity(intent);
                overridePendingTransition(0, 0);
			} else {
				 intent.putExtra("extra_terms", 1);
				 intent.putExtra("extra_login", true);
				 startActivity(intent);
				overridePendingTransition(0, 0);
			}
		}
	}
}

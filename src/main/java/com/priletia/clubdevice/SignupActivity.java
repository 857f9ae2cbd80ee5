/*
 * Collects a new member's first name, last name, email and password, checks them, and registers
 * the account by email. Text watchers re-run checkTextFiled on each edit, so the sign-up button
 * only becomes clickable once every field is filled and the email matches isEmailValid. The button
 * press starts a chain through the shared SwingTalkUserInfoSyncUtil instance: setSignupData builds
 * a SignUserData, getDuplicateId asks the server about the email, the successDuplicateEmailId
 * callback calls sendSignupData, and successSignUpEmailId shows a toast and opens MainActivity two
 * seconds later. Network loss, timeouts and duplicate emails each end the spinner and show a
 * dialog. Touch, focus and back-key listeners share mKeboardState and the keyboard accessory bar
 * to move between fields and hide the keyboard.
 */
package com.priletia.clubdevice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.priletia.clubdevice.custom.CustomClearEditText;
import com.priletia.clubdevice.user.SignUserData;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.ResetSwingTalkUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingTalkUserInfoSyncUtil;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignupActivity extends FragmentActivity {

	private static final String TAG = "SignupActivity";

	/**
	 * Static reference to the inflated root layout; onDestroy sets it back to null.
	 */
	private static View sMainView = null;

	private Context mContext = null;

	/**
	 * Read from the "where_start_signup" intent extra in onCreate; it becomes true when that read
	 * throws.
	 */
	private boolean isStartSignupFromLoginAct = false;

	private AlertDialog mDisconnectedNetworkAlertDialog = null;

	private AlertDialog MDuplicateIdAlertDialog = null;

	private TextView mBtnSignup = null;
	private CustomClearEditText mEdittextFirstName = null;
	private CustomClearEditText mEdittextSecondName = null;
	private CustomClearEditText mEdittextEmail = null;
	private CustomClearEditText mEdittextPassword = null;
	private CustomClearEditText mEdittextConfirm = null;

	/**
	 * Time of the last ACTION_DOWN on any field, compared on ACTION_UP to tell a quick tap from a
	 * long press.
	 */
	private long mEditTextTouchDelayTime = 0;

	/**
	 * Incremented on each back press passed through a CustomClearEditText and reset to 0 by a
	 * quick tap; onBackPressed only hides the keyboard while it is 1 or 2.
	 */
	public int mKeboardState = 0;

	/**
	 * Used as Message.what values for SendMassgeHandler, scheduled from the touch listener.
	 */
	private final int SCROLL_PW_DOWN = 0;

	private final int SCROLL_PWCON_DOWN = 1;

	private Drawable mImgCloseButton = null;

	private RelativeLayout mKeyboardAccView = null;
	private ImageView mKeyboardAccBack = null;
	private ImageView mKeyboardAccNext = null;

	private RequestQueue mQueue = null;

	private boolean isSignUpFacebooked = false;

	/**
	 * Holds the data of the current attempt; moveMainActivity reads the names and grip from it, so
	 * it must be set before that runs.
	 */
	private SignUserData<String> mSignUserDataInstance = null;

	private SwingTalkUserInfoSyncUtil mSwingTalkInitUtil = null;

	private Typeface mFaceR = null;
	private Typeface mFaceM = null;

	private Dialog mNetworkErrorDialog = null;

	private Dialog mEmailDuplicateDialog = null;

	private Dialog mProgressDialog = null;

	private InputMethodManager mImm = null;

	private Toast mCompleteCustomToast = null;
	private Handler mCompleteHandler = null;
	/**
	 * Runs moveMainActivity; posted with a two-second delay after a successful sign-up and removed
	 * in onDestroy.
	 */
	private Runnable mCompleteTask = null;

	private EasyTracker mEasyTracker = null;

	private ScrollView mScrollView = null;

	/**
	 * Carries the delayed scroll requests sent after a tap on a password field.
	 */
	private SendMassgeHandler mMsgHandler = null;

	private TextView titleText = null;

	private ImageButton titleLeftBtn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mEasyTracker = EasyTracker.getInstance(this); // Google Analytics
		mMsgHandler = new SendMassgeHandler();

		SwingTalkLog.d( TAG, TAG +" onCreate");

		mContext = this;

		// Replaces fonts before the layout is inflated below.
		FontUtil.getInstance(mContext).replaceFont();

		mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 

		mSwingTalkInitUtil = SwingTalkUserInfoSyncUtil.getInstance(mContext);
		// The util comes from getInstance, so this listener replaces whatever listener the shared
		// instance had; every server result for this screen arrives through
		// SwingTalkInitUtilListene.
		mSwingTalkInitUtil.setOnSwingTalkInitUtilListeners(SwingTalkInitUtilListene); 

		sMainView = getLayoutInflater().inflate(
				R.layout.activity_signup, null);
		setContentView(sMainView);

		mCompleteHandler = new Handler();
		// Kept in a field so onDestroy can remove exactly this Runnable from mCompleteHandler.
		mCompleteTask = new Runnable() {
			@Override
			public void run() {
				moveMainActivity();
			}
		};

		initUi();

		initActionBar();

		// Must run after initActionBar: both set a click listener on the same title button, and
		// the later call wins, so the back arrow goes to LoginActivity instead of just finishing.
		setTitleButton();

		makeProgressDialog();

		try {
			// getExtras() returns null when the intent has no extras, which throws here; the catch
			// then treats the screen as started from the login screen.
			isStartSignupFromLoginAct = getIntent().getExtras().getBoolean("where_start_signup");
		} catch (Exception e) {
			SwingTalkLog.e( e, TAG, TAG+ " onCreate error: "+e.toString());
			isStartSignupFromLoginAct = true;
		}
	}

	private void initUi(){

		SwingTalkLog.d( TAG, TAG +" initUi");

		mScrollView = (ScrollView) findViewById(R.id.scrollview_signup);
		
		
		mEdittextFirstName = (CustomClearEditText) findViewById(R.id.edittext_signup_firstname);
		mEdittextSecondName = (CustomClearEditText) findViewById(R.id.edittext_signup_lastname);
		mEdittextEmail = (CustomClearEditText) findViewById(R.id.edittext_signup_email);
		mEdittextPassword = (CustomClearEditText) findViewById(R.id.edittext_signup_passwd);
		mEdittextConfirm = (CustomClearEditText) findViewById(R.id.edittext_signup_passwd_confirm);

		mBtnSignup = (TextView) findViewById(R.id.btn_signup);

		mKeyboardAccView = (RelativeLayout) findViewById(R.id.keyboard_view_layout);
		mKeyboardAccBack = (ImageView) findViewById(R.id.keyboard_view_backtap);
		mKeyboardAccNext = (ImageView) findViewById(R.id.keyboard_view_nexttap);

		// One touch listener is shared by all five fields; it tells them apart by view id.
		mEdittextFirstName.setOnTouchListener(ClearEditTextTouchListener);
		mEdittextSecondName.setOnTouchListener(ClearEditTextTouchListener);
		mEdittextEmail.setOnTouchListener(ClearEditTextTouchListener);
		mEdittextPassword.setOnTouchListener(ClearEditTextTouchListener);
		mEdittextConfirm.setOnTouchListener(ClearEditTextTouchListener);

		// Back presses inside a field reach onBackPressListener, which counts them in
		// mKeboardState.
		mEdittextFirstName.setOnBackPressListener(onBackPressListener);
		mEdittextSecondName.setOnBackPressListener(onBackPressListener);
		mEdittextEmail.setOnBackPressListener(onBackPressListener);
		mEdittextPassword.setOnBackPressListener(onBackPressListener);
		mEdittextConfirm.setOnBackPressListener(onBackPressListener);

		mImgCloseButton = getResources().getDrawable(R.drawable.btn_text_clear);

		mKeyboardAccNext.setOnClickListener(BtnClickListener);
		mKeyboardAccBack.setOnClickListener(BtnClickListener);
		mBtnSignup.setOnClickListener(BtnClickListener);

		// setOnClickListener above makes the view clickable, so clickable is turned off after it;
		// reversing these lines would leave the button active with empty fields. Selected is the
		// state used with the disabled look throughout this class.
		mBtnSignup.setSelected(true);
		mBtnSignup.setClickable(false);

		// Watchers are added before the focus listeners and fonts; none of them fire until the
		// user types.
		setTextChangeListener();

		mEdittextFirstName.setOnFocusChangeListener(EditTextFocusListen);
		mEdittextSecondName.setOnFocusChangeListener(EditTextFocusListen);
		mEdittextEmail.setOnFocusChangeListener(EditTextFocusListen);
		mEdittextPassword.setOnFocusChangeListener(EditTextFocusListen);
		mEdittextConfirm.setOnFocusChangeListener(EditTextFocusListen);

		initFont();
	}

	private void initFont(){
		mFaceR = FontUtil.getInstance(mContext).getRTypeFace();
		mFaceM = FontUtil.getInstance(mContext).getMTypeFace();

		mEdittextFirstName.setTypeface(mFaceR);
		mEdittextSecondName.setTypeface(mFaceR);
		mEdittextEmail.setTypeface(mFaceR);
		mEdittextPassword.setTypeface(mFaceR);
		mEdittextConfirm.setTypeface(mFaceR);
		mBtnSignup.setTypeface(mFaceR);
	}


	
	/**
	 * Each watcher calls checkTextFiled after every edit so the button state always reflects all
	 * five fields, not just the one being edited.
	 */
	private void setTextChangeListener(){

		mEdittextFirstName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkTextFiled();
			}
		});

		mEdittextSecondName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkTextFiled();
			}
		});


		mEdittextPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkTextFiled();
			}
		});

		mEdittextConfirm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkTextFiled();
			}
		});


		mEdittextEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Sets the button's current background back on it on each email keystroke.
				Drawable background = mBtnSignup.getBackground();
				mBtnSignup.setBackgroundDrawable(background);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkTextFiled();

			}
		});

	}

	/**
	 * 
	 * 입력값이 없을 때 hint값으로 설정하는 함수
	 * 
	 */
	private void setHintText(int id){

		// Restores the hint on every field that is still empty, whichever field lost focus; a
		// focused field had its hint cleared by EditTextFocusListen.
		if(mEdittextFirstName.getText().toString().equals("")){
			mEdittextFirstName.setHint(mContext.getResources().getString(R.string.signup_firstname));
		}
		if(mEdittextSecondName.getText().toString().equals("")){
			mEdittextSecondName.setHint(mContext.getResources().getString(R.string.signup_lastname));
		}
		if(mEdittextEmail.getText().toString().equals("")){
			mEdittextEmail.setHint(mContext.getResources().getString(R.string.signup_email));
		}
		if(mEdittextPassword.getText().toString().equals("")){
			mEdittextPassword.setHint(mContext.getResources().getString(R.string.signup_password));
		}
		if(mEdittextConfirm.getText().toString().equals("")){
			mEdittextConfirm.setHint(mContext.getResources().getString(R.string.signup_password_confirm));
		}
	}

	private void initActionBar(){
		SwingTalkLog.d( TAG, TAG +" initActionBar");
		// The system action bar is hidden and the title bar from the layout is used instead.
		getActionBar().hide();

		titleText = (TextView)findViewById(R.id.layout_title_menu_text);
		titleText.setTypeface(FontUtil.getInstance(getBaseContext()).getRTypeFace());
		titleText.setText(getResources().getString(R.string.signup_title));

		titleLeftBtn = (ImageButton)findViewById(R.id.layout_title_menu_button);
		titleLeftBtn.setImageResource(R.drawable.common_btn_back_inactive);
		// This listener is replaced by the one set in setTitleButton, which onCreate calls right
		// after.
		titleLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void setSignupData(){
		SwingTalkLog.d( TAG, TAG +" setSignupData");

		String FirstNameText = mEdittextFirstName.getText().toString();
		String SecondNameText = mEdittextSecondName.getText().toString();
		String Email = mEdittextEmail.getText().toString();
		String Password = mEdittextPassword.getText().toString();
		String PasswordConfirm = mEdittextConfirm.getText().toString();

		if(mSignUserDataInstance != null){
			mSignUserDataInstance = null;
		}
		// Password mismatch is the only check made here; the other fields were already checked by
		// checkTextFiled before the button became clickable.
		if(Password.equals(PasswordConfirm) && Password != null){
			// Grip is always sent as "R" from this screen.
			mSignUserDataInstance = new SignUserData.Builder<String>().
					setUserFirstName(FirstNameText).
					setUserSecondName(SecondNameText).
					setUserEmail(Email).
					setUserPassword(Password).
					setUserGrip("R").
					build();
			
			isSignUpFacebooked = false;
			
			// The spinner stays up through both the duplicate check and the sign-up request; the
			// callbacks and the network dialog's OK button dismiss it.
			showProgressDialog();
			getDuplicateId(mSignUserDataInstance, isSignUpFacebooked);
			
		}
		else{
			// On mismatch no request is made; only a centred short toast is shown, and the fields
			// keep their text.
			View toastLayout = getLayoutInflater().inflate(R.layout.toast_custom_standard, (ViewGroup) findViewById(R.id.custmom_toast_layout_root));
			TextView toastText = (TextView) toastLayout.findViewById(R.id.custmom_toast_text);
			toastText.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			toastText.setText(getResources().getString(R.string.signup_alert_confirm_password));
			Toast _CustomToast = new Toast(mContext);
			_CustomToast.setGravity(Gravity.CENTER, 0, 0);
			_CustomToast.setDuration(Toast.LENGTH_SHORT);
			_CustomToast.setView(toastLayout);
			_CustomToast.show();
		}
	}

	private void getDuplicateId(SignUserData<String> signUserDataInstance, boolean isSignupFacebook){
		SwingTalkLog.d( TAG, TAG +" getDuplicateId");

		// With no connection the request is skipped and a fresh network-error dialog is shown; its
		// OK button also dismisses the progress spinner.
		if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE){

			// The answer comes back asynchronously as successDuplicateEmailId or
			// failDuplicateEmailId on SwingTalkInitUtilListene.
			mSwingTalkInitUtil.checkDuplicateEmail(signUserDataInstance, isSignupFacebook);

		}
		else{
			// makeDisconnectedNetworkDialog builds a new dialog each time, so the old reference is
			// dropped first.
			if(mNetworkErrorDialog != null){
				mNetworkErrorDialog = null;
			}

			makeDisconnectedNetworkDialog();
			if(!isFinishing() && mNetworkErrorDialog != null ){
				mNetworkErrorDialog.show();
			}
		}
	}

	/**
	 * 
	 * 스윙톡 이메일 회원가입 요청
	 * 
	 */
	private void sendSignupData(){
		SwingTalkLog.d( TAG, TAG +" sendSignupData");

		if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE){

			// Sends mSignUserDataInstance as built by setSignupData; success arrives as
			// successSignUpEmailId and failure as failSignUpEmailId.
			mSwingTalkInitUtil.singnUpEmail(mSignUserDataInstance, isSignUpFacebooked);
		}
		else{
			if(mNetworkErrorDialog != null){
				mNetworkErrorDialog = null;
			}

			makeDisconnectedNetworkDialog();
			if(!isFinishing() && mNetworkErrorDialog != null ){
				mNetworkErrorDialog.show();
			}
		}
	}

	private void makeDisconnectedNetworkDialog(){

		// Builds the dialog without showing it; callers check isFinishing before calling show.
		mNetworkErrorDialog = new Dialog(SignupActivity.this);
		mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        
		mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    
		mNetworkErrorDialog.setCanceledOnTouchOutside(false);
		mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
		mNetworkErrorDialog.setTitle(null);

		TextView txt = (TextView)mNetworkErrorDialog.findViewById(R.id.dialog_network_textview);
		txt.setTypeface(mFaceR);

		TextView _btnOk = (TextView) mNetworkErrorDialog.findViewById(R.id.dialog_network_ok);
		_btnOk.setTypeface(mFaceM);
		_btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses the spinner too, since a network error ends the request chain.
				dismissProgressDialog();

				if(mNetworkErrorDialog != null){
					mNetworkErrorDialog.dismiss();
					mNetworkErrorDialog = null;
				}
			}
		});
	}

	private void makeDuplicateIdDialog(){

		mEmailDuplicateDialog = new Dialog(mContext);
		mEmailDuplicateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        
		mEmailDuplicateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    
		mEmailDuplicateDialog.setCanceledOnTouchOutside(false);
		mEmailDuplicateDialog.setContentView(R.layout.dialog_email_duplicate);
		mEmailDuplicateDialog.setTitle(null);

		TextView txt = (TextView)mEmailDuplicateDialog.findViewById(R.id.dialog_email_duplicate_title);
		txt.setTypeface(mFaceR);

		TextView _btnRetry = (TextView) mEmailDuplicateDialog.findViewById(R.id.dialog_email_duplicate_retry);
		TextView _btnOk = (TextView) mEmailDuplicateDialog.findViewById(R.id.dialog_email_duplicate_ok);

		_btnOk.setTypeface(mFaceM);
		_btnRetry.setTypeface(mFaceM);

		_btnRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// Retry keeps both names but clears email and both passwords, which disables the
				// sign-up button through checkTextFiled.
				mEdittextEmail.setText("");
				mEdittextPassword.setText("");
				mEdittextConfirm.setText("");
				mEdittextEmail.requestFocus();

				if(mEmailDuplicateDialog != null){
					mEmailDuplicateDialog.dismiss();
					mEmailDuplicateDialog = null;
				}
			}
		});

		_btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				if(mEmailDuplicateDialog != null){
					mEmailDuplicateDialog.dismiss();
					mEmailDuplicateDialog = null;
				}
				// Leaving for the login screen resets the privacy and terms flags to "false", as
				// the title button and back key also do.
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.PRIVACY, "false");
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.TERM, "false");

				moveLogInActivity();
			}
		});
	}

	@Override
	protected void onStart(){
		mEasyTracker.activityStart(this); // Google Analytics
		super.onStart();
	}

	@Override
	protected void onStop(){
		mEasyTracker.activityStop(this); // Google Analytics
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SwingTalkLog.d( TAG, TAG +" onResume");

		mEasyTracker.set("&cd", "Sign-up"); // Google Analytics
		mEasyTracker.send(MapBuilder.createAppView().build());   // Google Analytics
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		sMainView = null;
		// Cancels a pending switch to MainActivity so it cannot run after this activity is
		// destroyed.
		mCompleteHandler.removeCallbacks(mCompleteTask);
		// A null context makes the guarded listener callbacks return at once, ignoring server
		// replies that arrive late.
		mContext = null;
		mEasyTracker = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 
	 * 페이스북 회원가입 시 스윙톡 OAuth 토큰 가져오기
	 * 
	 */
	private void getSwingTalkOAuthToken(){
		SwingTalkLog.d( TAG, TAG +" getSwingTalkOAuthToken");
		// Same pattern as getDuplicateId: the request goes out only with a connection, otherwise
		// the network dialog is shown.
		if(NetworkCheckUtil.checkConnectionStatus(mContext) != NetworkCheckUtil.NETWORK_NONE){
			mSwingTalkInitUtil.getSwingTalkAuthWhenSignupFacebook();

		}
		else{
			if(mNetworkErrorDialog != null){
				mNetworkErrorDialog = null;
			}

			makeDisconnectedNetworkDialog();
			if(!isFinishing() && mNetworkErrorDialog != null ){
				mNetworkErrorDialog.show();
			}
		}
	}

	/**
	 * OnTouchListener ( EditText )
	 */
	View.OnTouchListener ClearEditTextTouchListener  = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			CustomClearEditText et;

			int id = v.getId();

			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:

				// Each press restarts the timing used by ACTION_UP below.
				mEditTextTouchDelayTime = SystemClock.elapsedRealtime();
				if(v != null){
					et = (CustomClearEditText) v;
					// Index 2 of getCompoundDrawables is the right-hand drawable, where the clear
					// icon sits.
					if (et.getCompoundDrawables()[2] != null)
					{
						// Hit test for the clear icon: with width 600, right padding 20 and an
						// icon 40 wide, a touch at x greater than 540 clears the field.
						if (event.getX() > (v.getWidth() - v.getPaddingRight() - mImgCloseButton.getIntrinsicWidth()))
						{
							// Data Clear
							et.setText("");
							handleClearButton(et);
						}
					}
				}
				// Called again here because clearing text through the icon must also update the
				// button state.
				checkTextFiled();
				break;

			case MotionEvent.ACTION_UP:

				long now = SystemClock.elapsedRealtime();
				// A press of 500 ms or less counts as a tap: state resets to 0, the accessory bar
				// shows, and a password field asks for a scroll 300 ms later; a longer press hides
				// the keyboard.
				if(now - mEditTextTouchDelayTime <= 500) {

					mKeboardState = 0;
					showKeyboardAccessoryView();
					if (id == R.id.edittext_signup_passwd) {
						mMsgHandler.sendEmptyMessageDelayed(SCROLL_PW_DOWN, 300);
					} else if (id == R.id.edittext_signup_passwd_confirm) {
						mMsgHandler.sendEmptyMessageDelayed(SCROLL_PWCON_DOWN,
								300);
					} 
				} else {
					hideKeyboard();
				}
				break;
			}
			// Returning false lets the field still handle the touch itself, so focus and cursor
			// placement still happen.
			return false;
		}
	};

	/**
	 * Runs the delayed scrolls: for the password field it scrolls to the bottom of the confirm
	 * field, and for the confirm field to the end of the scroll view.
	 */
	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SCROLL_PW_DOWN:
				if(mScrollView != null){
					mScrollView.smoothScrollTo(0, mEdittextConfirm.getBottom());
				}
				break;
			case SCROLL_PWCON_DOWN:
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				break;
			}
		}
	}

	/**
	 * OnFocusChangeListener
	 */
	private View.OnFocusChangeListener EditTextFocusListen = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {


			// Gaining focus clears the field's hint; losing it calls setHintText, which restores
			// hints on all empty fields.
			int id = v.getId();

			switch (id) {

			case R.id.edittext_signup_firstname:
				if(hasFocus){
					mEdittextFirstName.setHint("");
				}else{
					setHintText(0);
				}
				break;

			case R.id.edittext_signup_lastname:
				if(hasFocus){
					mEdittextSecondName.setHint("");
				}else{
					setHintText(1);
				}
				break;

			case R.id.edittext_signup_email:
				if(hasFocus){
					mEdittextEmail.setHint("");

				}else{
					setHintText(2);
				}
				break;

			case R.id.edittext_signup_passwd:
				if(hasFocus){
					mEdittextPassword.setHint("");
				}else{
					setHintText(3);
				}
				break;

			case R.id.edittext_signup_passwd_confirm:
				if(hasFocus){
					mEdittextConfirm.setHint("");
				}else{
					setHintText(4);
				}
				break;
			}

		}
	};

	/**
	 * mKeyboardAccNext, mKeyboardAccBack, mBtnSignup 클릭 리스너
	 */
	private View.OnClickListener BtnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v) {

			int id = v.getId();

			switch (id)
			{
			case R.id.keyboard_view_nexttap:
				setFocusNext();
				break;

			case R.id.keyboard_view_backtap:
				setFocusBack();
				break;

			// Stores the terms/privacy flag as "true" before the request, then hides the keyboard
			// so the spinner and toasts are not covered.
			case R.id.btn_signup:
				// Signup Btn Event
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.TERMSPRIVACY, "true");

				hideKeyboard();
				setSignupData();
				break;
			}
		}

	};

	/**
	 * 
	 * 스윙톡 사용자 정보 동기화 콜백 리스너
	 * 회원가입 화면에서는 이메일 중복체크, 이메일 회원가입, 타임아웃 콜백만 처리한다
	 * 
	 */
	private SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners SwingTalkInitUtilListene = new SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners(){

		
		/**
		 * 스윙톡 이메일 회원가입 성공
		 */
		@Override
		public void successSignUpEmailId(boolean isSignupFacebook) {
			// Each active callback checks mContext first, since onDestroy nulls it and replies can
			// arrive after that.
			if(mContext == null) return;
			dismissProgressDialog();

			// Stores the flag the server call reports back.
			isSignUpFacebooked = isSignupFacebook;

			completeSignUpSwingTalk();

		}

		/**
		 * 스윙톡 이메일 회원가입 오류
		 */
		@Override
		public void failSignUpEmailId() {
			// A failed sign-up shows the same duplicate-email dialog as a failed duplicate check.
			if(mContext == null) return;
			dismissProgressDialog();
			if(mEmailDuplicateDialog != null){
				mEmailDuplicateDialog = null;
			}

			makeDuplicateIdDialog();

			if(!isFinishing() && mEmailDuplicateDialog != null){
				mEmailDuplicateDialog.show();
			}
		}

		/**
		 * 스윙톡 이메일 중복체크 성공
		 */
		@Override
		public void successDuplicateEmailId(boolean isSignupFacebook) {
			if(mContext == null) return;
			// The spinner is left showing here because the sign-up request follows right away.
			sendSignupData();
		}

		/**
		 * 스윙톡 이메일 중복체크 오류
		 */
		@Override
		public void failDuplicateEmailId(boolean isSignupFacebook) {
			if(mContext == null) return;
			dismissProgressDialog();
			if(mEmailDuplicateDialog != null){
				mEmailDuplicateDialog = null;
			}

			makeDuplicateIdDialog();

			if(!isFinishing() && mEmailDuplicateDialog != null){
				mEmailDuplicateDialog.show();
			}
		}
		
		/**
		 * 스윙톡 버전 가져오기 실패
		 */
		@Override
		public void failGettingSwingTalkVersion() {
		}

		/**
		 * 사용자 이미지 다운로드 실패
		 */
		@Override
		public void failGetUserImageFromServer() {
		}

		/**
		 * 타임아웃 발생
		 */
		@Override
		public void failTimeOut() {
			// No context check here; the network dialog is rebuilt and shown only when the
			// activity is not finishing.
			dismissProgressDialog();
			if(mNetworkErrorDialog != null){
				mNetworkErrorDialog = null;
			}

			makeDisconnectedNetworkDialog();

			if(!isFinishing() && mNetworkErrorDialog != null){
				mNetworkErrorDialog.show();
			}			
		}


		/**
		 * 스윙톡 버전이 최신이 아닐 경우
		 */
		@Override
		public void goAppUpdateStore(String updateVersionAppStoreUrl) {
		}

		/**
		 * 스윙톡 버전 가져오기 성공
		 */
		@Override
		public void succesGetttingSwingTalkVersion() {
		}
		
		/* 로그인 */

		/**
		 * 이메일/비밀번호 비교 불일치(로그인) 
		 */
		@Override
		public void checkLoginEmailPwInvaildPopupDialog() {
		}


		/**
		 * 이메일/비밀번호 프로파일 가져오기 성공(로그인) 
		 */
		@Override
		public void checkLoginEmailUserProfile() {

		}

		/**
		 * 사용자 프로파일 가져오기 + 이미지 있을 경우　
		 */
		@Override
		public void successGetUserInfoFromServerWithImg(String imageUrl) {

		}

		/**
		 * 사용자 프로파일 가져오기 + 이미지 없을 경우　
		 */
		@Override
		public void successGetUserInfoFremServerWithoutImg() {

		}
		
		/**
		 * 사용자 이미지 다운로드 성공
		 */
		@Override
		public void successGetUserImageFromServer() {

		}


		/* 페이스북 로그인 + 회원가입 */
		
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

		/* restart */ 
		
		@Override
		public void restartSignUpEmail() {
			// A restart request from the util resends the stored sign-up data.
			if(mContext == null) return;
			sendSignupData();
		}

		
		@Override
		public void restartGetSwingTalkAuthTokenWhenSignupFacebook() {
			
		}

		@Override
		public void restartSendUserInfo() {
			
		}

		@Override
		public void restartGetUserImageFromServer() {
			
		}
		
		@Override
		public void restartGetUserInfoFromServer() {
			
		}

		@Override
		public void failGetUserInfoFromServer() {
		}
		
	
	};

	/**
	 * Looks the title view up again instead of using titleText, and applies the regular typeface.
	 */
	public void setTitleText(String title){
		TextView titleText = (TextView) findViewById(R.id.layout_title_menu_text);
		titleText.setTypeface(mFaceR);
		titleText.setText(title);
	}

	public void setTitleButton(){
		ImageButton titleButton = (ImageButton) findViewById(R.id.layout_title_menu_button);
		titleButton.setImageResource(R.drawable.common_btn_back_inactive);
		// This listener replaces the finish() listener set in initActionBar.
		titleButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.PRIVACY, "false");
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.TERM, "false");

				moveLogInActivity();
			}
		});
	}

	@Override
	public void onBackPressed() 
	{
		SwingTalkLog.d( TAG, "onBackPressed "+mKeboardState);

		// Example: two back presses in fields without a quick tap between them leave the state at
		// 2, so this key still just hides the keyboard; at 0 or 3 it goes to LoginActivity.
		if( mKeboardState >= 1 && mKeboardState <= 2) {

			hideKeyboard();

		} else {
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.PRIVACY, "false");
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.TERM, "false");

			moveLogInActivity();
		}


	}


	private void moveMainActivity(){

		// Compared with USER_ID below to decide whether data saved for an earlier account must be
		// cleared.
		String _lastUserId = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_LAST_EMAIL);
		SwingTalkLog.d( TAG, TAG +" moveMainActivity _lastUserId "+_lastUserId);

		String _currentUserId = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_ID);
		SwingTalkLog.d( TAG, TAG +" moveMainActivity _currentUserId "+_currentUserId);

		// 이전 사용자와 다른 계정이면 저장된 데이터를 초기화
		if(!_currentUserId.equals(_lastUserId)){

			// Runs only when the stored user id differs from the last email, so data from a
			// previous account does not carry over.
			ResetSwingTalkUtil.getInstance(mContext).resetAllData(false);
		}
		// the new account's profile, as the user signed up
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FIRSTNAME, mSignUserDataInstance.getmSignUserFirstName());
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_LASTNAME, mSignUserDataInstance.getmSignUserSecondName());
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GRIP, mSignUserDataInstance.getmSignUserGrip());


		// Marks auto-login so the next launch can skip the login screen.
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SIGN_UP_OK, "null");
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LOGIN_AUTO, "login_auto_sucess");

		Intent _intent = new Intent();
		// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes activities above it;
		// this one then finishes.
		_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		_intent.setClass(mContext, MainActivity.class);
		mContext.startActivity(_intent);
		finish();
	}

	private void moveLogInActivity(){

		Intent _intent = new Intent();
		_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		_intent.setClass(mContext, LoginActivity.class);
		mContext.startActivity(_intent);
		finish();
	}

	/**
	 * 
	 * 다음 EditText로 Focus를 이동
	 * 
	 */
	private void setFocusNext(){

		// Field order is first name, last name, email, password, confirm; Next on the confirm
		// field does nothing.
		View currentFocus = getCurrentFocus();

		if (currentFocus != null) {         
			switch(currentFocus.getId()) {
			case R.id.edittext_signup_firstname:
				mEdittextSecondName.requestFocus();
				break;
			case R.id.edittext_signup_lastname:
				mEdittextEmail.requestFocus();
				break;
			case R.id.edittext_signup_email:
				mEdittextPassword.requestFocus();
				if(mScrollView != null){
					// Scrolls so the bottom of the confirm field is the target vertical offset,
					// keeping both password fields in view.
					mScrollView.smoothScrollTo(mEdittextEmail.getTop(), mEdittextConfirm.getBottom());
				}
				break;
			case R.id.edittext_signup_passwd:
				mEdittextConfirm.requestFocus();
				if(mScrollView != null){
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 *  
	 * 이전 EditText로 Focus를 이동
	 * 
	 */
	private void setFocusBack(){

		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {         
			switch(currentFocus.getId()) {
			case R.id.edittext_signup_lastname:
				mEdittextFirstName.requestFocus();
				if(mScrollView != null){
					// Back to the first field scrolls to the top; the other back steps aim 30 px
					// above the newly focused field's top.
					mScrollView.smoothScrollTo(mEdittextSecondName.getTop(), 0);
				}
				break;
			case R.id.edittext_signup_email:
				mEdittextSecondName.requestFocus();
				if(mScrollView != null){
					mScrollView.smoothScrollTo(mEdittextEmail.getTop(), mEdittextSecondName.getTop() - 30);
				}
				break;
			case R.id.edittext_signup_passwd:
				mEdittextEmail.requestFocus();
				if(mScrollView != null){
					mScrollView.smoothScrollTo(mEdittextPassword.getTop(), mEdittextEmail.getTop() - 30);
				}
				break;
			case R.id.edittext_signup_passwd_confirm:
				mEdittextPassword.requestFocus();
				break;
			}
		}
	}

	/**
	 * 
	 * Email Format Check
	 * 
	 * @param email
	 * @return boolean
	 */
	public boolean isEmailValid(String email) 
	{
		SwingTalkLog.d( TAG, TAG +" isEmailValid");

		boolean isValid = false;
		String expression = "^[\\w\\.+/=?^-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = email;
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}


	/**
	 * 
	 * 스윙톡 회원가입 완료 토스트 표시 후 메인 화면으로 이동
	 * 
	 */
	private void completeSignUpSwingTalk(){
		// The centred toast and the 2000 ms delay give the welcome message time to show before
		// moveMainActivity runs.
		SwingTalkLog.d( TAG, TAG +" logoutSwingTalk");

		View toastLayout = getLayoutInflater().inflate(R.layout.toast_custom_standard, (ViewGroup) findViewById(R.id.custmom_toast_layout_root));
		TextView toastText = (TextView) toastLayout.findViewById(R.id.custmom_toast_text);
		toastText.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
		toastText.setText(getResources().getString(R.string.application_signup_welcome));
		mCompleteCustomToast = new Toast(mContext);
		mCompleteCustomToast.setGravity(Gravity.CENTER, 0, 0);
		mCompleteCustomToast.setDuration(Toast.LENGTH_SHORT);
		mCompleteCustomToast.setView(toastLayout);
		mCompleteCustomToast.show();

		mCompleteHandler.postDelayed(mCompleteTask, 2000);
	}

	/**
	 * 
	 * 입력 폼 모두 채워졌을 경우에 이메일 유효성 검사 및 회원가입 버튼 Enable
	 * 
	 */
	private void checkTextFiled(){

		// Any empty field keeps the button disabled; password equality is only checked later in
		// setSignupData.
		if(mEdittextFirstName.getText().toString().equals("") || mEdittextSecondName.getText().toString().equals("")
				|| mEdittextEmail.getText().toString().equals("") || mEdittextPassword.getText().toString().equals("")
				|| mEdittextConfirm.getText().toString().equals("")){
			mBtnSignup.setSelected(true);
			mBtnSignup.setClickable(false);
		}
		else{
			// All fields filled: the email format alone decides whether the button is enabled.
			if(isEmailValid(mEdittextEmail.getText().toString())){
				mBtnSignup.setSelected(false);
				mBtnSignup.setClickable(true);
			}	
			else{
				mBtnSignup.setSelected(true);
				mBtnSignup.setClickable(false);
			}
		}
	}

	/**
	 * EditText 지우기 버튼 표시/숨김
	 */
	private void handleClearButton(CustomClearEditText v) {

		// Keeps the left, top and bottom drawables and only swaps the right one: the clear icon
		// shows when the field has text and is removed when it is empty.
		if (v.getText().toString().equals(""))
			v.setCompoundDrawables(v.getCompoundDrawables()[ 0 ], v.getCompoundDrawables()[ 1 ], null, v.getCompoundDrawables()[ 3 ]);
		else
			v.setCompoundDrawables(v.getCompoundDrawables()[ 0 ], v.getCompoundDrawables()[ 1 ], mImgCloseButton, v.getCompoundDrawables()[ 3 ]);

	}

	/**
	 * 
	 * 키보드 위에 넥,백버튼 뷰 보여줌
	 * 
	 */
	private void showKeyboardAccessoryView(){
		mKeyboardAccView.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 키보드 숨김
	 * 
	 */
	private void hideKeyboard(){
		mKeyboardAccView.setVisibility(View.GONE);
		// Any field's window token works here because all five share the activity window.
		mImm.hideSoftInputFromWindow(mEdittextConfirm.getWindowToken(), 0); 
	}

	/**
	 * 
	 * make progress dialog 
	 * 
	 */
	private void makeProgressDialog(){
		SwingTalkLog.d( TAG, TAG +" makeProgressDialog");

		mProgressDialog = new Dialog(mContext);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setContentView(R.layout.dialog_progress);
		mProgressDialog.setTitle(null);

		ImageView _progressBar = (ImageView) mProgressDialog.findViewById(R.id.data_progress);
		
		// Rotates about the image's centre, one full linear turn per 1000 ms, repeating forever;
		// it starts at creation, before the dialog is first shown.
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());  
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(1000);  
        
        _progressBar.startAnimation(animation);
	
	}

	public void showProgressDialog(){
		SwingTalkLog.d( TAG, TAG +" showProgressDialog");
		// Skips showing while finishing or already showing, so repeated presses do not stack
		// spinners.
		if(!isFinishing() && mProgressDialog != null && !mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog(){
		SwingTalkLog.d( TAG, TAG +" dismissProgressDialog");
		// Only dismisses a dialog that is showing and only while the activity is not finishing.
		if(!isFinishing() && mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}


	/**
	 * 
	 * EditText에서 뒤로가기 키를 눌렀을 때 키보드 숨김
	 * 
	 */
	private CustomClearEditText.OnBackPressListener onBackPressListener = new CustomClearEditText.OnBackPressListener() {

		@Override
		public void onBackPress() {
			
			// Counts back presses taken by a field for onBackPressed; the count returns to 0 only
			// on a quick tap in the touch listener.
			mKeboardState += 1;
			hideKeyboard();
		}
	};

}

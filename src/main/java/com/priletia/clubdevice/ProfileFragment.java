/*
 * Shows and edits the user's profile: photo, first and last name, birth year, gender, grip hand
 * and country, all stored through SharedPreferencesUtil. onCreate treats the presence of an
 * arguments bundle as a first signup, starts loading the profile picture and prepares, without
 * starting, a worker thread that builds the country tables. onCreateView inflates the form and
 * posts LOAD_PROFILE_INIT_DATA to SendMassgeHandler, which starts that thread and fills the form;
 * the thread then posts MAKE_PROFILE_DIALOG so the year and country pickers are built on the main
 * thread. Saving runs makeUserProfile, saveProfile and sendProfileInfoToServer, and results return
 * through SwingTalkInitUtilListene. The photo flow chains camera or gallery, EXIF rotation, a
 * system crop activity and Base64 storage in preferences.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.custom.CustomTextView;
import com.priletia.clubdevice.custom.CustomUnderLineEditText;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.user.ProfileUserData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.RefreshAuthTokenUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingTalkUserInfoSyncUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements IFragment{

	private static final String TAG = "ProfileFragment";
	
	/**
	 * Prefix and suffix joined around the stored Facebook user id in getFacebookProfileImg to form
	 * the picture request URL.
	 */
	private String GET_FACEBOOK_IMG_URL_FIRST = "https://graph.facebook.com/";
	private String GET_FACEBOOK_IMG_URL_SECOND = "/picture";
	
	/**
	 * Key read from the init bundle; its value picks how the first profile image is obtained, and
	 * only the two strings below are acted on.
	 */
	private String PROFILE_INIT_IMG = "profile_init_img";
	private String PROFILE_INIT_FACEBOOK_IMG = "profile_init_facebook_img";
	private String PROFILE_INIT_NOT_FACEBOOK = "profile_init_not_facebook";
	
	/**
	 * Message codes switched on in SendMassgeHandler.handleMessage; they must differ from each
	 * other and from SendMassgeHandler.DECODE_USER_IMG (103), which is declared inside the handler
	 * class.
	 */
	private final int LOAD_PROFILE_INIT_DATA = 104;
	private final int LOAD_PROFILE_SHAREAD_DATA = 105;
	private final int MAKE_PROFILE_DIALOG = 106;
	
	/**
	 * Static, so one reference is shared by every instance of this fragment; onCreateView replaces
	 * it and onDestroy detaches it from its parent and clears it.
	 */
	private static View mRootView = null;
	private Activity mActivity = null;
	private ImageView mImgProfile = null;
	private CustomUnderLineEditText mEditTextFirstName = null;
	private CustomUnderLineEditText mEditTextLastName = null;
	private TextView mBtnMale = null;
	private TextView mBtnFemale = null;
	private TextView mBtnGripLeft = null;
	private TextView mBtnGripRight = null;
	private CustomTextView mTextViewUserCountry = null;
	private CustomTextView mDatePick = null;
	private ProfileUserData<String> mProfileUserData = null; 

	/**
	 * Starts at the current year and is overwritten by initPreUserData with the stored birth year.
	 */
	private int mUserBirth = Calendar.getInstance().get(Calendar.YEAR);
	private String mUserGender = "M";
	private String mUserGrip = "R";
	/**
	 * Filled on the image thread by decodeUserImgProfile and handed to the ImageView on the main
	 * thread by loadUserImgProfile, which then drops this reference.
	 */
	private Bitmap mProfileImgBitmap = null;
	private SendMassgeHandler mMsgHandler = null;
	private Thread mProfileImgLoadThread = null;
	private Thread minitLocalAndBirthThread = null;
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult to step from capture
	 * or pick to crop.
	 */
	private final int PICK_FROM_CAMERA = 100;
	private final int PICK_FROM_ALBUM = 101;
	private final int CROP_FROM_CAMERA = 102;
	/**
	 * First year offered in the birth list, so list position equals year minus 1900: 1900 is
	 * position 0 and 1901 is position 1.
	 */
	private final int PICK_DATE_YEAR = 1900;

	/**
	 * Image being processed: the camera output file or the gallery item's uri; the crop intent
	 * reads it and the crop result deletes the file at its path.
	 */
	private Uri mImageCaptureUri = null;
	private Intent mIntent = null;
	
	/**
	 * Values sent on save; switchGripBtn and switchGenderBtn keep them in step with the
	 * highlighted button.
	 */
	private String mGripValue = "R";
	private String mGenderValue = "M";
	
	private RequestQueue mQueue = null;
	private static boolean mEndFlag = false;
	
	private RequestQueue mLoadUserInfoQueue = null;
	private RefreshAuthTokenUtil mRefreshAuthToken = null;
	private AlertDialog mDisconnectedNetworkAlertDialog = null;
	
	private SwingTalkUserInfoSyncUtil mSwingTalkInitUtil = null;
	/**
	 * True when the fragment was created with arguments; it changes the title bar mode, back
	 * handling, post-save navigation and whether onDestroy saves the profile.
	 */
	private boolean isFirstSignup = false;
	
	private Dialog mBirthYearDialog = null;
	private Dialog mNationDialog = null;
	/**
	 * Highlighted row indexes for the two picker lists; -1 means no row matched yet, and the
	 * adapters compare each row position against them when drawing.
	 */
	private int mBirthSelectPostion = -1;
	private int mBirthSelectMoveFirstPostion = -1;
	private int mNationSelectPostion = -1;
	private ListView mBirthYearList = null;
	/**
	 * Scroll positions are declared here, but the pickers scroll with setSelectionFromTop on the
	 * selected index instead.
	 */
	private int mBirthScrollY = 0;
	private ListView mNationList = null;
	private int mNationScrollY = 0;
	/**
	 * ISO country code currently chosen; set by getCountry from the stored value or device locale
	 * and by the country dialog's OK button, and sent as the profile country.
	 */
	private String mCurrentNationCode = null;
	
	/**
	 * Built by getLocalName: code to display name, display name to code, and two lists where index
	 * i of the sorted mNationNameList matches index i of mNationCodeList.
	 */
	private HashMap<String, String> mNationCodeNameHashMap = null;
	private HashMap<String, String> mSortNationCodeNameHashMap = null;
	private ArrayList<String> mNationCodeList = null;
	private ArrayList<String> mNationNameList = null;
	
	private Dialog mNetworkErrorDialog = null;
	
	private InputMethodManager mImm = null;
	
	private Toast mAppFinishToast = null;
	private Handler mAppFihishHandler = null;
	private Runnable mAppFinishTask = null;
	 
	private Toast mCompleteCustomToast = null;
	private Handler mCompleteHandler = null;
	private Runnable mCompleteTask = null;
	
	private Bundle mInitBundle = null;
	
	/**
	 * One listener shared by every form control, dispatching on view id; the picker dialogs open
	 * only once MAKE_PROFILE_DIALOG has built them, so early taps on the year or country do
	 * nothing.
	 */
	private View.OnClickListener BtnOnClickListener = new View.OnClickListener() { 

		@Override
		public void onClick(View view) { 
			switch(view.getId()){
			case R.id.img_profile_me:
				cratePicDialog();
				break;
			case R.id.textview_profile_year:
				if(mBirthYearDialog != null){
					mBirthYearDialog.show();	
				}
				break;
			case R.id.btn_gender_male:
				switchGenderBtn(true);
				break;
			case R.id.btn_gender_female:
				switchGenderBtn(false);
				break;
			case R.id.btn_grip_left:
				// The left button passes false because switchGripBtn's argument means right grip.
				switchGripBtn(false);
				break;
			case R.id.btn_grip_right:
				switchGripBtn(true);
				break;
			case R.id.textline_profile_user_detect_country:
				if(mNationDialog != null){
					mNationDialog.show();	
				}
				break;
			}
		}
	};
	
	/**
	 * Decides signup or edit mode from the arguments, starts the image load for that mode and
	 * prepares the country thread; the views do not exist yet, so nothing here touches them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "ProfileFragment onCreate");
		// Cached because the worker threads and callbacks use mActivity for resources, dialogs and
		// BaseActivity calls after this point.
		mActivity = getActivity();
		mImm = (InputMethodManager)mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		mMsgHandler = new SendMassgeHandler();
		mSwingTalkInitUtil = SwingTalkUserInfoSyncUtil.getInstance(mActivity);
		// Registers this fragment's callbacks on the shared sync instance, so send and fetch
		// results come back to SwingTalkInitUtilListene.
		mSwingTalkInitUtil.setOnSwingTalkInitUtilListeners(SwingTalkInitUtilListene);
		
		mInitBundle = getArguments();
		// A bundle means first signup; PROFILE_INIT_IMG selects a Facebook download or decoding
		// the stored image, and any other value loads no image here.
		if(mInitBundle != null){
			isFirstSignup = true;
			
			String _sStartInit = mInitBundle.getString(PROFILE_INIT_IMG);
			if(_sStartInit.equals(PROFILE_INIT_FACEBOOK_IMG)){
				getFacebookProfileImg();
			} else if(_sStartInit.equals(PROFILE_INIT_NOT_FACEBOOK)){
				startProfileImgLoadThread();	
			}
		} else {
			isFirstSignup = false;
			
			// Edit mode decodes the stored image and builds the network error dialog up front;
			// signup mode builds that dialog lazily when a send fails.
			startProfileImgLoadThread();
			
			makeDisconnectedNetworkDialog();
		}
		
		mCompleteHandler = new Handler();
		// Posted 2000 ms after the save toast in successSendUserInfo, giving the toast time to
		// show before processAfterConfirm may leave the screen.
		mCompleteTask = new Runnable() {
			public void run() {
				processAfterConfirm();
			}
		};
		
		// Only creates the thread; LOAD_PROFILE_INIT_DATA starts it once the views exist.
		initLocalAndBirthThread();
	}

	// Get Nation Id/Name
	private void getLocalName () {
		// Builds all four country tables from scratch on each call, from Locale's ISO country
		// list.
		Log.d(TAG, TAG + " getLocalName");
		
		mNationCodeNameHashMap = new HashMap<String, String>();
		mSortNationCodeNameHashMap = new HashMap<String, String>();
		mNationCodeList = new ArrayList<String>();
		mNationNameList = new ArrayList<String>();
        String[] locales = Locale.getISOCountries();
        
        if(mActivity != null){
        	
        	Log.d(TAG,mActivity.getResources().getConfiguration().locale.getISO3Country());

        	for(int i = 0; i < locales.length; i++){
    			
            	// Each country is named in the device's language, so with language "en" the code
            	// "DE" maps to "Germany".
            	Locale localeto = mActivity.getResources().getConfiguration().locale;
            	String _localeLanguage = localeto.getLanguage();

            	Locale locale = new Locale(_localeLanguage, locales[i]);
            	System.out.println("Display Name : "+locales[i]+ " :: " + locale.getDisplayCountry(locale).toString());
            	
            	mNationCodeNameHashMap.put(locales[i], locale.getDisplayCountry(locale).toString());
            	// Reverse map keyed by display name; if two codes share a name, the later code
            	// wins and the code list below holds that code twice.
            	mSortNationCodeNameHashMap.put(locale.getDisplayCountry(locale).toString(), locales[i]);
            	mNationNameList.add(locale.getDisplayCountry(locale).toString());
            }
        	
        	// Only the names are sorted, case-insensitively, so the code list must be rebuilt
        	// afterwards to match the new order.
        	Collections.sort(mNationNameList, new Comparator<String>(){
	            @Override
	            public int compare(String obj1, String obj2) {
	            	return obj1.compareToIgnoreCase(obj2);
	            }
	        });
        	
        	// Looks up each sorted name in the reverse map so mNationCodeList.get(i) is the code
        	// for mNationNameList.get(i); the country dialog relies on this pairing.
        	for(int i = 0; i < locales.length; i++){
        		Log.d(TAG, TAG + " A: " + mNationNameList.get(i) + " B: " + mSortNationCodeNameHashMap.get(mNationNameList.get(i)));
        		mNationCodeList.add(mSortNationCodeNameHashMap.get(mNationNameList.get(i)));
        	}
        }
	}
	
	private void startProfileImgLoadThread() {

		Log.d(TAG, TAG + " startProfileImgLoadThread");

		// Decodes off the main thread; the finally block posts DECODE_USER_IMG 500 ms later
		// whenever the handler still exists, even after an exception, so the main thread shows
		// whatever bitmap was decoded and refreshes the name fields.
		mProfileImgLoadThread = new Thread() {
			public void run() {
				try {

					decodeUserImgProfile();

				} catch (Exception e) {
					SwingTalkLog.e(e, TAG, "Profile Img Load Thread Dead: " + e.toString());
				} finally {
					SendMassgeHandler _handler = mMsgHandler;
					if(_handler != null){
						_handler.sendEmptyMessageDelayed(SendMassgeHandler.DECODE_USER_IMG, 500);
					}
					if(mProfileImgLoadThread != null){
						mProfileImgLoadThread.interrupt();
					}
				}
			}
		};
		mProfileImgLoadThread.start();

	}
	
	private void decodeUserImgProfile(){
		Log.d(TAG, TAG + " decodeUserImgProfile");
		
		// The image is stored as Base64 text; the literal string "null" counts as missing here, as
		// with every stored value in this class.
		String _sImgByte = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_IMG);

		if(_sImgByte != null && !_sImgByte.equals("null")){
			
			Log.d(TAG, TAG + " decodeUserImgProfile _sImgByte " + _sImgByte);
			
			// Flag 0 is Base64.DEFAULT; decodeByteArray returns null for bytes it cannot decode,
			// leaving mProfileImgBitmap null.
			byte[] _imgByte = Base64.decode(_sImgByte, 0);
			mProfileImgBitmap = BitmapFactory.decodeByteArray(_imgByte, 0, _imgByte.length);
		}
	}

	/**
	 * Inflates a new form on every call and schedules data loading rather than filling the fields
	 * inline.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, TAG + " onCreateView");

		if(mRootView != null) {
			mRootView = null;
		}

		mRootView = inflater.inflate(R.layout.fragment_profile, container, false);

		setUi(mRootView);
		
		setListener();
		
		// After 700 ms the handler starts the country thread and fills the form from preferences
		// on the main thread.
		mMsgHandler.sendEmptyMessageDelayed(LOAD_PROFILE_INIT_DATA, 700);
		
		return mRootView;
	}
	
	/**
	 * Sets the same title in signup and edit mode; only the numeric second argument passed to
	 * BaseActivity differs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		if(isFirstSignup){
			if(mActivity != null){
				((BaseActivity)mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_MYPROFILE.getTitleRes()), 19);
			}
		} else {
			if(mActivity != null){
				((BaseActivity)mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_MYPROFILE.getTitleRes()), 1);
			}
		}
		Log.d(TAG, TAG + " onResume");
	}
	
	private void initLocalAndBirthThread(){
		Log.d(TAG, TAG + " initLocalAndBirthThread");
		// The thread fills the country tables and mCurrentNationCode, then posts
		// MAKE_PROFILE_DIALOG after 100 ms, even if building failed, so the dialogs are built on
		// the main thread.
		minitLocalAndBirthThread = new Thread(){
			public void run(){
				try{
					// getLocalName must run first because getCountry's else branch reads both maps
					// it builds.
					getLocalName();
					getCountry();
				} catch (Exception e) {
					SwingTalkLog.e(e, TAG, TAG + " initLocalAndBirthThread Dead: " + e.toString());
				} finally {
					
					if(mMsgHandler != null){
						mMsgHandler.sendEmptyMessageDelayed(MAKE_PROFILE_DIALOG, 100);	
					}
					
					if(minitLocalAndBirthThread != null){
						minitLocalAndBirthThread.interrupt();	
					}
				}
			}
		};
	}
	
	private void makeBirthAndNationDialog(){
		
		// Accounts with a stored Facebook token get their stored names copied into the fields
		// before the dialogs are built.
		if(checkSigunUpFacebook()){
			loadUserProfileFromFacebook();	
		}
	
		if(mNationDialog != null){
			mNationDialog = null;
		}
		// The nation dialog is built before the birth dialog, and the birth dialog reads
		// mDatePick's text, which initPreUserData set earlier.
		makeNationDialog();
		
		if(mBirthYearDialog != null){
			mBirthYearDialog = null;
		}
		makeBirthYearDialog();
		
		String _userCountry = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_COUNTRY);
		
		Log.d(TAG, TAG + " setUi _userCountry: " + _userCountry);
		
		// Falls back to getCountry, which on first use also stores the device country code.
		if(_userCountry == null || _userCountry.equals("null")){
			_userCountry = getCountry();
		}
		
		// The label is set only when the value is a code present in mNationCodeNameHashMap;
		// otherwise the text view keeps its current text.
		if(mTextViewUserCountry != null && mNationCodeNameHashMap != null &&
		   _userCountry != null && mNationCodeNameHashMap.get(_userCountry) != null){
			
			String userCountryVal = mNationCodeNameHashMap.get(_userCountry).toString();
			if(userCountryVal != null){
				mTextViewUserCountry.setText(userCountryVal);	
			}
		}
	}
	
	/**
	 * Looks up every form view from the freshly inflated root; setListener and initFont both need
	 * these fields set first.
	 */
	private void setUi(View rootView) {
		Log.d(TAG, TAG + " setUi");

		mImgProfile = (ImageView)rootView.findViewById(R.id.img_profile_me);
		mEditTextFirstName = (CustomUnderLineEditText)rootView.findViewById(R.id.edittext_profile_firstname);
		mEditTextLastName = (CustomUnderLineEditText)rootView.findViewById(R.id.edittext_profile_lastname);
		mDatePick = (CustomTextView)rootView.findViewById(R.id.textview_profile_year);
		mBtnMale = (TextView)rootView.findViewById(R.id.btn_gender_male);
		mBtnFemale = (TextView)rootView.findViewById(R.id.btn_gender_female);
		mBtnGripLeft = (TextView)rootView.findViewById(R.id.btn_grip_left);
		mBtnGripRight = (TextView)rootView.findViewById(R.id.btn_grip_right);
		mTextViewUserCountry = (CustomTextView)rootView.findViewById(R.id.textline_profile_user_detect_country);
		
		initFont(rootView);
	}
	
	/**
	 * Inputs and buttons get the R typeface from FontUtil and the three section labels get the M
	 * typeface.
	 */
	private void initFont(View rootView){
		mEditTextFirstName.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mEditTextLastName.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mBtnMale.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mBtnFemale.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mBtnGripLeft.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mBtnGripRight.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mDatePick.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mTextViewUserCountry.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		
		TextView _birth = (TextView)rootView.findViewById(R.id.textline_profile_birth);
		_birth.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		
		TextView _grip = (TextView)rootView.findViewById(R.id.textline_profile_grip);
		_grip.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		
		TextView _country = (TextView)rootView.findViewById(R.id.textline_profile_country);
		_country.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
	}
	
	/**
	 * Fills the form from preferences; missing gender, grip and birth default to "M", "R" and the
	 * current year from CalendarUtil.
	 */
	private void initPreUserData(){

		String _userFirstName = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FIRSTNAME);
		if(_userFirstName != null & _userFirstName.equals("null") != true ){
			mEditTextFirstName.setText(_userFirstName);	
		}
		
		String _userLastName = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_LASTNAME);
		if(_userLastName != null & _userLastName.equals("null") != true){
			mEditTextLastName.setText(_userLastName);	
		}
		
		String _userGender = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GENDER);
		if(_userGender == null | _userGender.equals("null")){
			_userGender = "M";
		}
		
		String _userGrip = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);
		if(_userGrip == null | _userGrip.equals("null")){
			_userGrip = "R";
		}
		
		String _userBirthString = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_BIRTH);
		if(_userBirthString == null | _userBirthString.equals("null")){
			_userBirthString = CalendarUtil.getInstance().getYear();
		}
		
		// The stored birth value must be decimal digits, since Integer.parseInt throws
		// NumberFormatException otherwise.
		int _userBirthYear = Integer.parseInt(_userBirthString);
		mUserBirth = _userBirthYear;
		mDatePick.setText(Integer.toString(mUserBirth));
		
		// Any gender other than "M" shows as female, and any grip other than "R" shows as left.
		if(_userGender.equals("M")){
			switchGenderBtn(true);
		} else {
			switchGenderBtn(false);
		}
		
		if(_userGrip.equals("R")){
			switchGripBtn(true);
		} else {
			switchGripBtn(false);
		}
	}
	
	/**
	 * The selected button gets white text and a fully opaque background (alpha 255); the other
	 * gets the faded color and alpha 100 of 255.
	 */
	private void switchGripBtn(boolean isRight){
		if(isRight){
			mGripValue = "R";
			mBtnGripRight.setTextColor(mActivity.getResources().getColor(R.color.white));
			mBtnGripLeft.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color_alpha50));
			mBtnGripRight.setSelected(true);
			mBtnGripRight.getBackground().setAlpha(255);
			mBtnGripLeft.setSelected(false);
			mBtnGripLeft.getBackground().setAlpha(100);
		} else {
			mGripValue = "L";
			mBtnGripRight.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color_alpha50));
			mBtnGripLeft.setTextColor(mActivity.getResources().getColor(R.color.white));
			mBtnGripRight.setSelected(false);
			mBtnGripRight.getBackground().setAlpha(100);
			mBtnGripLeft.setSelected(true);
			mBtnGripLeft.getBackground().setAlpha(255);
		}
	}
	
	/**
	 * Same highlighting scheme as switchGripBtn, keeping mGenderValue as "M" or "F".
	 */
	private void switchGenderBtn(boolean isMale){	
		if(isMale){
			mGenderValue = "M";
			mBtnMale.setSelected(true);
			mBtnMale.getBackground().setAlpha(255);
			mBtnFemale.setSelected(false);
			mBtnFemale.getBackground().setAlpha(100);
			mBtnMale.setTextColor(mActivity.getResources().getColor(R.color.white));
			mBtnFemale.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color_alpha50));
		} else {
			mGenderValue = "F";
			mBtnMale.setSelected(false);
			mBtnMale.getBackground().setAlpha(100);
			mBtnFemale.setSelected(true);
			mBtnFemale.getBackground().setAlpha(255);
			mBtnMale.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color_alpha50));
			mBtnFemale.setTextColor(mActivity.getResources().getColor(R.color.white));
		}
	}
	
	private void makeBirthYearDialog(){

		Log.d(TAG, TAG + " setBirthYearDialog");

		// Build birth year dialog
		mBirthYearDialog = new Dialog(mActivity);
		mBirthYearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mBirthYearDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mBirthYearDialog.setCanceledOnTouchOutside(false);

		mBirthYearDialog.setContentView(R.layout.dialog_birthday_select);
		mBirthYearDialog.setTitle(null);

		TextView _title = (TextView)mBirthYearDialog.findViewById(R.id.dialog_birthday_select_title);
		_title.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

		TextView _btnCalcel = (TextView)mBirthYearDialog.findViewById(R.id.dialog_birthday_select_cancle);
		TextView _btnOk = (TextView)mBirthYearDialog.findViewById(R.id.dialog_birthday_select_done);
		_btnOk.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		_btnCalcel.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mBirthYearList = (ListView)mBirthYearDialog.findViewById(R.id.dialog_birthday_select_listview);
		final ArrayList<Integer> _items = new ArrayList<Integer>();
		// Lists years from 1900 through the current year inclusive; the year currently shown in
		// mDatePick sets mBirthSelectPostion to year minus 1900, and if none matches the previous
		// position is kept.
		for(int i = PICK_DATE_YEAR; i <= Integer.parseInt(CalendarUtil.getInstance().getYear()); i++){
			if(i == Integer.parseInt(mDatePick.getText().toString())){
				mBirthSelectPostion = i - PICK_DATE_YEAR;
			}
			_items.add(i);
		}

		final BirthdayAdapter _listAdapter = new BirthdayAdapter(mActivity, _items);
		mBirthYearList.setAdapter(_listAdapter);

		_btnCalcel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mBirthYearDialog != null){
					mBirthYearDialog.dismiss();	
				}
			}
		});

		// OK writes the highlighted year to the text view and to USER_BIRTH at once, before the
		// profile itself is saved.
		_btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mDatePick != null){
					mDatePick.setText(Integer.toString(_items.get(mBirthSelectPostion)));
					
					SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_BIRTH, Integer.toString(_items.get(mBirthSelectPostion)));
					
					if(mBirthYearDialog != null){
						mBirthYearDialog.dismiss();	
					}
				}
			}
		});

		// A row tap only moves the highlight; notifyDataSetChanged makes BirthdayAdapter repaint
		// so the new row is drawn selected.
		mBirthYearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mBirthSelectPostion = position;
				_listAdapter.notifyDataSetChanged();
			}
		});

		if(mBirthYearList != null){
			// Scrolls so the selected year is the top visible row.
			mBirthYearList.setSelectionFromTop(mBirthSelectPostion, 0);	
		}
	}
	
	private void makeNationDialog(){

		Log.d(TAG, TAG + " setNationDialog");

		// Build nation dialog
		mNationDialog = new Dialog(mActivity);
		mNationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mNationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mNationDialog.setCanceledOnTouchOutside(false);

		mNationDialog.setContentView(R.layout.dialog_country_select);
		mNationDialog.setTitle(null);

		TextView _title = (TextView)mNationDialog.findViewById(R.id.dialog_nation_select_title);
		_title.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

		TextView _btnCalcel = (TextView)mNationDialog.findViewById(R.id.dialog_nation_select_cancle);
		TextView _btnOk = (TextView)mNationDialog.findViewById(R.id.dialog_nation_select_done);

		mNationList = (ListView)mNationDialog.findViewById(R.id.dialog_nation_select_listview);

		// Finds mCurrentNationCode in the code list, whose index equals the row of its name; with
		// no match the previous position stays, -1 at first.
		for(int i = 0; i < mNationCodeList.size(); i++){

			Log.d(TAG, "setNationDialog mCurrentNationCode " + mCurrentNationCode);

			if(mCurrentNationCode != null && mCurrentNationCode.equals(mNationCodeList.get(i))){
				mNationSelectPostion = i;

				Log.d(TAG, "setNationDialog mNationSelectPostion " + mNationSelectPostion);

				break;
			}
		}

		final NationAdapter _nationlistAdapter = new NationAdapter(mActivity, mNationNameList);
		mNationList.setAdapter(_nationlistAdapter);

		_btnOk.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		_btnCalcel.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

		_btnCalcel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mNationDialog != null){
					mNationDialog.dismiss();	
				}
			}
		});

		_btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no row selected, OK just closes the dialog.
				if(mNationSelectPostion < 0){
					if(mNationDialog != null){
						mNationDialog.dismiss();	
					}
					return;
				}
				String nationName = mNationNameList.get(mNationSelectPostion);
				mTextViewUserCountry.setText(nationName);
				// The code is recovered from the chosen name through the reverse map and stored in
				// USER_COUNTRY straight away.
				mCurrentNationCode = mSortNationCodeNameHashMap.get(nationName);
				SwingTalkLog.d(TAG, "Nation Onclick : mCurrentNationCode: " + mCurrentNationCode + " :  " + nationName);
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_COUNTRY, mCurrentNationCode);

				if(mNationDialog != null){
					mNationDialog.dismiss();	
				}
			}
		});

		mNationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mNationSelectPostion = position;
				_nationlistAdapter.notifyDataSetChanged();
			}
		});

		mNationList.setSelectionFromTop(mNationSelectPostion, 0);
	}
	
	/**
	 * Reached from the restartGetUserInfoFromServer callback; it asks the sync util for server
	 * data only when a network is present, otherwise shows the error dialog.
	 */
	private void getUserInfoFromServer(){
		
		Log.d(TAG, TAG + " getUserInfoFromServer");
		
		if(NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE){
			mSwingTalkInitUtil.getUserInfoFromServer();
		} else {
			
			if(mNetworkErrorDialog.isShowing() != true){
				mNetworkErrorDialog.show();	
			}
		}
	}

	private void loadUserProfileFromFacebook(){

		Log.d(TAG, TAG + " loadUserProfileFromFacebook");

		if(mProfileUserData != null){
			mProfileUserData = null;
		}
		
		// Builds a ProfileUserData from stored values only to copy the first and last names into
		// the fields; a stored "null" leaves a field untouched.
		mProfileUserData = new ProfileUserData.Builder<String>()
		.setUserFirstName(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FIRSTNAME))
		.setUserLastName(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_LASTNAME))
		.setUserId(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL))
		.setUserPwd(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_PW))
		.setUserBirth(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_BIRTH))
		.setUserGender(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GENDER))
		.setUserGrip(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP))
		.setUserCountry(mCurrentNationCode)
		.build();
		
		if(mProfileUserData.getmProfileUserFirstName().equals("null") != true){
			mEditTextFirstName.setText(mProfileUserData.getmProfileUserFirstName());	
		}
		
		if(mProfileUserData.getmProfileUserLastName().equals("null") != true){
			mEditTextLastName.setText(mProfileUserData.getmProfileUserLastName());	
		}
	}
	
	/**
	 * Snapshots the form for saving: image from preferences, names and year from the views, gender
	 * and grip from the toggle values, and the current country code.
	 */
	private void makeUserProfile(boolean isFirst){

		Log.d(TAG, TAG + " makeUserProfile");

		if(mProfileUserData != null){
			mProfileUserData = null;
		}
		
		mProfileUserData = new ProfileUserData.Builder<String>()
		.setUserImage(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_IMG).toString())
		.setUserFirstName(mEditTextFirstName.getText().toString())
		.setUserLastName(mEditTextLastName.getText().toString())
		.setUserId(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_EMAIL))
		.setUserPwd(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_PW))
		.setUserBirth(String.valueOf(mDatePick.getText().toString()))
		.setUserGender(mGenderValue)
		.setUserGrip(mGripValue)
		.setUserCountry(mCurrentNationCode)
		.build();

		// isFirst is passed through to the server call and comes back as the argument of
		// successSendUserInfo.
		saveProfile(isFirst);
	}
	
	private void saveProfile(boolean isFirst){

		Log.d(TAG, TAG + " saveProfile");

		// Local values are written before any network call, so edits stay stored even if sending
		// fails.
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_FIRSTNAME, mProfileUserData.getmProfileUserFirstName());
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_LASTNAME, mProfileUserData.getmProfileUserLastName());
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_BIRTH, mProfileUserData.getmProfileUserBirth());
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GENDER, mProfileUserData.getmProfileUserGender());
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GRIP, mProfileUserData.getmProfileUserGrip());

		// Marks the profile as saved; the menu is then asked to refresh the shown name.
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, "yes");

		if(mActivity != null){
			((BaseActivity)mActivity).setUserProfileNameMenuFrag();	
		}
		
		sendProfileInfoToServer(isFirst);
	}
	
	private void sendProfileInfoToServer(boolean isFirst){
		
		Log.d(TAG, TAG + " sendProfileInfoToServer");
		Log.d(TAG, TAG + " sendProfileInfoToServer isFirst : " + isFirst);
		
		// With a network, the outcome arrives through successSendUserInfo, failSendUserInfo or
		// failTimeOut.
		if(NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE){
			mSwingTalkInitUtil.sendSwingTalkProfile(mProfileUserData, isFirst);
		} else {

			Log.d(TAG, TAG + " sendProfileInfoToServer Network Error");

			if(mNetworkErrorDialog == null){
				makeDisconnectedNetworkDialog();
			}

			// USER_PROFILE_UPDATE "N" records the unsent profile only when the error dialog is not
			// already showing; successSendUserInfo later sets it to "Y".
			if(mNetworkErrorDialog.isShowing() != true){
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_UPDATE, "N");
				mNetworkErrorDialog.show();	
			}
		}
	}
	
	private boolean checkSigunUpFacebook(){
		
		Log.d(TAG, TAG + " checkSigunUpFacebook");
		
		String _sFbToken = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_TOKEN);
		// True when a Facebook token is stored and is not the text "null".
		return (_sFbToken != null & _sFbToken.equals("null") != true) ? true : false;
	}

	private void getFacebookProfileImg(){
		
		Log.d(TAG, TAG + " getFacebookProfileImg");
		
		String userId = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FACEBOOK_ID);
		// A new Volley queue is created on each call and held in a local that shadows the mQueue
		// field.
		RequestQueue mQueue = Volley.newRequestQueue(mActivity);
		Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>(){
			@Override
			public void onResponse(Bitmap result) {
				Log.d(TAG, TAG + " getFacebookProfileImg OK ");
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless and ignores the quality argument, so 0 does not reduce quality.
				result.compress(Bitmap.CompressFormat.PNG, 0, baos);
				byte[] _profileImgByte = baos.toByteArray();
				
				String encodedImage = Base64.encodeToString(_profileImgByte, Base64.DEFAULT);
				
				synchronized (this) {
					SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_IMG, encodedImage);	
				}
				// Reuses the decode path, so the downloaded picture reaches the ImageView the same
				// way as a stored one.
				startProfileImgLoadThread();	
			}
		};
		
		final Response.ErrorListener errorListener = new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.e(error, TAG + " getFacebookProfileImg error: " + error.toString());
				SwingTalkLog.e(TAG, TAG + " getFacebookProfileImg error: " + error.toString());
			}
		};
		
		String _URL_IMAGE = GET_FACEBOOK_IMG_URL_FIRST + userId + GET_FACEBOOK_IMG_URL_SECOND;

		Log.d(TAG, TAG + " getFacebookProfileImg _URL_IMAGE: " + _URL_IMAGE);
		
		// A max width and height of 0 make Volley decode the image at full size; failures are only
		// logged and no image is set.
		ImageRequest imageRequest = new ImageRequest(_URL_IMAGE, listener, 0, 0, Bitmap.Config.ARGB_8888, errorListener);

		mQueue.add(imageRequest);
	}
	
	/**
	 * Leaves for the main screen only during first signup; in edit mode the confirm step stays on
	 * this screen.
	 */
	private void processAfterConfirm()
	{
		
		Log.d(TAG, TAG + " processAfterConfirm isFirstSignup : " + isFirstSignup);
		
		if(isFirstSignup){
			if(mActivity != null){
				((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
			}
		}
	}
	
	@Override
	public boolean onBackPressed() {
		
		Log.d(TAG, TAG + " onBackPressed isFirstSignup : " + isFirstSignup);
		
		if(isFirstSignup){
			return false;
		} 

		if(mActivity != null){
			if(mActivity != null){
				((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
			}
		} 
		
		return true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// USER_PROFILE_FIRST becomes "false" each time this fragment is destroyed.
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_FIRST, "false");
		
		Log.d(TAG, TAG + " onDestroy isFirstSignup:: " + isFirstSignup);
		
		// A Facebook first signup saves and sends the profile with isFirst true on exit, so this
		// must run before destoryView clears the form fields it reads.
		if(isFirstSignup){
			String _sStartInit = mInitBundle.getString(PROFILE_INIT_IMG);
			Log.d(TAG, TAG + " onDestroy _sStartInit:: " + _sStartInit);
			if(_sStartInit.equals(PROFILE_INIT_FACEBOOK_IMG)){
				makeUserProfile(true);
			}
		}
		
		isFirstSignup = false;
		
		// Dialogs, then data, then views, and the static root view last.
		destoryDialog();
		destoryData();
		destoryView();
		
		if(mRootView != null) {
			ViewGroup parent = (ViewGroup)mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
		
		mRootView = null;
	}
	
private void destoryData(){
	// Pending messages are removed before the handler is dropped, so no queued step runs against
	// cleared fields.
	mMsgHandler.removeMessages(LOAD_PROFILE_INIT_DATA);
	mMsgHandler.removeMessages(LOAD_PROFILE_SHAREAD_DATA);
	mMsgHandler.removeMessages(MAKE_PROFILE_DIALOG);
	mMsgHandler.removeMessages(SendMassgeHandler.DECODE_USER_IMG);
	mMsgHandler = null;
	mAppFihishHandler = null;
	mAppFinishTask = null;
	
	mCompleteHandler = null;
	mCompleteTask = null;
	
	// Only a bitmap not yet handed to the ImageView is recycled, because loadUserImgProfile clears
	// this field after setting the image.
	if(mProfileImgBitmap != null){
		mProfileImgBitmap.recycle();
	}
	mProfileImgBitmap = null;
	mProfileUserData = null;
	
	// Interrupting only signals the threads; neither loop shown checks the interrupt flag.
	if(mProfileImgLoadThread != null){
		mProfileImgLoadThread.interrupt();
	}
	mProfileImgLoadThread = null;
	
	if(minitLocalAndBirthThread != null){
		minitLocalAndBirthThread.interrupt();
	}
	minitLocalAndBirthThread = null;
	
	mIntent = null;
	
	mQueue = null;
	mLoadUserInfoQueue = null;
	
	if(mNationCodeNameHashMap != null){
		mNationCodeNameHashMap.clear();
	}
	mNationCodeNameHashMap = null;
	
	if(mSortNationCodeNameHashMap != null){
		mSortNationCodeNameHashMap.clear();
	}
	mSortNationCodeNameHashMap = null;
	
	if(mNationCodeList != null){
		mNationCodeList.clear();	
	}
	mNationCodeList = null;
	
	if(mNationNameList != null){
		mNationNameList.clear();	
	}
	mNationNameList = null;
	
	mInitBundle = null;
}

private void destoryDialog(){
	// Only the network error dialog is dismissed if showing; the birth and nation dialogs are
	// simply dropped.
	mDisconnectedNetworkAlertDialog = null;
	mBirthYearDialog = null;
	mNationDialog = null;
	if(mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()){
		mNetworkErrorDialog.dismiss();
	}
	mNetworkErrorDialog = null;
}

private void destoryView(){

	mImgProfile = null;
	mEditTextFirstName = null;
	mEditTextLastName = null;
	mBtnMale = null;
	mBtnFemale = null;
	mBtnGripLeft = null;
	mBtnGripRight = null;
	mTextViewUserCountry = null;
	mDatePick = null;

	mImm = null;
	mCompleteCustomToast = null; 
	
	if(mBirthYearList != null){
		// Detaches drawables from the list rows through RemoveViewUtil before the lists are
		// dropped.
		RemoveViewUtil.getInstance().unbindDrawables(mBirthYearList);
		mBirthYearList.removeAllViewsInLayout();
	}
	mBirthYearList = null;
	
	if(mNationList != null){
		RemoveViewUtil.getInstance().unbindDrawables(mNationList);
		mNationList.removeAllViewsInLayout();
	}
	mNationList = null;
}

private void loadUserImgProfile(){
	Log.d(TAG, TAG + " loadUserImgProfile");

	String _sImgByte = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_IMG);
	// Sets whatever bitmap the thread decoded, possibly null, then clears the field so teardown
	// does not recycle an image the view still shows; the menu is then told to refresh its
	// picture.
	if(_sImgByte != null & _sImgByte.equalsIgnoreCase("null") != true ){
		mImgProfile.setImageBitmap(mProfileImgBitmap);
		mProfileImgBitmap = null;
		
		if(mActivity != null){
			((BaseActivity)mActivity).setUserProfileImgInMenuFrag();	
		}
	}
}

/**
 * Reads six stored values but applies only the two names, skipping any stored "null".
 */
private void loadUserInfo(){
	String _userFirstName = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_FIRSTNAME);
	String _userLastName = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_LASTNAME);
	String _userBirth = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_BIRTH);
	String _userGender = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GENDER);
	String _userGrip = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);
	String _userCountry = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_COUNTRY);

	if(_userFirstName != null & _userFirstName.equals("null") != true){
		mEditTextFirstName.setText(_userFirstName);	
	}
	
	if(_userLastName != null & _userLastName.equals("null") != true){
		mEditTextLastName.setText(_userLastName);	
	}
}

/**
 * All controls share BtnOnClickListener; mDatePick and mTextViewUserCountry open the picker
 * dialogs.
 */
private void setListener(){
	mDatePick.setOnClickListener(BtnOnClickListener);
	mImgProfile.setOnClickListener(BtnOnClickListener);
	mBtnMale.setOnClickListener(BtnOnClickListener);
	mBtnFemale.setOnClickListener(BtnOnClickListener);
	mBtnGripLeft.setOnClickListener(BtnOnClickListener);
	mBtnGripRight.setOnClickListener(BtnOnClickListener);
	mTextViewUserCountry.setOnClickListener(BtnOnClickListener);
}

private void getRefreshToken(){

	Log.d(TAG, TAG + " getRefreshToken");

	// A new refresher is created on each call, with TokenRefreshListener receiving its result.
	mRefreshAuthToken = new RefreshAuthTokenUtil(mActivity);
	mRefreshAuthToken.setOnRefreshTokenListener(TokenRefreshListener);
	mRefreshAuthToken.getRefreshToken();
}

/**
 * Success resends the profile as a non-first save; failure requests another refresh at once, with
 * no count or delay in this code.
 */
private RefreshAuthTokenUtil.RefreshTokenListener TokenRefreshListener = new RefreshAuthTokenUtil.RefreshTokenListener() {
	@Override
	public void succesRefreshToken() {
		sendProfileInfoToServer(false);
	}

	@Override
	public void failRefreshToken() {
		mRefreshAuthToken.getRefreshToken();
	}
};

/**
 * Shows the main fragment whenever an activity is attached, without the signup check that
 * processAfterConfirm makes.
 */
private void completeSaveProfile(){
	
	Log.d(TAG, TAG + " completeSaveProfile");
	
	if(mActivity != null){
		((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
	}
}
 
private String getCountry(){

	Log.d(TAG, TAG + " getCountry");
	
	// With no stored country, the device locale supplies both the returned display name and the
	// ISO code, which is stored and kept in mCurrentNationCode.
	String _sLocal = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_COUNTRY);
	if(_sLocal == null || _sLocal.equals("null")){
		if(mActivity != null){
			_sLocal = mActivity.getResources().getConfiguration().locale.getDisplayCountry();
			mCurrentNationCode = mActivity.getResources().getConfiguration().locale.getCountry();
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_COUNTRY, mCurrentNationCode);
		}
	} else {
		// A stored code is mapped to its name and back, so "FR" goes to "France" and back to "FR";
		// an unknown code gives null.
		mCurrentNationCode = mSortNationCodeNameHashMap.get(mNationCodeNameHashMap.get(_sLocal));
	}

	Log.d(TAG, TAG + " getCountry _sLocal: " + _sLocal);
	Log.d(TAG, TAG + " getCountry mSortNationCodeNameHashMap: " + mSortNationCodeNameHashMap);
	Log.d(TAG, TAG + " getCountry mCurrentNationCode: " + mCurrentNationCode);

	// Returns the stored code, or on first use the locale's display name.
	return _sLocal;
}
private void makeDisconnectedNetworkDialog(){

	Log.d(TAG, "LoginActivity makeDisconnectedNetworkDialog");

	// Built on demand: in onCreate for edit mode and lazily by the send and failure paths; OK only
	// closes it.
	mNetworkErrorDialog = new Dialog(mActivity);
	mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	mNetworkErrorDialog.setCanceledOnTouchOutside(false);
	mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
	mNetworkErrorDialog.setTitle("");
	TextView _title = (TextView)mNetworkErrorDialog.findViewById(R.id.dialog_network_textview);
	_title.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
	TextView _btnOk = (TextView)mNetworkErrorDialog.findViewById(R.id.dialog_network_ok);
	_btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
	_btnOk.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(mNetworkErrorDialog.isShowing()){
				mNetworkErrorDialog.dismiss();
			}
		}
	});
}

/**
 * Offers camera or gallery; both lead to onActivityResult and then to the crop step.
 */
private void cratePicDialog(){

	Log.d(TAG, TAG + " cratePicDialog");

	DialogInterface.OnClickListener cameraListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			doTakePhotoAction();
		}
	};

	DialogInterface.OnClickListener albumListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			doTakeAlbumAction();
		}
	};

	DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();         
		}
	};

	new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT ).setTitle("Select the picture to attach")
	.setPositiveButton("Camera", cameraListener)
	.setNeutralButton("Photo", albumListener)
	.setNegativeButton("Cancel", cancelListener)
	.show(); 
}

public void doTakePhotoAction()
{
	mIntent = null;
	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	// The camera writes its full image to a fixed file in the profile folder on external storage;
	// mImageCaptureUri keeps its uri for the crop step.
	String path = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ Config.SAVE_GFZ_SWAT_DATA_FOLDER + "profile/";

	File dir = makeDirectory(path);
	// makeFile creates an empty file if none exists and keeps an existing one.
	File profilePhoto = makeFile(dir, path + "swingtalk_profile_img.png");

	mImageCaptureUri = Uri.fromFile(profilePhoto);
	intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
	startActivityForResult(intent, PICK_FROM_CAMERA);
}

public void doTakeAlbumAction()
{
	mIntent = null;
	// Lets the user pick any image; the chosen uri arrives in onActivityResult.
	Intent intent = new Intent(Intent.ACTION_PICK);
	intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
	startActivityForResult(intent, PICK_FROM_ALBUM);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data)
{
	super.onActivityResult(requestCode, resultCode, data);
	// Any result other than RESULT_OK, such as a cancel, ends the photo flow with nothing changed.
	if(resultCode != mActivity.RESULT_OK)
	{
		return ;
	}

	switch(requestCode)
	{
	// The captured file is first rotated upright according to its EXIF tag, then sent to the
	// cropper.
	case PICK_FROM_CAMERA:
		captureOrientation(mImageCaptureUri);
		startCameraIntent();
		break;

	case PICK_FROM_ALBUM:
		if(data != null){
			// The picked uri replaces mImageCaptureUri, so the rotation and crop steps work on the
			// gallery image.
			mImageCaptureUri = data.getData();
			captureOrientation(mImageCaptureUri);
			startCameraIntent();
		}
		break;
	case CROP_FROM_CAMERA:
		if(data != null){
			final Bundle extras = data.getExtras();
			Bitmap photo = null;
			if (extras != null)
			{
				// The cropper returns the small bitmap inline under "data" because
				// startCameraIntent asked for return-data.
				photo = extras.getParcelable("data");
				String path = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ Config.SAVE_GFZ_SWAT_DATA_FOLDER + "profile/";

				File dir = makeDirectory(path);
				File file = makeFile(dir, path + "swingtalk_profile_img.png");

				OutputStream _fileOut = null; 

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					_fileOut = new FileOutputStream(file);

					// Compressed twice: once to the profile file on disk and once into memory for
					// the Base64 copy stored in USER_IMG.
					photo.compress(Bitmap.CompressFormat.PNG, 0, _fileOut);
					photo.compress(Bitmap.CompressFormat.PNG, 0, baos);
					String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
					SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_IMG, encodedImage);
				} catch (FileNotFoundException e1) {
					SwingTalkLog.e(e1, TAG, "ProfileFrag getUserImage write e1: " + e1.toString());
				}
				// Closing sits in a second try so streams are still closed after a
				// FileNotFoundException in the first.
				try {
					if(_fileOut != null){
						_fileOut.flush();
						_fileOut.close();
					}
					baos.flush();
					baos.close();
					SwingTalkLog.d(TAG, "ProfileFrag getUserImage write OK");
				} catch (IOException e) {
					SwingTalkLog.e(e, TAG, "ProfileFrag getUserImage write error: " + e.toString());
				}

				// The file at mImageCaptureUri's path is deleted when it exists.
				File _tempFile = new File(mImageCaptureUri.getPath());

				if(_tempFile.exists()){
					_tempFile.delete();	
				}
			}
			if(photo != null){
				photo.recycle();	
			}
			// Reloads through the decode thread, so the new Base64 image reaches the ImageView and
			// the menu.
			startProfileImgLoadThread();	
		}
		break;
	}
}

// Writes the bitmap as JPEG to the file at the uri's path
public static File BitmapSaveToFileCach(Context context , Uri uri , Bitmap bitmap , int quality) {
	SwingTalkLog.d("ProfileFragment", "ProfileFrag BitmapSaveToFileCach");
	File file = null;
	FileOutputStream fos = null;
	try {
		try {
			file = new File(uri.getPath());
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
		} catch (Exception e) {
			SwingTalkLog.e(e, "ProfileFragment", "ProfileFrag BitmapSaveToFileCach Exception error: " + e.toString());
		}
	} finally {
		try {
			fos.close();
		} catch (Exception e) {
			SwingTalkLog.e(e, "ProfileFragment", "ProfileFrag BitmapSaveToFileCach close Exception error: " + e.toString());
		}
	}

	return file;
}

private void captureOrientation(Uri resultUri) {
	SwingTalkLog.d(TAG, "ProfileFrag captureOrientation");
	try {
		String imagePath = resultUri.getPath();
		// Decodes the whole file to read its size for rotation; only images whose EXIF tag calls
		// for rotation are rewritten, as JPEG at quality 50 over the same path.
		Bitmap image = BitmapFactory.decodeFile(imagePath);
		ExifInterface exif = new ExifInterface(imagePath);
		int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);
		int exifDegree = exifOrientationToDegrees(exifOrientation);    	
		SwingTalkLog.d(TAG, "ProfileFrag captureOrientation exifDegree: " + exifDegree + " exifOrientation: " + exifOrientation);
		if(exifDegree != 0){
			image = rotate(image, exifDegree);
			BitmapSaveToFileCach(mActivity, resultUri, image, 50);
		}

		// rotate recycles the original when it creates a rotated copy, so recycling here frees
		// whichever bitmap is left.
		if(image != null){
			image.recycle();	
		}
	}
	catch (OutOfMemoryError ex) {
		SwingTalkLog.e(ex, TAG, "ProfileFrag captureOrientation OutOfMemoryError error: " + ex.toString());
	}catch (Exception e) {
		SwingTalkLog.e(e, TAG, "ProfileFrag captureOrientation Exception error: " + e.toString());
	}
}

/**
 * Maps only the three pure rotation tags; flips, transposes and unknown values give 0, which skips
 * rotation.
 */
public int exifOrientationToDegrees(int exifOrientation) {
	SwingTalkLog.d(TAG, "ProfileFrag exifOrientationToDegrees exifOrientation: " + exifOrientation);
	if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90){
		return 90;
	} else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180){
		return 180;
	} else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270){
		return 270;
	}

	return 0;
}

public Bitmap rotate(Bitmap bitmap, int degrees) {
	SwingTalkLog.d(TAG, "ProfileFrag rotate");
	if (degrees != 0 && bitmap != null) {

		Matrix m = new Matrix();
		// Rotates about the bitmap's center; for 90 or 270 degrees createBitmap returns a copy
		// with width and height swapped.
		m.postRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
		try {
			final Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
			// createBitmap can return the same object, which must not be recycled; on an exception
			// the original is returned unchanged.
			if (bitmap != converted) {
				bitmap.recycle();
				bitmap = converted;
			}
		}
		catch (OutOfMemoryError ex) {
			SwingTalkLog.e(ex, TAG, "ProfileFrag rotate OutOfMemoryError error: " + ex.toString());
		}catch (Exception e) {
			SwingTalkLog.e(e, TAG, "ProfileFrag rotate Exception error: " + e.toString());
		}
	}
	return bitmap;
}

private void startCameraIntent(){
	// Asks the system cropper for a square (aspect 1:1) of 90 by 90 pixels, returned in the result
	// intent rather than written to a file.
	Intent intent = new Intent("com.android.camera.action.CROP"); 
	intent.setDataAndType(mImageCaptureUri, "image/*");

	intent.putExtra("outputX", 90);
	intent.putExtra("outputY", 90);
	intent.putExtra("aspectX", 1);
	intent.putExtra("aspectY", 1);
	intent.putExtra("scale", true);
	intent.putExtra("return-data", true);
	startActivityForResult(intent, CROP_FROM_CAMERA);
}

private File makeDirectory(String dir_path)
{
	File dir = new File(dir_path);
	if(!dir.exists())
	{
		dir.mkdirs();
	}
	return dir;
}

/**
 * Returns null when dir is not a directory; otherwise returns the File, creating it empty if
 * missing.
 */
private File makeFile(File dir, String file_path)
{
	File file = null;

	if(dir.isDirectory())
	{
		file = new File(file_path);
		if(file!=null && !file.exists())
		{
			try {
				file.createNewFile();
			} 
			catch (IOException e) {
				SwingTalkLog.e(e, TAG, "ERROR: " + e.toString());
			}
		}
	}
	return file;
}

/**
 * Returns the string under key, or null when the JSON cannot be parsed or the key is absent, since
 * getString throws JSONException for a missing key.
 */
public String trimMessage(String json, String key){
	String trimmedString = null;

	try{
		JSONObject obj = new JSONObject(json);
		trimmedString = obj.getString(key);
	} catch(JSONException e){  
		SwingTalkLog.e(e, TAG, "ERROR: " + e.toString());
		return null;
	}

	return trimmedString;
}

public void displayMessage(String toastString){
	Toast.makeText(mActivity, toastString, Toast.LENGTH_LONG).show();
}

/**
 * Created in onCreate on the main thread, so every case runs on the main thread and may touch
 * views.
 */
private class SendMassgeHandler extends Handler{
	public static final int DECODE_USER_IMG = 103;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what){
		case LOAD_PROFILE_INIT_DATA:
			// Starts the country thread and then fills the form; the thread's MAKE_PROFILE_DIALOG
			// message follows once the tables are built.
			minitLocalAndBirthThread.start();
			
			initPreUserData();
			break;
		case LOAD_PROFILE_SHAREAD_DATA:
			loadUserInfo();
			break;
		case DECODE_USER_IMG:
			loadUserImgProfile();
			loadUserInfo();
			break;
		case MAKE_PROFILE_DIALOG:
			makeBirthAndNationDialog();
			break;
		}
	}
}

/**
 * Draws the sorted country names; the row at mNationSelectPostion gets the selected background and
 * white text.
 */
private class NationAdapter extends BaseAdapter {
	private ArrayList<String> items;

	public NationAdapter(Context context,
			ArrayList<String> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = convertView;

		// Recycled rows keep their holder in the view tag, so inflation and view lookup happen
		// only for new rows.
		if (itemView == null) {
			mNationViewHolder = new NationViewHolder();

			itemView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_list, null);
			mNationViewHolder.NationName = (TextView)itemView.findViewById(R.id.layout_dialog_list_text);
			mNationViewHolder.Layout = (RelativeLayout)itemView.findViewById(R.id.layout_dialog_list_layout);

			itemView.setTag(mNationViewHolder);
		} else {
			mNationViewHolder = (NationViewHolder)itemView.getTag();
		}

		mNationViewHolder.NationName.setTag(position);
		mNationViewHolder.NationName.setText(items.get(position).toString());
		mNationViewHolder.NationName.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		
		if(position == mNationSelectPostion){
			mNationViewHolder.NationName.setBackgroundResource(R.drawable.common_button_smr_skyblue_inactive);
			mNationViewHolder.NationName.setTextColor(getResources().getColor(R.color.white));
		} else {
			mNationViewHolder.NationName.setBackgroundResource(R.drawable.btn_box_skyblue_without_inactive);
			mNationViewHolder.NationName.setTextColor(getResources().getColor(R.color.login_hint_text_color));
		}
		
		return itemView;
	}
}

/**
 * Adds an "auth-token" header holding the stored token to every connection it creates, reading the
 * token again on each connection.
 */
public class CustomHurlStack extends HurlStack {
	public String cookie = null;

	public CustomHurlStack(String cookie) {
		this.cookie = cookie;
	}

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {

		String _userAuthToken = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWINGTALK_TOKEN);

		Log.d("CustomRequestWithHeader", "Profile  _userAuthToken set");

		HttpURLConnection conn = super.createConnection(url);
		conn.addRequestProperty("auth-token", _userAuthToken);
		return conn;
	}
}

/**
 * Holder for the row being drawn, shared across getView calls.
 */
private NationViewHolder mNationViewHolder = null;

private static class NationViewHolder {
	public TextView NationName = null;
	public RelativeLayout Layout = null;
}

private BirthdayViewHolder mBirthdayViewHolder = null;

private static class BirthdayViewHolder {
	public TextView Number = null;
	public RelativeLayout Layout = null;
}

/**
 * Same row scheme as NationAdapter, showing years and highlighting the row at mBirthSelectPostion.
 */
private class BirthdayAdapter extends BaseAdapter {
	private ArrayList<Integer> items;

	public BirthdayAdapter(Context context,
			ArrayList<Integer> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView = convertView;

		if (itemView == null) {
			mBirthdayViewHolder = new BirthdayViewHolder();

			itemView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_list, null);
			mBirthdayViewHolder.Number = (TextView)itemView.findViewById(R.id.layout_dialog_list_text);
			mBirthdayViewHolder.Layout = (RelativeLayout)itemView.findViewById(R.id.layout_dialog_list_layout);

			itemView.setTag(mBirthdayViewHolder);
		} else {
			mBirthdayViewHolder = (BirthdayViewHolder)itemView.getTag();
		}
		
		mBirthdayViewHolder.Number.setTag(position);
		mBirthdayViewHolder.Number.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mBirthdayViewHolder.Number.setText(items.get(position).toString());
		if(position == mBirthSelectPostion){
			mBirthdayViewHolder.Number.setBackgroundResource(R.drawable.common_button_smr_skyblue_inactive);
			mBirthdayViewHolder.Number.setTextColor(getResources().getColor(R.color.white));
		} else {
			mBirthdayViewHolder.Number.setBackgroundResource(R.drawable.btn_box_skyblue_without_inactive);
			mBirthdayViewHolder.Number.setTextColor(getResources().getColor(R.color.login_hint_text_color));
		}
		
		return itemView;
	}
}

@Override
public void onTouchTitleButton(int viewId) {
	Log.d(TAG, TAG + " onTouchTitleButton");
	switch(viewId){
	// The title's save button hides the keyboard, saves locally and sends; the progress dialog
	// shows only with a network, and the listener's success, failure and timeout callbacks dismiss
	// it.
	case R.id.layout_title_edit_button_long:
		hideKeyboard();
		makeUserProfile(false);
		
		if(NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE){
			if(mActivity != null){
				((BaseActivity)mActivity).showProgressDialog();	
			}
		}
		break;
	}
}

@Override
public void onClickTitleButton(int viewId) {
	
}

@Override
public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
	
}

@Override
public void onFragmentResume(boolean isBtnClick) {
}

@Override
public void onDialogPositiveClick(DialogFragment dialog, int type,String data) {
}

@Override
public void onDialogNegativeClick(DialogFragment dialog, int type,String data) {
}

@Override
public void onRefresh(int buttonIndex) {
}

@Override
public void onClickMenuButton(int type) {
	hideKeyboard();
}

/**
 * Any view in the window supplies a valid window token; the first-name field is used.
 */
private void hideKeyboard(){
	mImm.hideSoftInputFromWindow(mEditTextFirstName.getWindowToken(), 0);	
}

@Override
public void onDialogSelect(DialogFragment dialog, int type, String select) {
}

@Override
public void onClickKeyboardAccAccessoryButton(int viewId) {
}

/**
 * Callbacks from SwingTalkUserInfoSyncUtil; only the send results, the two fetch successes and the
 * restart hooks act here.
 */
private SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners SwingTalkInitUtilListene = new SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners() {

	@Override
	public void succesGetttingSwingTalkVersion() {
	}

	@Override
	public void failGettingSwingTalkVersion() {
	}

	@Override
	public void successGetSwingTalkAuthTokenWhenSignupFacebook() {

	}

	@Override
	public void failGetSwingTalkAuthTokenWhenSignupFacebook() {
	}

	// isFirst is the flag given to sendSwingTalkProfile; a title-button save passes false even
	// during signup, so the toast shows and processAfterConfirm navigates only if isFirstSignup is
	// still true.
	@Override
	public void successSendUserInfo(boolean isFirst) {
		
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_UPDATE, "Y");
		
		if(mActivity != null){
			((BaseActivity)mActivity).dismissProgressDialog();	
		}
		
		if(isFirst == true){
			
		} else {
			LayoutInflater _inflater = mActivity.getLayoutInflater();
			View toastLayout = _inflater.inflate(R.layout.toast_custom_standard, (ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));
			TextView _text = (TextView)toastLayout.findViewById(R.id.custmom_toast_text);
			_text.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
			_text.setText(mActivity.getResources().getString(R.string.profile_save));

			// A centered custom toast confirms the save; processAfterConfirm runs 2000 ms later.
			mCompleteCustomToast = new Toast(mActivity);
			mCompleteCustomToast.setGravity(Gravity.CENTER, 0, 0);
			mCompleteCustomToast.setDuration(Toast.LENGTH_SHORT); //auto dismiss
			mCompleteCustomToast.setView(toastLayout);
			mCompleteCustomToast.show();	
			mCompleteHandler.postDelayed(mCompleteTask, 2000);
		}
	}

	@Override
	public void successSignUpEmailId(boolean signUpFaceBook) {

	}

	@Override
	public void failSignUpEmailId() {
	}
	
	@Override
	public void successDuplicateEmailId(boolean isSignupFacebook) {
	}

	@Override
	public void checkLoginEmailUserProfile() {
	}

	@Override
	public void checkLoginEmailPwInvaildPopupDialog() {
	}

	@Override
	public void successGetUserInfoFromServerWithImg(String imgUrl) {
	}

	// Stores a fresh System.nanoTime value, so USER_PROFILE_SAVE differs after each fetch.
	@Override
	public void successGetUserInfoFremServerWithoutImg() {
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, Long.toString(System.nanoTime()));
	}

	@Override
	public void successGetUserImageFromServer() {
		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_PROFILE_SAVE, Long.toString(System.nanoTime()));
	}

	// Dismisses progress and shows the error dialog, building it first if this fragment never did.
	@Override
	public void failSendUserInfo() {
		if(mActivity != null){
			((BaseActivity)mActivity).dismissProgressDialog();	
		}
		
		if(mNetworkErrorDialog == null){
			makeDisconnectedNetworkDialog();
		}
		
		if(mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing() != true){
			mNetworkErrorDialog.show();	
		}
	}

	@Override
	public void failGetUserInfoFromServer() {

	}

	@Override
	public void failGetUserImageFromServer() {
	}

	// Rebuilds the profile from the current form and resends it as a non-first save.
	@Override
	public void restartSendUserInfo() {
		makeUserProfile(false);
	}

	@Override
	public void restartGetUserInfoFromServer() {
		getUserInfoFromServer();
	}

	@Override
	public void restartGetUserImageFromServer() {
	}

	@Override
	public void restartSignUpEmail() {
	}

	@Override
	public void failDuplicateEmailId(boolean isSignupFacebook) {		
	}

	@Override
	public void restartGetSwingTalkAuthTokenWhenSignupFacebook() {

	}

	@Override
	public void goAppUpdateStore(String storeUrl) {
	}

	// Handled like failSendUserInfo: progress dismissed and the network error dialog shown.
	@Override
	public void failTimeOut() {
		if(mActivity != null){
			((BaseActivity)mActivity).dismissProgressDialog();	
		}
		
		if(mNetworkErrorDialog == null){
			makeDisconnectedNetworkDialog();
		}
		
		if(mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing() != true){
			mNetworkErrorDialog.show();	
		}
	}
};

}

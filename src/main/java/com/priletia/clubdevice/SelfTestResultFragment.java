/*
 * Shows a summary of saved self swing tests: for each of six club groups it averages the stored
 * total scores, and for the latest test it shows the date, club, total, tempo and club speed or
 * face angle. onCreateView inflates the layout and starts a spinning progress image, then,
 * depending on a boolean argument read in onCreate, fills the screen at once or posts a message
 * that fills it 800 ms later through SendMassgeHandler. Filling runs setUi, setFont, setListener
 * and setUiData in that order, since each later step needs the views bound by setUi.
 * loadDataFromDatabase appends one average and one has-data flag per club, and the click listener
 * reads those flags by index to show a no-data toast or open that club's result list. onDestroy
 * drops pending messages, views and data.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;

import java.util.ArrayList;

public class SelfTestResultFragment extends Fragment implements IFragment {

	private static final String TAG = "SelfTestResultFragment"; // Log Tag

	/**
	 * Defined variable
	 */	 
	private final int SAVED_LIST_MAX_SIZE = 30;
	/**
	 * Message code for the deferred screen fill; onCreateView posts it and destoryData removes any
	 * copy still queued.
	 */
	private final int LOAD_STATISTICS_SWING_TEST_DATA = 0x6c;
	
	/**
	 * member data for use in the class
	 */
	private Activity mActivity = null;
	/**
	 * Static, so every instance of this fragment shares it; onCreateView replaces it with a fresh
	 * inflation and onDestroy detaches and clears it.
	 */
	private static View mRootView = null;
	
	/**
	 * Placeholder for the result layout; setUi inflates it once the data is about to be shown.
	 */
	private ViewStub mSelfTestResultViewStub = null;
	private View mSelfTestResultView = null;
	
	/**
	 * Progress image and caption stay visible until the screen is filled, then both are set to
	 * GONE.
	 */
	private ImageView mProgressBar = null;
	private TextView mProgressText = null;
	/**
	 * Created in onCreate on the calling thread, so its messages run on that thread's looper,
	 * where touching views is allowed.
	 */
	private SendMassgeHandler mMsgHandler = null;
	
	/**
	 * Read from the arguments in onCreate; true defers filling the screen behind the spinner,
	 * false fills it inside onCreateView.
	 */
	private boolean isStartMenu = false;
		
	/**
	 * controls for use in the class
	 */
	private RelativeLayout mDriverLayout = null;
	private RelativeLayout mWoodLayout = null;
	private RelativeLayout mHybridLayout = null;
	private RelativeLayout mIronLayout = null;
	private RelativeLayout mWedgeLayout = null;
	private RelativeLayout mPutterLayout = null;
	
	private TextView mDriverTitle = null;
	private TextView mWoodTitle = null;
	private TextView mHybridTitle = null;
	private TextView mIronTitle = null;
	private TextView mWedgeTitle = null;
	private TextView mPutterTitle = null;
	private TextView mTotalTitle = null;
	private TextView mTempoTitle = null;
	private TextView mClubSpeedTitle = null;
	
	private TextView mDriverVal = null;
	private TextView mWoodVal = null;
	private TextView mHybridVal = null;
	private TextView mIronVal = null;
	private TextView mWedgeVal = null;
	private TextView mPutterVal = null;
	private TextView mTotalVal = null;	
	private TextView mTempoVal = null;
	private TextView mClubSpeedVal = null;
	
	private TextView mLastDate = null;
	private TextView mLastDateComma = null;
	private TextView mLastClub = null;
	private TextView mBtnTestSwingStart = null;
	
	/**
	 * member object for use in the class
	 */
	private ArrayList<SwingTestGroupHistoryData> mSaveGroupTestDataList = null;
	/**
	 * One average total per club, as a string, appended in the order of the club_tes_list_save
	 * array; index 0 to 5 is read as driver, wood, hybrid, iron, wedge, putter.
	 */
	private ArrayList<String> mSaveTotalValList = null;
	/**
	 * Parallel to mSaveTotalValList: true when that club has at least one saved test. The click
	 * listener uses it to decide between a toast and navigation.
	 */
	private ArrayList<Boolean> mCountListForClub = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "SelfTestResultFragment OnCreate");

		// get activity
		mActivity = getActivity();
		mMsgHandler = new SendMassgeHandler();			
				
		// Arguments are optional; without them isStartMenu keeps its default of false.
		Bundle bundle = getArguments();
		if (bundle != null)	{
			isStartMenu = bundle.getBoolean("mystatistics_extra_startpoint");
			Log.d(TAG, "SelfTestResultFragment onCreateView isStartMenu:: " + isStartMenu);
		}
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d(TAG, "SelfTestResultFragment onCreateView");

		// Drops the view left in the shared static field before this instance inflates its own.
		if (mRootView != null) {
			mRootView = null;
		}

		mRootView = inflater.inflate(R.layout.fragment_selftestresult, container, false);
		mSelfTestResultViewStub = (ViewStub) mRootView.findViewById(R.id.swingtestresult_layout_viewstub);
		mProgressBar = (ImageView) mRootView.findViewById(R.id.swingtestresult_progress);
		mProgressText = (TextView) mRootView.findViewById(R.id.swingtestresult_text);
		mProgressText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		
		// Pivots at half the view's own width and height, so the image spins about its center;
		// with a linear interpolator, a 1000 ms duration and infinite restarts it turns once per
		// second without easing.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, 
												   Animation.RELATIVE_TO_SELF, 0.5f, 
												   Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);
		anim.setDuration(1000);
		
		mProgressBar.startAnimation(anim);
		
		Log.d(TAG, "SelfTestResultFragment onCreateView isStartMenu: " + isStartMenu);
		// Start path: the 800 ms delay lets the spinner show before the database reads and layout
		// inflation run on the main thread.
		if (isStartMenu == true) {
			mMsgHandler.sendEmptyMessageDelayed(LOAD_STATISTICS_SWING_TEST_DATA, 800);
		} else {			
			// Other path: fill immediately; the order matters because setFont and setListener
			// dereference views that setUi binds.
			setUi(mRootView);
			setFont();
			setListener();
			setUiData();
			
			mProgressBar.setVisibility(View.GONE);
			mProgressText.setVisibility(View.GONE);
		}
		
		return mRootView;
	}
	
	/**
	 * Binds every control of the result layout after inflating the stub. The stub is inflated
	 * here, and ViewStub.inflate throws if called a second time on the same stub, so this must run
	 * only once per created view.
	 */
	private void setUi(View rootView) {

		Log.d(TAG, "SelfTestResultFragment setUi");

		// The stub is looked up again if the field was cleared, which destoryView does.
		if (mSelfTestResultViewStub == null) {
			mSelfTestResultViewStub = (ViewStub) mRootView.findViewById(R.id.swingtestresult_layout_viewstub);
		}
		
		mSelfTestResultView = mSelfTestResultViewStub.inflate();
		
		// Lookups go through rootView, which now contains the inflated result layout in place of
		// the stub.
		mDriverLayout = (RelativeLayout) rootView.findViewById(R.id.layout_swingtestresult_driver);
		mWoodLayout = (RelativeLayout) rootView.findViewById(R.id.layout_swingtestresult_wood);
		mHybridLayout = (RelativeLayout) rootView.findViewById(R.id.layout_swingtestresult_hybrid);
		mIronLayout = (RelativeLayout) rootView.findViewById(R.id.layout_swingtestresult_iron);
		mWedgeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_swingtestresult_wedge);
		mPutterLayout = (RelativeLayout) rootView.findViewById(R.id.layout_swingtestresult_putter);
		
		mDriverTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_driver_title);
		mWoodTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_wood_title);
		mHybridTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_hybrid_title);
		mIronTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_iron_title);
		mWedgeTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_wedge_title);
		mPutterTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_putter_title);
		mTotalTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_total_title);
		mTempoTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_tempo_title);
		mClubSpeedTitle = (TextView) rootView.findViewById(R.id.text_swingtestresult_csfa_title);
		
		mDriverVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_driver_val);
		mWoodVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_wood_val);
		mHybridVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_hybrid_val);
		mIronVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_iron_val);
		mWedgeVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_wedge_val);
		mPutterVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_putter_val);
		mTotalVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_total_val);		
		mTempoVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_tempo_val);		
		mClubSpeedVal = (TextView) rootView.findViewById(R.id.text_swingtestresult_csfa_val);
		
		mLastDate = (TextView) rootView.findViewById(R.id.layout_swingtestresult_date_value);
		mLastDateComma = (TextView) rootView.findViewById(R.id.layout_swingtestresult_date_club_comma);
		mLastClub = (TextView) rootView.findViewById(R.id.layout_swingtestresult_club_value);
		
		mBtnTestSwingStart = (TextView) rootView.findViewById(R.id.btn_swingtestresult_testswingstartbtn);
		
		setTextViewFocus();
	}	
	
	/**
	 * Marks each value view selected and focusable; a TextView runs a marquee only while selected,
	 * so when the layout ellipsizes with a marquee this lets long values scroll.
	 */
	private void setTextViewFocus() {
		mDriverVal.setSelected(true);
		mDriverVal.setFocusable(true);
		mWoodVal.setSelected(true);
		mWoodVal.setFocusable(true);
		mHybridVal.setSelected(true);
		mHybridVal.setFocusable(true);
		mIronVal.setSelected(true);
		mIronVal.setFocusable(true);
		mWedgeVal.setSelected(true);
		mWedgeVal.setFocusable(true);
		mPutterVal.setSelected(true);
		mPutterVal.setFocusable(true);
		mTotalVal.setSelected(true);
		mTotalVal.setFocusable(true);
		mTempoVal.setSelected(true);
		mTempoVal.setFocusable(true);
		mClubSpeedVal.setSelected(true);
		mClubSpeedVal.setFocusable(true);
	}


	
	/**
	 * Titles, the caption and the start button use the R face from FontUtil; values and the
	 * last-test date, comma and club use the M face.
	 */
	private void setFont() {
		
		Log.d(TAG, "SelfTestResultFragment setFont");

		mDriverTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mWoodTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mHybridTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mIronTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mWedgeTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mPutterTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mTotalTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mTempoTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mClubSpeedTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		
		mDriverVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mWoodVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mHybridVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mIronVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mWedgeVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mPutterVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTotalVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTempoVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mClubSpeedVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		
		mLastDate.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mLastDateComma.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mLastClub.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		
		mBtnTestSwingStart.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
	}
	
	/**
	 * One shared listener serves all six club rows and the start button; it tells them apart by
	 * view id.
	 */
	private void setListener() {

		Log.d(TAG, "SelfTestResultFragment setListener");
		
		mDriverLayout.setOnClickListener(ClickListene);
		mWoodLayout.setOnClickListener(ClickListene);
		mHybridLayout.setOnClickListener(ClickListene);
		mIronLayout.setOnClickListener(ClickListene);
		mWedgeLayout.setOnClickListener(ClickListene);
		mPutterLayout.setOnClickListener(ClickListene);
		mBtnTestSwingStart.setOnClickListener(ClickListene);
	}
	
	@Override
	public void onFragmentResume(boolean isBtnResume) {

	}

	
	@Override
	public void onResume() {
		super.onResume();

	}
	
	/**
	 * Rebuilds both per-club lists from scratch before loading, so each call yields exactly one
	 * entry per club and indexes line up with the club array.
	 */
	private void setUiData() {
		
		if(mSaveTotalValList != null) {
			mSaveTotalValList.clear();
			mSaveTotalValList = null;
		}
		
		mSaveTotalValList = new ArrayList<String>();
		
		if(mCountListForClub != null) {
			mCountListForClub.clear();
			mCountListForClub = null;
		}
		
		mCountListForClub = new ArrayList<Boolean>();	
		
		/**
		 * for database
		 */
		String[] CLUB_LIST_TEST = mActivity.getResources().getStringArray(R.array.club_tes_list_save);
		
		for(int i=0; i<CLUB_LIST_TEST.length; i++) {
			loadDataFromDatabase(CLUB_LIST_TEST[i]);
		}
		
		// Expects at least six clubs in the array, since indexes 0 to 5 are read without a size
		// check.
		String _driveTotalVal = mSaveTotalValList.get(0);
		String _woodTotalVal = mSaveTotalValList.get(1);
		String _hybridTotalVal = mSaveTotalValList.get(2);
		String _ironTotalVal = mSaveTotalValList.get(3);
		String _wedgeTotalVal = mSaveTotalValList.get(4);
		String _putterTotalVal = mSaveTotalValList.get(5);
		
		Log.d(TAG, "SelfTestResultListFragment onResume _driveTotalVal: " + _driveTotalVal);
		Log.d(TAG, "SelfTestResultListFragment onResume _woodTotalVal: " + _woodTotalVal);
		Log.d(TAG, "SelfTestResultListFragment onResume _hybridTotalVal: " + _hybridTotalVal);
		Log.d(TAG, "SelfTestResultListFragment onResume _ironTotalVal: " + _ironTotalVal);
		Log.d(TAG, "SelfTestResultListFragment onResume _wedgeTotalVal: " + _wedgeTotalVal);
		Log.d(TAG, "SelfTestResultListFragment onResume _putterTotalVal: " + _putterTotalVal);		
				
		// A "%" sign drawn at an absolute size of 100 pixels, appended after each club's average.
		SpannableStringBuilder percentText = new SpannableStringBuilder("%");
		percentText.setSpan(new AbsoluteSizeSpan(100), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// A club with no saved tests shows "-" instead of "0%", even though its average was stored
		// as "0".
		if(mCountListForClub.get(0).booleanValue() == false) {
			mDriverVal.setText("-");
		} else {
			mDriverVal.setText(_driveTotalVal);
			mDriverVal.append(percentText);
		}

		if(mCountListForClub.get(1).booleanValue() == false) {
			mWoodVal.setText("-");
		} else {
			mWoodVal.setText(_woodTotalVal);			
			mWoodVal.append(percentText);
		}	
		
		if(mCountListForClub.get(2).booleanValue() == false) {
			mHybridVal.setText("-");
		} else {
			mHybridVal.setText(_hybridTotalVal);			
			mHybridVal.append(percentText);
		}	
		
		if(mCountListForClub.get(3).booleanValue() == false) {
			mIronVal.setText("-");
		} else {
			mIronVal.setText(_ironTotalVal);			
			mIronVal.append(percentText);
		}
		
		if(mCountListForClub.get(4).booleanValue() == false) {
			mWedgeVal.setText("-");
		} else {
			mWedgeVal.setText(_wedgeTotalVal);			
			mWedgeVal.append(percentText);
		}
		
		if(mCountListForClub.get(5).booleanValue() == false) {
			mPutterVal.setText("-");
		} else {
			mPutterVal.setText(_putterTotalVal);			
			mPutterVal.append(percentText);
		}
						
		// Fetches the most recent saved test record for the lower part of the screen.
		SwingTestGroupHistoryData swingTestGroupHistoryDataObject = DatabaseUtil.getInstance(mActivity).getDataSwingTestGroupDbLastDate();
		
		// No self test saved yet: the club rows show "-" and the last-test figures stay empty.
		if (swingTestGroupHistoryDataObject == null) return;
		mLastDate.setText(CalendarUtil.getInstance().exchangeFullDbDateToUiDate(swingTestGroupHistoryDataObject.getmSwingDate()));
		
		// The club is stored in its save form; the loop below maps it to the display form using
		// the same index in the parallel club_list array. A value found in neither array is shown
		// as stored.
		String _clubFromDb = swingTestGroupHistoryDataObject.getmClub();
		
		if(mActivity != null) {
			String[] _clubList = mActivity.getResources().getStringArray(R.array.club_list);
			String[] _clubListSave = mActivity.getResources().getStringArray(R.array.club_list_save);
			
			for(int j=0; j<_clubList.length; j++) {
				if(_clubFromDb.equals(_clubListSave[j]) == true) {
					_clubFromDb = _clubList[j];
					break;
				}
			}
		}		
						
		mLastClub.setText(_clubFromDb);
		
		// Compared after mapping, so the test is against the display name; a putter shows a
		// face-angle title, every other club a club-speed title.
		if(_clubFromDb.equals("Putter") == true) {
			mClubSpeedTitle.setText(R.string.swing_data_faceangle);
		} else {
			mClubSpeedTitle.setText(R.string.swing_data_clubspeed);
		}
		
		// Colored "%" at 100 pixels for the overall total; the tempo and speed values below get a
		// 70-pixel version.
		SpannableStringBuilder percentTextBlue = new SpannableStringBuilder("%");
		percentTextBlue.setSpan(new AbsoluteSizeSpan(100), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		percentTextBlue.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mTotalVal.setText(Integer.toString(swingTestGroupHistoryDataObject.getmTotal()));	
		
		mTotalVal.append(percentTextBlue);
		
		SpannableStringBuilder percentTextBlueSmall = new SpannableStringBuilder("%");
		percentTextBlueSmall.setSpan(new AbsoluteSizeSpan(70), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		percentTextBlueSmall.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mTempoVal.setText(Integer.toString(swingTestGroupHistoryDataObject.getmIntTempo()));
		
		mTempoVal.append(percentTextBlueSmall);
		
		// This value is club speed or face angle depending on the club, matching the title chosen
		// above.
		mClubSpeedVal.setText(Integer.toString(swingTestGroupHistoryDataObject.getmIntClubSpeedOrFaceAngle()));			
		
		mClubSpeedVal.append(percentTextBlueSmall);
	}
	
	/**
	 * {Desc} load data from database
	 */
	private void loadDataFromDatabase(String clubType) {
		
		Log.d(TAG, "SelfTestResultListFragment loadDataFromDatabase");
		Log.d(TAG, "SelfTestResultListFragment loadDataFromDatabase clubType " + clubType);
		// Replaced on every call, so after the loop in setUiData it holds only the last club's
		// records.
		if(mSaveGroupTestDataList != null) {
			mSaveGroupTestDataList = null;
		}
		
		mSaveGroupTestDataList = DatabaseUtil.getInstance(mActivity).getDataSwingTestGroupDbAccordingToClub(clubType);
		
		double _sumTotal = 0;
		
		for(int i=0; i<mSaveGroupTestDataList.size(); i++) {
			_sumTotal += (double)mSaveGroupTestDataList.get(i).getmTotal();
		}	
		
		Log.d(TAG, "SelfTestResultListFragment loadDataFromDatabase _sumTotal " + _sumTotal);
		
		int _saveGroupTestDataListSize = mSaveGroupTestDataList.size();
		
		if(_saveGroupTestDataListSize > SAVED_LIST_MAX_SIZE) {
			_saveGroupTestDataListSize = SAVED_LIST_MAX_SIZE;
		}
		
		if(_saveGroupTestDataListSize > 0) {
			mCountListForClub.add(true);
		} else {
			mCountListForClub.add(false);
		}
		
		Log.d(TAG, "SelfTestResultListFragment loadDataFromDatabase _saveGroupTestDataListSize " + _saveGroupTestDataListSize);
		
		// A club with no saved tests keeps an average of 0 and skips the division, so an empty
		// list never divides by zero.
		int _avgTotal = 0;
		
		if(_saveGroupTestDataListSize > 0) {
			double _total = _sumTotal / _saveGroupTestDataListSize;
			_avgTotal = (int)Math.round(_total);
		}
		
		Log.d(TAG, "SelfTestResultListFragment loadDataFromDatabase _avgTotal " + _avgTotal);
		
		mSaveTotalValList.add(Integer.toString(_avgTotal));
		
		Log.d(TAG, "SelfTestResultListFragment loadDataFromDatabase clubType " + clubType + " _avgTotal " + _avgTotal);
	}
	
	@Override
	public void onClickTitleButton(int id) {

	}
	
	@Override
	public void onTouchTitleButton(int id) {

	}
	
	@Override
	public void onClickMenuButton(int id)	{

	}

	@Override
	public void onClickKeyboardAccAccessoryButton(int id)	{

	}
	
	/**
	 * Centered short toast shown when a club row is tapped but that club has no saved tests.
	 */
	private void showNoDataToast() {
		Toast toast = Toast.makeText(mActivity, R.string.no_data, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show(); 
	}
	
	/**
	 * {Desc} SelfTestResultListFragment move
	 */
	private void moveSelfTestResultDetailFrag(String dbType) {	    
	    Bundle args = new Bundle();

	    args.putString("swingtestgroupdbtype", dbType);
	    
	    if (mActivity != null) {
	    	((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTLIST,	args);
	    }
	}
	
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int id, String message) {
	}

	@Override	
	public void onDialogNegativeClick(DialogFragment dialog, int id, String message) {
	}
	
	@Override
	public void onDialogSelect(DialogFragment dialog, int id, String message) {
	}
	
	/**
	 * Back always returns to the main fragment and reports the key as handled, so the activity
	 * does no default back step.
	 */
	@Override	
	public boolean onBackPressed() {	
		if (mActivity != null) {
			((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
		}
		
		return true;
	}

	@Override	
	public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override	
	public void onRefresh(int position) {
		
	}

	
	/**
	 * Clears handler messages and data first, so a queued load cannot run setUi on views being
	 * released, then detaches the shared root view from its parent and clears it.
	 */
	public void onDestroy() {
		super.onDestroy();
		
		destoryData();
		destoryView();

		if(mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null)
				parent.removeView(mRootView);
		}
		
		mRootView = null;
	}
	
	/**
	 * Dropping the queued load message matters when the fragment closes within the 800 ms delay;
	 * otherwise handleMessage would run with fields that are about to be nulled.
	 */
	private void destoryData() {
		mMsgHandler.removeMessages(30);
		mMsgHandler.removeMessages(LOAD_STATISTICS_SWING_TEST_DATA);		
		
		mMsgHandler = null;

		mSaveGroupTestDataList = null;
		mSaveTotalValList = null;
		mCountListForClub = null;
	}
	
	private void destoryView() {
		mDriverTitle = null;
		mWoodTitle = null;
		mHybridTitle = null;
		mIronTitle = null;
		mWedgeTitle = null;
		mPutterTitle = null;
		mTotalTitle = null;
		mTempoTitle = null;
		mClubSpeedTitle = null;
		mDriverVal = null;
		mWoodVal = null;
		mHybridVal = null;
		mIronVal = null;
		mWedgeVal = null;
		mPutterVal = null;
		mTotalVal = null;
		mTempoVal = null;
		mClubSpeedVal = null;
		
		mProgressBar = null;
		mProgressText = null;
		
		mSelfTestResultViewStub = null;
		mSelfTestResultView = null;
		
		// Each club row is passed to RemoveViewUtil.unbindDrawables and then emptied before its
		// reference is dropped; the null checks cover the start path when the delayed fill never
		// ran.
		RemoveViewUtil _removeViewUtil = RemoveViewUtil.getInstance();
		
		if(mDriverLayout != null) {
			_removeViewUtil.unbindDrawables(mDriverLayout);
			mDriverLayout.removeAllViews();
		}
		
		if(mWoodLayout != null) {
			_removeViewUtil.unbindDrawables(mWoodLayout);
			mWoodLayout.removeAllViews();
		}
		
		if(mHybridLayout != null) {
			_removeViewUtil.unbindDrawables(mHybridLayout);
			mHybridLayout.removeAllViews();
		}
		
		if(mIronLayout != null) {
			_removeViewUtil.unbindDrawables(mIronLayout);
			mIronLayout.removeAllViews();
		}
		
		if(mWedgeLayout != null) {
			_removeViewUtil.unbindDrawables(mWedgeLayout);
			mWedgeLayout.removeAllViews();
		}
		
		if(mPutterLayout != null) {
			_removeViewUtil.unbindDrawables(mPutterLayout);
			mPutterLayout.removeAllViews();
		}
		
		mDriverLayout = null;
		mWoodLayout = null;
		mHybridLayout = null;
		mIronLayout = null;
		mWedgeLayout = null;
		mPutterLayout = null;
	}

	private View.OnClickListener ClickListene = new View.OnClickListener() {
        public void onClick(View view) {
			// The lists are null until setUiData runs and after destoryData, so taps before the
			// deferred fill or during teardown are ignored.
			if(mSaveTotalValList == null || mCountListForClub == null) {
				return;
			}
								
        	switch (view.getId()) {
        		// Each row reads its flag at the same index setUiData used for that club; no data
        		// shows a toast and returns without navigating.
        		case R.id.layout_swingtestresult_driver: {
        			
        			if(mCountListForClub.get(0).booleanValue() == false) {
        				showNoDataToast();
        				return;
        			}
        			        			
        			// The result list receives the club's save-form name, the same form the
        			// database queries use.
        			moveSelfTestResultDetailFrag(mActivity.getResources().getString(R.string.club_driver_save));
        			break;
        		}
        		
        		case R.id.layout_swingtestresult_wood: {
        			
        			if(mCountListForClub.get(1).booleanValue() == false) {
        				showNoDataToast();
        				return;
        			}

        			moveSelfTestResultDetailFrag(mActivity.getResources().getString(R.string.club_3wood_save));
        			break;
        		}
        		
        		case R.id.layout_swingtestresult_hybrid: {
        			
        			if(mCountListForClub.get(2).booleanValue() == false) {
        				showNoDataToast();
        				return;
        			}        			
        			
        			moveSelfTestResultDetailFrag(mActivity.getResources().getString(R.string.club_2hybrid_save));
        			break;
        		}
        		
        		case R.id.layout_swingtestresult_iron: {
        			
        			if(mCountListForClub.get(3).booleanValue() == false) {
        				showNoDataToast();
        				return;
        			}

        			moveSelfTestResultDetailFrag(mActivity.getResources().getString(R.string.club_3iron_save));
        			break;
        		}
        		
        		case R.id.layout_swingtestresult_wedge: {
        			
        			if(mCountListForClub.get(4).booleanValue() == false) {
        				showNoDataToast();
        				return;
        			}

        			moveSelfTestResultDetailFrag(mActivity.getResources().getString(R.string.club_pw_save));
        			break;
        		}
        		
        		case R.id.layout_swingtestresult_putter: {
        			
        			if(mCountListForClub.get(5).booleanValue() == false) {
        				showNoDataToast();
        				return;
        			}

        			moveSelfTestResultDetailFrag(mActivity.getResources().getString(R.string.club_putter_save));
        			break;
        		}
        		
        		// The start button opens the self test screen; it needs no data, so it is not
        		// gated by the flags.
        		case R.id.btn_swingtestresult_testswingstartbtn:
        			
        			if (mActivity != null) {
        				((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST);
        			}   			
        			
        			break;
        	} 
        }       
	};
	
	/**
	 * Runs the deferred fill posted by onCreateView; other message codes fall through the switch
	 * and do nothing.
	 */
	private class SendMassgeHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case LOAD_STATISTICS_SWING_TEST_DATA: {
					
					// Same fill sequence as the direct path in onCreateView, after which the
					// spinner and caption are hidden.
					setUi(mRootView);
					setFont();
					setListener();
					setUiData();
					
					mProgressBar.setVisibility(View.GONE);
					mProgressText.setVisibility(View.GONE);
					break;
				}
			}
		}
	}
}

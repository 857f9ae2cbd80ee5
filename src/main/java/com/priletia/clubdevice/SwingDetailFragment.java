/*
 * Shows one stored swing result as a screen of measurement values next to goal values, with each
 * optional metric shown or hidden by a preference string of flags. onCreate reads the argument
 * bundle, resolves the club type name, loads the result JSON through ResultData and builds the
 * setting-name map. onCreateView inflates and binds the views. onResume and initDataAndUi then
 * apply the visibility flags, read the goal values from DatabaseUtil for the club type, write
 * every measured value and recompute the divider. BaseActivity listeners drive later reloads,
 * either by a delayed handler message or by an immediate repopulate with a new bundle. Info
 * buttons open DetailViewPageActivity with a page index.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SwingDetailFragment extends Fragment implements IFragment, View.OnClickListener
{
	/**
	 * Log tag shared by every SwingTalkLog and Log call in this class.
	 */
	private static String TAG = "SwingDetailFragment";
	
	/**
	 * Static, so one root view is shared by all instances of this class; onCreateView replaces it,
	 * and onDestroy detaches it from its parent and clears it.
	 */
	private static View mRootView = null;
	/**
	 * Static argument bundle: onCreate fills it, refreshData writes a flag into it, the edit
	 * listener replaces it, and it is handed to the edit fragment and to the title bar refresh.
	 */
	private static Bundle mGettingArgs = null;
	
	/**
	 * Message code for SendMassgeHandler; refreshData posts it with a 200 ms delay and destoryData
	 * removes any pending copy.
	 */
	private final int REFRESH_SWING_JSON_DATA = 1;
	
	private Activity mActivity = null;
	/**
	 * File url and name come from the argument keys "swingresultjsonurlkey" and
	 * "swingresultjsonnamekey" and are passed to ResultData on every load, including reloads.
	 */
	private String mFileUrl = null;
	private String mFileName = null;
	private String mStartFragment = null;
	private SwingMotionFileObject mFileData = null;
	/**
	 * Index into the club_list_save string array; the value 20 switches which value the Csfa row
	 * shows in initDataAndUi.
	 */
	private int mFileClubTypePosition = 0;
	/**
	 * Club type text taken from club_list_save at mFileClubTypePosition; it is the key for the
	 * goal-value lookup in DatabaseUtil.
	 */
	private String mFileClubType = null;
	
	/**
	 * Parsed result file; null until initData or refreshData has run, and read by every value
	 * written in initDataAndUi.
	 */
	private SwingResultJson mSwingResultJson = null;
	/**
	 * Setting name to "0"/"1" flag, in the order of the swing_datail_setting array; built by
	 * settingEditView and cleared in destoryData.
	 */
	private LinkedHashMap<String, String> mDetailViewSettingInSPF = null;
	
	private TextView mTextGuideSwingDisplay = null;
	private TextView mBtnEditMeasurement = null;
	
	private TextView mTextTempoTitle = null;
	private TextView mTextTempoGoal = null;
	private TextView mTextTempoGoalVal = null;
	private TextView mTextTempoGoalValUnit = null;
	private TextView mTextTempoMyVal = null;
	private TextView mTextTempoMyValUnit = null;
	private TextView mTextCsfaTitle = null;
	private TextView mTextCsfaGoal = null;
	private TextView mTextCsfaGoalVal = null;
	private TextView mTextCsfaGoalValUnit = null;
	private TextView mTextCsfaMyVal = null;
	private TextView mTextCsfaMyValUnit = null;
	
	private TextView mTextShotDataAnalTitle = null;
	private TextView mTextShotDataAnalAddress = null;
	private TextView mTextShotDataAnalImpact = null;
	
	private TextView mTextLoftAngleTitle = null;
	private TextView mTextLoftAngleAddressVal = null;
	private TextView mTextLoftAngleAddressValUnit = null;
	private TextView mTextLoftAngleImpactVal = null;
	private TextView mTextLoftAngleImpactValUnit = null;
	
	private TextView mTextLieAngleTitle = null;
	private TextView mTextLieAngleAddressVal = null;
	private TextView mTextLieAngleAddressValUnit = null;
	private TextView mTextLieAngleImpactVal = null;
	private TextView mTextLieAngleImpactValUnit = null;
	
	private TextView mTextShaftLeanTitle = null;
	private TextView mTextShaftLeanAddressVal = null;
	private TextView mTextShaftLeanAddressValUnit = null;
	private TextView mTextShaftLeanImpactVal = null;
	private TextView mTextShaftLeanImpactValUnit = null;
	
	private TextView mTextCookingRateTitle = null;
	private TextView mTextCookingRateVal = null;
	
	private TextView mTextFaceToAddressTitle = null;
	private TextView mTextFaceToAddressVal = null;
	private TextView mTextFaceToAddressValUnit = null;
	
	private TextView mTextFaceToPathTitle = null;
	private TextView mTextFaceToPathVal = null;
	private TextView mTextFaceToPathValUnit = null;
	
	private TextView mTextClubPathTitle = null;
	private TextView mTextClubPathVal = null;
	private TextView mTextClubPathValUnit = null;
	
	private TextView mTextAttackAngleTitle = null;
	private TextView mTextAttackAngleVal = null;
	private TextView mTextAttackAngleValUnit = null;
	
	private TextView mTextSwingPlaneTitle = null;
	private TextView mTextSwingPlaneVal = null;
	private TextView mTextSwingPlaneValUnit = null;
	
	private TextView mTextPlaneAngleUpTitle = null;
	private TextView mTextPlaneAngleUpVal = null;
	private TextView mTextPlaneAngleUpValUnit = null;
	
	private TextView mTextPlaneAngleDownTitle = null;
	private TextView mTextPlaneAngleDownVal = null;
	private TextView mTextPlaneAngleDownValUnit = null;
	
	private View mViewDivider = null;
	
	/**
	 * Goal values for the current club type, read again from the database on each initDataAndUi
	 * call.
	 */
	private SwingTempoCsfaData mSavedSwingTempoCsfaData = null;
	
	/**
	 * Set by refreshData and stored in mGettingArgs under "swingresultfiledatarefreshjson"; reset
	 * to false in onDestroy.
	 */
	private boolean isRefresh = false;
	/**
	 * Created in onCreate and set to null in destoryData, after its pending refresh message is
	 * removed.
	 */
	private SendMassgeHandler mMsgHandler = null;
	
	/**
	 * Info buttons InfoBtn through InfoBtn12; onClick maps them in that order to page indices 0 to
	 * 12.
	 */
	private Button mClubSpeed = null;
	private Button mTempo = null;
	private Button mLoftAngle = null;
	private Button mLieAngle = null;
	private Button mShaftLean = null;
	private Button mCockingRate = null;
	private Button mFaceToAddress = null;
	private Button mFaceToPath = null;
	private Button mClubPath = null;
	private Button mAttackAngle = null;
	private Button mSwingPlane = null;
	private Button mPlaneAngleup = null;
	private Button mPlaneAngledown = null;

	/**
	 * Page indices, as strings, passed to DetailViewPageActivity; setDetailViewUI rebuilds it as
	 * "0", "1" plus one entry per enabled setting, and it stays null until then.
	 */
	private List<String> mCheckedList = null;
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SwingTalkLog.d(TAG,"SwingDetailFragment onActivityCreated");
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG,"SwingDetailFragment onCreate");
		
		/**
		 * get parent Activity
		 */
		mActivity = getActivity();
		// The no-argument Handler binds to the looper of the thread running onCreate, so delayed
		// refreshes run on that thread.
		mMsgHandler = new SendMassgeHandler();
		
		if(mActivity != null)
		{
			((BaseActivity)mActivity).setOnBaseActivitySwingDetailRefreshJsonListener(BaseActivitySwingDetailRefreshJsonListene);
		}
		
		if(mGettingArgs != null)
		{
			mGettingArgs = null;
		}
		// The arguments replace any bundle an earlier instance left in the static field; without
		// arguments no file fields are set and no JSON is loaded.
		mGettingArgs = getArguments();
		
		if(mGettingArgs != null)
		{
			/**
			 * init Arg
			 */
			SwingTalkLog.d(TAG,"SwingDetailFragment onCreate mGettingArgs " + mGettingArgs);
			// initFileUrlName must run first, because initData reads mFileUrl and mFileName that
			// it sets.
			initFileUrlName(mGettingArgs);
			initData();
		}
		// Runs whether or not arguments exist, and needs mActivity for its resource lookup.
		settingEditView();
	}
	
    private void initFileUrlName(Bundle _args)
    {
    	SwingTalkLog.d(TAG,"SwingDetailFragment initFileUrlName _args" + _args.toString());
    	mFileUrl = _args.getString("swingresultjsonurlkey");
		mFileName = _args.getString("swingresultjsonnamekey");
		mStartFragment = _args.getString("swingresultfragtype");
		mFileData = (SwingMotionFileObject) _args.getSerializable("swingresultfiledata");
		mFileClubTypePosition = mFileData.getClubType();
    	String[] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
    	mFileClubType = _clubType[mFileClubTypePosition];
		
		SwingTalkLog.d(TAG,"SwingDetailFragment initFileUrlName _args mFileUrl:: " +  mFileUrl);
		SwingTalkLog.d(TAG,"SwingDetailFragment initFileUrlName _args mFileName:: " +  mFileName);
		SwingTalkLog.d(TAG,"SwingDetailFragment initFileUrlName _args mStartFragment:: " +  mStartFragment);
		SwingTalkLog.d(TAG,"SwingDetailFragment initFileUrlName _args mFileClubTypePosition:: " +  mFileClubTypePosition);
		SwingTalkLog.d(TAG,"SwingDetailFragment initFileUrlName _args mFileClubType:: " +  mFileClubType);
    }
    
    private void initData()
    {
    	Log.d(TAG,"SwingDetailFragment initData");
    	if (mActivity == null)
    	{
    		return;
    	}
    	mSwingResultJson = ResultData.getInstance().openResultJsonUsingGson(mFileUrl, mFileName, mActivity, null);
    	
    	SwingTalkLog.d(TAG,"SwingDetailFragment initData mSwingResultJson " + mSwingResultJson.toString());
        SwingTalkLog.d(TAG,"SwingDetailFragment initData mSwingResultJson " + mSwingResultJson.getDatasize());
    	SwingTalkLog.d(TAG,"SwingDetailFragment initData mSwingResultJson " + mSwingResultJson.getData().size());
    }
    
    private void refreshData(String fileurl, String filename, String gripType)
    {
    	SwingTalkLog.d(TAG,"SwingDetailFragment refreshData");
    	isRefresh = true;
    	
    	if(mActivity == null)
    	{
    		return;
    	}
  	
    	Log.d(TAG,"SwingDetailFragment refreshData mStartFragment " +  mStartFragment);
    	
    	// Records in the shared bundle that a reload took place, so the edit fragment and the
    	// title bar refresh that later receive this bundle can read it.
    	mGettingArgs.putBoolean("swingresultfiledatarefreshjson", isRefresh);

    	// The new JSON is stored at once, but the views are only rewritten when the delayed
    	// message is handled.
    	mSwingResultJson = ResultData.getInstance().openResultJsonUsingGson(mFileUrl, mFileName, mActivity, null);
    	
		// Repopulation runs 200 ms later on the handler's thread, through the same initDataAndUi
		// and divider steps as onResume; destoryData removes the message if the fragment is
		// destroyed first.
		mMsgHandler.sendEmptyMessageDelayed(REFRESH_SWING_JSON_DATA,200);
    	
    	SwingTalkLog.d(TAG,"SwingDetailFragment refreshData mSwingResultJson " + mSwingResultJson.toString());
        SwingTalkLog.d(TAG,"SwingDetailFragment refreshData mSwingResultJson " + mSwingResultJson.getDatasize());
    	SwingTalkLog.d(TAG,"SwingDetailFragment refreshData mSwingResultJson " + mSwingResultJson.getData().size());
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		SwingTalkLog.d(TAG,"SwingDetailFragment onCreateView");
		
		if (mRootView != null)
		{
			mRootView = null;
		}
		
		mRootView = inflater.inflate(R.layout.fragment_swingdetail, container, false);
		mBtnEditMeasurement = (TextView) mRootView.findViewById(R.id.btn_swingdeatil_edit);
		mBtnEditMeasurement.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mActivity != null)
				{
					((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SWING_EDIT, mGettingArgs);
				}
			}
		});
		
		// initUi must come before initFont and the unit labels below, since both dereference the
		// fields it binds.
		initUi();
		
		initFont();
		
		// Both Csfa unit labels take the speed unit text from SwingUnitsUtil. In this class they
		// are set only here, not in initDataAndUi, so a unit change shows once the view is created
		// again.
		mTextCsfaGoalValUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
		mTextCsfaMyValUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
		
		return mRootView;
	}
	
	private void initUi()
	{
		mTextGuideSwingDisplay = (TextView) mRootView.findViewById(R.id.text_swingdeatil_basicinfo);
		
		mTextTempoTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_tempo_title);
		mTextTempoGoal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_tempo_goal);
		mTextTempoGoalVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_tempo_val);
		mTextTempoGoalValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_tempo_unit);
		mTextTempoMyVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_club_myval);
		mTextTempoMyValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_club_myval_unit);
		
		mTextCsfaTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_csfa_title);
		mTextCsfaGoal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_csfa_goal);
		mTextCsfaGoalVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_csfa_guide_val);
		mTextCsfaGoalValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_csfa_guide_mph);
		mTextCsfaMyVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_csfa_myval);
		mTextCsfaMyValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_csfa_myval_mph);
		
		mTextShotDataAnalTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shotdataanalysis_title);
		mTextShotDataAnalAddress = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shotdataanalysis_address);
		mTextShotDataAnalImpact = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shotdataanalysis_impact);

		mTextLoftAngleTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_loftangle_title);
		mTextLoftAngleAddressVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_loftangle_address_val);
		mTextLoftAngleAddressValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_loftangle_address_deg);
		mTextLoftAngleImpactVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_loftangle_impact_val);
		mTextLoftAngleImpactValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_loftangle_impact_deg);
		
		mTextLieAngleTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_lieangle_title);
		mTextLieAngleAddressVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_lieangle_address_val);
		mTextLieAngleAddressValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_lieangle_address_deg);
		mTextLieAngleImpactVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_lieangle_impact_val);
		mTextLieAngleImpactValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_lieangle_impact_deg);
		
		mTextShaftLeanTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_title);
		mTextShaftLeanAddressVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_address_val);
		mTextShaftLeanAddressValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_address_deg);
		mTextShaftLeanImpactVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_impact_val);
		mTextShaftLeanImpactValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_impact_deg); 
		
		mTextCookingRateTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_cookingrate_title);
		mTextCookingRateVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_cookingrate_impact_val);
		
		mTextFaceToAddressTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_facttoaddress_title);
		mTextFaceToAddressVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_facttoaddress_impact_val);
		mTextFaceToAddressValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_facttoaddress_impact_deg);
		
		mTextFaceToPathTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_facetopath_title);
		mTextFaceToPathVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_facetopath_impact_val);
		mTextFaceToPathValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_facetopath_impact_deg);
		
		mTextClubPathTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_clubpath_title);
		mTextClubPathVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_clubpath_impact_val);
		mTextClubPathValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_clubpath_impact_deg);
		
		mTextAttackAngleTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_attackangle_title);
		mTextAttackAngleVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_attackangle_impact_val);
		mTextAttackAngleValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_attackangle_impact_deg);
		
		mTextSwingPlaneTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_swingplane_title);
		mTextSwingPlaneVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_swingplane_impact_val);
		mTextSwingPlaneValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_swingplane_impact_deg);
		
		mTextPlaneAngleUpTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_planeangleup_title);
		mTextPlaneAngleUpVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_planeangleup_impact_val);
		mTextPlaneAngleUpValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_planeangleup_impact_deg);
		
		mTextPlaneAngleDownTitle = (TextView) mRootView.findViewById(R.id.text_swingdeatil_planeangledown_title);
		mTextPlaneAngleDownVal = (TextView) mRootView.findViewById(R.id.text_swingdeatil_planeangledown_impact_val);
		mTextPlaneAngleDownValUnit = (TextView) mRootView.findViewById(R.id.text_swingdeatil_planeangledown_impact_deg);
		
		// The divider whose visibility setShowDividerLine decides from which metric titles are
		// shown.
		mViewDivider = mRootView.findViewById(R.id.text_swingdeatil_shaftlean_divider_cookingrate);
		
		// Button ids InfoBtn to InfoBtn12 correspond, in order, to the page indices set in
		// onClick.
		mClubSpeed = (Button) mRootView.findViewById(R.id.InfoBtn);
		mTempo = (Button) mRootView.findViewById(R.id.InfoBtn1);
		mLoftAngle = (Button) mRootView.findViewById(R.id.InfoBtn2);
		mLieAngle = (Button) mRootView.findViewById(R.id.InfoBtn3);
		mShaftLean = (Button) mRootView.findViewById(R.id.InfoBtn4);
		mCockingRate = (Button) mRootView.findViewById(R.id.InfoBtn5);
		mFaceToAddress = (Button) mRootView.findViewById(R.id.InfoBtn6);
		mFaceToPath = (Button) mRootView.findViewById(R.id.InfoBtn7);
		mClubPath = (Button) mRootView.findViewById(R.id.InfoBtn8);
		mAttackAngle = (Button) mRootView.findViewById(R.id.InfoBtn9);
		mSwingPlane = (Button) mRootView.findViewById(R.id.InfoBtn10);
		mPlaneAngleup = (Button) mRootView.findViewById(R.id.InfoBtn11);
		mPlaneAngledown = (Button) mRootView.findViewById(R.id.InfoBtn12);


	}
	
	private void initFont()
	{
		mBtnEditMeasurement.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mTextGuideSwingDisplay.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		
		mTextTempoTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextTempoGoal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextTempoGoalVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextTempoGoalValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextTempoMyVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextTempoMyValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCsfaTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCsfaGoal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCsfaGoalVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCsfaGoalValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCsfaMyVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCsfaMyValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShotDataAnalTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShotDataAnalAddress.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShotDataAnalImpact.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLoftAngleTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLoftAngleAddressVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLoftAngleAddressValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLoftAngleImpactVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLoftAngleImpactValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLieAngleTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLieAngleAddressVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLieAngleAddressValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLieAngleImpactVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextLieAngleImpactValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShaftLeanTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShaftLeanAddressVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShaftLeanAddressValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShaftLeanImpactVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextShaftLeanImpactValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCookingRateTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCookingRateVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextFaceToAddressTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextFaceToAddressVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextFaceToAddressValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextFaceToPathTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextFaceToPathVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextFaceToPathValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextClubPathTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextClubPathVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextClubPathValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextAttackAngleTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextAttackAngleVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextAttackAngleValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextSwingPlaneTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextSwingPlaneVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextSwingPlaneValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextPlaneAngleUpTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextPlaneAngleUpVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextPlaneAngleUpValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextPlaneAngleDownTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextPlaneAngleDownVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextPlaneAngleDownValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		SwingTalkLog.d(TAG,"SwingDetailFragment onResume");
		initDataAndUi();
		// Only the second call decides the final state, because both calls set the same divider.
		// The false branch checks both groups: for example, with loft angle shown and every lower
		// metric hidden the divider is GONE, and with loft angle and cocking rate both shown it is
		// VISIBLE.
		setShowDividerLine(true);
		setShowDividerLine(false);
	}
	
	private void initDataAndUi()
	{
		SwingTalkLog.d(TAG,"SwingDetailFragment initDataAndUi");
		
	    /**
	     * show included by setting, default  included
	     */
		setDetailViewUI();
		
		// Registers both listeners again on each call; BaseActivity holds whichever was set last.
		if(mActivity != null)
		{
			((BaseActivity)mActivity).setOnBaseActivitySwingDetailRefreshListener(BaseActivitySwingDetailRefreshListene);
			((BaseActivity)mActivity).setOnBaseActivitySwingEditRefreshListener(BaseActivitySwingEditRefreshListene);
		}
		
		// load saved goal values from db
		mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);
		
		// db 가져온값 set
		mTextTempoGoalVal.setText(String.format("%.1f", Double.parseDouble(mSavedSwingTempoCsfaData.getmTempo())));
		// The Csfa goal is shown as stored, without number formatting.
		mTextCsfaGoalVal.setText(mSavedSwingTempoCsfaData.getmCsfa());
		
		/**
		 * set TempoVal
		 */
		mTextTempoMyVal.setText(String.format("%.1f", mSwingResultJson.getEtc_data().getTempoRatio()));
		
		/**
		 * set CsfaVal
		 */
		if (20 != mFileClubTypePosition)
		{
			mTextCsfaMyVal.setText(SwingUnitsUtil.getInstance(mActivity).getProswingSpeed(mSwingResultJson.getEtc_data().getClubSpeedMPH()));
		}
		else
		{
			mTextCsfaMyVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getFaceToAddress()));
		}
		
		/**
		 * set LoftAngleVal
		 */
		mTextLoftAngleAddressVal.setText(String.format("%.1f", mSwingResultJson.getAddress_data().getLoftAngle()));
		mTextLoftAngleImpactVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getLoftAngle()));
		
		/**
		 * set LieAngleVal
		 */
		mTextLieAngleAddressVal.setText(String.format("%.1f", mSwingResultJson.getAddress_data().getLieAngle()));
		mTextLieAngleImpactVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getLieAngle()));
		
		/**
		 * set ShaftLeanVal
		 */
		mTextShaftLeanAddressVal.setText(String.format("%.1f", mSwingResultJson.getAddress_data().getShaftLean()));
		mTextShaftLeanImpactVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getShaftLean()));
		
		/**
		 * set CockingRateVal
		 */
		mTextCookingRateVal.setText(String.format("%.2f", mSwingResultJson.getEtc_data().getCockingRate()));
		
		/**
		 * set FaceToAddress
		 */
		mTextFaceToAddressVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getFaceToAddress()));
		
		/**
		 * set FaceToPath
		 */
		mTextFaceToPathVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getFaceToPath()));
		
		/**
		 * set ClubPath
		 */
		mTextClubPathVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getClubPath()));
		
		/**
		 * set AttackAngle
		 */
		mTextAttackAngleVal.setText(String.format("%.1f", mSwingResultJson.getImpact_data().getAttackAngle()));
		
		/**
		 * set SwingPlane
		 */
		mTextSwingPlaneVal.setText(String.format("%.1f", mSwingResultJson.getClub_trajectory_data().getSwingPlane()));
		
		/**
		 * set PlaneAngleUp
		 */
		mTextPlaneAngleUpVal.setText(String.format("%.1f", mSwingResultJson.getClub_trajectory_data().getPlaneAngleUp()));
		
		/**
		 * set PlaneAngleDown
		 */
		mTextPlaneAngleDownVal.setText(String.format("%.1f", mSwingResultJson.getClub_trajectory_data().getPlaneAngleDown()));
		
		// setOnClickListener replaces any earlier listener, so attaching these on every repopulate
		// does not stack handlers.
		mClubSpeed.setOnClickListener(this);
		mTempo.setOnClickListener(this);
		mLoftAngle.setOnClickListener(this);
		mLieAngle.setOnClickListener(this);
		mShaftLean.setOnClickListener(this);
		mCockingRate.setOnClickListener(this);
		mFaceToAddress.setOnClickListener(this);
		mFaceToPath.setOnClickListener(this);
		mClubPath.setOnClickListener(this);
		mAttackAngle.setOnClickListener(this);
		mSwingPlane.setOnClickListener(this);
		mPlaneAngleup.setOnClickListener(this);
		mPlaneAngledown.setOnClickListener(this);

	}
	
	@Override
	public void onDestroy()
	{
		SwingTalkLog.d(TAG,"SwingDetailFragment onDestroy");
		
		if(mActivity != null)
		{
			((BaseActivity)mActivity).refreshSwingDetailTitleBar(mGettingArgs);
		}
		
		destoryView();
        destoryData();
        if (mRootView != null)
        {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null)
            {
                parent.removeView(mRootView);
            }
        }

        mRootView = null;
		isRefresh = false;
		
		super.onDestroy();
	}
	
	private void removeSwingDetailFrag()
	{
		if(mActivity != null)
		{
			((BaseActivity)mActivity).refreshSwingDetailTitleBar(mGettingArgs);
		}
	}
	
	private void destoryData()
	{
		mMsgHandler.removeMessages(REFRESH_SWING_JSON_DATA);
		mMsgHandler = null;
		
		mFileData = null;
		
		mSwingResultJson = null;
		
		if (mDetailViewSettingInSPF != null)
		{
			mDetailViewSettingInSPF.clear();
		}
		
		// The map is cleared and then released; the next onCreate builds a new one in
		// settingEditView.
		mDetailViewSettingInSPF = null;
		
		mSavedSwingTempoCsfaData = null;
		
		// Clears the static bundle so a later instance does not see this one's arguments.
		mGettingArgs = null;
	}
	
	private void destoryView()
	{
		mTextGuideSwingDisplay = null;
		mBtnEditMeasurement = null;
		mTextTempoTitle = null;
		mTextTempoGoal = null;
		mTextTempoGoalVal = null;
		mTextTempoGoalValUnit = null;
		mTextTempoMyVal = null;
		mTextTempoMyValUnit = null;
		mTextCsfaTitle = null;
		mTextCsfaGoal = null;
		mTextCsfaGoalVal = null;
		mTextCsfaGoalValUnit = null;
		mTextCsfaMyVal = null;
		mTextCsfaMyValUnit = null;
		mTextShotDataAnalTitle = null;
		mTextShotDataAnalAddress = null;
		mTextShotDataAnalImpact = null;
		mTextLoftAngleTitle = null;
		mTextLoftAngleAddressVal = null;
		mTextLoftAngleAddressValUnit = null;
		mTextLoftAngleImpactVal = null;
		mTextLoftAngleImpactValUnit = null;
		mTextLieAngleTitle = null;
		mTextLieAngleAddressVal = null;
		mTextLieAngleAddressValUnit = null;
		mTextLieAngleImpactVal = null;
		mTextLieAngleImpactValUnit = null;
		mTextShaftLeanTitle = null;
		mTextShaftLeanAddressVal = null;
		mTextShaftLeanAddressValUnit = null;
		mTextShaftLeanImpactVal = null;
		mTextShaftLeanImpactValUnit = null;
		mTextCookingRateTitle = null;
		mTextCookingRateVal = null;
		mTextFaceToAddressTitle = null;
		mTextFaceToAddressVal = null;
		mTextFaceToAddressValUnit = null;
		mTextFaceToPathTitle = null;
		mTextFaceToPathVal = null;
		mTextFaceToPathValUnit = null;
		mTextClubPathTitle = null;
		mTextClubPathVal = null;
		mTextClubPathValUnit = null;
		mTextAttackAngleTitle = null;
		mTextAttackAngleVal = null;
		mTextAttackAngleValUnit = null;
		mTextSwingPlaneTitle = null;
		mTextSwingPlaneVal = null;
		mTextSwingPlaneValUnit = null;
		mTextPlaneAngleUpTitle = null;
		mTextPlaneAngleUpVal = null;
		mTextPlaneAngleUpValUnit = null;
		mTextPlaneAngleDownTitle = null;
		mTextPlaneAngleDownVal = null;
		mTextPlaneAngleDownValUnit = null;
		mViewDivider = null;
		
		mClubSpeed = null;
		mTempo = null;
		mLoftAngle = null;
		mLieAngle = null;
		mShaftLean = null;
		mCockingRate = null;
		mFaceToAddress = null;
		mFaceToPath = null;
		mClubPath = null;
		mAttackAngle = null;
		mSwingPlane = null;
		mPlaneAngleup = null;
		mPlaneAngledown = null;
	}

	@Override
	public void onClickMenuButton(int mViewId)
	{
		SwingTalkLog.d(TAG,"SwingDetailFragment onClickMenuButton");
		
		if(mActivity != null)
		{
			((BaseActivity)mActivity).hideSwingDetailFragment();
		}
	}
	
	@Override
	public void onClickTitleButton(int mViewId)
	{
		
	}

	@Override
	public void onTouchTitleButton(int mViewId)
	{
		
	}

	@Override
	public void onClickKeyboardAccAccessoryButton(int mViewId)
	{
		
	}
	
	@Override
	public boolean onBackPressed()
	{
		SwingTalkLog.d(TAG,"SwingDetailFragment onBackPressed");
		
		if(mActivity != null)
		{
			((BaseActivity)mActivity).hideSwingDetailFragment();
		}
		
		return true;
	}
	
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int ViewId, String mFileName)
	{
		
	}
	
	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int ViewId, String etc)
	{
		
	}
	
	@Override
	public void onDialogSelect(DialogFragment dialog, int select, String etc)
	{

	}

	@Override
	public void onFragmentResume(boolean isRefresh)
	{

	}

	@Override
	public void onFragmentActivityResult(int requestCode, int resultCode, Intent data)
	{

	}

	@Override
	public void onRefresh(int menuTabIndex)
	{

	}

	/**
	 * Registered in initDataAndUi. Hiding the detail view only refreshes the title bar through
	 * removeSwingDetailFrag; the edit-hide event is only logged.
	 */
	private BaseActivity.BaseActivitySwingDetailRefreshListener BaseActivitySwingDetailRefreshListene = new BaseActivity.BaseActivitySwingDetailRefreshListener()
	{
		@Override
		public void hideSwingDetailFrag()
		{
			SwingTalkLog.d(TAG,"SwingDetailFragment hideSwingDetailFrag");
			
			removeSwingDetailFrag();
		}
		
		@Override
		public void hideSwingEditFrag()
		{
			SwingTalkLog.d(TAG,"SwingDetailFragment hideSwingEditFrag");
		}
	};
	
	/**
	 * Registered in onCreate; each refresh event reloads the JSON and schedules the delayed
	 * repopulate through refreshData.
	 */
	private BaseActivity.BaseActivitySwingDetailRefreshJsonListener BaseActivitySwingDetailRefreshJsonListene = new BaseActivity.BaseActivitySwingDetailRefreshJsonListener()
	{
		@Override
		public void refreshSwingDetail(String fileurl, String filename, String gripType)
		{
			SwingTalkLog.d(TAG,"SwingDetailFragment BaseActivitySwingDetailRefeshListene fileurl: " + fileurl);
			SwingTalkLog.d(TAG,"SwingDetailFragment BaseActivitySwingDetailRefeshListene filename: " + filename);
			SwingTalkLog.d(TAG,"SwingDetailFragment BaseActivitySwingDetailRefeshListene gripType: " + gripType);
			
			refreshData(fileurl, filename, gripType);
		}
		
		
	};
	
	/**
	 * Registered in initDataAndUi; the edit screen passes back a bundle, which becomes the new
	 * argument bundle before the values are shown again.
	 */
	private BaseActivity.BaseActivitySwingEditRefreshListener BaseActivitySwingEditRefreshListene = new BaseActivity.BaseActivitySwingEditRefreshListener()
	{
		
		@Override
		public void refreshSwingDetailFrag(Bundle _Bundle)
		{
			SwingTalkLog.d(TAG,"SwingDetailFragment refreshSwingDetailFrag");
			
			if (mGettingArgs != null)
			{
				mGettingArgs = null;
			}

			SwingTalkLog.d(TAG,"SwingDetailFragment refreshSwingDetailFrag mGettingArgs " + mGettingArgs);
			// From here on the edit button and onDestroy pass this new bundle rather than the one
			// from onCreate.
			mGettingArgs = _Bundle;
			SwingTalkLog.d(TAG,"SwingDetailFragment refreshSwingDetailFrag _Bundle " + _Bundle);
			
			// Repopulates at once, without the handler delay, using the JSON already in
			// mSwingResultJson; the file is not read again on this path.
			initDataAndUi();
		}
	};
	
	/**
	 * Inner Handler that repopulates the screen when refreshData's delayed message arrives,
	 * running on the looper of the thread that created it in onCreate.
	 */
	private class SendMassgeHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// Only REFRESH_SWING_JSON_DATA has an action; any other code is ignored.
			switch (msg.what)
			{
				case REFRESH_SWING_JSON_DATA:
				{
					// Runs the same sequence as onResume, so the reloaded JSON and the current
					// visibility flags are shown together.
					initDataAndUi();
					setShowDividerLine(true);
					setShowDividerLine(false);
					break;
				}
				default:
				{
					break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		int index;
		// The intent is built before the id is checked; for an unknown id it is simply never
		// started.
		Intent intent = new Intent(mActivity, DetailViewPageActivity.class);
		
		switch (id) {
		case R.id.InfoBtn:
			SwingTalkLog.e(TAG, "InfoBtn");
			index = 0;
			break;
		case R.id.InfoBtn1:
			SwingTalkLog.e(TAG, "InfoBtn1");
			index = 1;
			break;
		case R.id.InfoBtn2:
			SwingTalkLog.e(TAG, "InfoBtn2");
			index = 2;
			break;
		case R.id.InfoBtn3:
			SwingTalkLog.e(TAG, "InfoBtn3");
			index = 3;
			break;
		case R.id.InfoBtn4:
			SwingTalkLog.e(TAG, "InfoBtn4");
			index = 4;
			break;
		case R.id.InfoBtn5:
			SwingTalkLog.e(TAG, "InfoBtn5");
			index = 5;
			break;
		case R.id.InfoBtn6:
			SwingTalkLog.e(TAG, "InfoBt6");
			index = 6;
			break;
		case R.id.InfoBtn7:
			SwingTalkLog.e(TAG, "InfoBtn7");
			index = 7;
			break;
		case R.id.InfoBtn8:
			SwingTalkLog.e(TAG, "InfoBtn8");
			index = 8;
			break;
		case R.id.InfoBtn9:
			SwingTalkLog.e(TAG, "InfoBtn9");
			index = 9;
			break;
		case R.id.InfoBtn10:
			SwingTalkLog.e(TAG, "InfoBtn10");
			index = 10;
			break;
		case R.id.InfoBtn11:
			SwingTalkLog.e(TAG, "InfoBtn11");
			index = 11;
			break;
		case R.id.InfoBtn12:
			SwingTalkLog.e(TAG, "InfoBtn12");
			index = 12;
			break;
		default:
			// -1 marks an id outside the thirteen info buttons, and the check below then skips the
			// launch.
			index = -1;
			break;
		}
		if (index != -1) {
			intent.putExtra("extra_index", index);
			// The list is rebuilt on each initDataAndUi call, so it matches the flags applied to
			// the views at that time.
			intent.putExtra("extra_list",(Serializable)mCheckedList);
			startActivity(intent);
			// Zero animation resources turn off the transition animation for this launch.
			mActivity.overridePendingTransition(0, 0);
		}
	}
	
	/**
	 * @brief
	 *        - detail Setting View UI
	 * @return	- void.
	 */
	private void setDetailViewUI()
	{
		// Applies each preference flag to its metric section and rebuilds mCheckedList. Character
		// i of the stored string controls setting position i, and the string's length decides how
		// many positions are visited.
		SwingTalkLog.d(TAG,"SwingDetailFragment setDetailViewUI");
		
		String _userSwingDetailSettingSPF = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY);
		int _userSwingDetailSettingSPFSize =  _userSwingDetailSettingSPF.length();
		
			// Entries "0" and "1" are always present; they match InfoBtn and InfoBtn1, which have
			// no visibility flag.
			mCheckedList = new ArrayList<String>();
			for (int addCount = 0; addCount < 2; addCount++) {
				mCheckedList.add(String.valueOf(addCount));
			}
		// Each character is passed as a one-character string, so an empty preference string leaves
		// only the two fixed entries and changes no visibility.
		for (int i = 0; i< _userSwingDetailSettingSPFSize; i++)
		{
			SwingTalkLog.d(TAG,"SwingDetailFragment setDetailViewUI _userSwingDetailSettingSPF " + _userSwingDetailSettingSPF.toString());
			SwingTalkLog.d(TAG,"SwingDetailFragment setDetailViewUI " + _userSwingDetailSettingSPF.charAt(i));
			setDetailViewShowHide(i, Character.toString(_userSwingDetailSettingSPF.charAt(i)));
		}
	}
	
	private void setShowDividerLine(boolean isTop)
	{
		if (isTop)
		{
			boolean isLonfAngleShow = mTextLoftAngleTitle.isShown();
			boolean isLieAngleShow = mTextLieAngleTitle.isShown();
			boolean isShaftLeanShow = mTextShaftLeanTitle.isShown();
			
			// The single & evaluates every operand, but the result is the same as with &&: GONE
			// only when all three titles are hidden.
			if (!isLonfAngleShow & !isLieAngleShow & !isShaftLeanShow)
			{
				mViewDivider.setVisibility(View.GONE);
			}
			else
			{
				mViewDivider.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			boolean isCockingRateShow = mTextCookingRateTitle.isShown();
			boolean isFacetoAddressShow = mTextFaceToAddressTitle.isShown();
			boolean isFaceToPathShow = mTextFaceToPathTitle.isShown();
			boolean isClubPathShow = mTextClubPathTitle.isShown();
			boolean isAttackAngleShow = mTextAttackAngleTitle.isShown();
			boolean isSwingPlaneShow = mTextSwingPlaneTitle.isShown();
			boolean isPlaneAngleUpShow = mTextPlaneAngleUpTitle.isShown();
			boolean isPlaneAngleDownShow = mTextPlaneAngleDownTitle.isShown();

			// When all eight lower titles are hidden the divider goes away, regardless of the
			// upper group.
			if (!isCockingRateShow & !isFacetoAddressShow & !isFaceToPathShow & !isClubPathShow & !isAttackAngleShow
					& !isSwingPlaneShow & !isPlaneAngleUpShow & !isPlaneAngleDownShow)
			{
				mViewDivider.setVisibility(View.GONE);
			}
			else
			{
				boolean isLonfAngleShow = mTextLoftAngleTitle.isShown();
				boolean isLieAngleShow = mTextLieAngleTitle.isShown();
				boolean isShaftLeanShow = mTextShaftLeanTitle.isShown();
				// With at least one lower title shown, the upper group decides, as in the isTop
				// branch.
				if(!isLonfAngleShow & !isLieAngleShow & !isShaftLeanShow)
				{
					mViewDivider.setVisibility(View.GONE);
				}
				else
				{
					mViewDivider.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	private void setDetailViewShowHide(int pos, String value)
	{
		SwingTalkLog.d(TAG,"SwingDetailFragment setDetailViewUI pos: " + pos + " value " + value);
		
		switch (pos)
		{
			case 0: // LoftAngle
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_loftangle_impact_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_loftangle_address_layout)).setVisibility(View.VISIBLE);
					
					((RelativeLayout) mRootView.findViewById(R.id.layout_swingdeatil_loftangle)).setVisibility(View.VISIBLE);
					
					// The title's visibility is what setShowDividerLine reads through isShown.
					mTextLoftAngleTitle.setVisibility(View.VISIBLE);
					
					// The offset of 2 skips the two fixed entries, so position 0 adds "2", the
					// index InfoBtn2 sends for this metric.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_loftangle_impact_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_loftangle_address_layout)).setVisibility(View.GONE);
					
					((RelativeLayout) mRootView.findViewById(R.id.layout_swingdeatil_loftangle)).setVisibility(View.GONE);
					
					mTextLoftAngleTitle.setVisibility(View.GONE);
				}
				
				// The divider is recomputed after each position, so the last position processed
				// leaves the final state.
				setShowDividerLine(true);
			}
				break;
			
			case 1: // LieAngle
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_lieangle_impact_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_lieangle_address_layout)).setVisibility(View.VISIBLE);
					
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_lieangle)).setVisibility(View.VISIBLE);
					
					mTextLieAngleTitle.setVisibility(View.VISIBLE);

					// Position 1 adds "3", the index InfoBtn3 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_lieangle_impact_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_lieangle_address_layout)).setVisibility(View.GONE);
					
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_lieangle)).setVisibility(View.GONE);
					
					mTextLieAngleTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(true);
			}
				break;
			
			case 2: // ShaftLean
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_impact_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_address_layout)).setVisibility(View.VISIBLE);
					
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_shaftlean)).setVisibility(View.VISIBLE);
					
					mTextShaftLeanTitle.setVisibility(View.VISIBLE);

					// Position 2 adds "4", the index InfoBtn4 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_impact_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_shaftlean_address_layout)).setVisibility(View.GONE);
					
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_shaftlean)).setVisibility(View.GONE);
					
					mTextShaftLeanTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(true);
			}
			break;

			case 3: // CookingRate
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_cookingrate)).setVisibility(View.VISIBLE);
					
					mTextCookingRateTitle.setVisibility(View.VISIBLE);
					// Unlike the other lower metrics, this section also toggles its value text on
					// its own.
					mTextCookingRateVal.setVisibility(View.VISIBLE);

					// Position 3 adds "5", the index InfoBtn5 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_cookingrate)).setVisibility(View.GONE);
					
					mTextCookingRateTitle.setVisibility(View.GONE);
					mTextCookingRateVal.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
			
			case 4: // Face To Address
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facttoaddress_val_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facttoaddress)).setVisibility(View.VISIBLE);
					
					mTextFaceToAddressTitle.setVisibility(View.VISIBLE);

					// Position 4 adds "6", the index InfoBtn6 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facttoaddress_val_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facttoaddress)).setVisibility(View.GONE);
					
					mTextFaceToAddressTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
			
			case 5: // Face To Path
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facetopath_val_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facetopath)).setVisibility(View.VISIBLE);
					
					mTextFaceToPathTitle.setVisibility(View.VISIBLE);

					// Position 5 adds "7", the index InfoBtn7 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facetopath_val_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_facetopath)).setVisibility(View.GONE);
					
					mTextFaceToPathTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
			
			case 6: // Club Path
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_clubpath_val_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_clubpath)).setVisibility(View.VISIBLE);
					
					mTextClubPathTitle.setVisibility(View.VISIBLE);

					// Position 6 adds "8", the index InfoBtn8 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_clubpath_val_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_clubpath)).setVisibility(View.GONE);
					
					mTextClubPathTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
			
			case 7: // Attack Angle
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_attackangle_val_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_attackangle)).setVisibility(View.VISIBLE);
					
					mTextAttackAngleTitle.setVisibility(View.VISIBLE);

					// Position 7 adds "9", the index InfoBtn9 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_attackangle_val_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_attackangle)).setVisibility(View.GONE);
					
					mTextAttackAngleTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
			
			case 8: // Swing Plane
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_swingplane_val_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_swingplane)).setVisibility(View.VISIBLE);
					
					mTextSwingPlaneTitle.setVisibility(View.VISIBLE);

					// Position 8 adds "10", the index InfoBtn10 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_swingplane_val_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_swingplane)).setVisibility(View.GONE);
					
					mTextSwingPlaneTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
			
			case 9: // Plane Angle Up
			{
				if (value.equals("1"))
				{					
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangleup_val_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangleup)).setVisibility(View.VISIBLE);
					
					mTextPlaneAngleUpTitle.setVisibility(View.VISIBLE);

					// Position 9 adds "11", the index InfoBtn11 sends.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangleup_val_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangleup)).setVisibility(View.GONE);
					
					mTextPlaneAngleUpTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
	
			case 10: // Plane Angle Down
			{
				if (value.equals("1"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangledown_val_layout)).setVisibility(View.VISIBLE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangledown)).setVisibility(View.VISIBLE);

					mTextPlaneAngleDownTitle.setVisibility(View.VISIBLE);
					
					// Position 10 adds "12", the highest index onClick sends, from InfoBtn12.
					mCheckedList.add(String.valueOf(pos + 2));
				}
				else if (value.equals("0"))
				{
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangledown_val_layout)).setVisibility(View.GONE);
					((RelativeLayout) mRootView.findViewById(R.id.text_swingdeatil_planeangledown)).setVisibility(View.GONE);
					
					mTextPlaneAngleDownTitle.setVisibility(View.GONE);
				}
				
				setShowDividerLine(false);
			}
			break;
			
			// Positions past 10 in a longer preference string do nothing, not even recompute the
			// divider.
			default: // wrong value
			{
				
			}
			break;
		}	
			// Requests a redraw of the root after every position, whether or not anything changed.
			mRootView.invalidate();
	}
	
	/**
	 * @brief
	 *        - get detail Setting View UI
	 * @return	- void.
	 */
	private void settingEditView()
	{
		// Pairs each flag character of the preference string with the name at the same index in
		// swing_datail_setting, for example the flags "10" give the first name "1" and the second
		// "0". The array needs at least as many names as the string has characters, or
		// ArrayIndexOutOfBoundsException is thrown. A repeated name keeps its first insertion
		// position but takes the later flag.
		SwingTalkLog.d(TAG,"SwingDetailFragment settingDetailView");
		
		mDetailViewSettingInSPF = new LinkedHashMap<String, String>();
		
		String _userSwingDetailSettingSPF = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY);
		int _userSwingDetailSettingSPFSize =  _userSwingDetailSettingSPF.length();

		// Uses mActivity's resources, so onCreate must have set mActivity before calling this.
		String[] _userSwingDetailName = mActivity.getResources().getStringArray(R.array.swing_datail_setting);
		
		SwingTalkLog.d(TAG,"SwingDetailFragment settingDetailView _userSwingDetailSettingSPFSize: " + _userSwingDetailSettingSPFSize);
		
		for (int i = 0; i< _userSwingDetailSettingSPFSize; i++)
		{
			SwingTalkLog.d(TAG,"SwingDetailFragment settingDetailView for: " + i +" :: " + _userSwingDetailName[i] + " :: "  + _userSwingDetailSettingSPF.charAt(i));
			mDetailViewSettingInSPF.put(_userSwingDetailName[i], Character.toString(_userSwingDetailSettingSPF.charAt(i)));
		}
	}
}

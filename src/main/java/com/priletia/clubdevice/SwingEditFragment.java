/*
 * Lets the user change swing-display settings for one club: whether the guide swing is shown, the
 * goal tempo and goal speed (or face angle for the club at position 20), voice read-out switches
 * for both goals, and which of eleven detail rows are on. onCreate resolves the club from the
 * arguments' file data, or from the activity's selected club when there are no arguments. It then
 * loads that club's saved tempo and csfa through DatabaseUtil, builds the club dialog and reads
 * the detail flags from SharedPreferencesUtil. onCreateView inflates and wires the views, and
 * onResume applies the flags, rebuilds both edit dialogs and shows the current values. Toggle taps
 * write to shared preferences at once, and the dialogs' Done buttons write to the per-club
 * database row. The root view and the arguments are static and shared by all instances, and
 * onDestroy nulls views and data.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.custom.CustomTextViewAlpha;
import com.priletia.clubdevice.custom.CustomUnderLineEditText;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;

public class SwingEditFragment  extends Fragment implements IFragment {
	 
    private static String TAG = "SwingEditFragment";
    
    /**
     * Static, so every instance of this class shares one root view; onCreateView replaces it with
     * a fresh inflation and onDestroy detaches it from its parent and clears it.
     */
    private static View mRootView = null;                
    /**
     * Static copy of the arguments, replaced in each onCreate. It is null when the fragment was
     * opened without arguments, and removeSwingEditFrag passes it on to refreshSwingEditTitleBar
     * as it stands.
     */
    private static Bundle mGettingArgs = null;

    private Activity mActivity = null;                          
    
    /**
     * These three are filled only from the arguments in initFileUrlName and stay null on the
     * no-arguments path.
     */
    private String mFileUrl = null;                             
    private String mFileName = null;
    
    private String mStartFragment = null;                       
    /**
     * Deserialized file data from the arguments; its getClubType is the club index whenever
     * arguments are present.
     */
    private SwingMotionFileObject mFileData = null;
    /**
     * Index into club_list_save, setting_club_list and the club dialog list. The value 20 switches
     * the screen to the putter layout in initClubTypeUi and to one-decimal formatting in
     * setTempoAndCsfaVal.
     */
    private int mFileClubTypePosition = 0;
    /**
     * Entry of club_list_save at mFileClubTypePosition; it is the key for every tempo and csfa
     * read and save in DatabaseUtil, so it must be updated whenever the position changes.
     */
    private String mFileClubType = null;
	
	/**
	 * Mutually exclusive pair: setEditViewUi and setGuideSwingDisplay always select exactly one of
	 * the two.
	 */
	private RelativeLayout	mBtnGuideSwingDisplayNone = null;	
	private RelativeLayout	mBtnGuideSwingDisplayYES = null;	
	/**
	 * The two setting rows open the tempo and csfa dialogs, and the two switch rows toggle the
	 * voice read-out flags.
	 */
	private RelativeLayout	mBtnTempoSetting = null;			
	private RelativeLayout	mBtnCsfaSetting = null;				
	private RelativeLayout	mBtnTempoSwitch = null;				
	private RelativeLayout	mBtnCsfaSwitch = null;				
	/**
	 * The eleven detail rows. onResume lists them in this exact order and matches them by index to
	 * the names of swing_datail_setting and to the characters of the saved flag string.
	 */
	private RelativeLayout	mBtnLoftAngleSwitch = null;			
	private RelativeLayout	mBtnLieAngleSwitch = null;			
	private RelativeLayout	mBtnShaftLeanSwitch = null;			
	private RelativeLayout	mBtnCockingRateSwitch = null;		
	private RelativeLayout	mBtnFacetoAddressSwitch = null;		
	private RelativeLayout	mBtnFacetoPathSwitch = null;		
	private RelativeLayout	mBtnClubPathSwitch = null;			
	private RelativeLayout	mBtnAttackAngleSwitch = null;		
	private RelativeLayout	mBtnSwingPlaneSwitch = null;		
	private RelativeLayout	mBtnPlaneAngleUpSwitch = null;		
	private RelativeLayout	mBtnPlaneAngleDownSwitch = null;	
	
	private TextView mTextGuideSwingDisplay = null;				
	private TextView mTextGuideSwingDisplayNone = null;			
	private TextView mTextGuideSwingDisplayProSwing = null;		
	private TextView mTextBasicInfo = null;						
	private TextView mTextBasicInfoTempoTitle = null;			
	private TextView mTextBasicInfoTempoGoal = null;			
	private TextView mTextBasicInfoTempoGoalVal = null;			
	private TextView mTextBasicInfoTempoGoalUnit = null;			
	private TextView mTextBasicInfoCsfaTitle = null;				
	private TextView mTextBasicInfoCsfaGoal = null;				
	private TextView mTextBasicInfoCsfaGoalVal = null;			
	private TextView mTextBasicInfoCsfaGoalUnit = null;			
	private TextView mTextBasicInfoTempoTTS = null;				
	private TextView mTextBasicInfoCsfaTTS = null;				
	private TextView mTextDetailInfoDisplay = null;				
	private TextView mTextLoftAngle = null;						
	private TextView mTextLieAngle = null;						
	private TextView mTextShaftLean = null;						
	private TextView mTextCockingRate = null;					
	private TextView mTextFaceToAddress = null;					
	private TextView mTextFaceToPath = null;					
	private TextView mTextclubPath = null;						
	private TextView mTextAttackAngle = null;					
	private TextView mTextSwingPlane = null;					
	private TextView mTextPlaneAngleUp = null;					
	private TextView mTextPlaneAngleDown = null;				
	/**
	 * Detail name to flag, "1" for on and "0" for off, kept in insertion order so that
	 * concatenating the values rebuilds the saved preference string in the same character order it
	 * was read in.
	 */
	private LinkedHashMap<String, String> mDetailViewSettingInSPF = null; 
	
	private Dialog mEditTempoDialog = null;
    /**
     * Digits last confirmed in the tempo dialog. They outlive dialog rebuilds, so a reopened
     * dialog shows them instead of the split saved value.
     */
    private String mTempoFirstVal = null;
	private String mTempoSecondVal = null;
	/**
	 * Tempo as saved to the database, always joined with a dot whatever the locale.
	 */
	private String mTempoFullVal = null;
	private Dialog mEditCsfaDialog = null;
    /**
     * Reloaded from the saved data each time the csfa dialog is built, and overwritten with the
     * typed text on every Done tap, valid or not.
     */
    private String mCsfaVal = null;
	private String[] mProTempoVal = null;
	private String[] mProCsfaVal = null;
	/**
	 * Saved tempo and csfa for mFileClubType; it is reloaded in onCreate, in every onResume and
	 * after a club change, and the dialogs and labels read from it.
	 */
	private SwingTempoCsfaData mSavedSwingTempoCsfaData = null;		
	
	private Dialog mClubTypeDialog = null;
	/**
	 * Row highlighted in the club dialog list; list taps change it, but only OK copies it into
	 * mFileClubTypePosition.
	 */
	private int mSelectClub = 0;
	private TextView mSwingClub = null;
	private CustomTextViewAlpha mBtnClubType = null;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SwingTalkLog.d(TAG, "SwingEditFragment onActivityCreated");
    } 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwingTalkLog.d(TAG, "SwingEditFragment onCreate");
        
        // Cached activity used for resources, fonts, dialogs and the BaseActivity callbacks
        // throughout; most methods below assume it is non-null.
        mActivity = getActivity();

    	if ( mGettingArgs != null ){
    		mGettingArgs = null;
    	}
    	mGettingArgs = getArguments();
     	
    	// With arguments the club comes from the file data; without them it comes from the
    	// activity's selected club, which also seeds the dialog highlight.
    	if ( mGettingArgs != null ) {
    		SwingTalkLog.d(TAG, "SwingEditFragment onCreate mGettingArgs " + mGettingArgs);
            initFileUrlName(mGettingArgs);
    	} else {
    		if(mActivity != null){
	    	   	String[] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
	    	   	
	        	// Index into club_list_save; the lookup on the next line throws if the activity
	        	// returns a position outside that array.
	        	mFileClubTypePosition = ((BaseActivity)mActivity).getNotiSelectclubId();
	        	mFileClubType = _clubType[mFileClubTypePosition];
	        	mSelectClub = mFileClubTypePosition;
	        	
    			SwingTalkLog.d(TAG, "SwingEditFragment onCreate mFileClubTypePosition " + mFileClubTypePosition);
    			SwingTalkLog.d(TAG, "SwingEditFragment onCreate mFileClubType " + mFileClubType);
	        	
	        	// Loaded here so the tempo and csfa dialogs have data even before onResume reloads
	        	// it.
	        	mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);
    		}
    	}

    	// Built after mSelectClub is set, because the dialog scrolls to that row when created and
    	// the adapter highlights it.
    	makeClubTypeDialog();
    	
    	// Builds the detail flag map now, since onResume and the detail click cases look names up
    	// in it.
    	settingEditView();
    }

    /**
     * Precondition: the bundle carries a SwingMotionFileObject under "swingresultfiledata",
     * because getClubType is called on it without a null check.
     */
    private void initFileUrlName(Bundle _args) {
        SwingTalkLog.d(TAG, "SwingEditFragment initFileUrlName _args" + _args.toString());
        
        mFileUrl = _args.getString( "swingresultjsonurlkey" );
        mFileName = _args.getString( "swingresultjsonnamekey" );
        
        mStartFragment = _args.getString( "swingresultfragtype" );
        mFileData = (SwingMotionFileObject)_args.getSerializable( "swingresultfiledata" );
        mFileClubTypePosition = mFileData.getClubType();

 	   	String[] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
        // The club index must fall inside club_list_save; an index past its end throws
        // ArrayIndexOutOfBoundsException.
        mFileClubType = _clubType[mFileClubTypePosition];
        
        mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);
        
        SwingTalkLog.d(TAG, "SwingEditFragment initFileUrlName _args mStartFragment:: " + mStartFragment);
        SwingTalkLog.d(TAG, "SwingEditFragment initFileUrlName _args mFileClubTypePosition:: " + mFileClubTypePosition);
        SwingTalkLog.d(TAG, "SwingEditFragment initFileUrlName _args mFileClubType:: " + mFileClubType);
        SwingTalkLog.d(TAG, "SwingEditFragment initFileUrlName _args mSavedSwingTempoCsfaData:: " + mSavedSwingTempoCsfaData);
    }
 
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){
        SwingTalkLog.d(TAG, "SwingEditFragment onCreateView");

        if ( mRootView != null){
        	mRootView = null;
        }
        
        mRootView = inflater.inflate(R.layout.fragment_swingedit, container, false); 
        
        // Every lookup in setEditViewUi runs against mRootView, so it has to be assigned before
        // this call.
        setEditViewUi();
       
        return mRootView;
    }
    
    /**
     * Runs from onCreateView and again after OK in the club dialog; each run re-finds the views,
     * reapplies fonts and listeners, and resets the labels and switches from preferences.
     */
    private void setEditViewUi() {
        // 초기화
        initUi();

        // 기본 폰트 적용
        initFont();

        // click listener
        initListener();
        
        // club type
        String[] _clubType = mActivity.getResources().getStringArray(R.array.setting_club_list);
    	// The label comes from setting_club_list, which must have an entry at every index
    	// club_list_save has.
    	mBtnClubType.setText(_clubType[mFileClubTypePosition]);
        
       	// guide swing display show or not
       	String _display = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GUIDE_SWING_DISPLAY);
       	SwingTalkLog.d(TAG, "SwingEditFragment setEditViewUi _display " + _display);
        // Only the exact text "false" selects None; any other stored value, including "true",
        // selects the guide swing.
        if(_display.equals("false")){
        	mBtnGuideSwingDisplayNone.setSelected(true);				
        	mBtnGuideSwingDisplayYES.setSelected(false);				
        } else {
        	mBtnGuideSwingDisplayNone.setSelected(false);				
        	mBtnGuideSwingDisplayYES.setSelected(true);				
        }
       	
       	String _ttsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
       	SwingTalkLog.d(TAG, "SwingEditFragment setEditViewUi _ttsTempo " + _ttsTempo);
        // Only "true" turns a voice switch on; every other stored value leaves it off.
        if(_ttsTempo.equals("true")){
        	mBtnTempoSwitch.setSelected(true);
        } else {
        	mBtnTempoSwitch.setSelected(false);
        }

       	String _ttsCSFA = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
       	SwingTalkLog.d(TAG, "SwingEditFragment setEditViewUi _ttsCSFA " + _ttsCSFA);
        if(_ttsCSFA.equals("true")){
        	mBtnCsfaSwitch.setSelected(true);
        } else {
        	mBtnCsfaSwitch.setSelected(false);
        }
    }
    
    /**
     * Finds every row and label in mRootView, so it must run after inflation; the later methods
     * all assume these fields are set.
     */
    private void initUi() {
    	// guide swing display show or not
    	mBtnGuideSwingDisplayNone = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_guideswingdisplay_none_layout);		
    	mBtnGuideSwingDisplayYES = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_guideswingdisplay_proswing_layout);			
    	
    	// Basic setting value setting
    	mBtnTempoSetting = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_value_setting_layout);			
    	mBtnCsfaSetting = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout);				
    	mBtnTempoSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_voice_layout);				
    	mBtnCsfaSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_voice_layout);				
    	
    	// detail view setting
    	mBtnLoftAngleSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_loftangle_layout);				
    	mBtnLieAngleSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_lieangle_layout);					
    	mBtnShaftLeanSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_shaftlean_layout);				
    	mBtnCockingRateSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_cockingrate_layout);		
    	mBtnFacetoAddressSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_facetoaddress_layout);		
    	mBtnFacetoPathSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_facetopath_layout);		
    	mBtnClubPathSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_clubpath_layout);			
    	mBtnAttackAngleSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_attackangle_layout);		
    	mBtnSwingPlaneSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_swingplane_layout);			
    	mBtnPlaneAngleUpSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_planeangleup_layout);		
    	mBtnPlaneAngleDownSwitch = (RelativeLayout)mRootView.findViewById(R.id.text_swingedit_planeangledown_layout);		
    	
    	// text view
    	mTextGuideSwingDisplay = (TextView) mRootView.findViewById(R.id.text_swingedit_guideswingdisplay);				
    	mTextGuideSwingDisplayNone = (TextView) mRootView.findViewById(R.id.text_swingedit_guideswingdisplay_none_text);				
    	mTextGuideSwingDisplayProSwing = (TextView) mRootView.findViewById(R.id.text_swingedit_guideswingdisplay_proswing_text);				
    	mTextBasicInfo = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo);						
    	mTextBasicInfoTempoTitle = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_title);				
    	mTextBasicInfoTempoGoal = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_goal);				
    	mTextBasicInfoTempoGoalVal = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_val);			
    	mTextBasicInfoTempoGoalUnit = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_mph);				
    	mTextBasicInfoCsfaTitle = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_title);
    	mTextBasicInfoCsfaGoal = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_goal);				
    	mTextBasicInfoCsfaGoalVal = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_val);			
    	mTextBasicInfoCsfaGoalUnit = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_mph);				
    	mTextBasicInfoTempoTTS = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_voice_val);				
    	mTextBasicInfoCsfaTTS = (TextView) mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_voice_val);				
    	mTextDetailInfoDisplay = (TextView) mRootView.findViewById(R.id.text_swingedit_detailinfodisplay);
    	mTextLoftAngle = (TextView) mRootView.findViewById(R.id.text_swingedit_loftangle_title);					
    	mTextLieAngle = (TextView) mRootView.findViewById(R.id.text_swingedit_lieangle_title);					
    	mTextShaftLean = (TextView) mRootView.findViewById(R.id.text_swingedit_shaftlean_title);				
    	mTextCockingRate = (TextView) mRootView.findViewById(R.id.text_swingedit_cockingrate_title);				
    	mTextFaceToAddress = (TextView) mRootView.findViewById(R.id.text_swingedit_facetoaddress_title);			
    	mTextFaceToPath = (TextView) mRootView.findViewById(R.id.text_swingedit_facetopath_title);				
    	mTextclubPath = (TextView) mRootView.findViewById(R.id.text_swingedit_clubpath_title);				
    	mTextAttackAngle = (TextView) mRootView.findViewById(R.id.text_swingedit_attackangle_title);				
    	mTextSwingPlane = (TextView) mRootView.findViewById(R.id.text_swingedit_swingplane_title);				
    	mTextPlaneAngleUp = (TextView) mRootView.findViewById(R.id.text_swingedit_planeangleup_title);				
    	mTextPlaneAngleDown = (TextView) mRootView.findViewById(R.id.text_swingedit_planeangledown_title);	
    	
    	mBtnClubType = (CustomTextViewAlpha) mRootView.findViewById(R.id.img_editmesurement_select_club);
    }
    
  /**
   * Switches the csfa row between the putter (position 20) form, face angle in degrees with the
   * whole detail section hidden, and the speed form with every detail row shown.
   */
  private void initClubTypeUi() {
  	SwingTalkLog.d(TAG, "SettingEditFragment initClubTypeUi");
  	
  	// position 20 is the putter
  	if(20 == mFileClubTypePosition){
	   	SwingTalkLog.d(TAG, "SettingEditFragment initClubTypeUi PUTTER");

	   	mTextBasicInfoCsfaTitle.setText(mActivity.getResources().getString(R.string.swing_data_faceangle));
	   	mTextBasicInfoCsfaGoalUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
	   	mTextDetailInfoDisplay.setVisibility(View.GONE);
	   	
	    mBtnLoftAngleSwitch.setVisibility(View.GONE);					
		mBtnLieAngleSwitch.setVisibility(View.GONE);				
		mBtnShaftLeanSwitch.setVisibility(View.GONE);				
		mBtnCockingRateSwitch.setVisibility(View.GONE);		
		mBtnFacetoAddressSwitch.setVisibility(View.GONE);		
		mBtnFacetoPathSwitch.setVisibility(View.GONE);	
		mBtnClubPathSwitch.setVisibility(View.GONE);			
		mBtnAttackAngleSwitch.setVisibility(View.GONE);		
		mBtnSwingPlaneSwitch.setVisibility(View.GONE);			
		mBtnPlaneAngleUpSwitch.setVisibility(View.GONE);		
		mBtnPlaneAngleDownSwitch.setVisibility(View.GONE);
  	} else {
	   	SwingTalkLog.d(TAG, "SettingEditFragment initClubTypeUi NOT NOT NOT PUTTER");
	   	
	   	// The speed branch resets the title but not the unit; it relies on setTempoAndCsfaVal
	   	// having written the speed unit just before calling this method.
	   	mTextBasicInfoCsfaTitle.setText(mActivity.getResources().getString(R.string.swing_data_clubspeed));
	   	mTextDetailInfoDisplay.setVisibility(View.VISIBLE);
	   	
	    mBtnLoftAngleSwitch.setVisibility(View.VISIBLE);					
		mBtnLieAngleSwitch.setVisibility(View.VISIBLE);				
		mBtnShaftLeanSwitch.setVisibility(View.VISIBLE);				
		mBtnCockingRateSwitch.setVisibility(View.VISIBLE);		
		mBtnFacetoAddressSwitch.setVisibility(View.VISIBLE);		
		mBtnFacetoPathSwitch.setVisibility(View.VISIBLE);
		mBtnClubPathSwitch.setVisibility(View.VISIBLE);
		mBtnAttackAngleSwitch.setVisibility(View.VISIBLE);		
		mBtnSwingPlaneSwitch.setVisibility(View.VISIBLE);				
		mBtnPlaneAngleUpSwitch.setVisibility(View.VISIBLE);				
		mBtnPlaneAngleDownSwitch.setVisibility(View.VISIBLE);
  	}
   }
    
    /**
     * Labels get the M typeface from FontUtil and the club button the R typeface; the lookups need
     * mActivity and the fields from initUi.
     */
    private void initFont() {
    	// text view
    	mTextGuideSwingDisplay.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextGuideSwingDisplayNone.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextGuideSwingDisplayProSwing.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfo.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoTempoTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoTempoGoal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoTempoGoalVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoTempoGoalUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoCsfaTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoCsfaGoal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoCsfaGoalVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoCsfaGoalUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoTempoTTS.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextBasicInfoCsfaTTS.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextDetailInfoDisplay.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextLoftAngle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextLieAngle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextShaftLean.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextCockingRate.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextFaceToAddress.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextFaceToPath.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextclubPath.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextAttackAngle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextSwingPlane.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextPlaneAngleUp.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	mTextPlaneAngleDown.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	
    	mBtnClubType.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    }
    
    /**
     * All rows share one listener, which dispatches on the view id; a row missing here would show
     * its state but ignore taps.
     */
    private void initListener() {
    	mBtnGuideSwingDisplayNone.setOnClickListener(SwingEditFragClickListen);
    	mBtnGuideSwingDisplayYES.setOnClickListener(SwingEditFragClickListen);
    	mBtnTempoSetting.setOnClickListener(SwingEditFragClickListen);
    	mBtnCsfaSetting.setOnClickListener(SwingEditFragClickListen);
    	mTextBasicInfoCsfaTitle.setOnClickListener(SwingEditFragClickListen);
    	mBtnTempoSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnCsfaSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnLoftAngleSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnLieAngleSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnShaftLeanSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnCockingRateSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnFacetoAddressSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnFacetoPathSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnClubPathSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnAttackAngleSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnSwingPlaneSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnPlaneAngleUpSwitch.setOnClickListener(SwingEditFragClickListen);
    	mBtnPlaneAngleDownSwitch.setOnClickListener(SwingEditFragClickListen);
    }
    
    /**
     * Registered with BaseActivity in every onResume so the activity can ask this fragment to
     * close.
     */
    private BaseActivity.BaseActivitySwingDetailRefreshListener BaseActivityRefreshListene = new BaseActivity.BaseActivitySwingDetailRefreshListener() {
		
		@Override
		public void hideSwingEditFrag() {
            SwingTalkLog.d(TAG, "SwingEditFragment hideSwingEditFrag");
			// Closing only asks the activity to refresh the title bar with the stored arguments.
			removeSwingEditFrag();
		}
		
		@Override
		public void hideSwingDetailFrag() {
            SwingTalkLog.d(TAG, "SwingEditFragment hideSwingDetailFrag");
		}
	};
	
    private View.OnClickListener SwingEditFragClickListen = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
            SwingTalkLog.d(TAG, "SwingEditFragment SwingEditFragClickListen v " + v.getId());
            
			// Each case matches a row id set in initUi; the voice and detail cases toggle and save
			// immediately, while the value cases only open a dialog.
			switch(v.getId()){
			case R.id.text_swingedit_guideswingdisplay_none_layout:
		        setGuideSwingDisplay(false);
				break;
				
			case R.id.text_swingedit_guideswingdisplay_proswing_layout:
		        setGuideSwingDisplay(true);
				break;
				
			case R.id.text_swingedit_basicinfo_csfa_value_setting_layout:
		        // Shows the dialog only if it is not already up, so repeated taps do not stack
		        // calls; the dialog field is set from the first onResume on.
		        if(!mEditCsfaDialog.isShowing()){
		        	mEditCsfaDialog.show();
		        }
				break;
				
			case R.id.text_swingedit_basicinfo_csfa_voice_layout:
				// false selects the csfa voice flag and true the tempo flag.
				setTTSInSPF(false);
				break;
				
			case R.id.text_swingedit_basicinfo_tempo_value_setting_layout:
		        if(!mEditTempoDialog.isShowing()){
		        	mEditTempoDialog.show();
		        }
				break;
				
			case R.id.text_swingedit_basicinfo_tempo_voice_layout:
				setTTSInSPF(true);
				break;
				
			case R.id.text_swingedit_loftangle_layout:
				// isSave true flips the named flag, updates the row and saves the whole flag
				// string.
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_loftangle), mBtnLoftAngleSwitch, true);
				break;
				
			case R.id.text_swingedit_lieangle_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_lieangle), mBtnLieAngleSwitch, true);
				break;
				
			case R.id.text_swingedit_shaftlean_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_shaftlean), mBtnShaftLeanSwitch, true);
				break;
				
			case R.id.text_swingedit_cockingrate_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_cockingrate), mBtnCockingRateSwitch, true);
				break;
				
			case R.id.text_swingedit_facetoaddress_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_facetoaddress), mBtnFacetoAddressSwitch, true);
				break;
				
			case R.id.text_swingedit_facetopath_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_facetopath), mBtnFacetoPathSwitch, true);
				break;
				
			case R.id.text_swingedit_clubpath_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_clubpath), mBtnClubPathSwitch, true);
				break;
				
			case R.id.text_swingedit_attackangle_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_attackangle), mBtnAttackAngleSwitch, true);
				break;
				
			case R.id.text_swingedit_swingplane_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_swingplane), mBtnSwingPlaneSwitch, true);
				break;
				
			case R.id.text_swingedit_planeangleup_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_planeangleup), mBtnPlaneAngleUpSwitch, true);
				break;
				
			case R.id.text_swingedit_planeangledown_layout:
				setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_planeangledown), mBtnPlaneAngleDownSwitch, true);
				break;
			}
		}
	};
    
    @Override
    public void onResume(){
    	super.onResume();
        SwingTalkLog.d(TAG, "SwingEditFragment onResume");
        
        // Registering here rather than in onCreate keeps the activity's listener pointing at the
        // fragment most recently resumed.
        if(mActivity != null){
			((BaseActivity)mActivity).setOnBaseActivitySwingDetailRefreshListener(BaseActivityRefreshListene);
            ((BaseActivity) mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_SWING_EDIT.getTitleRes()), 10);
        }
        
        String[] _userSwingDetailName = mActivity.getResources().getStringArray(R.array.swing_datail_setting);
        // The order here must match swing_datail_setting and the flag string, because the loop
        // pairs them by index.
        LinkedList<RelativeLayout> _viewType = new LinkedList<RelativeLayout>();				
        
        _viewType.add(mBtnLoftAngleSwitch);
        _viewType.add(mBtnLieAngleSwitch);
        _viewType.add(mBtnShaftLeanSwitch);
        _viewType.add(mBtnCockingRateSwitch);
        _viewType.add(mBtnFacetoAddressSwitch);
        _viewType.add(mBtnFacetoPathSwitch);
        _viewType.add(mBtnClubPathSwitch);
        _viewType.add(mBtnAttackAngleSwitch);
        _viewType.add(mBtnSwingPlaneSwitch);
        _viewType.add(mBtnPlaneAngleUpSwitch);
        _viewType.add(mBtnPlaneAngleDownSwitch);
        
        // Bounded by the map size, so a flag string shorter than eleven characters leaves the
        // trailing rows in their layout default state. With false no flag changes and nothing is
        // saved.
        for(int i=0; i<mDetailViewSettingInSPF.size(); i++){
        	setDetailViewValue(_userSwingDetailName[i], _viewType.get(i), false);
        }

        // Both dialogs are rebuilt on every resume so that they pick up the current saved tempo
        // and csfa and any values typed earlier. The old Dialog objects are dismissed and
        // dropped.
        mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);
        if(mEditTempoDialog != null){
        	mEditTempoDialog.dismiss();
        	mEditTempoDialog = null;
        }
        makeEditTempoDialog();
        
        if(mEditCsfaDialog != null){
        	mEditCsfaDialog.dismiss();
        	mEditCsfaDialog = null;
        }
        makeEditCsfaDialog();
        
        // initTempoCsfaData must run before setTempoAndCsfaVal, which then writes the reloaded
        // values and the club layout into the labels.
        initTempoCsfaData();
        
        setTempoAndCsfaVal();
    }
    
    /**
     * Loads the standard tempo and csfa arrays from resources into mProTempoVal and mProCsfaVal.
     */
    private void initTempoCsfaData() {
    	SwingTalkLog.d(TAG, "SwingEditFragment initTempoCsfaData");
    	
    	mProTempoVal = mActivity.getResources().getStringArray(R.array.club_standard_tempo_val);
    	mProCsfaVal = mActivity.getResources().getStringArray(R.array.club_standard_csfa_val);
    	
    	SwingTalkLog.d(TAG, "SwingEditFragment initTempoCsfaData mProTempoVal " + mProTempoVal);
    	SwingTalkLog.d(TAG, "SwingEditFragment initTempoCsfaData mProCsfaVal " + mProCsfaVal);
    }
    
    /**
     * Fills the tempo and csfa goal labels from mSavedSwingTempoCsfaData, then applies the club
     * layout.
     */
    private void setTempoAndCsfaVal() {
    	SwingTalkLog.d(TAG, "SwingEditFragment setTempoAndCsfaVal");
    	
    	// The stored tempo must parse as a double. For example "3" is shown as "3.0";
    	// String.format uses the default locale, so a German locale shows "3,0", matching the
    	// comma the tempo dialog uses.
    	mTextBasicInfoTempoGoalVal.setText(String.format("%.1f", Double.parseDouble(mSavedSwingTempoCsfaData.getmTempo())));
    	
    	if(20 != mFileClubTypePosition){
    		// Speed goals are shown exactly as stored, for example "95".
    		mTextBasicInfoCsfaGoalVal.setText(mSavedSwingTempoCsfaData.getmCsfa());
    	} else {
    		// The putter goal is formatted to one decimal, so a stored "2" shows as "2.0".
    		mTextBasicInfoCsfaGoalVal.setText(String.format("%.1f", Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa())));
    	}

    	// This sets the speed unit, and initClubTypeUi then gives the putter the degree unit and
    	// applies the row layout for the current club.
    	mTextBasicInfoCsfaGoalUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
    	initClubTypeUi();
    }
    
	/**
	 * Closes nothing itself; the activity's refreshSwingEditTitleBar receives the arguments, which
	 * may be null on the no-arguments path.
	 */
	private void removeSwingEditFrag(){
		SwingTalkLog.d(TAG, "SwingEditFragment removeSwingEditFrag");

        if(mActivity != null){
    		((BaseActivity)mActivity).refreshSwingEditTitleBar(mGettingArgs);
        }
	}
	
    @Override
    public void onFragmentResume(boolean isBtnClick) {
    	
    }

    /**
     * Always returns true so the activity treats the back press as handled, after asking it to
     * hide this fragment.
     */
    @Override
    public boolean onBackPressed() {
        SwingTalkLog.d(TAG, "SwingEditFragment onBackPressed");
        if(mActivity != null){
        	((BaseActivity)mActivity).hideSwingEditFrag();
        }
        return true;
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClickMenuButton(int buttonIndex) {
        // Any menu button, whatever its index, hides this fragment the same way back does.
        SwingTalkLog.d(TAG, "SwingEditFragment onClickMenuButton");
        if(mActivity != null){
        	((BaseActivity)mActivity).hideSwingEditFrag();
        }
    }

    @Override
    public void onClickTitleButton(int viewID) {
    }

    @Override
    public void onRefresh(int refreshType) {
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int dataType, String isReset) {
    }

    @Override
    public void onDialogSelect(DialogFragment dialog,int selectPosition, String Itemselect) {        
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog,int dataType, String isReset) {
    }
    
    @Override
    public void onClickKeyboardAccAccessoryButton(int viewID) {
    }

    @Override
    public void onTouchTitleButton(int viewID) {
    }

    /**
     * destoryView runs first because it still reads the row fields, then destoryData, then the
     * root view is detached from its parent and the static reference cleared.
     */
    @Override
    public void onDestroy() {
    	
        SwingTalkLog.d(TAG, "SwingEditFragment onDestroy");
        
        destoryView();
        
        destoryData();
        
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        mRootView = null;
        super.onDestroy();
    }
    
    /**
     * Clears data fields, including the static arguments, so the next instance starts with none.
     */
    private void destoryData() {
		mFileData = null;
		mDetailViewSettingInSPF = null;
		mEditTempoDialog = null;
		mEditCsfaDialog = null;
		mProTempoVal = null;
		mProCsfaVal = null;
		mSavedSwingTempoCsfaData = null;
		mGettingArgs = null;
	}

	/**
	 * Text views are only dropped; the layout rows first have their drawables unbound through
	 * RemoveViewUtil and their children removed, and are then nulled.
	 */
	private void destoryView() {
    	mTextGuideSwingDisplay = null;		
		mTextGuideSwingDisplayNone = null;	
		mTextGuideSwingDisplayProSwing = null;
		mTextBasicInfo = null;				
		mTextBasicInfoTempoTitle = null;		
		mTextBasicInfoTempoGoal = null;		
		mTextBasicInfoTempoGoalVal = null;	
		mTextBasicInfoTempoGoalUnit = null;	
		mTextBasicInfoCsfaTitle = null;		
		mTextBasicInfoCsfaGoal = null;		
		mTextBasicInfoCsfaGoalVal = null;	
		mTextBasicInfoCsfaGoalUnit = null;	
		mTextBasicInfoTempoTTS = null;		
		mTextBasicInfoCsfaTTS = null;		
		mTextDetailInfoDisplay = null;		
		mTextLoftAngle = null;				
		mTextLieAngle = null;				
		mTextShaftLean = null;				
		mTextCockingRate = null;			
		mTextFaceToAddress = null;			
		mTextFaceToPath = null;				
		mTextclubPath = null;				
		mTextAttackAngle = null;			
		mTextSwingPlane = null;				
		mTextPlaneAngleUp = null;			
		mTextPlaneAngleDown = null;			
		mBtnClubType = null;
   		
        RemoveViewUtil removeViewUtil = RemoveViewUtil.getInstance();
        
        removeViewUtil.unbindDrawables(mBtnGuideSwingDisplayNone);
        removeViewUtil.unbindDrawables(mBtnGuideSwingDisplayYES);
        removeViewUtil.unbindDrawables(mBtnTempoSetting);
        removeViewUtil.unbindDrawables(mBtnCsfaSetting);
        removeViewUtil.unbindDrawables(mBtnTempoSwitch);
        removeViewUtil.unbindDrawables(mBtnCsfaSwitch);
        removeViewUtil.unbindDrawables(mBtnLoftAngleSwitch);
        removeViewUtil.unbindDrawables(mBtnLieAngleSwitch);
        removeViewUtil.unbindDrawables(mBtnShaftLeanSwitch);
        removeViewUtil.unbindDrawables(mBtnCockingRateSwitch);
        removeViewUtil.unbindDrawables(mBtnFacetoAddressSwitch);
        removeViewUtil.unbindDrawables(mBtnFacetoPathSwitch);
        removeViewUtil.unbindDrawables(mBtnClubPathSwitch);
        removeViewUtil.unbindDrawables(mBtnAttackAngleSwitch);
        removeViewUtil.unbindDrawables(mBtnSwingPlaneSwitch);
        removeViewUtil.unbindDrawables(mBtnPlaneAngleUpSwitch);
        removeViewUtil.unbindDrawables(mBtnPlaneAngleDownSwitch);
    	
    	// Children are removed after the drawables are unbound, because unbindDrawables works on
    	// the rows as they are.
    	mBtnGuideSwingDisplayNone.removeAllViews();
    	mBtnGuideSwingDisplayYES.removeAllViews();
    	mBtnTempoSetting.removeAllViews();
    	mBtnCsfaSetting.removeAllViews();
    	mBtnTempoSwitch.removeAllViews();
    	mBtnCsfaSwitch.removeAllViews();
    	mBtnLoftAngleSwitch.removeAllViews();
    	mBtnLieAngleSwitch.removeAllViews();
    	mBtnShaftLeanSwitch.removeAllViews();
    	mBtnCockingRateSwitch.removeAllViews();
    	mBtnFacetoAddressSwitch.removeAllViews();
    	mBtnFacetoPathSwitch.removeAllViews();
    	mBtnClubPathSwitch.removeAllViews();
    	mBtnAttackAngleSwitch.removeAllViews();
    	mBtnSwingPlaneSwitch.removeAllViews();
    	mBtnPlaneAngleUpSwitch.removeAllViews();
    	mBtnPlaneAngleDownSwitch.removeAllViews();
    	
    	mBtnGuideSwingDisplayNone = null;
    	mBtnGuideSwingDisplayYES = null;
    	mBtnTempoSetting = null;
    	mBtnCsfaSetting = null;
    	mBtnTempoSwitch = null;
    	mBtnCsfaSwitch = null;
    	mBtnLoftAngleSwitch = null;
    	mBtnLieAngleSwitch = null;
    	mBtnShaftLeanSwitch = null;
    	mBtnCockingRateSwitch = null;
    	mBtnFacetoAddressSwitch = null;
    	mBtnFacetoPathSwitch = null;
    	mBtnClubPathSwitch = null;
    	mBtnAttackAngleSwitch = null;
    	mBtnSwingPlaneSwitch = null;
    	mBtnPlaneAngleUpSwitch = null;
    	mBtnPlaneAngleDownSwitch = null;
    }
    
    /**
     * Turns the saved flag string into mDetailViewSettingInSPF, one character per detail name in
     * order.
     */
    private void settingEditView() {
        SwingTalkLog.d(TAG, "SwingEditFragment settingDetailView");
        mDetailViewSettingInSPF = new LinkedHashMap<String, String>();
        
        String _userSwingDetailSettingSPF = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY);
        // The string length sets the entry count; swing_datail_setting needs at least that many
        // names, or the index on the name array throws.
        int _userSwingDetailSettingSPFSize = _userSwingDetailSettingSPF.length();
        
        String[] _userSwingDetailName = mActivity.getResources().getStringArray(R.array.swing_datail_setting);
        SwingTalkLog.d(TAG, "SwingEditFragment settingDetailView _userSwingDetailSettingSPFSize: " + _userSwingDetailSettingSPFSize);
        
        for(int i=0; i<_userSwingDetailSettingSPFSize; i++){
			SwingTalkLog.d(TAG, "SwingEditFragment settingDetailView for: " + i + " :: " + _userSwingDetailName[i] + " :: " + _userSwingDetailSettingSPF.charAt(i));
			
        	// For example the string "10111111111" maps the first name to "1" and the second to
        	// "0". A name repeated in the array keeps its first position and takes the later
        	// character.
        	mDetailViewSettingInSPF.put(_userSwingDetailName[i], Character.toString(_userSwingDetailSettingSPF.charAt(i)));
        }
    }
    
    /**
     * Sets a row's selected state from its flag. With isSave it first flips the flag and writes
     * the whole flag string back to shared preferences. The type must be a key already in the map.
     */
    private void setDetailViewValue(String type, RelativeLayout view, boolean isSave){
    	
    	SwingTalkLog.d(TAG, "SwingEditFragment setDetailViewSPF type " + type);
    	
    	String _currentVal = mDetailViewSettingInSPF.get(type);
    	RelativeLayout _BtnSwitch = view;
    	
    	SwingTalkLog.d(TAG, "SwingEditFragment setDetailViewSPF _currentVal " + _currentVal);
    	SwingTalkLog.d(TAG, "SwingEditFragment setDetailViewSPF mDetailViewSettingInSPF " + mDetailViewSettingInSPF.toString());
    	
    	if(isSave){
	    	// Only "1" and "0" are toggled; any other character is left as it is, and the row
	    	// state is not changed.
	    	if(_currentVal.equals("1")) {
	    		mDetailViewSettingInSPF.put(type, "0");
	    		_BtnSwitch.setSelected(false);
	    	} else if(_currentVal.equals("0")) {
	    		mDetailViewSettingInSPF.put(type, "1");
	    		_BtnSwitch.setSelected(true);
	    	}
	    	
	    	// Rebuilds the string from the map values in insertion order. For example flipping the
	    	// second flag of "10111111111" yields "11111111111", keeping each row's character
	    	// position.
	    	LinkedList<String> _hashValue = new LinkedList<String>();
	    	_hashValue.clear();
	    	
	    	Iterator<String> iter = mDetailViewSettingInSPF.keySet().iterator();
	    	while (iter.hasNext()) {
	    	    String key = iter.next();
	    	    String value = mDetailViewSettingInSPF.get(key);
	    	    _hashValue.add(value);
	    	}
	    	
	    	SwingTalkLog.d(TAG, "SwingEditFragment setDetailViewSPF _hashValue " + _hashValue.toString());
	    	
	    	StringBuilder _saveSetting = new StringBuilder();
	    	
	    	for(int i=0; i<_hashValue.size(); i++){
	    		_saveSetting.append(_hashValue.get(i));
	    	}
	    	
	    	SwingTalkLog.d(TAG, "SwingEditFragment setDetailViewSPF _saveSetting " + _saveSetting.toString());
	    	
	    	SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY, _saveSetting.toString());
    	} else {
	    	// Display only: onResume uses this path so that restoring the rows never rewrites the
	    	// preference.
	    	if(_currentVal.equals("1")) {
	    		_BtnSwitch.setSelected(true);
	    	} else if(_currentVal.equals("0")) {
	    		_BtnSwitch.setSelected(false);
	    	}
    	}
    }
	
	/**
	 * Sets the pair's selection and stores "true" for the guide swing or "false" for None.
	 */
	private void setGuideSwingDisplay(boolean isProSwing) {
		if(isProSwing){
	        mBtnGuideSwingDisplayYES.setSelected(true);
	        mBtnGuideSwingDisplayNone.setSelected(false);
	        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GUIDE_SWING_DISPLAY, "true");
		} else {
	        mBtnGuideSwingDisplayYES.setSelected(false);
	        mBtnGuideSwingDisplayNone.setSelected(true);
	        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_GUIDE_SWING_DISPLAY, "false");
		}
	}
	
    /**
     * Toggles by reading the stored preference rather than the row state, so the switch follows
     * the saved value even if the row was drawn out of sync.
     */
    private void setTTSInSPF(boolean isTempo) {
    	if(isTempo) {
    		if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO).equals("true")) {
                mBtnTempoSwitch.setSelected(false);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO, "false");
            } else {
                mBtnTempoSwitch.setSelected(true);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO, "true");
            }
    	} else {
    		if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA).equals("true")) {
                mBtnCsfaSwitch.setSelected(false);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_CSFA, "false");
            } else {
                mBtnCsfaSwitch.setSelected(true);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_CSFA, "true");
            }
    	}
    }
    
    /**
     * Builds a fresh tempo dialog with two digit fields around a dot or comma image. It prefills
     * them from the saved tempo or from digits confirmed earlier, and saves to the club's database
     * row on Done.
     */
    private void makeEditTempoDialog() {
		SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog");
		mEditTempoDialog = new Dialog(mActivity);
		mEditTempoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
		mEditTempoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 支持透明
		// Touching outside does not close it; only Done with valid input or Cancel does.
		mEditTempoDialog.setCanceledOnTouchOutside(false);
		mEditTempoDialog.setContentView(R.layout.dialog_edit_tempo);
		mEditTempoDialog.setTitle("");
		
		SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog mSavedSwingTempoCsfaData " + mSavedSwingTempoCsfaData);
		
		// Precondition: the saved tempo contains a dot. "3.5" splits into "3" and "5"; a value
		// with no dot gives a one-element array and the index 1 access below throws.
		String[] _teompoVal = mSavedSwingTempoCsfaData.getmTempo().split("\\.");
		SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog mFileClubTypePosition " + mFileClubTypePosition + " _teompoVal " + _teompoVal);
		
        final EditText _tempoFirstText = (EditText)mEditTempoDialog.findViewById(R.id.dialog_edittempo_first);
        final EditText _tempoSecondText = (EditText)mEditTempoDialog.findViewById(R.id.dialog_edittempo_second);
        // This third field only gets padding and the font; its text is never read here.
        final EditText _tempoStandardText = (EditText)mEditTempoDialog.findViewById(R.id.dialog_edittempo_fixed);
        TextView _btnDone = (TextView)mEditTempoDialog.findViewById(R.id.dialog_edittempo_select_done);
        TextView _btnCancle = (TextView)mEditTempoDialog.findViewById(R.id.dialog_edittempo_select_cancle);
        ImageView _imgDot = (ImageView)mEditTempoDialog.findViewById(R.id.dialog_edittempo_point);

        _tempoFirstText.setPadding(0,0,0,0);
        _tempoSecondText.setPadding(0,0,0,0);
        _tempoFirstText.clearComposingText();
        _tempoSecondText.clearComposingText();
        
        _tempoStandardText.setPadding(0,0,0,0);
        _tempoStandardText.clearComposingText();
        
        _tempoFirstText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _tempoSecondText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
       	_tempoStandardText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
       	_btnDone.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnCancle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        
        // Saved digits first; the restored values below override them when present.
        _tempoFirstText.setText(_teompoVal[0]);
        _tempoSecondText.setText(_teompoVal[1]);
        
        Locale systemLocale = getResources().getConfiguration().locale;    
        final String strLanguage = systemLocale.getLanguage();
        
        SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog strLanguage " + strLanguage);
        
        // German, Italian and French locales get the comma image, matching the comma the Done
        // handler shows in the label.
        if(strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
            if(_imgDot != null){
            	_imgDot.setBackgroundResource(R.drawable.common_popup_comma);
            }
        } else {
            if(_imgDot != null){
            	_imgDot.setBackgroundResource(R.drawable.common_popup_dot);
            }
        }
        
        RelativeLayout _mainLayout = (RelativeLayout)mEditTempoDialog.findViewById(R.id.dialog_edittempo_main_layout);
        _mainLayout.setFocusable(true);
        
        // Digits from an earlier Done take priority, since the dialog is rebuilt on every resume
        // and they would otherwise be lost.
        if (mTempoFirstVal != null && !mTempoFirstVal.equals("null")) {
        	_tempoFirstText.setText(mTempoFirstVal);
        	// The cursor goes after the first character, or to the start when the restored text
        	// is empty.
        	_tempoFirstText.setSelection(Math.min(1, _tempoFirstText.length()));
        }
        
        if (mTempoSecondVal != null && !mTempoSecondVal.equals("null")) {
        	_tempoSecondText.setText(mTempoSecondVal);
        	// Safe at position 1 because Done only stores a second part when that field is not
        	// empty.
        	_tempoSecondText.setSelection(1);
        }
        
		_btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String _tempTempoFullVal = null;
				
				// An empty second field blocks Done with no message; an empty first field is
				// accepted, giving a value such as ".5".
				if (_tempoSecondText.getText().length() == 0) {
					return;
				}
				mTempoFirstVal = _tempoFirstText.getText().toString();
				mTempoSecondVal = _tempoSecondText.getText().toString();
				
		        // Display only: with digits "3" and "5" a German locale shows "3,5", while the
		        // database always receives "3.5".
		        if(strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
		        	_tempTempoFullVal = mTempoFirstVal + "," + mTempoSecondVal;
		        } else {
		        	_tempTempoFullVal = mTempoFirstVal + "." + mTempoSecondVal;
		        }
		        
		        mTextBasicInfoTempoGoalVal.setText(_tempTempoFullVal);
				mTempoFullVal = mTempoFirstVal + "." + mTempoSecondVal;
				
                SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog mTempoFirstVal " + mTempoFirstVal + " mTempoFirstVal " + mTempoSecondVal);
				
			   	// 保存到数据库
				DatabaseUtil.getInstance(mActivity).saveSwingTempoAndCsfaDb(mFileClubType, mTempoFullVal, true);
				
				mEditTempoDialog.dismiss();
			}
		});
		
        _btnCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEditTempoDialog.dismiss();
			}
		});
    }
    
    /**
     * Builds a fresh csfa dialog with one numeric field. It validates the value against a range
     * that depends on the speed unit, then saves to the club's database row and the label on Done.
     */
    private void makeEditCsfaDialog() {
	    SwingTalkLog.d(TAG, "SwingEditFragment makeEditCsfaDialog");
		mEditCsfaDialog = new Dialog(mActivity);
		mEditCsfaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
		mEditCsfaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 支持透明
		mEditCsfaDialog.setCanceledOnTouchOutside(false);
		mEditCsfaDialog.setContentView(R.layout.dialog_edit_csfa);
		mEditCsfaDialog.setTitle("");
		
		// Unlike the tempo digits, this value is always reloaded from the saved data, so a
		// rejected entry is gone after the next rebuild.
		mCsfaVal = mSavedSwingTempoCsfaData.getmCsfa();

		SwingTalkLog.d(TAG, "SwingEditFragment makeEditCsfaDialog mCsfaVal " + mCsfaVal + " mFileClubTypePosition " + mFileClubTypePosition);
		
        final CustomUnderLineEditText _csfaText = (CustomUnderLineEditText)mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_text);
        TextView _csfaUnitText = (TextView)mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_unit);
        TextView _csfaLimitText = (TextView)mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_limit);
        TextView _btnDone = (TextView)mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_select_done);
        TextView _btnCancle = (TextView)mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_select_cancle);
        
    	_csfaText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    	_csfaUnitText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
       	_csfaLimitText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
       	_btnDone.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnCancle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        
        if (mCsfaVal != null && !mCsfaVal.equals("null")) {
        	_csfaText.setText(mCsfaVal);
        	// Puts the cursor after the prefilled text, for example at 2 for "95".
        	_csfaText.setSelection(mCsfaVal.length());
        }
        
        RelativeLayout _mainLayout = (RelativeLayout)mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_main_layout);
        _mainLayout.setFocusable(true);
		
		_btnDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCsfaVal = _csfaText.getText().toString();
				
		        // The same toast, showing the speed string from SwingUnitsUtil, is used for both
		        // empty and out-of-range input; the dialog stays open in both cases.
		        View toastLayout = mActivity.getLayoutInflater().inflate(R.layout.toast_custom_standard, (ViewGroup)mActivity.findViewById(R.id.custmom_toast_layout_root));
		        TextView toastText = (TextView)toastLayout.findViewById(R.id.custmom_toast_text);
		        toastText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		        toastText.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedString());

				if (mCsfaVal != null) {
					// Empty text or the literal "null" is rejected with the toast.
					if (mCsfaVal.equals("") || mCsfaVal.equals("null")) {
				        Toast _toast = new Toast(mActivity);
						_toast.setGravity(Gravity.CENTER, 0, 0);
						_toast.setDuration(Toast.LENGTH_SHORT);
						_toast.setView(toastLayout);
						_toast.show();
					} else {
						int _speedIndex = 0;
						// The SPEED preference must hold an integer. An index other than 0, 1 or 2
						// leaves the limit at 0, so every value at or above 1 fails the check
						// below.
						_speedIndex = Integer.valueOf(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SPEED));
						int _speedCsfaVal = 0;
						// upper limit of the goal value for the selected speed unit
						switch(_speedIndex){
						case 0:
							_speedCsfaVal = 150;
							break;
							
						case 1:
							_speedCsfaVal = 250;
							break;
							
						case 2:
							_speedCsfaVal = 70;
							break;
						}
						
						// The text must parse as an integer; "12.5" makes parseInt throw. For
						// speed index 2, "80" exceeds 70 and shows the toast, while "65" is
						// accepted.
						if(Integer.parseInt(mCsfaVal) < 1 || Integer.parseInt(mCsfaVal) > _speedCsfaVal){
							Toast _toast = new Toast(mActivity);
							_toast.setGravity(Gravity.CENTER, 0, 0);
							_toast.setDuration(Toast.LENGTH_SHORT);
							_toast.setView(toastLayout);
							_toast.show();
							
						} else {
							// Only accepted values reach the label and the database, and only they
							// close the dialog.
							mTextBasicInfoCsfaGoalVal.setText(mCsfaVal);
						
	                        SwingTalkLog.d(TAG, "SwingEditFragment makeEditCsfaDialog mCsfaVal " + mCsfaVal);
	                        
						   	// 保存到数据库
							DatabaseUtil.getInstance(mActivity).saveSwingTempoAndCsfaDb(mFileClubType, mCsfaVal, false);
							
							mEditCsfaDialog.dismiss();
						}
					}
				}
			}
		});
		
        _btnCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mEditCsfaDialog.dismiss();
			}
		});
    }
    
   	/**
   	 * Builds the club chooser once, in onCreate, listing club_list with the mSelectClub row
   	 * highlighted; OK switches the whole screen to the chosen club.
   	 */
   	private void makeClubTypeDialog() {
		SwingTalkLog.d(TAG, "BaseActivity makeClubTypeDialog");
		mClubTypeDialog = new Dialog(mActivity);
		mClubTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 没有标题
		mClubTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 支持透明
		mClubTypeDialog.setCanceledOnTouchOutside(false);
		mClubTypeDialog.setContentView(R.layout.dialog_clubtype_select);
		mClubTypeDialog.setTitle(null);
		
        TextView title = (TextView)mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_title);
        title.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
       
		final TextView mClubTypeDialogCancleBtn = (TextView)mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_cancle);
		final TextView mClubTypeDialogOkBtn = (TextView)mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_done);
		
		ListView mClubTypeList = (ListView)mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_listview);
		
		// The list positions are used as indexes into club_list_save, so both arrays must share
		// order and length.
		String[] clubList = getResources().getStringArray(R.array.club_list);
		
        final ArrayList<String> _items = new ArrayList<String>();
        
        for(int i=0; i<clubList.length; i++){
        	_items.add(clubList[i]);
        }
       
    	final ClubTypeAdapter _listAdapter = new ClubTypeAdapter(mActivity, _items);
    	mClubTypeList.setAdapter(_listAdapter);
        
        mClubTypeDialogOkBtn.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mClubTypeDialogCancleBtn.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
   		
   		// Cancel closes without restoring mSelectClub, so the next opening still highlights the
   		// last tapped row.
   		mClubTypeDialogCancleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mClubTypeDialog.dismiss();
			}
		});
   		
        mClubTypeDialogOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			   	String[] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);

				// Stores the chosen index as text under SWING_CLUB_NUM before switching the screen
				// to that club.
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM, Integer.toString(mSelectClub));
		       	mFileClubTypePosition = mSelectClub;
		    	// This label is immediately replaced by setEditViewUi below with the
		    	// setting_club_list entry at the same index.
		    	mBtnClubType.setText(_clubType[mSelectClub]);
		    	mFileClubType = _clubType[mFileClubTypePosition];
		    	
		    	// The database key changes with the club, so its saved tempo and csfa must be
		    	// reloaded before the labels are refreshed.
		    	mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);
		    	
	            initTempoCsfaData();
	            
	            setTempoAndCsfaVal();
	            
				mClubTypeDialog.dismiss();
				
		        // Re-runs the full view setup so the club label and switches match the new club;
		        // the detail rows keep their state, because their listeners and selection are not
		        // touched again.
		        setEditViewUi();
			}
		});

   		// A tap only moves the highlight; notifyDataSetChanged redraws the rows so getView
   		// recolours the old and new choice.
   		mClubTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mSelectClub = position;
				_listAdapter.notifyDataSetChanged();
			}
		});
   		
   		// Scrolls the list so the initial selection is the top row when the dialog is first shown.
   		mClubTypeList.setSelectionFromTop(mSelectClub, 0);
   	}
   	
   	private void showSelectClubDialog() {
    	// A call while the dialog is already up does nothing.
    	if(!mClubTypeDialog.isShowing()){
    		mClubTypeDialog.show();
    	}
    }
   	
   	/**
   	 * Holds a row's text and layout so a recycled row skips the lookups.
   	 */
   	private static class ClubTypeViewHolder {
        public TextView Number = null;
        public RelativeLayout Layout = null;
	}
   	
	/**
	 * One field reused by every getView call; it always refers to the holder of the row currently
	 * being bound.
	 */
	private ClubTypeViewHolder mClubTypeViewHolder = null;
	
   	/**
   	 * Adapter over the club names, which it holds by reference; the highlight comes from the
   	 * fragment's mSelectClub rather than from the adapter.
   	 */
   	private class ClubTypeAdapter extends BaseAdapter {
        private ArrayList<String> items;

        public ClubTypeAdapter(Context context, ArrayList<String> items) {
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
        public View getView(int position, View convertView, ViewGroup parent){
            View view = convertView;
            
            // New rows are inflated and tagged with a holder; recycled rows reuse the holder
            // stored in their tag.
            if (view == null) {
            	mClubTypeViewHolder = new ClubTypeViewHolder();
            	view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_list,null);
            	mClubTypeViewHolder.Number = (TextView) view.findViewById(R.id.layout_dialog_list_text);
            	mClubTypeViewHolder.Layout = (RelativeLayout) view.findViewById(R.id.layout_dialog_list_layout);
            	
            	view.setTag(mClubTypeViewHolder);
            } else {
            	mClubTypeViewHolder = (ClubTypeViewHolder)view.getTag();
            }
            
            // The row text carries its position as a tag.
            mClubTypeViewHolder.Number.setTag(position);
            mClubTypeViewHolder.Number.setText(items.get(position).toString());
            mClubTypeViewHolder.Number.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
            
            // The selected row gets the filled sky-blue background with white text, and every
            // other row the outlined style with hint-coloured text, so recycled rows never keep an
            // old highlight.
            if (position == mSelectClub) {
                mClubTypeViewHolder.Number.setBackgroundResource(R.drawable.common_button_smr_skyblue_inactive);
                mClubTypeViewHolder.Number.setTextColor(getResources().getColor(R.color.white));
    		} else {
                mClubTypeViewHolder.Number.setBackgroundResource(R.drawable.btn_box_skyblue_without_inactive);
                mClubTypeViewHolder.Number.setTextColor(getResources().getColor(R.color.login_hint_text_color));
    		}
            
            return view;
        }
    }
}

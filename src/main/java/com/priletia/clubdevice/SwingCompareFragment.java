/*
 * Shows a screen that compares the user's chosen swing with the pro reference swing for the same
 * club, then starts a motion comparison or returns to the statistics or favorites screen. onCreate
 * reads a SwingCompareRequestData from the arguments and loads the pro tempo/CSFA record and the
 * chosen swing's analysis record through DatabaseUtil. onCreateView inflates and binds the views,
 * and onResume fills them and selects the pro row. The start button, the menu button and back all
 * go through createCompareData, which posts a delayed handler message so createCompareDataDelay
 * builds the first SwingMotionFileObject and asks BaseActivity to navigate. A best-swing path
 * resolves a second swing file locally or downloads it through SwingTalkDataSyncUtil, whose
 * listener chains a record download, then a file download, then goSwingMotion; failures and
 * timeouts show a network error dialog.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.BestSwingListJson;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingHistoryData;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataExListJson;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.object.SwingCompareRequestData;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.ClubTypeUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.GetProSwingPathUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import java.io.File;
import java.util.Date;

/**
 * Hosted by a BaseActivity, which every activity call here casts to; of the IFragment callbacks,
 * only onClickMenuButton and onBackPressed do any work, and both leave the screen through
 * createCompareData(false).
 */
public class SwingCompareFragment<T> extends Fragment implements IFragment {

	/**
	 * Because this field is static, one root view is shared by every instance; onCreateView
	 * replaces it and onDestroy detaches it from its parent and clears it.
	 */
	private static View mRootView = null;
	private static String TAG = "SwingCompareFragment";
	/**
	 * Message code posted by createCompareData, matched in SendMassgeHandler and removed from the
	 * queue in destoryData.
	 */
	private final int START_COMPARE = 0;
	private Bundle mGettingArgs = null;
	private Activity mActivity = null;
	/**
	 * Set from the "swingcompareobject" argument; the load methods, initDataAndUi and
	 * createCompareDataDelay read it directly, so they expect the fragment to have been given that
	 * argument.
	 */
	private SwingCompareRequestData mSwingCompareRequestData = null;
	/**
	 * The mStandared* fields are a snapshot of the request taken in createCompareDataDelay;
	 * goSwingMotion and checkCompareBestSwing later reuse mStandaredFileSortType for the second
	 * swing.
	 */
	private String mStandaredFileUrl = null;
	private String mStandaredFileName = null;
	private String mStandaredFileClubType = null;
	private String mStandaredFileDateDbStyle = null;
	private String mStandaredFileDateUiStyle = null;
	private String mStandaredFileCount = null;
	private String mStandaredFileShotId = null;
	private String mStandaredFileSortType = null;//Club_type info which will go mystatistics
	private String mStandaredFileGripType = null;
	private String mStandaredIsAll = null;
	
	
	private TextView mTextStandard = null;
	private TextView mTextTempo = null;
	private TextView mTextCsfa = null;
	
	private RelativeLayout mTextProswingLayout = null;
	private TextView mTextProswing = null;
	private TextView mTextProswingTempo = null;
	private TextView mTextProswingTempoUnit = null;
	private TextView mTextProswingCsfa = null;
	private TextView mTextProswingCsfaUnit = null;
	private TextView mTextCompareDateTitle = null;
	private TextView mTextCompareDate = null;
	private TextView mBtnTextCompareStart = null;
	private ImageView mBtnProswing = null;
	private ImageView mBtnBs = null;
	
	private RelativeLayout mTextCurrnetLayout = null;
	private TextView mTextCurrent = null;
	private TextView mTextCurrentTempo = null;
	private TextView mTextCurrentTempoUnit = null;
	private TextView mTextCurrentCsfa = null;
	private TextView mTextCurrentCsfaUnit = null;
	
	private String mProswingTempoVal = null;
	private String mProswingCsfaVal = null;
	private String mBsTempoVal = null;
	private String mBsCsfaVal = null;
	
	/**
	 * initDataAndUi only checks this for null to decide whether to show pro values; the numbers
	 * shown come from the asset JSON for the club and grip.
	 */
	private SwingTempoCsfaData mProSwingInfoObj = null;
	/**
	 * Filled by loadDataBestSwing only when a best swing id exists; checkCompareBestSwing reads
	 * its file path, id, date, club, count and grip.
	 */
	private SwingAnalysisHistoryData mBestSwingInfoObj = null;
	private SwingAnalysisHistoryData mCurrentSwingInfoObj = null;
	
	/**
	 * The last requested raw path, swing id and date are kept so the restart callbacks can send
	 * the same download request again.
	 */
	private String mRequestRowFileUrl = null;
	private String mRequestFileSwingId = null;
	private String mRequestFileSwingDate = null;
	
	/**
	 * Built by createCompareDataDelay and passed as the first swing to every
	 * showSwingFragmentWithSwingDataAtStatistics call, so goSwingMotion and checkCompareBestSwing
	 * need that method to have run first.
	 */
	private SwingMotionFileObject mFirstData = null;
	/**
	 * Index of the request's club string in R.array.club_list_save; it stays 0 when the string is
	 * not found.
	 */
	private int mStandardClubTypePosition = 0;
	private Dialog mNetworkErrorDialog =  null;
	private SendMassgeHandler mMsgHandler = null;
	/**
	 * Grip passed when the pro JSON asset is opened; it starts as "R" and is replaced by the
	 * request's grip type in initDataAndUi once pro data exists.
	 */
	private String mUserGrip = "R";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SwingTalkLog.d(TAG, "SwingCompareFragment onActivityCreated");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG, "SwingCompareFragment onCreate");
		// The activity is captured here because every later helper uses mActivity, including the
		// dialog built below.
		mActivity = getActivity();	
		if(mGettingArgs != null) {
			mGettingArgs = null;
		}
		// Records load only when arguments exist; loading them here, before any view exists, lets
		// initDataAndUi in onResume display them.
		mGettingArgs = getArguments();
		if (mGettingArgs != null) {
			initData(mGettingArgs);
			loadDataProSwing();
			loadDataCurrentSwing();
		}
		// The no-argument Handler binds to the looper of the thread running onCreate, so delayed
		// compare work runs on that same thread.
		mMsgHandler = new SendMassgeHandler();
		
		// The error dialog is built once up front so that the failure and timeout callbacks only
		// need to show it.
		makeDisconnectedNetworkDialog();
	}
	
	private void initData(Bundle args) {
		Log.d(TAG, "SwingCompareFragment initData");
		
		if(mSwingCompareRequestData != null) {
			mSwingCompareRequestData = null;
		}
		// A missing key gives null here, and that null is then stored as the request.
		mSwingCompareRequestData = (SwingCompareRequestData)args.getSerializable("swingcompareobject");
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment onCreateView");
		
		if(mRootView != null) {
			mRootView = null;
		}
		
		// attachToRoot is false, so the fragment manager attaches the returned view to the
		// container.
		mRootView = inflater.inflate(R.layout.layout_swingcompare_view, container, false);
		// initUi must run first, because initFont and initListener dereference the views it binds.
		initUi();
		initFont();
		initListener();
		
		return mRootView;
	}
	
	private void initUi() {
		SwingTalkLog.d(TAG, "SwingCompareFragment initUi");
		// Every lookup goes through the static root view, so this must follow the inflate in
		// onCreateView.
		mTextStandard = (TextView)mRootView.findViewById(R.id.text_swingcompare_title_standard_title);
		mTextTempo = (TextView)mRootView.findViewById(R.id.text_swingcompare_title_tempo_title);
		mTextCsfa = (TextView)mRootView.findViewById(R.id.text_swingcompare_title_csfa_title);
		mTextProswingLayout = (RelativeLayout)mRootView.findViewById(R.id.text_swingcompare_proswing_layout);
		mTextProswing = (TextView)mRootView.findViewById(R.id.text_swingcompare_proswing_title);
		mTextProswingTempo = (TextView)mRootView.findViewById(R.id.text_swingcompare_title_tempo_val);
		mTextProswingTempoUnit = (TextView)mRootView.findViewById(R.id.text_swingcompare_title_tempo_mph);
		mTextProswingCsfa = (TextView)mRootView.findViewById(R.id.text_swingcompare_title_csfa_val);
		mTextProswingCsfaUnit = (TextView)mRootView.findViewById(R.id.text_swingcompare_title_csfa_mph);
		mTextCompareDateTitle = (TextView)mRootView.findViewById(R.id.text_swingcompare_data_date_title);
		mTextCompareDate = (TextView)mRootView.findViewById(R.id.text_swingcompare_data_date_val);
		mTextCurrnetLayout = (RelativeLayout)mRootView.findViewById(R.id.text_swingcompare_current_layout);
		mTextCurrent = (TextView)mRootView.findViewById(R.id.text_swingcompare_current_title);
		mTextCurrentTempo = (TextView)mRootView.findViewById(R.id.text_swingcompare_current_title_tempo_val);
		mTextCurrentTempoUnit = (TextView)mRootView.findViewById(R.id.text_swingcompare_current_title_tempo_mph);
		mTextCurrentCsfa = (TextView)mRootView.findViewById(R.id.text_swingcompare_current_title_csfa_val);
		mTextCurrentCsfaUnit = (TextView)mRootView.findViewById(R.id.text_swingcompare_current_title_csfa_mph);
		mBtnTextCompareStart = (TextView)mRootView.findViewById(R.id.btn_text_swingcompare_start);
		mBtnProswing = (ImageView)mRootView.findViewById(R.id.text_swingcompare_proswing_check_btn);
	}
	
	private void initFont() {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment initFont");
		
		
		// Labels and values get the M typeface; only the start button gets the R typeface.
		mTextStandard.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextTempo.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCsfa.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextProswing.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextProswingTempo.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextProswingTempoUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextProswingCsfa.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextProswingCsfaUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCompareDateTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCompareDate.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCurrent.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCurrentTempo.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCurrentTempoUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCurrentCsfa.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextCurrentCsfaUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mBtnTextCompareStart.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
	}

	private void initListener() {
		SwingTalkLog.d(TAG, "SwingCompareFragment initListener");
		// Both click targets share ClickListen, which switches on the view id.
		mBtnTextCompareStart.setOnClickListener(ClickListen);
		mTextProswingLayout.setOnClickListener(ClickListen);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SwingTalkLog.d(TAG, "SwingCompareFragment onResume");
		// This runs on every resume, so the refresh listener and title bar are registered again
		// and the text is refreshed each time the fragment comes back into view.
		initDataAndUi();
		setInitSwitchUi();
	}
	
	private void setInitSwitchUi() {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment setInitUi");
		
		// The request standard "swingcomparepro", a null standard and a missing request all select
		// the pro row.
		if(mSwingCompareRequestData != null) {
			String _compareWhat = mSwingCompareRequestData.getmStandard();
			if(_compareWhat != null) {
				if(_compareWhat.equals("swingcomparepro")) {
					switchProOrBs(true, false);
				}
				else if(_compareWhat.equals("swingcomparepro")) {
					switchProOrBs(false, false);
				}
			}
			else {
				switchProOrBs(true, false);
			}
		}
		else {
			switchProOrBs(true, false);
		}
	}
	
	private View.OnClickListener ClickListen = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			SwingTalkLog.d(TAG, "SwingCompareFragment ClickListen v.getId() "+v.getId());
			
			// Tapping the pro row only re-selects it; tapping the start button begins the motion
			// comparison with a progress dialog.
			switch(v.getId()) {
			case R.id.text_swingcompare_proswing_layout :
				switchProOrBs(true, false);
				break;
				
			case R.id.btn_text_swingcompare_start :
				createCompareData(true);
				break;
			}
		}
	};
	
	private void loadDataProSwing() {
		SwingTalkLog.d(TAG, "SwingCompareFragment loadDataProSwing");
		//clubtype
		String _clubType = mSwingCompareRequestData.getmClubType();
		SwingTalkLog.d(TAG,"SwingCompareFragment loadDataProSwing clubtype: "+_clubType);
		//tempo/face
		if(mProSwingInfoObj != null) {
			mProSwingInfoObj = null;
		}
		mProSwingInfoObj = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(_clubType);
	}
	
	private void loadDataBestSwing() {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment loadDataBestSwing");
		
		// Best-swing history is keyed by club index rather than by string, so the string is first
		// mapped to its position.
		String _clubType = mSwingCompareRequestData.getmClubType();//DB String
		SwingTalkLog.d(TAG,"SwingCompareFragment loadDataBestSwing clubtype: "+_clubType);
		
		//Best Swing
		//convert string to int
		String[] _clubList = getResources().getStringArray(R.array.club_list_save);
		// When no entry matches, the index stays 0, so an unknown club is treated as the first
		// club in the list.
		int _clubTypePostion = 0;
		// For example, if the club string equals the third entry of club_list_save, the loop stops
		// with index 2.
		for(int i = 0; i < _clubList.length; i++) {
			if(_clubType.equals(_clubList[i])) {
				_clubTypePostion = i;
				break;
			}
		}
		SwingTalkLog.d(TAG,"SwingCompareFragment loadDataBestSwing _clubTypePostion: "+_clubTypePostion);
		String _bestSwingId = DatabaseUtil.getInstance(mActivity).getSwingIdBestSwingHistoryDb(_clubTypePostion);
		SwingTalkLog.d(TAG,"SwingCompareFragment loadDataBestSwing _bestSwingId: "+_bestSwingId);
		// A null id, the literal text "null" and an empty string all mean there is no best swing;
		// in that case mBestSwingInfoObj keeps its previous value.
		if(_bestSwingId != null && !_bestSwingId.equals("null") && !_bestSwingId.equals("")) {
			SwingTalkLog.d(TAG,"SwingCompareFragment loadDataBestSwing _bestSwingId: "+_bestSwingId);
			if(mBestSwingInfoObj != null) {
				mBestSwingInfoObj = null;
			}
			mBestSwingInfoObj = DatabaseUtil.getInstance(mActivity).getSwingAnalysisDbUsingSwingId(_bestSwingId);
		}
		else {
			SwingTalkLog.d(TAG,"SwingCompareFragment loadDataBestSwing _bestSwingId: NULL");
		}
	}
	
	private void loadDataCurrentSwing() {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment loadDataCurrentSwing");
		
		// The current swing is looked up by the request's shot id, so the same id drives both this
		// record and mFirstData.
		String _swingId = mSwingCompareRequestData.getmDataShotId();
		SwingTalkLog.d(TAG,"SwingCompareFragment loadDataCurrentSwing _swingId: "+_swingId);
		
		if(mCurrentSwingInfoObj != null) {
			mCurrentSwingInfoObj = null;
		}
		mCurrentSwingInfoObj = DatabaseUtil.getInstance(mActivity).getSwingAnalysisDbUsingSwingId(_swingId);
	}
	
	private void initDataAndUi() {
		SwingTalkLog.d(TAG, "SwingDetailFragment initDataAndUi");
		if(mActivity != null) {
			((BaseActivity)mActivity).setOnBaseActivitySwingCompareRefreshListener(SwingCompareRefreshListener);
			((BaseActivity)mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_SWING_COMPARE.getTitleRes()),12);			
		}
		
		
		// If no pro record exists for the club, the pro values show dashes; otherwise they are
		// read from the JSON asset and not from this record.
		if (mProSwingInfoObj  != null) {
			String[] _clubList = getResources().getStringArray(R.array.club_list_save);
			int club = 0;
			mUserGrip = mSwingCompareRequestData.getGripType();
			
			// The same string-to-index search as loadDataBestSwing, again falling back to index 0
			// when nothing matches.
			String clubType=mSwingCompareRequestData.getmClubType();//DB String
			
			
			for(int i = 0; i < _clubList.length; i++) {
				if(_clubList[i].equals(clubType)) {
					club = i;
					break;
				}
			}
			
			// The asset path comes from the club index, and the grip picks the variant when the
			// JSON is opened.
			String _comparefilename = GetProSwingPathUtil.getInstance(getActivity()).getGuideFileUrlUsingProClubPostion(club);
			
			SwingResultJson mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGsonInAsset(getActivity
					(), null, _comparefilename , mUserGrip);

			// With "%.1f" a tempo ratio of 3.04 shows as "3.0"; String.format uses the default
			// locale, so some locales show a decimal comma.
			mTextProswingTempo.setText(String.format("%.1f", mSwingCompareDataResult.getEtc_data().getTempoRatio() ));
			// The club speed in MPH is converted to the user's speed unit by SwingUnitsUtil.
			mTextProswingCsfa.setText(SwingUnitsUtil.getInstance(mActivity).getProswingSpeed(mSwingCompareDataResult.getEtc_data().getClubSpeedMPH()));
		}
		else {
			mTextProswingTempo.setText("-");
			mTextProswingCsfa.setText("-");
			mTextProswingTempoUnit.setText("-");
			mTextProswingCsfaUnit.setText("-");
		}
		// This runs in both branches, so the CSFA unit always shows the configured speed unit and
		// replaces the dash set above.
		mTextProswingCsfaUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
		
		if(mCurrentSwingInfoObj != null) {
			// The date uses the full DB-to-UI conversion, and the count gets a "# " prefix, so a
			// count of "5" shows as "# 5".
			mTextCompareDate.setText(CalendarUtil.getInstance().exchangeFullDbDateToUiDate(mCurrentSwingInfoObj.getmSwingDate()));
			mTextCurrent.setText("# "+mCurrentSwingInfoObj.getmTodayCount());
			mTextCurrentTempo.setText(String.format("%.1f", mCurrentSwingInfoObj.getmTempo()));
			mTextCurrentCsfa.setText(SwingUnitsUtil.getInstance(mActivity).getConfiguredSpeed(mCurrentSwingInfoObj.getmClubSpeedOrFaceAngle()));
		}
		else {
			mTextCompareDate.setText("-");
			mTextCurrent.setText("-");
			mTextCurrentTempo.setText("-");
			mTextCurrentCsfa.setText("-");
			// With no current swing, the tempo unit label and the CSFA value view are hidden
			// instead of showing dashes.
			mTextCurrentTempoUnit.setVisibility(View.GONE);
			mTextCurrentCsfa.setVisibility(View.GONE);
		}
		mTextCurrentCsfaUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
	}


	private void makeDisconnectedNetworkDialog() {
		SwingTalkLog.d(TAG, "LoginActivity makeDisconnectedNetworkDialog");
		// The dialog is shown by failGetSwingAnalysisData, failGetSwingAnalysisDbData and
		// occurTimeOut.
		mNetworkErrorDialog = new Dialog(mActivity);
		mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touches outside the dialog do not close it, so the OK button is the way to dismiss it
		// along with any progress dialog.
		mNetworkErrorDialog.setCanceledOnTouchOutside(false);
		mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
		mNetworkErrorDialog.setTitle("");
		TextView _textview = (TextView)mNetworkErrorDialog.findViewById(R.id.dialog_network_textview);
		_textview.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		TextView _btnOk = (TextView)mNetworkErrorDialog.findViewById(R.id.dialog_network_ok);
		_btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		_btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog is dismissed before the error dialog, so neither stays on
				// screen after OK.
				if (mNetworkErrorDialog.isShowing()) {					
					if (mActivity != null) {
						((BaseActivity) mActivity).dismissProgressDialog();
					}
					mNetworkErrorDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * When BaseActivity asks the compare fragment to hide, this fragment has the activity refresh
	 * the title bar with its original arguments.
	 */
	private BaseActivity.BaseActivitySwingCompareRefreshListener SwingCompareRefreshListener = new BaseActivity.BaseActivitySwingCompareRefreshListener() {
        @Override
        public void hideSwingCompareFrag() {
        	removeSwingCompareFrag();       	
        }
	};
	
	private void removeSwingCompareFrag() {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment removeSwingCompareFrag");
		
		if (mActivity != null) {
			((BaseActivity) mActivity).refreshSwingCompareTitleBar(mGettingArgs);
		}
	}
	
	/**
	 * true comes from the start button and leads to the motion comparison; false comes from back
	 * or the menu button and leads to favorites or statistics.
	 */
	private void createCompareData(boolean isStartingCompare) {
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareData isStartingCompare: "+isStartingCompare);
		
		if(isStartingCompare) {
			
			// The progress dialog is shown only when a comparison is starting; later navigation or
			// the error callbacks dismiss it.
			if(mActivity != null) ((BaseActivity) mActivity).showProgressDialog();

		}
		Message msg = new Message();
		msg.what = START_COMPARE;
		msg.obj = isStartingCompare;
		// The work runs 300 ms later on the handler, after the current click or back event has
		// returned, so the progress dialog shown above is already on screen.
		mMsgHandler.sendMessageDelayed(msg, 300);
	}
	
	/**
	 * Copies the request into the mStandared* fields, builds mFirstData, and then navigates
	 * according to isStartingCompare.
	 */
	private void createCompareDataDelay(boolean isStartingCompare) {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay isStartingCompare: "+isStartingCompare);
		
		//getSwingData
		mStandaredFileUrl = mSwingCompareRequestData.getmSwingFileUrl();
		mStandaredFileName = mSwingCompareRequestData.getmSwingFileName();
		mStandaredFileClubType = mSwingCompareRequestData.getmClubType();
		mStandaredFileDateDbStyle = mSwingCompareRequestData.getmDate();
		// The UI-style date is only used for the statistics bundle and the logs; mFirstData keeps
		// the DB-style date.
		mStandaredFileDateUiStyle = CalendarUtil.getInstance().exchangeDbDateToUiDate(mStandaredFileDateDbStyle);
		mStandaredFileCount = mSwingCompareRequestData.getmSwingCount();
		mStandaredFileShotId = mSwingCompareRequestData.getmDataShotId();
		mStandaredFileSortType= mSwingCompareRequestData.getmDataSortType();
		mStandaredFileGripType = mSwingCompareRequestData.getGripType();
		mStandaredIsAll = mSwingCompareRequestData.getIsAll();
		
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileUrl "+mStandaredFileUrl);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileName "+mStandaredFileName);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileClubType "+mStandaredFileClubType);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileDateDBStyle "+mStandaredFileDateDbStyle);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileDateUiStyle "+mStandaredFileDateUiStyle);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileCount "+mStandaredFileCount);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileShotId "+mStandaredFileShotId);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileSortType "+mStandaredFileSortType);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileGripType "+mStandaredFileGripType);

		
		//1st SwingMotionFileObject
		mStandardClubTypePosition = 0;
		String[] _clubTypeList = mActivity.getResources().getStringArray(R.array.club_list_save);
		for(int i = 0; i < _clubTypeList.length; i++) {
			if(_clubTypeList[i].equals(mStandaredFileClubType)) {
				mStandardClubTypePosition = i;
				break;
			}
		}
		// The first swing is built from the request's file URL and file name.
		mFirstData = new SwingMotionFileObject<>(mStandaredFileUrl, mStandaredFileName);
		mFirstData.setClubType(mStandardClubTypePosition);
		mFirstData.setDate(mStandaredFileDateDbStyle);
		mFirstData.setCount(mStandaredFileCount);
		mFirstData.setShotId(mStandaredFileShotId);
		mFirstData.setSortType(mStandaredFileSortType);
		mFirstData.setNextprevType(true);
		mFirstData.setGripType(mStandaredFileGripType);
		// Any value other than "true" is stored as "false"; equals is called on the request's
		// isAll value, so it has to be non-null.
		if (mStandaredIsAll.equals("true")) mFirstData.setIsAll("true");
		else mFirstData.setIsAll("false");
		boolean _isProSwing = true;
		// _isProSwing is true on every path; the pro row's selected state, set by setInitSwitchUi
		// in onResume, decides whether mFirstData is marked comparable.
		if(mTextProswingLayout.isSelected()) {
			_isProSwing = true;
			//setCheckPro
			mFirstData.setCompareAble(true);
		}
		
		
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay _clubTypePosition "+mStandardClubTypePosition);
		SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay isStartingCompare "+isStartingCompare);
		
		

		if (isStartingCompare) {
			// The stored value tells later screens that they were reached from the compare result
			// flow.
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "swingcompareresult");		
			SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay _isProSwing " + _isProSwing);
			if(_isProSwing) {
				if(mActivity != null) {
					SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandardClubTypePosition "+mStandardClubTypePosition);
					((BaseActivity)mActivity).showSwingFragmentWithSwingDataAtStatistics(mFirstData, null, mStandardClubTypePosition);
				}
			}
		}
		else {
			Bundle _Bundle = new Bundle();			
			SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileDateUiStyle "+mStandaredFileDateUiStyle);
			SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileDateDbStyle "
					+ mStandaredFileDateDbStyle);
			SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileSortType "
					+ mStandaredFileSortType);
			SwingTalkLog.d(TAG, "SwingCompareFragment createCompareDataDelay mStandaredFileShotId "
					+ mStandaredFileShotId);
			// These keys pass the swing's date in both formats, its sort type, shot id and isAll
			// value back to the statistics or favorites screen.
			_Bundle.putString("mystatistics_extra_date", mStandaredFileDateDbStyle);
			_Bundle.putString("mystatistics_extra_date_uistyle", mStandaredFileDateUiStyle);
			_Bundle.putString("mystatistics_extra_club", mStandaredFileSortType);
			_Bundle.putString("mystatistics_extra_shotid", mStandaredFileShotId);
			_Bundle.putString("mystatistics_extra_isall", mStandaredIsAll);
					
			
			if(mActivity != null) {
				
				// A stored "true" sends the user back to favorites, and anything else to
				// statistics; get must return non-null because equals is called on it.
				if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
					((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_FAVORITE, _Bundle);
				}
				else {
					((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_MYSTATISTICS, _Bundle);									
				}
				// The flag is reset, so a later return goes to statistics unless it is set to
				// "true" again.
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
			}
		}
	}

	private void checkCompareBestSwing() {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing");
		
		// Reads the path, id and date from mBestSwingInfoObj, so loadDataBestSwing must have found
		// a best swing first.
		mRequestRowFileUrl = mBestSwingInfoObj.getmRowFile();
		mRequestFileSwingId = mBestSwingInfoObj.getmSwingId();
		mRequestFileSwingDate = mBestSwingInfoObj.getmSwingDate();

		SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing mRequestRowFileUrl "+mRequestRowFileUrl);
		SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing mRequestFileSwingId "+mRequestFileSwingId);

		
		String[] _fileInfo;
		String _fileUrl = null;
		String _fileName;
		// A path like "dir^_name.dat" splits into the URL "dir" and the file name "name.dat".
		if (mRequestRowFileUrl.contains("^_")) {
			_fileInfo = mRequestRowFileUrl.split("\\^_");
			_fileUrl = _fileInfo[0];
			_fileName = _fileInfo[1];
		}
		else {
			// Otherwise the name is the last "/" segment, and the URL joins the segments before
			// the last two without separators, so "a/b/c/d.dat" gives the URL "ab" and the name
			// "d.dat".
			_fileInfo = mRequestRowFileUrl.split("\\/");
			for (int i = 0; i < _fileInfo.length - 2; i++) {
				
				if (_fileUrl == null) {
					_fileUrl = "";
				}
				_fileUrl += _fileInfo[i];
			}
			_fileName = _fileInfo[_fileInfo.length - 1];
		}
		SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileInfo "+_fileInfo);
		SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileUrl "+_fileUrl);
		SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileName "+_fileName);

		
		String _fileClubTypeString = mBestSwingInfoObj.getmClub();
		// The club DB string becomes the int club type that SwingMotionFileObject expects.
		int _fileClubType = ClubTypeUtil.getInstance(mActivity).switchSaveClubTypeDBStringToInt(_fileClubTypeString);
		
		// A null path or the literal "null" skips every branch below, leaving any progress dialog
		// on screen.
		if (mRequestRowFileUrl != null && !mRequestRowFileUrl.equals("null") ) {
			
		// Only a path containing "/swinganalysis/" is checked as a local file; any other path goes
		// straight to a file download.
		if(mRequestRowFileUrl.contains("/swinganalysis/")) {
			File file = new File(mRequestRowFileUrl);
			if (file.exists()) {
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing - Go SwingAnalysis Motion ");
			
				// Only the text before the first space of the stored swing date is kept as the DB
				// date.
				String[] _fileDbDate = mBestSwingInfoObj.getmSwingDate().split("\\ ");
				String _fileDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(_fileDbDate[0]);
				String _fileCount = mBestSwingInfoObj.getmTodayCount();
				String _fileShotId = mBestSwingInfoObj.getmSwingId();
				String _fileGripType = mBestSwingInfoObj.getmGripType();

				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing Item_fileUrl  " + _fileUrl);
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing Item_fileName " + _fileName);
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileDbDate " + _fileDbDate[0]);
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileDate " + _fileDate);
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileClubType " + _fileClubType);
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileCount " + _fileCount);
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileShotId " + _fileShotId);
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing _fileGripType " + _fileGripType);
			
			
			// The second swing carries the best swing's club, date, count, id and grip, while the
			// sort type comes from the first swing.
			SwingMotionFileObject _secondData = new SwingMotionFileObject<>(_fileUrl, _fileName);
			_secondData.setClubType(_fileClubType);
			_secondData.setDate(_fileDbDate[0]);
			_secondData.setCount(_fileCount);
			_secondData.setShotId(_fileShotId);
			_secondData.setSortType(mStandaredFileSortType);
			_secondData.setGripType(_fileGripType);

			if(mActivity != null) {
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing mStandardClubTypePosition "+mStandardClubTypePosition);
				((BaseActivity)mActivity).showSwingFragmentWithSwingDataAtStatistics(mFirstData, _secondData, mStandardClubTypePosition);
			}
			
			}
			else {
				// When the local file is missing, the analysis record is fetched first; its
				// success callback then requests the file.
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing File is Not Exist - Go ServerDown ");
				requestGettingSwingAnalysisDbData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileSwingDate);
			}

		}
		else {
				SwingTalkLog.d(TAG, "SwingCompareFragment checkCompareBestSwing File ServerDown ");
				requestGettingSwingAnalysisData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileSwingDate);
		}
		}
	}
	

	private void requestGettingSwingAnalysisDbData(String url, String swingId, String swingdate) {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment requestGettingSwingAnalysisDbData ");
        // The listener is registered before each request, so the results of both requests reach
        // SwingTalkDataSyncListen.
        SwingTalkDataSyncUtil.getInstance(mActivity).setOnSwingTalkInitUtilListeners(SwingTalkDataSyncListen);
        SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisDbData(url, swingId, swingdate);		
	}
	
	private void requestGettingSwingAnalysisData(String url, String swingId, String swingdate) {
		
		SwingTalkLog.d(TAG, "SwingCompareFragment requestGettingSwingAnalysisData ");
        // On success this calls successGetSwingAnalysisData, which builds the second swing from
        // the downloaded path.
        SwingTalkDataSyncUtil.getInstance(mActivity).setOnSwingTalkInitUtilListeners(SwingTalkDataSyncListen);
        SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisData(url, swingId, swingdate);		
	}	
	
    /**
     * Only the swing-analysis file and record callbacks and occurTimeOut act here; the rest are
     * empty or only log.
     */
    private SwingTalkDataSyncUtil.SwingTalkDataSyncUtilListeners SwingTalkDataSyncListen = new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilListeners() {

		@Override
		public <E extends SwingHistoryData> void successSendingSwingData(E _swingData) {
			
		}

		@Override
		public void failSendingSwingData() {
			
		}

		@Override
		public void restartSendingSwingData() {
			
		}

		@Override
		public void successCheckingSwingDataSync(Date singleUpdateTime, Date exUpdateTime, String lastUpdateTime) {
			
		}

		@Override
		public void failCheckingSwingDataSync() {
			
		}

		@Override
		public void restartCheckingSwingDataSync() {
			
		}

		@Override
		public void successGetSingleSwingData(
				SwingTalkDownloadSwingDataSingleListJson _downloadData,
				SwingDataDownParamObject downLoadStartParma) {
			SwingTalkLog.d(TAG, "SwingCompareFragment successGetSingleSwingData");
		}

		@Override
		public void failGetSingleSwingData() {
			
		}

		@Override
		public void restartGetSingleSwingData(SwingDataDownParamObject downLoadStartParma) {
			
		}

		@Override
		public void successGetExSwingData(
				SwingTalkDownloadSwingDataExListJson _downloadData,
				SwingDataDownParamObject downLoadStartParma) {
			SwingTalkLog.d(TAG, "SwingCompareFragment successGetExSwingData");
		}

		@Override
		public void failGetExSwingData() {
			
		}

		@Override
		public void restartGetExSwingData(SwingDataDownParamObject downLoadStartParma) {
			
		}

		@Override
		public void successFinishGetSingleSwingData(
				SwingTalkDownloadSwingDataSingleListJson _downloadData,
				SwingDataDownParamObject downLoadStartParma) {
			SwingTalkLog.d(TAG, "SwingCompareFragment successFinishGetSingleSwingData");
		}

		@Override
		public void successFinishGetExSwingData(
				SwingTalkDownloadSwingDataExListJson _downloadData,
				SwingDataDownParamObject downLoadStartParma) {
			SwingTalkLog.d(TAG, "SwingCompareFragment successFinishGetExSwingData");
		}

		@Override
		public void successGettingBestSwingSync(BestSwingListJson _bestSwingList) {
			
		}

		@Override
		public void failGetBestSwingSync() {
			
		}

		@Override
		public void restartGettingBestSwingSync() {
			
		}

		@Override
		public void successGetSwingAnalysisData(String _path, String _swingId, String  swingdate) {
			SwingTalkLog.d(TAG, "SwingCompareFragment successGetSwingAnalysisData  file DownLoad OK");
			SwingTalkLog.d(TAG, "SwingCompareFragment restartGetSwingAnalysisData  _path "+_path+" _swingId "+_swingId);
			// The downloaded path replaces the stored raw path before the comparison opens.
			getSwingDataForServerDownFile(_path, _swingId, swingdate);
			
		}

		@Override
		public void failGetSwingAnalysisData() {
			SwingTalkLog.d(TAG, "SwingCompareFragment failGetSwingAnalysisData");
			// A failed file download dismisses the progress and shows the network error dialog,
			// unless it is already showing.
			if(mActivity != null) {
				((BaseActivity) mActivity).dismissProgressDialog();
			}
			if (!mNetworkErrorDialog.isShowing()) mNetworkErrorDialog.show();
			
		}

		@Override
		public void restartGetSwingAnalysisData() {
			SwingTalkLog.d(TAG, "SwingCompareFragment restartGetSwingAnalysisData");
			SwingTalkLog.d(TAG, "SwingCompareFragment restartGetSwingAnalysisData  mRequestRowFileUrl "+mRequestRowFileUrl+" mRequestFileSwingId "+mRequestFileSwingId);
			// A retry resends the stored original path, not a path taken from a downloaded record.
			requestGettingSwingAnalysisData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileSwingDate);
		}

		@Override
		public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad downloadDBData, String _swingId, String  swingdate) {
			SwingTalkLog.d(TAG, "SwingCompareFragment successGetSwingAnalysisDbData  file Db Data DownLoad OK");
			SwingTalkLog.d(TAG, "SwingCompareFragment successGetSwingAnalysisDbData  downloadDBData.getData_path() "+downloadDBData.getData_path()+" _swingId "+_swingId);
			// The record's data path becomes the request for the file download, which completes
			// the record-then-file chain.
			requestGettingSwingAnalysisData(downloadDBData.getData_path(), _swingId, swingdate);			
		}

		@Override
		public void failGetSwingAnalysisDbData() {
			SwingTalkLog.d(TAG, "SwingCompareFragment failGetSwingAnalysisDbData");
			if(mActivity != null) {
				((BaseActivity) mActivity).dismissProgressDialog();
			}
			if (!mNetworkErrorDialog.isShowing()) mNetworkErrorDialog.show();
			
		}

		@Override
		public void restartGetSwingAnalysisDbData() {
			SwingTalkLog.d(TAG, "SwingCompareFragment restartGetSwingAnalysisDbData");
			SwingTalkLog.d(TAG, "SwingCompareFragment restartGetSwingAnalysisDbData  mRequestRowFileUrl "+mRequestRowFileUrl+" mRequestFileSwingId "+mRequestFileSwingId);
			// The retry uses the same stored path, id and date as the first record request.
			requestGettingSwingAnalysisDbData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileSwingDate);
		}

		@Override
		public void successSendingBestSwing() {
			
		}

		@Override
		public void failSendingBestSwing() {
			
		}

		@Override
		public void restartSendingBestSwing() {
			
		}

		@Override
		public void successSendingLikeSwing() {
			
		}

		@Override
		public void failSendingLikeSwing() {
			
		}

		@Override
		public void restartSendingLikeSwing() {
			
		}

		@Override
		public void occurTimeOut() {
			SwingTalkLog.d(TAG, "SwingCompareFragment occurTimeOut");
			// A timeout is handled like a failed download: the progress is dismissed and the error
			// dialog is shown once.
			if(mActivity != null) {
				((BaseActivity) mActivity).dismissProgressDialog();
			}
			if (!mNetworkErrorDialog.isShowing()) mNetworkErrorDialog.show();
			
		}
		
	};
	
    private void getSwingDataForServerDownFile(String path, String swingId, String swingdate) {
    	
    	SwingTalkLog.d(TAG, "SwingCompareFragment getSwingDataForServerDownFile ");
    	
    	// This updates the stored raw file URL for the swing to the downloaded path and returns
    	// the updated record, whose club gives the second swing's club type.
    	SwingAnalysisHistoryData _swingAlaysisHistoryData = DatabaseUtil.getInstance(mActivity).changeRowDataUrlSwingAnalysisDb(path, swingId);
    	
		String _fileClubTypeString = _swingAlaysisHistoryData.getmClub();
		int _fileClubType = ClubTypeUtil.getInstance(mActivity).switchSaveClubTypeDBStringToInt(_fileClubTypeString);

		SwingTalkLog.d(TAG, "SwingCompareFragment getSwingDataForServerDownFile url "+_swingAlaysisHistoryData.getmRowFile());
		SwingTalkLog.d(TAG, "SwingCompareFragment getSwingDataForServerDownFile _fileClubTypeString "+_fileClubTypeString);
		SwingTalkLog.d(TAG, "SwingCompareFragment getSwingDataForServerDownFile _fileClubType "+_fileClubType);
		
		String _rowFileUrl = path;
		String _fileUrl = null;
		String _fileName = null;
		// The URL and name are passed as null, because goSwingMotion derives them from the raw
		// path.
		goSwingMotion(_rowFileUrl, _fileUrl, _fileName, _fileClubType, _swingAlaysisHistoryData);
	}	
    
    private void goSwingMotion(String _rowFileUrl, String _fileUrl, String _fileName, int _fileClubType, SwingAnalysisHistoryData _swingAnalysisHsitoryData) {
    	
		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion ");
		
		// The path has to contain "^_", because element 1 is read; "dir^_name.dat" gives the URL
		// "dir" and the name "name.dat".
		String[] _fileInfo = _rowFileUrl.split("\\^_");
		String itemFileUrl = _fileInfo[0];
		String itemFileName = _fileInfo[1];
		String[] _fileDbDate = _swingAnalysisHsitoryData.getmSwingDate().split("\\ ");
		String _fileDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(_fileDbDate[0]);
		String _fileCount = _swingAnalysisHsitoryData.getmTodayCount();
		String _fileShotId = _swingAnalysisHsitoryData.getmSwingId();

		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion Item_fileUrl  " + itemFileUrl);
		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion Item_fileName " + itemFileName);
		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion _fileDbDate " + _fileDbDate[0]);
		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion _fileDate " + _fileDate);
		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion _fileClubType " + _fileClubType);
		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion _fileCount " + _fileCount);
		SwingTalkLog.d(TAG, "SwingCompareFragment goSwingMotion _fileShotId " + _fileShotId);

		
		// Unlike the local-file branch in checkCompareBestSwing, this sets the next/prev type and
		// leaves the grip type unset on the second swing.
		SwingMotionFileObject _secondData = new SwingMotionFileObject<>(itemFileUrl, itemFileName);
		_secondData.setClubType(_fileClubType);
		_secondData.setDate(_fileDbDate[0]);
		_secondData.setCount(_fileCount);
		_secondData.setShotId(_fileShotId);
		_secondData.setSortType(mStandaredFileSortType);
		_secondData.setNextprevType(true);
		
		if(mActivity != null) ((BaseActivity)mActivity).showSwingFragmentWithSwingDataAtStatistics(mFirstData, _secondData, mStandardClubTypePosition);
    }
		
	/**
	 * Handles only START_COMPARE, unboxing the Boolean carried in msg.obj before calling
	 * createCompareDataDelay.
	 */
	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case START_COMPARE : {
				boolean isComparStart = (Boolean)msg.obj;
				createCompareDataDelay(isComparStart);
				break;
			}
			}
		}
	}
		
	@Override
	public void onDestroy() {
		SwingTalkLog.d(TAG, "SwingCompareFragment onDestroy");
		// Dismissing here keeps a progress dialog shown by createCompareData from staying on
		// screen after the fragment is gone.
		if (mActivity != null) {
			((BaseActivity) mActivity).dismissProgressDialog();
		}
		destoryView();
		// destoryData removes any pending START_COMPARE, so a delayed compare cannot run after the
		// fragment has been destroyed.
		destoryData();	
		if(mRootView != null) {
		// The shared root view is detached from its parent before it is cleared.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if(parent != null) {
			parent.removeView(mRootView);
		}
		}
		mRootView = null;
		super.onDestroy();
	}
	
	private void destoryView() {
		mTextStandard = null;
		mTextTempo = null;
		mTextCsfa = null;
		mTextProswing = null;
		mTextProswingTempo = null;
		mTextProswingTempoUnit = null;
		mTextProswingCsfa = null;
		mTextProswingCsfaUnit = null;
		mTextCompareDateTitle = null;
		mTextCompareDate = null;
		mBtnTextCompareStart = null;
		mBtnProswing = null;
		mBtnBs = null;
		mTextCurrent = null;
		mTextCurrentTempo = null;
		mTextCurrentTempoUnit = null;
		mTextCurrentCsfa = null;
		mTextCurrentCsfaUnit = null;
		
		// Drawables in both layouts are unbound through RemoveViewUtil, and their children are
		// removed before the references are dropped.
		RemoveViewUtil removeViewUtil = RemoveViewUtil.getInstance();
		
		if (mTextProswingLayout != null) {
			removeViewUtil.unbindDrawables(mTextProswingLayout);
			mTextProswingLayout.removeAllViews();
		}
		
		if (mTextCurrnetLayout != null) {
			removeViewUtil.unbindDrawables(mTextCurrnetLayout);
			mTextCurrnetLayout.removeAllViews();
		}		

		mTextProswingLayout = null;
		mTextCurrnetLayout = null;
		
	}
		
	private void destoryData() {
		// Pending messages must be removed before the handler reference is cleared, because the
		// handler cannot be reached afterwards.
		mMsgHandler.removeMessages(START_COMPARE);
		mMsgHandler = null;
		mFirstData = null;
		mNetworkErrorDialog = null;
		
		mProSwingInfoObj = null;
		mBestSwingInfoObj = null;
		mCurrentSwingInfoObj = null;
		
		mSwingCompareRequestData = null;
		mGettingArgs = null;
	}
	
	/**
	 * Only isPro true has any effect, by selecting the pro row that createCompareDataDelay reads;
	 * isInit is only logged.
	 */
	private void switchProOrBs(boolean isPro, boolean isInit) {
		
		Log.d(TAG, "SwingCompareFragment switchProOrBs isPro "+isPro+" isInit "+isInit);
		
		if (isPro) {
			mTextProswingLayout.setSelected(true);
		}
	}

	@Override
	public void onFragmentResume(boolean isBtnClick) {
		
	}
	/**
	 * The menu button leaves the screen the same way as back, without a progress dialog.
	 */
	@Override
	public void onClickMenuButton(int viewId) {
		SwingTalkLog.d(TAG, "SwingCompareFragment onClickMenuButton");
		createCompareData(false);		
	}
	@Override
	public void onClickTitleButton(int viewId) {
		
	}
	@Override
	public void onClickKeyboardAccAccessoryButton(int viewId) {
		
	}
	@Override
	public boolean onBackPressed() {
		SwingTalkLog.d(TAG, "SwingCompareFragment onBackPressed");
		// Navigation back to favorites or statistics is posted through the handler, and true is
		// returned right away.
		createCompareData(false);
		return true;
	}
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int type,
			String data) {
		
	}
	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int type,
			String data) {
		
	}
	@Override
	public void onDialogSelect(DialogFragment dialog, int type, String select) {
		
	}
	@Override
	public void onFragmentActivityResult(int requestCode, int resultCode,
			Intent data) {
		
	}
	@Override
	public void onRefresh(int buttonIndex) {
		
	}

	/**
	 * dp is scaled by densityDpi/160, so at 480 dpi 10 dp gives 30 px; the int cast truncates, so
	 * 3 dp at 240 dpi (4.5) gives 4.
	 */
	public int convertDpToPixel(float dp){
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	@Override
	public void onTouchTitleButton(int viewId) {
		
	}
}

/*
 * Displays the measurements of one recorded golf swing. The launching Intent's extras name a
 * result JSON file and carry a serialized file object whose club type selects a club name; the
 * file is parsed once in onCreate, and the goal tempo and speed for that club are read from the
 * database each time the screen is filled. A preference string of '0'/'1' characters decides which
 * metric rows are visible, and the rows shown are recorded as string indexes in mCheckedList,
 * which is sent with a button index to DetailViewPageActivity. The order matters: onCreate binds
 * views before setting fonts and loads the JSON, and onResume (or a delayed handler message) then
 * fills every value from it. The extras Bundle is kept in a static field shared with the edit
 * button and the refresh callbacks.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import java.util.Locale;

/**
 * Implements OnClickListener so the thirteen info buttons share one dispatcher, onClick, which
 * turns the pressed button into an index from 0 to 12.
 */
public class SwingDetailActivity extends Activity implements View.OnClickListener {

	private static String TAG = "SwingDetailActivity";

	/**
	 * The only message code the handler reacts to; refreshData posts it and destoryData removes
	 * any pending copy before dropping the handler.
	 */
	private final int REFRESH_SWING_JSON_DATA = 1;

	/**
	 * Location passed to ResultData together with mFileName to open the result JSON; both are read
	 * from the extras in initFileUrlName.
	 */
	private String mFileUrl = null;
	private String mFileName = null;
	/**
	 * Read from the extras and only logged in this class.
	 */
	private String mStartFragment = null;
	/**
	 * Deserialized from the extras; its club type is the source of mFileClubTypePosition.
	 */
	private SwingMotionFileObject mFileData = null;
	/**
	 * Index into R.array.club_list_save; initDataAndUi also compares it with 20 to choose what the
	 * CSFA value shows.
	 */
	private int mFileClubTypePosition = 0;
	/**
	 * Club name picked from R.array.club_list_save, used as the key for the tempo and CSFA
	 * database lookup.
	 */
	private String mFileClubType = null;
	/**
	 * Parsed result file, set by initData and refreshData and read by initDataAndUi; while it is
	 * null, initDataAndUi throws on its first access.
	 */
	private SwingResultJson mSwingResultJson = null;

	/**
	 * Maps each name in R.array.swing_datail_setting to its '0' or '1' character, in the order of
	 * the preference string; rebuilt by settingEditView and cleared in destoryData.
	 */
	private LinkedHashMap<String, String> mDetailViewSettingInSPF = null;

	/**
	 * Only receives the shared typeface.
	 */
	private TextView mTextGuideSwingDisplay = null;
	/**
	 * A TextView used as a button; a tap opens SwingEditActivity with the same extras this screen
	 * was started with.
	 */
	private TextView mBtnEditMeasurement = null;
	// Tempo
	private TextView mTextTempoTitle = null;
	/**
	 * Tempo row: the goal value comes from the database row and the own value from the JSON tempo
	 * ratio.
	 */
	private TextView mTextTempoGoal = null;
	private TextView mTextTempoGoalVal = null;
	private TextView mTextTempoGoalValUnit = null;
	private TextView mTextTempoMyVal = null;
	private TextView mTextTempoMyValUnit = null;

	// CSFA
	private TextView mTextCsfaTitle = null;
	/**
	 * CSFA row: the goal value is the stored speed formatted by SwingUnitsUtil, and both unit
	 * labels get the speed character in onCreate.
	 */
	private TextView mTextCsfaGoal = null;
	private TextView mTextCsfaGoalVal = null;
	private TextView mTextCsfaGoalValUnit = null;
	private TextView mTextCsfaMyVal = null;
	private TextView mTextCsfaMyValUnit = null;
	// ShotData Analysis
	private TextView mTextShotDataAnalTitle = null;
	/**
	 * Column headers for the address and impact values of the loft, lie and shaft lean rows.
	 */
	private TextView mTextShotDataAnalAddress = null;
	private TextView mTextShotDataAnalImpact = null;
	// Loft Angle
	private TextView mTextLoftAngleTitle = null;
	/**
	 * Loft angle row: the address value comes from address_data and the impact value from
	 * impact_data.
	 */
	private TextView mTextLoftAngleAddressVal = null;
	private TextView mTextLoftAngleAddressValUnit = null;
	private TextView mTextLoftAngleImpactVal = null;
	private TextView mTextLoftAngleImpactValUnit = null;
	// Lie Angle
	private TextView mTextLieAngleTitle = null;
	/**
	 * Lie angle row, filled from the same two JSON sections as the loft angle.
	 */
	private TextView mTextLieAngleAddressVal = null;
	private TextView mTextLieAngleAddressValUnit = null;
	private TextView mTextLieAngleImpactVal = null;
	private TextView mTextLieAngleImpactValUnit = null;
	// Shaft Lean
	private TextView mTextShaftLeanTitle = null;
	/**
	 * Shaft lean row, filled from address_data and impact_data.
	 */
	private TextView mTextShaftLeanAddressVal = null;
	private TextView mTextShaftLeanAddressValUnit = null;
	private TextView mTextShaftLeanImpactVal = null;
	private TextView mTextShaftLeanImpactValUnit = null;
	// Cooking Rate
	private TextView mTextCookingRateTitle = null;
	/**
	 * Shows the cocking rate with two decimals, not one like the other rows.
	 */
	private TextView mTextCookingRateVal = null;
	// Face to Address
	private TextView mTextFaceToAddressTitle = null;
	/**
	 * Face-to-address value from impact_data.
	 */
	private TextView mTextFaceToAddressVal = null;
	private TextView mTextFaceToAddressValUnit = null;
	// Face to Path
	private TextView mTextFaceToPathTitle = null;
	/**
	 * Face-to-path value from impact_data.
	 */
	private TextView mTextFaceToPathVal = null;
	private TextView mTextFaceToPathValUnit = null;
	// Club PATH
	private TextView mTextClubPathTitle = null;
	/**
	 * Club path value from impact_data.
	 */
	private TextView mTextClubPathVal = null;
	private TextView mTextClubPathValUnit = null;
	// Attack Angle
	private TextView mTextAttackAngleTitle = null;
	/**
	 * Attack angle value from impact_data.
	 */
	private TextView mTextAttackAngleVal = null;
	private TextView mTextAttackAngleValUnit = null;
	// Swing Plane
	private TextView mTextSwingPlaneTitle = null;
	/**
	 * Swing plane value from club_trajectory_data, as are the two plane angle rows below.
	 */
	private TextView mTextSwingPlaneVal = null;
	private TextView mTextSwingPlaneValUnit = null;
	// Plane Angle Up
	private TextView mTextPlaneAngleUpTitle = null;
	private TextView mTextPlaneAngleUpVal = null;
	private TextView mTextPlaneAngleUpValUnit = null;
	// Plane Angle Down
	private TextView mTextPlaneAngleDownTitle = null;
	private TextView mTextPlaneAngleDownVal = null;
	private TextView mTextPlaneAngleDownValUnit = null;
	// Line
	private View mViewDivider = null;

	/**
	 * Database row for mFileClubType; its tempo and CSFA getters return strings that are parsed
	 * with Double.parseDouble, so a non-numeric string throws NumberFormatException.
	 */
	private SwingTempoCsfaData mSavedSwingTempoCsfaData = null;

	/**
	 * Set to true by refreshData and written into the extras under
	 * "swingresultfiledatarefreshjson"; reset in onDestroy.
	 */
	private boolean isRefresh = false;

	/**
	 * Created in onCreate with the no-argument Handler constructor, so its messages run on the
	 * main thread's looper.
	 */
	private SendMassgeHandler mMsgHandler = null;

	/**
	 * Static, so every instance of this activity sees the same Bundle; it is replaced by
	 * initIntent and by the edit refresh callback and set to null in destoryData.
	 */
	private static Bundle mGettingArgs = null;

	/**
	 * The thirteen info buttons InfoBtn to InfoBtn12, mapped in field order to indexes 0 to 12 in
	 * onClick.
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
	 * Index strings of the rows on screen: always "0" and "1", then pos + 2 for each visible
	 * setting; rebuilt by every setDetailViewUI call.
	 */
	private List<String> mCheckedList = null;

	/** Text title for ActionBar. */
	private TextView titleText = null;
	/** Button for ActionBar. */
	private ImageButton titleLeftBtn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Lifecycle order: initUi must run after setContentView, initFont only dereferences the
		// views initUi found, and initIntent loads the JSON before onResume first calls
		// initDataAndUi.
		super.onCreate(savedInstanceState);
		// The layout has to be inflated before any findViewById call, including those in initUi.
		setContentView(R.layout.fragment_swingdetail);
		// Keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// UI Init
		initUi();
		// Font Init
		initFont();
		// Get Data From Intent
		initIntent();
		// Message Init
		mMsgHandler = new SendMassgeHandler();

		// Looked up here rather than in initUi, after the extras have been read.
		mBtnEditMeasurement = (TextView) findViewById(R.id.btn_swingdeatil_edit);
		mBtnEditMeasurement.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		// Anonymous listener, separate from the activity's onClick, which only handles the info
		// buttons.
		mBtnEditMeasurement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the activity was started without extras the Bundle is null and the tap is
				// ignored.
				if (mGettingArgs != null) {
					Intent editIntent = new Intent(getBaseContext(),
							SwingEditActivity.class);
					// Forwards the same Bundle, so the edit screen receives the same file keys and
					// serialized file object.
					editIntent.putExtras(mGettingArgs);
					startActivity(editIntent);
					// Zero resource ids turn off the transition animation, as on every screen
					// change in this class.
					overridePendingTransition(0, 0);
				}
			}
		});

		// Both CSFA unit labels show the speed character from SwingUnitsUtil, the same object that
		// formats the speeds in initDataAndUi.
		mTextCsfaGoalValUnit
				.setText(SwingUnitsUtil.getInstance(getBaseContext())
						.getSpeedChar());
		mTextCsfaMyValUnit.setText(SwingUnitsUtil
				.getInstance(getBaseContext()).getSpeedChar());
		// View Init
		settingEditView();

		// ActionBar Init
		initActionBar();

		initWidgets();
	}

	/**
	 * Setting Swing Detail View.
	 */
	private void settingEditView() {
		// Reads the per-row visibility preference and records it by setting name.
		SwingTalkLog.d(TAG, "SwingDetailFragment settingDetailView");
		// A new map on every call, so entries from an earlier call never remain.
		mDetailViewSettingInSPF = new LinkedHashMap<String, String>();
		// One character per setting, each '0' or '1', in the same order as
		// R.array.swing_datail_setting.
		String _userSwingDetailSettingSPF = SharedPreferencesUtil
				.get(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY);
		int _userSwingDetailSettingSPFSize = _userSwingDetailSettingSPF
				.length();
		String[] _userSwingDetailName = getResources().getStringArray(
				R.array.swing_datail_setting);
		SwingTalkLog.d(
				TAG,
				"SwingDetailFragment settingDetailView _userSwingDetailSettingSPFSize: "
						+ _userSwingDetailSettingSPFSize);
		// Position i in the preference string is paired with the i-th name; for example a string
		// starting "10" maps the first name to "1" and the second to "0".
		for (int i = 0; i < _userSwingDetailSettingSPFSize; i++) {
			SwingTalkLog.d(TAG, "SwingDetailFragment settingDetailView for: "
					+ i + " :: " + _userSwingDetailName[i] + " :: "
					+ _userSwingDetailSettingSPF.charAt(i));
			// Each character is stored as a one-character string, the same form
			// setDetailViewShowHide compares against.
			mDetailViewSettingInSPF.put(_userSwingDetailName[i],
					Character.toString(_userSwingDetailSettingSPF.charAt(i)));
		}
	}

	/**
	 * Read the file location, file data and club type from the arguments.
	 */
	private void initFileUrlName(Bundle _args) {
		// The caller passes this only a non-null Bundle, since toString is called on it at once.
		SwingTalkLog.d(TAG, "SwingDetailFragment initFileUrlName _args"
				+ _args.toString());
		// String keys used by this screen's launcher; getString returns null when a key is
		// missing.
		mFileUrl = _args.getString("swingresultjsonurlkey");
		mFileName = _args.getString("swingresultjsonnamekey");
		mStartFragment = _args
				.getString("swingresultfragtype");
		// Cast of the serialized file object; if the extra is missing this is null and getClubType
		// throws NullPointerException.
		mFileData = (SwingMotionFileObject) _args
				.getSerializable("swingresultfiledata");
		mFileClubTypePosition = mFileData.getClubType();
		String[] _clubType = getResources()
				.getStringArray(R.array.club_list_save);
		// The club type must be a valid index into club_list_save; a position of 3, for example,
		// picks the fourth entry.
		mFileClubType = _clubType[mFileClubTypePosition];
		SwingTalkLog.d(TAG, "SwingDetailFragment initFileUrlName _args mFileUrl:: " + mFileUrl);
		SwingTalkLog.d(TAG, "SwingDetailFragment initFileUrlName _args mFileName:: " + mFileName);
		SwingTalkLog.d(TAG, "SwingDetailFragment initFileUrlName _args mStartFragment:: " + mStartFragment);
		SwingTalkLog.d(TAG, "SwingDetailFragment initFileUrlName _args mFileClubTypePosition:: " + mFileClubTypePosition);
		SwingTalkLog.d(TAG, "SwingDetailFragment initFileUrlName _args mFileClubType:: " + mFileClubType);
	}

	/**
	 * Load the swing result JSON.
	 */
	private void initData() {
		// Parses the file named by mFileUrl and mFileName through the ResultData singleton,
		// passing this activity as the Context.
		Log.d(TAG, "SwingDetailFragment initData");
		mSwingResultJson = ResultData.getInstance().openResultJsonUsingGson(
				mFileUrl, mFileName, this, null);
		// The log lines dereference the result, so a null return fails here rather than later in
		// initDataAndUi.
		SwingTalkLog
				.d(TAG, "SwingDetailFragment initData mSwingResultJson " + mSwingResultJson.toString());
		SwingTalkLog.d(TAG, "SwingDetailFragment initData mSwingResultJson "
				+ mSwingResultJson.getDatasize());
		SwingTalkLog.d(TAG, "SwingDetailFragment initData mSwingResultJson "
				+ mSwingResultJson.getData().size());
	}

	/**
	 * Reload the swing result JSON and schedule a UI refresh.
	 */
	private void refreshData(String fileurl, String filename, String gripType) {
		// Reloads the result JSON and redraws the screen a moment later.
		SwingTalkLog.d(TAG, "SwingDetailFragment refreshData");
		// Set before it is copied into the extras so that the Bundle forwarded to the edit screen
		// carries true.
		isRefresh = true;
		Log.d(TAG, "SwingDetailFragment refreshData mStartFragment " + mStartFragment);
		// mGettingArgs must be non-null here, so this depends on the activity having been started
		// with extras.
		mGettingArgs.putBoolean("swingresultfiledatarefreshjson", isRefresh);
		// Reopens the file named by the stored mFileUrl and mFileName, replacing the object
		// initDataAndUi reads.
		mSwingResultJson = ResultData.getInstance().openResultJsonUsingGson(
				mFileUrl, mFileName, this, null);
		// The redraw is posted to the main-thread handler with a 200 ms delay, so initDataAndUi
		// runs after this method returns; destoryData removes it if the activity is destroyed
		// first.
		mMsgHandler.sendEmptyMessageDelayed(REFRESH_SWING_JSON_DATA, 200);
		SwingTalkLog
				.d(TAG, "SwingDetailFragment refreshData mSwingResultJson " + mSwingResultJson.toString());
		SwingTalkLog.d(TAG,	"SwingDetailFragment refreshData mSwingResultJson " 
				+ mSwingResultJson.getDatasize());
		SwingTalkLog.d(TAG, "SwingDetailFragment refreshData mSwingResultJson "
				+ mSwingResultJson.getData().size());
	}

	/**
	 * Initialize ActionBar.
	 */
	private void initActionBar() {
		SwingTalkLog.d(TAG, "DetailViewPageActivity initActionBar");
		// The platform action bar is hidden; the title text and back button from the layout are
		// used instead.
		getActionBar().hide();
		titleText = (TextView) findViewById(R.id.layout_title_menu_text);
		titleText.setTypeface(FontUtil.getInstance(getBaseContext())
				.getRTypeFace());
		titleText.setText(R.string.swing_detail_data_title);
		// The left title button works as a back button.
		titleLeftBtn = (ImageButton) findViewById(R.id.layout_title_menu_button);
		titleLeftBtn.setImageResource(R.drawable.common_btn_back_inactive);
		titleLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Goes through the overridden finish, so closing also skips the exit animation.
				SwingDetailActivity.this.finish();
			}
		});
	}

	/**
	 * Initialize Ui Widget.
	 */
	private void initUi() {
		// Every lookup relies on setContentView having run; an id missing from the layout gives
		// null and a NullPointerException in initFont.
		mTextGuideSwingDisplay = (TextView) findViewById(R.id.text_swingdeatil_basicinfo);
		// Tempo
		mTextTempoTitle = (TextView) findViewById(R.id.text_swingdeatil_tempo_title);
		mTextTempoGoal = (TextView) findViewById(R.id.text_swingdeatil_tempo_goal);
		mTextTempoGoalVal = (TextView) findViewById(R.id.text_swingdeatil_tempo_val);
		mTextTempoGoalValUnit = (TextView) findViewById(R.id.text_swingdeatil_tempo_unit);
		mTextTempoMyVal = (TextView) findViewById(R.id.text_swingdeatil_club_myval);
		mTextTempoMyValUnit = (TextView) findViewById(R.id.text_swingdeatil_club_myval_unit);

		// CSFA
		mTextCsfaTitle = (TextView) findViewById(R.id.text_swingdeatil_csfa_title);
		mTextCsfaGoal = (TextView) findViewById(R.id.text_swingdeatil_csfa_goal);
		mTextCsfaGoalVal = (TextView) findViewById(R.id.text_swingdeatil_csfa_guide_val);
		mTextCsfaGoalValUnit = (TextView) findViewById(R.id.text_swingdeatil_csfa_guide_mph);
		mTextCsfaMyVal = (TextView) findViewById(R.id.text_swingdeatil_csfa_myval);
		mTextCsfaMyValUnit = (TextView) findViewById(R.id.text_swingdeatil_csfa_myval_mph);
		// ShotData Analysis
		mTextShotDataAnalTitle = (TextView) findViewById(R.id.text_swingdeatil_shotdataanalysis_title);
		mTextShotDataAnalAddress = (TextView) findViewById(R.id.text_swingdeatil_shotdataanalysis_address);
		mTextShotDataAnalImpact = (TextView) findViewById(R.id.text_swingdeatil_shotdataanalysis_impact);
		// Loft Angle
		mTextLoftAngleTitle = (TextView) findViewById(R.id.text_swingdeatil_loftangle_title);
		mTextLoftAngleAddressVal = (TextView) findViewById(R.id.text_swingdeatil_loftangle_address_val);
		mTextLoftAngleAddressValUnit = (TextView) findViewById(R.id.text_swingdeatil_loftangle_address_deg);
		mTextLoftAngleImpactVal = (TextView) findViewById(R.id.text_swingdeatil_loftangle_impact_val);
		mTextLoftAngleImpactValUnit = (TextView) findViewById(R.id.text_swingdeatil_loftangle_impact_deg);
		// Lie Angle
		mTextLieAngleTitle = (TextView) findViewById(R.id.text_swingdeatil_lieangle_title);
		mTextLieAngleAddressVal = (TextView) findViewById(R.id.text_swingdeatil_lieangle_address_val);
		mTextLieAngleAddressValUnit = (TextView) findViewById(R.id.text_swingdeatil_lieangle_address_deg);
		mTextLieAngleImpactVal = (TextView) findViewById(R.id.text_swingdeatil_lieangle_impact_val);
		mTextLieAngleImpactValUnit = (TextView) findViewById(R.id.text_swingdeatil_lieangle_impact_deg);
		// Shaft Lean
		mTextShaftLeanTitle = (TextView) findViewById(R.id.text_swingdeatil_shaftlean_title);
		mTextShaftLeanAddressVal = (TextView) findViewById(R.id.text_swingdeatil_shaftlean_address_val);
		mTextShaftLeanAddressValUnit = (TextView) findViewById(R.id.text_swingdeatil_shaftlean_address_deg);
		mTextShaftLeanImpactVal = (TextView) findViewById(R.id.text_swingdeatil_shaftlean_impact_val);
		mTextShaftLeanImpactValUnit = (TextView) findViewById(R.id.text_swingdeatil_shaftlean_impact_deg);
		// Cooking Rate
		mTextCookingRateTitle = (TextView) findViewById(R.id.text_swingdeatil_cookingrate_title);
		mTextCookingRateVal = (TextView) findViewById(R.id.text_swingdeatil_cookingrate_impact_val);
		// Face to Address
		mTextFaceToAddressTitle = (TextView) findViewById(R.id.text_swingdeatil_facttoaddress_title);
		mTextFaceToAddressVal = (TextView) findViewById(R.id.text_swingdeatil_facttoaddress_impact_val);
		mTextFaceToAddressValUnit = (TextView) findViewById(R.id.text_swingdeatil_facttoaddress_impact_deg);
		// Face to Path
		mTextFaceToPathTitle = (TextView) findViewById(R.id.text_swingdeatil_facetopath_title);
		mTextFaceToPathVal = (TextView) findViewById(R.id.text_swingdeatil_facetopath_impact_val);
		mTextFaceToPathValUnit = (TextView) findViewById(R.id.text_swingdeatil_facetopath_impact_deg);
		// Club Path
		mTextClubPathTitle = (TextView) findViewById(R.id.text_swingdeatil_clubpath_title);
		mTextClubPathVal = (TextView) findViewById(R.id.text_swingdeatil_clubpath_impact_val);
		mTextClubPathValUnit = (TextView) findViewById(R.id.text_swingdeatil_clubpath_impact_deg);
		// Attack Angle
		mTextAttackAngleTitle = (TextView) findViewById(R.id.text_swingdeatil_attackangle_title);
		mTextAttackAngleVal = (TextView) findViewById(R.id.text_swingdeatil_attackangle_impact_val);
		mTextAttackAngleValUnit = (TextView) findViewById(R.id.text_swingdeatil_attackangle_impact_deg);
		// Swing Plane
		mTextSwingPlaneTitle = (TextView) findViewById(R.id.text_swingdeatil_swingplane_title);
		mTextSwingPlaneVal = (TextView) findViewById(R.id.text_swingdeatil_swingplane_impact_val);
		mTextSwingPlaneValUnit = (TextView) findViewById(R.id.text_swingdeatil_swingplane_impact_deg);
		// Plane Angle Up
		mTextPlaneAngleUpTitle = (TextView) findViewById(R.id.text_swingdeatil_planeangleup_title);
		mTextPlaneAngleUpVal = (TextView) findViewById(R.id.text_swingdeatil_planeangleup_impact_val);
		mTextPlaneAngleUpValUnit = (TextView) findViewById(R.id.text_swingdeatil_planeangleup_impact_deg);
		// Plane Angle Down
		mTextPlaneAngleDownTitle = (TextView) findViewById(R.id.text_swingdeatil_planeangledown_title);
		mTextPlaneAngleDownVal = (TextView) findViewById(R.id.text_swingdeatil_planeangledown_impact_val);
		mTextPlaneAngleDownValUnit = (TextView) findViewById(R.id.text_swingdeatil_planeangledown_impact_deg);
		// Line Divider
		mViewDivider = findViewById(R.id.text_swingdeatil_shaftlean_divider_cookingrate);
		// Button ids InfoBtn to InfoBtn12 correspond to indexes 0 to 12 in onClick, and the
		// indexes 2 to 12 match the pos + 2 entries added to mCheckedList.
		mClubSpeed = (Button) findViewById(R.id.InfoBtn);
		mTempo = (Button) findViewById(R.id.InfoBtn1);
		mLoftAngle = (Button) findViewById(R.id.InfoBtn2);
		mLieAngle = (Button) findViewById(R.id.InfoBtn3);
		mShaftLean = (Button) findViewById(R.id.InfoBtn4);
		mCockingRate = (Button) findViewById(R.id.InfoBtn5);
		mFaceToAddress = (Button) findViewById(R.id.InfoBtn6);
		mFaceToPath = (Button) findViewById(R.id.InfoBtn7);
		mClubPath = (Button) findViewById(R.id.InfoBtn8);
		mAttackAngle = (Button) findViewById(R.id.InfoBtn9);
		mSwingPlane = (Button) findViewById(R.id.InfoBtn10);
		mPlaneAngleup = (Button) findViewById(R.id.InfoBtn11);
		mPlaneAngledown = (Button) findViewById(R.id.InfoBtn12);
	}

	/**
	 * Initialize Font Data.
	 */
	private void initFont() {
		// Every label receives the same typeface from FontUtil.getMTypeFace; the title bar uses
		// the R typeface instead.
		mTextGuideSwingDisplay.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextTempoTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextTempoGoal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextTempoGoalVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextTempoGoalValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextTempoMyVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextTempoMyValUnit.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextCsfaTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextCsfaGoal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextCsfaGoalVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextCsfaGoalValUnit.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextCsfaMyVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextCsfaMyValUnit.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextShotDataAnalTitle.setTypeface(FontUtil
				.getInstance(getBaseContext()).getMTypeFace());
		mTextShotDataAnalAddress.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextShotDataAnalImpact.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextLoftAngleTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextLoftAngleAddressVal.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextLoftAngleAddressValUnit.setTypeface(FontUtil
				.getInstance(getBaseContext()).getMTypeFace());
		mTextLoftAngleImpactVal.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextLoftAngleImpactValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextLieAngleTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextLieAngleAddressVal.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextLieAngleAddressValUnit.setTypeface(FontUtil
				.getInstance(getBaseContext()).getMTypeFace());
		mTextLieAngleImpactVal.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextLieAngleImpactValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextShaftLeanTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextShaftLeanAddressVal.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextShaftLeanAddressValUnit.setTypeface(FontUtil
				.getInstance(getBaseContext()).getMTypeFace());
		mTextShaftLeanImpactVal.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextShaftLeanImpactValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextCookingRateTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextCookingRateVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextFaceToAddressTitle.setTypeface(FontUtil
				.getInstance(getBaseContext()).getMTypeFace());
		mTextFaceToAddressVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextFaceToAddressValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextFaceToPathTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextFaceToPathVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextFaceToPathValUnit.setTypeface(FontUtil
				.getInstance(getBaseContext()).getMTypeFace());
		mTextClubPathTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextClubPathVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextClubPathValUnit.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextAttackAngleTitle.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextAttackAngleVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextAttackAngleValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextSwingPlaneTitle.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextSwingPlaneVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextSwingPlaneValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextPlaneAngleUpTitle.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextPlaneAngleUpVal.setTypeface(FontUtil.getInstance(getBaseContext())
				.getMTypeFace());
		mTextPlaneAngleUpValUnit.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextPlaneAngleDownTitle.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextPlaneAngleDownVal.setTypeface(FontUtil.getInstance(
				getBaseContext()).getMTypeFace());
		mTextPlaneAngleDownValUnit.setTypeface(FontUtil
				.getInstance(getBaseContext()).getMTypeFace());

		// Smaller CSFA title size for the Japanese locale.
		Locale systemLocale = getResources().getConfiguration().locale;
		// The language code of the current configuration's locale is compared with "ja"; only that
		// case sets a 13 dip title, and other languages keep the layout's size.
		if (systemLocale.getLanguage().equals("ja")) {
			mTextCsfaTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		}
		// The activity itself handles these clicks; the listeners are attached here, so initUi
		// must already have found the buttons.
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

	/**
	 * Setting Swing Motion Analysis Data.
	 */
	private void initDataAndUi() {
		// Called from onResume, from the handler and from the edit refresh callback; each call
		// re-reads the preference and the database row but uses the mSwingResultJson already
		// loaded.
		SwingTalkLog.d(TAG, "SwingDetailFragment initDataAndUi");

		// Detail View UI
		setDetailViewUI();

		// Tempo & Csfa
		mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(getBaseContext())
				.getSwingTempoAndCsfaDb(mFileClubType);
		mTextTempoGoalVal
				.setText(String.format("%.1f", Double
						.parseDouble(mSavedSwingTempoCsfaData.getmTempo())));
		mTextTempoGoalVal.setText(mSavedSwingTempoCsfaData.getmTempo());
		// The stored CSFA string is parsed to a double and formatted by getGoalSpeed, so the goal
		// shows in the same unit as the labels set in onCreate.
		mTextCsfaGoalVal.setText(SwingUnitsUtil.getInstance(getBaseContext())
				.getGoalSpeed(
						Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa())));
		// Tempo ratio to one decimal, for example 3.04 becomes "3.0"; String.format uses the
		// default locale, so some locales show a comma. In the branch below, every club position
		// except 20 shows club speed in MPH converted by getProswingSpeed, while position 20 shows
		// impact face-to-address.
		mTextTempoMyVal.setText(String.format("%.1f",
				mSwingResultJson.getEtc_data().getTempoRatio()));
		// 20: Putter
		if (20 != mFileClubTypePosition)
			mTextCsfaMyVal
					.setText(SwingUnitsUtil.getInstance(getBaseContext())
							.getProswingSpeed(
									mSwingResultJson.getEtc_data()
											.getClubSpeedMPH()));
		else
			mTextCsfaMyVal.setText(String.format("%.1f",
					mSwingResultJson.getImpact_data().getFaceToAddress()));

		// ShotData Analysis
		mTextLoftAngleAddressVal.setText(String.format("%.1f",
				mSwingResultJson.getAddress_data().getLoftAngle()));
		// Each angle row shows two values: the address one from address_data and the impact one
		// from impact_data.
		mTextLoftAngleImpactVal.setText(String.format("%.1f",
				mSwingResultJson.getImpact_data().getLoftAngle()));

		// Lie angle at address and at impact, one decimal each.
		mTextLieAngleAddressVal.setText(String.format("%.1f",
				mSwingResultJson.getAddress_data().getLieAngle()));
		mTextLieAngleImpactVal.setText(String.format("%.1f",
				mSwingResultJson.getImpact_data().getLieAngle()));

		// Shaft lean at address and at impact, one decimal each.
		mTextShaftLeanAddressVal.setText(String.format("%.1f",
				mSwingResultJson.getAddress_data().getShaftLean()));
		mTextShaftLeanImpactVal.setText(String.format("%.1f",
				mSwingResultJson.getImpact_data().getShaftLean()));

		// Two decimals with half-up rounding, for example 0.456 becomes "0.46".
		mTextCookingRateVal.setText(String.format("%.2f",
				mSwingResultJson.getEtc_data().getCockingRate()));

		// The remaining impact values all come from impact_data and are shown to one decimal.
		mTextFaceToAddressVal.setText(String.format("%.1f",
				mSwingResultJson.getImpact_data().getFaceToAddress()));
		mTextFaceToPathVal.setText(String.format("%.1f",
				mSwingResultJson.getImpact_data().getFaceToPath()));
		mTextClubPathVal.setText(String.format("%.1f",
				mSwingResultJson.getImpact_data().getClubPath()));

		mTextAttackAngleVal.setText(String.format("%.1f",
				mSwingResultJson.getImpact_data().getAttackAngle()));

		// The swing plane and both plane angles come from club_trajectory_data; if that section is
		// null the first access throws.
		mTextSwingPlaneVal.setText(String.format("%.1f",
				mSwingResultJson.getClub_trajectory_data().getSwingPlane()));
		mTextPlaneAngleUpVal.setText(String.format("%.1f",
				mSwingResultJson.getClub_trajectory_data().getPlaneAngleUp()));
		mTextPlaneAngleDownVal.setText(String.format("%.1f", mSwingResultJson
				.getClub_trajectory_data().getPlaneAngleDown()));

	}

	/**
	 * Hide the divider line when all items of its group are hidden, show it otherwise.
	 * 
	 * @param isTop
	 *            True: Loft, Lie, Shaft Angle False: Other Angle
	 */
	private void setShowDividerLine(boolean isTop) {
		// Each flag is 1 when its title is not shown and 0 when it is, so the AND of the flags is
		// non-zero only when all titles are hidden; isShown also reflects the visibility of
		// ancestor views.
		if (isTop) {
			int isLoftAngleShow = (mTextLoftAngleTitle.isShown() ? 0 : 1);
			int isLieAngleShow = (mTextLieAngleTitle.isShown() ? 0 : 1);
			int isShaftLeanShow = (mTextShaftLeanTitle.isShown() ? 0 : 1);
			// Example: loft hidden (1), lie shown (0), shaft hidden (1) gives 1 & 0 & 1 = 0, so
			// the divider stays visible.
			if ((isLoftAngleShow & isLieAngleShow & isShaftLeanShow) != 0)
				mViewDivider.setVisibility(View.GONE);
			else
				mViewDivider.setVisibility(View.VISIBLE);
		} else {
			// Lower group: cocking rate, face to address, face to path, club path, attack angle,
			// swing plane and both plane angles.
			int isCookingRateShow = (mTextCookingRateTitle.isShown() ? 0 : 1);
			int isFaceToAddressShow = (mTextFaceToAddressTitle.isShown() ? 0
					: 1);
			int isFaceToPathShow = (mTextFaceToPathTitle.isShown() ? 0 : 1);
			int isClubPathShow = (mTextClubPathTitle.isShown() ? 0 : 1);
			int isAttackAngleShow = (mTextAttackAngleTitle.isShown() ? 0 : 1);
			int isSwingPlainShow = (mTextSwingPlaneTitle.isShown() ? 0 : 1);
			int isPlaneAngleUpShow = (mTextPlaneAngleUpTitle.isShown() ? 0 : 1);
			int isPlaneAngleDownShow = (mTextPlaneAngleDownTitle.isShown() ? 0
					: 1);

			// If every lower row is hidden the divider goes away whatever the top group shows.
			if ((isCookingRateShow & isFaceToAddressShow & isFaceToPathShow
					& isClubPathShow & isAttackAngleShow & isSwingPlainShow
					& isPlaneAngleUpShow & isPlaneAngleDownShow) != 0) {
				mViewDivider.setVisibility(View.GONE);
			} else {
				// Otherwise the top group decides, so this branch shows the divider only when at
				// least one lower row and one top row are visible.
				int isLoftAngleShow = (mTextLoftAngleTitle.isShown() ? 0 : 1);
				int isLieAngleShow = (mTextLieAngleTitle.isShown() ? 0 : 1);
				int isShaftLeanShow = (mTextShaftLeanTitle.isShown() ? 0 : 1);

				if ((isLoftAngleShow & isLieAngleShow & isShaftLeanShow) != 0) {
					mViewDivider.setVisibility(View.GONE);
				} else {
					mViewDivider.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Setting for detail view case by case
	 * 
	 * @param pos
	 *            setting position
	 * @param value
	 *            "1": show, "0": hide
	 */
	private void setDetailViewShowHide(int pos, String value) {
		// Positions 0 to 2 are the top rows and 3 to 10 the lower rows; a position outside 0 to 10
		// matches no case and changes nothing.
		SwingTalkLog.d(TAG, "SwingDetailFragment setDetailViewUI pos: " + pos
				+ " value " + value);
		switch (pos) {
		case 0:
			// Only "1" and "0" change visibility; any other value leaves the views as they were,
			// but the divider is still recomputed.
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_loftangle_impact_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_loftangle_address_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.layout_swingdeatil_loftangle))
						.setVisibility(View.VISIBLE);
				mTextLoftAngleTitle.setVisibility(View.VISIBLE);
				// The index is offset by 2 because "0" and "1" already lead the list; for example
				// pos 0 adds "2", the index of the loft angle button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_loftangle_impact_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_loftangle_address_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.layout_swingdeatil_loftangle))
						.setVisibility(View.GONE);
				mTextLoftAngleTitle.setVisibility(View.GONE);
			}
			// The divider is recomputed after every row, so after a full pass its state is the one
			// set by the last position handled.
			setShowDividerLine(true);
			break;
		// Lie angle: both value layouts, the row layout and the title change together.
		case 1:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_lieangle_impact_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_lieangle_address_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_lieangle))
						.setVisibility(View.VISIBLE);
				mTextLieAngleTitle.setVisibility(View.VISIBLE);
				// Adds "3", the index of the lie angle button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_lieangle_impact_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_lieangle_address_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_lieangle))
						.setVisibility(View.GONE);
				mTextLieAngleTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(true);
			break;
		// Shaft lean, the last row of the top group.
		case 2:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_shaftlean_impact_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_shaftlean_address_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_shaftlean))
						.setVisibility(View.VISIBLE);
				mTextShaftLeanTitle.setVisibility(View.VISIBLE);
				// Adds "4", the index of the shaft lean button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_shaftlean_impact_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_shaftlean_address_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_shaftlean))
						.setVisibility(View.GONE);
				mTextShaftLeanTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(true);
			break;
		// Cocking rate also toggles its value view directly, since it has no separate value
		// layout.
		case 3:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_cookingrate))
						.setVisibility(View.VISIBLE);
				mTextCookingRateTitle.setVisibility(View.VISIBLE);
				mTextCookingRateVal.setVisibility(View.VISIBLE);
				// Adds "5", the index of the cocking rate button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_cookingrate))
						.setVisibility(View.GONE);
				mTextCookingRateTitle.setVisibility(View.GONE);
				mTextCookingRateVal.setVisibility(View.GONE);
			}
			// From here on the lower-group rule decides the divider.
			setShowDividerLine(false);
			break;
		// The lower rows each toggle a value layout, a row layout and the title view.
		case 4:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facttoaddress_val_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facttoaddress))
						.setVisibility(View.VISIBLE);
				mTextFaceToAddressTitle.setVisibility(View.VISIBLE);
				// pos 4 adds "6", matching the face-to-address button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facttoaddress_val_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facttoaddress))
						.setVisibility(View.GONE);
				mTextFaceToAddressTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(false);
			break;
		case 5:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facetopath_val_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facetopath))
						.setVisibility(View.VISIBLE);
				mTextFaceToPathTitle.setVisibility(View.VISIBLE);
				// pos 5 adds "7", matching the face-to-path button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facetopath_val_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_facetopath))
						.setVisibility(View.GONE);
				mTextFaceToPathTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(false);
			break;
		case 6:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_clubpath_val_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_clubpath))
						.setVisibility(View.VISIBLE);
				mTextClubPathTitle.setVisibility(View.VISIBLE);
				// pos 6 adds "8", matching the club path button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_clubpath_val_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_clubpath))
						.setVisibility(View.GONE);
				mTextClubPathTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(false);
			break;
		case 7:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_attackangle_val_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_attackangle))
						.setVisibility(View.VISIBLE);
				mTextAttackAngleTitle.setVisibility(View.VISIBLE);
				// pos 7 adds "9", matching the attack angle button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_attackangle_val_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_attackangle))
						.setVisibility(View.GONE);
				mTextAttackAngleTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(false);
			break;
		case 8:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_swingplane_val_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_swingplane))
						.setVisibility(View.VISIBLE);
				mTextSwingPlaneTitle.setVisibility(View.VISIBLE);
				// pos 8 adds "10", matching the swing plane button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_swingplane_val_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_swingplane))
						.setVisibility(View.GONE);
				mTextSwingPlaneTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(false);
			break;
		case 9:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangleup_val_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangleup))
						.setVisibility(View.VISIBLE);
				mTextPlaneAngleUpTitle.setVisibility(View.VISIBLE);
				// pos 9 adds "11", matching the upward plane angle button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangleup_val_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangleup))
						.setVisibility(View.GONE);
				mTextPlaneAngleUpTitle.setVisibility(View.GONE);
			}
			setShowDividerLine(false);
			break;
		case 10:
			if (value.equals("1")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangledown_val_layout))
						.setVisibility(View.VISIBLE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangledown))
						.setVisibility(View.VISIBLE);
				mTextPlaneAngleDownTitle.setVisibility(View.VISIBLE);
				// pos 10 adds "12", matching the downward plane angle button.
				mCheckedList.add(String.valueOf(pos + 2));
			} else if (value.equals("0")) {
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangledown_val_layout))
						.setVisibility(View.GONE);
				((RelativeLayout) findViewById(R.id.text_swingdeatil_planeangledown))
						.setVisibility(View.GONE);
				mTextPlaneAngleDownTitle.setVisibility(View.GONE);
			}
			// This last case runs last in a full pass, so it sets the final divider state for any
			// preference string of eleven or more characters.
			setShowDividerLine(false);
			break;
		}
	}

	/**
	 * Setting Swing Detail View.
	 */
	private void setDetailViewUI() {
		// Applies the visibility preference to the rows and rebuilds mCheckedList from it.
		SwingTalkLog.d(TAG, "SwingDetailFragment setDetailViewUI");
		// The same preference string read by settingEditView; each character drives one position
		// of setDetailViewShowHide.
		String _userSwingDetailSettingSPF = SharedPreferencesUtil
				.get(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY);
		int _userSwingDetailSettingSPFSize = _userSwingDetailSettingSPF
				.length();
		// A new list on every call, so repeated onResume calls do not pile up duplicate indexes.
		mCheckedList = new ArrayList<String>();
		// "0" and "1" are always present; they stand for the first two info buttons, which have no
		// visibility setting.
		for (int addCount = 0; addCount < 2; addCount++) {
			mCheckedList.add(String.valueOf(addCount));
		}
		for (int i = 0; i < _userSwingDetailSettingSPFSize; i++) {
			SwingTalkLog.d(TAG,
					"SwingDetailFragment setDetailViewUI _userSwingDetailSettingSPF "
							+ _userSwingDetailSettingSPF.toString());
			SwingTalkLog.d(TAG, "SwingDetailFragment setDetailViewUI "
					+ _userSwingDetailSettingSPF.charAt(i));
			// Characters are handled in string order, so the list stays in ascending index order,
			// for example "0","1","2","4" when only loft and shaft lean are set to "1".
			setDetailViewShowHide(i,
					Character.toString(_userSwingDetailSettingSPF.charAt(i)));
		}

	}

	@Override
	public void onClick(View v) {
		SwingTalkLog.d(TAG, "SwingDetailView BtnClickListener");
		// -1 marks a view that is not one of the info buttons; such clicks open nothing.
		int index = -1;
		int id = v.getId();
		// Maps each button id to its index; the log lines use the error level for every button.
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
		}
		if (index != -1) {
			SwingTalkLog.d(TAG, "SwingDetailView mCheckedList  " + mCheckedList);
			Intent intent = new Intent(getBaseContext(),
					DetailViewPageActivity.class);
			// The index tells DetailViewPageActivity which page to open, and the list tells it
			// which rows are on screen.
			intent.putExtra("extra_index", index);
			// The list is built as an ArrayList, which is Serializable, so the cast succeeds.
			intent.putExtra("extra_list",
					(Serializable) mCheckedList);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void finish() {
		// Every finish in this class, including the one on a configuration change, closes without
		// an exit animation.
		super.finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Setting for the data load.
	 */
	private void initIntent() {
		// Reads the extras of the Intent that started this instance into the shared static Bundle.
		Intent intent = getIntent();
		if (intent != null) {
			if (mGettingArgs != null) {
				mGettingArgs = null;
			}
			// Replaces any Bundle left by another instance with this launch's extras, which may be
			// null.
			mGettingArgs = intent.getExtras();
			if (mGettingArgs != null) {
				SwingTalkLog.d(TAG, "SwingDetailFragment onCreate mGettingArgs "
						+ mGettingArgs);
				// Only with extras are the file keys read and the JSON parsed; without them
				// mSwingResultJson stays null.
				initFileUrlName(mGettingArgs);
				initData();
			}
		}
	}

	private void initWidgets() {

	}

	/** Message Handler. */
	private class SendMassgeHandler extends Handler {
		/**
		 * Runs on the main thread; message codes other than REFRESH_SWING_JSON_DATA are ignored.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_SWING_JSON_DATA:
				// The delayed redraw scheduled by refreshData.
				initDataAndUi();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, for example back from SwingEditActivity, so changed
		// preferences and goals appear; the JSON itself is not reloaded here.
		initDataAndUi();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// When a configuration change is delivered to this activity it closes the screen instead
		// of laying it out again.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Views are dropped before data; both methods only clear references held by this activity.
		destoryView();
		destoryData();
		// Resets the refresh flag for the next launch.
		isRefresh = false;
	}

	/** Destory the data */
	private void destoryData() {
		// Removes any pending redraw before the handler is dropped, so initDataAndUi cannot run on
		// the cleared fields.
		mMsgHandler.removeMessages(REFRESH_SWING_JSON_DATA);
		mMsgHandler = null;
		mFileData = null;
		mSwingResultJson = null;
		// The map is cleared only if settingEditView created it.
		if (mDetailViewSettingInSPF != null)
			mDetailViewSettingInSPF.clear();
		mDetailViewSettingInSPF = null;
		mSavedSwingTempoCsfaData = null;
		// Clears the static Bundle, which every instance of this activity shares.
		mGettingArgs = null;
	}

	/** Destory the view */
	private void destoryView() {
		// Drops the references to the text views; the views stay in the layout until the window is
		// torn down.
		mTextGuideSwingDisplay = null;
		mBtnEditMeasurement = null;
		// Tempo
		mTextTempoTitle = null;
		mTextTempoGoal = null;
		mTextTempoGoalVal = null;
		mTextTempoGoalValUnit = null;
		mTextTempoMyVal = null;
		mTextTempoMyValUnit = null;

		// CSFA
		mTextCsfaTitle = null;
		mTextCsfaGoal = null;
		mTextCsfaGoalVal = null;
		mTextCsfaGoalValUnit = null;
		mTextCsfaMyVal = null;
		mTextCsfaMyValUnit = null;
		// ShotData Analysis
		mTextShotDataAnalTitle = null;
		mTextShotDataAnalAddress = null;
		mTextShotDataAnalImpact = null;
		// Loft Angle
		mTextLoftAngleTitle = null;
		mTextLoftAngleAddressVal = null;
		mTextLoftAngleAddressValUnit = null;
		mTextLoftAngleImpactVal = null;
		mTextLoftAngleImpactValUnit = null;
		// Lie Angle
		mTextLieAngleTitle = null;
		mTextLieAngleAddressVal = null;
		mTextLieAngleAddressValUnit = null;
		mTextLieAngleImpactVal = null;
		mTextLieAngleImpactValUnit = null;
		// Shaft Lean
		mTextShaftLeanTitle = null;
		mTextShaftLeanAddressVal = null;
		mTextShaftLeanAddressValUnit = null;
		mTextShaftLeanImpactVal = null;
		mTextShaftLeanImpactValUnit = null;
		// Cooking Rate
		mTextCookingRateTitle = null;
		mTextCookingRateVal = null;
		// Face to Address
		mTextFaceToAddressTitle = null;
		mTextFaceToAddressVal = null;
		mTextFaceToAddressValUnit = null;
		// Face to Path
		mTextFaceToPathTitle = null;
		mTextFaceToPathVal = null;
		mTextFaceToPathValUnit = null;
		// Club PATH
		mTextClubPathTitle = null;
		mTextClubPathVal = null;
		mTextClubPathValUnit = null;
		// Attack Angle
		mTextAttackAngleTitle = null;
		mTextAttackAngleVal = null;
		mTextAttackAngleValUnit = null;
		// Swing Plane
		mTextSwingPlaneTitle = null;
		mTextSwingPlaneVal = null;
		mTextSwingPlaneValUnit = null;
		// Plane Angle Up
		mTextPlaneAngleUpTitle = null;
		mTextPlaneAngleUpVal = null;
		mTextPlaneAngleUpValUnit = null;
		// Plane Angle Down
		mTextPlaneAngleDownTitle = null;
		mTextPlaneAngleDownVal = null;
		mTextPlaneAngleDownValUnit = null;
		// Line Divider
		mViewDivider = null;

		// Drops the info button references, which were also this activity's click targets.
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

	/**
	 * Refresh callback for the swing result JSON.
	 */
	private BaseActivity.BaseActivitySwingDetailRefreshJsonListener BaseActivitySwingDetailRefreshJsonListene = new BaseActivity.BaseActivitySwingDetailRefreshJsonListener() {

		// Receives a new file location, name and grip type.
		@Override
		public void refreshSwingDetail(String fileurl, String filename,
				String gripType) {
			SwingTalkLog.d(TAG,
					"SwingDetailFragment BaseActivitySwingDetailRefeshListene fileurl: "
							+ fileurl);
			SwingTalkLog.d(TAG,
					"SwingDetailFragment BaseActivitySwingDetailRefeshListene filename: "
							+ filename);
			SwingTalkLog.d(TAG,
					"SwingDetailFragment BaseActivitySwingDetailRefeshListene gripType: "
							+ gripType);
			// Hands off to refreshData, which reloads the JSON and posts the delayed redraw.
			refreshData(fileurl, filename, gripType);

		}
	};

	/**
	 * Refresh callback; only logs in this activity.
	 */
	private BaseActivity.BaseActivitySwingDetailRefreshListener BaseActivitySwingDetailRefreshListene = new BaseActivity.BaseActivitySwingDetailRefreshListener() {

		// Both callbacks only log in this activity and change no state.
		@Override
		public void hideSwingDetailFrag() {
			SwingTalkLog.d(TAG,
					"SwingDetailFragment hideSwingDetailFrag");
		}

		@Override
		public void hideSwingEditFrag() {
			SwingTalkLog.d(TAG,
					"SwingDetailFragment hideSwingEditFrag");
		}
	};

	/**
	 * Refresh for Edit Measurement Setting.
	 */
	private BaseActivity.BaseActivitySwingEditRefreshListener BaseActivitySwingEditRefreshListene = new BaseActivity.BaseActivitySwingEditRefreshListener() {

		// Takes a new Bundle from the edit flow and redraws the screen from it.
		@Override
		public void refreshSwingDetailFrag(Bundle _Bundle) {
			SwingTalkLog.d(TAG,
					"SwingDetailFragment refreshSwingDetailFrag");
			// Drops the previous static Bundle before storing the new one.
			if (mGettingArgs != null) {
				mGettingArgs = null;
			}
			SwingTalkLog.d(TAG,
					"SwingDetailFragment refreshSwingDetailFrag mGettingArgs "
							+ mGettingArgs);

			// The stored Bundle is what the edit button forwards next time and what refreshData
			// writes into.
			mGettingArgs = _Bundle;
			SwingTalkLog.d(TAG,
					"SwingDetailFragment refreshSwingDetailFrag _Bundle "
							+ _Bundle);
			// Redraws from the mSwingResultJson already loaded; it does not reopen the file named
			// in the new Bundle.
			initDataAndUi();

		}
	};
}

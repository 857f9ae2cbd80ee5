/*
 * Builds a settings screen for one club. When the launching intent carries extras, the club comes
 * from the serialized swing file in them; otherwise the default position is used. It loads that
 * club's stored tempo and CSFA goals through DatabaseUtil and shows toggles whose states live in
 * SharedPreferencesUtil. onCreate runs the setup in a fixed order: resolve the club, bind views
 * and listeners, build the club dialog, parse the detail-toggle string, then apply it and build
 * the tempo and CSFA dialogs. Taps go through onClick, which either flips a preference or opens a
 * dialog. Picking another club in the club dialog reloads that club's record and rebuilds both
 * edit dialogs.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.custom.CustomTextViewAlpha;
import com.priletia.clubdevice.custom.CustomUnderLineEditText;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;

public class SwingEditActivity extends Activity implements OnClickListener {
	private static String TAG = "SwingEditActivity";
	private static View mRootView = null;
	/**
	 * Static, so every instance of this activity shares one bundle. onCreate clears it before
	 * reading the new intent, and destoryData clears it on destroy.
	 */
	private static Bundle mGettingArgs = null;

	private String mFileUrl = null;
	private String mFileName = null;
	private String mStartFragment = null;
	/**
	 * Deserialized swing file from the extras. Only its club type is read here.
	 */
	private SwingMotionFileObject mFileData = null;
	/**
	 * Index into club_list, club_list_save and setting_club_list, which must all have an entry at
	 * every index used. It stays 0 when the activity starts without extras. Position 20 switches
	 * the screen to the face-angle variant in initClubTypeUi and setTempoAndCsfaVal.
	 */
	private int mFileClubTypePosition = 0;
	/**
	 * Entry of club_list_save at mFileClubTypePosition. It is the key for loading and saving the
	 * tempo and CSFA record in DatabaseUtil.
	 */
	private String mFileClubType = null;

	// 1. Guide View
	private RelativeLayout mBtnGuideSwingDisplayNone = null;
	/**
	 * The two guide rows act as a pair: setGuideSwingDisplay and setEditViewUi always leave
	 * exactly one of them selected.
	 */
	private RelativeLayout mBtnGuideSwingDisplayYES = null;
	// 2. BasicInfo View Line#1
	private RelativeLayout mBtnTempoSetting = null;
	/**
	 * The setting rows open the tempo and CSFA edit dialogs. The switch rows below them flip the
	 * matching voice preferences.
	 */
	private RelativeLayout mBtnCsfaSetting = null;
	private RelativeLayout mBtnTempoSwitch = null;
	private RelativeLayout mBtnCsfaSwitch = null;
	// 3. DetailInfo View
	private RelativeLayout mBtnLoftAngleSwitch = null;
	/**
	 * The eleven detail rows follow the order of the swing_datail_setting names, matching the list
	 * built in initData.
	 */
	private RelativeLayout mBtnLieAngleSwitch = null;
	private RelativeLayout mBtnShaftLeanSwitch = null;
	private RelativeLayout mBtnCockingRateSwitch = null;
	private RelativeLayout mBtnFacetoAddressSwitch = null;
	private RelativeLayout mBtnFacetoPathSwitch = null;
	private RelativeLayout mBtnClubPathSwitch = null;
	private RelativeLayout mBtnAttackAngleSwitch = null;
	private RelativeLayout mBtnSwingPlaneSwitch = null;
	private RelativeLayout mBtnPlaneAngleUpSwitch = null;
	private RelativeLayout mBtnPlaneAngleDownSwitch = null;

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
	 * Maps each detail-toggle name to "0" or "1", built from a preference string in
	 * settingEditView. LinkedHashMap keeps insertion order, which is the string's character order.
	 * Writing the values back in iteration order therefore rebuilds the string with each flag in
	 * its original position.
	 */
	private LinkedHashMap<String, String> mDetailViewSettingInSPF = null;
	/**
	 * The tempo and CSFA editors are rebuilt in initData and again after each club change, because
	 * they copy their starting values when built.
	 */
	private Dialog mEditTempoDialog = null;
	/**
	 * Tempo digits from the last Done in the tempo dialog. When set, they override the database
	 * value the next time makeEditTempoDialog fills its fields. The club dialog resets both to
	 * null so a new club shows its own stored tempo.
	 */
	private String mTempoFirstVal = null;
	private String mTempoSecondVal = null;
	private String mTempoFullVal = null;
	private Dialog mEditCsfaDialog = null;
	/**
	 * Goal speed text in the display unit. It is set from the database when the CSFA dialog is
	 * built and from the input field on Done.
	 */
	private String mCsfaVal = null;
	private String[] mProTempoVal = null;
	private String[] mProCsfaVal = null;
	/**
	 * Stored goal record for mFileClubType. Its tempo and CSFA strings must parse as doubles for
	 * setTempoAndCsfaVal and makeEditCsfaDialog.
	 */
	private SwingTempoCsfaData mSavedSwingTempoCsfaData = null;

	private Dialog mClubTypeDialog = null;
	/**
	 * Row index highlighted in the club dialog. It changes on every row tap but only becomes the
	 * screen's club when Done is pressed, so reopening the dialog shows the last tapped row
	 * highlighted.
	 */
	private int mSelectClub = 0;

	private TextView mSwingClub = null;
	private CustomTextViewAlpha mBtnClubType = null;

	private TextView titleText = null;
	private ImageButton titleLeftBtn = null;

	/**
	 * Holds the views of the row most recently bound by ClubTypeAdapter.getView. It is shared
	 * across rows and replaced on every call.
	 */
	private ClubTypeViewHolder mClubTypeViewHolder = null;

	/**
	 * Clears any bundle left in the static field, then lets initIntent read the new extras. With
	 * extras, the club comes from the swing file. Without them, default position 0 is used and
	 * mSelectClub is aligned to it. Either way mSavedSwingTempoCsfaData is loaded before any label
	 * or dialog reads it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_swingedit);
		if (mGettingArgs != null) {
			mGettingArgs = null;
		}

		this.initIntent();
		if (mGettingArgs != null) {
			SwingTalkLog.d(TAG, "SwingEditActivity onCreate " + "mGettingArgs " + mGettingArgs);
			this.initFileUrlName(mGettingArgs);
		} else {
			// No extras: the club_list_save entry at the default position becomes the database
			// key.
			String[] _clubType = getResources().getStringArray(R.array.club_list_save);
			mFileClubType = _clubType[mFileClubTypePosition];
			mSelectClub = mFileClubTypePosition;
			SwingTalkLog.d(TAG, "SwingEditActivity onCreate " + "mFileClubTypePosition " + mFileClubTypePosition);
			SwingTalkLog.d(TAG, "SwingEditActivity onCreate " + "mFileClubType " + mFileClubType);
			mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(getBaseContext()).getSwingTempoAndCsfaDb(mFileClubType);
		}

		// Order matters. setEditViewUi binds the views every later step touches. settingEditView
		// must fill mDetailViewSettingInSPF before initData reads it. initData builds the dialogs
		// from the record loaded above.
		setEditViewUi();
		initActionBar();
		makeClubTypeDialog();
		settingEditView();
		initData();
	}

	/**
	 * Reads the file URL, name, start-fragment tag and serialized swing file from the bundle. It
	 * then uses the file's club type to pick the database key and load the tempo and CSFA record.
	 * The bundle must carry the swing file, because its club type is read right away.
	 */
	private void initFileUrlName(Bundle _args) {
		SwingTalkLog.d(TAG, "SwingEditActivity initFileUrlName " + "_args" + _args.toString());
		mFileUrl = _args.getString("swingresultjsonurlkey");
		mFileName = _args.getString("swingresultjsonnamekey");
		mStartFragment = _args.getString("swingresultfragtype");
		mFileData = (SwingMotionFileObject) _args.getSerializable("swingresultfiledata");

		// The club type must be a valid index into club_list_save; for example, type 3 selects
		// entry 3 as the key.
		mFileClubTypePosition = mFileData.getClubType();
		String[] _clubType = getResources().getStringArray(R.array.club_list_save);
		mFileClubType = _clubType[mFileClubTypePosition];
		mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(getBaseContext()).getSwingTempoAndCsfaDb(mFileClubType);

		SwingTalkLog.d(TAG, "SwingEditActivity initFileUrlName " + "_args mStartFragment:: " + mStartFragment);
		SwingTalkLog.d(TAG, "SwingEditActivity initFileUrlName " + "_args mFileClubTypePosition:: " + mFileClubTypePosition);
		SwingTalkLog.d(TAG, "SwingEditActivity initFileUrlName " + "_args mFileClubType:: " + mFileClubType);
		SwingTalkLog.d(TAG, "SwingEditActivity initFileUrlName " + "_args mSavedSwingTempoCsfaData:: " + mSavedSwingTempoCsfaData);
	}

	/**
	 * Applies the stored detail flags to the eleven switch rows, then builds fresh tempo and CSFA
	 * dialogs and writes the stored goals into the labels. The view list is in the same order as
	 * the swing_datail_setting names, so name i and view i describe the same row.
	 */
	private void initData() {
		String[] _userSwingDetailName = getResources().getStringArray(R.array.swing_datail_setting);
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
		// Loops over the number of stored flags and indexes both the names array and the
		// eleven-entry view list. The stored string may therefore hold at most eleven flags, and
		// no more than there are names.
		for (int i = 0; i < mDetailViewSettingInSPF.size(); i++) {
			setDetailViewValue(_userSwingDetailName[i], _viewType.get(i), false);
		}
		if (mEditTempoDialog != null) {
			mEditTempoDialog = null;
		}
		// The dialogs are built here, after the record is loaded, because their fields are filled
		// from mSavedSwingTempoCsfaData at build time.
		makeEditTempoDialog();
		if (mEditCsfaDialog != null) {
			mEditCsfaDialog = null;
		}
		this.makeEditCsfaDialog();
		// initTempoCsfaData only loads the reference arrays; setTempoAndCsfaVal then writes the
		// stored goals into the labels.
		this.initTempoCsfaData();
		this.setTempoAndCsfaVal();
	}

	/**
	 * Hides the platform action bar and uses the layout's own title row instead. Its back button
	 * closes the activity through the finish override, so no exit animation plays.
	 */
	private void initActionBar() {
		SwingTalkLog.d(TAG, "SwingEditActivity initActionBar");
		this.getActionBar().hide();

		titleText = (TextView) findViewById(R.id.layout_title_menu_text);
		titleText.setTypeface(FontUtil.getInstance(this.getBaseContext()).getRTypeFace());
		titleText.setText(R.string.swing_detail_setting_title);

		titleLeftBtn = (ImageButton) findViewById(R.id.layout_title_menu_button);
		titleLeftBtn.setImageResource(R.drawable.common_btn_back_inactive);
		titleLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				SwingEditActivity.this.finish();
			}
		});
	}

	/**
	 * With isSave false, copies the stored flag for type onto view's selected state. With isSave
	 * true, flips the flag ("1" becomes "0", "0" becomes "1", any other value is left as is),
	 * updates the view, joins all flags in map order and writes the string back. Example: flags
	 * 1,0,1 with the second name tapped give "111". type must be a key in the map for the lookup
	 * to return a flag.
	 */
	private void setDetailViewValue(String type, RelativeLayout view, boolean isSave) {
		SwingTalkLog.d(TAG, "SwingEditActivity setDetailViewSPF " + "type " + type);
		String _currentVal = mDetailViewSettingInSPF.get(type);
		RelativeLayout _BtnSwitch = view;
		SwingTalkLog.d(TAG, "SwingEditActivity setDetailViewSPF " + "_currentVal " + _currentVal);
		SwingTalkLog.d(TAG, "SwingEditActivity setDetailViewSPF " + "mDetailViewSettingInSPF " + mDetailViewSettingInSPF.toString());

		if (isSave) {
			if (_currentVal.equals("1")) {
				mDetailViewSettingInSPF.put(type, "0");// select false
				_BtnSwitch.setSelected(false);
			} else if (_currentVal.equals("0")) {
				mDetailViewSettingInSPF.put(type, "1");// select true
				_BtnSwitch.setSelected(true);
			}
			// Values are collected in LinkedHashMap order so each flag keeps its position in the
			// saved string.
			LinkedList<String> _hashValue = new LinkedList<String>();
			_hashValue.clear();
			Iterator<String> iter = mDetailViewSettingInSPF.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String value = mDetailViewSettingInSPF.get(key);
				_hashValue.add(value);
			}
			SwingTalkLog.d(TAG, "SwingEditActivity setDetailViewSPF " + "_hashValue " + _hashValue.toString());

			StringBuilder _saveSetting = new StringBuilder();
			for (int i = 0; i < _hashValue.size(); i++) {
				_saveSetting.append(_hashValue.get(i));
			}
			SwingTalkLog.d(TAG, "SwingEditActivity setDetailViewSPF " + "_saveSetting " + _saveSetting.toString());
			// Each toggle is saved immediately; there is no separate save step on leaving the
			// screen.
			SharedPreferencesUtil.set(Cmd.USER_SWING_DETAIL_SETTING_ARRAY, _saveSetting.toString());
		} else {
			// Display-only path. A value other than "0" or "1" leaves the view's selection
			// unchanged.
			if (_currentVal.equals("1")) {
				_BtnSwitch.setSelected(true);
			} else if (_currentVal.equals("0")) {
				_BtnSwitch.setSelected(false);
			}
		}
	}

	/**
	 * Builds the club picker once per onCreate: an untitled dialog that ignores outside touches
	 * and lists club_list through ClubTypeAdapter. Row taps only move the highlight, Cancel just
	 * closes the dialog, and Done makes the highlighted row the screen's club.
	 */
	private void makeClubTypeDialog() {
		SwingTalkLog.d(TAG, "SwingEditActivity makeClubTypeDialog");

		mClubTypeDialog = new Dialog(this);
		mClubTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Colour value 0 is fully transparent, so the dialog layout draws its own frame.
		mClubTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mClubTypeDialog.setCanceledOnTouchOutside(false);
		mClubTypeDialog.setContentView(R.layout.dialog_clubtype_select);
		mClubTypeDialog.setTitle(null);

		TextView mSwingTitle = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_title);
		mSwingTitle.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());

		final TextView mClubTypeDialogCancleBtn = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_cancle);
		final TextView mClubTypeDialogOkBtn = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_done);
		final ListView mClubTypeList = (ListView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_listview);

		String[] clubList = getResources().getStringArray(R.array.club_list);
		ArrayList<String> _items = new ArrayList<String>();
		for (int i = 0; i < clubList.length; i++) {
			_items.add(clubList[i]);
		}

		// The adapter reads mSelectClub on every bind to decide which row is highlighted.
		final ClubTypeAdapter _listAdapter = new ClubTypeAdapter(this.getBaseContext(), _items);
		mClubTypeList.setAdapter(_listAdapter);
		mClubTypeDialogOkBtn.setTypeface(FontUtil.getInstance(this.getBaseContext()).getRTypeFace());
		mClubTypeDialogCancleBtn.setTypeface(FontUtil.getInstance(this.getBaseContext()).getRTypeFace());
		mClubTypeDialogCancleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mClubTypeDialog.dismiss();
			}
		});

		mClubTypeDialogOkBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] _clubType = getResources().getStringArray(R.array.club_list_save);
				// Done stores the chosen index in preferences, makes it the screen's club and
				// reloads that club's record. club_list_save supplies both the button text set
				// here and the database key.
				SharedPreferencesUtil.set(Cmd.SWING_CLUB_NUM, Integer.toString(mSelectClub));

				mFileClubTypePosition = mSelectClub;
				mBtnClubType.setText(_clubType[mSelectClub]);

				mFileClubType = _clubType[mFileClubTypePosition];
				mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(getBaseContext()).getSwingTempoAndCsfaDb(mFileClubType);
				// Clearing the typed tempo makes the rebuilt tempo dialog show the new club's
				// stored value instead of the last entry.
				mTempoFirstVal = null;
				mTempoSecondVal = null;
				// Both dialogs are rebuilt because they copy their starting values when built.
				makeEditTempoDialog();
				makeEditCsfaDialog();
				initTempoCsfaData();
				setTempoAndCsfaVal();
				mClubTypeDialog.dismiss();
				// Runs last so initClubTypeUi can switch between the face-angle and full layouts
				// for the new position. The button text is then replaced with the
				// setting_club_list entry.
				setEditViewUi();
			}
		});
		// Tapping a row only records its index and redraws the list; nothing is saved until Done.
		mClubTypeList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelectClub = position;
				_listAdapter.notifyDataSetChanged();
			}
		});
		// Scrolls the list so the row at mSelectClub sits at the top when the dialog opens.
		mClubTypeList.setSelectionFromTop(mSelectClub, 0);
	}

	/**
	 * Loads the reference tempo and CSFA arrays from resources. They are kept in fields and
	 * cleared in destoryData.
	 */
	private void initTempoCsfaData() {
		SwingTalkLog.d(TAG, "SwingEditActivity initTempoCsfaData");
		mProTempoVal = getResources().getStringArray(R.array.club_standard_tempo_val);
		mProCsfaVal = getResources().getStringArray(R.array.club_standard_csfa_val);
		SwingTalkLog.d(TAG, "SwingEditActivity initTempoCsfaData " + "mProTempoVal " + mProTempoVal);
		SwingTalkLog.d(TAG, "SwingEditActivity initTempoCsfaData " + "mProCsfaVal " + mProCsfaVal);
	}

	/**
	 * Writes the stored goals into the labels. Tempo is formatted to one decimal in the default
	 * locale, so a stored "3.25" shows as "3.3", and a comma may appear as the decimal mark.
	 * Position 20 shows the stored CSFA value with one decimal as is. Other positions pass it
	 * through SwingUnitsUtil.getGoalSpeed for the selected speed unit.
	 */
	private void setTempoAndCsfaVal() {
		SwingTalkLog.d(TAG, "SwingEditActivity setTempoAndCsfaVal");
		mTextBasicInfoTempoGoalVal.setText(String.format("%.1f", Double.parseDouble(mSavedSwingTempoCsfaData.getmTempo())));
		if (20 != mFileClubTypePosition) {
			mTextBasicInfoCsfaGoalVal.setText(SwingUnitsUtil.getInstance(getBaseContext()).getGoalSpeed(
					Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa())));
		} else {
			mTextBasicInfoCsfaGoalVal.setText(String.format("%.1f", Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa())));
		}
		mTextBasicInfoCsfaGoalUnit.setText(SwingUnitsUtil.getInstance(getBaseContext()).getSpeedChar());
	}

	/**
	 * Parses the preference string into mDetailViewSettingInSPF, one character per flag, keyed by
	 * the swing_datail_setting name at the same index. Example: "10" maps the first name to "1"
	 * and the second to "0". An empty string gives an empty map, so initData applies no flags. The
	 * string must be no longer than the names array.
	 */
	private void settingEditView() {
		SwingTalkLog.d(TAG, "SwingEditActivity settingDetailView");
		mDetailViewSettingInSPF = new LinkedHashMap<String, String>();

		String _userSwingDetailSettingSPF = SharedPreferencesUtil.get(Cmd.USER_SWING_DETAIL_SETTING_ARRAY);
		int _userSwingDetailSettingSPFSize = _userSwingDetailSettingSPF.length();

		String[] _userSwingDetailName = getResources().getStringArray(R.array.swing_datail_setting);
		SwingTalkLog.d(TAG, "SwingEditActivity settingDetailView " + "_userSwingDetailSettingSPFSize: " + _userSwingDetailSettingSPFSize);

		for (int i = 0; i < _userSwingDetailSettingSPFSize; i++) {
			SwingTalkLog.d(TAG, "SwingEditActivity settingDetailView" + " for: " + i + " :: " + _userSwingDetailName[i] + " :: " + _userSwingDetailSettingSPF.charAt(i));
			mDetailViewSettingInSPF.put(_userSwingDetailName[i], Character.toString(_userSwingDetailSettingSPF.charAt(i)));
		}
	}

	/**
	 * Removes the exit animation on every close, including the title-row back button and the close
	 * in onConfigurationChanged.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	/** 인텐트 수신 및 초기화 */
	private void initIntent() {
		// Copies the launching intent's extras into the static field and, when there are any,
		// loads the file and club data from them.
		Intent intent = getIntent();
		if (intent != null) {
			if (mGettingArgs != null) {
				mGettingArgs = null;
			}
			mGettingArgs = intent.getExtras();
			if (mGettingArgs != null) {
				SwingTalkLog.d(TAG, "SwingEditActivity onCreate " + "mGettingArgs " + mGettingArgs);
				this.initFileUrlName(mGettingArgs);
			}
		}
	}

	private void initWidgets() {
	}

	/**
	 * Binds views, fonts and listeners, adjusts the rows for the club position, and restores the
	 * guide, tempo-voice and CSFA-voice selections from preferences. It runs once in onCreate and
	 * again from the club dialog's Done to refresh the screen for the new club.
	 */
	private void setEditViewUi() {
		initUi();
		initFont();
		initListener();
		initClubTypeUi();
		// setting_club_list supplies the button label and must have an entry at every club
		// position.
		mBtnClubType.setText(getResources().getStringArray(R.array.setting_club_list)[mFileClubTypePosition]);
		String _display = SharedPreferencesUtil.get(Cmd.USER_GUIDE_SWING_DISPLAY);
		SwingTalkLog.d(TAG, "SwingEditActivity setEditViewUi " + "_display " + _display);
		// Only the exact string "false" selects the None option; any other stored value selects
		// the pro-swing option.
		if (_display.equals("false")) {
			mBtnGuideSwingDisplayNone.setSelected(true);
			mBtnGuideSwingDisplayYES.setSelected(false);
		} else {
			mBtnGuideSwingDisplayNone.setSelected(false);
			mBtnGuideSwingDisplayYES.setSelected(true);
		}

		// Each voice switch is on only when its preference holds the exact string "true".
		String _ttsTempo = SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO);
		SwingTalkLog.d(TAG, "SwingEditActivity setEditViewUi " + "_ttsTempo " + _ttsTempo);
		if (_ttsTempo.equals("true")) {
			mBtnTempoSwitch.setSelected(true);
		} else {
			mBtnTempoSwitch.setSelected(false);
		}

		String _ttsCSFA = SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA);
		SwingTalkLog.d(TAG, "SwingEditActivity setEditViewUi " + "_ttsCSFA " + _ttsCSFA);
		if (_ttsCSFA.equals("true")) {
			mBtnCsfaSwitch.setSelected(true);
		} else {
			mBtnCsfaSwitch.setSelected(false);
		}
	}

	/**
	 * Looks up every view this screen changes. All later methods assume these ids exist in
	 * fragment_swingedit.
	 */
	private void initUi() {
		mBtnGuideSwingDisplayNone = (RelativeLayout) findViewById(R.id.text_swingedit_guideswingdisplay_none_layout);
		mBtnGuideSwingDisplayYES = (RelativeLayout) findViewById(R.id.text_swingedit_guideswingdisplay_proswing_layout);
		mBtnTempoSetting = (RelativeLayout) findViewById(R.id.text_swingedit_basicinfo_tempo_value_setting_layout);
		mBtnCsfaSetting = (RelativeLayout) findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout);
		mBtnTempoSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_basicinfo_tempo_voice_layout);
		mBtnCsfaSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_basicinfo_csfa_voice_layout);
		mBtnLoftAngleSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_loftangle_layout);
		mBtnLieAngleSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_lieangle_layout);
		mBtnShaftLeanSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_shaftlean_layout);
		mBtnCockingRateSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_cockingrate_layout);
		mBtnFacetoAddressSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_facetoaddress_layout);
		mBtnFacetoPathSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_facetopath_layout);
		mBtnClubPathSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_clubpath_layout);
		mBtnAttackAngleSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_attackangle_layout);
		mBtnSwingPlaneSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_swingplane_layout);
		mBtnPlaneAngleUpSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_planeangleup_layout);
		mBtnPlaneAngleDownSwitch = (RelativeLayout) findViewById(R.id.text_swingedit_planeangledown_layout);

		mTextGuideSwingDisplay = (TextView) findViewById(R.id.text_swingedit_guideswingdisplay);
		mTextGuideSwingDisplayNone = (TextView) findViewById(R.id.text_swingedit_guideswingdisplay_none_text);
		mTextGuideSwingDisplayProSwing = (TextView) findViewById(R.id.text_swingedit_guideswingdisplay_proswing_text);

		mTextBasicInfo = (TextView) findViewById(R.id.text_swingedit_basicinfo);
		mTextBasicInfoTempoTitle = (TextView) findViewById(R.id.text_swingedit_basicinfo_tempo_title);
		mTextBasicInfoTempoGoal = (TextView) findViewById(R.id.text_swingedit_basicinfo_tempo_goal);
		mTextBasicInfoTempoGoalVal = (TextView) findViewById(R.id.text_swingedit_basicinfo_tempo_val);
		mTextBasicInfoTempoGoalUnit = (TextView) findViewById(R.id.text_swingedit_basicinfo_tempo_mph);
		mTextBasicInfoCsfaTitle = (TextView) findViewById(R.id.text_swingedit_basicinfo_csfa_title);
		mTextBasicInfoCsfaGoal = (TextView) findViewById(R.id.text_swingedit_basicinfo_csfa_goal);
		mTextBasicInfoCsfaGoalVal = (TextView) findViewById(R.id.text_swingedit_basicinfo_csfa_val);
		mTextBasicInfoCsfaGoalUnit = (TextView) findViewById(R.id.text_swingedit_basicinfo_csfa_mph);
		mTextBasicInfoTempoTTS = (TextView) findViewById(R.id.text_swingedit_basicinfo_tempo_voice_val);
		mTextBasicInfoCsfaTTS = (TextView) findViewById(R.id.text_swingedit_basicinfo_csfa_voice_val);

		mTextDetailInfoDisplay = (TextView) findViewById(R.id.text_swingedit_detailinfodisplay);
		mTextLoftAngle = (TextView) findViewById(R.id.text_swingedit_loftangle_title);
		mTextLieAngle = (TextView) findViewById(R.id.text_swingedit_lieangle_title);
		mTextShaftLean = (TextView) findViewById(R.id.text_swingedit_shaftlean_title);
		mTextCockingRate = (TextView) findViewById(R.id.text_swingedit_cockingrate_title);
		mTextFaceToAddress = (TextView) findViewById(R.id.text_swingedit_facetoaddress_title);
		mTextFaceToPath = (TextView) findViewById(R.id.text_swingedit_facetopath_title);
		mTextclubPath = (TextView) findViewById(R.id.text_swingedit_clubpath_title);
		mTextAttackAngle = (TextView) findViewById(R.id.text_swingedit_attackangle_title);
		mTextSwingPlane = (TextView) findViewById(R.id.text_swingedit_swingplane_title);
		mTextPlaneAngleUp = (TextView) findViewById(R.id.text_swingedit_planeangleup_title);
		mTextPlaneAngleDown = (TextView) findViewById(R.id.text_swingedit_planeangledown_title);

		mBtnClubType = (CustomTextViewAlpha) findViewById(R.id.img_editmesurement_select_club);
	}

	/**
	 * Position 20 relabels the CSFA row with the face-angle title and degree unit, and hides the
	 * detail header and all eleven detail rows. Every other position restores the club-speed title
	 * and shows those rows again. That matters when the club dialog switches away from position
	 * 20.
	 */
	private void initClubTypeUi() {
		SwingTalkLog.d(TAG, "SwingEditActivity initClubTypeUi");
		if (20 == mFileClubTypePosition) {
			SwingTalkLog.d(TAG, "SwingEditActivity initClubTypeUi " + "PUTTER");
			mTextBasicInfoCsfaTitle.setText(getResources().getString(R.string.swing_data_faceangle));
			mTextBasicInfoCsfaGoalUnit.setText(getResources().getString(R.string.swing_detail_data_deg));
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
			SwingTalkLog.d(TAG, "SwingEditActivity initClubTypeUi " + "NOT NOT NOT PUTTER");
			mTextBasicInfoCsfaTitle.setText(getResources().getString(R.string.swing_data_clubspeed));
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
	 * Applies the M typeface to every label and the R typeface to the club button.
	 */
	private void initFont() {
		mTextGuideSwingDisplay.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextGuideSwingDisplayNone.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextGuideSwingDisplayProSwing.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfo.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoTempoTitle.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoTempoGoal.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoTempoGoalVal.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoTempoGoalUnit.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoCsfaTitle.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoCsfaGoal.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoCsfaGoalVal.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoCsfaGoalUnit.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoTempoTTS.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextBasicInfoCsfaTTS.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());

		mTextDetailInfoDisplay.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextLoftAngle.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextLieAngle.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextShaftLean.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextCockingRate.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextFaceToAddress.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextFaceToPath.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextclubPath.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextAttackAngle.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextSwingPlane.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextPlaneAngleUp.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
		mTextPlaneAngleDown.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());

		mBtnClubType.setTypeface(FontUtil.getInstance(this.getBaseContext()).getRTypeFace());
	}

	/**
	 * Routes all row taps to onClick, which dispatches by view id.
	 */
	private void initListener() {
		mBtnGuideSwingDisplayNone.setOnClickListener(this);
		mBtnGuideSwingDisplayYES.setOnClickListener(this);
		mBtnTempoSetting.setOnClickListener(this);
		mBtnCsfaSetting.setOnClickListener(this);
		mTextBasicInfoCsfaTitle.setOnClickListener(this);
		mBtnTempoSwitch.setOnClickListener(this);
		mBtnCsfaSwitch.setOnClickListener(this);
		mBtnLoftAngleSwitch.setOnClickListener(this);
		mBtnLieAngleSwitch.setOnClickListener(this);
		mBtnShaftLeanSwitch.setOnClickListener(this);
		mBtnCockingRateSwitch.setOnClickListener(this);
		mBtnFacetoAddressSwitch.setOnClickListener(this);
		mBtnFacetoPathSwitch.setOnClickListener(this);
		mBtnClubPathSwitch.setOnClickListener(this);
		mBtnAttackAngleSwitch.setOnClickListener(this);
		mBtnSwingPlaneSwitch.setOnClickListener(this);
		mBtnPlaneAngleUpSwitch.setOnClickListener(this);
		mBtnPlaneAngleDownSwitch.setOnClickListener(this);
	}

	/**
	 * Builds the tempo editor. The stored tempo is split at the dot into a whole field and a
	 * fraction field, so "3.0" fills "3" and "0". The stored string must contain a dot, because
	 * the second part is read unconditionally. Values typed earlier on this screen override the
	 * stored ones.
	 */
	private void makeEditTempoDialog() {
		SwingTalkLog.d(TAG, "SwingEditActivity makeEditTempoDialog");
		mEditTempoDialog = new Dialog(this);
		mEditTempoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mEditTempoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mEditTempoDialog.setCanceledOnTouchOutside(false);
		mEditTempoDialog.setContentView(R.layout.dialog_edit_tempo);
		mEditTempoDialog.setTitle("");

		SwingTalkLog.d(TAG, "SwingEditActivity makeEditTempoDialog " + "mSavedSwingTempoCsfaData " + mSavedSwingTempoCsfaData);

		String[] _teompoVal = mSavedSwingTempoCsfaData.getmTempo().split("\\.");
		SwingTalkLog.d(TAG, "SwingEditActivity makeEditTempoDialog " + "mFileClubTypePosition " + mFileClubTypePosition + " " + "_teompoVal " + _teompoVal);

		final EditText _tempoFirstText = (EditText) mEditTempoDialog.findViewById(R.id.dialog_edittempo_first);
		final EditText _tempoSecondText = (EditText) mEditTempoDialog.findViewById(R.id.dialog_edittempo_second);
		final EditText _tempoStandardText = (EditText) mEditTempoDialog.findViewById(R.id.dialog_edittempo_fixed);
		final TextView _btnDone = (TextView) mEditTempoDialog.findViewById(R.id.dialog_edittempo_select_done);
		final TextView _btnCancle = (TextView) mEditTempoDialog.findViewById(R.id.dialog_edittempo_select_cancle);
		ImageView _imgDot = (ImageView) mEditTempoDialog.findViewById(R.id.dialog_edittempo_point);

		_tempoFirstText.setPadding(0, 0, 0, 0);
		_tempoSecondText.setPadding(0, 0, 0, 0);
		_tempoFirstText.clearComposingText();
		_tempoSecondText.clearComposingText();
		_tempoStandardText.setPadding(0, 0, 0, 0);
		_tempoStandardText.clearComposingText();
		_tempoFirstText.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());
		_tempoSecondText.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());
		_tempoStandardText.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());
		_btnDone.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());
		_btnCancle.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());

		_tempoFirstText.setText(_teompoVal[0]);
		_tempoSecondText.setText(_teompoVal[1]);

		// The image between the two fields shows the language's decimal mark.
		Locale systemLocale = getResources().getConfiguration().locale;
		final String strLanguage = systemLocale.getLanguage();
		SwingTalkLog.d(TAG, "SwingEditActivity makeEditTempoDialog " + "strLanguage " + strLanguage);
		// These languages use a comma as the decimal separator
		if (strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
			if (_imgDot != null) {
				_imgDot.setBackgroundResource(R.drawable.common_popup_comma);
			}
		} else {
			if (_imgDot != null) {
				_imgDot.setBackgroundResource(R.drawable.common_popup_dot);
			}
		}

		RelativeLayout _fistLayout = (RelativeLayout) mEditTempoDialog.findViewById(R.id.dialog_edittempo_main_layout);
		_fistLayout.setFocusable(true);

		// The literal string "null" counts as no value, so the stored tempo stays in the field.
		if (mTempoFirstVal != null && !mTempoFirstVal.equals("null")) {
			_tempoFirstText.setText(mTempoFirstVal);
			// The cursor goes after the first character. The value is non-empty here because Done
			// never accepts an empty field.
			_tempoFirstText.setSelection(1);
		}
		if (mTempoSecondVal != null && !mTempoSecondVal.equals("null")) {
			_tempoSecondText.setText(mTempoSecondVal);
			_tempoSecondText.setSelection(1);
		}

		_btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done does nothing until both fields hold text.
				if (_tempoFirstText.getText().length() == 0 || _tempoSecondText.getText().length() == 0) {
					return;
				}
				mTempoFirstVal = _tempoFirstText.getText().toString();
				mTempoSecondVal = _tempoSecondText.getText().toString();
				String _tempTempoFullVal = null;
				// The label uses the language's decimal mark, but the saved value always uses a
				// dot. For example, "3" and "5" show as "3,5" in German and are stored as "3.5".
				if (strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
					_tempTempoFullVal = mTempoFirstVal + "," + mTempoSecondVal;
				} else {
					_tempTempoFullVal = mTempoFirstVal + "." + mTempoSecondVal;
				}
				mTextBasicInfoTempoGoalVal.setText(_tempTempoFullVal);
				mTempoFullVal = mTempoFirstVal + "." + mTempoSecondVal;
				SwingTalkLog.d(TAG, "SwingEditActivity makeEditTempoDialog " + "mTempoFirstVal " + mTempoFirstVal + " " + "mTempoFirstVal " + mTempoSecondVal);
				// The final true marks this call as a tempo update; the CSFA dialog passes false.
				DatabaseUtil.getInstance(getBaseContext()).saveSwingTempoAndCsfaDb(mFileClubType, mTempoFullVal, true);
				mEditTempoDialog.dismiss();
			}
		});

		_btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditTempoDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the CSFA goal editor. The stored value is converted to the current speed unit with
	 * getGoalSpeed and placed in the field with the cursor at its end. Done accepts a whole number
	 * from 1 up to a limit that depends on the speed unit. It converts the number back with
	 * setChangeSpeed, saves it and closes the dialog. Any other input shows a centred toast with
	 * SwingUnitsUtil's speed text and leaves the dialog open.
	 */
	private void makeEditCsfaDialog() {
		SwingTalkLog.d(TAG, "SwingEditActivity makeEditCsfaDialog");
		mEditCsfaDialog = new Dialog(this);
		mEditCsfaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mEditCsfaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mEditCsfaDialog.setCanceledOnTouchOutside(false);
		mEditCsfaDialog.setContentView(R.layout.dialog_edit_csfa);
		mEditCsfaDialog.setTitle("");

		mCsfaVal = SwingUnitsUtil.getInstance(getBaseContext()).getGoalSpeed(Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa()));
		SwingTalkLog
				.d(TAG, "SwingEditActivity makeEditCsfaDialog " + "mCsfaVal " + mCsfaVal + " " + "mFileClubTypePosition " + mFileClubTypePosition);

		final CustomUnderLineEditText _csfaText = (CustomUnderLineEditText) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_text);
		final TextView _csfaUnitText = (TextView) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_unit);
		final TextView _csfaLimitText = (TextView) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_limit);
		final TextView _btnDone = (TextView) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_select_done);
		final TextView _btnCancle = (TextView) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_select_cancle);

		_csfaText.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());
		_csfaUnitText.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());
		_csfaLimitText.setTypeface(FontUtil.getInstance(this.getBaseContext()).getRTypeFace());
		_btnDone.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());
		_btnCancle.setTypeface(FontUtil.getInstance(this.getBaseContext()).getMTypeFace());

		if (mCsfaVal != null && !mCsfaVal.equals("null")) {
			_csfaText.setText(mCsfaVal);
			_csfaText.setSelection(mCsfaVal.length());
		}

		RelativeLayout _fistLayout = (RelativeLayout) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_main_layout);
		_fistLayout.setFocusable(true);

		_btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCsfaVal = _csfaText.getText().toString();
				// The toast layout is inflated on each Done, before validation, so both rejection
				// paths can show it.
				View toastLayout = getLayoutInflater().inflate(R.layout.toast_custom_standard, (ViewGroup) findViewById(R.id.custmom_toast_layout_root));
				TextView toastText = (TextView) toastLayout.findViewById(R.id.custmom_toast_text);
				toastText.setTypeface(FontUtil.getInstance(getBaseContext()).getRTypeFace());
				toastText.setText(SwingUnitsUtil.getInstance(getBaseContext()).getSpeedString());
				// Empty text or the literal "null" goes straight to the toast.
				if (mCsfaVal != null) {
					if (!mCsfaVal.equals("") && !mCsfaVal.equals("null")) {

						// Upper limit of the goal speed depends on the selected speed unit
						int speedUnit = Integer.valueOf(SharedPreferencesUtil.get(Cmd.SPEED));
						// Unit 0 allows up to 150, unit 1 up to 250 and unit 2 up to 70. Any other
						// unit leaves the limit at 0, so no value passes. Example: with unit 1,
						// 250 is saved and 251 shows the toast.
						int maxval = 0;
						switch (speedUnit) {
						case 0:
							maxval = 150;
							break;
						case 1:
							maxval = 250;
							break;
						case 2:
							maxval = 70;
							break;
						default:
							break;
						}

						// The text must parse as an int; a decimal entry such as "90.5" makes
						// parseInt throw NumberFormatException here.
						if (Integer.parseInt(mCsfaVal) >= 1 && Integer.parseInt(mCsfaVal) <= maxval) {
							mTextBasicInfoCsfaGoalVal.setText(mCsfaVal);
							SwingTalkLog.d(TAG, "SwingEditActivity makeEditCsfaDialog " + "mCsfaVal " + mCsfaVal);
							// Converts the display value back to the stored unit before saving;
							// the label keeps the typed display value.
							String val = SwingUnitsUtil.getInstance(getBaseContext()).setChangeSpeed(Double.parseDouble(mCsfaVal));
							DatabaseUtil.getInstance(getBaseContext()).saveSwingTempoAndCsfaDb(mFileClubType, val, false);
							mEditCsfaDialog.dismiss();
						} else {
							Toast _toast = new Toast(getBaseContext());
							_toast.setGravity(Gravity.CENTER, 0, 0);
							_toast.setDuration(Toast.LENGTH_SHORT);
							_toast.setView(toastLayout);
							_toast.show();
						}

					} else {
						Toast _toast = new Toast(getBaseContext());
						_toast.setGravity(Gravity.CENTER, 0, 0);
						_toast.setDuration(Toast.LENGTH_SHORT);
						_toast.setView(toastLayout);
						_toast.show();
					}
				}
			}
		});

		_btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditCsfaDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * A configuration change delivered here closes the screen instead of re-laying it out. Toggles
	 * and dialog values are already saved at the moment they are committed.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		finish();
	}

	/**
	 * Views are released before data. destoryView needs the row layout fields still set so it can
	 * unbind and empty them.
	 */
	@Override
	protected void onDestroy() {
		SwingTalkLog.d(TAG, "SwingEditFragment onDestroy");
		this.destoryView();
		this.destoryData();
		super.onDestroy();
	}

	/**
	 * Drops data references, including the static bundle, so the next launch does not start with
	 * these extras.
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
	 * Nulls the label fields first. Then, for each row layout, it unbinds its drawables through
	 * RemoveViewUtil, removes its children and finally nulls the field. The nulling must come
	 * last, because the earlier calls dereference the same fields.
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
	 * Dispatches by view id. Guide options set their preference, value rows open their dialog, and
	 * voice rows flip their preference. Each detail row flips its flag through setDetailViewValue
	 * with isSave true. The detail key comes from a string resource and must equal the matching
	 * swing_datail_setting entry for the map lookup to find a flag.
	 */
	@Override
	public void onClick(View view) {
		SwingTalkLog.d(TAG, "SwingEditFragment SwingEditFragClickListen " + "v " + view.getId());
		switch (view.getId()) {
		case R.id.text_swingedit_guideswingdisplay_none_layout:
			setGuideSwingDisplay(false);
			break;
		case R.id.text_swingedit_guideswingdisplay_proswing_layout:
			setGuideSwingDisplay(true);
			break;
		case R.id.text_swingedit_basicinfo_csfa_value_setting_layout:
			// The dialog is shown only when it is not already visible.
			if (!mEditCsfaDialog.isShowing()) {
				mEditCsfaDialog.show();
			}
			break;
		case R.id.text_swingedit_basicinfo_csfa_voice_layout:
			setTTSInSPF(false);
			break;
		case R.id.text_swingedit_basicinfo_tempo_value_setting_layout:
			if (!mEditTempoDialog.isShowing()) {
				mEditTempoDialog.show();
			}
			break;
		case R.id.text_swingedit_basicinfo_tempo_voice_layout:
			setTTSInSPF(true);
			break;
		case R.id.text_swingedit_loftangle_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_loftangle), mBtnLoftAngleSwitch, true);
			break;
		case R.id.text_swingedit_lieangle_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_lieangle), mBtnLieAngleSwitch, true);
			break;
		case R.id.text_swingedit_shaftlean_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_shaftlean), mBtnShaftLeanSwitch, true);
			break;
		case R.id.text_swingedit_cockingrate_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_cockingrate), mBtnCockingRateSwitch, true);
			break;
		case R.id.text_swingedit_facetoaddress_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_facetoaddress), mBtnFacetoAddressSwitch, true);
			break;
		case R.id.text_swingedit_facetopath_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_facetopath), mBtnFacetoPathSwitch, true);
			break;
		case R.id.text_swingedit_clubpath_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_clubpath), mBtnClubPathSwitch, true);
			break;
		case R.id.text_swingedit_attackangle_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_attackangle), mBtnAttackAngleSwitch, true);
			break;
		case R.id.text_swingedit_swingplane_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_swingplane), mBtnSwingPlaneSwitch, true);
			break;
		case R.id.text_swingedit_planeangleup_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_planeangleup), mBtnPlaneAngleUpSwitch, true);
			break;
		case R.id.text_swingedit_planeangledown_layout:
			setDetailViewValue(getResources().getString(R.string.swing_detail_setting_planeangledown), mBtnPlaneAngleDownSwitch, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Selects exactly one of the two guide options and stores "true" for pro swing or "false" for
	 * none, the same strings setEditViewUi reads back.
	 */
	private void setGuideSwingDisplay(boolean isProSwing) {
		if (isProSwing) {
			mBtnGuideSwingDisplayYES.setSelected(true);
			mBtnGuideSwingDisplayNone.setSelected(false);
			SharedPreferencesUtil.set(Cmd.USER_GUIDE_SWING_DISPLAY, "true");
		} else {
			mBtnGuideSwingDisplayYES.setSelected(false);
			mBtnGuideSwingDisplayNone.setSelected(true);
			SharedPreferencesUtil.set(Cmd.USER_GUIDE_SWING_DISPLAY, "false");
		}
	}

	/**
	 * Flips a voice preference based on its stored string, not on the view's state. "true" becomes
	 * "false", anything else becomes "true", and the switch view follows the new value.
	 */
	private void setTTSInSPF(boolean isTempo) {
		if (isTempo) {
			if (SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO).equals("true")) {
				mBtnTempoSwitch.setSelected(false);
				SharedPreferencesUtil.set(Cmd.USER_TTS_TEMPO, "false");
			} else {
				mBtnTempoSwitch.setSelected(true);
				SharedPreferencesUtil.set(Cmd.USER_TTS_TEMPO, "true");
			}
		} else {
			if (SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA).equals("true")) {
				mBtnCsfaSwitch.setSelected(false);
				SharedPreferencesUtil.set(Cmd.USER_TTS_CSFA, "false");
			} else {
				mBtnCsfaSwitch.setSelected(true);
				SharedPreferencesUtil.set(Cmd.USER_TTS_CSFA, "true");
			}
		}
	}

	/**
	 * Lists club names for the picker and highlights the row whose position equals mSelectClub.
	 * Other rows get the plain box background and hint text colour.
	 */
	private class ClubTypeAdapter extends BaseAdapter {
		private ArrayList<String> items;

		public ClubTypeAdapter(Context context, ArrayList<String> items) {
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A new row inflates the layout and caches its views in a holder attached as the tag;
			// a recycled row reuses that holder.
			if (view == null) {
				mClubTypeViewHolder = new ClubTypeViewHolder();
				view = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_dialog_list, null);
				mClubTypeViewHolder.Number = (TextView) view.findViewById(R.id.layout_dialog_list_text);
				mClubTypeViewHolder.Layout = (RelativeLayout) view.findViewById(R.id.layout_dialog_list_layout);
				view.setTag(mClubTypeViewHolder);
			} else {
				mClubTypeViewHolder = (ClubTypeViewHolder) view.getTag();
			}

			// Tags the text view with the position it currently shows.
			mClubTypeViewHolder.Number.setTag(position);
			mClubTypeViewHolder.Number.setText(items.get(position).toString());
			mClubTypeViewHolder.Number.setTypeface(FontUtil.getInstance(getBaseContext()).getRTypeFace());

			// Every bind sets both background and text colour, so a recycled row never keeps the
			// highlight from its previous position.
			if (position == mSelectClub) {
				mClubTypeViewHolder.Number.setBackgroundResource(R.drawable.common_button_smr_skyblue_inactive);
				mClubTypeViewHolder.Number.setTextColor(getResources().getColor(R.color.white));
			} else {
				mClubTypeViewHolder.Number.setBackgroundResource(R.drawable.btn_box_skyblue_without_inactive);
				mClubTypeViewHolder.Number.setTextColor(getResources().getColor(R.color.login_hint_text_color));
			}
			return view;
		}

		/**
		 * One row per name passed to the constructor.
		 */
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
	}

	/**
	 * Caches the text view and container of one picker row so getView skips repeated lookups.
	 */
	private static class ClubTypeViewHolder {
		public TextView Number = null;
		public RelativeLayout Layout = null;
	}
}

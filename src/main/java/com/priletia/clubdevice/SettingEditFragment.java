/*
 * Lets the user edit the swing-display settings for one golf club: the guide-swing toggle, the
 * tempo goal, a speed goal (or, for club 20, a signed face-angle goal), the two voice switches and
 * eleven detail-item switches. onCreate picks the club either from the argument bundle's swing
 * file or from the SWING_CLUB_NUM preference. It then loads that club's goal record from
 * DatabaseUtil, parses the detail-flag preference string into an ordered map and prebuilds the
 * edit dialogs. onCreateView binds and lays out the views, and onResume fills them from that
 * state. Toggles write straight to SharedPreferencesUtil, while dialog Done buttons validate the
 * input, update the label and save to the database under the club the preference names. The club
 * picker rewrites that preference and rebuilds the goals, dialogs and views for the new club.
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
import android.util.Log;
import android.util.TypedValue;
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

/**
 * @Description : 自定义显示设定Fragment
 */
public class SettingEditFragment extends Fragment implements IFragment {

    private static String TAG = "SettingEditFragment";
    /**
     * Static root view. onCreateView replaces it on each inflation, and onDestroy detaches it from
     * its parent before clearing it.
     */
    private static View mRootView = null;

    /**
     * Static copy of the arguments taken in onCreate. removeSwingEditFrag hands it back to the
     * activity, and destoryData clears it.
     */
    private static Bundle mGettingArgs = null;

    private Activity mActivity = null;

    /**
     * Filled from the argument bundle by initFileUrlName and left null when the screen opens
     * without arguments.
     */
    private String mFileUrl = null;
    private String mFileName = null;
    private String mStartFragment = null;

    /**
     * Swing file passed in the arguments. Only its club type is read here, and it seeds
     * mFileClubTypePosition.
     */
    private SwingMotionFileObject mFileData = null;

    /**
     * Index into the club arrays. Every branch in this class treats 20 as the putter, which shows
     * a face-angle goal in degrees instead of a speed goal. The Done handlers of the goal dialogs
     * reload it from the SWING_CLUB_NUM preference before saving.
     */
    private int mFileClubTypePosition = 0;
    /**
     * Current club name. onCreate and initFileUrlName take it from club_list_save; initClubTypeUi
     * takes it from setting_club_list.
     */
    private String mFileClubType = null;

    private RelativeLayout mBtnGuideSwingDisplayNone = null;
    private RelativeLayout mBtnGuideSwingDisplayYES = null;
    private RelativeLayout mBtnGuideSwingDisplayDivider = null;
    private RelativeLayout mBtnTempoSetting = null;
    private RelativeLayout mBtnCsfaSetting = null;
    private RelativeLayout mBtnTempoSwitch = null;
    private RelativeLayout mBtnCsfaSwitch = null;

    private RelativeLayout mBtnLoftAngleSwitch = null;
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
    private ImageView mCsfaPutterMinus = null;
    private ImageView mCsfaPutterPlus = null;

    /**
     * Maps each detail-item name to the flag "1" or "0". settingEditView fills it in the order of
     * the swing_datail_setting array. A LinkedHashMap keeps that insertion order, so
     * setDetailViewValue can write the flags back as a string with each flag in its original
     * position.
     */
    private LinkedHashMap<String, String> mDetailViewSettingInSPF = null;

    private Dialog mEditTempoDialog = null;
    /**
     * Digits from the last accepted tempo entry. A rebuilt tempo dialog shows these instead of the
     * stored goal until the club picker resets both to null.
     */
    private String mTempoFirstVal = null;
    private String mTempoSecondVal = null;
    /**
     * Tempo joined with a dot in every locale; this is the form passed to the database.
     */
    private String mTempoFullVal = null;

    private Dialog mEditCsfaDialog = null;
    private Dialog mEditCsfaPutterDialog = null;
    /**
     * Speed goal text for the non-putter dialog, in whatever unit SwingUnitsUtil reports for the
     * user.
     */
    private String mCsfaVal = null;

    /**
     * Signed face-angle goal such as "+3.5", "-10.0" or "0.0". makeEditPutterCsfaDialog splits it
     * into the sign and two digit fields, and its Done button rebuilds it from them.
     */
    private String mCsfaPutterVal = null;
    private String mCsfaPutterPlusMinusVal = null;
    private String mCsfaPutterFirstVal = null;
    private String mCsfaPutterSecondVal = null;
    private String mCsfaPutterFullVal = null;
    /**
     * Result of splitting mCsfaPutterVal on the dot; for example "-2.5" gives ["-2", "5"].
     */
    private String [] mCsfaPutterValSplit = null;

    /**
     * Resource arrays of standard tempo and csfa values, reloaded by initTempoCsfaData whenever
     * the goal labels are refreshed.
     */
    private String mProTempoVal [] = null;
    private String mProCsfaVal [] = null;

    /**
     * Goal record for the current club, read from DatabaseUtil. Each dialog builder and
     * setTempoAndCsfaVal read it, so it must be loaded before any of them runs and reloaded
     * whenever the club changes.
     */
    private SwingTempoCsfaData mSavedSwingTempoCsfaData = null;

    private Dialog mClubTypeDialog = null;
    /**
     * Row highlighted in the club picker. Each row tap sets it, but it reaches the SWING_CLUB_NUM
     * preference only when the picker's Done button is pressed.
     */
    private int mSelectClub = 0;
    private TextView mSwingClub = null;
    private CustomTextViewAlpha mBtnClubType = null;

    /**
     * Bound by setEditViewUi to the club-type label; a tap opens the club picker unless it is
     * already showing.
     */
    private View.OnClickListener SettingEditViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
            case R.id.img_editmesurement_select_club:
                showSelectClubDialog();
                break;
            default:
                break;
            }
        }
    };

    /**
     *  设置详情界面刷新监听
     */
    private BaseActivity.BaseActivitySwingDetailRefreshListener BaseActivityRefreshListene = new BaseActivity.BaseActivitySwingDetailRefreshListener() {
        // Only logs; the detail-screen hide event needs no work on this screen.
        public void hideSwingDetailFrag() {
            SwingTalkLog.d(TAG,"SettingEditFragment hideSwingDetailFrag");
        }
        // Passes the edit-screen hide event on so the activity refreshes its title bar with this
        // screen's saved arguments.
        public void hideSwingEditFrag() {
            SwingTalkLog.d(TAG,"SettingEditFragment hideSwingEditFrag");
            removeSwingEditFrag();
        }
    };

    /**
     *  设置详情界面Click监听
     */
    private View.OnClickListener SwingEditFragClickListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SwingTalkLog.d(TAG,"SettingEditFragment SwingEditFragClickListen v " + v.getId());
            // Dispatches on view id. The two guide rows set the display mode and the value rows
            // open a goal dialog. The voice rows flip a TTS preference, and each detail row flips
            // its flag and then saves the whole flag string.
            switch (v.getId()) {
            case R.id.text_swingedit_guideswingdisplay_none_layout:
                setGuideSwingDisplay(false);
                break;
            case R.id.text_swingedit_guideswingdisplay_proswing_layout:
                setGuideSwingDisplay(true);
                break;
            case R.id.text_swingedit_basicinfo_csfa_value_setting_layout:
                SwingTalkLog.d(TAG,"SettingEditFragment SwingEditFragClickListen v mFileClubTypePosition "+mFileClubTypePosition);
                // Club 20 edits a signed face angle through the putter dialog; every other club
                // edits a speed. The choice follows mFileClubTypePosition. Both onCreate and the
                // picker's Done handler build the dialog that matches the current position, so the
                // one opened here exists.
                if(20 == mFileClubTypePosition) {
                    if (!mEditCsfaPutterDialog.isShowing()) {
                        mEditCsfaPutterDialog.show();
                        // A stored goal of exactly "0.0" carries no sign, so the plus image is
                        // preselected each time the dialog opens for it.
                        if(mCsfaPutterVal.equals("0.0")) {
                            if ((null != mCsfaPutterMinus)
                                    && (null != mCsfaPutterPlus)) {
                                mCsfaPutterMinus.setSelected(false);
                                mCsfaPutterPlus.setSelected(true);
                            }
                        }
                    }
                } else {
                    if (!mEditCsfaDialog.isShowing()) {
                        mEditCsfaDialog.show();
                    }
                }
                break;
            case R.id.text_swingedit_basicinfo_csfa_voice_layout:
                setTTSInSPF(false);
                break;
            case R.id.text_swingedit_basicinfo_tempo_value_setting_layout:
                if(!mEditTempoDialog.isShowing()) {
                    mEditTempoDialog.show();
                }
                break;
            case R.id.text_swingedit_basicinfo_tempo_voice_layout:
                setTTSInSPF(true);
                break;
            case R.id.text_swingedit_loftangle_layout:
                // Each detail row passes a localized name that must equal the matching entry of
                // swing_datail_setting, because that array supplies the map keys. It also passes
                // its own row, which is marked selected, and true so the change is saved.
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_loftangle),
                        mBtnLoftAngleSwitch,
                        true);
                break;
            case R.id.text_swingedit_lieangle_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_lieangle),
                        mBtnLieAngleSwitch,
                        true);
                break;
            case R.id.text_swingedit_shaftlean_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_shaftlean),
                        mBtnShaftLeanSwitch,
                        true);
                break;
            case R.id.text_swingedit_cockingrate_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_cockingrate),
                        mBtnCockingRateSwitch,
                        true);
                break;
            case R.id.text_swingedit_facetoaddress_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_facetoaddress),
                        mBtnFacetoAddressSwitch,
                        true);
                break;
            case R.id.text_swingedit_facetopath_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_facetopath),
                        mBtnFacetoPathSwitch,
                        true);
                break;
            case R.id.text_swingedit_clubpath_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_clubpath),
                        mBtnClubPathSwitch,
                        true);
                break;
            case R.id.text_swingedit_attackangle_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_attackangle),
                        mBtnAttackAngleSwitch,
                        true);
                break;
            case R.id.text_swingedit_swingplane_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_swingplane),
                        mBtnSwingPlaneSwitch,
                        true);
                break;
            case R.id.text_swingedit_planeangleup_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_planeangleup),
                        mBtnPlaneAngleUpSwitch,
                        true);
                break;
            case R.id.text_swingedit_planeangledown_layout:
                setDetailViewValue(mActivity.getResources().getString(R.string.swing_detail_setting_planeangledown),
                        mBtnPlaneAngleDownSwitch,
                        true);
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SwingTalkLog.d(TAG,"SettingEditFragment onActivityCreated");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwingTalkLog.d(TAG,"SettingEditFragment onCreate");
        // Cached activity. All resources, dialogs and utility singletons below are reached through
        // it, so it must be set before anything else.
        mActivity = getActivity();
        if(null != mGettingArgs) {
            mGettingArgs = null;
        }
        // The static field is overwritten with this instance's arguments; when the bundle is null,
        // the argument path is skipped entirely.
        mGettingArgs = this.getArguments();
        // A bundle means the screen was opened for a saved swing file, and the file decides the
        // club. Without one, the club comes from the SWING_CLUB_NUM preference.
        if(null != mGettingArgs) {
            SwingTalkLog.d(TAG,"SettingEditFragment onCreate mGettingArgs " + mGettingArgs);
            initFileUrlName(mGettingArgs);
        } else {
            String [] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
            // The preference holds the index as text; "3", for example, selects club_list_save[3].
            // The picker highlight starts on the same row.
            mFileClubTypePosition = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
            mFileClubType = _clubType[mFileClubTypePosition];
            mSelectClub = mFileClubTypePosition;
            SwingTalkLog.d(TAG,"SettingEditFragment onCreate mFileClubTypePosition "+mFileClubTypePosition);
            SwingTalkLog.d(TAG,"SettingEditFragment onCreate mFileClubType "+mFileClubType);
            // Loads this club's goals. The dialog builders called below read them, so this must
            // come first.
            mSavedSwingTempoCsfaData =  DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);
        }

        // Parses the detail flags now so onResume can apply them once the views exist.
        settingEditView();

        // Each dialog is built here once. initClubTypeUi and the club picker rebuild them when the
        // club changes.
        if(null == mEditTempoDialog){
            makeEditTempoDialog();
        }

        // Only the dialog for the current kind of goal is built: the putter face-angle dialog for
        // 20, the speed dialog otherwise.
        if(20 == mFileClubTypePosition) {
            if(null == mEditCsfaPutterDialog){
                makeEditPutterCsfaDialog();
            }
        } else {
            if(null == mEditCsfaDialog){
                makeEditCsfaDialog();
            }
        }

        if (null == mClubTypeDialog) {
            makeClubTypeDialog();
        }
    }

    /**
     * Reads the file keys from the bundle. The goals follow the file's own club type, but the
     * picker row is seeded from the preference, so the two can differ until initClubTypeUi
     * reconciles them. The bundle must carry swingresultfiledata, because its club type is read
     * without a check.
     */
    private void initFileUrlName(Bundle _args ) {
        SwingTalkLog.d(TAG,"SettingEditFragment initFileUrlName _args" + _args.toString());
        mFileUrl = _args.getString("swingresultjsonurlkey");
        mFileName =  _args.getString("swingresultjsonnamekey");
        mStartFragment = _args.getString("swingresultfragtype");
        mFileData =  (SwingMotionFileObject) _args.getSerializable("swingresultfiledata");
        mFileClubTypePosition = mFileData.getClubType();
        mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
        String [] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
        mFileClubType = _clubType [mFileClubTypePosition];
        mSavedSwingTempoCsfaData =  DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);
        SwingTalkLog.d(TAG,"SettingEditFragment initFileUrlName _args mStartFragment:: " + mStartFragment);
        SwingTalkLog.d(TAG,"SettingEditFragment initFileUrlName _args mFileClubTypePosition:: " + mFileClubTypePosition);
        Log.d(TAG,"SettingEditFragment initFileUrlName _args mFileClubType:: " + mFileClubType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        SwingTalkLog.d(TAG,"SettingEditFragment onCreateView");
        if(null != mRootView) {
            mRootView = null;
        }
        // Inflated with attachToRoot false, so the container is used only for layout parameters.
        // setEditViewUi then binds every view and fills in its state before the root is returned.
        mRootView = inflater.inflate(R.layout.fragment_settingswingedit, container, false);
        setEditViewUi();
        return mRootView;
    }

    /**
     * Binds views, applies the club-specific layout, fonts and listeners, then copies three
     * preference toggles into the selected state of their rows. The club picker's Done button
     * calls it again to rebind everything after a club change.
     */
    private void setEditViewUi(){
        initUi();
        initClubTypeUi();
        initFont();
        initListener();

        String _display = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GUIDE_SWING_DISPLAY);
        SwingTalkLog.d(TAG,"SettingEditFragment setEditViewUi _display "+_display);
        // Any stored value other than exactly "false" selects the pro-swing row.
        if(_display.equals("false")) {
            mBtnGuideSwingDisplayNone.setSelected(true);
            mBtnGuideSwingDisplayYES.setSelected(false);
        } else {
            mBtnGuideSwingDisplayNone.setSelected(false);
            mBtnGuideSwingDisplayYES.setSelected(true);
        }

        String _ttsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
        SwingTalkLog.d(TAG,"SettingEditFragment setEditViewUi _ttsTempo "+_ttsTempo);
        // For both voice flags, only the exact text "true" turns the switch on.
        if(_ttsTempo.equals("true")) {
            mBtnTempoSwitch.setSelected(true);
        } else {
            mBtnTempoSwitch.setSelected(false);
        }

        String _ttsCSFA = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
        SwingTalkLog.d(TAG,"SettingEditFragment setEditViewUi _ttsCSFA "+_ttsCSFA);
        if(_ttsCSFA.equals("true")) {
            mBtnCsfaSwitch.setSelected(true);
        } else {
            mBtnCsfaSwitch.setSelected(false);
        }
        // The club label uses its own listener, separate from the shared row listener, and opens
        // the picker.
        mBtnClubType.setOnClickListener(SettingEditViewClickListener);
    }

    /**
     * Looks up every row and label in mRootView. This must run after inflation and before any
     * method that touches these fields.
     */
    private void initUi() {
        mBtnGuideSwingDisplayNone = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_guideswingdisplay_none_layout);
        mBtnGuideSwingDisplayYES = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_guideswingdisplay_proswing_layout);
        mBtnGuideSwingDisplayDivider = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_guideswingdisplay_divide);
        mBtnTempoSetting = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_value_setting_layout);
        mBtnCsfaSetting = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout);
        mBtnTempoSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_basicinfo_tempo_voice_layout);
        mBtnCsfaSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_basicinfo_csfa_voice_layout);
        mBtnLoftAngleSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_loftangle_layout);
        mBtnLieAngleSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_lieangle_layout);
        mBtnShaftLeanSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_shaftlean_layout);
        mBtnCockingRateSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_cockingrate_layout);
        mBtnFacetoAddressSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_facetoaddress_layout);
        mBtnFacetoPathSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_facetopath_layout);
        mBtnClubPathSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_clubpath_layout);
        mBtnAttackAngleSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_attackangle_layout);
        mBtnSwingPlaneSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_swingplane_layout);
        mBtnPlaneAngleUpSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_planeangleup_layout);
        mBtnPlaneAngleDownSwitch = (RelativeLayout) mRootView.findViewById(R.id.text_swingedit_planeangledown_layout);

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
     * Sets the club label from the SWING_CLUB_NUM preference and shows or hides whole sections for
     * club 20.
     */
    private void initClubTypeUi() {
        SwingTalkLog.d(TAG,"SettingEditFragment initClubTypeUi");
        String [] _clubType = mActivity.getResources().getStringArray(R.array.setting_club_list);
        // Remembers the club chosen in onCreate. If the screen opened for a file of club 3 while
        // the preference says 20, the check below sees the difference.
        int _prevClubTypePosition = mFileClubTypePosition;
        mFileClubTypePosition = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
        mFileClubType = _clubType[mFileClubTypePosition];
        mBtnClubType.setText(_clubType[mFileClubTypePosition]);
        // The goals and dialogs built in onCreate follow the preference club when it differs.
        if (_prevClubTypePosition != mFileClubTypePosition) {
            // The database key comes from club_list_save at the same index, not from the
            // setting_club_list entry just shown on the label.
            mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(
                    mActivity.getResources().getStringArray(R.array.club_list_save)[mFileClubTypePosition]);
            // Rebuilds the tempo dialog and the goal dialog that fits the new club so their
            // prefilled fields match the reloaded goals.
            makeEditTempoDialog();
            if (20 == mFileClubTypePosition) {
                makeEditPutterCsfaDialog();
            } else {
                makeEditCsfaDialog();
            }
        }

        // Putter layout: the csfa row is relabelled as a face angle in degrees, and the
        // guide-swing and all eleven detail rows are hidden. The basic-info header is pinned to
        // the top of its parent, since the guide rows it normally sits below are gone.
        if (20 == mFileClubTypePosition) {
            SwingTalkLog.d(TAG,"SettingEditFragment initClubTypeUi PUTTER");
            mTextBasicInfoCsfaTitle.setText(mActivity.getResources().getString(R.string.swing_data_faceangle));
            mTextBasicInfoCsfaGoalUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
            mTextGuideSwingDisplay.setVisibility(View.GONE);
            mBtnGuideSwingDisplayDivider.setVisibility(View.GONE);
            mBtnGuideSwingDisplayNone.setVisibility(View.GONE);
            mBtnGuideSwingDisplayYES.setVisibility(View.GONE);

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
            // 48 dp header height, converted to pixels by DPtoPX; at density 2.0 that is 96 px.
            RelativeLayout.LayoutParams _putterHeadParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,(int) DPtoPX(48));
            _putterHeadParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            _putterHeadParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mTextBasicInfo.setLayoutParams(_putterHeadParam);

        } else {
            // Other clubs: the speed unit label comes from SwingUnitsUtil, every row is visible,
            // and the header is placed below the guide-swing 'none' row.
            SwingTalkLog.d(TAG,"SettingEditFragment initClubTypeUi NOT NOT NOT PUTTER");
            mTextBasicInfoCsfaTitle.setText(mActivity.getResources().getString(R.string.swing_data_clubspeed));
            mTextBasicInfoCsfaGoalUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
            mTextGuideSwingDisplay.setVisibility(View.VISIBLE);
            mBtnGuideSwingDisplayDivider.setVisibility(View.VISIBLE);
            mBtnGuideSwingDisplayNone.setVisibility(View.VISIBLE);
            mBtnGuideSwingDisplayYES.setVisibility(View.VISIBLE);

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
            RelativeLayout.LayoutParams _putterHeadParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,(int) DPtoPX(48));
            _putterHeadParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            _putterHeadParam.addRule(RelativeLayout.BELOW,R.id.text_swingedit_guideswingdisplay_none_layout);
            mTextBasicInfo.setLayoutParams(_putterHeadParam);
        }

    }

    /**
     * Applies the M typeface to every label and the R typeface to the club-type label, fetching
     * the FontUtil instance for each call.
     */
    private void initFont() {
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
     * Routes each editable row to SwingEditFragClickListen. The rows must already be bound by
     * initUi, or these calls fail on null.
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
     * Converts density-independent pixels to pixels for the current display metrics; for example,
     * 48 dp at density 1.5 gives 72.0.
     */
    private float DPtoPX(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        super.onResume();
        SwingTalkLog.d(TAG,"SettingEditFragment onResume");
        // Registers this screen for the activity's refresh events and sets its title bar each time
        // the screen resumes, while the activity is present.
        if(null != mActivity) {
            ((BaseActivity)mActivity).setOnBaseActivitySwingDetailRefreshListener(BaseActivityRefreshListene);
            ((BaseActivity)mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_SWING_EDIT.getTitleRes()),10);
        }

        // Pairs the i-th name of swing_datail_setting with the i-th row added below, so the array
        // and this list must be in the same order. The flags are applied with isSave false, so
        // nothing is written back.
        String [] _userSwingDetailName = mActivity.getResources().getStringArray(R.array.swing_datail_setting);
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
        // Runs once per stored flag. A flag string shorter than the list of rows leaves the
        // remaining rows in their layout state.
        for(int i = 0; i < mDetailViewSettingInSPF.size(); i++) {
            setDetailViewValue(_userSwingDetailName[i],_viewType.get(i), false);
        }

        // Refreshes both goal labels from mSavedSwingTempoCsfaData each time the screen comes
        // back.
        initTempoCsfaData();
        setTempoAndCsfaVal();
    }

    /**
     * Reloads the standard tempo and csfa arrays from resources; called on resume and after a club
     * change.
     */
    private void initTempoCsfaData() {
        SwingTalkLog.d(TAG,"SettingEditFragment initTempoCsfaData");
        mProTempoVal = mActivity.getResources().getStringArray(R.array.club_standard_tempo_val);
        mProCsfaVal = mActivity.getResources().getStringArray(R.array.club_standard_csfa_val);

        SwingTalkLog.d(TAG,"SettingEditFragment initTempoCsfaData mProTempoVal "+mProTempoVal);
        SwingTalkLog.d(TAG,"SettingEditFragment initTempoCsfaData mProCsfaVal "+mProCsfaVal);
    }

    /**
     * Formats the stored goals for the labels. Because String.format uses the default locale with
     * one decimal, a stored "3" shows as "3.0", or "3,0" in a comma locale.
     */
    private void setTempoAndCsfaVal() {
        SwingTalkLog.d(TAG,"SettingEditFragment setTempoAndCsfaVal");

        String tmpTempo = String.format("%.1f", Double.parseDouble(mSavedSwingTempoCsfaData.getmTempo()));
        mTextBasicInfoTempoGoalVal.setText(tmpTempo);
        // For non-putter clubs the speed goes through SwingUnitsUtil.getGoalSpeed for the user's
        // unit. The putter face angle is shown as a plain number with one decimal.
        if (20 != mFileClubTypePosition) {
            mTextBasicInfoCsfaGoalVal.setText(SwingUnitsUtil.getInstance(mActivity).getGoalSpeed(Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa())));
        }else {
            mTextBasicInfoCsfaGoalVal.setText(String.format("%.1f", Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa())));
        }
    }

    /**
     * Asks the activity to refresh its title bar with the saved argument bundle; does nothing if
     * the activity reference is null.
     */
    private void removeSwingEditFrag() {
        SwingTalkLog.d(TAG,"SettingEditFragment removeSwingEditFrag");
        if(null != mActivity) {
            ((BaseActivity)mActivity).refreshSwingEditTitleBar(mGettingArgs);
        }
    }

    @Override
    public void onClickMenuButton(int viewId) {
        // The menu button and back both return to the settings screen; onBackPressed returns true
        // in every case.
        SwingTalkLog.d(TAG,"SettingEditFragment onClickMenuButton");
        if(null != mActivity) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
        }
    }

    @Override
    public boolean onBackPressed() {
        SwingTalkLog.d(TAG,"SettingEditFragment onBackPressed");
        if(null != mActivity) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the views first, then the data, and finally detaches the static root from any
        // parent before clearing it.
        SwingTalkLog.d(TAG,"SettingEditFragment onDestroy");
        destoryView();
        destoryData();

        if (null != mRootView) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        }
        mRootView = null;
        super.onDestroy();
    }
    /**
     * Clears the data references, the tempo and speed dialogs, the resource arrays, the goal
     * record and the static argument bundle.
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
     * Nulls the label fields, then unbinds each row's drawables through RemoveViewUtil, removes
     * its children and nulls it. The rows are nulled last because the two earlier passes still
     * read these fields.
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
     * Turns the USER_SWING_DETAIL_SETTING_ARRAY preference, one character per item, into
     * mDetailViewSettingInSPF. For example, "10" with names [loft, lie, ...] maps loft to "1" and
     * lie to "0".
     */
    private void settingEditView() {
        SwingTalkLog.d(TAG,"SettingEditFragment settingDetailView");
        mDetailViewSettingInSPF = new LinkedHashMap<String, String>();

        String _userSwingDetailSettingSPF = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY);
        // The string length sets the item count, and an empty string yields an empty map. Each
        // character's position indexes the name array, so the string may not be longer than
        // swing_datail_setting.
        int _userSwingDetailSettingSPFSize = _userSwingDetailSettingSPF.length();


        String [] _userSwingDetailName = mActivity.getResources().getStringArray(R.array.swing_datail_setting);
        SwingTalkLog.d(TAG,"SettingEditFragment settingDetailView _userSwingDetailSettingSPFSize: "+_userSwingDetailSettingSPFSize);
        for(int i = 0; i < _userSwingDetailSettingSPFSize; i++) {
            SwingTalkLog.d(TAG,"SettingEditFragment settingDetailView for: "+i+" :: "+_userSwingDetailName[i] + " :: " + _userSwingDetailSettingSPF.charAt(i));
            mDetailViewSettingInSPF.put(_userSwingDetailName[i],Character.toString(_userSwingDetailSettingSPF.charAt(i)));
        }
    }
    /**
     * With isSave false, only shows the stored flag on the row. With isSave true, it flips the
     * flag, updates the row and rewrites the whole preference string from the map. Example:
     * loft=1, lie=0, shaft=1; toggling lie saves "111". A value other than "1" or "0" is left as
     * it is, but the string is still rewritten.
     */
    private void setDetailViewValue(String type, RelativeLayout view, boolean isSave) {
        SwingTalkLog.d(TAG,"SettingEditFragment setDetailViewSPF type " + type);
        String _currentVal = mDetailViewSettingInSPF.get(type);
        RelativeLayout _BtnSwitch = view;
        SwingTalkLog.d(TAG,"SettingEditFragment setDetailViewSPF _currentVal " + _currentVal);
        SwingTalkLog.d(TAG,"SettingEditFragment setDetailViewSPF mDetailViewSettingInSPF " + mDetailViewSettingInSPF.toString());

        if(isSave) {
            if(_currentVal.equals("1")) {
                mDetailViewSettingInSPF.put(type, "0");
                _BtnSwitch.setSelected(false);
            }else if (_currentVal.equals("0")) {
                mDetailViewSettingInSPF.put(type, "1");
                _BtnSwitch.setSelected(true);
            }

            // Collects the values in the map's insertion order, which is the order settingEditView
            // read them, so every character lands back in its original position.
            LinkedList<String> _hashValue = new LinkedList<String>();
            _hashValue.clear();
            Iterator<String> iter = mDetailViewSettingInSPF.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = mDetailViewSettingInSPF.get(key);
                _hashValue.add(value);
            }
            SwingTalkLog.d(TAG,"SettingEditFragment setDetailViewSPF _hashValue " + _hashValue.toString());
            StringBuilder _saveSetting = new StringBuilder();
            for(int i = 0; i < _hashValue.size(); i++) {
                _saveSetting.append(_hashValue.get(i));
            }
            SwingTalkLog.d(TAG,"SettingEditFragment setDetailViewSPF _saveSetting " + _saveSetting.toString());
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_SWING_DETAIL_SETTING_ARRAY, _saveSetting.toString());
        }else {
            if(_currentVal.equals("1")) {
                _BtnSwitch.setSelected(true);
            }else if (_currentVal.equals("0")) {
                _BtnSwitch.setSelected(false);
            }
        }
    }

    /**
     * Keeps the two guide rows mutually exclusive and stores the choice as the text "true" or
     * "false", which setEditViewUi reads back on the next bind.
     */
    private void setGuideSwingDisplay(boolean isProSwing) {
        if(isProSwing) {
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
     * Flips a voice flag according to the stored preference, not the row state, so the saved value
     * decides the new one. isTempo selects USER_TTS_TEMPO; otherwise USER_TTS_CSFA is used.
     */
    private void setTTSInSPF(boolean isTempo) {
        if(isTempo) {
            if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO).equals("true")) {
                mBtnTempoSwitch.setSelected(false);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO, "false");
            }else {
                mBtnTempoSwitch.setSelected(true);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO, "true");
            }
        } else {
            if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA).equals("true")) {
                mBtnCsfaSwitch.setSelected(false);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_CSFA, "false");
            }else {
                mBtnCsfaSwitch.setSelected(true);
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.USER_TTS_CSFA, "true");
            }
        }
    }

    /**
     * Builds, but does not show, a tempo dialog with two digit fields around a decimal mark. The
     * fields start from the stored goal, then take mTempoFirstVal and mTempoSecondVal if an
     * earlier Done set them. Done saves through DatabaseUtil; cancel only dismisses.
     */
    private void makeEditTempoDialog() {
        SwingTalkLog.d(TAG,"SettingEditFragment makeEditTempoDialog");
        mEditTempoDialog = new Dialog(mActivity);
        mEditTempoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the layout's own shapes are drawn.
        mEditTempoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps do not close the dialog; only Done or cancel do.
        mEditTempoDialog.setCanceledOnTouchOutside(false);
        mEditTempoDialog.setContentView(R.layout.dialog_edit_tempo);
        mEditTempoDialog.setTitle("");
        //Make Goal Val to _teompoVal[0] & _teompoVal[1]
        String [] _teompoVal = mSavedSwingTempoCsfaData.getmTempo().split("\\.");
        SwingTalkLog.d(TAG,"SettingEditFragment makeEditTempoDialog mFileClubTypePosition "+mFileClubTypePosition+" _teompoVal "+_teompoVal);

        final EditText _tempoFirstText = (EditText)  mEditTempoDialog.findViewById(R.id.dialog_edittempo_first);
        final EditText _tempoSecondText = (EditText)  mEditTempoDialog.findViewById(R.id.dialog_edittempo_second);
        EditText _tempoStandardText = (EditText)  mEditTempoDialog.findViewById(R.id.dialog_edittempo_fixed);
        TextView _btnDone = (TextView) mEditTempoDialog.findViewById(R.id.dialog_edittempo_select_done);
        TextView _btnCancle = (TextView) mEditTempoDialog.findViewById(R.id.dialog_edittempo_select_cancle);
        ImageView _imgDot = (ImageView) mEditTempoDialog.findViewById(R.id.dialog_edittempo_point);

        _tempoFirstText.setPadding(0, 0, 0, 0);
        _tempoSecondText.setPadding(0, 0, 0, 0);
        _tempoFirstText.clearComposingText();
        _tempoSecondText.clearComposingText();
        _tempoStandardText.setPadding(0, 0, 0, 0);
        _tempoStandardText.clearComposingText();
        _tempoFirstText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _tempoSecondText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _tempoStandardText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnDone.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnCancle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        // Splitting "2.5" gives "2" and "5". The stored tempo must therefore contain a dot, or the
        // second index is out of range.
        _tempoFirstText.setText(_teompoVal[0]);
        _tempoSecondText.setText(_teompoVal[1]);

        // Language codes de, it and fr show a comma image as the decimal mark, and every other
        // language shows a dot. The Done handler applies the same test to the label text.
        Locale systemLocale = getResources().getConfiguration().locale;
        final String strLanguage = systemLocale.getLanguage();
        SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog strLanguage "+strLanguage);
        if (strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
            if(null != _imgDot) {
                _imgDot.setBackgroundResource(R.drawable.common_popup_comma);
            }
        } else {
            if(null != _imgDot) {
                _imgDot.setBackgroundResource(R.drawable.common_popup_dot);
            }
        }

        RelativeLayout _layout = (RelativeLayout)  mEditTempoDialog.findViewById(R.id.dialog_edittempo_main_layout);
        _layout.setFocusable(true);

        // Values from an earlier Done take precedence over the stored goal, and the text "null"
        // counts as absent. The cursor is placed after the first character.
        if(null != mTempoFirstVal) {
            if(!mTempoFirstVal.equals("null")) {
                _tempoFirstText.setText(mTempoFirstVal);
                _tempoFirstText.setSelection(1);
            }
        }
        if(null != mTempoSecondVal) {
            if(!mTempoSecondVal.equals("null")) {
                _tempoSecondText.setText(mTempoSecondVal);
                _tempoSecondText.setSelection(1);
            }
        }

        // Ignores the tap while either field is empty. In an fr locale with 3 and 0, the label
        // shows "3,0" but "3.0" is saved, because the saved form always uses a dot.
        _btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String _tempTempoFullVal;

                if (_tempoFirstText.getText().length() == 0 || _tempoSecondText.getText().length() == 0) {
                    return;
                }
                mTempoFirstVal = _tempoFirstText.getText().toString();
                mTempoSecondVal = _tempoSecondText.getText().toString();
                if (strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
                    _tempTempoFullVal = mTempoFirstVal + "," + mTempoSecondVal;
                } else {
                    _tempTempoFullVal = mTempoFirstVal + "." + mTempoSecondVal;
                }
                mTextBasicInfoTempoGoalVal.setText(_tempTempoFullVal);
                mTempoFullVal = mTempoFirstVal + "." + mTempoSecondVal;

                SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog mTempoFirstVal " + mTempoFirstVal + " mTempoFirstVal " + mTempoSecondVal);

                // Saves under the club the SWING_CLUB_NUM preference names, refreshing
                // mFileClubTypePosition from it first. The tempo save passes true as its last
                // argument.
                String [] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
                mFileClubTypePosition = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
                String clubtype = _clubType [mFileClubTypePosition];

                DatabaseUtil.getInstance(mActivity).saveSwingTempoAndCsfaDb(clubtype, mTempoFullVal, true);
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
     * Builds the club-speed goal dialog with one text field, prefilled from the stored goal
     * converted by SwingUnitsUtil.getGoalSpeed. Done checks the range allowed by the current speed
     * unit, converts the value back with setChangeSpeed and saves it. Any rejected entry shows a
     * centered custom toast, and the dialog stays open.
     */
    private void makeEditCsfaDialog() {
        SwingTalkLog.d(TAG,"SettingEditFragment makeEditCsfaDialog");
        mEditCsfaDialog = new Dialog(mActivity);
        mEditCsfaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEditCsfaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mEditCsfaDialog.setCanceledOnTouchOutside(false);
        mEditCsfaDialog.setContentView(R.layout.dialog_edit_csfa);
        mEditCsfaDialog.setTitle("");

        mCsfaVal = SwingUnitsUtil.getInstance(mActivity).getGoalSpeed(Double.parseDouble(mSavedSwingTempoCsfaData.getmCsfa()));
        SwingTalkLog.d(TAG,"SettingEditFragment makeEditCsfaDialog mCsfaVal "+mCsfaVal+" mFileClubTypePosition "+mFileClubTypePosition);
        final EditText _csfaText = (CustomUnderLineEditText)  mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_text);
        TextView _csfaUnitText = (TextView)  mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_unit);
        TextView _csfaLimitText = (TextView)  mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_limit);
        TextView _btnDone = (TextView) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_select_done);
        TextView _btnCancle = (TextView) mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_select_cancle);

        _csfaText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _csfaUnitText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _csfaLimitText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        _btnDone.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnCancle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        if(20 == mFileClubTypePosition) {
            _csfaUnitText.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
            _csfaLimitText.setText(mActivity.getResources().getString(R.string.swing_detail_setting_editcsfa_putter_limit));
        } else {
            _csfaUnitText.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
            _csfaLimitText.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedString());
        }

        // Prefills the field unless the converted goal is null or the text "null", and puts the
        // cursor at the end.
        if(null != mCsfaVal) {
            if(!mCsfaVal.equals("null")) {
                _csfaText.setText(mCsfaVal);
                _csfaText.setSelection(mCsfaVal.length());
            }
        }

        RelativeLayout _layout = (RelativeLayout)  mEditCsfaDialog.findViewById(R.id.dialog_editcsfa_main_layout);
        _layout.setFocusable(true);

        _btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCsfaVal = _csfaText.getText().toString();

                // The toast view is inflated on each tap, and its text starts as the unit's limit
                // message from SwingUnitsUtil.
                View toastLayout = mActivity.getLayoutInflater().inflate(R.layout.toast_custom_standard, (ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));
                TextView toastText = (TextView) toastLayout.findViewById(R.id.custmom_toast_text);

                toastText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
                toastText.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedString());

                if(null != mCsfaVal) {
                    if(!mCsfaVal.equals("") && !mCsfaVal.equals("null") ) {

                        // The upper limit depends on the SPEED preference: 0 gives 150, 1 gives
                        // 250 and 2 gives 70. Any other value leaves the limit at 0, so no entry
                        // passes. With unit 1, 260 is rejected and 120 is accepted.
                        int speedUnit = Integer.valueOf(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SPEED));
                        int maxval = 0;
                        switch(speedUnit){
                            case 0: maxval = 150;  break;
                            case 1: maxval = 250;  break;
                            case 2: maxval = 70;   break;
                            default:     break;
                        }
                        // The field text is parsed as an integer, and the accepted range is 1 to
                        // the limit, inclusive.
                        if(Integer.parseInt(mCsfaVal) >= 1 && Integer.parseInt(mCsfaVal) <= maxval) {
                            mTextBasicInfoCsfaGoalVal.setText(mCsfaVal);
                            SwingTalkLog.d(TAG,"SettingEditFragment makeEditCsfaDialog mFileClubType: "+mFileClubType+ " mCsfaVal: "+mCsfaVal);
                            String [] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
                            mFileClubTypePosition = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
                            String clubtype = _clubType [mFileClubTypePosition];
                            // Converts the entered value back through
                            // SwingUnitsUtil.setChangeSpeed before saving. The speed save passes
                            // false where the tempo save passes true.
                            String val = SwingUnitsUtil.getInstance(mActivity).setChangeSpeed(Double.parseDouble(mCsfaVal));
                            DatabaseUtil.getInstance(mActivity).saveSwingTempoAndCsfaDb(clubtype, val, false);
                            mEditCsfaDialog.dismiss();
                        } else {
                            toastText.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedString());
                            Toast _toast = new Toast(mActivity);
                            _toast.setGravity(Gravity.CENTER, 0, 0);
                            _toast.setDuration(Toast.LENGTH_SHORT);
                            _toast.setView(toastLayout);
                            _toast.show();
                        }
                    } else {
                        Toast _toast = new Toast(mActivity);
                        _toast.setGravity(Gravity.CENTER, 0, 0);
                        _toast.setDuration(Toast.LENGTH_SHORT);
                        _toast.setView(toastLayout);
                        _toast.show();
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
     * Builds the face-angle goal dialog: minus and plus images for the sign, plus two digit fields
     * around a decimal mark. The stored goal is split into these parts, and Done recombines them,
     * checks the range -10.0 to 10.0 and saves. The sign images are kept in fields so the csfa
     * row's click handler can reset them.
     */
    private void makeEditPutterCsfaDialog() {
        SwingTalkLog.d(TAG,"SettingEditFragment makeEditPutterCsfaDialog");
        mEditCsfaPutterDialog = new Dialog(mActivity);
        mEditCsfaPutterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEditCsfaPutterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mEditCsfaPutterDialog.setCanceledOnTouchOutside(false);
        mEditCsfaPutterDialog.setContentView(R.layout.dialog_edit_cafa_putter);
        mEditCsfaPutterDialog.setTitle("");

        mCsfaPutterVal = mSavedSwingTempoCsfaData.getmCsfa();
        SwingTalkLog.d(TAG,"SettingEditFragment makeEditPutterCsfaDialog mCsfaPutterVal "+mCsfaPutterVal+" mFileClubTypePosition "+mFileClubTypePosition);
        mCsfaPutterMinus = (ImageView) mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_minus);
        mCsfaPutterPlus = (ImageView) mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_plus);

        TextView _csfaPutterLimitText = (TextView)  mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_limit);
        TextView _btnDone = (TextView) mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_select_done);
        TextView _btnCancle = (TextView) mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_select_cancle);
        ImageView _imgPutterDot = (ImageView) mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_point);

        Locale systemLocale = getResources().getConfiguration().locale;
        final String strLanguage = systemLocale.getLanguage();
        SwingTalkLog.d(TAG, "SettingEditFragment makeEditTempoDialog strLanguage "+strLanguage);
        // Comma locales get the comma limit text and comma image; every other language gets the
        // dot versions.
        if (strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
            if(null != _csfaPutterLimitText) {
                _csfaPutterLimitText.setText(getResources().getString(R.string.swing_detail_setting_editcsfa_putter_comma_limit));
            }
            if(null != _imgPutterDot) {
                _imgPutterDot.setBackgroundResource(R.drawable.common_popup_comma);
            }
        } else {
            if(null != _csfaPutterLimitText) {
                _csfaPutterLimitText.setText(getResources().getString(R.string.swing_detail_setting_editcsfa_putter_limit));
            }
            if(null != _imgPutterDot) {
                _imgPutterDot.setBackgroundResource(R.drawable.common_popup_dot);
            }
        }

        SwingTalkLog.d(TAG,"SettingEditFragment makeEditPutterCsfaDialog mCsfaPutterVal "+mCsfaPutterVal);
        // Splits the stored goal only when it is set, is not the text "null" and contains a dot;
        // otherwise both digit fields keep their layout text.
        if(null != mCsfaPutterVal) {
            if(!mCsfaPutterVal.equals("null") && mCsfaPutterVal.contains(".")) {
                mCsfaPutterValSplit = mCsfaPutterVal.split("\\.");
                String _firstVal;
                // Splits on the dot and drops the sign. "0.0" has no sign and keeps "0", and
                // "+10.0" or "-10.0" keep the two digits "10". Any other value keeps the single
                // character after the sign, so "-3.5" gives "3" and "5". Other values are
                // therefore expected as a sign followed by one digit.
                if (mCsfaPutterVal.equals("0.0")) {
                    _firstVal = mCsfaPutterValSplit[0];
                } else if (mCsfaPutterVal.equals("+10.0") || mCsfaPutterVal.equals("-10.0")) {
                    _firstVal = String.valueOf(mCsfaPutterValSplit[0].charAt(1)) + String.valueOf(mCsfaPutterValSplit[0].charAt(2));
                } else {
                    _firstVal = String.valueOf(mCsfaPutterValSplit[0].charAt(1));
                }
                mCsfaPutterFirstVal = _firstVal;
                mCsfaPutterSecondVal = mCsfaPutterValSplit[1];
                SwingTalkLog.d(TAG,"SettingEditFragment makeEditPutterCsfaDialog mCsfaPutterValSplit[0] "+mCsfaPutterValSplit[0]+" mCsfaPutterValSplit[1] "+mCsfaPutterValSplit[1]);
                SwingTalkLog.d(TAG,"SettingEditFragment makeEditPutterCsfaDialog mCsfaPutterFirstVal "+mCsfaPutterFirstVal+" mCsfaPutterSecondVal "+mCsfaPutterSecondVal);
            }
        }

        final CustomUnderLineEditText _csfaPutterFirstVal = (CustomUnderLineEditText)  mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_first);
        final CustomUnderLineEditText _csfaPutterSecondVal = (CustomUnderLineEditText)  mEditCsfaPutterDialog.findViewById(R.id.dialog_csfa_putter_second);

        _csfaPutterFirstVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _csfaPutterSecondVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _csfaPutterLimitText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        _btnDone.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnCancle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        // The initial sign comes from the number itself: zero and positive values select plus,
        // negative ones select minus. The stored text must parse as a double.
        if (Double.parseDouble(mCsfaPutterVal) >= 0) {
            mCsfaPutterMinus.setSelected(false);
            mCsfaPutterPlus.setSelected(true);
        } else {
            mCsfaPutterMinus.setSelected(true);
            mCsfaPutterPlus.setSelected(false);
        }
        // The two images work as a pair. Tapping either one flips both, so exactly one stays
        // selected when exactly one was selected at the start.
        mCsfaPutterMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCsfaPutterMinus.isSelected()) {
                    mCsfaPutterMinus.setSelected(false);
                    mCsfaPutterPlus.setSelected(true);
                }else {
                    mCsfaPutterMinus.setSelected(true);
                    mCsfaPutterPlus.setSelected(false);
                }
            }
        });
        mCsfaPutterPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCsfaPutterPlus.isSelected()) {
                    mCsfaPutterMinus.setSelected(true);
                    mCsfaPutterPlus.setSelected(false);
                }else {
                    mCsfaPutterMinus.setSelected(false);
                    mCsfaPutterPlus.setSelected(true);
                }
            }
        });

        // Prefills both digit fields from the parsed parts and puts each cursor after the first
        // character.
        if(null != mCsfaPutterFirstVal) {
            if(!mCsfaPutterFirstVal.equals("null")) {
                _csfaPutterFirstVal.setText(mCsfaPutterFirstVal);
                _csfaPutterFirstVal.setSelection(1);
            }
        }
        if(null != mCsfaPutterSecondVal) {
            if(!mCsfaPutterSecondVal.equals("null")) {
                _csfaPutterSecondVal.setText(mCsfaPutterSecondVal);
                _csfaPutterSecondVal.setSelection(1);
            }
        }

        _btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the sign from the images, falling back to plus if neither is selected.
                if(mCsfaPutterMinus.isSelected()) {
                    mCsfaPutterPlusMinusVal = "-";
                }else if (mCsfaPutterPlus.isSelected()) {
                    mCsfaPutterPlusMinusVal = "+";
                } else {
                    mCsfaPutterPlusMinusVal = "+";
                }

                // An empty first field becomes "0" both in the value and on screen, so Done with
                // blank fields produces "+0.0" or "-0.0".
                mCsfaPutterFirstVal = _csfaPutterFirstVal.getText().toString();
                if (mCsfaPutterFirstVal == null || mCsfaPutterFirstVal.equals("")) {
                    mCsfaPutterFirstVal = "0";
                    _csfaPutterFirstVal.setText("0");
                    _csfaPutterFirstVal.setSelection(1);
                }
                mTempoSecondVal = _csfaPutterSecondVal.getText().toString();
                if (mTempoSecondVal == null || mTempoSecondVal.equals("")) {
                    mTempoSecondVal = "0";
                    _csfaPutterSecondVal.setText("0");
                    _csfaPutterSecondVal.setSelection(1);
                }

                // Example: with minus selected and digits 3 and 5, this gives "-3.5".
                mCsfaPutterVal = mCsfaPutterPlusMinusVal + mCsfaPutterFirstVal + "." + mTempoSecondVal;
                SwingTalkLog.d(TAG, "SettingEditFragment makeEditPutterCsfaDialog mCsfaPutterVal " + mCsfaPutterVal);

                View toastLayout = mActivity.getLayoutInflater().inflate(R.layout.toast_custom_standard, (ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));
                TextView toastText = (TextView) toastLayout.findViewById(R.id.custmom_toast_text);

                toastText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
                String tmpLimit = getResources().getString(R.string.swing_detail_setting_editcsfa_putter_limit);
                toastText.setText(tmpLimit);


                if(null != mCsfaPutterVal) {
                    if(!mCsfaPutterVal.equals("") && !mCsfaPutterVal.equals("null") ) {

                        // The parsed value must lie in -10.0 to 10.0 inclusive. "+12.0" shows the
                        // limit toast and keeps the dialog open.
                        if(Double.parseDouble(mCsfaPutterVal) < -10.0 || Double.parseDouble(mCsfaPutterVal) > 10.0) {
                            toastText.setText(getResources().getString(R.string.swing_detail_setting_editcsfa_putter_limit));
                            Toast _toast = new Toast(mActivity);
                            _toast.setGravity(Gravity.CENTER, 0, 0);
                            _toast.setDuration(Toast.LENGTH_SHORT);
                            _toast.setView(toastLayout);
                            _toast.show();

                        } else {
                            SwingTalkLog.d(TAG,"SwingEditFragment makeEditCsfaDialog mFileClubType: "+mFileClubType+ " mCsfaPutterVal: "+mCsfaPutterVal);
                            // Both signed zeros are stored as "0.0", which is the exact text the
                            // csfa row click checks to preselect plus.
                            if (mCsfaPutterVal.equals("+0.0")) {
                                mCsfaPutterVal = mCsfaPutterVal.replace("+","");
                            } else if (mCsfaPutterVal.equals("-0.0")) {
                                mCsfaPutterVal = mCsfaPutterVal.replace("-","");
                            }
                            SwingTalkLog.d(TAG,"SwingEditFragment makeEditCsfaDialog mFileClubType: "+mFileClubType+ " mCsfaPutterVal: "+mCsfaPutterVal);
                            // Comma locales show "-3,5" on the label while "-3.5" is saved.
                            if (strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
                                String _tempCsfaPutterVal = mCsfaPutterVal;
                                mTextBasicInfoCsfaGoalVal.setText(_tempCsfaPutterVal.replaceAll("\\.", "\\,"));
                            } else {
                                mTextBasicInfoCsfaGoalVal.setText(mCsfaPutterVal);
                            }
                            // Saves under the club the SWING_CLUB_NUM preference names, refreshing
                            // mFileClubTypePosition from it first, then closes the dialog.
                            String [] _clubType1 = mActivity.getResources().getStringArray(R.array.club_list_save);
                            mFileClubTypePosition = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
                            String clubtype1 = _clubType1 [mFileClubTypePosition];
                            DatabaseUtil.getInstance(mActivity).saveSwingTempoAndCsfaDb(clubtype1, mCsfaPutterVal, false);
                            mEditCsfaPutterDialog.dismiss();
                        }
                    } else {
                        Toast _toast = new Toast(mActivity);
                        _toast.setGravity(Gravity.CENTER, 0, 0);
                        _toast.setDuration(Toast.LENGTH_SHORT);
                        _toast.setView(toastLayout);
                        _toast.show();
                    }
                }
            }
        });
        _btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditCsfaPutterDialog.dismiss();
            }
        });
    }

    /**
     * This and the IFragment callbacks below it are left empty on this screen.
     */
    @Override
    public void onFragmentResume(boolean isBtnClick) {

    }

    @Override
    public void onClickTitleButton(int viewId) {

    }

    @Override
    public void onClickKeyboardAccAccessoryButton(int viewId) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog,int type, String data) {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog,int type, String data) {

    }

    @Override
    public void onDialogSelect(DialogFragment dialog,int type, String select) {

    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRefresh(int buttonIndex) {

    }

    @Override
    public void onTouchTitleButton(int viewId) {

    }

    /**
     * Builds the club picker once, listing club_list names with the row at mSelectClub
     * highlighted. Row taps only move the highlight. Done stores the choice, reloads the goals,
     * rebuilds the edit dialogs and reruns setEditViewUi; cancel only dismisses.
     */
    private void makeClubTypeDialog() {
        SwingTalkLog.d(TAG,"BaseActivity makeClubTypeDialog");

        mClubTypeDialog = new Dialog(mActivity);
        mClubTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mClubTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mClubTypeDialog.setCanceledOnTouchOutside(false);
        mClubTypeDialog.setContentView(R.layout.dialog_clubtype_select);
        mClubTypeDialog.setTitle(null);

        TextView mClubTypeDialogTitle = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_title);
        mClubTypeDialogTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        TextView mClubTypeDialogCancleBtn = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_cancle);
        TextView mClubTypeDialogOkBtn = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_done);
        ListView mClubTypeList = (ListView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_listview);

        // Copies club_list into the adapter's list. Done uses the row position directly as an
        // index into club_list_save.
        String [] clubList = getResources().getStringArray(R.array.club_list);
        ArrayList<String> _items = new ArrayList<String>();
        for(int i = 0; i < clubList.length; i++) {
            _items.add(clubList[i]);
        }

        final ClubTypeAdapter _listAdapter = new ClubTypeAdapter(mActivity, _items);
        mClubTypeList.setAdapter(_listAdapter);

        mClubTypeDialogOkBtn.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mClubTypeDialogCancleBtn.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        // Cancel writes nothing, but mSelectClub keeps the last tapped row, so the next opening
        // highlights that row.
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
                // The preference stores the index as text; row 20 becomes "20". Each goal dialog's
                // Done handler reads the club back from here.
                SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM, Integer.toString(mSelectClub));
                mFileClubTypePosition = mSelectClub;
                // This label is replaced by the setting_club_list entry when setEditViewUi runs at
                // the end of this handler.
                mBtnClubType.setText(_clubType[mSelectClub]);

                mFileClubType = _clubType[mFileClubTypePosition];
                // Reloads the new club's goals before the labels are refreshed and the dialogs
                // rebuilt, since both read this record.
                mSavedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(mFileClubType);

                initTempoCsfaData();
                setTempoAndCsfaVal();

                mClubTypeDialog.dismiss();

                // For the putter, the face-angle dialog is built only if missing, and the speed
                // dialog is dropped. Every other club always gets a fresh speed dialog, so its
                // prefill and unit follow the new club's goals.
                if (20 == mFileClubTypePosition) {
                    if(null == mEditCsfaPutterDialog) {
                        makeEditPutterCsfaDialog();
                        mEditCsfaDialog = null;
                    }
                } else {
                    if (null == mEditCsfaDialog) {
                        makeEditCsfaDialog();
                        mEditCsfaPutterDialog = null;
                    } else {
                        makeEditCsfaDialog();
                    }
                }

                // The tempo dialog is rebuilt from the new club's saved values.
                mTempoFirstVal = null;
                mTempoSecondVal = null;
                makeEditTempoDialog();

                // Rebinding runs initClubTypeUi. It now finds the preference equal to
                // mFileClubTypePosition, so it does not rebuild the dialogs a second time.
                setEditViewUi();
            }
        });
        mClubTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight follows the tap, and notifyDataSetChanged makes getView recolor
                // every visible row.
                mSelectClub = position;
                _listAdapter.notifyDataSetChanged();
            }

        });
        // Scrolls the list so the current club's row starts at the top.
        mClubTypeList.setSelectionFromTop(mSelectClub, 0);
    }

    /**
     * Shows the prebuilt picker unless it is already open, so repeated taps do not stack dialogs.
     */
    private void showSelectClubDialog() {
        if(false == mClubTypeDialog.isShowing()) {
            mClubTypeDialog.show();
        }
    }

    /**
     * Row holder that caches a row's text and layout views through the row's tag, so recycled rows
     * skip findViewById.
     */
    static private class ClubTypeViewHolder {
        public TextView Number = null;
        public RelativeLayout Layout = null;
    }
    /**
     * A single holder field shared by all rows and reassigned on every getView call, so it always
     * refers to the row bound last.
     */
    private ClubTypeViewHolder mClubTypeViewHolder = null;
    /**
     * Adapter over the club names. Each row's colors depend on mSelectClub at the moment the row
     * is drawn.
     */
    private class ClubTypeAdapter extends BaseAdapter {

        private ArrayList<String> items;

        public ClubTypeAdapter(Context context, ArrayList<String> items)
        {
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
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses convertView when one is given, reading its holder from the tag. Otherwise it
            // inflates a new row and tags it with a fresh holder.
            View view = convertView;

            if (view == null) {
                mClubTypeViewHolder = new ClubTypeViewHolder();
                view = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_list, null);
                mClubTypeViewHolder.Number = (TextView) view.findViewById(R.id.layout_dialog_list_text);
                mClubTypeViewHolder.Layout = (RelativeLayout) view.findViewById(R.id.layout_dialog_list_layout);
                view.setTag(mClubTypeViewHolder);
            }
            else {
                mClubTypeViewHolder = (ClubTypeViewHolder) view.getTag();
            }

            // Stores the position on the text view, then colors the selected row with a skyblue
            // filled background and white text. Every other row gets the outlined background and
            // the hint text color.
            mClubTypeViewHolder.Number.setTag(position);
            mClubTypeViewHolder.Number.setText(items.get(position).toString());
            mClubTypeViewHolder.Number.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

            if(position ==  mSelectClub) {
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

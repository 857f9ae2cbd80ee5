package com.priletia.clubdevice;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.object.SwingCompareRequestData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.util.BzipTwoUtil;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.GetProSwingPathUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.view.PutterView;
import com.priletia.clubdevice.view.SwingSeekBar;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment that shows one recorded swing, either as a 3D motion or, for club value 20, as a putter
 * view. It also handles prev/next browsing, comparison guides, the metronome and TTS, and the
 * Bluetooth state. Most state changes from callbacks go through mMsgHandler messages so the UI
 * work runs on the handler's thread.
 */
public class SwingAnalysisFragment extends Fragment implements IFragment {

	private static String TAG = "SwingAnalysisFragment";
	/**
	 * These guide flags are static, so every instance of this fragment shares them.
	 * setGuideSwingShowFlag refreshes isGuideShow before it is read when guide data is loaded.
	 */
	private static boolean isGuideCompareShow = false;
	private static boolean isGuideShow = false;

	// 3D Renderer view
	public static SwingSurfaceView mSwingSurfaceView = null;

	private ArrayList<SwingAnalysisHistoryData> mSwingAnalysisHistoryDataList = null;

	private final double BATTERY_LOW = 3.5;
	/**
	 * Despite the name, this is 2000 ms. A prev or next click that comes less than 2000 ms after
	 * the last accepted one is ignored.
	 */
	private final double SYSTEM_TIME_INTERVAL_ONE_SEC = 2000;
	private final int BT_CONNECT_SUCESS_UI_CHANGE = 507;
	private final int BT_CONNECT_FALE_UI_CHANGE = 508;
	private final int BT_ABLE_SUCESS_UI_CHANGE = 509;
	private final int BT_DISABLE_FALE_UI_CHANGE = 510;

	private final int REFRESH_SWING_ANAYSIS_FRAGMENT = 3;
	private final int OPEN_SWING_ANAYSIS_DATA_FRAGMENT = 5;
	private final int COMPLETE_OPEN_SWING_ANAYSIS_DATA_FRAGMENT = 6;
	private final int SWINGDATA_PREV_UNEXIST = 8;
	private final int SWINGDATA_PREV_EXIST = 10;
	private final int SWINGDATA_NEXT_UNEXIST = 9;
	private final int SWINGDATA_NEXT_EXIST = 11;
	private final int SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG = 12;
	private final int SWING_TEST_ONRESUME = 13;
	private final int SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS = 14;
	private final int SWING_INITLAYOUT = 15;
	private final int LIKESWING_TURE_TRUE = 16;
	private final int LIKESWING_TURE_FALSE = 17;
	private final int BESTSWING_TURE_TRUE = 18;
	private final int BESTSWING_TURE_FALSE = 19;
	private final int OPEN_SWING_MYSTATISTICS_PREVNEXT = 20;
	private final int REFRESH_JSON_AT_SWINGDETAIL_START_MOTION = 21;
	private final int SET_LIKE_PRESS_TRUE = 22;
	private final int SET_BEST_PRESS_TRUE = 23;
	private final int SET_INIT_UI_FORCLUB = 24;
	private final int SET_INIT_RESUME_FUN = 25;
	private final int SET_RESET_SWING_GUIDE_VAL = 26;
	private final int SET_INIT_SWINGVAL_AND_UI_WHEN_CHANGECLUB = 27;
	private final int SET_CHANGE_3DMOTION = 28;
	private final int SET_COMPAREDATA_GUIDE_AT_SWING = 29;
	private final int SET_DUMMY_VIEW = 30;
	private final int SET_DATA_FOR_DATAFRAGMENTUI = 31;
	private final int SET_PLAY_SEEKBAR_DATA_AND_PLAY = 32;
	private final int SET_RESET_GUIDE_VAL = 33;
	private final int SET_TTS_LAYOUT_SELECTED = 34;
	private final int REFRESH_SHOT_INFO = 35;
	private final int BESTSWING_LAYOUT_FALSE_RESET = 36;
	private final int LIKESWING_LAYOUT_FALSE_RESET = 37;
	private final int DISMISSPROGRESSDIALOG = 38;
	/**
	 * Delay value in ms kept beside the message codes. It does not share their numbering.
	 */
	private final int OPEN_SWING_MYSTATISTICS_PREVNEXT_TIME = 3000;

	private AudioManager mAudioManager = null;

	private String mStartFragment = null;
	private Bundle mSwingArgs = null;

	/**
	 * Default grip is "R". It is replaced from the loaded result's hands type each time a
	 * result.json is opened.
	 */
	private String mUserGrip = "R"; // Right
	private int mSelectClub = 0;
	private boolean isCompare = false;

	private String mFileUrl = null;
	private String mFileName = null;
	private String mFileDateDbType = null;
	private String mFileDateUIType = null;
	private String mFileCount = null;
	private String mFileShotId = null;
	private String mFileShotTime = null;
	private boolean isFileBestSwing = false;
	private String mFileSortClubType = null;
	private boolean isFilePrevNext = false;
	private int mFileClubType = 0;
	private String mCompareFileUrl = null;
	private String mCompareFileName = null;
	private ArrayList<SwingMotionFileObject> mSwingMotionFileList = null;
	private SwingCompareRequestData mRequestSwingComapre = null;
	private String mSwingType = "S";
	private Activity mActivity = null;
	private Thread mInitDataThread = null;
	private Thread mInitPreResetDataThread = null;
	private Thread mSaveSwingCountThread = null;
	private SendMassgeHandler mMsgHandler = null;
	private String mCompareProOrBest = "swingcomparepro";

	private ImageView mLoadingProgressBar = null;
	private TextView mLoadingProgressText = null;

	/**
	 * These flags are volatile because worker threads and handler callbacks both read and write
	 * them.
	 */
	private volatile boolean IsinitSwingDataLayoutUIAfterSwing = false;
	private volatile boolean IsBlank = true;
	private volatile boolean IsSwingTypeGroup = false;
	private volatile boolean IsSwingFragCreate = false;
	private volatile boolean mIsStartMain = true;

	private ViewStub mSurfaceViewStub = null;
	private View mViewSubParent = null;

	// bottom playseekbar layout
	private RelativeLayout mPlaySeekBarLayout = null;
	private SwingSeekBar mPlaySeekBar = null;
	private RelativeLayout mBtnSeekPlayLayout = null;
	private ImageButton mBtnSeekPlay = null;

	// top bluetoothstate layout
	private FrameLayout mLayoutBluetooth = null;
	private ImageView mImgBluetooth = null;
	private View mTopDummyView = null;

	// right oriented tempo/cs
	private RelativeLayout mSwingDataView = null;

	// right tempo data layout
	private TextView mTempoMyData = null;
	private TextView mTempoMyDataUnit = null;
	private TextView mTempoGuideData = null;
	// right clubspeed/faceangle data layout
	private TextView mClubSpeedMyData = null;

	/**
	 * The constructor only resets fields and builds listeners. No view or Activity exists yet, so
	 * mActivity must be set before any listener built here runs.
	 */
	public SwingAnalysisFragment() {
		mTempoGuideDataUnit = null;
		mClubSpeedMyDataUnit = null;
		mClubSpeedGuideData = null;
		mClubSpeedGuideDataUnit = null;

		// right bottom compare btn
		mCompareButton = null;

		// bottom prev/next data layout
		mBottomPlayBarDataSheetLayout = null;
		mPrevDataLayout = null;
		mNextDataLayout = null;

		// bottom swing motion layout
		mBottomViewLayout = null;
		mReadyImg = null;
		mReadyImgMotion = null;
		mPrevDataText = null;
		mNextDataText = null;
		mImgDetailBtn = null;

		// right bottom tempo tts data layout
		mTempoTtsLayout = null;
		mTempoTtsText = null;
		mTempoTtsImg = null;
		// right bottom clubspeed/faceangle tts data layout
		mCsfaTtsLayout = null;
		mCsfaTtsText = null;
		mCsfaTtsImg = null;

		all_dummy_view = null;
		mTestReadyLayout = null;
		mPutterView = null;

		// insert swing motion viewStub control view
		mBaseLayout = null;
		mBottomStubLayout = null;
		mSurfaceStubView = null;
		mBottomStubView = null;
		mTextTempoLayout = null; // tempo layout
		mTextTempoTitle = null;
		mImgTempoTts = null;
		mTextTempoVal = null;
		mTextTempoValUnit = null;
		mTextTempoGoalTitle = null;
		mTextTempoGoalVal = null;
		mTextTempoGoalValUnit = null;
		mTextCsOrFaLayout = null; // club speed/face angle layout
		mTextCsOrFaTitle = null;
		mImgCsOrFaTts = null;
		mTextCsOrFaVal = null;
		mTextCsOrFaValUnit = null;
		mTextCsOrFaGoalTitle = null;
		mTextCsOrFaGoalVal = null;
		mTextCsOrFaGoalValUnit = null;
		mImgSwingArrow = null;
		mImgSwingMotion = null;
		mImgSwingMotionText = null;
		mImgPopupCloseLayout = null;
		mImgPopupClose = null;

		// swingData
		mTempo = 0.0;
		mTempoString = null;
		mClubSpeedFaceAngle = 0.0;
		mClubSpeedFaceAngleString = null;
		mTTSClubSpeedFaceAngle = 0.0;
		mSwingDataResult = null;

		// SwingCompareData
		mSwingCompareDataResult = null;
		mClubSpeedGuide = null;
		mClubSpeedFaceAngleGuide = null;

		// Metronome
		mMetronomePeriodVal = 1;
		mMetronomeTempoVal = 0;
		mExistedMetronomeRunning = false;
		mMetronomeRunning = false;
		isOnStop = false;
		mWakeLock = null;

		mMetronomeTickPlayer = null;

		// prev/next data of swinganalysis fragment
		mPrevSwingDataUrl = null;
		mPrevSwingDataFileName = null;
		mPrevSwingDataClubType = 0;
		mNextSwingDataUrl = null;
		mNextSwingDataFileName = null;
		mNextSwingDataClubType = 0;
		mPrevSwingDataInstance = null;
		mNextSwingDataInstance = null;
		mPrevNextDataSearchThread = null;
		mGetCurrentDataInfoInSwingViewCursor = null;

		mSwingAnalBackDialog = null;
		mSwingTestBackDialog = null;
		mSwingMotionPreViewDialog = null;

		mBtHelperDialog = null;

		mCurrentSwingData = null;
		mExistedBestSwingDialog = null;

		mPrevLastClickTime = 0L;
		mNextLastClickTime = 0L;

		isRenderLodingComplete = false;
		mPhoneCheckListener = null;

		// SwingAnalysisFrag Destory
		mRemoveViewUtil = RemoveViewUtil.getInstance();
		mDestorySubLayoutThread = null;
		mDestoryHandlerMessageThread = null;
		mDestoryDialogThread = null;
		mDestory3DViewThread = null;
		mDestoryDataThread = null;

		mProgressLayout = null;
		mProgressDialog = null;

		mPopupDialog = null;
		isReceivedDataToTts = false;

		mTextDialogClubType = null;
		mTextDialogInOut = null;

		mIsAll = null;
		isOnScreen = false;
		mNoticeDialog = null;

		mCurrentCount = null;

		mTempoTTSString = null;

		mShowDetail_Title = false;
		mIsInitialized = false;

		// Playback state from the renderer or putter view. Any non-20 club reports playing as
		// 1000, and club 20 (putter) reports it as 2000. Every other code shows the play icon.
		mSeekHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag mSeekHandler msg: " + msg.what);
				// Updates are dropped once mBaseLayout is null, so messages that arrive after the
				// layout is torn down touch no views.
				if (mBaseLayout != null) {
					if (20 != mSelectClub) {
						if (msg.what == 1000) {
							if (mBtnSeekPlay != null) {
								mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_swing_pause));
							}
							if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
								Log.i(TAG, "SwingAnalysisFrag mSeekHandler pos: " + mSwingSurfaceView.mRenderer.getCurrentSwingFrame());
								if (mPlaySeekBar != null)
									mPlaySeekBar.setProgress(mSwingSurfaceView.mRenderer.getCurrentSwingFrame());
							}
						} else {
							if (mBtnSeekPlay != null) {
								mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_swing_play));
							}
						}
					} else {
						if (msg.what == 2000) {
							if (mBtnSeekPlay != null) {
								mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_swing_pause));
							}
							// For the putter, progress follows the putter start point rather than
							// a renderer frame.
							if (mPlaySeekBar != null)
								mPlaySeekBar.setProgress(mPutterView.getStartPointPosition());

							SwingTalkLog.d(TAG, "SwingAnalysisFrag mSeekHandler Putter getAddressVal: " + mPlaySeekBar.getAddressVal());
						} else {
							if (mBtnSeekPlay != null) {
								mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_swing_play));
							}
						}
					}

					// The first message hides the loading overlay and drops its references, so the
					// overlay is cleared only once.
					if (mProgressLayout != null) {
						mProgressLayout.setVisibility(View.GONE);
						mLoadingProgressBar = null;
						mLoadingProgressText = null;
						mProgressLayout = null;
					}
				}
			}
		};

		// msg.what carries the frame index. A negative value asks for a single-frame set: -35
		// calls setSwingFrameOnce(35), while 35 calls setSwingFrame(35).
		OnSeekBarChangeListener = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag OnSeekBarChangeListener set frmae: " + msg.what + " mSelectClub:: " + mSelectClub);
				if (20 != mSelectClub) {
					if (mSwingSurfaceView != null) {
						if (msg.what >= 0)
							mSwingSurfaceView.mRenderer.setSwingFrame(msg.what);
						else
							mSwingSurfaceView.mRenderer.setSwingFrameOnce(-msg.what);
						// Seeking by hand always leaves the button showing play.
						mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_swing_play));
					}
				} else {
					if (mPutterView != null)
						mPutterView.settingDraw(msg.what);
				}
			}
		};

		SeekBarHandlerChangeListene = new SwingSeekBar.SeekBarHandlerChangeListener() {

			@Override
			public void touchingHandler(int clubTypePos) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SeekBarHandlerChangeListene clubTypePos: " + clubTypePos + "mSelectClub:: " + mSelectClub);
				mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(
						R.drawable.btn_swing_play));
			}
		};

		mBtnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.img_bluetooth_state_layout: {
						if (mImgBluetooth.isSelected() == false
								&& (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())))) {
							if (mBtHelperDialog.isShowing() == false) {
								mBtHelperDialog.show();
							}
						}
					}
						break;
					case R.id.text_ready_img: {
						// The stored count is read as a string, and Integer.parseInt throws if it
						// is not numeric. A count of 0 or 10 or more skips the whole block.
						int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
						if (!(_swingGroupAloneCount >= 10 || _swingGroupAloneCount == 0)) {
							((BaseActivity) mActivity).saveswingtestgroupdbcall(mSelectClub);
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
							String currentSwingDay = dateFormat.format(new Date(System.currentTimeMillis()));
							SwingTalkLog.d(TAG, "SwingAnalysis initDateCount  _currentSwingDay: " + currentSwingDay);
							SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyyMMdd");
							String lastSwingDay = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_START_DAY);

							// On the first swing of a new day, written as yyyyMMdd, the start day
							// and group start date move to today and the swing count restarts at
							// "1".
							if (!lastSwingDay.equals(currentSwingDay)) {
								String CURRENT_DATE = _dateFormat.format(new Date(System.currentTimeMillis()));
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, currentSwingDay);
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE, CURRENT_DATE);
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "1");
							}

							String _userTtsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
							String _userTtsCs = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
							SwingTalkLog.d(TAG, "SwingAnalysis onCreate _userTtsTempo: " + _userTtsTempo + " _userTtsCs: " + _userTtsCs);
							// With either TTS option on, the screen change waits 5000 ms behind a
							// progress dialog. Without TTS, the self-test result list opens at
							// once.
							if (_userTtsTempo.equals("true") || _userTtsCs.equals("true")) {
								SwingTalkLog.d(TAG, "SwingAnalysis onCreate AA _userTtsTempo: " + _userTtsTempo + " _userTtsCs: " + _userTtsCs);
								if (mActivity != null) {
									((BaseActivity) mActivity).showProgressDialog();
								}
								mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG, 5000);
							} else {
								if (null != mActivity) {
									((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTLIST);
								}
							}
						}
					}
						break;
					case R.id.swing_compare: {
						showCompareFrag();
					}
						break;
					case R.id.layout_next_swing_show_btn_layout: {
						// The elapsedRealtime clock is used so that a change to the wall clock
						// cannot defeat the click debounce.
						if ((SystemClock.elapsedRealtime() - mNextLastClickTime) < SYSTEM_TIME_INTERVAL_ONE_SEC) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick NEXT CLICK TIME INTERVAL ");
							break;
						}
						mNextLastClickTime = SystemClock.elapsedRealtime();
						// The displayed count is recomputed only when browsing from statistics
						// results. In other modes mFileCount is left as is.
						if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
							mFileCount = getCount(false, false, false);
						}
						showNextSwingData();
					}
						break;
					case R.id.layout_prev_swing_show_btn_layout: {
						if ((SystemClock.elapsedRealtime() - mPrevLastClickTime) < SYSTEM_TIME_INTERVAL_ONE_SEC) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick PREV CLICK TIME INTERVAL ");
							break;
						}
						mPrevLastClickTime = SystemClock.elapsedRealtime();
						if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
							mFileCount = getCount(false, true, false);
						}
						showPrevSwingData();
					}
						break;
					case R.id.img_detail_swing: {
						showDetailView();
					}
						break;
					case R.id.btn_swing_play_layout:
					case R.id.btn_swing_play: {
						startSwingMotion(true);
					}
						break;
					case R.id.btn_text_clubspeed_layout:
					case R.id.text_clubspeed_or_faceangle_layout: {
						changeTTSProperty(false);
					}
						break;
					case R.id.btn_text_tempo_layout:
					case R.id.text_tempo_layout: {
						changeTTSProperty(true);
					}
						break;
					case R.id.img_swingdata_view_close_layout:
					case R.id.img_swingdata_view_close: {
						// The motion is reset before the dialog closes, and the result instances
						// are cleared only if the dialog was actually showing.
						resetSwingMotionWhenClosingPopup();
						if (mSwingMotionPreViewDialog.isShowing() == true) {
							mSwingMotionPreViewDialog.dismiss();
							if (IsSwingTypeGroup) {
								int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
								// In group mode, the ready button becomes clickable again once at
								// least 5 swings are stored in the group.
								if (_swingGroupAloneCount >= 5) {
									mReadyImg.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_small_box_skyblue));
									mReadyImg.setClickable(true);
								}
							}
							clearResultDataInstance();
							clearRenderResultDataInstance();
						}
					}
						break;
					case R.id.layout_start_swing_motion: {
						// This clears the favorite routing flag, so a later back move goes to
						// statistics rather than favorites.
						SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
						if (IsSwingTypeGroup) {
							int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
							// This is the same day-rollover and TTS-delay sequence as the
							// ready-button case, run here from the start-motion button.
							if (!(_swingGroupAloneCount >= 10 || _swingGroupAloneCount == 0)) {
								((BaseActivity) mActivity).saveswingtestgroupdbcall(mSelectClub);
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
								String currentSwingDay = dateFormat.format(new Date(System.currentTimeMillis()));
								SwingTalkLog.d(TAG, "SwingAnalysis initDateCount  _currentSwingDay: " + currentSwingDay);
								SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyyMMdd");
								String lastSwingDay = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_START_DAY);

								if (!lastSwingDay.equals(currentSwingDay)) {
									String CURRENT_DATE = _dateFormat.format(new Date(System.currentTimeMillis()));
									SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, currentSwingDay);
									SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE, CURRENT_DATE);
									SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "1");
								}

								String _userTtsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
								String _userTtsCs = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
								SwingTalkLog.d(TAG, "SwingAnalysis onCreate _userTtsTempo: " + _userTtsTempo + " _userTtsCs: " + _userTtsCs);
								if (_userTtsTempo.equals("true") || _userTtsCs.equals("true")) {
									SwingTalkLog.d(TAG, "SwingAnalysis onCreate AA _userTtsTempo: " + _userTtsTempo + " _userTtsCs: " + _userTtsCs);
									if (mActivity != null) {
										((BaseActivity) mActivity).showProgressDialog();
									}
									mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG, 5000);
								} else {
									if (null != mActivity) {
										((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTLIST);
									}
								}
							}
						} else {
							((BaseActivity) mActivity).setSwingButtonEnable(true);
							getSwingIdTimeGriptype();
							showSwingMotion();
						}
					}
						break;
					default:
						break;
				}
			}
		};

		BaseActivityListen = new BaseActivity.BaseActivityListener() {
			@Override
			public void connectBluetootDevice() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag connectBluetootDevice");
				// Bluetooth callbacks post with a 100 ms delay so that the UI change happens on
				// the handler and not in the caller's thread.
				mMsgHandler.sendEmptyMessageDelayed(BT_CONNECT_SUCESS_UI_CHANGE, 100);
			}

			@Override
			public void disconnectBluetoothDevice() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag disconnectBluetoothDevice");
				mMsgHandler.sendEmptyMessageDelayed(BT_CONNECT_FALE_UI_CHANGE, 100);
			}

			@Override
			public void changeClub(int clubVal) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag changeClub clubVal: " + clubVal + " mUserGrip:: " + mUserGrip);
				Log.i(TAG, "changeClub");
				// The club must be stored before the messages below are posted, because their
				// handlers read mSelectClub.
				mSelectClub = clubVal;
				// Club 20 switches to the putter view: a white background, a reset 3D renderer and
				// the ready motion image hidden.
				if (20 == mSelectClub) {
					mMsgHandler.sendEmptyMessage(LIKESWING_LAYOUT_FALSE_RESET);
					setBackgroundWhite();
					if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null)
						mSwingSurfaceView.mRenderer.reset();

					mReadyImgMotion.setVisibility(View.GONE);
					initPutterView();
				} else {
					recoverBackground();
					resetSwingMotionWhenClosingPopup();
				}
				// These messages go to the same handler and are handled in the order they are
				// sent: UI, then resume, then guide reset, then swing values.
				mMsgHandler.sendEmptyMessage(SET_INIT_UI_FORCLUB);
				mMsgHandler.sendEmptyMessage(SET_INIT_RESUME_FUN);
				mMsgHandler.sendEmptyMessage(SET_RESET_SWING_GUIDE_VAL);
				if (mSwingMotionPreViewDialog.isShowing() == true) {
					mSwingMotionPreViewDialog.dismiss();
				}
				mMsgHandler.sendEmptyMessage(SET_INIT_SWINGVAL_AND_UI_WHEN_CHANGECLUB);

				if (20 != mSelectClub) {
					if (mPutterView != null)
						mPutterView.setVisibility(View.GONE);
					// The 3D surface is created only when needed, when leaving the putter with no
					// surface attached.
					if (mSwingSurfaceView == null)
						attachSwingSurfaceView();
					mMsgHandler.sendEmptyMessage(SET_CHANGE_3DMOTION);
				}
			}

			@Override
			public void finishiTts() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag finishiTts ");
				changeMetronomeState();
			}

			@Override
			public void notiDataChanged(Bundle _Bundle) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged");
				if (_Bundle != null) {
					// Marks that data arrived, for the TTS path, before the motion is redrawn with
					// the new swing data.
					isReceivedDataToTts = true;
					boolean isSwingAnalOrTest = checkSwingFragment();
					SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged isSwingAnalOrTest: " + isSwingAnalOrTest);
					if (isSwingAnalOrTest) {
						setSwingMotionUsingChangedSwingData(_Bundle);
					}
					setClubChangePressableInSwingAnalysisFrag(true, true);
					SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged mStartFragment: " + mStartFragment);
					// Only the live analysis screen reloads the swing id, time and grip after new
					// data arrives.
					if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
					{
						SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged resetSwingIdTimeGriptype");
						resetSwingIdTimeGriptype();
					}
				}
			}

			@Override
			public void refreshSwingAnalFragTitleBar(Bundle _Bundle) {
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar ");
				((BaseActivity) mActivity).setSwingAnalysisFragFromRemoveDetail();
				mStartFragment = null;
				// The fragment type comes from the bundle and is saved as the current fragment
				// before the rest of the refresh reads it.
				mStartFragment = _Bundle.getString("swingresultfragtype");

				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT, mStartFragment);
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar mStartFragment:: " + mStartFragment);
				boolean isRefreshDetailJson = _Bundle.getBoolean("swingresultfiledatarefreshjson");
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar isRefreshDetailJson:: " + isRefreshDetailJson);
				String fileUrl = _Bundle.getString("swingresultjsonurlkey");
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar fileUrl:: " + fileUrl);
				// A JSON refresh reloads result.json from fileUrl and, when the guide is on and
				// the club is not 20, also the club's guide file from assets.
				if (isRefreshDetailJson) {
					if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
						clearResultDataInstance();
						clearRenderResultDataInstance();
						mSwingDataResult = ResultData.getInstance().openResultJsonUsingGson(fileUrl, "result.json", mActivity, null);
						mUserGrip = getGripTypeIntToString(mSwingDataResult.getHandsType());
						SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar mUserGrip:: " + mUserGrip);

						setGuideSwingShowFlag();
						if (isGuideShow && 20 != mSelectClub) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag refreshSwingFragTitleBar  SWINGANALYSIS Guide SHOW");
							if (mSwingCompareDataResult != null)
								mSwingCompareDataResult = null;
							String _comparefilename = GetProSwingPathUtil.getInstance(mActivity).getGuideFileUrlUsingClubPostion(mSelectClub);
							mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGsonInAsset(mActivity, null, _comparefilename, mUserGrip);
							SwingTalkLog.d(TAG, "SwingAnalysisFrag refreshSwingFragTitleBar SWINGANALYSIS Single mSwingCompareDataResult:: " + mSwingCompareDataResult);
						} else {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag refreshSwingFragTitleBar SWINGANALYSIS Guide NONE");
							if (mSwingCompareDataResult != null) {
								mSwingCompareDataResult = null;
							}
						}
						String _today = CalendarUtil.getInstance().getTodayFormatSwingDbSearch();
						int _lastSwingAnalCount = DatabaseUtil.getInstance(mActivity).checkSwingAnalysisHistoryDbCount(_today);
						SwingTalkLog.d(TAG, "SwingAnalysisFrag refreshSwingFragTitleBar SwingCount _lastSwingAnalCount " + _lastSwingAnalCount);
						initResumeFun(true);
						mFileCount = Integer.toString(_lastSwingAnalCount);
						((BaseActivity) mActivity).setMyStatisticsDateCount(mFileDateUIType, Integer.toString(_lastSwingAnalCount + 1));
						setDataForDataFragmentUI();
						settingPlaySeekBarDataAndPlay();
						resetSwingGuideVal();
						TransferSwingDataToRenderer();

						// Motion start waits 300 ms so the data and seekbar steps above are
						// already handled.
						mMsgHandler.sendEmptyMessageDelayed(REFRESH_JSON_AT_SWINGDETAIL_START_MOTION, 300);
					}
				} else {
					setGuideSwingShowFlag();
					if (isGuideShow && 20 != mSelectClub) {
						SwingTalkLog.d(TAG, "SwingAnalysisFrag refreshSwingFragTitleBar FALSE  Guide SHOW");
						if (mSwingCompareDataResult != null)
							mSwingCompareDataResult = null;
						String _comparefilename = GetProSwingPathUtil.getInstance(mActivity).getGuideFileUrlUsingClubPostion(mSelectClub);
						mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGsonInAsset(mActivity, null, _comparefilename, mUserGrip);
						SwingTalkLog.d(TAG, "SwingAnalysisFrag refreshSwingFragTitleBar FALSE  Single mSwingCompareDataResult:: " + mSwingCompareDataResult);
					} else {
						SwingTalkLog.d(TAG, "SwingAnalysisFrag refreshSwingFragTitleBar FALSE  Guide NONE");
						mSwingCompareDataResult = null;
						if (mSwingCompareDataResult != null) {
							mSwingCompareDataResult = null;
						}
					}

					initResumeFun(false);
					resetSwingGuideVal();
					TransferSwingDataToRenderer();
					mMsgHandler.sendEmptyMessageDelayed(REFRESH_JSON_AT_SWINGDETAIL_START_MOTION, 300);
				}
			}

			@Override
			public void refreshSwingAnalFragComapreTitleBar(Bundle _Bundle) {
				mStartFragment = null;
				mStartFragment = _Bundle.getString("swingcomparefragtype");
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT, mStartFragment);
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingAnalFragComapreTitleBar mStartFragment:: " + mStartFragment);
				if (null != mRequestSwingComapre)
					mRequestSwingComapre = null;
				// The compare request replaces any earlier one. toString is called on the result
				// right away.
				mRequestSwingComapre = (SwingCompareRequestData) _Bundle.getSerializable("swingcompareobject");
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingAnalFragComapreTitleBar mRequestSwingComapre:: " + mRequestSwingComapre.toString());
				initResumeFun(false);
				resetSwingGuideVal();
			}

			@Override
			public void stopMetronome() {
				SwingTalkLog.d(TAG, "SwingAnalysis stopMetronome mSelectClub:: " + mSelectClub);
				if (20 == mSelectClub) {
					stoppingMetronome();
				}
			}

			@Override
			public void refreshMetronome() {
				SwingTalkLog.d(TAG, "SwingAnalysis refreshMetronome");
				if (20 == mSelectClub) {
					restartMetronome();
				}
			}

			@Override
			public void moveMyStatictsUsingBaseAct() {
				SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatictsUsingBaseAct mStartFragment: " + mStartFragment);
				if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
					// The favorite flag chooses the destination and is then reset to "false"
					// whichever way is taken.
					if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
						SwingTalkLog.d(TAG, "moveMyStatictsUsingBaseAct moveFavoriteFrag: " + mStartFragment);
						moveFavoriteFrag();
					} else {
						SwingTalkLog.d(TAG, "moveMyStatictsUsingBaseAct moveMyStatisticsFrag mStartFragment: " + mStartFragment);
						moveMyStatisticsFrag();
					}
					SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");

				}
			}

			@Override
			public void moveMainUsingBaseAct() {
				SwingTalkLog.d(TAG, "SwingAnalysis moveMainUsingBaseAct mStartFragment: " + mStartFragment);
				if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
					if (null != mActivity) {
						((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
					}
				}
			}

			@Override
			public void disableBluetooth() {
				mMsgHandler.sendEmptyMessageDelayed(BT_DISABLE_FALE_UI_CHANGE, 100);
			}

			@Override
			public void changeMetronome() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag moveMainUsingBaseAct mSelectClub: " + mSelectClub + " mMetronomeRunning: " + mMetronomeRunning);
				// In statistics results the metronome cannot be changed, and a notice is shown
				// instead.
				if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
					if (mActivity != null) {
						makeNoticeDialog();
					}
				} else {
					String _ttsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
					String _ttsCSFA = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
					boolean _isTTS = false;
					if (_ttsTempo.equals("true")) {
						_isTTS = true;
					}
					if (_ttsCSFA.equals("true")) {
						_isTTS = true;
					}
					SwingTalkLog.d(TAG, "SwingAnalysisFrag moveMainUsingBaseAct _isTTS: " + _isTTS);
					if (_isTTS) {
						// With TTS on, a running metronome is paused and a restart message is
						// posted after 7000 ms.
						if (mMetronomeRunning) {
							changeMetronomeState();
							mMsgHandler.sendEmptyMessageDelayed(SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS, 7000);
						}
					}
				}
			}
		};

		SwingTalkDataSyncUtilInSwingMotionListene = new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners() {

					@Override
					public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad downloadDBData, String _swingId, String swingdate)
					{
						SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisDbData  file Db Data DownLoad OK");
						SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisDbData  downloadDBData.getData_path() " + downloadDBData.getData_path() + " _swingId " + _swingId);
						// When the database row arrives, the swing file itself is requested with
						// the same id and date.
						requestGettingSwingAnalysisData(downloadDBData.getData_path(),_swingId,swingdate);
					}

					@Override
					public void successGetSwingAnalysisDataSwing(String _path, String _swingId, String swingdate)
					{
						SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisData  file DownLoad OK");
						SwingTalkLog.d(TAG, "SwingAnalysis restartGetSwingAnalysisData  _path " + _path + " _swingId " + _swingId);

						SwingAnalysisHistoryData _swingAlaysisHistoryData = DatabaseUtil.getInstance(mActivity).changeRowDataUrlSwingAnalysisDb(_path, _swingId);
						// A downloaded file is matched by swing id to the pending prev or next
						// item, which then gets its row file and is shown. An id that matches
						// neither is stored but not shown.
						if(mPrevSwingDataInstance != null && mPrevSwingDataInstance.getmSwingId().equals(_swingId))
						{
							SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisData  mPrevSwingDataInstance.getmSwingId() "+mPrevSwingDataInstance.getmSwingId());
							mPrevSwingDataInstance.setmRowFile(_swingAlaysisHistoryData.getmRowFile());
							showPrevSwingData();
						}
						else if(mNextSwingDataInstance != null && mNextSwingDataInstance.getmSwingId().equals(_swingId))
						{
							SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisData  mNextSwingDataInstance.getmSwingId() "+mNextSwingDataInstance.getmSwingId());
							mNextSwingDataInstance.setmRowFile(_swingAlaysisHistoryData.getmRowFile());
							showNextSwingData();
						}
					}

					@Override
					public void restartGetSwingAnalysisDbData() {

					}

					@Override
					public void restartGetSwingAnalysisData() {

					}

					@Override
					public void occurTimeOutSwing() {
						SwingTalkLog.d(TAG, "SwingAnalysisFrag occurTimeOutSwing");
						// Timeouts and failures all close the progress dialog and show the network
						// dialog, but only while attached to an Activity.
						if(mActivity!=null)
						{
							((BaseActivity)mActivity).dismissProgressDialog();
							((BaseActivity)mActivity).showDisconnectedNetworkDialog();
						}
					}

					@Override
					public void failGetSwingAnalysisDbData() {
						SwingTalkLog.d(TAG, "SwingAnalysisFrag failGetSwingAnalysisDbData");
						if(mActivity!=null)
						{
							((BaseActivity)mActivity).dismissProgressDialog();
							((BaseActivity)mActivity).showDisconnectedNetworkDialog();
						}
					}

					@Override
					public void failGetSwingAnalysisDataSwing() {
						SwingTalkLog.d(TAG, "SwingAnalysisFrag failGetSwingAnalysisDataSwing");
						if(mActivity!=null)
						{
							((BaseActivity)mActivity).dismissProgressDialog();
							((BaseActivity)mActivity).showDisconnectedNetworkDialog();
						}
					}
				};

		BzipTwoUtilListen = new BzipTwoUtil.BzipTwoUtilListener() {
			@Override
			public void completeCompress(String filename_tag) {

			}

			@Override
			public void completeDecompress(boolean isCompleted, String fileurl) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress");
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress isCompleted:: " + isCompleted);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress isGuideShow:: " + isGuideShow);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress fileurl:: " + fileurl);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress mStartFragment:: " + mStartFragment);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress mSelectClub:: " + mSelectClub);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress mUserGrip:: " + mUserGrip);
				// A failed decompress leaves the current result and compare data untouched.
				if (isCompleted) {
					clearResultDataInstance();
					clearRenderResultDataInstance();
					// Result data is loaded only while an Activity exists. The following branches
					// still run if it does not.
					if (mActivity != null) {
						mSwingDataResult = ResultData.getInstance().openResultJsonUsingGson(fileurl, "result.json", mActivity, null);
						mUserGrip = getGripTypeIntToString(mSwingDataResult.getHandsType());
						SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress mSwingDataResult:: " + mSwingDataResult + " mUserGrip: " + mUserGrip);
					}

					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
						setGuideSwingShowFlag();
						if (isGuideShow && 20 != mSelectClub) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress MYSTATISTICSRESULT Guide SHOW");
							if (mSwingCompareDataResult != null)
								mSwingCompareDataResult = null;
							String _comparefilename = GetProSwingPathUtil.getInstance(mActivity).getGuideFileUrlUsingClubPostion(mSelectClub);
							mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGsonInAsset(mActivity, null, _comparefilename, mUserGrip);
							SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress MYSTATISTICSRESULT Single mSwingCompareDataResult:: " + mSwingCompareDataResult);
						} else {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress MYSTATISTICSRESULT Guide NONE");
							if (mSwingCompareDataResult != null) {
								mSwingCompareDataResult = null;
							}
						}
					} else if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
						// Compare results use isGuideCompareShow as it stands. Statistics results
						// refresh isGuideShow first.
						if (isGuideCompareShow && 20 != mSelectClub) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress ProCompare SHOW");
							if (mSwingCompareDataResult != null)
								mSwingCompareDataResult = null;
							String _comparefilename = GetProSwingPathUtil.getInstance(mActivity).getGuideFileUrlUsingClubPostion(mSelectClub);
							mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGsonInAsset(mActivity, null, _comparefilename, mUserGrip);
							SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress Compare mSwingCompareDataResult:: " + mSwingCompareDataResult);
						} else {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress ProCompare NONE");
							if (mSwingCompareDataResult != null) {
								mSwingCompareDataResult = null;
							}
						}
					}

					// In self-test mode, the group file is deleted once its result has been read.
					if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
						deleteSwingGroupFile(fileurl);
					}
					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())
							|| mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
						mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
					}
				}
			}

			@Override
			public void completeMultiDecompress(boolean isCompleted, String fileurl, String comparefileurl) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress");
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress isCompleted:: " + isCompleted);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress isGuideShow:: " + isGuideShow);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress fileurl:: " + fileurl);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress comparefileurl:: " + comparefileurl);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mStartFragment:: " + mStartFragment);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mSelectClub:: " + mSelectClub);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mUserGrip:: " + mUserGrip);
				if (isCompleted) {
					clearResultDataInstance();
					clearRenderResultDataInstance();
					if (mActivity != null) {
						mSwingDataResult = ResultData.getInstance().openResultJsonUsingGson(fileurl, "result.json", mActivity, null);
						mUserGrip = getGripTypeIntToString(mSwingDataResult.getHandsType());
						SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mSwingDataResult:: " + mSwingDataResult + " mUserGrip: " + mUserGrip);
					}

					// With two files, the compare data comes from resultcompare.json in the second
					// path instead of the club guide asset.
					if (mSwingCompareDataResult != null)
						mSwingCompareDataResult = null;

					SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress comparefileurl:: " + comparefileurl);
					if (mActivity != null) {
						mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGson(comparefileurl, "resultcompare.json", mActivity, null);
						SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mSwingCompareDataResult:: " + mSwingCompareDataResult);
					}

					// Only statistics and compare results open the data fragment. Other modes stay
					// on the current view.
					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())
							|| mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
						mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
					}
					SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mStartFragment:: " + mStartFragment);
				}
			}
		};

		DBUtilListen = new DatabaseUtil.DatabaseSwingAnalUtilListeners() {

			@Override
			public void successChangingLikeSwingStateInSwingAnalysis(boolean isLike) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag DBUtilListen successChangingLikeSwingStateInSwingAnalysis isLike:: " + isLike);
				completeLikeSwing(isLike);
			}

			@Override
			public void successChangingBestSwingStateInSwingAnalysis(boolean isBest, int swingTypePosition) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag DBUtilListen successChangingBestSwingStateInSwingAnalysis isLike:: " + isBest + " swingTypePosition:: " + swingTypePosition);
				// The best-swing result is applied to the UI before the position is passed to the
				// Activity.
				completeBestSwing(isBest);

				if (mActivity != null) {
					((BaseActivity) mActivity).sendingBestSwingData(swingTypePosition);
				}
			}
		};

		PutterViewListen = new PutterView.PutterViewListener() {
			@Override
			public void completeInitOnDraw() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag PutterViewListen completeInitOnDraw");
			}
		};

		SwingSurfaceViewListen = new SwingSurfaceView.SwingSurfaceViewListener() {
			@Override
			public void completeObjLoading() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SwingSurfaceViewListen completeObjLoading isRenderLodingComplete AA::  " + isRenderLodingComplete);
				// This marks the 3D object load as complete for code that waits on
				// isRenderLodingComplete.
				isRenderLodingComplete = true;
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SwingSurfaceViewListen completeObjLoading isRenderLodingComplete BB:: " + isRenderLodingComplete);
			}
		};

		mSwingDeleteitemListener = new SwingTalkDataSyncUtil.SwingDeleteListener() {

			@Override
			public void successDeleteSwing() {
				Log.e(TAG, "MyStatisticsFragment delete onDeleteSuccess");
				Log.e(TAG, "MyStatisticsFragment delete onDeleteSuccess mSwingAnalysisHistoryDataList : " + mSwingAnalysisHistoryDataList);

				if (mActivity != null) {
					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
						// no data left or only one: go back to the list screen
						if (mSwingAnalysisHistoryDataList.size() == 0 || mSwingAnalysisHistoryDataList.size() == 1) {
							dismissProgressDialog();
							if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
								moveFavoriteCompareFrag();
							} else {
								moveMyStatisticsCompareFrag();
							}
						} else {
							// After a delete, the view steps forward if next is visible, otherwise
							// back. The same 2000 ms debounce applies, and a step inside that
							// window leaves the progress dialog open.
							if (mNextDataLayout.getVisibility() == View.VISIBLE) {
								if ((SystemClock.elapsedRealtime() - mNextLastClickTime) < SYSTEM_TIME_INTERVAL_ONE_SEC) {
									SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick NEXT CLICK TIME INTERVAL ");
								} else {
									mNextLastClickTime = SystemClock.elapsedRealtime();
									mFileCount = getCount(false, false, true);
									showNextSwingData();
									dismissProgressDialog();
								}
							} else {
								if ((SystemClock.elapsedRealtime() - mPrevLastClickTime) < SYSTEM_TIME_INTERVAL_ONE_SEC) {
									SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick PREV CLICK TIME INTERVAL ");
								} else {
									mPrevLastClickTime = SystemClock.elapsedRealtime();
									mFileCount = getCount(false, true, true);
									showPrevSwingData();
									dismissProgressDialog();
								}
							}
						}
					} else if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
						dismissProgressDialog();
						resetSwingMotionWhenClosingPopup();
						// In live analysis, a delete resets the motion, reloads the data on a
						// thread and disables the swing button.
						startInitDataThread();

						if (mActivity != null) {
							((BaseActivity) mActivity).setSwingButtonEnable(false);
							String _today = CalendarUtil.getInstance().getTodayFormatSwingDbSearch();
							int _lastSwingAnalCount = DatabaseUtil.getInstance(mActivity).checkSwingAnalysisHistoryDbCount(_today);
							((BaseActivity) mActivity).setMyStatisticsDateCount(mFileDateUIType, String.valueOf(_lastSwingAnalCount));
						}
					}
				}
			}

			@Override
			public void restartDeleteSwing(ArrayList<String> _innerSwingData, String Swind_id, String clubtype, String date) {

			}

			@Override
			public void failDeleteSwing() {
				Log.e(TAG, "MyStatisticsFragment delete onDeleteFail");
				if (mActivity != null) {
					dismissProgressDialog();
					((BaseActivity) mActivity).showDisconnectedNetworkDialog();
				}
			}
		};
	}

}

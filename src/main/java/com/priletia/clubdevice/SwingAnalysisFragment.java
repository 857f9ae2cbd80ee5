/*
 * Drives one swing-result screen whose mode is read from the stored current-fragment name: live
 * swing analysis, self test, my-statistics browsing or compare result, with any other name falling
 * into the default branches. Launch arguments, or a bundle delivered when a new swing arrives, are
 * copied into the file fields. The result JSON is then read directly or decompressed through
 * Bzip2Util, and the parsed SwingResultJson feeds the 3D SwingSurfaceView renderer, the PutterView
 * used for club value 20, the play seek bar and a result popup dialog. Most UI work is posted as
 * codes to SendMassgeHandler, while list queries and day-count bookkeeping run on helper threads
 * that share the same fields. BaseActivity, reached by casting the host activity, receives title,
 * like, best, TTS and navigation calls, and onDestroy tears down views, queued messages, dialogs
 * and data in that order.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.object.SwingCompareRequestData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.util.Bzip2Util;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.TickPlayer;
import com.priletia.clubdevice.view.PutterView;
import com.priletia.clubdevice.view.SwingSeekBar;
import java.util.ArrayList;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.GetProSwingPathUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.content.ContentResolver;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.provider.SwingTestDb;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.ResetSwingTalkUtil;
import java.io.File;
import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.util.ClubTypeUtil;
import com.priletia.clubdevice.util.DisplayUtil;
import com.priletia.clubdevice.util.SwingUnitsUtil;
import android.graphics.drawable.Drawable;
import com.priletia.clubdevice.util.GetSwingImgUtil;
import java.io.IOException;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.Toast;
import java.text.DateFormat;
import java.text.ParseException;
import android.text.TextUtils;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.renderer.Vector3D;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import com.priletia.clubdevice.data.Config;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.animation.Animation;

public class SwingAnalysisFragment extends Fragment implements IFragment{

	/**
	 * Static, so every instance shares it. onCreate replaces it with a mode label such as
	 * "SwingTest" or "SwingMyStat", and all later log lines of any instance use the latest label.
	 */
	private static String TAG = "SwingAnalysisFragment";
	/**
	 * Static guide flag, written only by setGuideSwingShowFlag from the USER_GUIDE_SWING_DISPLAY
	 * preference. A stored value other than "true" or "false" leaves it unchanged, so it can carry
	 * over from an earlier instance.
	 */
	private static boolean isGuideShow = false;

	// 3D Renderer view
	public static SwingSurfaceView mSwingSurfaceView = null;

	/**
	 * Rows that match the current club and date, filled by the prev/next search threads through
	 * getDataInfoInSwingView in ascending swingdate order. It is null when the query found nothing
	 * or before a search has finished. The delete and like handlers read its size to decide
	 * whether to leave the screen.
	 */
	private ArrayList<SwingAnalysisHistoryData> mSwingAnalysisHistoryDataList = null;
	/**
	 * Static. initPreResetData sets it from the compare-able flag of the first launch file, and
	 * completeDecompress reads it in compare-result mode to decide whether the pro guide swing for
	 * the club is loaded as comparison data.
	 */
	private static boolean isGuideCompareShow = false;//가이드/비교가 나오고 있는가?
//====================================//	
	private String EXTRA_BLANK = "extraBlank";
	/**
	 * Holds the same key that initPreResetData reads as the literal "extraSelectClub". The tag on
	 * the next line names the partial wake lock that initUiForClub creates for the metronome.
	 */
	private String EXTRA_SELECT_CLUB = "extraSelectClub";
	private String METRONOME_LOCK = "MetronomeLock";

	/**
	 * Battery threshold in volts. The low-battery check in setSwingMotionUsingChangedSwingData
	 * compares against the literal 3.5, which equals this value.
	 */
	private final double BATTERY_LOW = 3.5;
	/**
	 * Compared with differences of SystemClock.elapsedRealtime in milliseconds, so a prev or next
	 * tap that comes within 2000 ms of the last accepted one is ignored.
	 */
	private final double SYSTEM_TIME_INTERVAL_ONE_SEC = 2000;
	/**
	 * Bluetooth UI codes, posted by BaseActivityListen with a 100 ms delay. SendMassgeHandler maps
	 * the two CONNECT codes to setBluetoothImgVisible with the helper popup allowed, and the
	 * ABLE/DISABLE codes to the same call without it.
	 */
	private final int BT_CONNECT_SUCESS_UI_CHANGE = 507;
	private final int BT_CONNECT_FALE_UI_CHANGE = 508;
	private final int BT_ABLE_SUCESS_UI_CHANGE = 509;
	private final int BT_DISABLE_FALE_UI_CHANGE = 510;

	/**
	 * Message codes for mMsgHandler. Each value must stay unique because SendMassgeHandler
	 * switches on them. destoryHandlerMessage removes them one by one, so a new code also needs
	 * its own removeMessages call there.
	 */
	private final int REFRESH_SWING_ANAYSIS_FRAGMENT = 3;
	private final int OPEN_SWING_ANAYSIS_DATA_FRAGMENT = 5;
	private final int COMPLETE_OPEN_SWING_ANAYSIS_DATA_FRAGMENT = 6;
	private final int SWINGDATA_PREV_UNEXIST = 8;
	private final int SWINGDATA_PREV_EXIST = 10;
	private final int SWINGDATA_NEXT_UNEXIST = 9;
	private final int SWINGDATA_NEXT_EXIST = 11;
	/**
	 * Posted with a 5000 ms delay when a self test ends. Its handler calls
	 * moveSwingTestResultFragment, which posts the same code again, 700 ms later, for as long as
	 * speech is still playing.
	 */
	private final int SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG = 12;
	private final int SWING_TEST_ONRESUME = 13;
	/**
	 * Posted after speech has paused the metronome. Each delivery calls restartMetronomeAtPutther,
	 * which may post it again every 1500 ms until speech and data handling are done.
	 */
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
	private final int SET_COMPAREDATA_GUIDE_AT_SWING = 29;
	private final int SET_DUMMY_VIEW = 30;
	private final int SET_DATA_FOR_DATAFRAGMENTUI = 31;
	/**
	 * Rebuilds the seek bar from the current result. setSwingMotionUsingChangedSwingData posts it
	 * with zero delay, so it runs after the messages already in the queue.
	 */
	private final int SET_PLAY_SEEKBAR_DATA_AND_PLAY = 32;
	private final int SET_CHANGE_3DMOTION = 28;
	private final int SET_RESET_GUIDE_VAL = 33;
	private final int SET_TTS_LAYOUT_SELECTED = 34;
	private final int REFRESH_SHOT_INFO = 35;
	private final int BESTSWING_LAYOUT_FALSE_RESET = 36;
	private final int LIKESWING_LAYOUT_FALSE_RESET = 37;
	private final int DISMISSPROGRESSDIALOG = 38;
	private final int OPEN_SWING_MYSTATISTICS_PREVNEXT_TIME = 3000;

	/**
	 * Used only by the popup's key listener to raise or lower the music stream.
	 */
	private AudioManager mAudioManager = null;

	/**
	 * Mode name taken from the CURRENT_FRAGMENT preference and replaced by the two refresh
	 * callbacks. Most methods call equals on it directly, so it must be set before any of them
	 * runs. onBackPressed re-reads the preference when it is null.
	 */
	private String mStartFragment = null;
	/**
	 * Fragment arguments from onCreate, or the bundle passed to notiDataChanged. When it is
	 * non-null, initPreResetData copies its file list and flags into the fields below.
	 */
	private Bundle mSwingArgs = null;

	/**
	 * Grip as "R" or "L". It starts from the USER_GRIP preference, may be replaced by the launch
	 * file's grip type, and is then overwritten from the result's hands type through
	 * getGripTypeIntToString. change3DMotion and the guide asset loader both take it.
	 */
	private String mUserGrip = "R"; // Right
	/**
	 * Club index. Value 20 selects every putter branch (PutterView, face angle, metronome), and
	 * other values use the 3D renderer. setDataForDataFragmentUI also uses it to index the
	 * setting_club_list array.
	 */
	private int mSelectClub = 0;
	/**
	 * True when the launch list holds more than one file.
	 */
	private boolean isCompare = false;

	/**
	 * Directory part of the current result. The stored file path is built as mFileUrl + "^_" +
	 * mFileName, the same form the prev/next code splits on "^_".
	 */
	private String mFileUrl = null;
	private String mFileName = null;
	/**
	 * Date of the current file in DB form, which getDataInfoInSwingView uses as the LIKE prefix.
	 * mFileDateUIType is the same date converted by CalendarUtil for the title bar.
	 */
	private String mFileDateDbType = null;
	private String mFileDateUIType = null;
	/**
	 * Position label of the current swing, as decimal text. getCount and initResumeFun parse it
	 * with Integer.parseInt, so it must hold digits whenever those paths run.
	 */
	private String mFileCount = null;
	/**
	 * Server swing id of the swing on screen. resetSwingMotionWhenClosingPopup and
	 * resetSwingIdTimeGriptype clear it. Like, best and delete fetch it again from BaseActivity
	 * through getSwingIdTimeGriptype when it is null.
	 */
	private String mFileShotId = null;
	private String mFileShotTime = null;
	private boolean isFileBestSwing = false;
	/**
	 * Club filter of the statistics list, either "All" or a club name. getDataInfoInSwingView
	 * calls equals on it, so statistics mode needs the launch file to set it.
	 */
	private String mFileSortClubType = null;
	/**
	 * True when this screen was reached through prev/next navigation. playTTSAtSwing then stays
	 * silent, and setViewingPreSwingDataLayout does not open the result popup.
	 */
	private boolean isFilePrevNext = false;
	private int mFileClubType = 0;
	private String mCompareFileUrl = null;
	private String mCompareFileName = null;
	/**
	 * Launch file objects. Index 0 is the swing on screen and index 1, when present, is the swing
	 * it is compared with. Several methods call get(0) on it, so those paths need a non-empty
	 * list.
	 */
	private ArrayList<SwingMotionFileObject> mSwingMotionFileList = null;
	private SwingCompareRequestData mRequestSwingComapre = null;
	private String mSwingType = "S";
	private Activity mActivity = null;
	/**
	 * Loader threads. mInitDataThread, and in some modes mInitPreResetDataThread, are executed
	 * through run() rather than start(). mSaveSwingCountThread is started.
	 */
	private Thread mInitDataThread = null;
	private Thread mInitPreResetDataThread = null;
	private Thread mSaveSwingCountThread = null;
	/**
	 * Created in onCreate, so its looper is that of the thread running onCreate.
	 * destoryHandlerMessage clears its queue and then sets it to null.
	 */
	private SendMassgeHandler mMsgHandler = null;
	/**
	 * Compare kind, passed as the third argument of SwingCompareRequestData in showCompareFrag.
	 */
	private String mCompareProOrBest = "swingcomparepro";

	/**
	 * Spinner and label inside mProgressLayout. mSeekHandler nulls both, together with the layout,
	 * when it handles its first message.
	 */
	private ImageView mLoadingProgressBar = null;
	private TextView mLoadingProgressText = null;

	/**
	 * Written on the main thread and read by helper threads, hence volatile. This flag records
	 * that initSwingDataLayoutUIAfterSwing has bound the popup views, so
	 * setSwingMotionUsingChangedSwingData does not bind them again.
	 */
	private volatile boolean IsinitSwingDataLayoutUIAfterSwing = false;
	/**
	 * True until the arguments carry "extraBlank" as false. A blank screen loads no result and
	 * hides the values, the seek bar and the detail button.
	 */
	private volatile boolean IsBlank = true;
	/**
	 * True only in self-test mode. It selects the ready button, the test-end label and the group
	 * counters.
	 */
	private volatile boolean IsSwingTypeGroup = false;
	/**
	 * Set in onCreate and cleared by the first self-test initResumeFun(true), where it raises the
	 * row count needed before the back dialog is offered.
	 */
	private volatile boolean IsSwingFragCreate = false;
	/**
	 * Read from the "extraStartMain" argument, default true. It decides whether the surface view
	 * is attached in initUiSub or later in initStubLayout.
	 */
	private volatile boolean mIsStartMain = true;

	/**
	 * Stub for the 3D surface, inflated by attachSwingSurfaceView. An inflated ViewStub leaves its
	 * parent, so it can be inflated at most once.
	 */
	private ViewStub mSurfaceViewStub = null;
	/**
	 * Sub layout inflated in initUi and added to the base layout by initUiSub.
	 */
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
	private TextView mTempoGuideDataUnit;
	// right clubspeed/faceangle data layout
	private TextView mClubSpeedMyData = null;
	private TextView mClubSpeedMyDataUnit;
	private TextView mClubSpeedGuideData;
	private TextView mClubSpeedGuideDataUnit;
	private ImageView mCompareButton;
	private RelativeLayout mBottomPlayBarDataSheetLayout;
	private RelativeLayout mPrevDataLayout;
	private RelativeLayout mNextDataLayout;
	private RelativeLayout mBottomViewLayout;
	private RelativeLayout mReadyImg;
	private ImageView mReadyImgMotion;
	private TextView mPrevDataText;
	private TextView mNextDataText;
	private ImageView mImgDetailBtn;
	private RelativeLayout mTempoTtsLayout;
	private TextView mTempoTtsText;
	private ImageView mTempoTtsImg;
	private RelativeLayout mCsfaTtsLayout;
	private TextView mCsfaTtsText;
	private ImageView mCsfaTtsImg;
	private RelativeLayout all_dummy_view;
	private RelativeLayout mTestReadyLayout;
	private PutterView mPutterView;
	private RelativeLayout mBaseLayout;
	private ViewStub mBottomStubLayout;
	private View mSurfaceStubView;
	private View mBottomStubView;
	private RelativeLayout mTextTempoLayout;
	private TextView mTextTempoTitle;
	private ImageView mImgTempoTts;
	private TextView mTextTempoVal;
	private TextView mTextTempoValUnit;
	private TextView mTextTempoGoalTitle;
	private TextView mTextTempoGoalVal;
	private TextView mTextTempoGoalValUnit;
	private RelativeLayout mTextCsOrFaLayout;
	private TextView mTextCsOrFaTitle;
	private ImageView mImgCsOrFaTts;
	private TextView mTextCsOrFaVal;
	private TextView mTextCsOrFaValUnit;
	private TextView mTextCsOrFaGoalTitle;
	private TextView mTextCsOrFaGoalVal;
	private TextView mTextCsOrFaGoalValUnit;	
	private ImageView mImgSwingArrow;
	private RelativeLayout mImgSwingMotion;
	private TextView mImgSwingMotionText;
	private RelativeLayout mImgPopupCloseLayout;
	private ImageView mImgPopupClose;
	
	//UI 데이터 연산관계(파일의 연산관계 따로)
	private double mTempo;
	/**
	 * Display and speech values filled by setDataForDataFragmentUI. The strings come from "%.1f"
	 * in the default locale and can contain a comma, so the speech copies replace it with a dot
	 * before parsing.
	 */
	private String mTempoString;
	private double mClubSpeedFaceAngle;
	private String mClubSpeedFaceAngleString;
	
	/**
	 * Numeric copy of the speed or face angle for speech, parsed from the display string.
	 */
	private double mTTSClubSpeedFaceAngle;

	/**
	 * Parsed result of the swing on screen. Null means no data, which makes
	 * setDataForDataFragmentUI reset the value fields. mSwingCompareDataResult holds either the
	 * pro guide swing or the second launch file.
	 */
	private SwingResultJson mSwingDataResult;
	private SwingResultJson mSwingCompareDataResult;
	
	private String mClubSpeedGuide;
	private String mClubSpeedFaceAngleGuide;
	/**
	 * Arguments for TickPlayer.onStart. Whenever the metronome starts, the period is reset to 1
	 * and the tempo is re-read from METRONOME_KEY_TEMPO.
	 */
	private int mMetronomePeriodVal;
	private int mMetronomeTempoVal; //In String.
	
	/** Metronome Status */
	private boolean          mExistedMetronomeRunning = false;
	/**
	 * mMetronomeRunning mirrors whether ticks are playing and is flipped by changeMetronomeState.
	 * mExistedMetronomeRunning records that onStop or an incoming call stopped the ticks, so
	 * onResume can start them again. isOnStop is true between onStop and onResume.
	 */
	private boolean          mMetronomeRunning = false;
	private boolean          isOnStop = false;
	////////////

	private PowerManager.WakeLock mWakeLock;
	
	/**
	 * Created for the putter in live modes by initUiForClub and restartMetronome.
	 * stoppingMetronome destroys it and sets it to null.
	 */
	private TickPlayer mMetronomeTickPlayer;
	
//SwingViewPrev ,Next ......	
	private String mPrevSwingDataUrl,mPrevSwingDataFileName;
	/**
	 * Prev/next data. setPrevNextSwingData chooses the two history rows, and showPrevSwingData and
	 * showNextSwingData consume them.
	 */
	private int mPrevSwingDataClubType;
	private String mNextSwingDataUrl,mNextSwingDataFileName;
	private int mNextSwingDataClubType;
	private SwingAnalysisHistoryData mPrevSwingDataInstance,mNextSwingDataInstance;
	/**
	 * Only one search thread is kept; starting a new one interrupts the previous one.
	 */
	private Thread mPrevNextDataSearchThread ;//데이터를 가져오는 쓰레드
	/**
	 * Cursor of the last list query, kept in a field so the search thread's finally block can
	 * close it.
	 */
	private Cursor mGetCurrentDataInfoInSwingViewCursor;
	//데모 및 TTS
	private Dialog mSwingAnalBackDialog,mSwingTestBackDialog;
	/**
	 * Result popup built in onCreateView. Most popup views are looked up inside it.
	 */
	private Dialog mSwingMotionPreViewDialog;
	private Dialog mBtHelperDialog;
	
	//디비
	private SwingAnalysisHistoryData mCurrentSwingData;
	private Dialog mExistedBestSwingDialog;
	
	//ClickTime
	private long mPrevLastClickTime;
	/**
	 * elapsedRealtime of the last accepted next tap, compared against
	 * SYSTEM_TIME_INTERVAL_ONE_SEC.
	 */
	private long mNextLastClickTime;
	
	/**
	 * Set by SwingSurfaceViewListen once the renderer has loaded its objects.
	 * attachSwingSurfaceView and initUiForClub skip initRenderer while it is true, and
	 * destory3DView resets it.
	 */
	private volatile boolean isRenderLodingComplete;//PlayBTN 확인용....//
	private PhoneStateCheckListener mPhoneCheckListener;

	//Remove ViewUtil
	private RemoveViewUtil mRemoveViewUtil;
	/**
	 * Holders for the onDestroy cleanup steps. Each is built as a Thread but executed inline
	 * through run().
	 */
	private Thread mDestorySubLayoutThread;
	private Thread mDestoryHandlerMessageThread;
	private Thread mDestoryDialogThread;
	private Thread mDestory3DViewThread;
	private Thread mDestoryDataThread;
	/**
	 * Loading overlay that initUi places over the top area; it is removed on the first
	 * mSeekHandler message.
	 */
	private View mProgressLayout;
	/**
	 * Non-cancelable dialog shown while a delete request is in flight.
	 */
	private Dialog mProgressDialog;
	
	private Dialog mPopupDialog;

	/**
	 * Set by notiDataChanged and cleared by playTTSAtSwing. While it is true,
	 * restartMetronomeAtPutther keeps waiting.
	 */
	private boolean isReceivedDataToTts = false; //새로운 TTS를 위한 다이얼로그	
	private TextView mTextDialogClubType,mTextDialogInOut; //새로운TTS위한 다이얼로그의 섹션추가
	/**
	 * Holds the text "true" when the statistics list covered all dates; getDataInfoInSwingView
	 * then drops the date filter.
	 */
	private String mIsAll;
	
	/**
	 * Statistics mode only. onPause sets it to false, so the next onResume replays the swing once
	 * and sets it back to true.
	 */
	private boolean isOnScreen = false;
	private Dialog mNoticeDialog;
	private String mCurrentCount;
	
	private String mTempoTTSString; // Statics
	/**
	 * Set when the detail activity opens. onResume re-enables the swing button once and clears the
	 * flag.
	 */
	private boolean mShowDetail_Title = false;
	/**
	 * Makes startSwingMotionAtStatictsOrCompare run on the first onResume only.
	 */
	private boolean mIsInitialized;

	/**
	 * Listener objects created in the constructor and handed to views and utilities in onCreate
	 * and the init methods.
	 */
	private Handler mSeekHandler;
	private Handler OnSeekBarChangeListener;
	private SwingSeekBar.SeekBarHandlerChangeListener SeekBarHandlerChangeListene;
	private View.OnClickListener mBtnClick;
	private BaseActivity.BaseActivityListener BaseActivityListen;
	private SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners SwingTalkDataSyncUtilInSwingMotionListene;
	private Bzip2Util.Bzip2UtilListener Bzip2UtilListen;
	private DatabaseUtil.DatabaseSwingAnalUtilListeners DBUtilListen;
	private PutterView.PutterViewListener PutterViewListen;
	private SwingSurfaceView.SwingSurfaceViewListener SwingSurfaceViewListen;
    private SwingTalkDataSyncUtil.SwingDeleteListener mSwingDeleteitemListener = null;;



	/**
	 * All handlers and listeners are built here, before onCreate, and they capture fields such as
	 * mActivity that are still null, so none of them may fire before onCreate has run. A Handler
	 * created without a Looper argument binds to the looper of the constructing thread.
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

		// Playback state channel shared with PutterView and the renderer. For clubs other than 20,
		// code 1000 shows the pause icon and moves the seek bar to the renderer's current frame.
		// For the putter, code 2000 does the same using the putter start point. Any other code
		// shows the play icon.
		mSeekHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag mSeekHandler msg: " + msg.what);
				// After destory3DView mBaseLayout is null, so late messages are ignored.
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
							if (mPlaySeekBar != null)
								mPlaySeekBar.setProgress(mPutterView.getStartPointPosition());

							SwingTalkLog.d(TAG, "SwingAnalysisFrag mSeekHandler Putter getAddressVal: " + mPlaySeekBar.getAddressVal());
						} else {
							if (mBtnSeekPlay != null) {
								mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_swing_play));
							}
						}
					}

					// The first message of any code hides the loading overlay and drops its
					// references. Later messages skip this block because mProgressLayout is then
					// null.
					if (mProgressLayout != null) {
						mProgressLayout.setVisibility(View.GONE);
						mLoadingProgressBar = null;
						mLoadingProgressText = null;
						mProgressLayout = null;
					}
				}
			}
		};

		// Receives seek positions from SwingSeekBar in msg.what. For the 3D view, a value of zero
		// or more sets the frame and a negative value sets one frame at its absolute value, so
		// what = -42 calls setSwingFrameOnce(42); both cases then show the play icon. For the
		// putter, the value goes to settingDraw unchanged.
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
						mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_swing_play));
					}
				} else {
					if (mPutterView != null)
						mPutterView.settingDraw(msg.what);
				}
			}
		};

		// Touching the seek handle shows the play icon.
		SeekBarHandlerChangeListene = new SwingSeekBar.SeekBarHandlerChangeListener() {

			@Override
			public void touchingHandler(int clubTypePos) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SeekBarHandlerChangeListene clubTypePos: " + clubTypePos + "mSelectClub:: " + mSelectClub);
				mBtnSeekPlay.setBackgroundDrawable(mActivity.getResources().getDrawable(
						R.drawable.btn_swing_play));
			}
		};

		// One listener serves the bottom bar, the Bluetooth icon, the ready button and the popup
		// views, dispatching on view id. Several ids share a case, so a layout and its inner
		// button act the same.
		mBtnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					// The helper dialog opens only when the icon is not selected, meaning not
					// connected, and only in analysis or self-test mode.
					case R.id.img_bluetooth_state_layout: {
						if (mImgBluetooth.isSelected() == false
								&& (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())))) {
							if (mBtHelperDialog.isShowing() == false) {
								mBtHelperDialog.show();
							}
						}
					}
						break;
					// Self-test finish. It acts only when SWING_GROUP_ALONE_COUNT is neither 0 nor
					// 10 or more; a count of exactly 10 is handled by startSaveSwingCountThread.
					// Example: a count of 7 saves the group, then either waits 5000 ms for speech
					// or opens the result list at once.
					case R.id.text_ready_img: {
						int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
						if (!(_swingGroupAloneCount >= 10 || _swingGroupAloneCount == 0)) {
							((BaseActivity) mActivity).saveswingtestgroupdbcall(mSelectClub);
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
							String currentSwingDay = dateFormat.format(new Date(System.currentTimeMillis()));
							SwingTalkLog.d(TAG, "SwingAnalysis initDateCount  _currentSwingDay: " + currentSwingDay);
							SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyyMMdd");
							String lastSwingDay = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_START_DAY);

							// Day rollover. The stored day and today are both yyyyMMdd text, so
							// any difference means a new day. The day, the group start date and a
							// SWING_COUNT of "1" are then stored together.
							if (!lastSwingDay.equals(currentSwingDay)) {
								String CURRENT_DATE = _dateFormat.format(new Date(System.currentTimeMillis()));
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, currentSwingDay);
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE, CURRENT_DATE);
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "1");
							}

							String _userTtsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
							String _userTtsCs = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
							SwingTalkLog.d(TAG, "SwingAnalysis onCreate _userTtsTempo: " + _userTtsTempo + " _userTtsCs: " + _userTtsCs);
							// With either speech option on, the move is delayed 5000 ms under a
							// progress dialog so the last swing can be spoken first.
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
					// Next button, rate-limited by mNextLastClickTime. In statistics mode the
					// position label is advanced by one before navigating, because
					// showNextSwingData copies it into the new file object.
					case R.id.layout_next_swing_show_btn_layout: {
						if ((SystemClock.elapsedRealtime() - mNextLastClickTime) < SYSTEM_TIME_INTERVAL_ONE_SEC) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick NEXT CLICK TIME INTERVAL ");
							break;
						}
						mNextLastClickTime = SystemClock.elapsedRealtime();
						if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
							mFileCount = getCount(false, false, false);
						}
						showNextSwingData();
					}
						break;
					// Previous button, rate-limited by mPrevLastClickTime. In statistics mode the
					// label drops by one first.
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
					// Play toggle. startSwingMotion(true) pauses a running motion or resumes a
					// stopped one.
					case R.id.btn_swing_play_layout:
					case R.id.btn_swing_play: {
						startSwingMotion(true);
					}
						break;
					// Both club speed / face angle toggles, in the bottom bar and in the popup,
					// flip the CSFA speech setting. The tempo pair below flips the tempo setting.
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
					// Closing the popup resets the swing views first and then drops the result
					// objects, so the next swing starts from an empty renderer. In self test the
					// ready button becomes active again once at least five group swings exist.
					case R.id.img_swingdata_view_close_layout:
					case R.id.img_swingdata_view_close: {
						resetSwingMotionWhenClosingPopup();
						if (mSwingMotionPreViewDialog.isShowing() == true) {
							mSwingMotionPreViewDialog.dismiss();
							if (IsSwingTypeGroup) {
								int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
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
					// Popup action button. In self test it runs the same finish flow as the ready
					// button. Otherwise it unlocks the swing button, reads the shot id and time
					// from BaseActivity again, and plays the motion.
					case R.id.layout_start_swing_motion: {
						SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
						if (IsSwingTypeGroup) {
							int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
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

		// Callbacks from BaseActivity, registered in onCreate. The ones that touch views mostly
		// post message codes rather than changing views directly.
		BaseActivityListen = new BaseActivity.BaseActivityListener() {
			@Override
			public void connectBluetootDevice() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag connectBluetootDevice");
				mMsgHandler.sendEmptyMessageDelayed(BT_CONNECT_SUCESS_UI_CHANGE, 100);
			}

			@Override
			public void disconnectBluetoothDevice() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag disconnectBluetoothDevice");
				mMsgHandler.sendEmptyMessageDelayed(BT_CONNECT_FALE_UI_CHANGE, 100);
			}

			// Club change. The synchronous part resets either the putter view or the renderer. The
			// posted codes then run in order on the handler: club UI, title and count, guide
			// values, value reset and, for non-putter clubs, the 3D model. attachSwingSurfaceView
			// is called before SET_CHANGE_3DMOTION is posted, so the model change targets the new
			// surface.
			@Override
			public void changeClub(int clubVal) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag changeClub clubVal: " + clubVal + " mUserGrip:: " + mUserGrip);
				Log.i(TAG, "changeClub");
				mSelectClub = clubVal;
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
					if (mSwingSurfaceView == null)
						attachSwingSurfaceView();
					mMsgHandler.sendEmptyMessage(SET_CHANGE_3DMOTION);
				}
			}

			// Speech finished: flips the metronome state, which restarts ticks that
			// changeMetronome had stopped.
			@Override
			public void finishiTts() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag finishiTts ");
				changeMetronomeState();
			}

			// A new swing arrived. The screen is rebuilt only when checkSwingFragment reports the
			// screen on and a swing mode current. Club change is re-enabled in any case, and in
			// analysis mode the cached shot id and time are cleared so the next like or best reads
			// the new swing's values.
			@Override
			public void notiDataChanged(Bundle _Bundle) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged");
				if (_Bundle != null) {
					isReceivedDataToTts = true;
					boolean isSwingAnalOrTest = checkSwingFragment();
					SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged isSwingAnalOrTest: " + isSwingAnalOrTest);
					if (isSwingAnalOrTest) {
						setSwingMotionUsingChangedSwingData(_Bundle);
					}
					setClubChangePressableInSwingAnalysisFrag(true, true);
					SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged mStartFragment: " + mStartFragment);
					if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
					{
						SwingTalkLog.d(TAG, "SwingAnalysisFrag notiDataChanged resetSwingIdTimeGriptype");
						resetSwingIdTimeGriptype();
					}
				}
			}

			// Return from the detail view. With the refresh flag set in analysis mode, result.json
			// at fileUrl is read again, the guide is reloaded when enabled, the count comes from
			// today's DB rows and the motion restarts after 300 ms. Example: 4 rows today gives
			// mFileCount "4" and a title count of "5". Without the flag, only the guide, title and
			// renderer data are refreshed.
			@Override
			public void refreshSwingAnalFragTitleBar(Bundle _Bundle) {
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar ");
				((BaseActivity) mActivity).setSwingAnalysisFragFromRemoveDetail();
				mStartFragment = null;
				mStartFragment = _Bundle.getString("swingresultfragtype");

				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT, mStartFragment);
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar mStartFragment:: " + mStartFragment);
				boolean isRefreshDetailJson = _Bundle.getBoolean("swingresultfiledatarefreshjson");
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar isRefreshDetailJson:: " + isRefreshDetailJson);
				String fileUrl = _Bundle.getString("swingresultjsonurlkey");
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingFragTitleBar fileUrl:: " + fileUrl);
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

			// Return from the compare screen: stores the new mode and compare request, then
			// refreshes the title and guide values.
			@Override
			public void refreshSwingAnalFragComapreTitleBar(Bundle _Bundle) {
				mStartFragment = null;
				mStartFragment = _Bundle.getString("swingcomparefragtype");
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT, mStartFragment);
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingAnalFragComapreTitleBar mStartFragment:: " + mStartFragment);
				if (null != mRequestSwingComapre)
					mRequestSwingComapre = null;
				mRequestSwingComapre = (SwingCompareRequestData) _Bundle.getSerializable("swingcompareobject");
				SwingTalkLog.d(TAG, "SwingAnalysis refreshSwingAnalFragComapreTitleBar mRequestSwingComapre:: " + mRequestSwingComapre.toString());
				initResumeFun(false);
				resetSwingGuideVal();
			}

			// Metronome stop and refresh requests apply to the putter only, because other clubs
			// have no tick player.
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

			// In statistics mode, returns to the favorite list when FAVORITERESULT is "true" and
			// to the statistics list otherwise, then clears the flag.
			@Override
			public void moveMyStatictsUsingBaseAct() {
				SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatictsUsingBaseAct mStartFragment: " + mStartFragment);
				if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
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

			// Only analysis mode goes back to the main screen through this callback.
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

			// Metronome button. Statistics mode shows a notice. Otherwise, if any speech option is
			// on and ticks are running, they are stopped and a restart is queued 7000 ms later so
			// they do not play over the speech.
			@Override
			public void changeMetronome() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag moveMainUsingBaseAct mSelectClub: " + mSelectClub + " mMetronomeRunning: " + mMetronomeRunning);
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
						if (mMetronomeRunning) {
							changeMetronomeState();
							mMsgHandler.sendEmptyMessageDelayed(SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS, 7000);
						}
					}
				}
			}
		};

		// Server download callbacks, used by prev/next navigation when a swing file is not on the
		// device.
		SwingTalkDataSyncUtilInSwingMotionListene = new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners() {

					// DB row downloaded; its data path is used to request the swing file itself.
					@Override
					public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad downloadDBData, String _swingId, String swingdate)
					{
						SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisDbData  file Db Data DownLoad OK");
						SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisDbData  downloadDBData.getData_path() " + downloadDBData.getData_path() + " _swingId " + _swingId);
						requestGettingSwingAnalysisData(downloadDBData.getData_path(),_swingId,swingdate);
					}

					// File downloaded. The stored row gets the new path, the prev or next row with
					// the same id gets it too, and the matching navigation runs again. An id that
					// matches neither row does nothing.
					@Override
					public void successGetSwingAnalysisDataSwing(String _path, String _swingId, String swingdate)
					{
						SwingTalkLog.d(TAG, "SwingAnalysis successGetSwingAnalysisData  file DownLoad OK");
						SwingTalkLog.d(TAG, "SwingAnalysis restartGetSwingAnalysisData  _path " + _path + " _swingId " + _swingId);

						SwingAnalysisHistoryData _swingAlaysisHistoryData = DatabaseUtil.getInstance(mActivity).changeRowDataUrlSwingAnalysisDb(_path, _swingId);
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

					// The timeout and both failure callbacks close the progress dialog and show
					// the network dialog.
					@Override
					public void occurTimeOutSwing() {
						SwingTalkLog.d(TAG, "SwingAnalysisFrag occurTimeOutSwing");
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

		Bzip2UtilListen = new Bzip2Util.Bzip2UtilListener() {
			@Override
			public void completeCompress(String filename_tag) {

			}

			// Single file decompressed. On success the fresh result.json is parsed, the grip is
			// taken from it, and the comparison swing is chosen by mode: statistics follows the
			// guide preference and compare result follows isGuideCompareShow, while putters get no
			// guide. Self test deletes the decompressed files. Statistics and compare modes post
			// OPEN_SWING_ANAYSIS_DATA_FRAGMENT to fill the UI.
			@Override
			public void completeDecompress(boolean isCompleted, String fileurl) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress");
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress isCompleted:: " + isCompleted);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress isGuideShow:: " + isGuideShow);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress fileurl:: " + fileurl);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress mStartFragment:: " + mStartFragment);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress mSelectClub:: " + mSelectClub);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress mUserGrip:: " + mUserGrip);
				// On failure nothing is loaded and no UI message is posted.
				if (isCompleted) {
					clearResultDataInstance();
					clearRenderResultDataInstance();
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

					if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
						deleteSwingGroupFile(fileurl);
					}
					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())
							|| mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
						mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
					}
				}
			}

			// Pair decompressed. The main swing comes from result.json and the comparison from
			// resultcompare.json, which replaces any guide swing. Statistics and compare modes
			// then fill the UI.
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

					if (mSwingCompareDataResult != null)
						mSwingCompareDataResult = null;

					SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress comparefileurl:: " + comparefileurl);
					if (mActivity != null) {
						mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGson(comparefileurl, "resultcompare.json", mActivity, null);
						SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mSwingCompareDataResult:: " + mSwingCompareDataResult);
					}

					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())
							|| mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
						mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
					}
					SwingTalkLog.d(TAG, "SwingAnalysisFrag completeMultiDecompress mStartFragment:: " + mStartFragment);
				}
			}
		};

		// DB callbacks. A best-swing success shows the toast and sends the club's best swing
		// through BaseActivity.
		DBUtilListen = new DatabaseUtil.DatabaseSwingAnalUtilListeners() {

			@Override
			public void successChangingLikeSwingStateInSwingAnalysis(boolean isLike) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag DBUtilListen successChangingLikeSwingStateInSwingAnalysis isLike:: " + isLike);
				completeLikeSwing(isLike);
			}

			@Override
			public void successChangingBestSwingStateInSwingAnalysis(boolean isBest, int swingTypePosition) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag DBUtilListen successChangingBestSwingStateInSwingAnalysis isLike:: " + isBest + " swingTypePosition:: " + swingTypePosition);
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

		// Marks the renderer objects as loaded, which stops later initRenderer calls.
		SwingSurfaceViewListen = new SwingSurfaceView.SwingSurfaceViewListener() {
			@Override
			public void completeObjLoading() {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SwingSurfaceViewListen completeObjLoading isRenderLodingComplete AA::  " + isRenderLodingComplete);
				isRenderLodingComplete = true;
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SwingSurfaceViewListen completeObjLoading isRenderLodingComplete BB:: " + isRenderLodingComplete);
			}
		};

		// Delete result. In statistics mode, a list of 0 or 1 rows returns to a compare list
		// screen. Otherwise the screen moves to the next swing when next is visible, else to the
		// previous one. Example: deleting position 3 while next is visible keeps the label "3",
		// because the following swing takes that slot. In analysis mode the view resets, the data
		// reloads and the title shows today's DB count.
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
						// Analysis mode reloads the current data inline and disables the swing
						// button until the next swing arrives.
						dismissProgressDialog();
						resetSwingMotionWhenClosingPopup();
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

	/**
	 * Setup runs in this order: activity, handler, audio, keep-screen-on flag, call listener,
	 * dialogs, activity and sync listeners, mode, grip, arguments. The data load at the end
	 * depends on the arguments having been read, which the join below ensures.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Created here, so every posted code runs on the thread that runs onCreate.
		mMsgHandler = new SendMassgeHandler();
		mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		// keep the screen on while this screen is shown
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mPhoneCheckListener = new PhoneStateCheckListener();
		TelephonyManager _telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state listener. A ringing call stops running putter ticks and remembers to restart
		// them.
		_telephonyManager.listen(mPhoneCheckListener, PhoneStateListener.LISTEN_CALL_STATE);

		// The helper and progress dialogs must exist before onCreateView and the click handlers
		// use them.
		makeBtHelperDialog();
		makeProgressDialog();

		if(mActivity != null)
			((BaseActivity)mActivity).setOnBaseActivityListener(BaseActivityListen);

		SwingTalkDataSyncUtil.getInstance(mActivity).setOnSwingTalkDataSyncUtilInSwingMotionListeners(SwingTalkDataSyncUtilInSwingMotionListene);

		mStartFragment = null;
		mStartFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
		IsSwingFragCreate = true;
		SwingTalkLog.d(TAG, "SwingAnalysis OnCreate mStartFragment: "+mStartFragment);

		// Each mode sets IsSwingTypeGroup, the SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE
		// code and the log tag. Statistics distinguishes favorites by the FAVORITERESULT flag, and
		// analysis also refreshes the day counters.
		if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
		{
			IsSwingTypeGroup = false;
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "S");
			initDateCount();
			TAG = "SwingAnalysis";
		}
		else if(mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()))
		{
			IsSwingTypeGroup = true;
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "E");
			TAG = "SwingTest";
		}
		else if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()))
		{
			IsSwingTypeGroup = false;
			if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true"))
			{
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "swingfavorite");
			}
			else
			{
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "swingmystatistics");
			}
			TAG = "SwingMyStat";
		}
		else if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name()))
		{
			IsSwingTypeGroup = false;
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "swingcompareresult");
			TAG = "SwingAnalysisCompareResult";
		}
		else
		{
			IsSwingTypeGroup = false;
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "S");
			TAG = "SwingCompare";
		}
		SwingTalkLog.d(TAG, "SwingAnalysis OnCreate mIsSwingTypeGroup: "+IsSwingTypeGroup);

		String _userGrip = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);
		// Both null and the text "null" count as unset and fall back to right grip.
		if(_userGrip != null && !_userGrip.equals("null"))
		{
			mUserGrip = _userGrip;
		}
		else
		{
			mUserGrip = "R";
		}
		SwingTalkLog.d(TAG, "SwingAnalysis OnCreate mUserGrip: "+mUserGrip);

		if(mSwingArgs != null)
			mSwingArgs = null;

		// With arguments, the pre-reset parse runs on a new thread in live modes and inline in
		// other modes, and live modes also start the count thread. Without arguments only the club
		// is read.
		mSwingArgs = getArguments();
		if(mSwingArgs != null)
		{
			startInitPreResetDataThread();
			if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()))
			{
				startSaveSwingCountThread();
			}
		}
		else
		{
			mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
			if(mActivity != null)
				setClubChangePressableInSwingAnalysisFrag(true, false);
		}

		// Launch arguments must be fully read before the data load uses them.
		if(mInitPreResetDataThread != null) {
			try {
				// Waits for the started parse thread so the file fields are set before the load.
				// In other modes the thread object was only run inline and never started, so join
				// returns at once.
				mInitPreResetDataThread.join();
			} catch (InterruptedException e) {
				SwingTalkLog.e(e, TAG, "SwingAnalysis OnCreate join InitPreResetDataThread: " + e.toString());
			}
		}

		// Runs inline, so in live modes the result is parsed before onCreate returns.
		startInitDataThread();

		// Marked on screen so the first onResume does not replay the swing;
		// startSwingMotionAtStatictsOrCompare starts it instead.
		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()))
			isOnScreen = true;
	}

	//Function part=========================================================================

	private void initDateCount()
	{
		// Analysis-mode day check. When the stored day differs from today, SWING_START_DAY becomes
		// today and SWING_COUNT and SWING_GROUP_COUNT are seeded from today's DB rows. On the same
		// day the preferences stay untouched, though both queries still run.
		SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyyMMdd");

		String _lastSwingDay = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_START_DAY);
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount _lastSwingDay: "+_lastSwingDay);

		String _currentSwingDay = _dateFormat.format(new Date());
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount  _currentSwingDay: "+_currentSwingDay);


		String _toDay = CalendarUtil.getInstance().getTodayFormatSwingDbSearch();
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount _toDay "+_toDay);

		int _lastSwingAnalCount = DatabaseUtil.getInstance(mActivity).checkSwingAnalysisHistoryDb(_toDay);
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount DB _lastSwingAnalCount "+_lastSwingAnalCount);

		int _lastSwingTestGroupCount = DatabaseUtil.getInstance(mActivity).checkSwingTestGroupHistoryDb(_toDay);
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount DB _lastSwingTestGroupCount "+_lastSwingTestGroupCount);

		if(!_lastSwingDay.equals(_currentSwingDay))
		{
			SwingTalkLog.d(TAG, "SwingAnalysis initDateCount DB Changed Date ");
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, _currentSwingDay);
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, Integer.toString(_lastSwingAnalCount));
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT, Integer.toString(_lastSwingTestGroupCount));

		}
	}




	private void startInitPreResetDataThread()
	{
		// Parses mSwingArgs; exceptions are logged rather than passed to the caller.
		mInitPreResetDataThread = new Thread()
		{
			public void run()
			{
				SwingTalkLog.d(TAG,"SwingAnalysis startInitPreResetDataThread  ");
				try
				{
					if(mSwingArgs != null)
					{
						initPreResetData(mSwingArgs);
					}
				}
				catch(Exception e)
				{
					SwingTalkLog.e(e,TAG,"SwingAnalysis startInitPreResetDataThread  Dead: "+e.toString());
				}
				finally
				{
					if(mInitPreResetDataThread != null)
						mInitPreResetDataThread.interrupt();
				}
			}
		};
		// analysis and self test load in the background, other screens load synchronously
		if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()))
		{
			mInitPreResetDataThread.start();
		}
		else
			mInitPreResetDataThread.run();

	}
	/**
	 * A bundle with more than one key is a full launch set: blank flag, club, swing type and file
	 * list. Element 0 supplies the file on screen, and its optional fields are copied only when
	 * non-null, so earlier values stay otherwise. A second element turns on compare mode. A
	 * single-key bundle only reads the club from SWING_CLUB_NUM.
	 */
	private void initPreResetData(Bundle args){

			SwingTalkLog.d(TAG,"SwingAnalysis initPreResetData _args: "+args);
			// A missing key means the screen was started from main.
			mIsStartMain = args.getBoolean("extraStartMain", true);

			// Default club from the preference, replaced below by "extraSelectClub" and then by
			// the file's own club type when present.
			if(mIsStartMain)
				mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));

			SwingTalkLog.d(TAG,"SwingAnalysis initPreResetData mIsStartMain: "+mIsStartMain);
			SwingTalkLog.d(TAG,"SwingAnalysis initPreResetData mSelectClub: "+mSelectClub);

			if(args.size()>1)
			{
				IsBlank = args.getBoolean("extraBlank");
				mSelectClub = args.getInt("extraSelectClub");
				mSwingType = args.getString("extraSwingtype");

				mSwingMotionFileList = (ArrayList<SwingMotionFileObject>) args.getSerializable("extraFileList");
				isCompare = false;


					// get(0) requires at least one file in the list.
					mFileUrl = (String) mSwingMotionFileList.get(0).getFileUrl();
					mFileName = (String) mSwingMotionFileList.get(0).getFileName();

				if(mSwingMotionFileList.get(0).getDate() != null)
					{
						mFileDateDbType = mSwingMotionFileList.get(0).getDate();
						mFileDateUIType= CalendarUtil.getInstance().exchangeDbDateToUiDate(mFileDateDbType);
					}

				if(mSwingMotionFileList.get(0).getCount() != null)
					{
						if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
						{

						}
						else
						{
						}
					}

				// The file's club overrides the argument club, so prev/next navigation across
				// clubs shows the right club.
				if(mSwingMotionFileList.get(0).getClubType() != null)
				{
					mFileClubType =  mSwingMotionFileList.get(0).getClubType();
					mSelectClub = mFileClubType;
				}

				if(mSwingMotionFileList.get(0).getSortType() != null)
				{
					mFileSortClubType =  mSwingMotionFileList.get(0).getSortType();
				}

				if(mSwingMotionFileList.get(0).getNextprevType() != null)
				{
					isFilePrevNext =  mSwingMotionFileList.get(0).getNextprevType();
				}

				if(mSwingMotionFileList.get(0).getShotId() != null)
				{
					mFileShotId =  mSwingMotionFileList.get(0).getShotId();

				}

				if(mSwingMotionFileList.get(0).getShotTime() != null)
				{
					mFileShotTime =  mSwingMotionFileList.get(0).getShotTime();
				}

				if(mSwingMotionFileList.get(0).getCompareAble() != null)
				{
					isGuideCompareShow = mSwingMotionFileList.get(0).getCompareAble();
				}

				if(mSwingMotionFileList.get(0).getGripType() != null)
				{
					mUserGrip = mSwingMotionFileList.get(0).getGripType();
				}

				if(mSwingMotionFileList.get(0).getIsAll() != null)
				{
					mIsAll = mSwingMotionFileList.get(0).getIsAll();
				}
				// With two or more files, index 1 becomes the comparison, which initCompareData
				// later decompresses.
				if(mSwingMotionFileList.size()>1)
				{
					isCompare = true;
					mCompareFileUrl = (String) mSwingMotionFileList.get(1).getFileUrl();
					mCompareFileName = (String) mSwingMotionFileList.get(1).getFileName();
				}


				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mIsBlank: "+IsBlank);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mSelectClub: "+mSelectClub);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mSwingType: "+mSwingType);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mSwingMotionFileList: "+mSwingMotionFileList);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 isCompare: "+isCompare);

				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mFileUrl: "+mFileUrl);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mFileName: "+mFileName);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mFileDateDbType: "+mFileDateDbType);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mFileDateUIType: "+mFileDateUIType);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mFileCount: "+mFileCount);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 isFilePrevNext: "+isFilePrevNext);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mSwingMotionFileList size: "+mSwingMotionFileList.size());
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mSwingMotionFileList: "+mSwingMotionFileList.toString());
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mFileShotId: "+mFileShotId);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 isGuideCompareShow: "+isGuideCompareShow);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mUserGrip: "+mUserGrip);
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()>1 mFileSortClubType "+mFileSortClubType);
			}
			else
			{
				// Same club source as the no-argument path of onCreate.
				mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()<1 mSelectClub: "+mSelectClub);
			}

	}

	/**
	 * Background count update. In self test, an alone count of exactly 10 rolls the day counters
	 * when the day has changed and queues the result move 5000 ms later; other counts change
	 * nothing. In analysis mode a new day stores today and resets SWING_COUNT to "1".
	 */
	private void startSaveSwingCountThread()
	{
		mSaveSwingCountThread = new Thread()
		{
			public void run()
			{
				try
				{
					SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyyMMdd");
					String _lastSwingDay = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_START_DAY);
					SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread _lastSwingDay: "+_lastSwingDay);
					String _currentSwingDay = _dateFormat.format(new Date());
					SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  _currentSwingDay: "+_currentSwingDay);

					SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  mIsSwingTypeGroup: "+IsSwingTypeGroup);

					String CURRENT_DATE = null;
					if(IsSwingTypeGroup)
					{
						int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
						int _swingGroupAllCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT));					

						SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  _swingGroupAloneCount: "+_swingGroupAloneCount);
						SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  _swingGroupCount: "+_swingGroupAllCount);
					
						if(10 == _swingGroupAloneCount)
						{
							if(!(_lastSwingDay.equals(_currentSwingDay)))
							{
						    	CURRENT_DATE = _dateFormat.format(new Date());
													
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, _currentSwingDay);
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE, CURRENT_DATE);
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "1");
											
							}

							String _userTtsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
							String _userTtsCs = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
							SwingTalkLog.d(TAG,"SwingAnalysis onCreate _userTtsTempo: "+_userTtsTempo+" _userTtsCs: "+_userTtsCs);
							SwingTalkLog.d(TAG,"SwingAnalysis onCreate AA _userTtsTempo: "+_userTtsTempo+" _userTtsCs: "+_userTtsCs);	
										
							mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG, 5000);
										
						}

						 String _startGroupSwingDay =SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DAY);
						SwingTalkLog.d(TAG,"SwingAnalysis onCreate App _startGroupSwingDay: "+_startGroupSwingDay);
				}
					else
					{
							if(!(_lastSwingDay.equals(_currentSwingDay)))
							{
										SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, _currentSwingDay);
										SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "1");
							}
		
					}
			
				}catch(Exception e)
				{
					 SwingTalkLog.e(e,TAG,"SwingAnalysis OnCreate SaveSwingCountThread Dead: "+e.toString());
				}
				finally
				{
					if(mSaveSwingCountThread != null)
						mSaveSwingCountThread.interrupt();
				}
			}
		};
		mSaveSwingCountThread.start();
	
	}
	
		/**
		 * Chooses the loader: two or more launch files use initCompareData, otherwise initData.
		 * With no list, the null file fields reach initData, which returns at once while IsBlank
		 * is true.
		 */
		private void startInitDataThread()
	{
		mInitDataThread = new Thread()
		{
			public void run()
			{
				SwingTalkLog.d(TAG,"SwingAnalysis startInitDataThread startInitDataThread ");
				try
				{
					if(mSwingMotionFileList != null)
					{
						SwingTalkLog.d(TAG,"SwingAnalysis startInitDataThread mSwingMotionFileList :   "+mSwingMotionFileList.size());

						if(mSwingMotionFileList.size()>1)
						{
							initCompareData(mFileUrl, mFileName, mCompareFileUrl, mCompareFileName);
						}		
						else
						{
							initData(mFileUrl, mFileName);
						}		
					}
					else
					{
						initData(mFileUrl, mFileName);
					}
				}
				catch(Exception e)
				{
					 SwingTalkLog.e(e,TAG,"SwingAnalysis startInitDataThread startInitDataThread Dead: "+e.toString());
				}
				finally
				{
					if(mInitDataThread != null)
						mInitDataThread.interrupt();
				}
			}
		};
		// run() executes the body on the caller's thread. Results that go through Bzip2Util arrive
		// later through its listener.
		mInitDataThread.run();

	}
    
    /**
     * <pre>
     * Move to the self-test result detail screen.
     * Waits while TTS is speaking.
     * @param none.
     * @return none.
     */
    private void moveSwingTestResultFragment() {
    	// While BaseActivity reports speech playing, retries every 700 ms. Then it reads the id of
    	// the newest group row, sets the mode code back to "S", closes the popup and progress
    	// dialog, stops putter ticks and opens the result detail with that id.
    	if(mActivity != null && ((BaseActivity)mActivity).playTTS()) {
    		mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG, 700);
    	} else {
            Bundle _bundle = new Bundle();
            
            SwingTestGroupHistoryData _swingTestGroupData = DatabaseUtil.getInstance(mActivity).getDataSwingTestGroupDbLastDate();
    		
            SwingTalkLog.d(TAG, "SwingAnalysis moveSwingTestResultFragment  _swingTestGroupData: " + _swingTestGroupData);
            final String _swingGroupDbId = _swingTestGroupData.getmSwingId();
            SwingTalkLog.d(TAG, "SwingAnalysis moveSwingTestResultFragment  _swingGroupDbId: " + _swingGroupDbId);
 			
       		_bundle.putString("swingtestgroupdbid", _swingGroupDbId);
            
       		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "S");
       		
       		if(mSwingMotionPreViewDialog.isShowing()) {
       			mSwingMotionPreViewDialog.dismiss();
   			}
   			
   			if(mActivity != null) {
   				(((BaseActivity)mActivity)).dismissProgressDialog();
   			}
   			
   			if(mActivity != null) {
   				if(20 == mSelectClub) {
   					if(mMetronomeTickPlayer != null) {
   						stoppingMetronome();
   					}
   				}
                ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL,_bundle);
   			}
    	}
    }
    
	
	/**
     * <pre>
     * Convert int grip to String.
     * @param int.
     * @return String.
     */
    private String getGripTypeIntToString(int _gripType) {
    	// Hands type 1 gives "R" and 0 gives "L". Any other value uses the USER_GRIP preference,
    	// or "R" when it is null or "null". Example: type 2 with the preference "L" returns "L".
    	String _retStr = "";
    	
    	if(1 == _gripType) {
			 _retStr = "R";
		} else if(0 == _gripType) {
			 _retStr = "L";
		} else {
			String _grip = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);
			
			if(null == _grip || _grip.equals("null")) {
				_grip = "R";
			}
			 _retStr = _grip;
		}
    	
    	return _retStr;
    }
    
    /**
     * <pre>
     * Initialize data.
     * 
     * @param _fileUrlPath
     * @param _fileShotId
     * @return none.
     */
    private void initData(String _fileUrlPath,String _fileShotId) {
		// A blank screen loads nothing. Live modes read result.json from the file url through
		// ResultData and queue the guide load as a handler message. Other modes require the
		// compressed file url^_name, clear both results and ask Bzip2Util to decompress; the
		// parsed data then arrives through completeDecompress.
		SwingTalkLog.d(TAG, "SwingAnalysisFrag initData mIsBlank: " + IsBlank);
		if(!IsBlank) {
			SwingTalkLog.d(TAG, "SwingAnalysisFrag initData fileurl: " + _fileUrlPath + " filename: "
					+ _fileShotId);
			
			if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				if(mActivity != null) {
					clearRenderResultDataInstance();
	       			setGuideSwingShowFlag();

	       			// The guide load runs later on the handler, after the result below has been
	       			// parsed.
	       			if(isGuideShow) {
	       				if(20 != mSelectClub) {
		       				SwingTalkLog.d(TAG, "SwingAnalysisFrag initData RESUTJSON  SWINGANALYSIS Guide SHOW");
		       				mMsgHandler.sendEmptyMessage(SET_COMPAREDATA_GUIDE_AT_SWING);
	       				}
	       			}
	       			
	       			mSwingDataResult = ResultData.getInstance().openResultJsonUsingGson(_fileUrlPath, "result.json", mActivity,null);
	       			mUserGrip = getGripTypeIntToString(mSwingDataResult.getHandsType());
	       			SwingTalkLog.d(TAG, "SwingAnalysisFrag initData RESUTJSON mSwingDataResult:: " + mSwingDataResult + " mUserGrip: " + mUserGrip);
				} else {
					SwingTalkLog.d(TAG, "SwingAnalysisFrag initData RESUTJSON NOT");
				}
				SwingTalkLog.d(TAG, "SwingAnalysisFrag initData RESUTJSON ");
			} else {
				File _resultJsonFile = new File(_fileUrlPath + "^_" + _fileShotId);
            	// Missing file: returns without a callback and leaves the results as they were.
            	if(!_resultJsonFile.exists()) {
            		SwingTalkLog.d(TAG, "SwingAnalysisFrag initData file.exists(): false");
            		return;
            	} else {
            		SwingTalkLog.d(TAG, "SwingAnalysisFrag initData file.exists(): true");
            	}
            	
            	mSwingDataResult = null;
                mSwingCompareDataResult = null;
                
				Bzip2Util.getInstance().setOnBzip2UtilListener(Bzip2UtilListen);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag initData completeDecompress START");
				Bzip2Util.getInstance().decompressSwingResultDataJsonToBzip2(_fileUrlPath,_fileShotId,false);
			}
		}
	}
    
    /** Compare */
    private void initCompareData(String _fileUrlPath,String _fileShotId,String _copmareUrl,String _compareId) {
        // Both compressed files must exist. Otherwise nothing loads and completeMultiDecompress is
        // not called.
        SwingTalkLog.d(TAG, TAG + "initCompareData mIsBlank: " + IsBlank);
        if(!IsBlank) {
            SwingTalkLog.d(TAG, TAG + "initCompareData fileurl: " + _fileUrlPath + " filename: "
                    + _fileShotId);
            SwingTalkLog.d(TAG, TAG + "initCompareData comparefileurl: " + _copmareUrl + " comparefilename: "
                    + _compareId);
            
            File _resultJsonFile = new File(_fileUrlPath + "^_" + _fileShotId);
            File _resultCompareJsonFile = new File(_copmareUrl + "^_" + _compareId);
            if(!_resultJsonFile.exists() || !_resultCompareJsonFile.exists()) {
				return;
			}
            
            Bzip2Util.getInstance().setOnBzip2UtilListener(Bzip2UtilListen);
			Bzip2Util.getInstance().decompressMuiltiSwingResultDataJsonToBzip2(_fileUrlPath,_fileShotId,_copmareUrl,_compareId);
        }
    }
    
    /**
     * <pre>
     * Activity Life Cycle.
     * Override Method.
     * @param LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState.
     * @return none.
     */	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The popup must exist before initStubLayout binds its views. A blank screen builds its
		// sub-layouts through SWING_INITLAYOUT, after 10 ms when started from main and after 300
		// ms otherwise; a screen with data builds them now. The like button is made pressable only
		// for the putter.
		initUi(inflater, container);
    	makeSwingMotionPreViewDialog();
		SwingTalkLog.d(TAG, "SwingAnalysis onCreateView mIsStartMain: " + mIsStartMain);
		
    	if(IsBlank) { // SelfTest  TEST
			if(mIsStartMain) {
				SwingTalkLog.d(TAG, "SwingAnalysis onCreateView AA");
				if(mBaseLayout != null) {
	 	      		mMsgHandler.sendEmptyMessageDelayed(SWING_INITLAYOUT, 10);
		        }
			} else {
				SwingTalkLog.d(TAG, "SwingAnalysis onCreateView BB");
				mMsgHandler.sendEmptyMessageDelayed(SWING_INITLAYOUT, 300);
			}
	    } else { // SwingAnalysis / SwingCompare
	    	SwingTalkLog.d(TAG, "SwingAnalysis onCreateView CC");
	    	if(mBaseLayout != null) {
	    		initUiSub();
	    		initStubLayout();
	    	}
	    }
		
		if(20 != mSelectClub) {
       		((BaseActivity)mActivity).setLikeSwingButtonPressable(false);
		} else {
			((BaseActivity)mActivity).setLikeSwingButtonPressable(true);
		}
		
   		((BaseActivity)mActivity).setLikeSwingButtonSelected(true, false);
         
		return mBaseLayout;
    }
   	
	/**
     * <pre>
     * Activity Life Cycle.
     * Override Method.
     * @param none.
     * @return none.
     */	
	@Override
    public void onResume() {
		super.onResume();

		SwingTalkLog.d(TAG, "SwingAnalysis onResume ");
		SwingTalkLog.d(TAG, "SwingAnalysis onResume mSelectClub "+ mSelectClub);
		
		// Statistics mode starts the prev/next search. Live modes refresh the Bluetooth icon and
		// reset the swing count in ResetSwingTalkUtil.
		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) { // Date Check - Start
			startPrevNextDataSearchThread();
    	} else if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
        	checkSettingBtConnectImg();
    		ResetSwingTalkUtil.getInstance(mActivity).resetSwingCount(false);
    	}
		
		initClubTypeString();
    	initResumeFun(true);
    	
    	// First resume only: pushes loaded data to the renderer and starts playback in statistics
    	// and compare modes.
    	if(!mIsInitialized) {
    		startSwingMotionAtStatictsOrCompare();
    		mIsInitialized = true;
    	}
    	
    	// When data exists, the seek bar is rebuilt on each resume.
    	if(mSwingDataResult != null) {
    		mPlaySeekBarLayout.setVisibility(View.VISIBLE);
    		
    		settingPlaySeekBarDataAndPlay();
    	}
    	
    	if(mActivity != null) {
			((BaseActivity)mActivity).dismissProgressDialog();
		}
    	
    	// Putter ticks stopped by onStop are restarted here; changeMetronomeState also clears
    	// mExistedMetronomeRunning.
    	if(20 == mSelectClub) { // BPM On/OFF
			SwingTalkLog.d(TAG, "SwingAnalysis onResume mMetronomeRunning:: " + mMetronomeRunning + " mExistedMetronomeRunning:: " + mExistedMetronomeRunning);
			SwingTalkLog.d(TAG, "SwingAnalysis onResume isOnStop:: " + isOnStop);
			
			if(mExistedMetronomeRunning) {
				if(mMetronomeTickPlayer != null && isOnStop) {
					changeMetronomeState();
				}
			}
		}
    	
    	isOnStop = false;
		// Resumes the GL surface on a separate thread.
		setSurfaceViewResume();
		
		// Statistics mode replays the swing after a pause, because onPause cleared isOnScreen.
		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
			if(!isOnScreen) {
				if(20 != mSelectClub) {
					startSwingMotion(true);
				}
				isOnScreen = true;
			}
		}
		
		if(mShowDetail_Title) {
			((BaseActivity)mActivity).setSwingButtonEnable(true);
			mShowDetail_Title = false;
		}
    }
	
	/**
     * <pre>
     * Pause the swing surface view.
     * @param none.
     * @return none.
     */
	public void setSurfaceViewStop() {
		// Pauses the GL surface; paired with setSurfaceViewResume.
		if(null != mSwingSurfaceView) {
			mSwingSurfaceView.onPause();
        }
	}
	
	/**
     * <pre>
     * Resume the swing surface view on a background thread.
     * @param none.
     * @return none.
     */
	public void setSurfaceViewResume() {
		// Calls onResume of the surface on a new thread, reading the static field at the moment
		// the thread runs.
		new Thread() {
			public void run() {
				if(null != mSwingSurfaceView) {
					mSwingSurfaceView.onResume();
	            }
			}
		}.start();
	}
    
	/**
     * <pre>
     * Activity Life Cycle.
     * Override Method.
     * @param none.
     * @return none.
     */
	@Override
    public void onStop() {
		// Marks the fragment stopped. For a putter with running ticks, it stops them and records
		// that they were running, so onResume restarts them.
		super.onStop();
		SwingTalkLog.d(TAG, "SwingAnalysis onStop ");
		
		if(mActivity != null) {
			(((BaseActivity)mActivity)).dismissProgressDialog();
		}
		
		isOnStop = true;
		if(20 == mSelectClub) {
			if(mMetronomeTickPlayer != null) {
				if(mMetronomeRunning) {
					mExistedMetronomeRunning = true;

					changeMetronomeState();
				}
			}
		}
	}
	
	/**
     * <pre>
     * Reset swing motion views when the popup is closed.
     * @param none.
     * @return none.
     */
	private void resetSwingMotionWhenClosingPopup() {
		// Returns the screen to its ready state: forgets the shot id, clears the putter or
		// renderer data and hides the detail button, seek bar and prev/next buttons. Self test
		// shows the ready widgets again, with the motion image only for non-putter clubs.
		mFileShotId = null;
		
		if(20 != mSelectClub) {
			((BaseActivity)mActivity).setLikeSwingButtonPressable(false);
		} else {
			((BaseActivity)mActivity).setLikeSwingButtonPressable(true);
		}
		
		SwingTalkLog.d(TAG, "SwingAnalysis resetSwingMotionWhenClosingPopup ");
		SwingTalkLog.d(TAG, "SwingAnalysis resetSwingMotionWhenClosingPopup mSelectClub:: " + mSelectClub);
		SwingTalkLog.d(TAG, "SwingAnalysis resetSwingMotionWhenClosingPopup IsSwingTypeGroup:: " + IsSwingTypeGroup);
		SwingTalkLog.d(TAG, "SwingAnalysis resetSwingMotionWhenClosingPopup mSwingDataResult:: " + mSwingDataResult);
		
		if(20 == mSelectClub) {
			if(mPutterView != null) {
				mPutterView.clearView(true);
				mPutterView.clearExistData(true, false);
				mPutterView.showDummyReadyHead();
			}
		} else if(mSwingSurfaceView != null) {
			clearResultDataInstance();
			clearRenderResultDataInstance();
			SwingTalkLog.d(TAG, "SwingAnalysis resetSwingMotionWhenClosingPopup mSwingDataResult:: " + mSwingDataResult);
			// The renderer is reset after the result references are cleared, so no old swing is
			// drawn.
			mSwingSurfaceView.resetRenderer();
		}
		
		if(IsSwingTypeGroup) {
			mReadyImg.setVisibility(View.VISIBLE);
			if(20 == mSelectClub) {
				mTestReadyLayout.setVisibility(View.VISIBLE);
				mReadyImg.setVisibility(View.VISIBLE);
				mReadyImgMotion.setVisibility(View.GONE);
			} else {
				mTestReadyLayout.setVisibility(View.VISIBLE);
				mReadyImg.setVisibility(View.VISIBLE);
				mReadyImgMotion.setVisibility(View.VISIBLE);
			}
		} else {
			mReadyImg.setVisibility(View.GONE);
			mReadyImgMotion.setVisibility(View.GONE);
		}
		
		mImgDetailBtn.setVisibility(View.GONE);
		mPlaySeekBarLayout.setVisibility(View.GONE);
		setPrevImageVisible(false);
		setNextImageVisible(false);
	}
	
    /**
     * <pre>
     * Activity Life Cycle.
     * Override Method.
     * @param none
     * @return none
     */
	@Override
    public void onPause() {
		// Pauses the GL surface. Statistics mode marks the screen off so the next resume replays
		// the swing.
		super.onPause();
		
		setSurfaceViewStop();
		
		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
			isOnScreen = false;
		}
    }
	
    /**
     * <pre>
     * Setting swing result fragment rear text view type.
     * @param none
     * @return none
     */
	private void initClubTypeString() {
		if(mActivity != null) {
    		((BaseActivity)mActivity).setTitleClubType(mSelectClub);
    	}
	}
	
	/**
     * <pre>
     * Read the swing guide display flag from preferences.
     * @param none.
     * @return none.
     */
	private void setGuideSwingShowFlag() {
		// Only "true" and "false" change the static flag; any other stored text keeps the previous
		// value.
		final String _guideSwingShow = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GUIDE_SWING_DISPLAY);
		SwingTalkLog.d(TAG, "SwingAnalysis setGuideSwingShowFlag  _guideSwingShow "+ _guideSwingShow);
		if(_guideSwingShow.equals("true")) isGuideShow = true;
		else if(_guideSwingShow.equals("false")) isGuideShow = false;
		SwingTalkLog.d(TAG, "SwingAnalysis setGuideSwingShowFlag  isGuideShow "+ isGuideShow);
	}
    
    /**
     * <pre>
     * Set title bar and count according to the start fragment.
     * @param _onResume called from onResume.
     * @return none.
     */
	private void initResumeFun(boolean _onResume) {
    	// Title and count per mode. Statistics, on resume, takes the count from the launch file
    	// position. Self test, on resume, posts SWING_TEST_ONRESUME after 2000 ms when the
    	// test-history count exceeds 1 on the first resume after creation, or exceeds 0 later.
    	// Analysis shows mFileCount plus one: getCount returns null in analysis mode, so
    	// mFileCount stays, and "4" shows "5".
    	SwingTalkLog.d(TAG, "SwingAnalysis initResumeFun");
    	setGuideSwingShowFlag();
    	
    	if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
    		if(20 == mSelectClub) {
    			if(mActivity != null) {
    				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("My Statistics", 9);
    			}
    			
    		} else {
    			if(mActivity != null) {
    				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("My Statistics", 8);
    			}
    		}
    		
    		if(mActivity != null) {
    			if(_onResume) {
    				mFileCount = getCount(true, false, false);
    	    	}
    			(((BaseActivity)mActivity)).setMyStatisticsDateCount(mFileDateUIType, mFileCount);
    		}
    	} else if(mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
    		if(20 == mSelectClub) {
    			if(mActivity != null) {
    				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("Self-Test", 18);
    			}
    		} else {
    			if(mActivity != null) {
    				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("Self-Test", 3);
    			}
    		}
    		
    		if(_onResume) {
    			final int _swingTestDbCount = DatabaseUtil.getInstance(mActivity).checkSwingTestHistoryDb(null);
    			SwingTalkLog.d(TAG, "SwingAnalysis initResumeFun  _swingTestDbCount "+ _swingTestDbCount);
    			SwingTalkLog.d(TAG, "SwingAnalysis initResumeFun  IsSwingTestResult "+ IsSwingFragCreate);
    			int _compareCount = 0;
    			
    			if(IsSwingFragCreate) {
    				_compareCount = 1;
    			} else {
    				_compareCount = 0;
    			}
    			IsSwingFragCreate = false;
    			SwingTalkLog.d(TAG, "SwingAnalysis onResume  _compareCount "+ _compareCount);
    			
    			if(_swingTestDbCount > _compareCount)  {
    				mMsgHandler.sendEmptyMessageDelayed(SWING_TEST_ONRESUME, 2000);
    			}
    		}
    		
    		settingCount();
    	} else if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
    		if(mActivity != null) {
				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("Swing Compare", 13);
			}
    		
    		if(mFileCount != null) {
				if(mActivity != null) {
    				mFileCount = getCount(true, false, false);
        			(((BaseActivity)mActivity)).setMyStatisticsDateCount(mFileDateUIType, mFileCount);
    			}
    		} else {
    			settingCount();
    		} 
    	} else {
    		if(20 == mSelectClub) {
    			if(mActivity != null) {
    				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("Swing Analysis", 17);
    			}
    		} else {
    			if(mActivity != null) {
    				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("Swing Analysis", 2);
    			}
    		}
    		
    		SwingTalkLog.d(TAG, "SwingAnalysis initResumeFun");
    		if(mFileCount != null) {
				if(mActivity != null) {
					String _count = getCount(false, false, false);
					if(_count != null)
						mFileCount = _count;
    				(((BaseActivity)mActivity)).setMyStatisticsDateCount(
    						mFileDateUIType, Integer.toString(Integer.parseInt(mFileCount) + 1));
				}
    		} else {
    			settingCount();
    		}
    		
    		if(mActivity != null) {
    			SwingTalkLog.d(TAG, "SwingAnalysis initResumeFun  set Like Best ");
    			if(20 != mSelectClub) {
    				((BaseActivity)mActivity).setLikeSwingButtonSelected(true, false);
    			}
    		}
    	}
    }

	/**
     * <pre>
     * Swing Shot Counting Setting.
     * @param none.
     * @return none.
     */
	private void settingCount() {
		// Top count for self test and analysis; statistics mode keeps the count set by
		// initResumeFun.
		SwingTalkLog.d(TAG, "SwingAnalysis settingCount ");
		if(!mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
			if(mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) { // for Top Title Count
				if(mActivity != null) {
					(((BaseActivity)mActivity)).setSwingAnalysisTestCount(false);
				}
			} else { // for Top Title Count
				
				if(mActivity != null) {
					(((BaseActivity)mActivity)).setSwingAnalysisTestCount(true);
				}
			}
		}
    }
	
	/**
	 * Get Count of SwingTest Result Data in DB
	 * @return
	 */
	public int checkSwingTestHistoryDb() {
		// Counts every row of SwingTestDb through the content resolver and closes the cursor. An
		// empty table gives 0.
		SwingTalkLog.d(TAG, "SwingAnalysis checkSwingTestHistoryDb ");
		Cursor _checkSwingTestCursor = null;
		final ContentResolver _resolver = mActivity.getContentResolver();
		_checkSwingTestCursor = _resolver.query(SwingTestDb.CONTENT_URI, null, null, null, null);
		
		SwingTalkLog.d(TAG, "SwingAnalysis checkSwingTestHistoryDb " + _checkSwingTestCursor);
		SwingTalkLog.d(TAG, "SwingAnalysis checkSwingTestHistoryDb Count " + _checkSwingTestCursor.getCount());
		
		int _checkSwingTestHistoryDbCount = 0;
		if((null != _checkSwingTestCursor) && _checkSwingTestCursor.getCount()>0) {
			_checkSwingTestHistoryDbCount = _checkSwingTestCursor.getCount();
        }
		
		_checkSwingTestCursor.close();
		
		return _checkSwingTestHistoryDbCount;
	}
	
	/**
	 * Puts the blank drawable on the surface, used before leaving the screen and when switching to
	 * the putter. recoverBackground clears it with resource 0.
	 */
	public void setBackgroundWhite() {
		SwingTalkLog.d(TAG, "SwingAnalysis setBackgroundWhite");
		if(mSwingSurfaceView != null) {
			mSwingSurfaceView.setBackgroundResource(R.drawable.blank);
		}
	}
	
	public void recoverBackground() {
		SwingTalkLog.d(TAG, "SwingAnalysis recoverBackground");
		if(mSwingSurfaceView != null) {
			mSwingSurfaceView.setBackgroundResource(0);
		}
	}
	
    /**
     * Inflates the base layout, places the loading overlay above the bottom dummy view, and spins
     * its image at one turn per 1000 ms until the first seek-handler message removes it.
     */
    private void initUi(LayoutInflater inflater, ViewGroup container) {
    	SwingTalkLog.d(TAG, "SwingAnalysis initUi");
       	mBaseLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_swinganalysis, container, false);
       	
       	RelativeLayout.LayoutParams _param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        _param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        _param.addRule(RelativeLayout.ABOVE, R.id.swing_bottom_dummy_view);
    	
    	mProgressLayout = mActivity.getLayoutInflater().inflate(R.layout.layout_progress, null);
    	mBaseLayout.addView(mProgressLayout, _param);
		
		mLoadingProgressBar  = (ImageView)mBaseLayout.findViewById(R.id.layout_progress_img);
		mLoadingProgressText = (TextView)mBaseLayout.findViewById(R.id.layout_progress_text);
    	mLoadingProgressText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    	
    	RotateAnimation _rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f );
		_rotate.setInterpolator(new LinearInterpolator() );
		_rotate.setRepeatCount(RotateAnimation.INFINITE);
		_rotate.setRepeatMode(RotateAnimation.RESTART);
		_rotate.setDuration(1000);
		mLoadingProgressBar.startAnimation(_rotate);
		
    	// The stub is looked up here only for screens that attach the surface from initUiSub.
    	if(!mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) && mIsStartMain && 20 != mSelectClub) {
			SwingTalkLog.d(TAG, "SwingAnalysis initUi mIsStartMain: " + mIsStartMain);
    	    mSurfaceViewStub = (ViewStub)mBaseLayout.findViewById(R.id.swing_surface_layout_stub);
    	}
    	
    	SwingTalkLog.d(TAG, "SwingAnalysis initUi AA");
        mViewSubParent = inflater.inflate(R.layout.layout_swing_sublayout, container,false);
    }

	/**
	 * Attaches the surface except for self test, the putter or screens not started from main. Then
	 * it adds the putter view, hidden, with the same layout rule, and adds the sub layout whose
	 * bottom stub initStubLayout inflates.
	 */
	private void initUiSub() {
		// 셀프테스트나 퍼터(20)일 때는 렌더러를 붙이지 않음
		if (!mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) && mIsStartMain && 20 != mSelectClub) {
			SwingTalkLog.d(TAG, "SwingAnalysis initUi mIsStartMain: " + mIsStartMain);
			attachSwingSurfaceView();
		}

		SwingTalkLog.d(TAG, "SwingAnalysis initUi BB");
		RelativeLayout.LayoutParams param;
		param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		/** 그룹 모드일 때 하단 여백 */
		if (IsSwingTypeGroup)
			param.setMargins(0, 0, 0, 150);
		else
			param.addRule(RelativeLayout.ABOVE, R.id.swing_bottom_dummy_view);
		SwingTalkLog.d(TAG, "SwingAnalysis initUi CC");

		// putting 레이아웃
		mPutterView = new PutterView(mActivity);
		// PutterView reports play state through mSeekHandler, in the same way as the renderer.
		mPutterView.setHandler(mSeekHandler);
		mPutterView.setOnPutterViewListener(PutterViewListen);
		mBaseLayout.addView(mPutterView, param);
		mPutterView.setVisibility(View.GONE);

		SwingTalkLog.d(TAG, "SwingAnalysis initUi DD");
		mBaseLayout.addView(mViewSubParent);
		mBottomStubLayout = (ViewStub) mBaseLayout.findViewById(R.id.swing_bottom_layout_stub);

	}

	/**
	 * Inflates the surface stub and binds the static view, except for the putter, where the stub
	 * is only hidden. The renderer is initialised at most once per load and only with GLES 2.0,
	 * and live modes then set the club and hand model. Callers check mSwingSurfaceView first,
	 * because a stub can be inflated only once.
	 */
	private void attachSwingSurfaceView() {
		SwingTalkLog.d(TAG, "SwingAnalysis attachSwingSurfaceView mIsStartMain: " + mIsStartMain);
		if (mSurfaceViewStub == null)
			mSurfaceViewStub = (ViewStub) mBaseLayout.findViewById(R.id.swing_surface_layout_stub);
		mSurfaceStubView = mSurfaceViewStub.inflate();
		if (20 == mSelectClub) {
			mSurfaceStubView.setVisibility(View.GONE);
		} else {
			if (null != mBaseLayout)
				mSwingSurfaceView = (SwingSurfaceView) mBaseLayout.findViewById(R.id.surface_view_swing);
		}

		if (detectOpenGLES20() && !isRenderLodingComplete) {
			if (null != mSwingSurfaceView) {
				mSwingSurfaceView.setOnSwingSurfaceViewListener(SwingSurfaceViewListen);
				mSwingSurfaceView.initRenderer(mSeekHandler);
				if ((mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) && 20 != mSelectClub) {
					change3DMotion(mSelectClub, mUserGrip);
				}
			}
		}
	}

	/**
	 * Binds the bottom widgets, assigns the shared click listener and sets visibility per mode.
	 * The closing settings read the views bound here.
	 */
	private void initStubLayout() {
		SwingTalkLog.d(TAG, "SwingAnalysis initStubLayout ");
		// Screens not started from main attach the surface here instead of in initUiSub.
		if (!mIsStartMain && 20 != mSelectClub)
			attachSwingSurfaceView();
		mBottomStubView = mBottomStubLayout.inflate();

		mLayoutBluetooth = (FrameLayout) mBaseLayout.findViewById(R.id.img_bluetooth_state_layout);
		mImgBluetooth = (ImageView) mBaseLayout.findViewById(R.id.img_bluetooth_state);
		mImgBluetooth.setSelected(false);// 블루투스 연결 미연결에 대한 아이콘
		mLayoutBluetooth.setOnClickListener(mBtnClick);
		/*
		 * 레이아웃 얻음
		 */

		// ready 버튼
		mReadyImg = (RelativeLayout) mBaseLayout.findViewById(R.id.text_ready_img);
		mTestReadyLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.layout_swingtest_layout);
		mReadyImg.setOnClickListener(mBtnClick);
		// The ready button starts gray and not clickable; the popup close path enables it once
		// five group swings exist.
		mReadyImg.setBackgroundResource(R.drawable.common_button_smr_lightgray_inactive);
		mReadyImg.setClickable(false);
		// ready버튼 하단 이미지
		mReadyImgMotion = (ImageView) mBaseLayout.findViewById(R.id.text_ready_motion_img);

		if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
			mReadyImg.setVisibility(View.GONE);
			mReadyImgMotion.setVisibility(View.GONE);
		} else if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
			if (20 == mSelectClub) {
				mReadyImgMotion.setVisibility(View.GONE);
			} else {
				mReadyImgMotion.setVisibility(View.VISIBLE);
			}
		} else {
			mReadyImg.setVisibility(View.GONE);
			mReadyImgMotion.setVisibility(View.GONE);
		}

		if (IsSwingTypeGroup) {
			mTestReadyLayout.setVisibility(View.VISIBLE);
		} else {
			mReadyImg.setVisibility(View.VISIBLE);
			mTestReadyLayout.setVisibility(View.GONE);
		}

		/*******************************************************************************
		 ** 하단 : 버튼 및 데이터 영역
		 */
		mBottomPlayBarDataSheetLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.swing_bottom_layout);
		mPrevDataLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.layout_prev_swing_show_btn_layout);
		mNextDataLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.layout_next_swing_show_btn_layout);
		mPrevDataText = (TextView) mBaseLayout.findViewById(R.id.text_prev_swing_show_number);
		mNextDataText = (TextView) mBaseLayout.findViewById(R.id.text_next_swing_show_number);

		mTopDummyView = mBaseLayout.findViewById(R.id.top_dummy_view);

		// 하단 데이터 레이아웃
		mBottomViewLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.swing_bottom_data_layout);

		mCompareButton = (ImageView) mBaseLayout.findViewById(R.id.swing_compare);
		mImgDetailBtn = (ImageView) mBaseLayout.findViewById(R.id.img_detail_swing);

		/**
		 * 템포
		 */
		// 템포 버튼
		mTempoTtsLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.btn_text_tempo_layout);
		mTempoTtsText = (TextView) mBaseLayout.findViewById(R.id.btn_text_tempo);
		// 템포 온오프 버튼
		mTempoTtsImg = (ImageView) mBaseLayout.findViewById(R.id.btn_img_onof_tempo);

		// 템포 센서 현재 값
		mTempoMyData = (TextView) mBaseLayout.findViewById(R.id.text_tempo_current_data);
		mTempoMyDataUnit = (TextView) mBaseLayout.findViewById(R.id.text_tempo_current_data_unit);

		// 가이드 템포 값
		mTempoGuideData = (TextView) mBaseLayout.findViewById(R.id.text_tempo_guide_data);
		mTempoGuideDataUnit = (TextView) mBaseLayout.findViewById(R.id.text_tempo_guide_data_unit);

		/**
		 * CSFA
		 */
		// CSFA 버튼
		mCsfaTtsLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.btn_text_clubspeed_layout);
		mCsfaTtsText = (TextView) mBaseLayout.findViewById(R.id.btn_text_clubspeed);
		// CSFA 온오프 버튼
		mCsfaTtsImg = (ImageView) mBaseLayout.findViewById(R.id.btn_img_onof_clubspeed);
		// CSFA 현재 값
		mClubSpeedMyData = (TextView) mBaseLayout.findViewById(R.id.text_clubspeed_current_data);
		mClubSpeedMyDataUnit = (TextView) mBaseLayout.findViewById(R.id.text_clubspeed_current_data_unit);

		// 가이드 CSFA 값
		mClubSpeedGuideData = (TextView) mBaseLayout.findViewById(R.id.text_clubspeed_guide_data);
		mClubSpeedGuideDataUnit = (TextView) mBaseLayout.findViewById(R.id.text_clubspeed_guide_data_unit);

		/*******************************************************************************
		 ** 하단 : 플레이어 SEEK BAR 영역
		 */
		mPlaySeekBarLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.swing_play_layout);
		mPlaySeekBar = (SwingSeekBar) mBaseLayout.findViewById(R.id.seekbar_swing_play);
		mBtnSeekPlay = (ImageButton) mBaseLayout.findViewById(R.id.btn_swing_play);
		mBtnSeekPlayLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.btn_swing_play_layout);

		// 플레이어 시크바 이벤트//
		mPlaySeekBar.setOnSeekBarChangeListener(OnSeekBarChangeListener);
		// The seek bar sends frame numbers through OnSeekBarChangeListener and handle touches
		// through the listener set here.
		mPlaySeekBar.setOnSeekBarHandlerChangeListener(SeekBarHandlerChangeListene);

		// 버튼 클릭 이벤트//
		mBtnSeekPlay.setOnClickListener(mBtnClick);
		mBtnSeekPlayLayout.setOnClickListener(mBtnClick);
		mTempoTtsLayout.setOnClickListener(mBtnClick);
		mCsfaTtsLayout.setOnClickListener(mBtnClick);
		mPrevDataLayout.setOnClickListener(mBtnClick);
		mNextDataLayout.setOnClickListener(mBtnClick);
		mImgDetailBtn.setOnClickListener(mBtnClick);
		mCompareButton.setOnClickListener(mBtnClick);

		// 기본으로 이전/다음 버튼은 안보이게 //
		mPrevDataLayout.setVisibility(View.INVISIBLE);
		mNextDataLayout.setVisibility(View.INVISIBLE);

		// Statistics shows the compare button except for the putter and hides Bluetooth. Compare
		// result hides compare, detail and Bluetooth. Live modes show Bluetooth.
		if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
			if (20 == mSelectClub) {
				mCompareButton.setVisibility(View.GONE);
			} else {
				mCompareButton.setVisibility(View.VISIBLE);
			}
			mLayoutBluetooth.setVisibility(View.GONE);
		} else if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
			mCompareButton.setVisibility(View.GONE);
			mImgDetailBtn.setVisibility(View.GONE);
			mLayoutBluetooth.setVisibility(View.GONE);
		} else {
			mCompareButton.setVisibility(View.GONE);
			mLayoutBluetooth.setVisibility(View.VISIBLE);
			settingDetailButton();
		}
		// Must follow the bindings above, because it formats and fills those views.
		initSwingLayoutSetting();
		resetSwingGuideVal();
	}

	/**
	 * 3D renderer 체크하기
	 * 
	 * @return OpenGL ES 2.0 이상 지원 여부
	 */
	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();

		// reqGlEsVersion keeps the major number in its upper 16 bits, so 0x20000 stands for 2.0
		// and a 3.0 device (0x30000) passes.
		final int glVersion20 = 0x20000;

		SwingTalkLog.d("OpenGL Ver:", info.getGlEsVersion());
		return info.reqGlEsVersion >= glVersion20;
	}

	/**
	 * Sets up, in this order: club UI, fonts, popup binding, speech indicators, Bluetooth icon and
	 * guide values.
	 */
	private void initSwingLayoutSetting() {
		SwingTalkLog.d(TAG, "SwingAnalysis initSwingLayoutSetting");
		/** 클럽 타입에 의한 초기화 작업. */
		initUiForClub();

		initSwingBottomUIFont();
		initSwingDataLayoutUIAfterSwing();

		setTTSLayoutSelected();

		boolean _isBtConnect = BluetoothBroadcastReceiver.isConnected;
		SwingTalkLog.d(TAG, "SwingAnalysis onResume BT " + _isBtConnect);

		setBluetoothImgVisible(_isBtConnect, false);

		resetSwingGuideVal();
	}

	/**
	 * Loads the saved goal for the club's DB name. The tempo goal shows with one decimal, as does
	 * the putter goal, while other clubs go through SwingUnitsUtil's goal speed. With no saved row
	 * the texts stay unchanged; a non-numeric stored value makes parseDouble throw.
	 */
	private void resetSwingGuideVal() {
		SwingTalkLog.d(TAG, "SwingAnalysis resetSwingGuideVal");
		final String _clubTypeString = ClubTypeUtil.getInstance(mActivity).switchClubTypeIntToDBString(mSelectClub);
		SwingTempoCsfaData _savedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(_clubTypeString);
		if (_savedSwingTempoCsfaData != null) {
			mTempoGuideData.setText(String.format("%.1f", Double.parseDouble(_savedSwingTempoCsfaData.getmTempo())));
			if (20 == mSelectClub) {
				mClubSpeedGuideData.setText(String.format("%.1f", Double.parseDouble(_savedSwingTempoCsfaData.getmCsfa())));
			} else {
				String _convertedValue = SwingUnitsUtil.getInstance(mActivity).getGoalSpeed(Double.parseDouble(_savedSwingTempoCsfaData.getmCsfa()));
				mClubSpeedGuideData.setText(_convertedValue);
			}
		}
	}

	/**
	 * Club 0 selects changeClubType(false) and every other club true. Grip "R" selects
	 * changeHandType(false) and any other grip true. Example: club 3 with "L" gives (true, true).
	 */
	private void change3DMotion(int clubVal, String gripType) {
		SwingTalkLog.i(TAG, "SwingAnalysis change3DMotion clubVal " + clubVal + " gripType: " + gripType);
		if (null != mSwingSurfaceView) {
			switch (clubVal) {
			case 0: // 드라이버
				if (gripType.equals("R")) {
					mSwingSurfaceView.changeClubType(false);
					mSwingSurfaceView.changeHandType(false);
					SwingTalkLog.i(TAG, "SwingAnalysis change3DMotion Driver Right");
				} else {
					mSwingSurfaceView.changeClubType(false);
					mSwingSurfaceView.changeHandType(true);
					SwingTalkLog.i(TAG, "SwingAnalysis change3DMotion Driver Left");
				}
				break;
			default:
				if (gripType.equals("R")) {
					mSwingSurfaceView.changeClubType(true);
					mSwingSurfaceView.changeHandType(false);
					SwingTalkLog.i(TAG, "SwingAnalysis change3DMotion Anything Right");
				} else {
					mSwingSurfaceView.changeClubType(true);
					mSwingSurfaceView.changeHandType(true);
					SwingTalkLog.i(TAG, "SwingAnalysis change3DMotion Anything Left");
				}
				break;
			}
		}
	}

	/**
	 * Opens the popup for a fresh swing in live modes, but not after prev/next navigation. A blank
	 * screen closes it.
	 */
	private void setViewingPreSwingDataLayout() {
		if (!IsBlank) {
			if ((mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) && !isFilePrevNext) {
				if (!mSwingMotionPreViewDialog.isShowing())// 팝업이 없는것일때만 표시해야함
					mSwingMotionPreViewDialog.show();
			}
		} else {
			if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				if (mSwingMotionPreViewDialog.isShowing()) {
					mSwingMotionPreViewDialog.dismiss();
				}
			}
		}
	}

	/**
	 * 클럽에 따른 설정
	 */
	private void initUiForClub() {
		// Putter: hides the surface, sets face-angle labels and degree units, shows PutterView
		// and, in live modes, prepares the wake lock and tick player. Other clubs stop the
		// metronome, hide PutterView, reset the top spacer and show the surface except in self
		// test. Finally the value area follows IsBlank.
		SwingTalkLog.d(TAG, "SwingAnaysisFrag initUiForClub mSelectClub: " + mSelectClub);
		// 20: 퍼터
		if (20 == mSelectClub) {
			if (null != mSwingSurfaceView)
				mSwingSurfaceView.setVisibility(View.GONE);
			if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				if (20 == mSelectClub) {
					mTestReadyLayout.setVisibility(View.VISIBLE);
					mReadyImgMotion.setVisibility(View.VISIBLE);
					mReadyImgMotion.setVisibility(View.GONE);
				} else {
					mTestReadyLayout.setVisibility(View.VISIBLE);
					mReadyImg.setVisibility(View.VISIBLE);
					mReadyImgMotion.setVisibility(View.VISIBLE);
				}
			}

			if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				if (20 == mSelectClub) {
					// putting 레이아웃
					RelativeLayout.LayoutParams param;
					param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					param.addRule(RelativeLayout.ABOVE, R.id.swing_bottom_dummy_view);
					mTopDummyView.setLayoutParams(param);
				} else {
					RelativeLayout.LayoutParams param;
					param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DisplayUtil.getInstance(mActivity).DPtoPX(95.0F));
					param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					mTopDummyView.setLayoutParams(param);
				}
			}

			mBottomPlayBarDataSheetLayout.setBackgroundColor(android.R.color.transparent);
			mCsfaTtsText.setText(mActivity.getResources().getString(R.string.swing_data_faceangle));
			mClubSpeedMyDataUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
			mClubSpeedGuideDataUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));

			if (null != mPutterView)
				mPutterView.setVisibility(View.VISIBLE);

			// The wake lock and tick player are prepared only for live entry points. Each is reused
			// if it already exists.
			if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
				if (mWakeLock == null)
					mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, METRONOME_LOCK);
				if (mMetronomeTickPlayer == null) {
					mMetronomeTickPlayer = new TickPlayer(mActivity);
				}
			}

		} else {
			if (mMetronomeTickPlayer != null) {
				stoppingMetronome();
			}
			if (null != mPutterView)
				mPutterView.setVisibility(View.GONE);
			mMsgHandler.sendEmptyMessage(SET_DUMMY_VIEW);
			mCsfaTtsText.setText(mActivity.getResources().getString(R.string.swing_data_clubspeed));
			mClubSpeedMyDataUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
			mClubSpeedGuideDataUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
			if (IsSwingTypeGroup) {
				if (null != mSwingSurfaceView)
					mSwingSurfaceView.setVisibility(View.GONE);
			} else {
				if (null != mSwingSurfaceView) {
					// Only screens not started from main initialise the renderer here, and only
					// before the first load.
					if (!mIsStartMain && detectOpenGLES20() && !isRenderLodingComplete) {
						mSwingSurfaceView.setOnSwingSurfaceViewListener(SwingSurfaceViewListen);
						mSwingSurfaceView.initRenderer(mSeekHandler);
					}
					mSwingSurfaceView.setVisibility(View.VISIBLE);
				}
			}
		}

		// A blank screen hides the units, the seek bar and the detail button until data arrives.
		if (IsBlank) {
			mImgDetailBtn.setVisibility(View.GONE);
			mPlaySeekBarLayout.setVisibility(View.GONE);

			mTempoMyDataUnit.setVisibility(View.GONE);
			mClubSpeedMyDataUnit.setVisibility(View.GONE);
		} else {
			mClubSpeedGuideDataUnit.setVisibility(View.VISIBLE);
			mTempoMyDataUnit.setVisibility(View.VISIBLE);
			mClubSpeedMyDataUnit.setVisibility(View.VISIBLE);
			mPlaySeekBarLayout.setVisibility(View.VISIBLE);
			settingDetailButton();
		}
	}

	/**
	 * The detail button is shown only for non-putter clubs with data, outside compare-result mode.
	 */
	private void settingDetailButton() {
		if (!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name()) && !IsBlank) {
			if (20 == mSelectClub) {
				mImgDetailBtn.setVisibility(View.GONE);
			} else {
				mImgDetailBtn.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Toggles the metronome, re-reading the tempo each time. Starting acquires the partial wake
	 * lock, starts the ticks and selects the button; stopping releases the lock if held. Both
	 * store METRONOME_ON_OFF. With a null wake lock, only the running flag flips.
	 */
	private void changeMetronomeState() {
		SwingTalkLog.d(TAG, "SwingAnaysisFrag changeMetronomeState");
		SwingTalkLog.d(TAG, "SwingAnaysisFrag changeMetronomeState mMetronomeRunning: "+ mMetronomeRunning);
		mMetronomePeriodVal = 1;
		mMetronomeTempoVal = Integer.parseInt(SharedPreferencesUtil
				.get(SharedPreferencesUtil.Cmd.METRONOME_KEY_TEMPO));
		SwingTalkLog.d(TAG, "SwingAnaysisFrag changeMetronomeState mMetronomeTempoVal: "+ mMetronomeTempoVal);
		this.mMetronomeRunning = !mMetronomeRunning;
		SwingTalkLog.d(TAG, "SwingAnaysisFrag changeMetronomeState mMetronomeRunning: "+ mMetronomeRunning);
		if (mMetronomeRunning) {
			if (mWakeLock != null) {
				mWakeLock.acquire();
				if (mMetronomeTickPlayer != null)
					mMetronomeTickPlayer.onStart(mMetronomePeriodVal, mMetronomeTempoVal);

				if (mActivity != null)
					((BaseActivity) mActivity).setMetronomeButtonSelected(true);
				mExistedMetronomeRunning = false;
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.METRONOME_ON_OFF, "true");
			}
		} else {
			if (mWakeLock != null) {
				if (mWakeLock.isHeld())
					mWakeLock.release();
				if (mMetronomeTickPlayer != null)
					mMetronomeTickPlayer.onStop();

				if (mActivity != null)
					((BaseActivity) mActivity).setMetronomeButtonSelected(false);
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.METRONOME_ON_OFF, "false");
			}
		}
	}

	/**
	 * Applies a new tempo while running by destroying and recreating the tick player. A stopped
	 * metronome is left stopped.
	 */
	private void restartMetronome() {
    	SwingTalkLog.d(TAG, "SwingAnaysisFrag restartMetronome");
    	SwingTalkLog.d(TAG, "SwingAnaysisFrag restartMetronome mMetronomeRunning: "+ mMetronomeRunning);
        mMetronomePeriodVal = 1;
		mMetronomeTempoVal = Integer.parseInt(SharedPreferencesUtil
				.get(SharedPreferencesUtil.Cmd.METRONOME_KEY_TEMPO));
		SwingTalkLog.d(TAG, "SwingAnaysisFrag restartMetronome mMetronomeTempoVal: "+ mMetronomeTempoVal);
        if (mMetronomeRunning) {
        	if (mWakeLock != null) {
                if (mWakeLock.isHeld())
    	            mWakeLock.release();	
                if (mMetronomeTickPlayer != null)
                	mMetronomeTickPlayer.onStop();
                if (mMetronomeTickPlayer != null) {
                	mMetronomeTickPlayer.onDestroy();
                	mMetronomeTickPlayer = null;
                }
            }
        	if (mMetronomeTickPlayer == null) {
        		mMetronomeTickPlayer = new TickPlayer(mActivity);
        	}
        	mMetronomePeriodVal = 1;
    		mMetronomeTempoVal = Integer.parseInt(SharedPreferencesUtil
    				.get(SharedPreferencesUtil.Cmd.METRONOME_KEY_TEMPO));
        	mWakeLock.acquire();		
			if (mMetronomeTickPlayer != null)
				mMetronomeTickPlayer.onStart(mMetronomePeriodVal, mMetronomeTempoVal);
			if (mActivity != null)
				((BaseActivity) mActivity).setMetronomeButtonSelected(true);
			mExistedMetronomeRunning = false;
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.METRONOME_ON_OFF, "true");
            mExistedMetronomeRunning = false;
        }
	}
	
	/**
	 * Stops the ticks if running and destroys the player, so a later start needs initUiForClub or
	 * restartMetronome to create a new one.
	 */
	private void stoppingMetronome() {
		SwingTalkLog.d(TAG, "SwingAnaysisFrag stoppingMetronome");
		if (mMetronomeRunning) {
			changeMetronomeState();
		}
		if (mMetronomeTickPlayer != null) {
			mMetronomeTickPlayer.onDestroy();
			mMetronomeTickPlayer = null;
		}
	}
	
	/**
	 * Binds the popup's value, goal and button views once data exists and marks them bound. Self
	 * test widens the action button and labels it as test end.
	 */
	private void initSwingDataLayoutUIAfterSwing() {
		SwingTalkLog.d(TAG, "SwingAnaysisFrag initSwingDataLayoutAfterSwing");
		
		if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) || mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())
				 || mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name()) ) {
			if(!IsBlank) {
				IsinitSwingDataLayoutUIAfterSwing = true;
				mSwingDataView = (RelativeLayout) mSwingMotionPreViewDialog.findViewById(R.id.layout_swingdata_view);
				mTextTempoLayout = (RelativeLayout) mSwingMotionPreViewDialog.findViewById(R.id.text_tempo_layout);
				mTextTempoTitle = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_tempo);
				mImgTempoTts = (ImageView) mSwingMotionPreViewDialog.findViewById(R.id.img_tempo_tts);
				mTextTempoVal = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_tempo_data);
				mTextTempoValUnit = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_tempo_data_unit);
				mTextTempoValUnit.setVisibility(View.GONE);

				mTextTempoGoalTitle = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_tempo_goal);
				mTextTempoGoalVal = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_tempo_goal_val);
				mTextTempoGoalValUnit = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_tempo_goal_val_unit);

				mTextCsOrFaLayout = (RelativeLayout) mSwingMotionPreViewDialog.findViewById(R.id.text_clubspeed_or_faceangle_layout);
				mTextCsOrFaTitle = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_clubspeed_or_faceangle);
				mImgCsOrFaTts = (ImageView) mSwingMotionPreViewDialog.findViewById(R.id.img_clubspeed_or_faceangle_tts);
				mTextCsOrFaVal = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_clubspeed_or_faceangle_data);
				mTextCsOrFaValUnit = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_clubspeed_or_faceangle_data_unit);
				mTextCsOrFaValUnit.setVisibility(View.GONE);
				
				mTextCsOrFaGoalTitle = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_clubspeed_or_faceangle_goal);
				mTextCsOrFaGoalVal = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_clubspeed_or_faceangle_goal_val);
				mTextCsOrFaGoalValUnit = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_clubspeed_or_faceangle_goal_val_unit);

				mImgSwingMotion = (RelativeLayout) mSwingMotionPreViewDialog.findViewById(R.id.layout_start_swing_motion);
				mImgSwingMotionText = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_start_swing_motion);
				mImgSwingArrow = (ImageView) mSwingMotionPreViewDialog.findViewById(R.id.img_swing_motion_img);
				mImgPopupCloseLayout = (RelativeLayout) mSwingMotionPreViewDialog.findViewById(R.id.img_swingdata_view_close_layout);
				mImgPopupClose = (ImageView) mSwingMotionPreViewDialog.findViewById(R.id.img_swingdata_view_close);

				mTextDialogClubType = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_club_type);
				mTextDialogInOut = (TextView) mSwingMotionPreViewDialog.findViewById(R.id.text_club_val);

				if(IsSwingTypeGroup) {
					ViewGroup.LayoutParams params = mImgSwingMotion.getLayoutParams();
					if(params != null) {
						params.width = (int)getResources().getDimension(R.dimen.swing_result_popup_swingtestend_width);
						mImgSwingMotion.requestLayout();
					}
					mImgSwingMotion.setVisibility(View.VISIBLE);
					mImgSwingMotionText.setText(mActivity.getResources().getString(R.string.swing_test_end));	
				}else {
					mImgSwingMotion.setVisibility(View.VISIBLE);
				}

				initSwingDataUIFontAfterSwing();

				mImgSwingMotion.setOnClickListener(mBtnClick);
				mTextTempoLayout.setOnClickListener(mBtnClick);
				mTextCsOrFaLayout.setOnClickListener(mBtnClick);
				mImgPopupCloseLayout.setOnClickListener(mBtnClick);
				mImgPopupClose.setOnClickListener(mBtnClick);
			}
		}
		
	}
	
	/**
	 * Fills the popup and the bottom bar. Putter: the face-to-address angle goes through
	 * getPutterVal, so -0.04 becomes "-0.0" and is then shown as "0.0". Other clubs: the speed
	 * text comes from SwingUnitsUtil in the configured unit. Flight types 1–3, 4–6 and 7–9 choose
	 * one of three path labels; other types keep the old text. With no result, the values are
	 * reset instead.
	 */
	private void setDataForDataFragmentUI() {
		SwingTalkLog.d(TAG, "SwingAnaysisFrag setDataForDataFragmentUI");
		String _clubTypeString = ClubTypeUtil.getInstance(mActivity).switchClubTypeIntToDBString(mSelectClub);
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI mSelectClub "+mSelectClub);
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI _clubTypeString "+_clubTypeString);
		SwingTempoCsfaData _savedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(_clubTypeString);
		mTempo = 0;
		mTempoString = null;
		mClubSpeedFaceAngle = 0;
		mTTSClubSpeedFaceAngle = 0;
		mClubSpeedFaceAngleString = null;

		if(mSwingDataResult != null) {
			mTempo = mSwingDataResult.getEtc_data().getTempoRatio();
			mTempoString = String.format("%.1f", mTempo);
			
			// Keeps a dot-decimal copy for speech, because "%.1f" can produce "1,5" in some
			// locales.
			mTempoTTSString = mTempoString.replaceAll(",", ".");
			
			if(20 == mSelectClub) { //putter
				mClubSpeedFaceAngle = mSwingDataResult.getImpact_data().getFaceToAddress();
				
				mClubSpeedFaceAngleString = getPutterVal(mClubSpeedFaceAngle);
				
				mTTSClubSpeedFaceAngle = Double.parseDouble(mClubSpeedFaceAngleString.replaceAll(",", "."));
				
				mTextCsOrFaTitle.setText(mActivity.getResources().getString(R.string.swing_data_faceangle));
				mTextCsOrFaValUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
				mTextCsOrFaGoalValUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
			} 
			else { //other clubs
				// The rounded MPH value is stored, while the shown text uses the configured unit.
				mClubSpeedFaceAngle = Math.round(mSwingDataResult.getEtc_data().getClubSpeedMPH());
				mClubSpeedFaceAngleString = SwingUnitsUtil.getInstance(mActivity).getConfiguredSpeed(mSwingDataResult.getEtc_data().getClubSpeed());
				mTTSClubSpeedFaceAngle = Double.parseDouble(mClubSpeedFaceAngleString.replaceAll(",", "."));
				mTextCsOrFaTitle.setText(mActivity.getResources().getString(R.string.swing_data_clubspeed));
				mTextCsOrFaValUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
				mTextCsOrFaGoalValUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
			}

			SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI mTempo "+mTempo);
			SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI mClubSpeedFaceAngle "+mClubSpeedFaceAngle);
			SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI mSwingDataResult "+mSwingDataResult.toString());
			
			mTextTempoValUnit.setVisibility(View.VISIBLE);
			mTextCsOrFaValUnit.setVisibility(View.VISIBLE);
			mTextTempoVal.setText(mTempoString);
			
			if(mClubSpeedFaceAngleString.equals("-0.0")) {
				mClubSpeedFaceAngle = 0;
				mTTSClubSpeedFaceAngle = 0;
				mClubSpeedFaceAngleString = "0.0";
			}
			
			mTextCsOrFaVal.setText(mClubSpeedFaceAngleString);
			
			if(_savedSwingTempoCsfaData != null) {
				mTextTempoGoalVal.setText(String.format("%.1f", Double.parseDouble(_savedSwingTempoCsfaData.getmTempo())));
				if(20 == mSelectClub) { 
					mTextCsOrFaGoalVal.setText(_savedSwingTempoCsfaData.getmCsfa());
				} else {
					mTextCsOrFaGoalVal.setText(SwingUnitsUtil.getInstance(mActivity).getGoalSpeed(Double.parseDouble(_savedSwingTempoCsfaData.getmCsfa())));
				}
			}
			
			mTempoMyData.setText(mTempoString);
			mClubSpeedMyData.setText(mClubSpeedFaceAngleString);
			
			if(_savedSwingTempoCsfaData != null) {
				mTempoGuideData.setText(String.format("%.1f", Double.parseDouble(_savedSwingTempoCsfaData.getmTempo())));
				if(20 == mSelectClub) { 
					mClubSpeedGuideData.setText(_savedSwingTempoCsfaData.getmCsfa());
				} else {
					mClubSpeedGuideData.setText(SwingUnitsUtil.getInstance(mActivity).getGoalSpeed(Double.parseDouble(_savedSwingTempoCsfaData.getmCsfa())));
				}
			}
			
			// The club label is chosen by indexing the club list with mSelectClub.
			String[] _clubType = mActivity.getResources().getStringArray(R.array.setting_club_list);
			mTextDialogClubType.setText(_clubType[mSelectClub]);
			
			String _swingImgName = GetSwingImgUtil.getInstance(mActivity).calSwingMotionImg(mSelectClub, mSwingDataResult);
			int _swingFlightType = mSwingDataResult.getEtc_data().getBallFlightType();
			
			switch (_swingFlightType) {
			case 1: case 2: case 3: //inside to out 
				SwingTalkLog.d(TAG, "SwingAnalysisFrag swing_motion_insideout ");
				mTextDialogInOut.setText(R.string.swing_motion_insideout);
				break;
			case 4: case 5: case 6: //inside to inside
				SwingTalkLog.d(TAG, "SwingAnalysisFrag swing_motion_insideinside ");
				mTextDialogInOut.setText(R.string.swing_motion_insideinside);
				break;
			case 7: case 8: case 9: //outside to inside
				SwingTalkLog.d(TAG, "SwingAnalysisFrag swing_motion_outinside ");
				mTextDialogInOut.setText(R.string.swing_motion_outinside);
				break;
			default:
				break;
			}
			
			SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI mSelectClub "+mSelectClub);
			SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI _swingImgName "+_swingImgName);
			
			
			// The arrow image is read from assets as swingtype/<name>.png. A missing asset is
			// logged and the old image stays.
			try {
				mImgSwingArrow.setImageDrawable(Drawable.createFromStream(mActivity.getResources().getAssets().open("swingtype/" + _swingImgName+ ".png"), null));
			} catch (IOException e) {
				SwingTalkLog.e(e, TAG,
						"SwingAnalysisFrag setDataForDataFragmentUI mImgSwingArrow Asset Error " + e.toString());
			}
		} else { //No Data
			initSwingValAndUiWhenChangeClub();
		}
	}
	
    public void setSelectClubId() {
		SwingTalkLog.d(TAG, TAG+" ClubSelect NUM:: "+mSelectClub);
		if(mActivity != null)
			mSelectClub = ((BaseActivity) mActivity).getNotiSelectclubId();
    }
    
    /**
     * Statistics mode toggles playback. Other modes close the popup if it is shown. The putter
     * view is then reloaded from the result, while for other clubs the 3D data is pushed to the
     * renderer and playback is toggled.
     */
    public void showSwingMotion() {
		SwingTalkLog.d(TAG, "SwingAnalysisFrag showSwingMotion NUM:: "+mSelectClub);
		SwingTalkLog.d(TAG, "SwingAnalysisFrag showSwingMotion mStartFragment:: "+ mStartFragment);
		if(!IsBlank) {
			
		} else {
			
		}
		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
			startSwingMotion(false);
		} else {
			if(mSwingDataView != null && mSwingDataView.isShown() && mSwingMotionPreViewDialog.isShowing())
				mSwingMotionPreViewDialog.dismiss();
			if(20 == mSelectClub) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag showSwingMotion PUTTER");
				if (mPutterView != null) {
					int _putterAddressPos = mPutterView.getAddressPosition();
					SwingTalkLog.d(TAG, "SwingAnalysisFrag showSwingMotion _putterAddressPos:: "+_putterAddressPos);
					if(mSwingDataResult != null) {
						if(mActivity != null)
							((BaseActivity) mActivity).dismissProgressDialog();
						mPutterView.clearExistData(false, false);
						mPutterView.initData(mSwingDataResult, false);
						mPutterView.startInitStatisticsData(mSwingDataResult);
					}
				}
			}else {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag showSwingMotion 3D");
				TransferSwingDataToRenderer();
				startSwingMotion(false);
			}
		}
    }
	
	/**
	 * Dialogs are dismissed first, then the five cleanup steps run inline in order: sub layout,
	 * queued messages, dialog views, 3D view and data. Queued messages are removed before the data
	 * is cleared, so none of them runs on cleared fields.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		SwingTalkLog.d(TAG, "SwingAnalysisFrag onDestroy");
		if (mSwingMotionPreViewDialog.isShowing())
			mSwingMotionPreViewDialog.dismiss();
		if (mBtHelperDialog.isShowing())
			mBtHelperDialog.dismiss();

		startDestorySubLayoutThread();
		startDestoryHandlerMessageThread();
		startDestoryDialogThread();
		startDestory3DViewThread();
		startDestoryDataThread();
		
        mShowDetail_Title = false;
        mFileCount = null;
 
		SwingTalkLog.d(TAG, "SwingAnalysisFrag onDestroy Finish:: ");

	}
	
	/**
	 * 하위뷰 레아이웃 제거
	 */
	private void startDestorySubLayoutThread(){
		mDestorySubLayoutThread = new Thread(){
			@Override
			public void run() {
				SwingTalkLog.d(TAG, "SwingAnalysis mDestorySubLayoutThread");
				destorySubLayout();
				if(mDestorySubLayoutThread!=null){
					mDestorySubLayoutThread.interrupt();
				}
			}
		};
		mDestorySubLayoutThread.run();
	}
	
	
	/**
	 * 하위뷰 레이아웃 제거
	 */
	private void destorySubLayout(){

		// Unbinds drawables, removes children and nulls the bottom-bar references so the views can
		// be collected.
		mTopDummyView = null;
		mImgBluetooth = null;
		
		if(mRemoveViewUtil!=null){
			mRemoveViewUtil.unbindDrawables(mLayoutBluetooth);
			mRemoveViewUtil.unbindDrawables(mReadyImgMotion);
			mRemoveViewUtil.unbindDrawables(mPrevDataLayout);
			mRemoveViewUtil.unbindDrawables(mNextDataLayout);
			mRemoveViewUtil.unbindDrawables(mImgDetailBtn);
			mRemoveViewUtil.unbindDrawables(mTempoTtsLayout);
			mRemoveViewUtil.unbindDrawables(mCsfaTtsLayout);
			mRemoveViewUtil.unbindDrawables(mPlaySeekBar);
			mRemoveViewUtil.unbindDrawables(mPlaySeekBarLayout);
			mRemoveViewUtil.unbindDrawables(mBtnSeekPlayLayout);
			mRemoveViewUtil.unbindDrawables(mBottomPlayBarDataSheetLayout);
			mRemoveViewUtil.unbindDrawables(mBottomStubView);
			mRemoveViewUtil.unbindDrawables(mBottomViewLayout);
			mRemoveViewUtil.unbindDrawables(mPutterView);
		}
		
		if(mLayoutBluetooth!=null){
			mLayoutBluetooth.removeAllViews();
		}
		if(mPrevDataLayout!=null){
			mPrevDataLayout.removeAllViews();
		}
		 if(mNextDataLayout!=null){
			mNextDataLayout.removeAllViews();
		}
		if(mTempoTtsLayout!=null){
			mTempoTtsLayout.removeAllViews();
		}
		if(mCsfaTtsLayout!=null){
			mCsfaTtsLayout.removeAllViews();
		}
		if(mPlaySeekBarLayout!=null){
			mPlaySeekBarLayout.removeAllViews();
		}
		if(mBtnSeekPlayLayout!=null){
			mBtnSeekPlayLayout.removeAllViews();
		}
		if(mBottomPlayBarDataSheetLayout!=null){
			mBottomPlayBarDataSheetLayout.removeAllViews();
		}
		
		if(mBottomViewLayout!=null){
			mBottomViewLayout.removeAllViews();
		}
		
		if(mPutterView!=null){
			mPutterView.removeAllViews();
		}

		mLayoutBluetooth = null;
		mReadyImg = null;
		mReadyImgMotion = null;
		mCompareButton = null;
		mPrevDataText = null;
		mNextDataText = null;
		mPrevDataLayout = null;
		mNextDataLayout = null;
		mImgDetailBtn = null;
		mTempoTtsText = null;
		mTempoTtsImg = null;
		mTempoMyData = null;
		mTempoMyDataUnit = null;
		mTempoGuideData = null;
		mTempoGuideDataUnit = null;
		mTempoTtsLayout = null;
		mCsfaTtsText = null;
		mCsfaTtsImg = null;
		
		mClubSpeedMyData = null;
		mClubSpeedMyDataUnit = null;
		mClubSpeedGuideData = null;
		mClubSpeedGuideDataUnit = null;
		mCsfaTtsLayout = null;
		mPlaySeekBar = null;
		mBtnSeekPlay = null;
		mPlaySeekBarLayout = null;
		mBtnSeekPlayLayout = null;
		mBottomPlayBarDataSheetLayout = null;
		
		mBottomStubView = null;
		mBottomViewLayout = null;
		mPutterView = null;
	}
	
	/**
	 * 3D뷰 및 3d서브뷰 제거
	 */
	private void startDestory3DViewThread(){
		mDestory3DViewThread = new Thread(){
			@Override
			public void run() {
				SwingTalkLog.d(TAG, "SwingAnalysis mDestory3DViewThread");
				try {
					destory3DView();
				}catch(Exception e){
					SwingTalkLog.e(e, TAG, "SwingAnalysis mDestory3DViewThread Dead: " + e.toString());
				}finally {
					if (mDestory3DViewThread != null) {
						mDestory3DViewThread.interrupt();
					}
				}
			}
		};
		mDestory3DViewThread.run();
	}
	
	/**
	 * Cancels the renderer timer, clears the renderer and drops the static surface reference. The
	 * stubs and the base layout are unbound, and the base layout is removed from its parent.
	 */
	private void destory3DView(){
		if(mSwingSurfaceView!=null){
			
			if(mSwingSurfaceView.mRenderer!=null){ 
				if (mSwingSurfaceView.mRenderer.mTimer != null) {
					mSwingSurfaceView.mRenderer.mTimer.cancel();
					mSwingSurfaceView.mRenderer.mTimer = null;
				}
				
				mSwingSurfaceView.mRenderer.clear();
			}
			mSwingSurfaceView = null;
		}
		
		isRenderLodingComplete = false;	// 한번 true가 되면 계속 true임으로 host 단에서 값을 false로 바꿔준다.
		
		// Render View Stub
		if(mSurfaceViewStub!=null){
			mRemoveViewUtil.unbindDrawables(mSurfaceViewStub);
		}
		mSurfaceViewStub = null;
		
		// Surface Stub View
		if(mSurfaceStubView!=null){
			mRemoveViewUtil.unbindDrawables(mSurfaceStubView);
		}
		mSurfaceStubView = null;
		
		// 3D Sub Draw 뷰
		if(mViewSubParent!=null){
			mRemoveViewUtil.unbindDrawables(mViewSubParent);
		}
		mViewSubParent = null;
		
		// Bottom Stub Layout
		if(mBottomStubLayout!=null){
			mRemoveViewUtil.unbindDrawables(mBottomStubLayout);
		}
		mBottomStubLayout = null;
		
		mSwingSurfaceView = null;
		
		mLoadingProgressBar = null;
		mLoadingProgressText = null;
		
		// 로딩창 View
		mProgressLayout = null;
		
		if(mBaseLayout!=null){
			mRemoveViewUtil.unbindDrawables(mBaseLayout);
			mBaseLayout.removeAllViews();
			
			ViewGroup viewgroup = (ViewGroup) mBaseLayout.getParent();
			if(viewgroup!=null){
				viewgroup.removeView(mBaseLayout);
			}
		}
		
		mBaseLayout = null;
		
	}
	

	/**
	 * destoryHandlerMessage
	 * 핸들러 메시지 삭제
	 */
	private void startDestoryHandlerMessageThread(){
		mDestoryHandlerMessageThread = new Thread() {
			@Override
			public void run() {
				SwingTalkLog.d(TAG, "SwingAnalysis mHandlerMessageThread");
				try {
					destoryHandlerMessage();
				} catch (Exception e) {
					SwingTalkLog.e(e, TAG, "SwingAnalysis mHandlerMessageThread Dead: " + e.toString());
				} finally {
					if (mDestoryHandlerMessageThread != null) {
						mDestoryHandlerMessageThread.interrupt();
					}
				}
			}
		};
		mDestoryHandlerMessageThread.run();
	}
	
	/**
	 * mMsgHandler 메시지 제거
	 */
	private void destoryHandlerMessage(){
		
		// Removes each code this fragment posts, so no delayed message, such as the 5000 ms result
		// move, fires after destroy. A new code must be added to this list as well.
		mMsgHandler.removeMessages(BT_CONNECT_SUCESS_UI_CHANGE);
		mMsgHandler.removeMessages(BT_CONNECT_FALE_UI_CHANGE);
		mMsgHandler.removeMessages(BT_ABLE_SUCESS_UI_CHANGE);
		mMsgHandler.removeMessages(BT_DISABLE_FALE_UI_CHANGE);
		mMsgHandler.removeMessages(REFRESH_SWING_ANAYSIS_FRAGMENT);
		mMsgHandler.removeMessages(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
		mMsgHandler.removeMessages(COMPLETE_OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
		mMsgHandler.removeMessages(SWINGDATA_PREV_UNEXIST);
		mMsgHandler.removeMessages(SWINGDATA_PREV_EXIST);
		mMsgHandler.removeMessages(SWINGDATA_NEXT_UNEXIST);
		mMsgHandler.removeMessages(SWINGDATA_NEXT_EXIST);
		mMsgHandler.removeMessages(SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG);
		mMsgHandler.removeMessages(SWING_TEST_ONRESUME);
		mMsgHandler.removeMessages(SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS);
		mMsgHandler.removeMessages(SWING_INITLAYOUT);
		mMsgHandler.removeMessages(LIKESWING_TURE_TRUE);
		mMsgHandler.removeMessages(LIKESWING_TURE_FALSE);
		mMsgHandler.removeMessages(BESTSWING_TURE_TRUE);
		mMsgHandler.removeMessages(BESTSWING_TURE_FALSE);
		mMsgHandler.removeMessages(OPEN_SWING_MYSTATISTICS_PREVNEXT);
		mMsgHandler.removeMessages(REFRESH_JSON_AT_SWINGDETAIL_START_MOTION);
		mMsgHandler.removeMessages(SET_LIKE_PRESS_TRUE);
		mMsgHandler.removeMessages(SET_BEST_PRESS_TRUE);
		mMsgHandler.removeMessages(SET_INIT_UI_FORCLUB);
		mMsgHandler.removeMessages(SET_INIT_RESUME_FUN);
		mMsgHandler.removeMessages(SET_RESET_SWING_GUIDE_VAL);
		mMsgHandler.removeMessages(SET_INIT_SWINGVAL_AND_UI_WHEN_CHANGECLUB);
		mMsgHandler.removeMessages(SET_CHANGE_3DMOTION);
		mMsgHandler.removeMessages(SET_COMPAREDATA_GUIDE_AT_SWING);
		mMsgHandler.removeMessages(SET_DUMMY_VIEW);
		mMsgHandler.removeMessages(SET_DATA_FOR_DATAFRAGMENTUI);
		mMsgHandler.removeMessages(SET_PLAY_SEEKBAR_DATA_AND_PLAY);
		mMsgHandler.removeMessages(SET_RESET_GUIDE_VAL);
		mMsgHandler.removeMessages(SET_TTS_LAYOUT_SELECTED);
		mMsgHandler.removeMessages(REFRESH_SHOT_INFO);
		mMsgHandler.removeMessages(BESTSWING_LAYOUT_FALSE_RESET);
		mMsgHandler.removeMessages(LIKESWING_LAYOUT_FALSE_RESET);
		mMsgHandler.removeMessages(DISMISSPROGRESSDIALOG);
		
		mMsgHandler = null;
		
	}
	
	/**
	 * Dialog 관련 뷰 참조 해제
	 */
	private void startDestoryDialogThread(){
		mDestoryDialogThread = new Thread() {
			@Override
			public void run() {
				SwingTalkLog.d(TAG, "SwingAnalysis mDestoryDialogThread");
				try {
					destoryDialog();
				} catch (Exception e) {
					SwingTalkLog.e(e, TAG, "SwingAnalysis mDestoryDialogThread Dead: " + e.toString());
				} finally {
					if (mDestoryDialogThread != null) {
						mDestoryDialogThread.interrupt();
					}
				}
			}
		};
		mDestoryDialogThread.run();
	}
	
	/**
	 * Dialog 관련 뷰 참조 해제
	 */
	private void destoryDialog(){
		
		// Unbinds and nulls the popup's views. The dialogs themselves are only dereferenced; the
		// ones that can be showing were dismissed in onDestroy.
		mTextTempoTitle = null;
		mImgTempoTts = null;
		mTextTempoVal = null;
		mTextTempoValUnit = null;
		mTextTempoGoalTitle = null;
		mTextTempoGoalVal = null;
		mTextTempoGoalValUnit = null;
		
		if(mTextTempoLayout!=null){
			mRemoveViewUtil.unbindDrawables(mTextTempoLayout);
			mTextTempoLayout.removeAllViews();
		}
		
		mTextTempoLayout = null;
		
		mTextCsOrFaTitle = null;
		mImgCsOrFaTts = null;
		mTextCsOrFaVal = null;
		mTextCsOrFaValUnit = null;
		mTextCsOrFaGoalTitle = null;
		mTextCsOrFaGoalVal = null;
		mTextCsOrFaGoalValUnit = null;
		
		
		if(mTextCsOrFaLayout!=null){
			mRemoveViewUtil.unbindDrawables(mTextCsOrFaLayout);
			mTextCsOrFaLayout.removeAllViews();
		}
		
		mTextCsOrFaLayout = null;
		
		mImgSwingMotionText = null;
		mImgSwingArrow = null;
		if(mImgSwingMotion!=null){
			mRemoveViewUtil.unbindDrawables(mImgSwingMotion);
			mImgSwingMotion.removeAllViews();
		}
		
		mImgSwingMotion = null;
		
		mImgPopupClose = null;
		if(mImgPopupCloseLayout!=null){
			mRemoveViewUtil.unbindDrawables(mImgPopupCloseLayout);
			mImgPopupCloseLayout.removeAllViews();
		}
		
		mImgPopupCloseLayout = null;
		
		if(mSwingDataView!=null){
			mRemoveViewUtil.unbindDrawables(mSwingDataView);
			mSwingDataView.removeAllViews();
		}
		
		mSwingDataView = null;
		
		mSwingMotionPreViewDialog = null;
		
		mSwingAnalBackDialog = null;
		mExistedBestSwingDialog = null;
		
		mSwingTestBackDialog = null;
		mBtHelperDialog = null;
		
		mTextDialogClubType = null;
		mTextDialogInOut = null;
		
	}
	
	/**
	 * 변수 메모리 제거 
	 */
	private void startDestoryDataThread(){
		mDestoryDataThread = new Thread(){
			@Override
			public void run() {
				SwingTalkLog.d(TAG, "SwingAnalysis mDestoryDataThread");
				try {
					destoryData();
				}catch(Exception e){
					SwingTalkLog.e(e, TAG, "SwingAnalysis mDestoryDataThread Dead: " + e.toString());
				}finally {
					if (mDestoryDataThread != null) {
						mDestoryDataThread.interrupt();
					}
				}
			}
		};
		mDestoryDataThread.run();
	}
	
	/**
	 * 변수 메모리 삭제
	 */
	private void destoryData(){
		
		// Resets the club and blank state, stops the metronome, releases the results, lists and
		// cursor reference, and interrupts the helper threads.
		mSelectClub = 0;
		IsBlank = true;
		IsinitSwingDataLayoutUIAfterSwing = false;

		mFileUrl = null;
		mFileName = null;
		/******************************tick**********************************/
		
		if(mMetronomeTickPlayer!=null){
			// Releases the wake lock through changeMetronomeState when ticks are running, then
			// destroys the player.
			stoppingMetronome();
			mMetronomeTickPlayer = null;
		}
		
		mSwingDataResult = null;
		mSwingCompareDataResult = null;
		mRequestSwingComapre = null;
		mSwingArgs = null;
		
		mPrevSwingDataInstance = null;
		mNextSwingDataInstance = null;
		mCurrentSwingData = null;
		
		if(mSwingMotionFileList!=null){
			mSwingMotionFileList.clear();
		}
		mSwingMotionFileList = null;
		
		if(mSwingAnalysisHistoryDataList!=null){
			mSwingAnalysisHistoryDataList.clear();
		}
		mSwingAnalysisHistoryDataList = null;
		
		mGetCurrentDataInfoInSwingViewCursor = null;
		
		// thread
		if(mInitDataThread!=null){
			mInitDataThread.interrupt();
		}
		mInitDataThread = null;
		
		if(mSaveSwingCountThread!=null){
			mSaveSwingCountThread.interrupt();
		}
		mSaveSwingCountThread = null;
		
		if(mPrevNextDataSearchThread!=null){
			mPrevNextDataSearchThread.interrupt();
		}
		mPrevNextDataSearchThread = null;
	}
	
	@Override
	public void onFragmentResume(boolean isBtnClick) {
	}
	
	/**
	 * Statistics returns to its list and compare result to the compare list, each after whitening
	 * the surface. Other modes open the sliding menu.
	 */
	@Override
	public void onClickMenuButton(final int viewId) {
	
		SwingTalkLog.d(TAG, "SwingAnalysis onClickMenuButton mStartFragment:: " + mStartFragment);
		
		if(mStartFragment.equals((FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()))) {
			setBackgroundWhite();

			if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
				moveFavoriteFrag();
			} else {
				moveMyStatisticsFrag();
			}
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
		}else if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())){
			setBackgroundWhite();
			if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
				moveFavoriteCompareFrag();
			}else{
				moveMyStatisticsCompareFrag();
			}
		} else {
			if(mActivity!=null){
				((BaseActivity) mActivity).showSlidingMenu();
			}
		}
	}
	
	/**
	 * Re-reads the club and date from the first launch file, then passes date, UI date, club
	 * filter, shot id and all-dates flag so the list reopens where it was.
	 */
	private void moveMyStatisticsFrag(){
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag");
		Bundle bundle = new Bundle();

		mFileClubType = mSwingMotionFileList.get(0).getClubType();
		mFileDateDbType = mSwingMotionFileList.get(0).getDate();
		mFileDateUIType = CalendarUtil.getInstance().exchangeDbDateToUiDate(mFileDateDbType);
		//날짜 데이터 처리 및 클럽 타입처리
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileClubType " + mFileClubType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileDateDbType " + mFileDateDbType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileDateUIType " + mFileDateUIType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileSortClubType " + mFileSortClubType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileShotId " + mFileShotId);

		bundle.putString("mystatistics_extra_date", mFileDateDbType);
		bundle.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
		bundle.putString("mystatistics_extra_club", mFileSortClubType);
		bundle.putString("mystatistics_extra_shotid", mFileShotId);
		bundle.putString("mystatistics_extra_isall", mIsAll);
		if (mActivity != null) {
			((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MYSTATISTICS, bundle);
		}
	}

    private void moveFavoriteFrag() {
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag");
        Bundle b = new Bundle();
        mFileClubType = mSwingMotionFileList.get(0).getClubType();
        mFileDateDbType = mSwingMotionFileList.get(0).getDate();
        mFileDateUIType = CalendarUtil.getInstance().exchangeDbDateToUiDate(mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileClubType " + mFileClubType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileDateDbType " + mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileDateUIType " + mFileDateUIType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileSortClubType " + mFileSortClubType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileShotId " + mFileShotId);

        b.putString("mystatistics_extra_date", mFileDateDbType);
        b.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
        b.putString("mystatistics_extra_club", mFileSortClubType);
        b.putString("mystatistics_extra_shotid", mFileShotId);
        b.putString("mystatistics_extra_isall", mIsAll);
        if (mActivity != null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_FAVORITE, b);
        }
    }

    /**
     * Uses the stored fields and clears FAVORITERESULT before showing favorites.
     */
    private void moveFavoriteCompareFrag() {
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag");
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
        Bundle b = new Bundle();
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteCompareFrag mFileDateDbType " + mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteCompareFrag mFileDateUIType " + mFileDateUIType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteCompareFrag mFileSortClubType " + mFileSortClubType);

        b.putString("mystatistics_extra_date", mFileDateDbType);
        b.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
        b.putString("mystatistics_extra_club", mFileSortClubType);
        b.putString("mystatistics_extra_shotid", mFileShotId);
        b.putString("mystatistics_extra_isall", mIsAll);
        if (mActivity != null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_FAVORITE, b);
        }
    }

    private void moveMyStatisticsCompareFrag() {
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag");
        Bundle b = new Bundle();
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag mFileDateDbType " + mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag mFileDateUIType " + mFileDateUIType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag mFileSortClubType " + mFileSortClubType);

        b.putString("mystatistics_extra_date", mFileDateDbType);
        b.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
        b.putString("mystatistics_extra_club", mFileSortClubType);
        b.putString("mystatistics_extra_shotid", mFileShotId);
        b.putString("mystatistics_extra_isall", mIsAll);
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
        if (mActivity != null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MYSTATISTICS, b);
        }
    }

    /**
     * Title buttons. Extra: the putter toggles the metronome, other clubs ask to delete. Best:
     * saves the swing on screen as the club's best. Edit: the putter asks to delete, other clubs
     * toggle like. Delete is not offered while the confirm popup is showing.
     */
    @Override
    public void onClickTitleButton(int btnIdx) {
        SwingTalkLog.d(TAG, "SwingAnalysis onClickTitleButton " + btnIdx);
        switch(btnIdx){
            case R.id.layout_title_edit_button_extra : {
                SwingTalkLog.d(TAG, "SwingAnalysis onClickTitleButton layout_title_edit_button_extra ");
                if(20 == mSelectClub){
                    changeMetronomeState();
                }else{
                    if (mPopupDialog != null && mPopupDialog.isShowing()){
                        //nothing.
                    }else{
                        setdeleteitem(mSelectClub, mFileShotId);
                    }
                }
                break;
            }
            case R.id.layout_title_best_button : {
                // The shown swing becomes the best swing of its club; DBUtilListen shows it and
                // sends it to the server.
                if(mFileShotId == null){
                    getSwingIdTimeGriptype();
                }
                if(mFileShotId != null){
                    DatabaseUtil.getInstance(mActivity).setOnDatabaseSwingAnalUtilListeners(DBUtilListen);
                    DatabaseUtil.getInstance(mActivity).saveSwingHistoryBestDb(mSelectClub, mFileShotId, true);
                }
                break;
            }
            case R.id.layout_title_edit_button : {
                SwingTalkLog.d(TAG, "SwingAnalysis onClickTitleButton layout_title_edit_button ");
                if(20 == mSelectClub){
                    if (mPopupDialog != null && mPopupDialog.isShowing()){
                        //nothing.
                    }else{
                        setdeleteitem(mSelectClub, mFileShotId);
                    }
                }else{
                    /**
                     * like button
                     */
                    if(mFileShotId != null){
                        setLikeSwing(mFileShotId, mFileShotTime);
                    }else{
                        getSwingIdTimeGriptype();
                        setLikeSwing(mFileShotId, mFileShotTime);
                    }
                }
                break;
            }
        }
    }

    private void resetSwingIdTimeGriptype(){
        mFileShotId = null;
        mFileShotTime = null;
    }

    /**
     * Takes the newest swing id and time from BaseActivity. When either is null or "null", one
     * more read is posted to the handler.
     */
    private void  getSwingIdTimeGriptype(){
        SwingTalkLog.d(TAG, "SwingAnalysis getSwingIdTimeGriptype");
        refreshSwingIdTime();
        if(mFileShotId == null || mFileShotId.equals("null") || (mFileShotTime == null || mFileShotTime.equals("null"))) {
            mMsgHandler.sendEmptyMessage(REFRESH_SHOT_INFO);
        }else{
            SwingTalkLog.d(TAG, "SwingAnalysis getSwingIdTimeGriptype mFileShotId: " + mFileShotId+" mFileShotTime: " + mFileShotTime);
        }
    }

    private void refreshSwingIdTime(){
        mFileShotId  = ((BaseActivity)mActivity).getRecentSwingId();
        mFileShotTime = ((BaseActivity)mActivity).getRecentSwingTime();
    }

    /**
     * Like toggle for non-putter clubs. The return value of setLikeSwingButtonSelected is saved as
     * the like state in the DB. It is sent to the server only when the last sync time is not after
     * the swing time (compareTo <= 0), and a parse failure skips sending. In favorites mode the
     * swing may leave the list, so the screen moves on as it does after a delete.
     */
    private void setLikeSwing(String Id, String time) {
        SwingTalkLog.d(TAG, "SwingAnalysis setLikeSwing ");

        if(20 != mSelectClub) {
            DatabaseUtil.getInstance(mActivity).setOnDatabaseSwingAnalUtilListeners(DBUtilListen);
            boolean is_like = false;
            if (mActivity != null) {
                is_like = ((BaseActivity) mActivity).setLikeSwingButtonSelected(false, false);
            }

            SwingTalkLog.d(TAG, "SwingAnalysis setLikeSwing swingDbId " + Id + " _isLike " + is_like + " swingTime: " +time);

            DatabaseUtil.getInstance(mActivity).saveLikeSwingHistoryDb(Id, is_like);

            String lastSingleUpdateTime = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.LAST_UPDATE_SIGNLE_TIME);

            if(lastSingleUpdateTime == null || lastSingleUpdateTime.equals("null")){
            }else {
                SwingTalkLog.d(TAG, "SwingAnalysis setLikeSwing lastSingleUpdateTime " + lastSingleUpdateTime);
                Date lastTime2 = null;
                Date saveTime2 = null;

                DateFormat sdFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    lastTime2 = sdFormat2.parse(lastSingleUpdateTime);
                    // A null swing time stays null and skips the comparison.
                    saveTime2 = (time != null) ? sdFormat2.parse(time) : null;
                } catch (ParseException e) {
                    SwingTalkLog.e(e, TAG, "SwingAnalysis setLikeSwing time parse error " + e.toString());
                }

                // both times must have parsed before they can be compared
                if (lastTime2 != null && saveTime2 != null) {
                    int _compareDate = lastTime2.compareTo(saveTime2);
                    Log.d(TAG, "SwingTalkUserInfoSyncUtil checkSwingDataSync _compareDate " + _compareDate);
                    if (_compareDate <= 0) {
                        Log.d(TAG, "SwingTalkUserInfoSyncUtil checkSwingDataSync like Update Go ");
                        if (is_like) {
                            if (mActivity != null) {
                                ((BaseActivity) mActivity).sendingLikeSwingData(Id, "Y");
                            }
                        } else {
                            if (mActivity != null) {
                                ((BaseActivity) mActivity).sendingLikeSwingData(Id, "N");
                            }
                        }
                    }
                }
            }

            if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())
                    && SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
                if (mSwingAnalysisHistoryDataList != null &&
                        (mSwingAnalysisHistoryDataList.size() == 0 || mSwingAnalysisHistoryDataList.size() == 1)) {
                    moveFavoriteCompareFrag();
                }else{
                    if (mNextDataLayout.getVisibility() == View.VISIBLE) {
                        if (!(SystemClock.elapsedRealtime() - mNextLastClickTime < 2000.0)) {
                            mNextLastClickTime = SystemClock.elapsedRealtime();
                            mFileCount = getCount(false, false, true);
                            showNextSwingData();
                        }else{
                            SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick NEXT CLICK TIME INTERVAL ");
                        }
                    }else {
                        if ((SystemClock.elapsedRealtime() - mPrevLastClickTime < 2000.0)) {
                            SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick PREV CLICK TIME INTERVAL ");
                        } else {
                            mPrevLastClickTime = SystemClock.elapsedRealtime();
                            mFileCount = getCount(false, true, true);
                            showPrevSwingData();
                        }
                    }
                }
            }
        }
    }

    private void completeLikeSwing(boolean isSetLikes) {
        SwingTalkLog.d(TAG, "SwingAnalysis completeLikeSwing isLike " + isSetLikes);
    }

    private void setdeleteitem(int data, String id) {
        makePouupDialog(id);
    }


    /**
     * The toast appears only when best was set.
     */
    private void completeBestSwing(boolean isSetBestSwing) {
        SwingTalkLog.d(TAG, "SwingAnalysis completeBestSwing isBest " + isSetBestSwing);
        if (isSetBestSwing) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_custom_standard, (ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));

            TextView textView = (TextView) layout.findViewById(R.id.custmom_toast_text);
            textView.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
            textView.setText(getResources().getString(R.string.swing_save_bestswing));

            Toast toast = new Toast(mActivity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    @Override
    public void onClickKeyboardAccAccessoryButton(int view_id) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int dialogType, String text) {
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog, int dialogType, String text) {
    }

    @Override
    public void onDialogSelect(DialogFragment dialog, int dialogType, String select) {
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRefresh(int check){
    }

    /**
     * Every branch returns true, so the activity treats back as handled. Self test with stored
     * test rows asks first, and analysis closes the popup or the helper before going to main.
     */
    @Override
    public boolean onBackPressed() {
        SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  mStartFragment " + mStartFragment);
        if(mStartFragment == null){
            mStartFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
            SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  NEW mStartFragment " + mStartFragment);
        }

        if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())){
           if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")){
               moveFavoriteFrag();
           }else{
               moveMyStatisticsFrag();
           }
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
        }else if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
            /**
             * 모든 삭제하지 않은 swing test data (swing_id가 Null)이 있나 판단.
             */
            int _swingTestDbCount = DatabaseUtil.getInstance(mActivity).checkSwingTestHistoryDb(null);
            SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  _swingTestDbCount " + _swingTestDbCount);
            if (_swingTestDbCount > 0) {
                if (mSwingAnalBackDialog != null) {
                    mSwingAnalBackDialog = null;
                }
                makeSwingAnalysisBackDialog(true);
                if (!mSwingAnalBackDialog.isShowing()) {
                    mSwingAnalBackDialog.show();
                }
            } else {
                if (mActivity != null) {
                    ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
                }
            }
        }else if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())){
            if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")){
                moveFavoriteCompareFrag();
            }else{
                moveMyStatisticsCompareFrag();
            }
        }else{
            SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  mSwingMotionPreViewDialog  ");
            if(mSwingMotionPreViewDialog.isShowing()) {
                resetSwingMotionWhenClosingPopup();
                mSwingMotionPreViewDialog.dismiss();
                clearResultDataInstance();
                clearRenderResultDataInstance();
            }else if (mBtHelperDialog.isShowing()) {
                mBtHelperDialog.dismiss();
            }else {
                if (mActivity != null) {
                    ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
                }
            }
        }
        return true;
    }

    // Loads the swing list in the background, then resolves the current swing's
    // position, like state and best swing id.
    private void startPrevNextDataSearchThread() {
        // If the previous search is still in its sleep, the interrupt makes sleep throw, and its
        // catch logs it; its finally block still runs.
        if (mPrevNextDataSearchThread != null) {
            mPrevNextDataSearchThread.interrupt();
        }
        mPrevNextDataSearchThread = new Thread() {
            @Override
            public void run() {
                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread");
                try {
                    SwingTalkLog.d(
                            TAG,
                            "SwingAnalysis mPrevNextDataSearchThread mIsBlank: " + IsBlank
                                    + " filename: " + mFileName + " fileurl: " + mFileUrl);

                    SwingTalkLog.d(TAG,
                            "SwingAnalysis mPrevNextDataSearchThread mIsBlank = false mFileClubType: "
                                    + mFileClubType + " mFileDateDbType: " + mFileDateDbType);
                    // Short wait before querying.
                    Thread.sleep(500);

                    if (mSwingAnalysisHistoryDataList != null) {
                        mSwingAnalysisHistoryDataList.clear();
                        mSwingAnalysisHistoryDataList = null;
                    }

                    mSwingAnalysisHistoryDataList = getDataInfoInSwingView(mFileClubType,
                            mFileDateDbType);

                    SwingTalkLog.d(TAG,
                            "SwingAnalysis mPrevNextDataSearchThread size: "
                                    + mSwingAnalysisHistoryDataList.size());

                } catch (Exception e) {
                    SwingTalkLog.e(e, TAG,
                            "SwingAnalysis mPrevNextDataSearchThread Dead: " + e.toString());
                } finally {
                    SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread Finish");

                    if (mGetCurrentDataInfoInSwingViewCursor != null) {
                        mGetCurrentDataInfoInSwingViewCursor.close();
                        mGetCurrentDataInfoInSwingViewCursor = null;
                    }

                    if (mPrevNextDataSearchThread != null) {
                        mPrevNextDataSearchThread.interrupt();
                        mPrevNextDataSearchThread = null;
                    }

                    // Runs in finally, so the current row is resolved even if the list query
                    // failed.
                    mCurrentSwingData = DatabaseUtil.getInstance(mActivity)
                            .getSwingAnalysisHistoryDbUsingFileUrl(mFileUrl + "^_" + mFileName);

                    if (mCurrentSwingData != null) {
                        mFileShotId = mCurrentSwingData.getmSwingId();
                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread mFileShotId "
                                        + mFileShotId);
                        if (mSwingAnalysisHistoryDataList != null
                                && mSwingAnalysisHistoryDataList.size() > 0) {
                            SwingTalkLog
                                    .d(TAG,
                                            "SwingAnalysis mPrevNextDataSearchThread mFileCount: "
                                                    + mFileCount);
                            // Analysis mode uses mFileCount plus one as the position. Other modes
                            // search the list for the shot id, counting from 1: ids [a, b, c] with
                            // shot b give 2. An id that is not found leaves the counter at size
                            // plus one, which matches no branch of setPrevNextSwingData for lists
                            // longer than one row.
                            if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
                                int _swingCurrentCount = Integer.parseInt(mFileCount) + 1;
                                SwingTalkLog.d(
                                        TAG,
                                        "SwingAnalysis mPrevNextDataSearchThread _swingCurrentCount: "
                                                + _swingCurrentCount);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList,
                                        Integer.toString(_swingCurrentCount));
                            } else {
                                SwingTalkLog.d(
                                        TAG,
                                        "SwingAnalysis mPrevNextDataSearchThread shotid: "
                                                + mSwingAnalysisHistoryDataList.get(0)
                                                        .getmSwingId());

                                int _currnetFileCountInList = 1;
                                while (_currnetFileCountInList <= mSwingAnalysisHistoryDataList
                                        .size()) {
                                    if (mFileShotId.equals(mSwingAnalysisHistoryDataList.get(
                                            _currnetFileCountInList - 1).getmSwingId())) {
                                        break;
                                    } else {
                                        _currnetFileCountInList++;
                                    }
                                }
                                SwingTalkLog.d(
                                        TAG,
                                        "SwingAnalysis mPrevNextDataSearchThread _currnetFileCountInList: "
                                                + _currnetFileCountInList);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList,
                                        Integer.toString(_currnetFileCountInList));
                            }
                        }

                        // The like button is made pressable, then its state is set from the row's
                        // "Y".
                        mMsgHandler.sendEmptyMessage(SET_LIKE_PRESS_TRUE);

                        String _isLikeString = mCurrentSwingData.getmLikeSwing();
                        mFileShotTime = mCurrentSwingData.getmSwingDate();

                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread _isLikeString "
                                        + _isLikeString);

                        if (_isLikeString.equals("Y")) {
                            mMsgHandler.sendEmptyMessage(LIKESWING_TURE_TRUE);
                        } else {
                            mMsgHandler.sendEmptyMessage(LIKESWING_TURE_FALSE);
                        }

                        DatabaseUtil.getInstance(mActivity).setOnDatabaseSwingAnalUtilListeners(
                                DBUtilListen);

                        String _bestSwingId = DatabaseUtil.getInstance(mActivity)
                                .getSwingIdBestSwingHistoryDb(mSelectClub);

                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread mSelectClub "
                                        + mSelectClub);
                        SwingTalkLog.d(TAG,
                                "SwingAnalysisFrag mPrevNextDataSearchThread _bestSwingId "
                                        + _bestSwingId);
                    } else {
                        mMsgHandler.sendEmptyMessage(LIKESWING_TURE_FALSE);
                    }

                }
            }
        };
        mPrevNextDataSearchThread.start();
    }

	/**
	 * Same search as startPrevNextDataSearchThread, written with a for loop, plus a restart of
	 * putter ticks that onStop stopped.
	 */
	private void setPrevNextDataSearchThread(final boolean isnext){
        if (mPrevNextDataSearchThread != null) mPrevNextDataSearchThread.interrupt();
        mPrevNextDataSearchThread = new Thread(){
            @Override
            public void run() {
                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread");
                try{
                    SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread mIsBlank: "+IsBlank+
                            " filename: "+mFileName + " fileurl: "+mFileUrl);

                    SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread mIsBlank = false mFileClubType: "+
                            mFileClubType + " mFileDateDbType: "+mFileDateDbType);

					Thread.sleep(500);

                    if (mSwingAnalysisHistoryDataList != null){ mSwingAnalysisHistoryDataList.clear(); mSwingAnalysisHistoryDataList = null; }
					mSwingAnalysisHistoryDataList = getDataInfoInSwingView(mFileClubType, mFileDateDbType);

                }catch(Exception e){
                    SwingTalkLog.e(e, TAG, "SwingAnalysis mPrevNextDataSearchThread Dead: "+e.toString());
				}finally {
					SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread Finish");

                    if (mGetCurrentDataInfoInSwingViewCursor != null){
                        mGetCurrentDataInfoInSwingViewCursor.close();
                        mGetCurrentDataInfoInSwingViewCursor = null;
                    }
                    if (mPrevNextDataSearchThread != null) { mPrevNextDataSearchThread.interrupt(); mPrevNextDataSearchThread = null; }

                    mCurrentSwingData = DatabaseUtil.getInstance(mActivity).getSwingAnalysisHistoryDbUsingFileUrl(mFileUrl + "^_" + mFileName);
                    if(mCurrentSwingData != null){
                        mFileShotId = mCurrentSwingData.getmSwingId();
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread mFileShotId " + mFileShotId);
                        if (mSwingAnalysisHistoryDataList != null && mSwingAnalysisHistoryDataList.size() > 0){
                            SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread mFileCount: "+mFileCount);
                            if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
                                int _swingCurrentCount = Integer.parseInt(mFileCount) + 1;
                                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread _swingCurrentCount: " + _swingCurrentCount);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList, Integer.toString(_swingCurrentCount));
                            }else {
                                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread shotid: " + mSwingAnalysisHistoryDataList.get(0).getmSwingId());
                                // 1-based position of the current shot in the list
                                int _currnetFileCountInList = 1;
                                for (; _currnetFileCountInList <= mSwingAnalysisHistoryDataList.size(); _currnetFileCountInList++) {
                                    if (mFileShotId.equals(mSwingAnalysisHistoryDataList.get(_currnetFileCountInList - 1).getmSwingId())) break;
                                }
                                SwingTalkLog.d(TAG, "SwingAnalysis mPrevNextDataSearchThread _currnetFileCountInList: " + _currnetFileCountInList);
                                setPrevNextSwingData(mSwingAnalysisHistoryDataList, Integer.toString(_currnetFileCountInList));
                            }
                        }
                        mMsgHandler.sendEmptyMessage(SET_LIKE_PRESS_TRUE);
                        String _isLikeString = mCurrentSwingData.getmLikeSwing();
                        mFileShotTime = mCurrentSwingData.getmSwingDate();
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread _isLikeString " + _isLikeString);
                        if(_isLikeString.equals("Y")){

                            mMsgHandler.sendEmptyMessage(LIKESWING_TURE_TRUE);
                        }else{

                            mMsgHandler.sendEmptyMessage(LIKESWING_TURE_FALSE);
                        }

                        DatabaseUtil.getInstance(mActivity).setOnDatabaseSwingAnalUtilListeners(DBUtilListen);
                        String _bestswingid = DatabaseUtil.getInstance(mActivity).getSwingIdBestSwingHistoryDb(mSelectClub);
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread mSelectClub " + mSelectClub);
                        SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevNextDataSearchThread _bestSwingId " + _bestswingid);

                    }else{
                        mMsgHandler.sendEmptyMessage(LIKESWING_TURE_FALSE);
                    }
                    if(20 == mSelectClub){
                        SwingTalkLog.d(TAG,"SwingAnalysis onResume mMetronomeRunning:: "+mMetronomeRunning+" mExistedMetronomeRunning:: "+mExistedMetronomeRunning);
                        SwingTalkLog.d(TAG, "SwingAnalysis onResume isOnStop:: " + isOnStop);
                        if(mExistedMetronomeRunning && (mMetronomeTickPlayer != null) && isOnStop){
                            changeMetronomeState();
                        }
                    }
                }
            }
        };
        mPrevNextDataSearchThread.start();
    }


    /**
     * Returns rows for the current club and date, ascending by swingdate. A negative club or a
     * null date returns null. The all-dates flag "true" removes the date filter, a favorites list
     * adds like "Y", and an "All" filter drops the club. Dates match with LIKE "<date> %", the day
     * followed by a space. An empty result returns null, and the cursor stays in the field for the
     * caller to close.
     */
    private ArrayList<SwingAnalysisHistoryData> getDataInfoInSwingView(int fileClubType, String fileDate) {
        SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView ");
        String _clubType = null;
        ArrayList<SwingAnalysisHistoryData> localItemList = null;
        // Non-short-circuit OR; both operands are plain comparisons.
        boolean fileCheck = (fileClubType < 0) | (fileDate == null);

        if (fileCheck) {
            return null;
        }
        if (mActivity != null) {
            // The club name comes from indexing club_list_save with the file's club type.
            String[] clubList =  mActivity.getResources().getStringArray(R.array.club_list_save);;
            _clubType = clubList[fileClubType];
            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView fileClubType " + fileClubType);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView _clubType " + _clubType);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView fileDate " + fileDate);

            ContentResolver _resolver = mActivity.getContentResolver();
            String favoriteResult = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT);

            if (!TextUtils.isEmpty(mIsAll) && mIsAll.equals("true")){
                fileDate = null;
            }

            // 좋아요 결과 선택 했을 때
            if (favoriteResult.equals("true")) {
                // 좋아요 결과 선택 했을 때 ALL
                if (mFileSortClubType.equals("All")) {
                    if (TextUtils.isEmpty(fileDate)) {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swinglikeswing = ? ", new String[]{"Y"}, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingdate LIKE ? AND  swinglikeswing = ? ", new String[]{fileDate + " %", "Y"}, "swingdate asc");
                    }
                }
                // 좋아요 결과 선택 했을 때 특정 클럽
                else {
                    if (TextUtils.isEmpty(fileDate)) {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingclub = ? AND swinglikeswing = ? ", new String[]{_clubType, "Y"}, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingclub = ? AND swingdate LIKE ? AND swinglikeswing = ? ", new String[]{_clubType, fileDate + " %", "Y"}, "swingdate asc");
                    }
                }
            }
            // 좋아요 결과 선택 하지 않았을 때
            else {
                // 좋아요 결과 선택 하지 않았을 때 ALL
                if (mFileSortClubType.equals("All")) {
                    if (TextUtils.isEmpty(fileDate)) {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null, null, null, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null, "swingdate LIKE ? ", new String[]{fileDate + " %"}, "swingdate asc");
                    }
                }
                // 좋아요 결과 선택 하지 않았을 때 특정 클럽
                else {
                    if (TextUtils.isEmpty(fileDate)) {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null,
                                "swingclub LIKE ? ", new String[]{_clubType}, "swingdate asc");
                    } else {
                        mGetCurrentDataInfoInSwingViewCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI, null, "swingclub = ? AND swingdate LIKE ?", new String[]{_clubType, fileDate + " %"}, "swingdate asc");
                    }
                }

            }

            SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView dbSearch Count: " + mGetCurrentDataInfoInSwingViewCursor.getCount());

            if (mGetCurrentDataInfoInSwingViewCursor != null){
                if (mGetCurrentDataInfoInSwingViewCursor.getCount() > 0){
                    localItemList = new ArrayList<SwingAnalysisHistoryData>();
                    mGetCurrentDataInfoInSwingViewCursor.moveToFirst();
                    SwingAnalysisHistoryData swingAnalData;
                    do {
                        swingAnalData = new SwingAnalysisHistoryData(mGetCurrentDataInfoInSwingViewCursor);
                        localItemList.add(swingAnalData);
                    } while (mGetCurrentDataInfoInSwingViewCursor.moveToNext());

                    SwingTalkLog.d(TAG , "SwingAnalysisFrag getDataInfoInSwingView dbSearch END");

                    return localItemList;
                }
            }
        }

        return null;
    }

    /**
     * The position is the count minus one for lists longer than one row, 0 for one row, and -1
     * without a list or count. Example: 5 rows and count "3" give position 2, prev index 1 and
     * next index 3; count "5" takes the last branch with prev index 3. Button visibility is posted
     * with a 100 ms delay so it changes on the handler thread.
     */
    private void setPrevNextSwingData(ArrayList<SwingAnalysisHistoryData> fileList, String fileCount) {
        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData");
        int _position = -1;
        int _fileSize = fileList != null ? fileList.size() : 0;
        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData fileCount " + fileCount);

        if ((fileCount != null) & (fileList != null)) {
            if (1 < _fileSize) {
                _position = Integer.parseInt(fileCount) - 1;
            }else if (1 == _fileSize) {
                _position = 0;
            }
        }

        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position " + _position);
        SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _fileSize " + _fileSize);

        // Top of the list: no previous row, and a next row only when there is more than one row.
        if (_position == 0) { // 가장 위에 있을때
            mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_PREV_UNEXIST, 100);
            if (mNextSwingDataInstance != null) {
                mNextSwingDataInstance = null;
            }
            if (_fileSize > 1) {
                mNextSwingDataInstance = fileList.get(_position + 1);
            }

            if (mNextSwingDataInstance == null){
                mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_NEXT_UNEXIST, 100);
            } else {
                SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position FIRST  next: " + mNextSwingDataInstance.getmSwingId());
                mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_NEXT_EXIST, 100);
            }
        } else if (_fileSize - 1 == _position) { // 가장 밑에 있을때
            // Bottom of the list: a previous row exists, a next row does not.
            mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_PREV_EXIST, 100);
            mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_NEXT_UNEXIST, 100);
            if (mPrevSwingDataInstance != null) {
                mPrevSwingDataInstance = null;
            }
            mPrevSwingDataInstance = fileList.get(_position - 1);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position LAST prev: " + mPrevSwingDataInstance.getmSwingId());

            if (mPrevSwingDataInstance == null){
                mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_PREV_UNEXIST, 100);
            } else {
                mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_PREV_EXIST, 100);
            }
        } else if ((_position < _fileSize) & (-1 < _position)) { // 중간에 있을때
            mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_PREV_EXIST, 100);
            mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_NEXT_EXIST, 100);
            if (mPrevSwingDataInstance != null) {
                mPrevSwingDataInstance = null;
            }
            if (mNextSwingDataInstance != null) {
                mNextSwingDataInstance = null;
            }
            mPrevSwingDataInstance = fileList.get(_position - 1);
            mNextSwingDataInstance = fileList.get(_position + 1);
            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position MID prev: " + mPrevSwingDataInstance.getmSwingId());
            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position MID next: " + mNextSwingDataInstance.getmSwingId());
        } else if (-1 == _position){ // 위치 정보를 받지 못했을때
            mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_PREV_UNEXIST, 100);
            mMsgHandler.sendEmptyMessageDelayed(SWINGDATA_NEXT_UNEXIST, 100);
            mPrevSwingDataInstance = null;
            mNextSwingDataInstance = null;

            SwingTalkLog.d(TAG , "SwingAnalysisFrag setPrevNextSwingData _position FAIL");
        }
    }

    private void resetSwingSurfaceViewRenderer(){
        if (mSwingSurfaceView != null) {
            if (mSwingSurfaceView.mRenderer != null) {
                mSwingSurfaceView.mRenderer.reset();
            }
        }
    }

    /**
     * Pauses the 3D motion, then loads the previous row. A path containing "/swinganalysis/" is
     * local and is checked on disk. Any other path is fetched from the server, and the download
     * callback calls this method again. A missing local file first fetches the DB row again. An
     * existing file is split on "^_" and opened as a new screen marked prev/next, carrying the
     * position label.
     */
    private void showPrevSwingData(){
        SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData");
        boolean isExistFile = false;
        String rowFileUrl, _fileUrl, _fileName, _fileDate, _fileDbDate, _fileCount, _fileSwingDate, _fileSwingId, _fileShotId, _fileClubTypeString;
        int _fileClubType;
        String[] _fileInfos, _fileDbDates;

        pause3dSwingMotion();

        if (mPrevSwingDataInstance == null) {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData mPrevSwingDataInstance NON");
        } else {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData mPrevSwingDataInstance EXIST");
            if (mActivity != null) {
                ((BaseActivity)mActivity).showProgressDialog();
            }

            rowFileUrl = mPrevSwingDataInstance.getmRowFile();
            _fileSwingId = mPrevSwingDataInstance.getmSwingId();
            _fileClubTypeString = mPrevSwingDataInstance.getmClub();
            _fileSwingDate = mPrevSwingDataInstance.getmSwingDate();

            _fileClubType = ClubTypeUtil.getInstance(mActivity).switchSaveClubTypeDBStringToInt(_fileClubTypeString);
            _fileShotId = mPrevSwingDataInstance.getmSwingId();

            if (rowFileUrl != null && !rowFileUrl.equals("null")) {
                if (rowFileUrl.contains("/swinganalysis/")) {
                    File file = new File(rowFileUrl);
                    isExistFile = file.exists();
                } else {
                    SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist - Go ServerDown ");
                    requestGettingSwingAnalysisData(rowFileUrl, _fileSwingId, _fileSwingDate);
                    return;
                }
            } else {
                return;
            }

            if (isExistFile) {
                _fileInfos = rowFileUrl.split("\\^_");
                _fileUrl = _fileInfos[0];
                _fileName = _fileInfos[1];

                // Date part before the first space of the stored swing date.
                _fileDbDates = mPrevSwingDataInstance.getmSwingDate().split("\\ ");
                _fileDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(_fileDbDates[0]);

                _fileDbDate = _fileDbDates[0];
                _fileCount = mPrevSwingDataInstance.getmTodayCount();

                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileUrl  " + _fileUrl);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileName " + _fileName);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileDbDate " + _fileDbDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileDate " + _fileDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileClubType " + _fileClubType);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileCount " + _fileCount);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileSwingDate " + _fileSwingDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showPrevSwingData Item fileShotId " + _fileShotId);
                if ((_fileName != null) & (_fileUrl != null)) {
                    SwingMotionFileObject motionObject = new SwingMotionFileObject<>(_fileUrl, _fileName);
                    motionObject.setClubType(_fileClubType);
                    motionObject.setDate(_fileDbDate);
                    motionObject.setCount(_fileCount);
                    motionObject.setSortType(mFileSortClubType);
                    motionObject.setNextprevType(true);
                    motionObject.setShotId(_fileShotId);
                    motionObject.setPostion(mFileCount);
                    motionObject.setIsAll(mIsAll);
                    if (mActivity != null) {
                        resetSwingSurfaceViewRenderer();
                        if(20 == mSelectClub &&
                           null != mPutterView){
                            mPutterView.clearExistData(true,true);
                            mPutterView.setIsPlayEnd(true);
                            mPutterView.setIsPutterPlay(false);
                        }

                        ((BaseActivity)mActivity).showSwingFragmentWithSwingDataAtStatistics(motionObject, null, _fileClubType);
                    }
                }
            } else {
                SwingTalkLog.d(TAG , "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist ");
                requestGettingSwingAnalysisDbData(rowFileUrl, _fileSwingId, _fileSwingDate);
            }
        }
    }

    /**
     * Mirror of showPrevSwingData for the next row.
     */
    private void showNextSwingData() {
        SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData");
        boolean isExistFile = false;
        String rowFileUrl, _fileUrl, _fileName, _fileDate, _fileDbDate, _fileCount, _fileSwingDate, _fileShotId, _fileSwingId, _fileClubTypeString;
        int _fileClubType;
        String[] _fileInfos, _fileDbDates;

        pause3dSwingMotion();

        if (mNextSwingDataInstance == null) {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData mNextSwingDataInstance NON");
        } else {
            SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData mNextSwingDataInstance EXIST");
            if (mActivity != null) {
                ((BaseActivity)mActivity).showProgressDialog();
            }

            rowFileUrl = mNextSwingDataInstance.getmRowFile();
            _fileSwingId = mNextSwingDataInstance.getmSwingId();
            _fileClubTypeString = mNextSwingDataInstance.getmClub();
            _fileSwingDate = mNextSwingDataInstance.getmSwingDate();
            _fileShotId = mNextSwingDataInstance.getmSwingId();
            _fileClubType = ClubTypeUtil.getInstance(mActivity).switchSaveClubTypeDBStringToInt(_fileClubTypeString);

            if (rowFileUrl != null && !rowFileUrl.equals("null")) {
                if (rowFileUrl.contains("/swinganalysis/")) {
                    File file = new File(rowFileUrl);
                    isExistFile = file.exists();
                } else {
                    SwingTalkLog.d(TAG, "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist - Go ServerDown ");
                    requestGettingSwingAnalysisData(rowFileUrl, _fileSwingId, _fileSwingDate);
                    return;
                }
            } else {
                return;
            }

            if (isExistFile) {
                _fileInfos = rowFileUrl.split("\\^_");
                _fileUrl = _fileInfos[0];
                _fileName = _fileInfos[1];

                _fileDbDates = mNextSwingDataInstance.getmSwingDate().split("\\ ");
                _fileDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(_fileDbDates[0]);

                _fileDbDate = _fileDbDates[0];
                _fileCount = mNextSwingDataInstance.getmTodayCount();

                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item_fileUrl  " + _fileUrl);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item_fileName " + _fileName);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileDbDate " + _fileDbDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileDate " + _fileDate);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileClubType " + _fileClubType);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item _fileCount " + _fileCount);
                SwingTalkLog.d(TAG , "SwingAnalysisFrag showNextSwingData Item fileShotId " + _fileShotId);

                if ((_fileName != null) & (_fileUrl != null)) {
                    SwingMotionFileObject motionObject = new SwingMotionFileObject<>(_fileUrl, _fileName);
                    motionObject.setClubType(_fileClubType);
                    motionObject.setDate(_fileDbDate);
                    motionObject.setCount(_fileCount);
                    motionObject.setSortType(mFileSortClubType);
                    motionObject.setNextprevType(true);
                    motionObject.setShotId(_fileShotId);
                    motionObject.setPostion(mFileCount);
                    motionObject.setIsAll(mIsAll);
                    if (mActivity != null) {
                        resetSwingSurfaceViewRenderer();
                        if(20 == mSelectClub &&
                                null != mPutterView){
                            mPutterView.clearExistData(true,true);
                            mPutterView.setIsPlayEnd(true);
                            mPutterView.setIsPutterPlay(false);
                        }

                        ((BaseActivity)mActivity).showSwingFragmentWithSwingDataAtStatistics(motionObject, null, _fileClubType);
                    }
                }
            } else {
                SwingTalkLog.d(TAG , "SwingAnalysisFrag mPrevSwingDataInstance  File is Not Exist ");
                requestGettingSwingAnalysisDbData(rowFileUrl, _fileSwingId, _fileSwingDate);
            }
        }
    }

    /**
     * Requests the DB row only when a network exists. The results arrive through
     * SwingTalkDataSyncUtilInSwingMotionListene.
     */
    private void requestGettingSwingAnalysisDbData(String url, String shotId, String date) {
        if(NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE) {
            SwingTalkLog.d(TAG, "SwingAnalysisFrag requestGettingSwingAnalysisDbData ");
            SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisDbData(url, shotId, date);
        }else if(mActivity != null) {
            ((BaseActivity)mActivity).showDisconnectedNetworkDialog();
        }
    }

    /**
     * Same network check for the file download.
     */
    private void requestGettingSwingAnalysisData(String url, String shotId, String date) {
        if(NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE) {
            SwingTalkLog.d(TAG, "SwingAnalysisFrag requestGettingSwingAnalysisData ");
            SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisDataSwing(url, shotId, date);
        }else if(mActivity != null) {
            ((BaseActivity)mActivity).showDisconnectedNetworkDialog();
        }
    }
	
	/**
	 * Copies shaft-end points into swingPos and sensor points into gripPos. The loop stops at size
	 * minus one, so 300 entries give 299 points. Phases are synced and the renderer is reset after
	 * each copy. Compare data goes to the compare lists, or those are cleared when there is none.
	 */
	private void TransferSwingDataToRenderer(){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag TransferSwingDataToRenderer");
		
		if(mSwingDataResult != null && mSwingSurfaceView != null){
			
			SwingTalkLog.i(TAG , "SwingAnalysisFrag TransferSwingDataToRenderer mSwingDataResult is Not NULL");

			ArrayList<SwingResultJson.dataInfo> swingData = mSwingDataResult.getData();
			
			SwingTalkLog.d(TAG , "swing data size: " + swingData.size());
			
			// New lists replace the old ones, so no point of the earlier swing remains.
			mSwingSurfaceView.mRenderer.swingPos = new ArrayList<Vector3D>();
			mSwingSurfaceView.mRenderer.gripPos = new ArrayList<Vector3D>();
			
			mSwingSurfaceView.mRenderer.swingResult = mSwingDataResult;
			
			for(int i = 0; i < swingData.size()-1; i++){
				SwingResultJson.XYZINFO xyz = swingData.get(i).getShaftend();
				Vector3D swing_pos = new Vector3D((float)xyz.getX(), (float)xyz.getY(), (float)xyz.getZ());
				mSwingSurfaceView.mRenderer.swingPos.add(swing_pos);
						
				SwingResultJson.XYZINFO grip_xyz = swingData.get(i).getSensor_pos();
				Vector3D grip_pos = new Vector3D((float)grip_xyz.getX(), (float)grip_xyz.getY(), (float)grip_xyz.getZ());
				mSwingSurfaceView.mRenderer.gripPos.add(grip_pos);
			}
			
			if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
				mSwingSurfaceView.mRenderer.syncPhaseToFrame();
				mSwingSurfaceView.mRenderer.reset();
			}
		} else {
			SwingTalkLog.d(TAG , "swing data size: NULL");
		}
		
		
		if(mSwingCompareDataResult != null && mSwingSurfaceView != null){
			
			SwingTalkLog.i(TAG , "SwingAnalysisFrag TransferSwingDataToRenderer mSwingCompareDataResult is Not NULL");
			
			ArrayList<SwingResultJson.dataInfo> swingCompareData = mSwingCompareDataResult.getData();
			
			SwingTalkLog.d("swing compare data size: " , ""+ swingCompareData.size());
			
			// Both compare lists are replaced, so no points of an earlier compare swing are kept.
			mSwingSurfaceView.mRenderer.compare_swingPos = new ArrayList<Vector3D>();
			mSwingSurfaceView.mRenderer.compare_gripPos = new ArrayList<Vector3D>();
			
			mSwingSurfaceView.mRenderer.compare_swingResult = mSwingCompareDataResult;
			
			for(int i = 0; i < swingCompareData.size()-1; i++){
				
				SwingResultJson.XYZINFO xyz = swingCompareData.get(i).getShaftend();
				Vector3D swing_pos = new Vector3D((float)xyz.getX(), (float)xyz.getY(), (float)xyz.getZ());
				mSwingSurfaceView.mRenderer.compare_swingPos.add(swing_pos);
				
				SwingResultJson.XYZINFO grip_xyz = swingCompareData.get(i).getSensor_pos();
				Vector3D grip_pos = new Vector3D((float)grip_xyz.getX(), (float)grip_xyz.getY(), (float)grip_xyz.getZ());
				mSwingSurfaceView.mRenderer.compare_gripPos.add(grip_pos);
				
			}
			
			if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
				mSwingSurfaceView.mRenderer.syncComparePhaseToFrame();
				mSwingSurfaceView.mRenderer.reset();
			}
		} else {
			
			SwingTalkLog.d(TAG , "swing compare data size: NULL");
			
			if(mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null){
				// clear compare swing data 
				mSwingSurfaceView.mRenderer.compare_swingPos = new ArrayList<Vector3D>();
				mSwingSurfaceView.mRenderer.compare_swingResult = null;
			}
		}
		
	}
	
	private void start3dSwingMotion(){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag start3dSwingMotion");
		
		if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
			mSwingSurfaceView.mRenderer.startAnimation();
		}
		
	}
	
	private void pause3dSwingMotion(){
		SwingTalkLog.d(TAG , "SwingAnalysisFrag pause3dSwingMotion");
		if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
			mSwingSurfaceView.mRenderer.pauseAnimation();
		}
	}
	
	/**
	 * Drops both parsed results. clearRenderResultDataInstance drops the renderer's copies but
	 * keeps its point lists.
	 */
	private void clearResultDataInstance(){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag clearResultDataInstance");
		
		if(mSwingDataResult != null){
			mSwingDataResult = null;
		}
		
		if(mSwingCompareDataResult != null){
			mSwingCompareDataResult = null;
		}
		
	}
	
	private void clearRenderResultDataInstance(){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag clearRenderResultDataInstance");
		
		if(mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null){
			if(mSwingSurfaceView.mRenderer.swingResult != null){
				mSwingSurfaceView.mRenderer.swingResult = null;
			}
			
			if(mSwingSurfaceView.mRenderer.compare_swingResult != null){
				mSwingSurfaceView.mRenderer.compare_swingResult = null;
			}
		}
		
	}
	
	/**
	 * Play toggle. Putter: playing pauses. When stopped and called from the play button, it
	 * resumes at the current point, or restarts when at 0 or at the end; called without the
	 * button, it clears and restarts. 3D: playing pauses; otherwise the guide flag is re-read, the
	 * comparison is dropped when the guide is off, and playback starts. Without a renderer, the
	 * start is retried through OPEN_SWING_MYSTATISTICS_PREVNEXT after 3000 ms.
	 */
	private void startSwingMotion( boolean isClickPlayBtn ){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion isClickPlayBtn " + isClickPlayBtn);
		
		if( 20 == mSelectClub ){
			SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER");
		
			if( mPutterView != null ){
				
				// checking current position of putter
				int _putterAddressPos = mPutterView.getAddressPosition();
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER _putterAddressPos:: " + _putterAddressPos);
				
				// checking putter start/stop
				boolean isPutterPlay = mPutterView.getIsPlay();
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER isPutterPlay:: " + isPutterPlay);
				
				if( isPutterPlay ){
					
					mPutterView.pauseDraw();
					
					mBtnSeekPlay.setBackgroundDrawable( mActivity.getResources().getDrawable( R.drawable.btn_swing_play ) );
					
				} else {
				
					// putter draw start (play mode)
					
					int putterCurrentPos = mPutterView.getStartPointPosition();
						
					boolean putterEndFlag = mPutterView.getEndFlag();
					
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER putterCurrentPos:: " + putterCurrentPos);
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER putterEndFlay:: " + putterEndFlag);
					
					if( isClickPlayBtn ){
						
						if( putterCurrentPos == 0 || putterEndFlag ){
							
							getClearNextPrevImageVisible();
							mPutterView.startInitStatisticsData( mSwingDataResult );
							
						} else {
							
							mPutterView.setIsPutterPlay( true );
							
							mPutterView.setIsPlayEnd( false );
							
							mPutterView.playDraw( putterCurrentPos );
							
						}
						
						
					} else {
						
						getClearNextPrevImageVisible();	
						
						mPutterView.clearExistData( true, false );
						
						mPutterView.startInitStatisticsData( mSwingDataResult );
						
					}
					
				} // putter stop or play setting
				
			}
			
			if(mActivity != null){
				((BaseActivity) mActivity).dismissProgressDialog();
			}
			
		} else {
			if( mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null ){
				
				/* If the 3D SwingMotion modely is start already, pause it.
				* Request to pause 3D swing modely after at the moment to check the flag
				* (Flag is to check pause/start mode.)
				*/
				if( mSwingSurfaceView.mRenderer.bPlay ) {
					pause3dSwingMotion();
				} else {
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion 3D");
					
					setGuideSwingShowFlag();
					
					// If you find out guide swing and club is not putter -> guide swing result data clear
					if( !isGuideShow && 20 != mSelectClub && mSwingCompareDataResult != null){
						mSwingCompareDataResult = null;
					}
					
					start3dSwingMotion();
				}
				
				// request is end 3D modely progressbar
				if(mActivity != null){
					((BaseActivity) mActivity).dismissProgressDialog();
				}
				
			} else {
				
				// surface view is not ready yet, retry to start 3D animation after 3s
				mMsgHandler.sendEmptyMessageDelayed(OPEN_SWING_MYSTATISTICS_PREVNEXT, 3000);
			}
		}
		
	}
	
		
	/**
	 * Needs a result. For non-putter clubs the data is pushed to the renderer, and only statistics
	 * and compare modes start playback. The putter starts playback in any mode.
	 */
	private void startSwingMotionAtStatictsOrCompare(){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare");
		
		// after calculating end, data tranfer to renderer and draw start the 3D modely at fragment statict or compare flow
		if(mSwingDataResult != null){
			
			SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare mSelectClub: " + mSelectClub);
			
			if(20 != mSelectClub){
				TransferSwingDataToRenderer();
				
				if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()) 
					|| mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())){
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare startSwingMotion");
					if(mActivity != null){
						SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare dismissProgressDialog");
						((BaseActivity) mActivity).dismissProgressDialog();	
					}
					startSwingMotion(false);
				}
			} else {
				startSwingMotion(false);
			}
		}
	}
	
	/**
	 * Clears the putter, rebuilds the seek bar from the result and club, links the putter view for
	 * club 20 and hands over the play button. Playback itself is not started.
	 */
	private void settingPlaySeekBarDataAndPlay(){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag settingPlaySeekBarDataAndPlay");
		
		// putter view clear when child layout is putter view
		if(mPutterView != null){
			mPutterView.clearExistData(true, false);
		}
		
		// setting data to play seekbar
		mPlaySeekBar.clear();
		mPlaySeekBar.initData(mSwingDataResult, mSelectClub);
		
		if(20 == mSelectClub){
			mPlaySeekBar.setPutterViewInstance(mPutterView);
		}
		
		mPlaySeekBar.getSwingPlayBtnView(mBtnSeekPlay);
		
		mPlaySeekBar.invalidate();
		
	}
	
	/**
	 * A selected icon means connected. On disconnect with the popup allowed in live modes, the
	 * helper dialog opens unless it is already showing.
	 */
	private void setBluetoothImgVisible(boolean isVisible, boolean isSensorPopUp){
		
		if(isVisible){
			if(mImgBluetooth != null){
				mImgBluetooth.setSelected(true);
			}		
		} else {
			SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible AA");
			
			if(mImgBluetooth != null){
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible BB");
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible BBBB : " + mImgBluetooth.isSelected());
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible CC");
				
				mImgBluetooth.setSelected(false);
				
				if(isSensorPopUp){
					
					SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible DD");
					
					if( ( mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) 
								|| mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) ) 
																									&& !mImgBluetooth.isSelected() && !mBtHelperDialog.isShowing() ) {
						mBtHelperDialog.show();
					}
				}
			}
		}
		
	}
	
	/**
	 * Hiding applies only while the layout is shown, since isShown requires every ancestor to be
	 * visible.
	 */
	private void setPrevImageVisible(boolean isVisible){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setPrevImageVisible isVisible " + isVisible);
		
		if(isVisible){
			if(mPrevDataLayout != null){
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setPrevImageVisible VISIBLE TRUE ");
				mPrevDataLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if(mPrevDataLayout != null && mPrevDataLayout.isShown()){
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setPrevImageVisible INVISIBLE FALSE ");
				mPrevDataLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
		
	/**
	 * Flips the speech preference text. Switching on first initialises the TTS engine through
	 * BaseActivity, and the indicators are refreshed either way.
	 */
	private void changeTTSProperty(boolean isTempo){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag changeTTSProperty isTempo " +isTempo);
		
		if(isTempo){
			// checking shared preference (tempo)
			if(SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO).equals("true")){
				SharedPreferencesUtil.set(Cmd.USER_TTS_TEMPO, "false");
				setTTSLayoutSelected();
			} else {
				// if textToSppech instance is never set, do initialize instance 
				if(mActivity != null){
					((BaseActivity)mActivity).initTTSInstance();	
				}
				
				SharedPreferencesUtil.set(Cmd.USER_TTS_TEMPO, "true");
				setTTSLayoutSelected();
			}
			
		} else { // checking shared preference (club speed / face angle)
			if(SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA).equals("true")){
				SharedPreferencesUtil.set(Cmd.USER_TTS_CSFA, "false");
				setTTSLayoutSelected();
			} else {
				// if textToSppech instance is never set, do initialize instance 
				if(mActivity != null){
					((BaseActivity)mActivity).initTTSInstance();	
				}
				
				SharedPreferencesUtil.set(Cmd.USER_TTS_CSFA, "true");
				setTTSLayoutSelected();
			}
			
		}
		
	}
	
	/**
	 * Colors and selected states follow the two preferences. The popup icons change only after the
	 * popup views have been bound.
	 */
	private void setTTSLayoutSelected(){
		
		String _ttsTempo = SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO);
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setTTSLayoutSelected _ttsTempo " + _ttsTempo);
		
		String _ttsCSFA = SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA);
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setTTSLayoutSelected _ttsCSFA " + _ttsCSFA);
		
		// setting tempo
		if(_ttsTempo.equals("true")){
			mTempoTtsText.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color));
			mTempoTtsImg.setSelected(true);
			if( mTextTempoTitle != null ){
				mImgTempoTts.setSelected(true);
			}
		} else {
			mTempoTtsText.setTextColor(mActivity.getResources().getColor(R.color.white80));
			mTempoTtsImg.setSelected(false);
			if( mTextTempoTitle != null ){
				mImgTempoTts.setSelected(false);
			}
		}
	
		// setting face angle or club speed
		// putter // club speed
		if(_ttsCSFA.equals("true")){
			mCsfaTtsText.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color));
			mCsfaTtsImg.setSelected(true);
			if( mTextCsOrFaTitle != null ){
				mImgCsOrFaTts.setSelected(true);
			}
		} else {
			mCsfaTtsText.setTextColor(mActivity.getResources().getColor(R.color.white80));
			mCsfaTtsImg.setSelected(false);
			if( mTextCsOrFaTitle != null ){
				mImgCsOrFaTts.setSelected(false);
			}
		}
		
	}
	
	// speaks the enabled TTS values; returns false while browsing previous/next files
	private boolean playTTSAtSwing(double tempo, double csfa){
		
		// Speech for a new swing. The speed or face angle goes in the first sentence and the tempo
		// in the second, and the putter adds Open, Close or Square by the sign of the face angle.
		// Example: a speed of 87.6 is spoken as 87, because it is cast to int. Returns false while
		// browsing prev/next, otherwise true even when both options are off.
		SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing ");
		
		boolean _isTTS = false;
		
		if( isFilePrevNext ){
			return false;
		} else {
			
			String _ttsTempo = SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO);
			
			SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing _ttsTempo " + _ttsTempo);
			
			String _ttsCSFA = SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA);
		
			SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing _ttsCSFA " + _ttsCSFA);
			
			
			SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing tempo " + tempo + " csfa " + csfa);
			
			StringBuilder _stringFirstTTS = new StringBuilder();
			StringBuilder _stringSecondTTS = new StringBuilder();
			
			// putter is face angle
			// other is club speed
			
			if(_ttsCSFA.equals("true")){
				if( 20 == mSelectClub ){
					_stringFirstTTS.append(" Face Angle     ");
					_stringFirstTTS.append(csfa);
				} else {
					_stringFirstTTS.append(" Club Speed     ");
					if(csfa < 0){
						_stringFirstTTS.append(" minus   ");
					}
					_stringFirstTTS.append((int)csfa);
				}
				_isTTS = true;
			}
			
			if(_isTTS){
				
				SwingTalkLog.d(TAG , "SwingAnalysisFrag playTTSAtSwing _stringFirstTTS " + _stringFirstTTS + " _isTTS " + _isTTS);
				
				// sending style to TTS sentence
				if(mActivity != null){
					// send _stringFirstTTS sentence to send TTS
					((BaseActivity) mActivity).sendTTSSentence( _stringFirstTTS.toString(), true );
				}
			}
			
			_isTTS = false;
			
			if(_ttsTempo.equals("true")){
				_stringSecondTTS.append(" Tempo     ");
				
				if(tempo < 0){
					_stringSecondTTS.append(" minus   ");
				}
				
				_stringSecondTTS.append(tempo);
				
				if(20 == mSelectClub){
					Double _dataAngle = mSwingDataResult.getImpact_data().getFaceToAddress();
					if(_dataAngle > 0){
						_stringSecondTTS.append(" Open     ");
					} else if (_dataAngle < 0){
						_stringSecondTTS.append(" Close    ");						
					} else {
						_stringSecondTTS.append(" Square     ");
					}
				}
				
				_isTTS = true;
			}
			
			if(_isTTS){
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing _stringSecondTTS " + _stringSecondTTS + " _isTTS " + _isTTS);
				
				// sending style to TTS sentence
				if(mActivity != null){
					// send _stringSecondTTS sentence to send TTS
					((BaseActivity) mActivity).sendTTSSentence( _stringSecondTTS.toString(), false );
				}
				
			}
			
			// Clears the pending flag that restartMetronomeAtPutther waits on.
			isReceivedDataToTts = false;
			
			SwingTalkLog.d(TAG , "SwingAnalysisFrag playTTSAtSwing isReceivedDataToTts " + isReceivedDataToTts);
			
			return true;
			
		}
		
	}
	
	private void setNextImageVisible(boolean isVisible){
		
		if(isVisible){
			if(mNextDataLayout != null){		
				mNextDataLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if(mNextDataLayout != null && mNextDataLayout.isShown()){
				mNextDataLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Hides both buttons without checking their current visibility.
	 */
	private void getClearNextPrevImageVisible(){
		if(mNextDataLayout != null){
			mNextDataLayout.setVisibility(View.INVISIBLE);
		}
		
		if(mPrevDataLayout != null){
			mPrevDataLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	// init UI setting when user change club type
	private void initPutterView(){
		
		// Clears the putter drawing when the club is the putter.
		SwingTalkLog.d(TAG, "SwingAnalysis initPutterView mSelectClub: " + mSelectClub);
		
		if(20 == mSelectClub){
				
			if( mPutterView != null ){
				mPutterView.clearExistData( true, true );
				mPutterView.clearView( true );
			}
			
		}
		
	}
	
	// view invalidate group
	private void setViewInvalidate(View... views){
		
		for(View v : views){
			 v.invalidate();
		}
	
	}
	
	// true when the screen is on and the current fragment is one of the swing fragments
	private boolean checkSwingFragment(){
		
		// True when the screen is on and the stored current fragment is one of the four swing
		// modes.
		Log.d(TAG, "SwingTalkService checkSwingFragment");
		
		boolean _checked = false;
		
		if(mActivity != null){
			
			Activity _serviceContext = mActivity;
			
			PowerManager _powerManager = (PowerManager)_serviceContext.getSystemService(Context.POWER_SERVICE);
			String _currentFragment = SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT);
			
			Log.d(TAG, "SwingTalkService checkSwingFragment _currentFragment " + _currentFragment);
			
			if( _powerManager.isScreenOn()  
					&& _currentFragment != null
					&& !_currentFragment.equals("null") 
						&& (  _currentFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) 
							|| _currentFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()) 
							|| _currentFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) 
							|| _currentFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name()))) {
				_checked = true;
			}
			
		}
		return _checked;
	}
	
	/**
	 * Shows dashes, hides the units and resets the screen; used when no result exists.
	 */
	private void initSwingValAndUiWhenChangeClub(){
		
		mTempoMyData.setText("-");
		mTempoMyDataUnit.setVisibility(View.GONE);
		
		mClubSpeedMyData.setText("-");
		mClubSpeedMyDataUnit.setVisibility(View.GONE);
		
		resetSwingMotionWhenClosingPopup();
		
	}

	private void checkSettingBtConnectImg() {
		boolean _isBtConnect = BluetoothBroadcastReceiver.isConnected;
		SwingTalkLog.d(TAG, "SwingAnalysisFrag checkSettingBtConnectImg setDataChanged BT " + _isBtConnect);
		setBluetoothImgVisible(_isBtConnect, false);
	}

	/**
	 * Handles a new swing. Counts and arguments are reloaded, the surface is attached if needed
	 * and the data loads inline. Debug builds show every result; otherwise only results with
	 * getShotException() of 1 or more are shown. Showing fills the popup, bottom bar, seek bar,
	 * speech, title and mode-specific buttons, then checks the battery.
	 */
	private void setSwingMotionUsingChangedSwingData(Bundle _Bundle) {
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataChanged");
		if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
			((BaseActivity) mActivity).setSwingButtonEnable(false);
		}
		
		mMsgHandler.sendEmptyMessage(SET_LIKE_PRESS_TRUE);

		mMsgHandler.sendEmptyMessage(SET_BEST_PRESS_TRUE);

		if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
			initDateCount();

		if (mSwingArgs != null) {
			mSwingArgs = null;
		}
		mSwingArgs = _Bundle;
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataChanged mSwingArgs " + mSwingArgs);
		if (mSwingArgs != null) {
			// Parsed inline here, unlike in onCreate.
			initPreResetData(mSwingArgs);

			if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()))
				startSaveSwingCountThread();
		} else
			mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_CLUB_NUM));

		// Attaches the surface when no renderer exists for a non-putter club.
		if (20 != mSelectClub && (mSwingSurfaceView == null || mSwingSurfaceView.mRenderer == null))
			attachSwingSurfaceView();

		// Inline load, so in live modes mSwingDataResult is set when this returns.
		startInitDataThread();

		if (Config.DEBUG) {
			if (mSwingDataResult != null) {
				SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG TRUE setDataChanged mSwingDataResult.getShotException: "
						+ mSwingDataResult.getShotException());

				initUiForClub();
				setViewingPreSwingDataLayout();

				SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG TRUE setDataChanged mIsBlank " + IsBlank);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG TRUE setDataChanged IsinitSwingDataLayoutUIAfterSwing " + IsinitSwingDataLayoutUIAfterSwing);

				if (!IsinitSwingDataLayoutUIAfterSwing) {
					initSwingDataLayoutUIAfterSwing();

					// The self-test action button is enabled once five group swings exist.
					if (IsSwingTypeGroup) {
						int _groupCount = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT));
						if (_groupCount >= 5) {
							mImgSwingMotion.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_small_box_skyblue));
							mImgSwingMotion.setClickable(true);
							mImgSwingMotionText.setAlpha(255.0f);
						} else {
							mImgSwingMotion.setBackgroundResource(R.drawable.common_button_smr_gray_inactive);
							mImgSwingMotion.setClickable(false);
							mImgSwingMotionText.setAlpha(50.0f);
						}
					}

					// Fills the values; speech then runs on a following handler turn.
					mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
				} else {
					if (IsSwingTypeGroup) {
						int _groupCount = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT));
						if (_groupCount >= 5) {
							mImgSwingMotion.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_small_box_skyblue));
							mImgSwingMotion.setClickable(true);
							mImgSwingMotionText.setAlpha(255.0f);
						} else {
							mImgSwingMotion.setBackgroundResource(R.drawable.common_button_smr_gray_inactive);
							mImgSwingMotion.setClickable(false);
							mImgSwingMotionText.setAlpha(50.0f);
						}
					}

					mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
				}

				mClubSpeedGuideDataUnit.setVisibility(View.VISIBLE);
				mTempoMyDataUnit.setVisibility(View.VISIBLE);
				mClubSpeedMyDataUnit.setVisibility(View.VISIBLE);

				if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
					mPlaySeekBarLayout.setVisibility(View.GONE);
					mImgDetailBtn.setVisibility(View.GONE);
					mCompareButton.setVisibility(View.GONE);
				} else if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
					mCompareButton.setVisibility(View.GONE);
					mPlaySeekBarLayout.setVisibility(View.VISIBLE);
				} else {

					if(20 == mSelectClub) {
						mImgDetailBtn.setVisibility(View.GONE);
						mCompareButton.setVisibility(View.GONE);
					}
					else {
						mImgDetailBtn.setVisibility(View.VISIBLE);
						mCompareButton.setVisibility(View.VISIBLE);
					}

					mPlaySeekBarLayout.setVisibility(View.VISIBLE);
				}

				mMsgHandler.sendEmptyMessageDelayed(SET_PLAY_SEEKBAR_DATA_AND_PLAY, 0);

				mMsgHandler.sendEmptyMessage(SET_TTS_LAYOUT_SELECTED);

				checkSettingBtConnectImg();

				mMsgHandler.sendEmptyMessage(SET_RESET_GUIDE_VAL);

				initClubTypeString();
				mMsgHandler.sendEmptyMessage(SET_INIT_RESUME_FUN);

				if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
					if(20 != mSelectClub)
						startSwingMotionAtStatictsOrCompare();

				if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
					startPrevNextDataSearchThread();
					if(20 == mSelectClub)
						showSwingMotion();
					else
						mMsgHandler.sendEmptyMessageDelayed(OPEN_SWING_MYSTATISTICS_PREVNEXT, 3000);
				}

				// Low-battery toast for live modes. A voltage of 3.5 or less increments the
				// BATTERY counter and shows the toast while the counter is below 5, so at most
				// five appear in a row. Example: counter "4" shows the toast and stores "5";
				// counter "5" shows nothing. A higher voltage, or another mode, resets the counter
				// to "0".
				if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
					int _batteryCount;
					_batteryCount = Integer.parseInt(SharedPreferencesUtil.get(Cmd.BATTERY));
					SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG TRUE playTTSAtSwing _batteryCount " + _batteryCount);
					if (mSwingDataResult != null) {
						double _batteryInfo = mSwingDataResult.getBatt_Info();
						SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG TRUE playTTSAtSwing battery " + _batteryInfo);
						if (_batteryInfo <= 3.5) {
							if (_batteryCount < 5) {
								SharedPreferencesUtil.set(Cmd.BATTERY, Integer.toString(_batteryCount + 1));
								View toastLayout = mActivity.getLayoutInflater().inflate(R.layout.toast_custom_standard,
										(ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));

								TextView toastText = (TextView) toastLayout.findViewById(R.id.custmom_toast_text);
								toastText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
								toastText.setText(getResources().getString(R.string.swing_battery_low_string));

								Toast _batteryLowToast = new Toast(mActivity);
								_batteryLowToast.setGravity(Gravity.CENTER, 0, 0);
								_batteryLowToast.setDuration(Toast.LENGTH_LONG);
								_batteryLowToast.setView(toastLayout);

								TextView _batteryLowToastTextView = (TextView) _batteryLowToast.getView().findViewById(android.R.id.message);
								if (_batteryLowToastTextView != null)
									_batteryLowToastTextView.setGravity(Gravity.CENTER_HORIZONTAL);
								_batteryLowToast.setGravity(Gravity.CENTER, 0, 0);
								_batteryLowToast.show();
							}
						} else
							SharedPreferencesUtil.set(Cmd.BATTERY, "0");
					}
				} else
					SharedPreferencesUtil.set(Cmd.BATTERY, "0");
			}
		} else {
			if (mSwingDataResult != null) {
				if (mSwingDataResult.getShotException() >= 1) {
					SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG FALSE setDataChanged mSwingDataResult.getShotException: "
							+ mSwingDataResult.getShotException());
					initUiForClub();
					setViewingPreSwingDataLayout();

					SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG FALSE setDataChanged mIsBlank " + IsBlank);
					SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG FALSE setDataChanged IsinitSwingDataLayoutUIAfterSwing " + IsinitSwingDataLayoutUIAfterSwing);

					if (!IsinitSwingDataLayoutUIAfterSwing) {
						initSwingDataLayoutUIAfterSwing();

						if (IsSwingTypeGroup) {
							int _groupCount = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT));
							if (_groupCount >= 5) {
								mImgSwingMotion.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_small_box_skyblue));
								mImgSwingMotion.setClickable(true);
							} else {
								mImgSwingMotion.setBackgroundResource(R.drawable.common_button_smr_gray_inactive);
								mImgSwingMotion.setClickable(false);
							}
						}

						mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
					} else {
						if (IsSwingTypeGroup) {
							int _groupCount = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT));
							if (_groupCount >= 5) {
								mImgSwingMotion.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.btn_small_box_skyblue));
								mImgSwingMotion.setClickable(true);
							} else {
								mImgSwingMotion.setBackgroundResource(R.drawable.common_button_smr_gray_inactive);
								mImgSwingMotion.setClickable(false);
							}
						}

						mMsgHandler.sendEmptyMessage(OPEN_SWING_ANAYSIS_DATA_FRAGMENT);
					}

					mClubSpeedGuideDataUnit.setVisibility(View.VISIBLE);
					mTempoMyDataUnit.setVisibility(View.VISIBLE);
					mClubSpeedMyDataUnit.setVisibility(View.VISIBLE);

					if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
						mPlaySeekBarLayout.setVisibility(View.GONE);
						mImgDetailBtn.setVisibility(View.GONE);
						mCompareButton.setVisibility(View.GONE);
					} else if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
						mCompareButton.setVisibility(View.GONE);
						mPlaySeekBarLayout.setVisibility(View.VISIBLE);
					} else {
						if(20 == mSelectClub) {
							mImgDetailBtn.setVisibility(View.GONE);
							mCompareButton.setVisibility(View.GONE);
						}
						else {
							mImgDetailBtn.setVisibility(View.VISIBLE);
							mCompareButton.setVisibility(View.VISIBLE);
						}

						mPlaySeekBarLayout.setVisibility(View.VISIBLE);
					}

					mMsgHandler.sendEmptyMessageDelayed(SET_PLAY_SEEKBAR_DATA_AND_PLAY, 0);

					mMsgHandler.sendEmptyMessage(SET_TTS_LAYOUT_SELECTED);

					checkSettingBtConnectImg();

					mMsgHandler.sendEmptyMessage(SET_RESET_GUIDE_VAL);

					initClubTypeString();
					mMsgHandler.sendEmptyMessage(SET_INIT_RESUME_FUN);

					if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
						if(20 != mSelectClub)
							startSwingMotionAtStatictsOrCompare();

					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
						startPrevNextDataSearchThread();
						if(20 == mSelectClub)
							showSwingMotion();
						else
							mMsgHandler.sendEmptyMessageDelayed(OPEN_SWING_MYSTATISTICS_PREVNEXT, 3000);
					}

					if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
						int _batteryCount;
						_batteryCount = Integer.parseInt(SharedPreferencesUtil.get(Cmd.BATTERY));
						SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG FALSE playTTSAtSwing _batteryCount " + _batteryCount);
						if (mSwingDataResult != null) {
							double _batteryInfo = mSwingDataResult.getBatt_Info();
							SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG FALSE playTTSAtSwing battery " + _batteryInfo);
							if (_batteryInfo <= 3.5) {
								if (_batteryCount < 5) {
									SharedPreferencesUtil.set(Cmd.BATTERY, Integer.toString(_batteryCount + 1));
									View toastLayout = mActivity.getLayoutInflater().inflate(R.layout.toast_custom_standard,
											(ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));

									TextView toastText = (TextView) toastLayout.findViewById(R.id.custmom_toast_text);
									toastText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
									toastText.setText(getResources().getString(R.string.swing_battery_low_string));

									Toast _batteryLowToast = new Toast(mActivity);
									_batteryLowToast.setGravity(Gravity.CENTER, 0, 0);
									_batteryLowToast.setDuration(Toast.LENGTH_LONG);
									_batteryLowToast.setView(toastLayout);

									TextView _batteryLowToastTextView = (TextView) _batteryLowToast.getView().findViewById(android.R.id.message);
									if (_batteryLowToastTextView != null)
										_batteryLowToastTextView.setGravity(Gravity.CENTER_HORIZONTAL);
									_batteryLowToast.setGravity(Gravity.CENTER, 0, 0);
									_batteryLowToast.show();
								}
							} else
								SharedPreferencesUtil.set(Cmd.BATTERY, "0");
						}
					} else
						SharedPreferencesUtil.set(Cmd.BATTERY, "0");
				} else {
					// Result below the threshold: only logged.
					SwingTalkLog.d(TAG, "SwingAnalysisFrag DEBUG FALSE setDataChanged mSwingDataResult.getShotException: "
							+ mSwingDataResult.getShotException());
				}
			}
		}
	}

	private void setClubChangePressableInSwingAnalysisFrag(boolean isAvail, boolean isNotiDataChanged) {
		((BaseActivity) mActivity).setClubChangePressable(isAvail, isNotiDataChanged);
	}

	/**
	 * Waits in 1500 ms steps while speech plays, the progress dialog shows or speech for new data
	 * is pending. Then, for the putter, it marks the metronome running and restarts it.
	 */
	private void restartMetronomeAtPutther() {
		SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther");
		if ((mActivity != null) && (((BaseActivity) mActivity).playTTS()))
			mMsgHandler.sendEmptyMessageDelayed(SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS, 1500);
		else {
			SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther mMetronomeRunning " + mMetronomeRunning + " isOnStop : " + isOnStop);
			boolean _isReceivingSwingData = ((BaseActivity) mActivity).checkProgressDialog();
			SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther _isReceivingSwingData: " + _isReceivingSwingData);
			if (_isReceivingSwingData)
				mMsgHandler.sendEmptyMessageDelayed(SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS, 1500);
			else {
				if (!((BaseActivity) mActivity).playTTS()) {
					SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther isReceivedDataToTts: " + isReceivedDataToTts + " mSelectClub: " + mSelectClub);
					if (!isReceivedDataToTts) {
						if (20 == mSelectClub) {
							mMetronomeRunning = true;
							restartMetronome();
						}
					} else
						mMsgHandler.sendEmptyMessageDelayed(SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS, 1500);
				} else
					mMsgHandler.sendEmptyMessageDelayed(SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS, 1500);
			}
		}
	}

	/**
	 * Deletes each entry listed in the directory. Paths are built by plain concatenation, so
	 * fileurl must end with a separator. A directory that cannot be listed gives null, and nothing
	 * is deleted.
	 */
	private void deleteSwingGroupFile(String fileurl) {
		File dir = new File(fileurl);
		SwingTalkLog.d(TAG, "SwingAnalysisFrag deleteSwingGroupFile fileurl " + fileurl);
		String[] children = dir.list();
		SwingTalkLog.d(TAG, "SwingAnalysisFrag deleteSwingGroupFile children " + children);
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				String filename = children[i];
				File f = new File(fileurl + filename);
				if (f.exists())
					f.delete();
			}
		}
	}

	/**
	 * Back confirmation for self test. Retry closes it. OK deletes the test rows, then goes to
	 * main when isBack is true and opens the sliding menu otherwise.
	 */
	private void makeSwingAnalysisBackDialog(final boolean isBack) {
		mSwingAnalBackDialog = new Dialog(mActivity);
		mSwingAnalBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSwingAnalBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mSwingAnalBackDialog.setCanceledOnTouchOutside(false);
		mSwingAnalBackDialog.setContentView(R.layout.dialog_swinganal_back);
		mSwingAnalBackDialog.setTitle(null);

		TextView _Title = (TextView) mSwingAnalBackDialog.findViewById(R.id.dialog_swinganal_back_title);
		_Title.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

		TextView btnRetry = (TextView) mSwingAnalBackDialog.findViewById(R.id.dialog_swinganal_back_retry);
		TextView btnOk = (TextView) mSwingAnalBackDialog.findViewById(R.id.dialog_swinganal_back_ok);
		btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		btnRetry.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

		btnRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSwingAnalBackDialog.dismiss();
				mSwingAnalBackDialog = null;
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSwingAnalBackDialog.dismiss();
				mSwingAnalBackDialog = null;
				DatabaseUtil.getInstance(mActivity).deleteSwingTestHistoryDb(false);
				if (isBack) {
					if (mActivity != null)
						((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
				} else {
					if (mActivity != null)
						((BaseActivity) mActivity).showSlidingMenu();
				}
			}
		});

	}

    @Override
    public void onTouchTitleButton(int buttonId) {
    }

    /**
     * Shown by SWING_TEST_ONRESUME. OK deletes the test rows and goes to main.
     */
    private void makeSwingTestBackDialog() {

        SwingTalkLog.d(TAG, "SwingAnalysisFrag makeSwingTestBackDialog");

        mSwingTestBackDialog = new Dialog(mActivity);

        mSwingTestBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSwingTestBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mSwingTestBackDialog.setCanceledOnTouchOutside(false);
        mSwingTestBackDialog.setContentView(R.layout.dialog_swingtest_back);
        mSwingTestBackDialog.setTitle(null);

        TextView titleText = (TextView) mSwingTestBackDialog.findViewById(R.id.dialog_swingtest_back_title);
        titleText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        TextView btnRetry = (TextView) mSwingTestBackDialog.findViewById(R.id.dialog_swingtest_back_retry);
        TextView btnOk = (TextView) mSwingTestBackDialog.findViewById(R.id.dialog_swingtest_back_ok);

        btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        btnRetry.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwingTestBackDialog.dismiss();
                mSwingTestBackDialog = null;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                DatabaseUtil.getInstance(mActivity).deleteSwingTestHistoryDb(false);

                mSwingTestBackDialog.dismiss();
                mSwingTestBackDialog = null;

                if(mActivity!=null) {
                    ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
                }
            }
        });
    }

    /**
     * Popup with a transparent window. Its key listener returns true for every key, so back closes
     * it and clears the swing, and the volume keys adjust the music stream with the system UI.
     */
    private void makeSwingMotionPreViewDialog() {

        SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog");

        mSwingMotionPreViewDialog = new Dialog(mActivity);

        mSwingMotionPreViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSwingMotionPreViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwingMotionPreViewDialog.getWindow().setGravity(Gravity.CENTER);
        mSwingMotionPreViewDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        mSwingMotionPreViewDialog.setCanceledOnTouchOutside(false);
        mSwingMotionPreViewDialog.setContentView(R.layout.layout_swingdata_view);
        mSwingMotionPreViewDialog.setTitle(null);


        mSwingMotionPreViewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  BackKey");

                    if (mSwingMotionPreViewDialog.isShowing()) {

                        SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  BackKey AA");

                        dialog.dismiss();

                        resetSwingMotionWhenClosingPopup();

                        clearResultDataInstance();
                        clearRenderResultDataInstance();
                    } else {
                        SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  BackKey BB");
                    }

                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

                    SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  Vol Up");

                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

                    SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  Vol Down");

                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            }
        });
    }

    /**
     * Bluetooth help dialog; three of its lines get an extra colored string appended.
     */
    private void makeBtHelperDialog() {

        SwingTalkLog.d(TAG, "SwingAnalysisFrag makeBtHelperDialog");

        mBtHelperDialog = new Dialog(mActivity);

        mBtHelperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBtHelperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mBtHelperDialog.setCanceledOnTouchOutside(false);
        mBtHelperDialog.setContentView(R.layout.dialog_bt_helper);
        mBtHelperDialog.setTitle(null);

        TextView textTitle = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_title);
        TextView textOne = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_one);
        TextView textTwo = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_two);
        TextView textThree = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_three);
        TextView textFour = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_four);
        TextView textFive = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_five);

        textTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textOne.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textTwo.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textThree.setTypeface( FontUtil.getInstance(mActivity).getMTypeFace());
        textFour.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textFive.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        SpannableStringBuilder sp = new SpannableStringBuilder(mActivity.getResources().getString(R.string.bt_pairing_layout_one_swingavail_val));
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0 , sp.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textOne.append(sp);

        sp = new SpannableStringBuilder(mActivity.getResources().getString(R.string.bt_pairing_layout_one_bluetoothoff_val));
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0 , sp.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textTwo.append(sp);

        sp = new SpannableStringBuilder(mActivity.getResources().getString(R.string.bt_pairing_layout_one_poweroff_val));
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0 , sp.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFour.append(sp);


        TextView btnOk = (TextView) mBtHelperDialog.findViewById(R.id.dialog_bt_helper_ok);
        btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtHelperDialog.dismiss();
            }
        });
    }

    /**
     * Opens SwingDetailActivity with the directory, the file name "result.json", the mode and the
     * first launch file, without a transition. The flag re-enables the swing button on return.
     */
    private void showDetailView() {

        SwingTalkLog.d(TAG, "SwingAnalysisFrag showDetailView");

        mShowDetail_Title = true;

        Bundle bundle = new Bundle();

        bundle.putString("swingresultjsonurlkey", mFileUrl);
        bundle.putString("swingresultjsonnamekey", "result.json");
        bundle.putString("swingresultfragtype", mStartFragment);
        bundle.putSerializable("swingresultfiledata", mSwingMotionFileList.get(0));

        Intent intent = new Intent(mActivity, SwingDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * Builds the compare request from the date, the club name indexed by mFileClubType, the kind,
     * the shot id and the filter, plus file, count, grip and all-dates text, then opens the
     * compare screen.
     */
    private void showCompareFrag() {
      setBackgroundWhite();

		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag");

		    String clubList[] = getResources().getStringArray(R.array.club_list_save);

		    Bundle bundle = new Bundle();

		    if(mRequestSwingComapre != null) {
		        mRequestSwingComapre = null;
		    }


		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag mFileDateDbType " + mFileDateDbType);
		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag mUserGrip " + mUserGrip);
		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag clubList[mFileClubType].toString() " + clubList[mFileClubType].toString());

		    mRequestSwingComapre = new SwingCompareRequestData(mFileDateDbType, clubList[mFileClubType].toString(), mCompareProOrBest, mFileShotId, mFileSortClubType);

		    mRequestSwingComapre.setmSwingFileUrl(mFileUrl);
        mRequestSwingComapre.setmSwingFileName(mFileName);
        mRequestSwingComapre.setmSwingCount(mFileCount);
		    mRequestSwingComapre.setGripType(mUserGrip);
		    if (mIsAll.equals("true")) {
		        mRequestSwingComapre.setIsAll("true");
		    } else {
		        mRequestSwingComapre.setIsAll("false");
		    }

		    bundle.putSerializable("swingcompareobject", mRequestSwingComapre);
		    bundle.putString("swingcomparefragtype", mStartFragment);
		    bundle.putString("mystatistics_extra_shotid", mFileShotId);

        if(mActivity!=null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SWING_COMPARE, bundle);
        }
    }

    private void initSwingDataUIFontAfterSwing() {

        mTextTempoTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTempoVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mTextTempoValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        mTextTempoGoalTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTempoGoalVal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTempoGoalValUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mTextCsOrFaTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextCsOrFaVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mTextCsOrFaValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        mTextCsOrFaGoalTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextCsOrFaGoalVal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextCsOrFaGoalValUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mImgSwingMotionText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        mTextDialogClubType.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextDialogInOut.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    }

    private void initSwingBottomUIFont() {

        mPrevDataText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mNextDataText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mTempoTtsText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoMyData.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoMyDataUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoGuideData.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoGuideDataUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mCsfaTtsText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mClubSpeedMyData.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mClubSpeedMyDataUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mClubSpeedGuideData.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mClubSpeedGuideDataUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

    }


    /**
     * Delete confirmation. OK opens the progress dialog, which starts the delete; cancel
     * re-enables the swing button.
     */
    private void makePouupDialog(final String swing_id) {
        android.util.Log.d(TAG, "IntroActivity makepopup");

        final String swindid = swing_id;

        mPopupDialog = new Dialog(mActivity);

        mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupDialog.setContentView(R.layout.dialog_popup);
        mPopupDialog.setTitle("");
        mPopupDialog.setCancelable(false);
        mPopupDialog.setCanceledOnTouchOutside(false);


        ((TextView) mPopupDialog.findViewById(R.id.dialog_popup_textview)).setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        ((TextView) mPopupDialog.findViewById(R.id.dialog_popup_textview)).setText(mActivity.getResources().getString(R.string.swing_item_delete));

        TextView _btnOk = (TextView) mPopupDialog.findViewById(R.id.dialog_popup_ok);
        TextView _btnCancle = (TextView) mPopupDialog.findViewById(R.id.dialog_popup_cancle);

        _btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        _btnCancle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        _btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupDialog!=null) {
                    mPopupDialog.dismiss();
                    mPopupDialog = null;

                    showProgressDialog(swindid);
                }
            }
        });

        _btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupDialog!=null) {
                    mPopupDialog.dismiss();
                    mPopupDialog = null;

                    ((BaseActivity) mActivity).setSwingButtonEnable(true);
                }
            }
        });


        mPopupDialog.show();

    }

    /**
     * Non-cancelable, so the user waits for the delete callback.
     */
    private void makeProgressDialog() {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment makeProgressDialog");
        
        mProgressDialog = new Dialog(mActivity);
        
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.dialog_delete_noti);
        mProgressDialog.setTitle("");
    }
    
    /**
     * Starts the delete only when the dialog is not already showing, so a second call while busy
     * sends nothing.
     */
    public void showProgressDialog(String id) {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment showProgressDialog");
        
        if(!mProgressDialog.isShowing()) {
            
            ImageView _progressBar = (ImageView)mProgressDialog.findViewById(R.id.data_progress);
            
            ( (TextView)mProgressDialog.findViewById(R.id.dialog_delete_noti_title)).setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
            
            RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.setDuration(1000);
            
            _progressBar.startAnimation(animation);

            setDeleteupdateitem(id);
            
            mProgressDialog.show();
        }
        
        
    }
    
    /**
     * Stops the spinner before dismissing.
     */
    public void dismissProgressDialog() {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment dismissProgressDialog");
        
        if((mProgressDialog != null) && (mProgressDialog.isShowing())) {

            SwingTalkLog.d(TAG, "MyStatisticsFragment dismissProgressDialog AA");
            
            ImageView _progressBar = (ImageView)mProgressDialog.findViewById(R.id.data_progress);
            _progressBar.clearAnimation();
            
            mProgressDialog.dismiss();
        }
        
    }
    
    public boolean checkProgressDialog() {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment checkProgressDialog");
        
        return mProgressDialog.isShowing();
    }

    /**
     * Registers the delete listener and sends the delete for the id, with the other arguments
     * null. The result arrives through mSwingDeleteitemListener.
     */
    private void setDeleteupdateitem(String id) {

        final String deleteitem = id;
        SwingTalkDataSyncUtil mSwingTalkDataSyncUtil = SwingTalkDataSyncUtil.getInstance(getActivity());

        SwingTalkLog.d(TAG, "SwingTalkService  setDeleteitem: " + id);

        if (mSwingDeleteitemListener != null) {

            mSwingTalkDataSyncUtil.setSwingDeleteListener(mSwingDeleteitemListener);
            mSwingTalkDataSyncUtil.sendDeleteSwingData(null, deleteitem, null, null);

        }

    }

    // Maps a displayed club name to its stored name; "All" or null yields null.
    private String getClubTypeFromUiList(String clubtype) {

        String clubtype_send = clubtype;
        String findclubtype = clubtype;

        if(findclubtype!=null)
        Log.d(TAG, "SwingAnalysisFrag getClubTypeFromUiList  clubtype " + clubtype);

        if (findclubtype!=null && !findclubtype.equals("All")) {

            String phonePlatformClubListDisp[] = getResources().getStringArray(R.array.club_list);
            String phonePlatformClubListDb[] = getResources().getStringArray(R.array.club_list_save);

            int clubPosition = 0;

            // An unmatched name leaves the index at 0 and maps to the first stored name.
            for (int nI = 0 ; nI < phonePlatformClubListDisp.length ; nI++ ) {

                if(findclubtype.equals( phonePlatformClubListDisp[nI])) {
                    clubPosition = nI;
                    break;
                }
            }

            clubtype_send = phonePlatformClubListDb[clubPosition];

        } else {
            clubtype_send = null;
        }

        return clubtype_send;
    }

	/**
	 * Replaces any earlier notice, dismissing it first.
	 */
	private void makeNoticeDialog(){
		Log.d(TAG, "IntroActivity makepopup");
		if(mNoticeDialog != null){
			mNoticeDialog.dismiss();
			mNoticeDialog = null;
		}
		mNoticeDialog = new Dialog(mActivity);
		mNoticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mNoticeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mNoticeDialog.setContentView(R.layout.dialog_notice);
		mNoticeDialog.setTitle("");
		mNoticeDialog.setCancelable(false);
		mNoticeDialog.setCanceledOnTouchOutside(false);

		TextView _contentTextview = (TextView)mNoticeDialog.findViewById(R.id.dialog_notice_textview);
		_contentTextview.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

		TextView _btnOk = (TextView)mNoticeDialog.findViewById(R.id.dialog_notice_ok);
		_btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		_btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mNoticeDialog != null){
					mNoticeDialog.dismiss();
				}
				mNoticeDialog = null;
			}
		});
		mNoticeDialog.show();
	}

	/**
	 * Casts to float and formats with "%.1f" in the default locale, so 2.04 gives "2.0".
	 */
	public String getPutterVal(double putterval){
		String val = null;
		float _putterval = (float) putterval;
		val = String.format("%.1f", _putterval);

		SwingTalkLog.d(TAG, "Putter getPutterVal : "+ putterval);
		return val;
	}

	// Swing number label for the current, previous or next file; null when started from the swing analysis screen
	public String getCount(boolean current, boolean isprev, boolean delete){
		String val = null;
		// For current, returns the launch file position except in analysis mode. Otherwise,
		// starting from mFileCount "4": previous gives "3", next gives "5", and next after a
		// delete gives "4". Analysis mode returns null in every case.
		if(current){
			if(mSwingMotionFileList.get(0).getPostion() != null){
				if(!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
					val = mSwingMotionFileList.get(0).getPostion();
				}
			}
		}else{
			if(delete){
				if(isprev){
					if(!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
						int count = Integer.parseInt(mFileCount)-1;
						val = String.valueOf(count);
					}
				}else{
					if(!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
						int count = Integer.parseInt(mFileCount);
						val = String.valueOf(count);
					}
				}
			}else{
				if(isprev){
					if(!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
						int count = Integer.parseInt(mFileCount)-1;
						val = String.valueOf(count);
					}
				}else{
					if(!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
						int count = Integer.parseInt(mFileCount)+1;
						val = String.valueOf(count);
					}
				}
			}
		}
		return val;
	}

	/**
	 * Only ringing matters: running putter ticks stop and are marked for restart on resume.
	 */
	public class PhoneStateCheckListener extends PhoneStateListener{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			//대기 상태 일 때
			case TelephonyManager.CALL_STATE_IDLE:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag PhoneStateCheckListener CALL_STATE_IDLE");
				break;
				
			//수신 일 때
			case TelephonyManager.CALL_STATE_RINGING:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag PhoneStateCheckListener CALL_STATE_RINGING");
				if(20 == mSelectClub){
					if(mMetronomeTickPlayer != null && mMetronomeRunning){
						mExistedMetronomeRunning = true;
						changeMetronomeState();
					}
				}
				break;
				
			//통화 연결 되었을 때
			case TelephonyManager.CALL_STATE_OFFHOOK:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag PhoneStateCheckListener CALL_STATE_OFFHOOK");
				break;
			}	
		}
	}
	
	/**
	 * Runs the posted UI work in order on the looper of the thread that ran onCreate.
	 */
	private class SendMassgeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case BT_CONNECT_SUCESS_UI_CHANGE:
				setBluetoothImgVisible(true, true);
				break;
			case BT_CONNECT_FALE_UI_CHANGE:
				setBluetoothImgVisible(false, true);
				break;
			case BT_ABLE_SUCESS_UI_CHANGE:
				setBluetoothImgVisible(true, false);
				break;
			case BT_DISABLE_FALE_UI_CHANGE:
				setBluetoothImgVisible(false, false);
				break;
			case SWINGDATA_PREV_UNEXIST:
				setPrevImageVisible(false);
				break;
			case SWINGDATA_NEXT_UNEXIST:
				setNextImageVisible(false);
				break;
			case SWINGDATA_PREV_EXIST:
				setPrevImageVisible(true);
				break;
			case SWINGDATA_NEXT_EXIST:
				setNextImageVisible(true);
				break;
			case LIKESWING_TURE_TRUE:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag LIKESWING_TURE_TRUE");
				if(mActivity != null){
					((BaseActivity)mActivity).setLikeSwingButtonSelected(true, true);
				}
				break;
			case LIKESWING_TURE_FALSE:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag LIKESWING_TURE_FALSE");
				if(mActivity != null){
					((BaseActivity)mActivity).setLikeSwingButtonSelected(true, false);
				}
				break;	
			case LIKESWING_LAYOUT_FALSE_RESET:
				if(mActivity != null){
					((BaseActivity)mActivity).setLikeSwingButtonSelected(true, false);
				}
				break;
			case DISMISSPROGRESSDIALOG:
				if(mActivity != null){
					((BaseActivity)mActivity).dismissProgressDialog();
				}
				break;	
			// Deferred sub-layout build for blank screens, skipped when the base layout is already
			// gone.
			case SWING_INITLAYOUT:
				SwingTalkLog.d(TAG, "SwingAnalysis onCreateView SWING_INITLAYOUT");
				if(mBaseLayout != null){
					initUiSub();
					initStubLayout();
				}
				break;
			case REFRESH_JSON_AT_SWINGDETAIL_START_MOTION:
					SwingTalkLog.d(TAG, "SwingAnalysisFrag REFRESH_JSON_AT_SWINGDETAIL_START_MOTION");
					startSwingMotion(false);
				break;	
			case SET_INIT_RESUME_FUN:
				initResumeFun(false);
				break;
			case SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG:
				moveSwingTestResultFragment();
				break;	
			// Builds a fresh back dialog each time.
			case SWING_TEST_ONRESUME:	
				if(mSwingTestBackDialog != null){
					mSwingTestBackDialog = null;
				}
				makeSwingTestBackDialog();
				if(!mSwingTestBackDialog.isShowing()){
					mSwingTestBackDialog.show();
				}
				break;
			case SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS:
				restartMetronomeAtPutther();
				break;
			case SET_RESET_SWING_GUIDE_VAL:
				resetSwingGuideVal();
				break;
			case SET_RESET_GUIDE_VAL:
				resetSwingGuideVal();
				break;
			case SET_INIT_UI_FORCLUB:
				initUiForClub();
				break;
			case SET_INIT_SWINGVAL_AND_UI_WHEN_CHANGECLUB:
				initSwingValAndUiWhenChangeClub();
				break;
			case SET_CHANGE_3DMOTION:
				change3DMotion(mSelectClub, mUserGrip);
				break;
			// Reads the pro guide swing for the club and grip from assets.
			case SET_COMPAREDATA_GUIDE_AT_SWING:
				// load the pro guide swing for the selected club as comparison data
				String _comparefilename = GetProSwingPathUtil.getInstance(mActivity).getGuideFileUrlUsingClubPostion(mSelectClub);
				mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGsonInAsset(mActivity, null, _comparefilename, mUserGrip);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress SWINGANALYSIS Single mSwingCompareDataResult:: " + String.valueOf(mSwingCompareDataResult));
				break;
			// Fills the UI and then queues speech, so speech follows the filled values.
			case OPEN_SWING_ANAYSIS_DATA_FRAGMENT:
				setDataForDataFragmentUI();
				mMsgHandler.sendEmptyMessageDelayed(SET_DATA_FOR_DATAFRAGMENTUI, 0L);
				break;
			// Non-blank screens only. Statistics and compare modes set the 3D model for the club.
			// Speech runs when a result exists; otherwise the pending flag is cleared.
			case SET_DATA_FOR_DATAFRAGMENTUI:
				if(!IsBlank){
					if(20 != mSelectClub){
						SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_DATA_FOR_DATAFRAGMENTUI mStartFragment " + mStartFragment);
						if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_DATA_FOR_DATAFRAGMENTUI mSelectClub:: " + mSelectClub + " mUserGrip:: " + mUserGrip);
							Log.i(TAG,"SET_DATA_FOR_DATAFRAGMENTUI");
							change3DMotion(mSelectClub, mUserGrip);
						}
					}
					if(mSwingDataResult != null){
						playTTSAtSwing(Double.parseDouble(mTempoTTSString), mTTSClubSpeedFaceAngle);
					}else {
						isReceivedDataToTts = false;
					}
				}
				break;	
			case OPEN_SWING_MYSTATISTICS_PREVNEXT:
				startSwingMotionAtStatictsOrCompare();
				break;
			case SET_PLAY_SEEKBAR_DATA_AND_PLAY:
				settingPlaySeekBarDataAndPlay();
				break;
			case SET_LIKE_PRESS_TRUE:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_LIKE_TRUE");
				((BaseActivity)mActivity).setLikeSwingButtonPressable(true);
				break;
			case SET_BEST_PRESS_TRUE:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_BEST_TRUE");
				((BaseActivity)mActivity).setBestSwingButtonPressable(true);
				break;
			case REFRESH_SHOT_INFO:
				refreshSwingIdTime();
				break;
			// Top spacer of 56 dp for non-putter clubs.
			case SET_DUMMY_VIEW:
				RelativeLayout.LayoutParams _lPrams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int)DisplayUtil.getInstance(mActivity).DPtoPX((56.0f)));
				_lPrams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				mTopDummyView.setLayoutParams(_lPrams);
				break;	
			case SET_TTS_LAYOUT_SELECTED:
				setTTSLayoutSelected();
				break;
			default:
				break;
			}
		}

	}
}

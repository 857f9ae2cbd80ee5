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
import com.priletia.clubdevice.util.BzipTwoUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.TickPlayer;
import com.priletia.clubdevice.view.PutterView;
import com.priletia.clubdevice.view.SwingSeekBar;
import java.util.ArrayList;

public class SwingAnalysisFragment extends Fragment implements IFragment{
	
	private static String TAG = "SwingAnalysisFragment";
	/**
	 * Static, so this flag is shared by every instance of the fragment and keeps its value when
	 * the fragment is recreated.
	 */
	private static boolean isGuideShow = false;
	/**
	 * Public and static, so one surface view is shared by all instances and reachable from other
	 * classes. It stays referenced after this fragment goes away unless it is set back to null.
	 */
	public static SwingSurfaceView mSwingSurfaceView = null;
	private ArrayList<SwingAnalysisHistoryData> mSwingAnalysisHistoryDataList;
//===============3D무브===============//
	private static boolean isGuideCompareShow = false;//가이드/비교가 나오고 있는가?
//====================================//	
	private String EXTRA_BLANK = "extraBlank";
	private String EXTRA_SELECT_CLUB = "extraSelectClub";
	private String METRONOME_LOCK = "MetronomeLock";

	/**
	 * Blank final: Java requires it to be assigned exactly once before construction ends, and it
	 * cannot change afterwards.
	 */
	private final double BATTERY_LOW;

	//TimeUnit ( Thread Time )
	private final double SYSTEM_TIME_INTERVAL_ONE_SEC;

	/**
	 * Message codes held as blank finals. When they are used as Handler message what values, two
	 * equal codes could not be told apart, so each must stay distinct.
	 */
	private final int BT_CONNECT_SUCESS_UI_CHANGE;
	private final int BT_CONNECT_FALE_UI_CHANGE;
	private final int BT_ABLE_SUCESS_UI_CHANGE;
	private final int BT_DISABLE_FALE_UI_CHANGE;
	
	private final int REFRESH_SWING_ANAYSIS_FRAGMENT;
	private final int OPEN_SWING_ANAYSIS_DATA_FRAGMENT;
	private final int COMPLETE_OPEN_SWING_ANAYSIS_DATA_FRAGMENT;
	
	private final int SWINGDATA_PREV_UNEXIST;
	private final int SWINGDATA_PREV_EXIST;
	private final int SWINGDATA_NEXT_UNEXIST;
	private final int SWINGDATA_NEXT_EXIST;
	private final int SWINGDATA_TEST_TEN_MORE_MOVE_RESULTFRAG;
	
	private final int SWING_TEST_ONRESUME;
	private final int SWINGTEST_METRONOME_RESTART_AFTER_FINISHTTS;

	private final int SWING_INITLAYOUT;
				 
	private final int LIKESWING_TURE_TRUE;
	private final int LIKESWING_TURE_FALSE;
	private final int BESTSWING_TURE_TRUE;
	private final int BESTSWING_TURE_FALSE;
	private final int OPEN_SWING_MYSTATISTICS_PREVNEXT; 
	private final int REFRESH_JSON_AT_SWINGDETAIL_START_MOTION; 
	private final int SET_LIKE_PRESS_TRUE;
	private final int SET_BEST_PRESS_TRUE;
	private final int SET_INIT_UI_FORCLUB;
	private final int SET_INIT_RESUME_FUN;
	private final int SET_RESET_SWING_GUIDE_VAL;
	private final int SET_INIT_SWINGVAL_AND_UI_WHEN_CHANGECLUB;
	private final int SET_COMPAREDATA_GUIDE_AT_SWING;
	private final int SET_DUMMY_VIEW;
	private final int SET_DATA_FOR_DATAFRAGMENTUI;
	private final int SET_PLAY_SEEKBAR_DATA_AND_PLAY;
	private final int SET_CHANGE_3DMOTION;
	private final int SET_RESET_GUIDE_VAL;
	private final int SET_TTS_LAYOUT_SELECTED;
	private final int REFRESH_SHOT_INFO;
	private final int BESTSWING_LAYOUT_FALSE_RESET;
	private final int LIKESWING_LAYOUT_FALSE_RESET;
	private final int DISMISSPROGRESSDIALOG;
	
	private final int OPEN_SWING_MYSTATISTICS_PREVNEXT_TIME; 
						
	private AudioManager mAudioManager;
			
	private String mStartFragment;
	private Bundle mSwingArgs;
	private String mUserGrip;

	private int mSelectClub; // club type value
	private boolean isCompare;//가이드/비교분석 핸들링
	
	//파일의 정보들
	private String mFileUrl;
	private String mFileName;
	private String mFileDateDbType;
	private String mFileDateUIType;
	private String mFileCount;
	private String mFileShotId;
	private String mFileShotTime;
	private boolean isFileBestSwing;
	private String mFileSortClubType;
	private boolean isFilePrevNext;

	private int mFileClubType; // clubtype
	
	//비교파일의 정보들
	private String mCompareFileUrl;
	private String mCompareFileName;
	
	private ArrayList<SwingMotionFileObject> mSwingMotionFileList;
	private SwingCompareRequestData mRequestSwingComapre;
	
	private String mSwingType;
	private Activity mActivity;
	private Thread mInitDataThread;
	private Thread mInitPreResetDataThread;
	private Thread mSaveSwingCountThread;
	private SendMassgeHandler mMsgHandler;
	private String mCompareProOrBest;
	//UI 간의 관계
	private ImageView mLoadingProgressBar;
	private TextView mLoadingProgressText;
	/**
	 * Volatile, so a write from a worker thread is seen by the UI thread without locking. A read
	 * followed by a write is still not atomic.
	 */
	private volatile boolean IsinitSwingDataLayoutUIAfterSwing;
	
	//===========UI변수==============//
	private volatile boolean IsBlank;
	private volatile boolean IsSwingTypeGroup;
	private volatile boolean IsSwingFragCreate;
	private volatile boolean mIsStartMain;
	private ViewStub mSurfaceViewStub;
	private View mViewSubParent;
	private RelativeLayout mPlaySeekBarLayout;
	private SwingSeekBar mPlaySeekBar;
	private RelativeLayout mBtnSeekPlayLayout;
	private ImageButton mBtnSeekPlay;
	private FrameLayout mLayoutBluetooth;
	private ImageView mImgBluetooth;
	private View mTopDummyView;
	private RelativeLayout mSwingDataView;
	private TextView mTempoMyData;
	private TextView mTempoMyDataUnit;
	private TextView mTempoGuideData;
	private TextView mTempoGuideDataUnit;
	private TextView mClubSpeedMyData;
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
	private String mTempoString;
	private double mClubSpeedFaceAngle;
	private String mClubSpeedFaceAngleString;
	
	private double mTTSClubSpeedFaceAngle;

	private SwingResultJson mSwingDataResult;
	private SwingResultJson mSwingCompareDataResult;
	
	private String mClubSpeedGuide;
	private String mClubSpeedFaceAngleGuide;
	private int mMetronomePeriodVal;
	private int mMetronomeTempoVal;
	
	////MetronomeRunningAfter응용처리///	
	private boolean mExistedMetronomeRunning;
	private boolean mMetronomeRunning; //현재 상태를 체크
	private boolean isOnStop;
	////////////

	private PowerManager.WakeLock mWakeLock;
	
	private TickPlayer mMetronomeTickPlayer;
	
//SwingViewPrev ,Next ......	
	private String mPrevSwingDataUrl,mPrevSwingDataFileName;
	private int mPrevSwingDataClubType;
	private String mNextSwingDataUrl,mNextSwingDataFileName;
	private int mNextSwingDataClubType;
	private SwingAnalysisHistoryData mPrevSwingDataInstance,mNextSwingDataInstance;
	private Thread mPrevNextDataSearchThread ;//데이터를 가져오는 쓰레드
	/**
	 * A Cursor kept in a field holds its result set open across calls until it is closed.
	 */
	private Cursor mGetCurrentDataInfoInSwingViewCursor;
	//데모 및 TTS
	private Dialog mSwingAnalBackDialog,mSwingTestBackDialog;
	private Dialog mSwingMotionPreViewDialog;
	private Dialog mBtHelperDialog;
	
	//디비
	private SwingAnalysisHistoryData mCurrentSwingData;
	private Dialog mExistedBestSwingDialog;
	
	//ClickTime
	private long mPrevLastClickTime;
	private long mNextLastClickTime;
	
	/**
	 * Volatile, because rendering progress and the play button may be handled on different
	 * threads.
	 */
	private volatile boolean isRenderLodingComplete;//PlayBTN 확인용....//
	private PhoneStateCheckListener mPhoneCheckListener;

	//Remove ViewUtil
	private RemoveViewUtil mRemoveViewUtil;
	private Thread mDestorySubLayoutThread;
	private Thread mDestoryHandlerMessageThread;
	private Thread mDestoryDialogThread;
	private Thread mDestory3DViewThread;
	private Thread mDestoryDataThread;
	private View mProgressLayout;
	private Dialog mProgressDialog;
	
	private Dialog mPopupDialog;
	private boolean isReceivedDataToTts; //새로운 TTS를 위한 다이얼로그	
	private TextView mTextDialogClubType,mTextDialogInOut; //새로운TTS위한 다이얼로그의 섹션추가
	private String mIsAll;
	private boolean isOnScreen;
	private Dialog mNoticeDialog;
	private String mCurrentCount;
	
	private String mTempoTTSString;
	
	private boolean mShowDetail_Title;
	private boolean mIsInitialized;

	private Handler mSeekHandler;
	/**
	 * Declared as a Handler, not as a listener type, despite its name.
	 */
	private Handler OnSeekBarChangeListener;
	private SwingSeekBar.SeekBarHandlerChangeListener SeekBarHandlerChangeListene;
	private View.OnClickListener mBtnClick;
	private BaseActivity.BaseActivityListener BaseActivityListen;
	private SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners SwingTalkDataSyncUtilInSwingMotionListene;
	private BzipTwoUtil.BzipTwoUtilListener BzipTwoUtilListen;
	private DatabaseUtil.DatabaseSwingAnalUtilListeners DBUtilListen;
	private PutterView.PutterViewListener PutterViewListen;
	private SwingSurfaceView.SwingSurfaceViewListener SwingSurfaceViewListen;
	private SwingTalkDataSyncUtil.SwingDeleteListener mSwingDeleteitemListener;
}

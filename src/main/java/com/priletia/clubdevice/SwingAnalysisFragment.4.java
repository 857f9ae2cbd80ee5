package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.provider.SwingTestDb;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.util.BzipTwoUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.ResetSwingTalkUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.TickPlayer;
import com.priletia.clubdevice.view.PutterView;

import java.io.File;

/**
 * SwingTalk Swing View Fragment.
 */
public class SwingAnalysisFragment extends Fragment implements IFragment {
	private static String TAG = "SwingAnalysisFragment";
    
    /** State flags */
    private volatile boolean IsBlank         		= false;
    private volatile boolean IsSwingTypeGroup;
    private volatile boolean IsSwingFragCreate      = false;
    private volatile boolean mIsStartMain       	 = false;
    
    /** Fragment */
    private String  mStartFragment; // Which Fragment
    
    /** UI */
    private ViewStub 	  mSurfaceViewStub;
    private View 	  mViewSubParent;
    private RelativeLayout mPlaySeekBarLayout;
    public static SwingSurfaceView  	    mSwingSurfaceView  = null;
    private RelativeLayout   mReadyImg;
    private ImageView        mReadyImgMotion;
    
    private ImageView        mImgDetailBtn;
    
    private RelativeLayout		 mTestReadyLayout;

    /** PutterView */
    private PutterView    mPutterView;
    
    /** Result Data */
    private SwingResultJson 			   mSwingDataResult,      mSwingCompareDataResult;
    private int       mSelectClub;
    private String    mUserGrip; //In String.
	
	/** Metronome Status */
	private boolean          mExistedMetronomeRunning = false;
	private boolean          mMetronomeRunning = false;
	private boolean          isOnStop = false;
	private TickPlayer       mMetronomeTickPlayer;
    
    /** Dialog */
    private Dialog      mSwingMotionPreViewDialog;
    
    /** Handler */
    private SendMassgeHandler mMsgHandler;
    
    // date & count.
    private String       mFileDateUIType;
	private String       mFileCount;	
	
	private String 		mFileShotId;

    private Activity     mActivity;
    
    /** Common */
    private static boolean isGuideShow        = false;

    /** Progress UI */
    private View mProgressLayout;
    private RelativeLayout mBaseLayout;
    
	private ImageView mLoadingProgressBar;
	private TextView  mLoadingProgressText;
	
	private boolean isOnScreen = false; // Statics
	private boolean mShowDetail_Title = false;
	private boolean mIsInitialized;
    
    private BzipTwoUtil.BzipTwoUtilListener BzipTwoUtilListen;
    
    /**
     * <pre>
     * Move to the self-test result detail screen.
     * Waits while TTS is speaking.
     * @param none.
     * @return none.
     */
    private void moveSwingTestResultFragment() {
    	// While the activity reports TTS is playing, navigation is retried through message 12
    	// every 700 ms, so the result screen never opens over speech.
    	if(mActivity != null && ((BaseActivity)mActivity).playTTS()) {
    		mMsgHandler.sendEmptyMessageDelayed(12, 700);
    	} else {
            Bundle _bundle = new Bundle();
            
            SwingTestGroupHistoryData _swingTestGroupData = DatabaseUtil.getInstance(mActivity).getDataSwingTestGroupDbLastDate();
    		
            SwingTalkLog.d(TAG, "SwingAnalysis moveSwingTestResultFragment  _swingTestGroupData: " + _swingTestGroupData);
            // The id of the most recent swing test group is what the result detail screen receives
            // under "swingtestgroupdbid".
            final String _swingGroupDbId = _swingTestGroupData.getmSwingId();
            SwingTalkLog.d(TAG, "SwingAnalysis moveSwingTestResultFragment  _swingGroupDbId: " + _swingGroupDbId);
 			
       		_bundle.putString("swingtestgroupdbid", _swingGroupDbId);
            
       		// "S" is written before the switch so the next screen knows it was reached from this
       		// flow.
       		SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "S");
       		
       		// The preview dialog and progress dialog are closed first so neither stays over the
       		// result detail screen.
       		if(mSwingMotionPreViewDialog.isShowing()) {
       			mSwingMotionPreViewDialog.dismiss();
   			}
   			
   			if(mActivity != null) {
   				(((BaseActivity)mActivity)).dismissProgressDialog();
   			}
   			
   			if(mActivity != null) {
   				// On the club 20 path a running metronome is stopped before leaving, since that
   				// path drives the tick player.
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
    	// Grip mapping: 1 gives "R", 0 gives "L". Any other value falls back to the stored user
    	// grip, and to "R" when that is null or the literal text "null".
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
		SwingTalkLog.d(TAG, "SwingAnalysisFrag initData mIsBlank: " + IsBlank);
		if(!IsBlank) {
			SwingTalkLog.d(TAG, "SwingAnalysisFrag initData fileurl: " + _fileUrlPath + " filename: "
					+ _fileShotId);
			
			// Analysis and self-test read "result.json" straight from the path. Every other start
			// screen instead decompresses a file named path + "^_" + shot id, so "dir/" and "42"
			// give "dir/^_42".
			if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				if(mActivity != null) {
					// Render data is cleared before loading so the renderer never mixes the
					// previous shot with the new one.
					clearRenderResultDataInstance();
	       			setGuideSwingShowFlag();

	       			if(isGuideShow) {
	       				// The guide message 29 is only sent when the club is not 20.
	       				if(20 != mSelectClub) {
		       				SwingTalkLog.d(TAG, "SwingAnalysisFrag initData RESUTJSON  SWINGANALYSIS Guide SHOW");
		       				mMsgHandler.sendEmptyMessage(29);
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
            	// A missing archive returns silently and leaves the current results untouched.
            	if(!_resultJsonFile.exists()) {
            		SwingTalkLog.d(TAG, "SwingAnalysisFrag initData file.exists(): false");
            		return;
            	} else {
            		SwingTalkLog.d(TAG, "SwingAnalysisFrag initData file.exists(): true");
            	}
            	
            	// Both results are nulled before decompression starts, so nothing stale is shown
            	// until the listener delivers new data.
            	mSwingDataResult = null;
                mSwingCompareDataResult = null;
                
				// The listener must be registered before decompression begins, or the completion
				// callback will not reach this fragment.
				BzipTwoUtil.getInstance().setOnBzipTwoUtilListener(BzipTwoUtilListen);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag initData completeDecompress START");
				BzipTwoUtil.getInstance().decompressSwingResultDataJsonToBzipTwo(_fileUrlPath,_fileShotId,false);
			}
		}
	}
    
    /** Compare */
    private void initCompareData(String _fileUrlPath,String _fileShotId,String _copmareUrl,String _compareId) {
        SwingTalkLog.d(TAG, TAG + "initCompareData mIsBlank: " + IsBlank);
        if(!IsBlank) {
            SwingTalkLog.d(TAG, TAG + "initCompareData fileurl: " + _fileUrlPath + " filename: "
                    + _fileShotId);
            SwingTalkLog.d(TAG, TAG + "initCompareData comparefileurl: " + _copmareUrl + " comparefilename: "
                    + _compareId);
            
            File _resultJsonFile = new File(_fileUrlPath + "^_" + _fileShotId);
            File _resultCompareJsonFile = new File(_copmareUrl + "^_" + _compareId);
            // Comparison needs both archives. If either one is missing, nothing is decompressed
            // and no callback follows.
            if(!_resultJsonFile.exists() || !_resultCompareJsonFile.exists()) {
				return;
			}
            
            BzipTwoUtil.getInstance().setOnBzipTwoUtilListener(BzipTwoUtilListen);
			BzipTwoUtil.getInstance().decompressMuiltiSwingResultDataJsonToBzipTwo(_fileUrlPath,_fileShotId,_copmareUrl,_compareId);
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
		initUi(inflater, container);
    	makeSwingMotionPreViewDialog();
		SwingTalkLog.d(TAG, "SwingAnalysis onCreateView mIsStartMain: " + mIsStartMain);
		
    	// In blank mode the UI is built later through message 15: after 10 ms when started from
    	// main, otherwise after 300 ms, which gives the transition time to settle.
    	if(IsBlank) { // SelfTest  TEST
			if(mIsStartMain) {
				SwingTalkLog.d(TAG, "SwingAnalysis onCreateView AA");
				if(mBaseLayout != null) {
	 	      		mMsgHandler.sendEmptyMessageDelayed(15, 10);
		        }
			} else {
				SwingTalkLog.d(TAG, "SwingAnalysis onCreateView BB");
				mMsgHandler.sendEmptyMessageDelayed(15, 300);
			}
	    } else { // SwingAnalysis / SwingCompare
	    	SwingTalkLog.d(TAG, "SwingAnalysis onCreateView CC");
	    	// Otherwise the sub layout and stub are set up at once because the result data already
	    	// exists.
	    	if(mBaseLayout != null) {
	    		initUiSub();
	    		initStubLayout();
	    	}
	    }
		
		// Only club 20 makes the like-swing button pressable.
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
		
		// Only the statistics screen searches for previous and next data. Analysis and self-test
		// instead refresh the connection image and reset the swing count.
		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) { // Date Check - Start
			startPrevNextDataSearchThread();
    	} else if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
        	checkSettingBtConnectImg();
    		ResetSwingTalkUtil.getInstance(mActivity).resetSwingCount(false);
    	}
		
		initClubTypeString();
    	initResumeFun(true);
    	
    	// Swing motion for statistics or compare starts once per fragment instance, not on every
    	// resume.
    	if(!mIsInitialized) {
    		startSwingMotionAtStatictsOrCompare();
    		mIsInitialized = true;
    	}
    	
    	// The seek bar is shown and playback starts only when a result has been loaded.
    	if(mSwingDataResult != null) {
    		mPlaySeekBarLayout.setVisibility(View.VISIBLE);
    		
    		settingPlaySeekBarDataAndPlay();
    	}
    	
    	if(mActivity != null) {
			((BaseActivity)mActivity).dismissProgressDialog();
		}
    	
    	if(20 == mSelectClub) { // BPM On/OFF
			SwingTalkLog.d(TAG, "SwingAnalysis onResume mMetronomeRunning:: " + mMetronomeRunning + " mExistedMetronomeRunning:: " + mExistedMetronomeRunning);
			SwingTalkLog.d(TAG, "SwingAnalysis onResume isOnStop:: " + isOnStop);
			
			// The metronome is restarted only if it was running when onStop paused it, and only
			// when this resume follows an onStop.
			if(mExistedMetronomeRunning) {
				if(mMetronomeTickPlayer != null && isOnStop) {
					changeMetronomeState();
				}
			}
		}
    	
    	// The flag is cleared after the check so a resume without a prior stop does not restart
    	// the metronome.
    	isOnStop = false;
		setSurfaceViewResume();
		
		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
			// isOnScreen limits startSwingMotion to once per visible period. onPause resets it for
			// the statistics screen.
			if(!isOnScreen) {
				if(20 != mSelectClub) {
					startSwingMotion(true);
				}
				isOnScreen = true;
			}
		}
		
		// The swing button is re-enabled once after returning from detail, and then the flag is
		// cleared.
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
		// The surface view resumes on a separate thread. The null check runs inside that thread,
		// so it reads the static field at run time.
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
		super.onStop();
		SwingTalkLog.d(TAG, "SwingAnalysis onStop ");
		
		if(mActivity != null) {
			(((BaseActivity)mActivity)).dismissProgressDialog();
		}
		
		// The stop is recorded so onResume can tell a real stop from an ordinary resume.
		isOnStop = true;
		if(20 == mSelectClub) {
			if(mMetronomeTickPlayer != null) {
				if(mMetronomeRunning) {
					// The running state is remembered before the metronome is switched off.
					// onResume uses the same call to switch it back on.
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
		// The shot id is dropped so a closed popup does not keep pointing at the old shot.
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
		
		// Club 20 resets the putter view. Other clubs clear the result data and reset the 3D
		// renderer.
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
			mSwingSurfaceView.resetRenderer();
		}
		
		// The ready images appear only for swing type groups. Club 20 hides the motion image and
		// keeps the static one.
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
		
		// Detail, seek bar and previous/next controls are hidden until a new shot is loaded.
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
		final String _guideSwingShow = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GUIDE_SWING_DISPLAY);
		SwingTalkLog.d(TAG, "SwingAnalysis setGuideSwingShowFlag  _guideSwingShow "+ _guideSwingShow);
		// Values other than "true" or "false" leave the previous setting in place. The flag is
		// static, so all instances share it.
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
    				// The statistics count is recomputed only when called from onResume. Otherwise
    				// the cached value is shown again.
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
    			
    			// A freshly created self-test is expected to have one record already. Message 13
    			// fires after 2 s only when the database holds more records than that.
    			if(IsSwingFragCreate) {
    				_compareCount = 1;
    			} else {
    				_compareCount = 0;
    			}
    			// The flag is cleared so only the first resume after creation allows for that
    			// record.
    			IsSwingFragCreate = false;
    			SwingTalkLog.d(TAG, "SwingAnalysis onResume  _compareCount "+ _compareCount);
    			
    			if(_swingTestDbCount > _compareCount)  {
    				mMsgHandler.sendEmptyMessageDelayed(13, 2000);
    			}
    		}
    		
    		settingCount();
    	} else if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
    		if(mActivity != null) {
				(((BaseActivity)mActivity)).setFragmentSwingTitleBarLayout("Swing Compare", 13);
			}
    		
    		// With a cached count the compare screen recomputes and shows it. Without one the
    		// title count path is used instead.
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
					// The count shown is one more than the stored count, e.g. a stored "4" shows
					// "5". mFileCount must be a decimal number here.
					mFileCount = getCount(false, false, false);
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
		SwingTalkLog.d(TAG, "SwingAnalysis settingCount ");
		// The statistics screen never sets the title count here. Self-test passes false and every
		// other screen passes true.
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
		SwingTalkLog.d(TAG, "SwingAnalysis checkSwingTestHistoryDb ");
		Cursor _checkSwingTestCursor = null;
		final ContentResolver _resolver = mActivity.getContentResolver();
		_checkSwingTestCursor = _resolver.query(SwingTestDb.CONTENT_URI, null, null, null, null);
		
		SwingTalkLog.d(TAG, "SwingAnalysis checkSwingTestHistoryDb " + _checkSwingTestCursor);
		SwingTalkLog.d(TAG, "SwingAnalysis checkSwingTestHistoryDb Count " + _checkSwingTestCursor.getCount());
		
		int _checkSwingTestHistoryDbCount = 0;
		// A null or empty cursor gives 0.
		if((null != _checkSwingTestCursor) && _checkSwingTestCursor.getCount()>0) {
			_checkSwingTestHistoryDbCount = _checkSwingTestCursor.getCount();
        }
		
		_checkSwingTestCursor.close();
		
		return _checkSwingTestHistoryDbCount;
	}
	
	public void setBackgroundWhite() {
		SwingTalkLog.d(TAG, "SwingAnalysis setBackgroundWhite");
		if(mSwingSurfaceView != null) {
			// The blank drawable covers the surface. Resource 0 in recoverBackground removes it
			// again.
			mSwingSurfaceView.setBackgroundResource(R.drawable.blank);
		}
	}
	
	public void recoverBackground() {
		SwingTalkLog.d(TAG, "SwingAnalysis recoverBackground");
		if(mSwingSurfaceView != null) {
			mSwingSurfaceView.setBackgroundResource(0);
		}
	}
	
    private void initUi(LayoutInflater inflater, ViewGroup container) {
    	SwingTalkLog.d(TAG, "SwingAnalysis initUi");
       	mBaseLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_swinganalysis, container, false);
       	
       	// The progress overlay fills the area from the top down to the bottom dummy view.
       	RelativeLayout.LayoutParams _param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        _param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        _param.addRule(RelativeLayout.ABOVE, R.id.swing_bottom_dummy_view);
    	
    	mProgressLayout = mActivity.getLayoutInflater().inflate(R.layout.layout_progress, null);
    	mBaseLayout.addView(mProgressLayout, _param);
		
		mLoadingProgressBar  = (ImageView)mBaseLayout.findViewById(R.id.layout_progress_img);
		mLoadingProgressText = (TextView)mBaseLayout.findViewById(R.id.layout_progress_text);
    	mLoadingProgressText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    	
    	// The spinner makes one full turn per second around its own centre, repeats forever and
    	// runs linearly, so it shows no pause between turns.
    	RotateAnimation _rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f );
		_rotate.setInterpolator(new LinearInterpolator() );
		_rotate.setRepeatCount(RotateAnimation.INFINITE);
		_rotate.setRepeatMode(RotateAnimation.RESTART);
		_rotate.setDuration(1000);
		mLoadingProgressBar.startAnimation(_rotate);
		
    	// The surface stub is looked up only outside self-test, when started from main, and for
    	// clubs other than 20.
    	if(!mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) && mIsStartMain && 20 != mSelectClub) {
			SwingTalkLog.d(TAG, "SwingAnalysis initUi mIsStartMain: " + mIsStartMain);
    	    mSurfaceViewStub = (ViewStub)mBaseLayout.findViewById(R.id.swing_surface_layout_stub);
    	}
    	
    	SwingTalkLog.d(TAG, "SwingAnalysis initUi AA");
        // The sub layout is inflated without attaching it. initUiSub or the stub setup places it
        // later.
        mViewSubParent = (View) inflater.inflate(R.layout.layout_swing_sublayout, container,false);
    }
}

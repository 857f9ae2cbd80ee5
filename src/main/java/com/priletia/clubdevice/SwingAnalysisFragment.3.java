package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Screen that shows swing analysis, self test, statistics and compare results, depending on which
 * fragment name is stored under CURRENT_FRAGMENT when it is created.
 */
public class SwingAnalysisFragment extends Fragment implements IFragment {
	private static String TAG = "SwingAnalysisFragment";
	private Activity mActivity;

	private AudioManager mAudioManager;
	private PhoneStateCheckListener mPhoneCheckListener;

	private SendMassgeHandler mMsgHandler;
	
//Thread************************************************************************
	private Thread mInitPreResetDataThread;
	private Thread mInitDataThread;
	private Thread mSaveSwingCountThread;
	
//Function Flag************************************************************************
	private volatile boolean IsSwingFragCreate;
	private volatile boolean mIsStartMain;
	private volatile boolean IsSwingTypeGroup;

//From the pre fragment************************************************************************
	private String mStartFragment;
	private Bundle mSwingArgs;
	private String mSwingType;

	private volatile boolean IsBlank;
	private String mUserGrip;
	private int mSelectClub;

	private ArrayList<SwingMotionFileObject> mSwingMotionFileList;
	private boolean isCompare;
	private String mFileUrl;
	private String mFileName;
	private String mFileDateDbType;
	private String mFileDateUIType;
	private String mFileCount;
	private String mFileShotId;
	private String mFileShotTime;
	private int mFileClubType;
	private String mFileSortClubType;
	private boolean isFilePrevNext;

	private String mCompareFileUrl;
	private String mCompareFileName;
	
	private String mIsAll;

//Common varible************************************************************************
	
	private static boolean isGuideCompareShow = false;

	private boolean isOnScreen;

//Event Listener	************************************************************************
	private BaseActivity.BaseActivityListener BaseActivityListen;
	private SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners SwingTalkDataSyncUtilInSwingMotionListene;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mMsgHandler = new SendMassgeHandler();
		mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		// keep the screen on while this screen is shown
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mPhoneCheckListener = new PhoneStateCheckListener();
		TelephonyManager _telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		_telephonyManager.listen(mPhoneCheckListener, PhoneStateListener.LISTEN_CALL_STATE);

		makeBtHelperDialog();
		makeProgressDialog();

		if(mActivity != null)
			((BaseActivity)mActivity).setOnBaseActivityListener(BaseActivityListen);

		SwingTalkDataSyncUtil.getInstance(mActivity).setOnSwingTalkDataSyncUtilInSwingMotionListeners(SwingTalkDataSyncUtilInSwingMotionListene);

		mStartFragment = null;
		mStartFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
		IsSwingFragCreate = true;
		SwingTalkLog.d(TAG, "SwingAnalysis OnCreate mStartFragment: "+mStartFragment);

		// CURRENT_FRAGMENT must already be stored. A null value here throws before any mode is
		// chosen.
		if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
		{
			IsSwingTypeGroup = false;
			// This mode code is written to shared preferences for other screens to read. Anything
			// not matched below also falls back to "S".
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "S");
			initDateCount();
			// TAG is static, so this rename also changes the log tag of every other instance of
			// this class.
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
		// A stored literal "null" string counts as unset, the same as a real null. In both cases
		// the grip falls back to "R".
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

		// With no arguments, only the stored club number is used and no per-file fields are filled
		// in.
		mSwingArgs = getArguments();
		if(mSwingArgs != null)
		{
			// Arguments are read before the data thread starts, because startInitDataThread uses
			// the file fields that initPreResetData sets.
			startInitPreResetDataThread();
			if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()))
			{
				// Daily swing counters are kept only for the analysis and self test screens.
				startSaveSwingCountThread();
			}
		}
		else
		{
			// SWING_CLUB_NUM must hold an integer string, or parseInt throws here on the main
			// thread.
			mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
			if(mActivity != null)
				setClubChangePressableInSwingAnalysisFrag(true, false);
		}

		// This loads synchronously on the calling thread; see startInitDataThread.
		startInitDataThread();

		if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()))
			isOnScreen = true;
	}

	//Function part=========================================================================

	private void initDateCount()
	{
		SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyyMMdd");

		String _lastSwingDay = (String) SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_START_DAY);
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount _lastSwingDay: "+_lastSwingDay);

		String _currentSwingDay = _dateFormat.format(new Date());
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount  _currentSwingDay: "+_currentSwingDay);


		String _toDay = CalendarUtil.getInstance().getTodayFormatSwingDbSearch();
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount _toDay "+_toDay);

		int _lastSwingAnalCount = DatabaseUtil.getInstance(mActivity).checkSwingAnalysisHistoryDb(_toDay);
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount DB _lastSwingAnalCount "+_lastSwingAnalCount);

		int _lastSwingTestGroupCount = DatabaseUtil.getInstance(mActivity).checkSwingTestGroupHistoryDb(_toDay);
		SwingTalkLog.d(TAG, "SwingAnalysis initDateCount DB _lastSwingTestGroupCount "+_lastSwingTestGroupCount);

		// SWING_START_DAY must be non-null. Both sides use the same yyyyMMdd form, so they compare
		// as eight-digit strings.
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
		// The finally block interrupts this thread's own Thread object once the arguments are
		// processed, whether or not they succeeded.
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
	 * Copies the launch arguments into fields. Only the first list entry supplies per-file
	 * settings; a second entry, if present, is the compare target.
	 */
	private void initPreResetData(Bundle args){

			SwingTalkLog.d(TAG,"SwingAnalysis initPreResetData _args: "+args);
			// A missing "extraStartMain" key is treated as true, so the stored club number is read
			// by default.
			mIsStartMain = args.getBoolean("extraStartMain", true);

			if(mIsStartMain)
				mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));

			SwingTalkLog.d(TAG,"SwingAnalysis initPreResetData mIsStartMain: "+mIsStartMain);
			SwingTalkLog.d(TAG,"SwingAnalysis initPreResetData mSelectClub: "+mSelectClub);

			// A bundle holding only one key, such as "extraStartMain" alone, is handled as having
			// no file and uses the stored club.
			if(args.size()>1)
			{
				IsBlank = args.getBoolean("extraBlank");
				mSelectClub = args.getInt("extraSelectClub");
				mSwingType = args.getString("extraSwingtype");

				// When more than one key is present, "extraFileList" must be a non-empty list,
				// because entry 0 is read without a check.
				mSwingMotionFileList = (ArrayList<SwingMotionFileObject>) args.getSerializable("extraFileList");
				isCompare = false;


					mFileUrl = (String) mSwingMotionFileList.get(0).getFileUrl();
					mFileName = (String) mSwingMotionFileList.get(0).getFileName();

				if((String) mSwingMotionFileList.get(0).getDate() != null)
					{
						mFileDateDbType = (String) mSwingMotionFileList.get(0).getDate();
						mFileDateUIType= CalendarUtil.getInstance().exchangeDbDateToUiDate(mFileDateDbType);
					}

				if((String) mSwingMotionFileList.get(0).getCount() != null)
					{
						if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
						{

						}
						else
						{
						}
					}

				// The club type of the file overrides the club chosen from "extraSelectClub" just
				// above.
				if((Integer) mSwingMotionFileList.get(0).getClubType() != null)
				{
					mFileClubType =  (Integer) mSwingMotionFileList.get(0).getClubType();
					mSelectClub = mFileClubType;
				}

				if((String) mSwingMotionFileList.get(0).getSortType() != null)
				{
					mFileSortClubType =  (String) mSwingMotionFileList.get(0).getSortType();
				}

				if((Boolean) mSwingMotionFileList.get(0).getNextprevType() != null)
				{
					isFilePrevNext =  (Boolean) mSwingMotionFileList.get(0).getNextprevType();
				}

				if((String) mSwingMotionFileList.get(0).getShotId() != null)
				{
					mFileShotId =  (String) mSwingMotionFileList.get(0).getShotId();

				}

				if((String) mSwingMotionFileList.get(0).getShotTime() != null)
				{
					mFileShotTime =  (String) mSwingMotionFileList.get(0).getShotTime();
				}

				if((Boolean) mSwingMotionFileList.get(0).getCompareAble() != null)
				{
					// This flag is static and outlives this fragment instance.
					isGuideCompareShow = (Boolean) mSwingMotionFileList.get(0).getCompareAble();
				}

				// A grip stored with the file replaces the grip read from preferences in onCreate.
				if((String) mSwingMotionFileList.get(0).getGripType() != null)
				{
					mUserGrip = (String) mSwingMotionFileList.get(0).getGripType();
				}

				if((String) mSwingMotionFileList.get(0).getIsAll() != null)
				{
					mIsAll = (String) mSwingMotionFileList.get(0).getIsAll();
				}
				// Exactly two or more entries switch on compare mode. Only entries 0 and 1 are
				// used.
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
				mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
				SwingTalkLog.d(TAG,"SwingAnalysis OnCreate _args.size()<1 mSelectClub: "+mSelectClub);
			}

	}

	/**
	 * Updates the daily counters on a worker thread. It is started only from the analysis and self
	 * test screens.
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
					String _lastSwingDay = (String) SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_START_DAY);
					SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread _lastSwingDay: "+_lastSwingDay);
					String _currentSwingDay = _dateFormat.format(new Date());
					SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  _currentSwingDay: "+_currentSwingDay);

					SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  mIsSwingTypeGroup: "+IsSwingTypeGroup);

					String CURRENT_DATE = null;
					// For the group (self test) type, both group counters must hold integer
					// strings. Otherwise parseInt throws, and the catch below just logs it.
					if(IsSwingTypeGroup)
					{
						int _swingGroupAloneCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_ALONE_COUNT));
						int _swingGroupAllCount = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_COUNT));					

						SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  _swingGroupAloneCount: "+_swingGroupAloneCount);
						SwingTalkLog.d(TAG,"SwingAnalysis startSaveSwingCountThread  _swingGroupCount: "+_swingGroupAllCount);
					
						// Day rollover and the delayed message are handled only when the alone
						// count is exactly 10. Any other value skips both.
						if(10 == _swingGroupAloneCount)
						{
							if(!(_lastSwingDay.equals(_currentSwingDay)))
							{
						    	CURRENT_DATE = _dateFormat.format(new Date());
													
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_START_DAY, _currentSwingDay);
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE, CURRENT_DATE);
								// A new day restarts SWING_COUNT at "1" instead of "0".
								SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_COUNT, "1");
											
							}

							String _userTtsTempo = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_TEMPO);
							String _userTtsCs = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA);
							SwingTalkLog.d(TAG,"SwingAnalysis onCreate _userTtsTempo: "+_userTtsTempo+" _userTtsCs: "+_userTtsCs);
							SwingTalkLog.d(TAG,"SwingAnalysis onCreate AA _userTtsTempo: "+_userTtsTempo+" _userTtsCs: "+_userTtsCs);	
										
							// Message 12 reaches the handler 5000 ms later, even if the screen has
							// been left by then.
							mMsgHandler.sendEmptyMessageDelayed(12, 5000);
										
						}

						 String _startGroupSwingDay =SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DAY);
						SwingTalkLog.d(TAG,"SwingAnalysis onCreate App _startGroupSwingDay: "+_startGroupSwingDay);
				}
					else
					{
							// For the non-group type, only the day rollover is handled.
							// SWING_COUNT restarts at "1" on the first entry of a new day.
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
		 * Loads the file data, or compare data when two files were passed. Without a file list,
		 * initData is still called, possibly with null url and name.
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

						// Uses the same more-than-one-entry rule as initPreResetData, so compare
						// mode and compare loading stay in step.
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
		// run() executes the body on the calling thread, so onCreate does not return until the
		// data load finishes or fails. No second thread is created.
		mInitDataThread.run();

	}
}

package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.object.SwingCompareRequestData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.TickPlayer;
import com.priletia.clubdevice.view.PutterView;
import com.priletia.clubdevice.view.SwingSeekBar;
import java.util.ArrayList;

public class SwingAnalysisFragment extends Fragment implements IFragment {
	private static String TAG = "SwingAnalysisFragment"; 
	private View mProgressLayout;
	
	
	
	private String mIsAll;

	private TextView mTextDialogClubType, mTextDialogInOut;
	private Bundle mSwingArgs;

	
	private String mStartFragment;

	// Renderer가 로딩이 완료되었다면 true로 변경됨 renderer 가 한번 완료 되면 계속 유지 시켜되됨 
	private volatile boolean isRenderLodingComplete;

	private Activity mActivity;
	private RemoveViewUtil mRemoveViewUtil;

	private SwingCompareRequestData mRequestSwingComapre;
	
	private ArrayList<SwingAnalysisHistoryData> mSwingAnalysisHistoryDataList;
	
	private Cursor mGetCurrentDataInfoInSwingViewCursor;
	private SwingResultJson mSwingDataResult;
	private SwingResultJson mSwingCompareDataResult;

	private ArrayList<SwingMotionFileObject> mSwingMotionFileList;
	private TickPlayer mMetronomeTickPlayer;
	
	private SendMassgeHandler mMsgHandler;
	
	private int mSelectClub;

	private Dialog mExistedBestSwingDialog;

	private SwingAnalysisHistoryData mCurrentSwingData;
	private SwingAnalysisHistoryData mPrevSwingDataInstance;
	private SwingAnalysisHistoryData mNextSwingDataInstance;
	
	private String mFileUrl;
	private String mFileName;
	
	private int mFileClubType;
	private String mFileDateDbType;
	private String mFileDateUIType;
	private String mFileSortClubType;
	private String mFileShotId;
	
	private volatile boolean IsBlank;
	private volatile boolean IsinitSwingDataLayoutUIAfterSwing;

	private Thread mInitDataThread;
	private Thread mSaveSwingCountThread;
	private Thread mPrevNextDataSearchThread;

	private Dialog mSwingAnalBackDialog;
	private Dialog mSwingTestBackDialog;
	private Dialog mBtHelperDialog;

	private Dialog mSwingMotionPreViewDialog;


	/**
	 * Static, so this reference is shared by every instance of the fragment and outlives any one
	 * of them until destory3DView sets it to null.
	 */
	public static SwingSurfaceView mSwingSurfaceView = null;
	private Thread mDestorySubLayoutThread;
	private Thread mDestoryHandlerMessageThread;
	private Thread mDestoryDialogThread;
	private Thread mDestory3DViewThread;
	private Thread mDestoryDataThread;
	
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
		// run() is called directly, not start(), so the body executes synchronously on the calling
		// thread and no new thread is created; the interrupt below therefore targets a thread that
		// never started.
		mDestorySubLayoutThread.run();
	}
	

	
	private ViewStub mSurfaceViewStub;	//서피스뷰
	private View mSurfaceStubView;
	private View mViewSubParent;
	private View mBottomStubView;
	
	private View mTopDummyView;
	private ViewStub mBottomStubLayout;
	private RelativeLayout mBottomViewLayout;
	
	private FrameLayout mLayoutBluetooth;
	private ImageView mImgBluetooth;
	private ImageView mCompareButton;
	
	private TextView mPrevDataText;
	private RelativeLayout mPrevDataLayout;
	private TextView mNextDataText;
	private RelativeLayout mNextDataLayout;
	private ImageView mImgDetailBtn;
	
	private RelativeLayout mTempoTtsLayout;
	private TextView mTempoTtsText;
	private ImageView mTempoTtsImg;
	
	private RelativeLayout mCsfaTtsLayout;
	private TextView mCsfaTtsText;
	private ImageView mCsfaTtsImg;
	
	private TextView mTempoMyData;
	private TextView mTempoMyDataUnit;
	private TextView mTempoGuideData;
	private TextView mTempoGuideDataUnit;
	
	private TextView mClubSpeedMyData;
	private TextView mClubSpeedMyDataUnit;
	private TextView mClubSpeedGuideData;
	private TextView mClubSpeedGuideDataUnit;
	
	private RelativeLayout mBottomPlayBarDataSheetLayout;
	private RelativeLayout mSwingDataView;
	private RelativeLayout mPlaySeekBarLayout;
	private SwingSeekBar mPlaySeekBar;
	private RelativeLayout mBtnSeekPlayLayout;
	private ImageButton mBtnSeekPlay;
	private TextView mLoadingProgressText;
	private ImageView mLoadingProgressBar;
	private RelativeLayout mReadyImg;
	private ImageView mReadyImgMotion;
	
	private PutterView mPutterView;
	private RelativeLayout mBaseLayout;
	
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
	
	
	/**
	 * 하위뷰 레이아웃 제거
	 */
	private void destorySubLayout(){

		// These two are only set to null, without unbinding, before the layouts that hold them are
		// cleared.
		mTopDummyView = null;
		mImgBluetooth = null;
		
		// Drawables are unbound before removeAllViews below, while the child views are still
		// reachable from these layouts.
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
		// Called via run(), so destory3DView executes on the caller's thread before this method
		// returns; callers can rely on the surface view being cleared afterwards.
		mDestory3DViewThread.run();
	}
	
	private void destory3DView(){
		if(mSwingSurfaceView!=null){
			
			// mRenderer and mTimer are accessed directly on the static surface view; the timer is
			// cancelled before clear() so no scheduled task runs against a cleared renderer.
			if(mSwingSurfaceView.mRenderer!=null){ 
				if (mSwingSurfaceView.mRenderer.mTimer != null) {
					mSwingSurfaceView.mRenderer.mTimer.cancel();
					mSwingSurfaceView.mRenderer.mTimer = null;
				}
				
				mSwingSurfaceView.mRenderer.clear();
			}
			mSwingSurfaceView = null;
		}
		
		// The renderer never resets this flag itself once it turns true, so it must be reset here
		// or a later render would be treated as already loaded.
		isRenderLodingComplete = false;	// 한번 true가 되면 계속 true임으로 host 단에서 값을 false로 바꿔준다.
		
		// Render View Stub
		if(mSurfaceViewStub!=null){
			// mRemoveViewUtil is not null-checked in this method, unlike in destorySubLayout, so
			// it must be set before destory3DView runs if any of these views are non-null.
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
			
			// The base layout is detached from its parent after its children are removed, so the
			// view tree no longer references it.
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
		// Executes synchronously through run(); any exception from destoryHandlerMessage is caught
		// and logged here rather than propagated.
		mDestoryHandlerMessageThread.run();
	}
	
	/**
	 * mMsgHandler 메시지 제거
	 */
	private void destoryHandlerMessage(){
		
		// mMsgHandler is used without a null check and is set to null at the end, so a second call
		// to this method throws NullPointerException; when called through
		// startDestoryHandlerMessageThread that exception is caught and logged.
		mMsgHandler.removeMessages(507);
		mMsgHandler.removeMessages(508);
		mMsgHandler.removeMessages(509);
		mMsgHandler.removeMessages(510);
		mMsgHandler.removeMessages(3);
		mMsgHandler.removeMessages(5);
		mMsgHandler.removeMessages(6);
		mMsgHandler.removeMessages(8);
		mMsgHandler.removeMessages(10);
		mMsgHandler.removeMessages(9);
		mMsgHandler.removeMessages(11);
		mMsgHandler.removeMessages(12);
		mMsgHandler.removeMessages(13);
		mMsgHandler.removeMessages(14);
		mMsgHandler.removeMessages(15);
		mMsgHandler.removeMessages(16);
		mMsgHandler.removeMessages(17);
		mMsgHandler.removeMessages(18);
		mMsgHandler.removeMessages(19);
		mMsgHandler.removeMessages(20);
		mMsgHandler.removeMessages(21);
		mMsgHandler.removeMessages(22);
		mMsgHandler.removeMessages(23);
		mMsgHandler.removeMessages(24);
		mMsgHandler.removeMessages(25);
		mMsgHandler.removeMessages(26);
		mMsgHandler.removeMessages(27);
		mMsgHandler.removeMessages(28);
		mMsgHandler.removeMessages(29);
		mMsgHandler.removeMessages(30);
		mMsgHandler.removeMessages(31);
		mMsgHandler.removeMessages(32);
		mMsgHandler.removeMessages(33);
		mMsgHandler.removeMessages(34);
		mMsgHandler.removeMessages(35);
		mMsgHandler.removeMessages(36);
		mMsgHandler.removeMessages(37);
		mMsgHandler.removeMessages(38);
		
		// Dropping the handler after its pending messages are removed means the handler no longer
		// holds this fragment.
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
		// Runs synchronously on the caller's thread, so dialog and view references are cleared
		// before this method returns.
		mDestoryDialogThread.run();
	}
	
	/**
	 * Dialog 관련 뷰 참조 해제
	 */
	private void destoryDialog(){
		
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
		// Runs synchronously; the finally block always interrupts the field's Thread object, which
		// was never started.
		mDestoryDataThread.run();
	}
	
	/**
	 * 변수 메모리 삭제
	 */
	private void destoryData(){
		
		mSelectClub = 0;
		// After cleanup the fragment is marked blank and the post-swing layout is marked not yet
		// initialized.
		IsBlank = true;
		IsinitSwingDataLayoutUIAfterSwing = false;

		mFileUrl = null;
		mFileName = null;
		/******************************tick**********************************/
		
		if(mMetronomeTickPlayer!=null){
			// The metronome is stopped before its reference is dropped, so playback does not
			// continue with no way left to stop it.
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
		
		// Lists are cleared before being nulled, so any other holder of the same list instance
		// also sees it empty.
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
			// Only interrupt is requested; these threads are not joined, so their work may still
			// be running when the reference is set to null.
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
	
	@Override
	public void onClickMenuButton(final int viewId) {
	
		SwingTalkLog.d(TAG, "SwingAnalysis onClickMenuButton mStartFragment:: " + mStartFragment);
		
		// mStartFragment is dereferenced without a null check, so it must be set before a menu
		// click arrives.
		if(mStartFragment.equals((FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()))) {
			setBackgroundWhite();

			// The stored preference must be the string "true" for the favorite screen to be
			// chosen; any other value leads to the statistics screen.
			if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
				moveFavoriteFrag();
			} else {
				moveMyStatisticsFrag();
			}
			// The favorite flag is reset only on this branch; the compare branch below leaves it
			// unchanged.
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
		}else if(mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())){
			setBackgroundWhite();
			if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
				moveFavoriteCompareFrag();
			}else{
				moveMyStatisticsCompareFrag();
			}
		} else {
			// For any other start fragment the sliding menu is shown; mActivity is assumed to be a
			// BaseActivity.
			if(mActivity!=null){
				((BaseActivity) mActivity).showSlidingMenu();
			}
		}
	}
	
	private void moveMyStatisticsFrag(){
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag");
		Bundle bundle = new Bundle();

		// Only the first motion file supplies the club type and date; the list must be non-null
		// and non-empty, or this throws.
		mFileClubType = (Integer) mSwingMotionFileList.get(0).getClubType();
		mFileDateDbType = (String) mSwingMotionFileList.get(0).getDate();
		// The date is kept in both the stored database form and the converted display form, and
		// both are passed to the next screen.
		mFileDateUIType = CalendarUtil.getInstance().exchangeDbDateToUiDate(mFileDateDbType);
		//날짜 데이터 처리 및 클럽 타입처리
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileClubType " + mFileClubType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileDateDbType " + mFileDateDbType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileDateUIType " + mFileDateUIType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileSortClubType " + mFileSortClubType);
		SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsFrag mFileShotId " + mFileShotId);

		bundle.putString("mystatistics_extra_date", mFileDateDbType);
		bundle.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
		// mFileSortClubType, mFileShotId and mIsAll are passed as they stand; they are not set in
		// this method, so they may be null.
		bundle.putString("mystatistics_extra_club", mFileSortClubType);
		bundle.putString("mystatistics_extra_shotid", mFileShotId);
		bundle.putString("mystatistics_extra_isall", mIsAll);
		// With no activity attached the bundle is built but no fragment is shown.
		if (mActivity != null) {
			((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MYSTATISTICS, bundle);
		}
	}
}

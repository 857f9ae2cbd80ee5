package com.priletia.clubdevice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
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

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.util.ClubTypeUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.DisplayUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;
import com.priletia.clubdevice.util.TickPlayer;
import com.priletia.clubdevice.view.PutterView;
import com.priletia.clubdevice.view.SwingSeekBar;

/**
 * Screen for one recorded swing's tempo and CSFA data. Club 20 is shown with a PutterView and the
 * metronome instead of the 3D SwingSurfaceView.
 */
@SuppressWarnings("deprecation")
public class SwingAnalysisFragment extends Fragment implements IFragment {

	private Activity mActivity;
	private static String TAG = "SwingAnalysisFragment";
	private String mStartFragment;
	private int mSelectClub;
	/** renderer Surface 뷰 */
	public static SwingSurfaceView mSwingSurfaceView = null;

	/** BASE */
	private View mViewSubParent;
	private RelativeLayout mBaseLayout;

	/** 하단 영역 데이터 */
	private RelativeLayout mPlaySeekBarLayout;
	private SwingSeekBar mPlaySeekBar;
	private RelativeLayout mBtnSeekPlayLayout;
	private ImageButton mBtnSeekPlay;
	private String mUserGrip;

	/** bt connection */
	private FrameLayout mLayoutBluetooth;
	private ImageView mImgBluetooth;

	/** renderer BG 아래 더미 뷰 */
	private View mTopDummyView;

	/** MyData View */
	private TextView mTempoMyData;// 템포 현재 데이터
	private TextView mTempoMyDataUnit;// 템포 현재 데이터 unit
	private TextView mTempoGuideData;// 가이드 템포 데이터
	private TextView mTempoGuideDataUnit;// 가이드 템포 데이터 unit
	private TextView mClubSpeedMyData;// CSFA현재 데이터
	private TextView mClubSpeedMyDataUnit;// CSFA현재 데이터 unit
	private TextView mClubSpeedGuideData;// CSFA가이드 데이터
	private TextView mClubSpeedGuideDataUnit;// CSFA가이드 데이터 unit
	private ImageView mCompareButton; // 두개 비교하기 버튼

	/** Swing Bottom 영역 */
	/** 버튼+이미지 영역 */
	private RelativeLayout mBottomPlayBarDataSheetLayout; // Bottom 최상위 레이아웃
	private RelativeLayout mPrevDataLayout; // 이전버튼 레이아웃
	private RelativeLayout mNextDataLayout; // 다음버튼 레이아웃
	private RelativeLayout mBottomViewLayout; // 데이터 최상위 레이아웃
	private RelativeLayout mReadyImg;// Ready버튼
	private ImageView mReadyImgMotion; // ready 버튼 밑에 표시되는 이미지
	private TextView mPrevDataText;
	private TextView mNextDataText;
	private ImageView mImgDetailBtn;

	private RelativeLayout mTempoTtsLayout;// 템포 tts
	private TextView mTempoTtsText;// 템포 tts
	private ImageView mTempoTtsImg;// 템포 tts
	private RelativeLayout mCsfaTtsLayout;// CSFA tts 레이아웃
	private TextView mCsfaTtsText;// CSFA tts 텍스트
	private ImageView mCsfaTtsImg;// CSFA tts 이미지
	private RelativeLayout mTestReadyLayout;// 레디버튼 레이아웃

	// puttView //
	private PutterView mPutterView;
	private boolean isFilePrevNext;

	private ViewStub mBottomStubLayout; // 하단
	private volatile boolean IsBlank; // blank
	private volatile boolean IsSwingTypeGroup; // 연습 or 그룹

	/* layout stub */
	private ViewStub mSurfaceViewStub;
	private View mSurfaceStubView;
	private View mBottomStubView;

	/** metronome */
	private PowerManager.WakeLock mWakeLock;
	private String METRONOME_LOCK = "MetronomeLock";

	private TickPlayer mMetronomeTickPlayer;
	/** 스윙영상 시작 안내 팝업 화면 */
	private Dialog mSwingMotionPreViewDialog;
	private Handler mSeekHandler;

	private SendMassgeHandler mMsgHandler;
	/** 데이터 로딩 확인 */
	private volatile boolean isRenderLodingComplete;
	private volatile boolean mIsStartMain;

	/** 리스너 */
	private Handler OnSeekBarChangeListener;
	private SwingSeekBar.SeekBarHandlerChangeListener SeekBarHandlerChangeListene;
	private View.OnClickListener mBtnClick;
	private PutterView.PutterViewListener PutterViewListen;
	private SwingSurfaceView.SwingSurfaceViewListener SwingSurfaceViewListen;

	/**
	 * Adds the PutterView and the sub-parent to mBaseLayout and finds the bottom stub, so it must
	 * run before initStubLayout. The renderer is attached here only when mIsStartMain is set, the
	 * club is not 20 and this is not a self-test; initStubLayout attaches it when mIsStartMain is
	 * false.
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
		// In group mode the view fills to 150 px above the bottom. Otherwise it stops above
		// swing_bottom_dummy_view.
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		/** 그룹 모드일 때 하단 여백 */
		if (IsSwingTypeGroup)
			param.setMargins(0, 0, 0, 150);
		else
			param.addRule(RelativeLayout.ABOVE, R.id.swing_bottom_dummy_view);
		SwingTalkLog.d(TAG, "SwingAnalysis initUi CC");

		// putting 레이아웃
		mPutterView = new PutterView(mActivity);
		mPutterView.setHandler(mSeekHandler);
		mPutterView.setOnPutterViewListener(PutterViewListen);
		// The PutterView is added before mViewSubParent, so the sub-parent draws over it. It
		// starts GONE, and initUiForClub shows it for club 20.
		mBaseLayout.addView(mPutterView, param);
		mPutterView.setVisibility(View.GONE);

		SwingTalkLog.d(TAG, "SwingAnalysis initUi DD");
		mBaseLayout.addView(mViewSubParent);
		// This lookup goes through mBaseLayout, so it finds the stub only once the view that holds
		// it has been added above.
		mBottomStubLayout = (ViewStub) mBaseLayout.findViewById(R.id.swing_bottom_layout_stub);

	}

	/**
	 * A ViewStub can be inflated only once, because inflating removes it from its parent. A second
	 * call to this method would fail at inflate. The stub is cached because findViewById can no
	 * longer find it after inflation.
	 */
	private void attachSwingSurfaceView() {
		SwingTalkLog.d(TAG, "SwingAnalysis attachSwingSurfaceView mIsStartMain: " + mIsStartMain);
		if (mSurfaceViewStub == null)
			mSurfaceViewStub = (ViewStub) mBaseLayout.findViewById(R.id.swing_surface_layout_stub);
		mSurfaceStubView = mSurfaceViewStub.inflate();
		// For club 20 the inflated surface is hidden and mSwingSurfaceView is not looked up, so it
		// keeps any earlier value.
		if (20 == mSelectClub) {
			mSurfaceStubView.setVisibility(View.GONE);
		} else {
			if (null != mBaseLayout)
				mSwingSurfaceView = (SwingSurfaceView) mBaseLayout.findViewById(R.id.surface_view_swing);
		}

		// The renderer is only set up on devices with OpenGL ES 2.0 or later, and only until
		// rendering has finished loading. This keeps it from being initialized twice.
		if (detectOpenGLES20() && !isRenderLodingComplete) {
			if (null != mSwingSurfaceView) {
				mSwingSurfaceView.setOnSwingSurfaceViewListener(SwingSurfaceViewListen);
				mSwingSurfaceView.initRenderer(mSeekHandler);
				// The club and hand models are set only when starting from swing analysis or
				// self-test. Other entry points keep the renderer's defaults.
				if ((mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) && 20 != mSelectClub) {
					change3DMotion(mSelectClub, mUserGrip);
				}
			}
		}
	}

	private void initStubLayout() {
		SwingTalkLog.d(TAG, "SwingAnalysis initStubLayout ");
		if (!mIsStartMain && 20 != mSelectClub)
			attachSwingSurfaceView();
		// mBottomStubLayout comes from initUiSub. Every findViewById below depends on this
		// inflation, so none of them can move above it.
		mBottomStubView = mBottomStubLayout.inflate();

		mLayoutBluetooth = (FrameLayout) mBaseLayout.findViewById(R.id.img_bluetooth_state_layout);
		mImgBluetooth = (ImageView) mBaseLayout.findViewById(R.id.img_bluetooth_state);
		// The icon always starts as not connected. initSwingLayoutSetting then applies the real
		// state from BluetoothBroadcastReceiver.
		mImgBluetooth.setSelected(false);// 블루투스 연결 미연결에 대한 아이콘
		mLayoutBluetooth.setOnClickListener(mBtnClick);
		/*
		 * 레이아웃 얻음
		 */

		// ready 버튼
		mReadyImg = (RelativeLayout) mBaseLayout.findViewById(R.id.text_ready_img);
		mTestReadyLayout = (RelativeLayout) mBaseLayout.findViewById(R.id.layout_swingtest_layout);
		mReadyImg.setOnClickListener(mBtnClick);
		// The ready button starts inactive and not clickable whatever the entry point.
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

		// This overrides the visibility set just above. Outside group mode the ready button is
		// always made visible, even after it was set GONE for analysis or other entry points.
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

		// Only the statistics result shows the compare button, and never for club 20. Results and
		// comparisons hide the Bluetooth state; live entry points show it.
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
		// Both calls touch views found above, so they must stay after all the lookups.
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

		// reqGlEsVersion holds the major version in the upper 16 bits and the minor in the lower
		// 16. For example, 2.0 is 0x20000 and 3.1 is 0x30001, so any 2.x or later passes.
		final int glVersion20 = 0x20000;

		SwingTalkLog.d("OpenGL Ver:", info.getGlEsVersion());
		return info.reqGlEsVersion >= glVersion20;
	}

	private void initSwingLayoutSetting() {
		SwingTalkLog.d(TAG, "SwingAnalysis initSwingLayoutSetting");
		/** 클럽 타입에 의한 초기화 작업. */
		initUiForClub();

		initSwingBottomUIFont();
		initSwingDataLayoutUIAfterSwing();

		setTTSLayoutSelected();

		// A static flag is read here rather than queried, so the icon reflects the receiver's last
		// recorded state.
		boolean _isBtConnect = BluetoothBroadcastReceiver.isConnected;
		SwingTalkLog.d(TAG, "SwingAnalysis onResume BT " + _isBtConnect);

		setBluetoothImgVisible(_isBtConnect, false);

		resetSwingGuideVal();
	}

	private void resetSwingGuideVal() {
		SwingTalkLog.d(TAG, "SwingAnalysis resetSwingGuideVal");
		// When the database has no row for this club, the guide fields keep their previous text. A
		// non-numeric stored value makes parseDouble throw NumberFormatException.
		final String _clubTypeString = ClubTypeUtil.getInstance(mActivity).switchClubTypeIntToDBString(mSelectClub);
		SwingTempoCsfaData _savedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(_clubTypeString);
		if (_savedSwingTempoCsfaData != null) {
			// The value is shown with one decimal, for example "3.04" becomes "3.0". String.format
			// uses the default locale, so the separator can be a comma.
			mTempoGuideData.setText(String.format("%.1f", Double.parseDouble(_savedSwingTempoCsfaData.getmTempo())));
			// For club 20 the CSFA value is a face angle in degrees and is shown raw. Other clubs
			// go through the user's speed unit conversion.
			if (20 == mSelectClub) {
				mClubSpeedGuideData.setText(String.format("%.1f", Double.parseDouble(_savedSwingTempoCsfaData.getmCsfa())));
			} else {
				String _convertedValue = SwingUnitsUtil.getInstance(mActivity).getGoalSpeed(Double.parseDouble(_savedSwingTempoCsfaData.getmCsfa()));
				mClubSpeedGuideData.setText(_convertedValue);
			}
		}
	}

	/**
	 * Only club 0 gets changeClubType(false); every other club value gets true. Any grip other
	 * than exactly "R" is treated as left-handed, and a null grip throws.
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

	private void setViewingPreSwingDataLayout() {
		if (!IsBlank) {
			// The preview dialog is shown only for real (non-blank) data on live entry points, and
			// not while stepping through saved files. The isShowing check avoids stacking the same
			// dialog.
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
		// Sets the views by club type and then by blank state. It must run after initStubLayout,
		// because it uses the views found there.
		SwingTalkLog.d(TAG, "SwingAnaysisFrag initUiForClub mSelectClub: " + mSelectClub);
		// 20: 퍼터
		if (20 == mSelectClub) {
			if (null != mSwingSurfaceView)
				mSwingSurfaceView.setVisibility(View.GONE);
			if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				if (20 == mSelectClub) {
					// For club 20 the motion image ends up GONE. Only the ready layout is shown.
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
					// For self-test putting, the dummy view fills from the top down to the bottom
					// dummy view.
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

			// The wake lock and tick player are prepared only for live entry points. The player is
			// reused if it already exists.
			if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
				mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, METRONOME_LOCK);
				if (mMetronomeTickPlayer == null) {
					mMetronomeTickPlayer = new TickPlayer(mActivity);
				}
			}

		} else {
			// When switching away from the putter, any metronome that was created is stopped.
			if (mMetronomeTickPlayer != null) {
				stoppingMetronome();
			}
			if (null != mPutterView)
				mPutterView.setVisibility(View.GONE);
			mMsgHandler.sendEmptyMessage(30);
			mCsfaTtsText.setText(mActivity.getResources().getString(R.string.swing_data_clubspeed));
			mClubSpeedMyDataUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
			mClubSpeedGuideDataUnit.setText(SwingUnitsUtil.getInstance(mActivity).getSpeedChar());
			if (IsSwingTypeGroup) {
				if (null != mSwingSurfaceView)
					mSwingSurfaceView.setVisibility(View.GONE);
			} else {
				if (null != mSwingSurfaceView) {
					// This is the renderer init path when the start was not from main, under the
					// same once-only and GL ES 2.0 checks as attachSwingSurfaceView.
					if (!mIsStartMain && detectOpenGLES20() && !isRenderLodingComplete) {
						mSwingSurfaceView.setOnSwingSurfaceViewListener(SwingSurfaceViewListen);
						mSwingSurfaceView.initRenderer(mSeekHandler);
					}
					mSwingSurfaceView.setVisibility(View.VISIBLE);
				}
			}
		}

		// With no swing data, the detail button, seek bar and current-value units are hidden. The
		// guide unit is left as it was.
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

	private void settingDetailButton() {
		// Leaves the button unchanged for compare results and blank data. The caller's earlier
		// visibility then applies.
		if (!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name()) && !IsBlank) {
			if (20 == mSelectClub) {
				mImgDetailBtn.setVisibility(View.GONE);
			} else {
				mImgDetailBtn.setVisibility(View.VISIBLE);
			}
		}
	}
}

package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.object.ResultData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.DisplayUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.GetProSwingPathUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.TickPlayer;
import java.util.ArrayList;

public class SwingAnalysisFragment extends Fragment implements IFragment {
	private static String TAG = "SwingAnalysisFragment";
	private int mSelectClub;
	private ArrayList<SwingMotionFileObject> mSwingMotionFileList;
	private SwingResultJson mSwingDataResult, mSwingCompareDataResult;
	private Activity mActivity;
	private String mUserGrip;
	private SendMassgeHandler mMsgHandler;
	private double mTTSClubSpeedFaceAngle;
	
	private View mTopDummyView;
	private volatile boolean IsBlank = false;
	private RelativeLayout mBaseLayout;

	private boolean mExistedMetronomeRunning;
	private boolean isReceivedDataToTts;
	
	//metronome
	private boolean mMetronomeRunning;
	private TickPlayer mMetronomeTickPlayer;

	private Dialog mNoticeDialog;
	private String mStartFragment, mFileCount;
	private String mTempoTTSString;

	/**
	 * Any dialog already shown is dismissed first so only one notice dialog is open at a time; the
	 * dialog can only be closed with its OK button.
	 */
	private void makeNoticeDialog(){
		Log.d(TAG, "IntroActivity makepopup");
		if(mNoticeDialog != null){
			mNoticeDialog.dismiss();
			mNoticeDialog = null;
		}
		mNoticeDialog = new Dialog(mActivity);
		mNoticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout of dialog_notice draw its own shape.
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
		if(current){
			// Only the first entry of mSwingMotionFileList is read, so the list must hold at least
			// one file; an empty list throws here.
			if((String)mSwingMotionFileList.get(0).getPostion() != null){
				if(!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
					val = (String)mSwingMotionFileList.get(0).getPostion();
				}
			}
		}else{
			if(delete){
				if(isprev){
					if(!mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())){
						// mFileCount must parse as an integer or this throws
						// NumberFormatException; for a count of "5" the previous label is "4".
						int count = Integer.parseInt(mFileCount)-1;
						val = String.valueOf(count);
					}
				}else{
					// After a delete the next label keeps the current count instead of adding one,
					// because the following file moves into the deleted slot.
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
						// Without a delete the next label is the count plus one, so "5" becomes
						// "6".
						int count = Integer.parseInt(mFileCount)+1;
						val = String.valueOf(count);
					}
				}
			}
		}
		return val;
	}

	private Dialog mSwingTestBackDialog;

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
				// The metronome is only paused for club 20; mExistedMetronomeRunning records that
				// it was running so it can be resumed after the call.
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
	
	private class SendMassgeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 507:
				setBluetoothImgVisible(true, true);
				break;
			case 508:
				setBluetoothImgVisible(false, true);
				break;
			case 509:
				setBluetoothImgVisible(true, false);
				break;
			case 510:
				setBluetoothImgVisible(false, false);
				break;
			case 8:
				setPrevImageVisible(false);
				break;
			case 9:
				setNextImageVisible(false);
				break;
			case 10:
				setPrevImageVisible(true);
				break;
			case 11:
				setNextImageVisible(true);
				break;
			case 16:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag LIKESWING_TURE_TRUE");
				if(mActivity != null){
					((BaseActivity)mActivity).setLikeSwingButtonSelected(true, true);
				}
				break;
			case 17:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag LIKESWING_TURE_FALSE");
				if(mActivity != null){
					((BaseActivity)mActivity).setLikeSwingButtonSelected(true, false);
				}
				break;	
			case 37:
				if(mActivity != null){
					((BaseActivity)mActivity).setLikeSwingButtonSelected(true, false);
				}
				break;
			case 38:
				if(mActivity != null){
					((BaseActivity)mActivity).dismissProgressDialog();
				}
				break;	
			case 15:
				SwingTalkLog.d(TAG, "SwingAnalysis onCreateView SWING_INITLAYOUT");
				// The layout stubs are only inflated once the base layout exists, so this message
				// is ignored if it arrives before the view is built.
				if(mBaseLayout != null){
					initUiSub();
					initStubLayout();
				}
				break;
			case 21:
					SwingTalkLog.d(TAG, "SwingAnalysisFrag REFRESH_JSON_AT_SWINGDETAIL_START_MOTION");
					startSwingMotion(false);
				break;	
			case 25:
				initResumeFun(false);
				break;
			case 12:
				moveSwingTestResultFragment();
				break;	
			case 13:	
				// The old reference is dropped without dismissing it, then makeSwingTestBackDialog
				// must assign a new dialog or the isShowing call throws.
				if(mSwingTestBackDialog != null){
					mSwingTestBackDialog = null;
				}
				makeSwingTestBackDialog();
				if(!mSwingTestBackDialog.isShowing()){
					mSwingTestBackDialog.show();
				}
				break;
			case 14:
				restartMetronomeAtPutther();
				break;
			case 26:
				resetSwingGuideVal();
				break;
			case 33:
				resetSwingGuideVal();
				break;
			case 24:
				initUiForClub();
				break;
			case 27:
				initSwingValAndUiWhenChangeClub();
				break;
			case 28:
				change3DMotion(mSelectClub, mUserGrip);
				break;
			case 29:
				// load the pro guide swing for the selected club as comparison data
				String _comparefilename = GetProSwingPathUtil.getInstance(mActivity).getGuideFileUrlUsingClubPostion(mSelectClub);
				mSwingCompareDataResult = ResultData.getInstance().openResultJsonUsingGsonInAsset(mActivity, null, _comparefilename, mUserGrip);
				SwingTalkLog.d(TAG, "SwingAnalysisFrag completeDecompress SWINGANALYSIS Single mSwingCompareDataResult:: " + String.valueOf(mSwingCompareDataResult));
				break;
			case 5:
				setDataForDataFragmentUI();
				// Message 31 is posted instead of run inline so the data UI set up by message 5 is
				// laid out before the 3D motion and TTS start.
				mMsgHandler.sendEmptyMessageDelayed(31, 0L);
				break;
			case 31:
				// Nothing is played while IsBlank is set; the field is volatile because it may be
				// written from another thread.
				if(!IsBlank){
					if(20 != mSelectClub){
						SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_DATA_FOR_DATAFRAGMENTUI mStartFragment " + mStartFragment);
						// The 3D motion is only reloaded here when the screen was opened from
						// statistics or compare results, and never for club 20.
						if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())) {
							SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_DATA_FOR_DATAFRAGMENTUI mSelectClub:: " + mSelectClub + " mUserGrip:: " + mUserGrip);
							Log.i(TAG,"SET_DATA_FOR_DATAFRAGMENTUI");
							change3DMotion(mSelectClub, mUserGrip);
						}
					}
					if(mSwingDataResult != null){
						// mTempoTTSString must hold a parsable number whenever swing data exists,
						// otherwise Double.parseDouble throws.
						playTTSAtSwing(Double.parseDouble(mTempoTTSString), mTTSClubSpeedFaceAngle);
					}else {
						// With no swing data the TTS flag is cleared so a later data arrival can
						// trigger speech again.
						isReceivedDataToTts = false;
					}
				}
				break;	
			case 20:
				startSwingMotionAtStatictsOrCompare();
				break;
			case 32:
				settingPlaySeekBarDataAndPlay();
				break;
			case 22:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_LIKE_TRUE");
				((BaseActivity)mActivity).setLikeSwingButtonPressable(true);
				break;
			case 23:
				SwingTalkLog.d(TAG, "SwingAnalysisFrag SET_BEST_TRUE");
				((BaseActivity)mActivity).setBestSwingButtonPressable(true);
				break;
			case 35:
				getSwingIdTimeGriptype();
				break;
			case 30:
				RelativeLayout.LayoutParams _lPrams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int)DisplayUtil.getInstance(mActivity).DPtoPX((56.0f)));
				_lPrams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				mTopDummyView.setLayoutParams(_lPrams);
				break;	
			case 34:
				setTTSLayoutSelected();
				break;
			default:
				break;
			}
		}

	}
}

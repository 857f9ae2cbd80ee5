package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.util.ClubTypeUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.GetSwingImgUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;
import com.priletia.clubdevice.util.TickPlayer;
import com.priletia.clubdevice.view.PutterView;
import java.io.IOException;

public class SwingAnalysisFragment extends Fragment implements IFragment {

	private static String TAG = "SwingAnalysisFragment";
	private Activity mActivity;
	
	private String mFileCount;
	private int mSelectClub;
	private String mStartFragment;
	
	private volatile boolean IsBlank = false;
	private volatile boolean IsinitSwingDataLayoutUIAfterSwing = false;
	private volatile boolean IsSwingTypeGroup = false;
	
	/* Swing data */
	private RelativeLayout mSwingDataView;
	private TextView mTempoMyData,mTempoGuideData;
	private TextView mClubSpeedMyData,mClubSpeedGuideData;
	private PutterView mPutterView;
	
	private RelativeLayout mTextTempoLayout,mTextCsOrFaLayout;
	private TextView mTextTempoTitle,mTextTempoVal,mTextTempoValUnit,mTextTempoGoalTitle,mTextTempoGoalVal,mTextTempoGoalValUnit;
	private TextView mTextCsOrFaTitle,mTextCsOrFaVal,mTextCsOrFaValUnit,mTextCsOrFaGoalTitle,mTextCsOrFaGoalVal,mTextCsOrFaGoalValUnit;
	private ImageView mImgTempoTts,mImgCsOrFaTts, mImgSwingArrow;
	private RelativeLayout mImgSwingMotion;
	private TextView mImgSwingMotionText;
	private RelativeLayout mImgPopupCloseLayout;
	private ImageView mImgPopupClose;
	private TextView mTextDialogClubType, mTextDialogInOut;
	
	private double mTempo, mClubSpeedFaceAngle;
	private String mTempoString, mClubSpeedFaceAngleString;
	private double mTTSClubSpeedFaceAngle;
	private SwingResultJson mSwingDataResult;

	private int mMetronomePeriodVal;
	private int mMetronomeTempoVal;

	private boolean mExistedMetronomeRunning;
	private boolean mMetronomeRunning;
	private PowerManager.WakeLock mWakeLock;
	private TickPlayer mMetronomeTickPlayer;

	/* Swing motion 3D preview dialog */
	private Dialog mSwingMotionPreViewDialog,mBtHelperDialog;;
	private String mTempoTTSString;
	
	private boolean mShowDetail_Title;
	private View.OnClickListener mBtnClick;
	
	/**
	 * Toggles the metronome and reads the tempo fresh from preferences each time. Nothing happens,
	 * not even saving the on/off state, when no wake lock exists, yet mMetronomeRunning is still
	 * flipped.
	 */
	private void changeMetronomeState() {
		SwingTalkLog.d(TAG, "SwingAnaysisFrag changeMetronomeState");
		SwingTalkLog.d(TAG, "SwingAnaysisFrag changeMetronomeState mMetronomeRunning: "+ mMetronomeRunning);
		mMetronomePeriodVal = 1;
		mMetronomeTempoVal = Integer.parseInt(SharedPreferencesUtil
				.get(SharedPreferencesUtil.Cmd.METRONOME_KEY_TEMPO));
		SwingTalkLog.d(TAG, "SwingAnaysisFrag changeMetronomeState mMetronomeTempoVal: "+ mMetronomeTempoVal);
		// The flag is flipped before the wake lock check, so it changes even when no player is
		// started or stopped.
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
				// Releasing a wake lock that is not held throws, so it is checked first.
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
	 * Applies a changed tempo to a running metronome by building a new TickPlayer and starting it
	 * again; it does nothing when the metronome is stopped.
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
                // The old player is stopped and destroyed so that only one tick source is active
                // after the restart.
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
	 * Stops a running metronome through the normal toggle so the button and saved state are
	 * updated, then always frees the player.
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
	 * Binds the result popup views only for the listed start screens and only when the screen is
	 * not blank. These fields are null otherwise, and setDataForDataFragmentUI writes to them
	 * without checking.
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
				// Unit labels stay hidden until a value is filled in, so no unit is shown next to
				// an empty field.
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

				// In group swing mode the motion button is widened to fit the longer "test end"
				// text.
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
	 * Fills the popup and the data panel from the current result and the saved goal for the
	 * selected club type; with no result it resets the values and the UI instead.
	 */
	private void setDataForDataFragmentUI() {
		SwingTalkLog.d(TAG, "SwingAnaysisFrag setDataForDataFragmentUI");
		String _clubTypeString = ClubTypeUtil.getInstance(mActivity).switchClubTypeIntToDBString(mSelectClub);
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI mSelectClub "+mSelectClub);
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataForDataFragmentUI _clubTypeString "+_clubTypeString);
		SwingTempoCsfaData _savedSwingTempoCsfaData = DatabaseUtil.getInstance(mActivity).getSwingTempoAndCsfaDb(_clubTypeString);
		// Clear the previous swing's values first, so that when there is no result nothing from
		// the last club or swing carries over.
		mTempo = 0;
		mTempoString = null;
		mClubSpeedFaceAngle = 0;
		mTTSClubSpeedFaceAngle = 0;
		mClubSpeedFaceAngleString = null;

		if(mSwingDataResult != null) {
			mTempo = mSwingDataResult.getEtc_data().getTempoRatio();
			mTempoString = String.format("%.1f", mTempo);
			
			// Some locales format the tempo with a decimal comma, so it is turned into a dot
			// before being used as the spoken value.
			mTempoTTSString = mTempoString.replaceAll(",", ".");
			
			// Club id 20 is the putter. It reports a face angle in degrees instead of a club
			// speed, and the same check picks the goal format further down.
			if(20 == mSelectClub) { //putter
				mClubSpeedFaceAngle = mSwingDataResult.getImpact_data().getFaceToAddress();
				
				mClubSpeedFaceAngleString = getPutterVal(mClubSpeedFaceAngle);
				
				// parseDouble accepts only a dot as the decimal mark, so a comma from a locale
				// format is replaced first; a value like "1,5" becomes 1.5 instead of throwing
				// NumberFormatException.
				mTTSClubSpeedFaceAngle = Double.parseDouble(mClubSpeedFaceAngleString.replaceAll(",", "."));
				
				mTextCsOrFaTitle.setText(mActivity.getResources().getString(R.string.swing_data_faceangle));
				mTextCsOrFaValUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
				mTextCsOrFaGoalValUnit.setText(mActivity.getResources().getString(R.string.swing_detail_data_deg));
			} 
			else { //other clubs
				// The stored number is the mph speed rounded to a whole value, while the displayed
				// string follows the configured speed unit, so the two may differ in unit and
				// precision.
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
			
			// Rounding a small negative value to one decimal place can give "-0.0". It is shown
			// and spoken as a plain "0.0" and the numbers are zeroed to match, so the readout
			// never shows a signed zero.
			if(mClubSpeedFaceAngleString.equals("-0.0")) {
				mClubSpeedFaceAngle = 0;
				mTTSClubSpeedFaceAngle = 0;
				mClubSpeedFaceAngleString = "0.0";
			}
			
			mTextCsOrFaVal.setText(mClubSpeedFaceAngleString);
			
			// With no saved goal for this club type, the goal fields keep whatever they showed
			// before.
			if(_savedSwingTempoCsfaData != null) {
				// The goal tempo is stored as a string and is formatted to one decimal place like
				// the measured tempo; a non-numeric stored value throws NumberFormatException.
				mTextTempoGoalVal.setText(String.format("%.1f", Double.parseDouble(_savedSwingTempoCsfaData.getmTempo())));
				if(20 == mSelectClub) { 
					// The putter goal is shown as stored, while other clubs convert the stored
					// speed to the configured unit.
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
			
			String[] _clubType = mActivity.getResources().getStringArray(R.array.setting_club_list);
			// The club id is used directly as an index into setting_club_list, so that array's
			// order must match the club ids; an id outside its range throws
			// ArrayIndexOutOfBoundsException.
			mTextDialogClubType.setText(_clubType[mSelectClub]);
			
			String _swingImgName = GetSwingImgUtil.getInstance(mActivity).calSwingMotionImg(mSelectClub, mSwingDataResult);
			int _swingFlightType = mSwingDataResult.getEtc_data().getBallFlightType();
			
			// Flight types come in groups of three per swing path; any other value leaves the
			// previous path text in place.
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
			
			
			try {
				// The swing path image is loaded from assets/swingtype/<name>.png. A missing asset
				// is only logged, and the arrow keeps its previous image.
				mImgSwingArrow.setImageDrawable(Drawable.createFromStream(mActivity.getResources().getAssets().open("swingtype/" + _swingImgName+ ".png"), null));
			} catch (IOException e) {
				SwingTalkLog.e(e, TAG,
						"SwingAnalysisFrag setDataForDataFragmentUI mImgSwingArrow Asset Error " + e.toString());
			}
		} else { //No Data
			initSwingValAndUiWhenChangeClub();
		}
	}
	
    /**
     * Reads the selected club from the hosting BaseActivity; the club is left unchanged when the
     * fragment is not attached.
     */
    public void setSelectClubId() {
		SwingTalkLog.d(TAG, TAG+" ClubSelect NUM:: "+mSelectClub);
		if(mActivity != null)
			mSelectClub = ((BaseActivity) mActivity).getNotiSelectclubId();
    }
    
    /**
     * The statistics result screen always plays the 3D motion. Other screens close an open result
     * popup first, then replay the putter path or the 3D motion, depending on the club.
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
					// The putter view is replayed only when there is a result to show.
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
	 * Dialogs are dismissed before teardown so they do not outlive the fragment's window.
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
	
}

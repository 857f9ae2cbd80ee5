package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.File;

/**
 * Screen that shows one swing's analysis, reached from swing analysis, self test or statistics;
 * mStartFragment holds the FragmentType name of the caller and decides which controls are shown.
 */
public class SwingAnalysisFragment extends Fragment implements IFragment {

	private static String TAG = "SwingAnalysisFragment";

	/**
	 * Static, so the surface view outlives a single fragment instance; a new one is attached only
	 * when it or its renderer is null.
	 */
	public static SwingSurfaceView mSwingSurfaceView = null;
	private String mStartFragment;

	private Bundle mSwingArgs = null;
	private int mSelectClub;

	private Activity mActivity;

	private SendMassgeHandler mMsgHandler;

	/**
	 * Volatile because these flags are read here and may be written by the data threads this
	 * fragment starts.
	 */
	private volatile boolean IsinitSwingDataLayoutUIAfterSwing;

	private volatile boolean IsBlank;

	private volatile boolean IsSwingTypeGroup;

	private RelativeLayout mPlaySeekBarLayout;
	
	private TextView mTempoMyDataUnit;
	private TextView mClubSpeedMyDataUnit;
	private TextView mClubSpeedGuideDataUnit;

	private ImageView mCompareButton;
	private ImageView mImgDetailBtn;

	private RelativeLayout mImgSwingMotion;
	private TextView mImgSwingMotionText;

	private SwingResultJson mSwingDataResult;

	private boolean mMetronomeRunning = false;

	private boolean isOnStop = false;

	private Dialog mSwingAnalBackDialog;

	private boolean isReceivedDataToTts = false;

	private void checkSettingBtConnectImg() {
		boolean _isBtConnect = BluetoothBroadcastReceiver.isConnected;
		SwingTalkLog.d(TAG, "SwingAnalysisFrag checkSettingBtConnectImg setDataChanged BT " + _isBtConnect);
		setBluetoothImgVisible(_isBtConnect, false);
	}

	/**
	 * Applies a new swing result. The order matters: pending UI work is queued first, the new
	 * arguments are taken in, data loading starts, and only then is the result screen built. A
	 * null bundle means no new swing, so the club is reread from preferences instead.
	 */
	private void setSwingMotionUsingChangedSwingData(Bundle _Bundle) {
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataChanged");
		// During live analysis the swing button stays off until the result is shown.
		if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())) {
			((BaseActivity) mActivity).setSwingButtonEnable(false);
		}
		
		mMsgHandler.sendEmptyMessage(22);

		mMsgHandler.sendEmptyMessage(23);

		if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
			initDateCount();

		if (mSwingArgs != null) {
			mSwingArgs = null;
		}
		mSwingArgs = _Bundle;
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setDataChanged mSwingArgs " + mSwingArgs);
		if (mSwingArgs != null) {
			initPreResetData(mSwingArgs);

			// Only live analysis and self test count a new swing; arriving from statistics is a
			// replay and must not add to the count.
			if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) || mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()))
				startSaveSwingCountThread();
		} else
			mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_CLUB_NUM));

		// Club 20 never gets the 3D surface view; every other club needs a renderer before motion
		// can play.
		if (20 != mSelectClub && (mSwingSurfaceView == null || mSwingSurfaceView.mRenderer == null))
			attachSwingSurfaceView();

		startInitDataThread();

		// In debug builds every result is shown; otherwise only a result whose shot exception is 1
		// or more gets the result layout, and anything lower is just logged.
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

					// The swing motion button turns on only once the stored group count reaches 5;
					// below that it stays grey and cannot be clicked. A missing or non-numeric
					// count makes parseInt throw.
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

					// Message 5 is sent on both branches, so it does not depend on whether the
					// after-swing layout was set up before.
					mMsgHandler.sendEmptyMessage(5);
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

					mMsgHandler.sendEmptyMessage(5);
				}

				mClubSpeedGuideDataUnit.setVisibility(View.VISIBLE);
				mTempoMyDataUnit.setVisibility(View.VISIBLE);
				mClubSpeedMyDataUnit.setVisibility(View.VISIBLE);

				// Self test hides replay, detail and compare; live analysis shows replay but not
				// compare; from statistics every club except 20 also gets detail and compare.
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

				mMsgHandler.sendEmptyMessageDelayed(32, 0);

				mMsgHandler.sendEmptyMessage(34);

				checkSettingBtConnectImg();

				mMsgHandler.sendEmptyMessage(33);

				initClubTypeString();
				mMsgHandler.sendEmptyMessage(25);

				// Motion starts at once only in live analysis and never for club 20.
				if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
					if(20 != mSelectClub)
						startSwingMotionAtStatictsOrCompare();

				if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
					startPrevNextDataSearchThread();
					// From statistics, club 20 shows its motion right away; other clubs wait 3000
					// ms through message 20.
					if(20 == mSelectClub)
						showSwingMotion();
					else
						mMsgHandler.sendEmptyMessageDelayed(20, 3000);
				}

				// Low battery warning: a reading of 3.5 or lower raises the stored counter and
				// shows a toast, at most 5 times in a row. For example a counter of 4 becomes 5
				// and one more toast shows, then the warning stops. Any higher reading, or any
				// other entry screen, sets the counter back to 0.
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
								// Gravity is set again just before show, after the custom view is
								// in place.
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

						mMsgHandler.sendEmptyMessage(5);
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

						mMsgHandler.sendEmptyMessage(5);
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

					mMsgHandler.sendEmptyMessageDelayed(32, 0);

					mMsgHandler.sendEmptyMessage(34);

					checkSettingBtConnectImg();

					mMsgHandler.sendEmptyMessage(33);

					initClubTypeString();
					mMsgHandler.sendEmptyMessage(25);

					if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
						if(20 != mSelectClub)
							startSwingMotionAtStatictsOrCompare();

					if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())) {
						startPrevNextDataSearchThread();
						if(20 == mSelectClub)
							showSwingMotion();
						else
							mMsgHandler.sendEmptyMessageDelayed(20, 3000);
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
	 * Retries itself through message 14 every 1500 ms while TTS is playing, swing data is still
	 * arriving, or received data is still waiting to be spoken. Only club 20 restarts the
	 * metronome, and only when none of these hold.
	 */
	private void restartMetronomeAtPutther() {
		SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther");
		// If mActivity is null this check fails and the else branch casts it anyway.
		if ((mActivity != null) && (((BaseActivity) mActivity).playTTS()))
			mMsgHandler.sendEmptyMessageDelayed(14, 1500);
		else {
			SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther mMetronomeRunning " + mMetronomeRunning + " isOnStop : " + isOnStop);
			boolean _isReceivingSwingData = ((BaseActivity) mActivity).checkProgressDialog();
			SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther _isReceivingSwingData: " + _isReceivingSwingData);
			if (_isReceivingSwingData)
				mMsgHandler.sendEmptyMessageDelayed(14, 1500);
			else {
				if (!((BaseActivity) mActivity).playTTS()) {
					SwingTalkLog.d(TAG, "SwingAnalysisFrag restartMetronomeAtPutther isReceivedDataToTts: " + isReceivedDataToTts + " mSelectClub: " + mSelectClub);
					if (!isReceivedDataToTts) {
						if (20 == mSelectClub) {
							mMetronomeRunning = true;
							restartMetronome();
						}
					} else
						mMsgHandler.sendEmptyMessageDelayed(14, 1500);
				} else
					mMsgHandler.sendEmptyMessageDelayed(14, 1500);
			}
		}
	}

	/**
	 * Deletes the files directly inside fileurl, not its subfolders or the folder itself. Child
	 * paths are built by plain string joining, so fileurl must end with a separator. A missing or
	 * unreadable folder gives a null list and nothing is deleted.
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
	 * Builds the confirm dialog shown when leaving a test; it is not shown here. Retry just closes
	 * it. OK also deletes the test history, then goes to the main screen when isBack is true, or
	 * opens the sliding menu when it is false.
	 */
	private void makeSwingAnalysisBackDialog(final boolean isBack) {
		mSwingAnalBackDialog = new Dialog(mActivity);
		mSwingAnalBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSwingAnalBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touching outside must not close it; the user has to pick one of the two buttons.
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
				// The field is cleared so a later call builds a fresh dialog instead of reusing a
				// dismissed one.
				mSwingAnalBackDialog = null;
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mSwingAnalBackDialog.dismiss();
				mSwingAnalBackDialog = null;
				// The history is deleted before navigating, so the next screen does not see the
				// discarded test.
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
}

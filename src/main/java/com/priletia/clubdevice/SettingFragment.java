/*
 * Builds a settings screen whose rows open other fragments through the host BaseActivity, or open
 * TermAndPolicyPageActivity for the terms and privacy pages. Logout starts with a network check,
 * then clearUserData copies the current email and Facebook id and token into their "last" keys,
 * resets the login preferences and closes any open Facebook session. If no swing history rows are
 * waiting to sync, a toast is shown and mTask then sends the user to LoginActivity. Otherwise a
 * progress dialog is shown, a sync is requested, and SendMassgeHandler polls the database until
 * both counts reach zero. mRootView is static, so every instance shares it; onDestroy detaches and
 * clears it.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

public class SettingFragment extends Fragment implements IFragment {
	private static final String TAG = "ProfileFragment";
	/**
	 * Static, so it is shared across all instances; onCreateView replaces it and onDestroy
	 * detaches it from its parent and sets it to null.
	 */
	private static View mRootView = null;
	private Activity mActivity = null;
	private Toast mCustomToast = null;
	private Handler mHandler = null;
	/**
	 * Posted through mHandler by showLogoutToast; it ends the session on screen by opening
	 * LoginActivity and finishing the host activity.
	 */
	private Runnable mTask = null;
	private RelativeLayout mLayoutEdit = null;
	private TextView mTextviewLogout = null;
	private TextView mTextviewUserSetting = null;
	private TextView mTextviewEditText = null;
	private TextView mTextviewBasicInfo = null;
	private RelativeLayout mLayoutOpenSource = null;
	private TextView mTextviewOpenSourceText = null;
	private RelativeLayout mLayoutVersion = null;
	private TextView mTextviewVersionText = null;
	private TextView mTextviewVersionVal = null;
	/**
	 * Message code that SendMassgeHandler turns into a call to checkNoUpdateSwingData.
	 */
	private static final int CHECK_UPLOAD_COMPLETE = 0;
	private SendMassgeHandler mMsgHandler = null;
	/**
	 * Built once in onCreate and reused for every logout wait; destoryView sets it to null.
	 */
	private Dialog mProgressDialog = null;
	private RelativeLayout mLayoutSpeed = null;
	private RelativeLayout mLayoutDistence = null;
	private TextView mTextviewSpeedText = null;
	private TextView mTextviewDistenceText = null;
	private RelativeLayout mLayoutTermsOfUse = null;
	private RelativeLayout mLayoutPrivacyPolicy = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG, "SettingFragment onCreate");
		mActivity = getActivity();
		mMsgHandler = new SendMassgeHandler();
		// Must come after mActivity is assigned, because the Dialog is created with that activity.
		makeProgressDialog();
		mHandler = new Handler();
		mTask = new Runnable() {

			@Override
			public void run() {
			    if (mActivity != null) {
                    // Writes the string "null" to the auto-login key, the same value clearUserData
                    // writes.
                    SharedPreferencesUtil.set(Cmd.LOGIN_AUTO, "null");
                    Intent _intent = new Intent();
                    // With CLEAR_TOP plus SINGLE_TOP, if LoginActivity is already in the task, the
                    // activities above it are removed and the existing instance receives the
                    // intent instead of a new one being created.
                    _intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    _intent.setClass(mActivity, LoginActivity.class);
                    mActivity.startActivity(_intent);
                    ((BaseActivity) mActivity).finish();
                }
			}
		};
	}

	@SuppressWarnings("deprecation")
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SwingTalkLog.d(TAG, "SettingFragment onCreateView");
		if (null != mRootView) {
			mRootView = null;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.fragment_setting, container,
				false);
		mTextviewUserSetting = (TextView) mRootView.findViewById(R.id.text_setting_usersetting);
		mLayoutEdit = (RelativeLayout) mRootView.findViewById(R.id.text_setting_editmeasure);
		mTextviewEditText = (TextView) mRootView.findViewById(R.id.text_setting_editmeasure_text);
		mTextviewLogout = (TextView) mRootView.findViewById(R.id.text_setting_logout);
		mTextviewBasicInfo = (TextView) mRootView.findViewById(R.id.text_setting_basicinfo);
		mLayoutOpenSource = (RelativeLayout) mRootView.findViewById(R.id.text_setting_opensource);
		mTextviewOpenSourceText = (TextView) mRootView.findViewById(R.id.text_setting_opensource_text);
		mLayoutVersion = (RelativeLayout) mRootView.findViewById(R.id.text_setting_version);
		mTextviewVersionText = (TextView) mRootView.findViewById(R.id.text_setting_version_text);
		mTextviewVersionVal = (TextView) mRootView.findViewById(R.id.text_setting_version_val);
		mLayoutTermsOfUse = (RelativeLayout) mRootView.findViewById(R.id.text_setting_terms_of_use);
		mLayoutPrivacyPolicy = (RelativeLayout) mRootView.findViewById(R.id.text_setting_privacy_policy);

		mLayoutEdit.setOnClickListener(ViewClickListen);
		mTextviewLogout.setOnClickListener(ViewClickListen);
		mLayoutOpenSource.setOnClickListener(ViewClickListen);
		mLayoutVersion.setOnClickListener(ViewClickListen);
		mLayoutTermsOfUse.setOnClickListener(ViewClickListen);
		mLayoutPrivacyPolicy.setOnClickListener(ViewClickListen);

        // Section titles get the typeface from getMTypeFace and row labels the one from
        // getRTypeFace, both taken from the FontUtil instance.
        mTextviewUserSetting.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mTextviewEditText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextviewLogout.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextviewBasicInfo.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mTextviewOpenSourceText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextviewVersionText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextviewVersionVal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

		mLayoutSpeed = (RelativeLayout) mRootView.findViewById(R.id.text_setting_speed);
		mTextviewSpeedText = (TextView) mRootView.findViewById(R.id.text_setting_speed_text);
		mLayoutSpeed.setOnClickListener(ViewClickListen);
		mLayoutDistence = (RelativeLayout) mRootView.findViewById(R.id.text_setting_distence);
		mTextviewDistenceText = (TextView) mRootView.findViewById(R.id.text_setting_distence_text);
		mLayoutDistence.setOnClickListener(ViewClickListen);

		// Label is the string resource followed by the unit in parentheses: a resource L and unit
		// text U give "L (U)", so the row shows which unit is in use.
		String _speedDim = (mActivity.getResources().getString(
                R.string.fragment_speed) + " (" + SwingUnitsUtil.getInstance(mActivity).getSpeedChar() + ")") ;
		mTextviewSpeedText.setText(_speedDim);

		String _distenceDim = (mActivity.getResources().getString(
                R.string.fragment_distence) + " (" + SwingUnitsUtil.getInstance(mActivity).getDistenceChar() + ")");
		mTextviewDistenceText.setText(_distenceDim);

		return mRootView;
	}

	@Override
	public void onResume() {
		SwingTalkLog.d(TAG, "SettingFragment onResume");
		super.onResume();
		// Set on every resume rather than in onCreateView, so a version value stored while this
		// screen was paused is shown when it returns.
		mTextviewVersionVal.setText(SharedPreferencesUtil.get(Cmd.VERSION_CODE));
	}

	/**
	 * One listener is shared by all clickable rows and dispatches on the view id; ids without a
	 * case are ignored.
	 */
	private View.OnClickListener ViewClickListen = new View.OnClickListener() {
		public void onClick(View v) {

            switch (v.getId()) {
	            case R.id.text_setting_editmeasure:
	                    moveSettingEditFrag();
	                    break;
				case R.id.text_setting_speed:
					moveSettingSpeedFrag();
					break;
				case R.id.text_setting_distence:
					moveSettingDistenceFrag();
					break;
	            case R.id.text_setting_logout:
	            	SwingTalkLog.d(TAG, "SettingFragment text_setting_logout");
	                    logoutSwingTalk();
	                    break;
	            case R.id.text_setting_opensource: // open source
	                    moveOpenSourceFrag();
	                    break;
				case R.id.text_setting_terms_of_use:
					moveSettingTermAndPolicy(true);
					break;
				case R.id.text_setting_privacy_policy:
					moveSettingTermAndPolicy(false);
					break;
	            case R.id.text_setting_version:	// version
	                    movVersionFrag();
	                    break;
	            default:
	                    break;
            }
		}
	};

    /**
     * Each navigation helper logs and asks the host BaseActivity to show a fragment type; nothing
     * happens when no activity was captured in onCreate.
     */
    private void moveSettingSpeedFrag()
    {
    	SwingTalkLog.d(TAG, "SettingFragment moveSettingspeedFrag");
        if (null != mActivity) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SPEED);
        }
    }

    private void moveSettingDistenceFrag()
    {
    	SwingTalkLog.d(TAG, "SettingFragment moveSettingdistenceFrag");
        if (null != mActivity) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_DISTENCE);
        }
    }

    private void moveSettingEditFrag()
    {
        SwingTalkLog.d(TAG, "SettingFragment moveSettingEditFrag");
        if (null != mActivity) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SETTING_EDIT);
        }
    }

    private void moveOpenSourceFrag()
    {
        SwingTalkLog.d(TAG, "SettingFragment moveOpenSourceFrag");
        if (null != mActivity) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_OPENSOURCE);
        }
    }

    private void movVersionFrag()
    {
    	SwingTalkLog.d(TAG, "SettingFragment movVersionFrag");
        if (null != mActivity) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_VERSION);
        }
    }

	/**
	 * Logout only goes ahead when the network check reports some connection, since the logout path
	 * may need to upload unsynced data; otherwise the host shows its disconnected dialog.
	 * mActivity is cast here without a null check.
	 */
	private void logoutSwingTalk() {
    	SwingTalkLog.d(TAG, "SettingFragment logoutSwingTalk");
		if (NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE) {
            clearUserData();
		} else {
		    ((BaseActivity) mActivity).showDisconnectedNetworkDialog();
		}
	}

	/**
	 * termOfUse true sends extra_terms 0 and false sends 1; both pass extra_login false.
	 * overridePendingTransition(0, 0) turns off the transition animation for the new page.
	 */
	private void moveSettingTermAndPolicy(boolean termOfUse) {
		SwingTalkLog.d(TAG, "SettingFragment moveSettingTermAndPolicy");
		if (null != mActivity) {
			Intent _intent =  new Intent(mActivity, TermAndPolicyPageActivity.class);
			if (termOfUse) {
				_intent.putExtra("extra_terms", 0);
				_intent.putExtra("extra_login", false);
				startActivity(_intent);
				mActivity.overridePendingTransition(0, 0);
			} else {
				_intent.putExtra("extra_terms", 1);
				_intent.putExtra("extra_login", false);
				startActivity(_intent);
				mActivity.overridePendingTransition(0, 0);
			}
		}

	}

	/**
	 * Order matters: the "last" email and Facebook keys are saved before the login keys are reset
	 * and the session is closed. USER_EMAIL itself is copied but not removed here. After that, the
	 * unsynced row counts decide between logging out at once and waiting for a sync.
	 */
	private void clearUserData() {
		SwingTalkLog.d(TAG, "SettingFragment clearUserData");
		String _lastUserEmail = SharedPreferencesUtil.get(Cmd.USER_EMAIL);
		SharedPreferencesUtil.set(Cmd.USER_LAST_EMAIL, _lastUserEmail);
		SwingTalkLog.d(TAG, "SettingFragment clearUserData _lastUserEmail " + _lastUserEmail);
		String _lastFbUserId = SharedPreferencesUtil.get(Cmd.USER_FACEBOOK_ID);
		String _lastFbUserToken = SharedPreferencesUtil.get(Cmd.USER_FACEBOOK_TOKEN);
		SharedPreferencesUtil.set(Cmd.USER_LAST_FB_ID, _lastFbUserId);
		SharedPreferencesUtil.set(Cmd.USER_LAST_FB_TOKEN, _lastFbUserToken);
		SwingTalkLog.d(TAG, "SettingFragment clearUserData _lastFbUserId " + _lastFbUserId);
		SwingTalkLog.d(TAG, "SettingFragment clearUserData _lastFbUserToken saved");
		SharedPreferencesUtil.set(Cmd.LOGIN_AUTO, "null");
		SharedPreferencesUtil.set(Cmd.USER_IMG, "null");
		
		// Written through setString with a literal key rather than a Cmd entry.
		SharedPreferencesUtil.setString("fbid_existed", "null");
		// close FB session
		Session _session = Session.getActiveSession();
		if (_session != null) {
			SwingTalkLog.d(TAG, "SettingFragment fb session : " + _session);
			SwingTalkLog.d(TAG, "SettingFragment fb session : " + _session.isClosed());

			// Only an open session is closed; if closing throws, the error is logged and logout
			// continues.
			if (!_session.isClosed()) {
				try {
					_session.closeAndClearTokenInformation();
				} catch (Exception e) {
					SwingTalkLog.e(e, TAG, "SettingFragment fb session error : " + e.toString());
				}
			}
		}

		// Counts of history rows not yet uploaded; logout waits while either count is above zero.
		int _swingAnalysisNotUpdateCount = DatabaseUtil.getInstance(mActivity).checkSwingAnalysisHistoryDbNotUpdate();
		int _swingTestGroupNotUpdateCount = DatabaseUtil.getInstance(mActivity).checkSwingTestGroupHistoryDbNotUpdate();
		SwingTalkLog.d(TAG, "SettingFragment clearUserData _swingAnalysisNotUpdateCount : " + _swingAnalysisNotUpdateCount);
		SwingTalkLog.d(TAG, "SettingFragment clearUserData _swingTestGroupNotUpdateCount : " + _swingTestGroupNotUpdateCount);

		if ((_swingAnalysisNotUpdateCount <= 0) && (_swingTestGroupNotUpdateCount <= 0)) {
			showLogoutToast();
		} else {
		    // Guards against a second logout tap starting another sync request and a second
		    // polling chain while the dialog is already up.
		    if (!mProgressDialog.isShowing()) {
                showProgressDialog();
                if (null != mActivity) {
                    ((BaseActivity) mActivity).requestSwingTalkDataSync();
                }
                // First check runs after 500 ms; later checks are scheduled by
                // checkNoUpdateSwingData. Example: counts 3 and 0 show the dialog and check at 500
                // ms; if 1 remains, the next check runs at 1500 ms, and once both are 0 the dialog
                // closes and the toast appears.
                mMsgHandler.sendEmptyMessageDelayed(CHECK_UPLOAD_COMPLETE, 500);
		    }
		}
	}

	@Override
	public void onFragmentResume(boolean refresh) {
	}

	/**
	 * Back always goes to the main fragment and returns true to report the press as handled.
	 */
	@Override
	public boolean onBackPressed() {
		if (null != mActivity) {
			((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
		}
		return true;
	}

	/**
	 * Views are released first, then pending poll messages are removed so no check runs after
	 * teardown, and finally the shared root view is detached so it cannot stay attached to an old
	 * parent.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        destoryView();
        destoryData();
        if (null != mRootView) {
            ViewGroup _parent = (ViewGroup)mRootView.getParent();
            if (null != _parent) {
                _parent.removeView(mRootView);
            }
        }
        mRootView = null;
	}

	@Override
	public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int type, String data) {
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int type, String data) {
	}

	@Override
	public void onDialogSelect(DialogFragment dialog, int type, String select) {
	}

	@Override
	public void onRefresh(int type) {
	}

	@Override
	public void onTouchTitleButton(int id) {
	}

	@Override
	public void onClickTitleButton(int id) {
	}

	@Override
	public void onClickMenuButton(int id) {
	}

	@Override
	public void onClickKeyboardAccAccessoryButton(int id) {

	}

	/**
	 * Drops view references and, for each row layout that exists, unbinds its drawables through
	 * RemoveViewUtil before removing its children.
	 */
	private void destoryView() {

		mTextviewLogout = null;
		mTextviewUserSetting = null;
		mTextviewEditText = null;
		mTextviewBasicInfo = null;
		mTextviewOpenSourceText = null;
		mTextviewVersionText = null;
		mTextviewVersionVal = null;
		mProgressDialog = null;

		RemoveViewUtil _removeViewUtil = RemoveViewUtil.getInstance();

        if (null != mLayoutOpenSource) {
            _removeViewUtil.unbindDrawables(mLayoutOpenSource);
        	mLayoutOpenSource.removeAllViews();
        }
        if (null != mLayoutVersion) {
            _removeViewUtil.unbindDrawables(mLayoutVersion);
        	mLayoutVersion.removeAllViews();
        }

        if (null != mLayoutEdit) {
            _removeViewUtil.unbindDrawables(mLayoutEdit);
        	mLayoutEdit.removeAllViews();
        }

        if (null != mLayoutTermsOfUse) {
            _removeViewUtil.unbindDrawables(mLayoutTermsOfUse);
            mLayoutTermsOfUse.removeAllViews();
        }

		if (null != mLayoutPrivacyPolicy) {
			_removeViewUtil.unbindDrawables(mLayoutPrivacyPolicy);
			mLayoutPrivacyPolicy.removeAllViews();
		}

        if (null != mLayoutSpeed) {
            _removeViewUtil.unbindDrawables(mLayoutSpeed);
            mLayoutSpeed.removeAllViews();
        }

        if (null != mLayoutDistence) {
            _removeViewUtil.unbindDrawables(mLayoutDistence);
            mLayoutDistence.removeAllViews();
        }

        mLayoutOpenSource = null;
        mLayoutVersion = null;
        mLayoutEdit = null;
		mLayoutPrivacyPolicy = null;
		mLayoutTermsOfUse = null;
        mLayoutDistence = null;
        mLayoutSpeed = null;
        mTextviewSpeedText = null;
        mTextviewDistenceText = null;
    }

	/**
	 * Pending CHECK_UPLOAD_COMPLETE messages are removed before the handler reference is cleared;
	 * reversing these steps would leave queued messages that can no longer be cancelled.
	 */
	private void destoryData() {
    	mMsgHandler.removeMessages(CHECK_UPLOAD_COMPLETE);
        mMsgHandler = null;
        mTask = null;
        mHandler = null;
    }

	/**
	 * Created in onCreate on the main thread, so its messages run on the main looper and may touch
	 * the dialog and views.
	 */
	private class SendMassgeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case CHECK_UPLOAD_COMPLETE:
				checkNoUpdateSwingData();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Each call counts the unsynced rows again. When both counts are zero it closes the dialog and
	 * shows the logout toast; otherwise it schedules itself again after 1000 ms, and keeps doing
	 * so as long as any row stays unsynced.
	 */
	private void checkNoUpdateSwingData() {
    	SwingTalkLog.d(TAG, "SettingFragment checkNoUpdateSwingData");

		int _swingAnalysisNotUpdateCount = DatabaseUtil.getInstance(mActivity).checkSwingAnalysisHistoryDbNotUpdate();
		int _swingTestGroupNotUpdateCount = DatabaseUtil.getInstance(mActivity).checkSwingTestGroupHistoryDbNotUpdate();
		SwingTalkLog.d(TAG, "SettingFragment checkNoUpdateSwingData _swingAnalysisNotUpdateCount : " + _swingAnalysisNotUpdateCount);
		SwingTalkLog.d(TAG, "SettingFragment checkNoUpdateSwingData _swingTestGroupNotUpdateCount : " + _swingTestGroupNotUpdateCount);

		if ((_swingAnalysisNotUpdateCount <= 0) && (_swingTestGroupNotUpdateCount <= 0)) {
			if (mProgressDialog.isShowing()) {
				dismissProgressDialog();
			}
			showLogoutToast();
		} else {
			mMsgHandler.sendEmptyMessageDelayed(CHECK_UPLOAD_COMPLETE, 1000);
		}
	}

	/**
	 * Inflates the custom toast layout, shows it centered, then posts mTask 150 ms later, so the
	 * switch to LoginActivity comes just after the toast appears.
	 */
	private void showLogoutToast() {
		SwingTalkLog.d(TAG, "SettingFragment showLogoutToast");
		LayoutInflater toastInflater = mActivity.getLayoutInflater();
		View layout = toastInflater.inflate( R.layout.toast_custom_standard, (ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.custmom_toast_text);
		text.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    	text.setText(mActivity.getResources().getString(R.string.application_logout));
        mCustomToast = new Toast(mActivity);
        mCustomToast.setGravity(Gravity.CENTER, 0, 0);
        mCustomToast.setDuration(100);
        mCustomToast.setView(layout);
        mCustomToast.show();
        mHandler.postDelayed(mTask, 150);
    }

	/**
	 * The dialog has no title, a transparent background and cannot be cancelled by touching
	 * outside it. Its image turns 0 to 360 degrees around its own center, once every 1000 ms at
	 * constant speed, repeating without end.
	 */
	private void makeProgressDialog() {
		SwingTalkLog.d(TAG, "LoginActivity makeProgressDialog");
		mProgressDialog = new Dialog(mActivity);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setContentView(R.layout.dialog_datasync_noti);
		mProgressDialog.setTitle(null);

		final ImageView _progressBar = (ImageView) mProgressDialog.findViewById(R.id.data_sync_noti_progress);
		TextView _textviewTitle = (TextView) mProgressDialog.findViewById(R.id.dialog_data_sync_noti_title);
		_textviewTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

		RotateAnimation _rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		_rotateAnimation.setInterpolator(new LinearInterpolator());
		_rotateAnimation.setRepeatCount(Animation.INFINITE);
		_rotateAnimation.setRepeatMode(Animation.RESTART);
		_rotateAnimation.setDuration(1000);
		_progressBar.startAnimation(_rotateAnimation);
	}

	/**
	 * Does nothing if the dialog is already visible, so repeated calls cannot stack show calls.
	 */
	public void showProgressDialog() {
		SwingTalkLog.d(TAG, "LoginActivity showProgressDialog");
		if (mProgressDialog.isShowing() == false) {
			mProgressDialog.show();
		}
	}

	/**
	 * Does nothing if the dialog is not visible.
	 */
	public void dismissProgressDialog() {
		SwingTalkLog.d(TAG, "LoginActivity dismissProgressDialog");
		if (mProgressDialog.isShowing() == true) {
			mProgressDialog.dismiss();
		}
	}
}

/*
 * Shows the home screen, with buttons that switch the hosting BaseActivity to swing analysis, self
 * test or statistics. Each time the screen resumes it sets the title bar and, when a login token
 * is stored, asks the sync helper for the swing count and shows it on arrival. The count listener
 * is registered on resume and cleared on pause, so results only reach the screen while it is
 * visible. The other IFragment callbacks do nothing here.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

/**
 * Home screen of the hub (FRAGMENT_MAIN): the user's swing count kept by the server and the ways
 * into swing analysis, self test and statistics.
 */
public class MainFragment extends Fragment implements IFragment {
	private static final String TAG = "MainFragment";

	private Activity mActivity;
	private TextView mTextSwingCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The hosting activity is kept so the click handlers and resume code can cast it to
		// BaseActivity.
		mActivity = getActivity();
		View _rootView = inflater.inflate(R.layout.fragment_main, container, false);

		mTextSwingCount = (TextView) _rootView.findViewById(R.id.main_swing_count);
		((Button) _rootView.findViewById(R.id.main_btn_swinganalysis)).setOnClickListener(MainClickListener);
		((Button) _rootView.findViewById(R.id.main_btn_selftest)).setOnClickListener(MainClickListener);
		((Button) _rootView.findViewById(R.id.main_btn_mystatistics)).setOnClickListener(MainClickListener);
		return _rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SwingTalkLog.d(TAG, "MainFragment onResume");
		((BaseActivity) mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_MAIN.getTitleRes()), 0);
		// The count is requested only when the stored token is not the string "null"; otherwise
		// the count text is left as the layout set it.
		if (!SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN).equals("null")) {
			SwingTalkDataSyncUtil _syncUtil = SwingTalkDataSyncUtil.getInstance(mActivity.getApplicationContext());
			// The listener is set before the request so the result of getSwingAnalOrTestCount
			// reaches this screen.
			_syncUtil.setOnSwingCountListenersAtMainFragListeners(SwingCountListene);
			_syncUtil.getSwingAnalOrTestCount("S");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the listener stops a count that arrives after the screen has left from being
		// written to it.
		SwingTalkDataSyncUtil.getInstance(mActivity.getApplicationContext()).setOnSwingCountListenersAtMainFragListeners(null);
	}

	private OnClickListener MainClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_btn_swinganalysis:
				((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SWINGANALYSIS);
				break;
			case R.id.main_btn_selftest:
				((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST);
				break;
			case R.id.main_btn_mystatistics:
				((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MYSTATISTICS);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Receives the count from the sync helper and puts it into the main_swing_count format string;
	 * a failure is only logged, and the old text stays.
	 */
	private SwingTalkDataSyncUtil.SwingCountListenersAtMainFragListeners SwingCountListene = new SwingTalkDataSyncUtil.SwingCountListenersAtMainFragListeners() {
		@Override
		public void successGetSingleSwingCount(int count) {
			SwingTalkLog.d(TAG, "MainFragment successGetSingleSwingCount " + count);
			// Guards against a callback that arrives before the view has been created.
			if (mTextSwingCount != null) {
				mTextSwingCount.setText(getResources().getString(R.string.main_swing_count, count));
			}
		}

		@Override
		public void failGetSingleSwingData() {
			SwingTalkLog.d(TAG, "MainFragment failGetSingleSwingData");
		}
	};

	@Override
	public boolean onBackPressed() {
		// Home is the root screen: Back is left to the activity.
		return false;
	}

	@Override
	public void onClickTitleButton(int viewId) {
	}

	@Override
	public void onTouchTitleButton(int viewId) {
	}

	@Override
	public void onClickMenuButton(int viewId) {
	}

	@Override
	public void onRefresh(int buttonIndex) {
	}

	@Override
	public void onFragmentResume(boolean isBtnClick) {
	}

	@Override
	public void onClickKeyboardAccAccessoryButton(int viewId) {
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
	public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

/*
 * Shows the library licence text with the app's regular typeface and sets the title bar when the
 * screen resumes. Back and the title menu button both return to the settings screen, and both
 * report the event as handled. The other IFragment callbacks do nothing.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

/**
 * Licence text of the open source libraries the app uses, opened from the settings screen.
 */
public class OpenSourceFragment extends Fragment implements IFragment {
	private static final String TAG = "OpenSourceFragment";

	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		View _rootView = inflater.inflate(R.layout.fragment_opensource, container, false);
		((TextView) _rootView.findViewById(R.id.opensource_text)).setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		return _rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SwingTalkLog.d(TAG, "OpenSourceFragment onResume");
		((BaseActivity) mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_OPENSOURCE.getTitleRes()), 16);
	}

	@Override
	public boolean onBackPressed() {
		// Back, and the title's back button, return to the settings screen it was opened from.
		if (null != mActivity) {
			((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
		}
		// True tells the activity that Back was handled here, so it does not run its own Back
		// handling as well.
		return true;
	}

	@Override
	public void onClickTitleButton(int viewId) {
	}

	@Override
	public void onTouchTitleButton(int viewId) {
	}

	@Override
	public void onClickMenuButton(int viewId) {
		// The title's menu button acts exactly like Back, so both lead to the settings screen.
		onBackPressed();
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

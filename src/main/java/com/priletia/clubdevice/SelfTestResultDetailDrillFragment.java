/*
 * Shows one swing-result drill: a title, an asset image and a description, all chosen by an index
 * passed in the fragment arguments. onCreate reads the arguments through initBundleData, which
 * picks the grip-specific image folder and text array. onResume then fills the views that
 * onCreateView inflated, so arguments must be set before onCreate and the views must exist before
 * onResume. The back button and the menu button both open the result-detail fragment for the same
 * group id and, when a date was passed, update the title bar. onDestroy detaches and clears the
 * static root view.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.IOException;
import java.io.InputStream;

public class SelfTestResultDetailDrillFragment extends Fragment implements IFragment {

	/**
	 * UI Settings
	 */

	private static final String TAG = "SelfTestResultDetailDrillFragment";
	/**
	 * Static, so it is shared by all instances; onCreateView replaces it and onDestroy detaches it
	 * from its parent and nulls it.
	 */
	private static View mRootView = null;

	/**
	 * Nine titles indexed by the selection point, in the same order as mImgArray, so index 0 gives
	 * "Push-Draw" with "swingresult_1.png" and index 4 gives "Straight" with "swingresult_5.png".
	 */
	private final static String[] mTitleArray = {
		"Push-Draw", "Push", "Push-Fade", "Draw", "Straight", "Fade", "Pull-Draw", "Pull", "Pull-Fade"
	};
	private final static String[] mImgArray = {
		"swingresult_1.png", "swingresult_2.png", "swingresult_3.png", "swingresult_4.png", "swingresult_5.png", "swingresult_6.png", "swingresult_7.png", "swingresult_8.png", "swingresult_9.png"
	};

	/**
	 * Data Settings
	 */

	private Activity mActivity = null;
	private Bundle mBundle = null;
	private SendMassgeHandler mMsgHandler = null;

	private String mSwingDbId = null;

	private String mSelectImgName = null;
	private String mSelectTextName = null;
	private int mSelectImgPoint = 0;

	private TextView mDrillTitle = null;
	private TextView mDrillText = null;
	private ImageView mDrillImg = null;
	private String mDateVal = null;

	/**
	 * initBundleData overwrites both defaults from the arguments before either is read.
	 */
	private String mUserGrip = "R";
	private String mImgFolderNameForUserGrip = "r";

	private String[] mTextArray = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		SwingTalkLog.d(TAG, TAG + " onCreate");
		super.onCreate(savedInstanceState);

		mActivity = getActivity();

		if (mBundle != null) {
			mBundle = null;
		}

		mBundle = getArguments();

		mMsgHandler = new SendMassgeHandler();

		initBundleData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SwingTalkLog.d(TAG, TAG + " onCreateView");

		if (mRootView != null) {
			mRootView = null;
		}

		mRootView = inflater.inflate(R.layout.fragment_selftestresultdetaildrill, container, false);

		mDrillTitle = (TextView)mRootView.findViewById(R.id.drill_img_title);
		mDrillText = (TextView)mRootView.findViewById(R.id.drill_text);
		mDrillImg = (ImageView)mRootView.findViewById(R.id.drill_img);

		mDrillTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mDrillText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SwingTalkLog.d(TAG, TAG + " onResume");
		setDrillImgAndTitle();
	}

	private void initBundleData() {
		SwingTalkLog.d(TAG, TAG + " initBundleData");

		mSwingDbId = mBundle.getString("swingtestgroupdbid");
		mDateVal = mBundle.getString("swingtestgroupdbiddate");
		mUserGrip = mBundle.getString("swingtestgroupdbusergrip");

		SwingTalkLog.d(TAG, TAG + " initBundleData mUserGrip " + mUserGrip);

		// The comparison is case-sensitive: only "L" selects the "l" folder and the left-grip
		// texts, and every other value takes the right-grip branch.
		if (mUserGrip.equals("L")) {
			mImgFolderNameForUserGrip = "l";
			mTextArray = getResources().getStringArray(R.array.swingresulttxt_l_list);
		} else {
			mImgFolderNameForUserGrip = "r";
			mTextArray = getResources().getStringArray(R.array.swingresulttxt_r_list);
		}

		// Bundle.getInt yields 0 when the key is absent, which selects the first drill; the value
		// is used directly as an index into mImgArray and mTextArray, so it must fall within both.
		mSelectImgPoint = mBundle.getInt("swingtestselectpoint");

		mSelectImgName = mImgArray[mSelectImgPoint];
		mSelectTextName = mTextArray[mSelectImgPoint];

		SwingTalkLog.d(TAG, TAG + " initBundleData mSwingDbId: " + mSwingDbId + " mSelectImgName: " + mSelectImgName + " mSelectTextName " + mSelectTextName + " mSelectImgPoint: " + mSelectImgPoint + " mUserGirp: " + mUserGrip + " mImgFolderNameForUserGrip: " + mImgFolderNameForUserGrip);
	}

	private void setDrillImgAndTitle() {
		SwingTalkLog.d(TAG, TAG + " setDrillImgAndTitle");
		mDrillTitle.setText(mTitleArray[mSelectImgPoint]);

		try {
			// The asset path joins folder and file name, e.g. grip "L" with point 3 gives
			// "swingresult/l/swingresult_4.png". On IOException the image is only logged and left
			// unset, while the title above and the text below are still applied.
			mDrillImg.setBackgroundDrawable(Drawable.createFromStream(mActivity.getResources().getAssets().open("swingresult/" + mImgFolderNameForUserGrip + "/" + mSelectImgName), null));
		} catch (IOException e) {
			SwingTalkLog.e(TAG, TAG + " setDrillImgAndTitle error: " + e.toString());
		}

		mDrillText.setText(mSelectTextName);
	}

	/**
	 * Reads the asset "swingresulttxt/" plus mSelectTextName into the description view, sizing the
	 * buffer from available(), reading once and decoding with the platform default charset.
	 */
	private void initTextAtAsset() {
		AssetManager am = mActivity.getResources().getAssets();
		InputStream is = null;

		try {
			is = am.open("swingresulttxt/" + mSelectTextName);
		} catch (IOException e1) {
			SwingTalkLog.e(e1, TAG, TAG + " initTextAtAsset IO e " + e1.toString());
		}

		try {
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			String text = new String(buffer);

			mDrillText.setText(text);
		} catch (Exception e) {
			SwingTalkLog.e(e, TAG, TAG + " initTextAtAsset e " + e.toString());
		}
	}

	private void showSelfTestResultDetailFrag() {
		SwingTalkLog.d(TAG, TAG + " showSelfTestResultDetailFrag");

		Bundle _bundle = new Bundle();

		_bundle.putString("swingtestgroupdbid", mSwingDbId); //　ドリルで選択されたDBのID
		// The host is cast to BaseActivity, so this fragment expects to run inside one.
		if (mActivity != null) {
			((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL, _bundle);
		}

		// The title bar is set only when a date came in the arguments; the 5 is passed through
		// unchanged.
		if (mDateVal != null) {
			if (mActivity != null) {
				((BaseActivity)mActivity).setFragmentSwingTitleBarLayout(mDateVal, 5);
			}
		}
	}

	@Override
	public void onFragmentResume(boolean isBtnClick) {
	}

	@Override
	public boolean onBackPressed() {
		showSelfTestResultDetailFrag();

		// Returning true reports the back press as handled, after switching back to the
		// result-detail fragment.
		return true;
	}

	@Override
	public void onClickTitleButton(int viewId) {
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

	@Override
	public void onRefresh(int buttonIndex) {
	}

	@Override
	public void onClickMenuButton(int viewId) {
		showSelfTestResultDetailFrag();
	}

	@Override
	public void onTouchTitleButton(int viewId) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// View and data references are cleared before the shared root view is removed from its
		// parent and released.
		destoryView();

		destoryData();

		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
		mRootView = null;
	}

	private void destoryView() {
		mDrillTitle = null;
		mDrillText = null;
		mDrillImg = null;
	}

	private void destoryData() {
		mMsgHandler = null;
		mBundle = null;
	}

	/**
	 * Reads the message code but takes no action on it.
	 */
	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int what = msg.what;
		}
	}
}

/*
 * Builds the side menu's header and rows from stored preferences and lets a tap open one of the
 * top-level screens through the hosting BaseActivity. onCreateView creates an empty adapter and
 * fills it through setUpdate and showProfileAndRows, which rebuild every row from MENU_ROWS. While
 * the fragment is resumed, it is registered with the SwingTalkDataSyncUtil singleton for
 * swing-count replies. Each reply stores a count and rebuilds the rows so the swing-analysis or
 * self-test row shows it. The isEnableMenu flag, set by the host, gates both taps and the count
 * requests.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.util.ArrayList;

/**
 * The sliding menu beside the hub: the user's name and photo, and one row per top-level screen.
 * The hosting BaseActivity turns touches on and off while the pane opens and closes.
 */
public class MenuFragment extends Fragment {
	private static final String TAG = "MenuFragment";

	// The top-level screens, in menu order
	private static final FragmentType[] MENU_ROWS = {
			FragmentType.FRAGMENT_MAIN,
			FragmentType.FRAGMENT_SWINGANALYSIS,
			FragmentType.FRAGMENT_SELFTEST,
			FragmentType.FRAGMENT_SELFTEST_RESULTLIST,
			FragmentType.FRAGMENT_MYSTATISTICS,
			FragmentType.FRAGMENT_FAVORITE,
			FragmentType.FRAGMENT_MYPROFILE,
			FragmentType.FRAGMENT_BLUETOOTH_INIT,
			FragmentType.FRAGMENT_SETTINGS,
			FragmentType.FRAGMENT_HELP };

	private Activity mActivity;
	private ListView mMenuList;
	private ArrayAdapter<String> mMenuAdapter;
	private ImageView mImgProfile;
	private TextView mTextFirstName;
	private TextView mTextLastName;
	/**
	 * False until the host calls setEnableMenu, so taps are ignored and no counts are requested
	 * before that.
	 */
	private boolean isEnableMenu = false;
	/**
	 * Minus one means no count has arrived yet, and the row title then gets no count suffix.
	 */
	private int mSwingCount = -1;
	private int mSwingTestCount = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		View _rootView = inflater.inflate(R.layout.fragment_menu, container, false);

		mImgProfile = (ImageView) _rootView.findViewById(R.id.menu_profile_img);
		mTextFirstName = (TextView) _rootView.findViewById(R.id.menu_profile_firstname);
		mTextLastName = (TextView) _rootView.findViewById(R.id.menu_profile_lastname);
		mMenuList = (ListView) _rootView.findViewById(R.id.menu_main_list);

		// The adapter starts empty; showProfileAndRows fills it, so its row positions line up with
		// MENU_ROWS indexes.
		mMenuAdapter = new ArrayAdapter<String>(mActivity, R.layout.menu_list_item, R.id.menu_list_item_text, new ArrayList<String>());
		mMenuList.setAdapter(mMenuAdapter);
		mMenuList.setOnItemClickListener(MenuItemClickListener);

		// Fills the header and rows right away, because setUpdate returns early when called before
		// the adapter exists.
		setUpdate();
		return _rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SwingTalkDataSyncUtil.getInstance(mActivity.getApplicationContext()).setOnSwingCountListenersAtMenuListeners(SwingCountListene);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The sync singleton outlives the screen: it keeps the menu's listener only while it shows.
		SwingTalkDataSyncUtil.getInstance(mActivity.getApplicationContext()).setOnSwingCountListenersAtMenuListeners(null);
	}

	/**
	 * Only stores the flag; it does not rebuild the rows or request counts, so the host calls
	 * setUpdate when it needs that.
	 */
	public void setEnableMenu(boolean isEnable) {
		SwingTalkLog.d(TAG, "MenuFragment setEnableMenu " + isEnable);
		isEnableMenu = isEnable;
	}

	/**
	 * Reloads the profile name and photo and the menu rows; when the menu opens, the swing counts
	 * of the swing and self-test rows are asked from the server again.
	 */
	public void setUpdate() {
		// Calls from the host can arrive before onCreateView, when the adapter and header views
		// are still null.
		if (mMenuAdapter == null) {
			return;
		}
		showProfileAndRows();
		// A missing token is stored as the string "null", so count requests are sent only for a
		// logged-in user and only while the menu is enabled.
		if (isEnableMenu && !SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN).equals("null")) {
			// The replies arrive through SwingCountListene: "E" fills the self-test count and any
			// other mode fills the swing-analysis count.
			SwingTalkDataSyncUtil.getInstance(mActivity.getApplicationContext()).getSwingAnalOrTestCount("S");
			SwingTalkDataSyncUtil.getInstance(mActivity.getApplicationContext()).getSwingAnalOrTestCount("E");
		}
	}

	private void showProfileAndRows() {
		mTextFirstName.setText(getProfileText(Cmd.USER_FIRSTNAME));
		mTextLastName.setText(getProfileText(Cmd.USER_LASTNAME));

		String _sImgByte = SharedPreferencesUtil.get(Cmd.USER_IMG);
		// An image that does not decode to a bitmap leaves the previous picture in place instead
		// of clearing it.
		if (_sImgByte != null && !_sImgByte.equalsIgnoreCase("null")) {
			byte[] _imgByte = Base64.decode(_sImgByte, Base64.DEFAULT);
			Bitmap _profileBitmap = BitmapFactory.decodeByteArray(_imgByte, 0, _imgByte.length);
			if (_profileBitmap != null) {
				mImgProfile.setImageBitmap(_profileBitmap);
			}
		}

		// Clearing before re-adding keeps exactly one row per MENU_ROWS entry in the same order,
		// which onItemClick relies on when it indexes MENU_ROWS by position.
		mMenuAdapter.clear();
		for (FragmentType _type : MENU_ROWS) {
			String _title = getResources().getString(_type.getTitleRes());
			// For example, a swing count of 12 turns the title into "<title> (12)"; a count of
			// zero still shows as "(0)", and minus one shows no suffix.
			if (_type == FragmentType.FRAGMENT_SWINGANALYSIS && mSwingCount >= 0) {
				_title = _title + " (" + mSwingCount + ")";
			} else if (_type == FragmentType.FRAGMENT_SELFTEST && mSwingTestCount >= 0) {
				_title = _title + " (" + mSwingTestCount + ")";
			}
			mMenuAdapter.add(_title);
		}
		mMenuAdapter.notifyDataSetChanged();
	}

	private String getProfileText(Cmd cmd) {
		String _value = SharedPreferencesUtil.get(cmd);
		// Both an absent value and the stored string "null" become an empty name rather than the
		// text "null".
		return (_value == null || _value.equals("null")) ? "" : _value;
	}

	private AdapterView.OnItemClickListener MenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is used directly as a MENU_ROWS index; the row is logged even when the
			// tap is then ignored.
			SwingTalkLog.d(TAG, "MenuFragment onItemClick " + MENU_ROWS[position].name());
			if (!isEnableMenu || mActivity == null) {
				return;
			}
			// The profile screen reads a null Bundle as "opened from the menu", not first sign-up.
			((BaseActivity) mActivity).showFragment(MENU_ROWS[position]);
		}
	};

	private SwingTalkDataSyncUtil.SwingCountListenersAtMenuListeners SwingCountListene = new SwingTalkDataSyncUtil.SwingCountListenersAtMenuListeners() {
		@Override
		public void successGetSingleSwingCount(int count, String cluMode) {
			SwingTalkLog.d(TAG, "MenuFragment successGetSingleSwingCount " + count + " " + cluMode);
			// Only "E" is matched here; every other mode, including "S", updates the
			// swing-analysis count.
			if ("E".equals(cluMode)) {
				mSwingTestCount = count;
			} else {
				mSwingCount = count;
			}
			// A reply can arrive before the view is created; in that case the count is still
			// stored and shown when onCreateView calls setUpdate.
			if (mMenuAdapter != null) {
				showProfileAndRows();
			}
		}

		@Override
		public void failGetSingleSwingData() {
			SwingTalkLog.d(TAG, "MenuFragment failGetSingleSwingData");
		}
	};
}

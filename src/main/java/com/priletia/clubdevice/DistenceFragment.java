/*
 * Lists the distance-unit choices from a string array and marks the row whose index matches the
 * value stored under the DISTANCE preference. Tapping a row stores its index as a string, updates
 * the in-memory copy and redraws the list so the radio mark moves. The fragment's root view is
 * kept in a static field that onCreateView replaces and onDestroy detaches from its parent and
 * clears. The menu button and back both return to the settings fragment.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

public class DistenceFragment extends Fragment implements IFragment {
	private static final String TAG = "DistenceFragment";
	
	/**
	 * Static, so it is shared by all instances; each onCreateView overwrites it with a fresh
	 * inflation.
	 */
	private static View mRootView = null;
	private Activity mActivity = null;
	/**
	 * Row index of the selected unit as a string, read from preferences in onCreateView and
	 * updated on each tap.
	 */
	private String current_distence;
	
	private int distenceset=0;
	private ArrayAdapter<String> adapter=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView != null) {
			mRootView = null;
		}
		

		mRootView = inflater.inflate(R.layout.fragment_distence, container, false);
		// Read each time the view is built, so a value changed elsewhere shows when this screen is
		// built again.
		current_distence = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.DISTANCE);
		
		ListView listView = new ListView(mActivity);
		String[] distence = getResources().getStringArray(R.array.setting_distence);

		adapter = new ArrayAdapter<String>(mActivity,
				R.layout.list_row,
				distence) {

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						ViewHolder holder;
						// Recycled rows reuse the holder stored in their tag instead of looking up
						// the row's view again.
						if (convertView == null) {
							convertView = inflater.inflate(R.layout.list_row, parent, false);

							holder = new ViewHolder();
							holder.selected = (CheckedTextView) convertView
									.findViewById(R.id.checkedTextView1);

							convertView.setTag(holder);
						} else {
							holder = (ViewHolder) convertView.getTag();
						}

						// Mark the row matching the stored distance unit
						if(current_distence.equals(String.valueOf(position))){
							holder.selected.setCheckMarkDrawable(R.drawable.common_btn_radio_on);
							SwingTalkLog.d(TAG, "DistenceFragment setOnItemClickListener : " + position);
						} else {
							holder.selected.setCheckMarkDrawable(R.drawable.common_btn_radio_off);
							SwingTalkLog.d(TAG, "DistenceFragment setOnItemClickListener : " + position);
						}

						// The base adapter binds the row text into the same convertView, so the
						// check mark set above is kept.
						return super.getView(position, convertView, parent);
					}

					class ViewHolder {
						CheckedTextView selected;
					}
		};
		
		ListView listview = (ListView)mRootView.findViewById(R.id.listview);
		// Single choice mode is set, but which row looks selected comes from the drawable chosen
		// in getView.
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				distenceset=position;
				current_distence=String.valueOf(position);
				// The choice is saved as the row-index string, the same form getView compares
				// against.
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.DISTANCE, String.valueOf(distenceset));	
				SwingUnitsUtil.getInstance(mActivity);
				SwingUnitsUtil.SwingUnitsUtilRelease();
				// The redraw makes getView move the radio mark; for example, tapping row 1 after
				// row 0 turns row 0 off and row 1 on.
				adapter.notifyDataSetChanged();
			}
			
		});
		
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SwingTalkLog.d(TAG, "DistenceFragment onResume");
		// Casts the host to BaseActivity to show this screen's title, taken from
		// FragmentType.FRAGMENT_DISTENCE.
		if (mActivity != null) {
			((BaseActivity) mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_DISTENCE.getTitleRes()),
					22);
		}
	}

	@Override
	public void onFragmentResume(boolean isBtnClick) {
	}

	@Override
	public void onClickTitleButton(int viewId) {
	}
	
	@Override
	public void onClickMenuButton(int viewId) {
		SwingTalkLog.d(TAG, "DistenceFragment onClickMenuButton");
		if (mActivity != null) {
			((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
		}
	}

	@Override
	public void onTouchTitleButton(int viewId) {
	}

	@Override
	public void onClickKeyboardAccAccessoryButton(int viewId) {
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int type, String message) {
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int type, String message) {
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
	public boolean onBackPressed() {
		SwingTalkLog.d(TAG, "DistenceFragment onBackPressed");
		if (mActivity != null) {
			((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
		}
		// Returns true in every case, after asking the host to show the settings fragment.
		return true;
	}

	@Override
	public void onDestroy() {
		SwingTalkLog.d(TAG, "DistenceFragment onDestroy");
		destoryView();
		destoryData();
		// Detaching the view from its parent and clearing the static field keeps that field from
		// holding a view after this fragment is destroyed.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		} 
		mRootView = null;
		super.onDestroy();
	}

	private void destoryData() {
		adapter = null;
	}
	
	private void destoryView() {
	}
	
}

/*
 * Lets the user pick one speed setting from a string-array list and keeps the chosen row index in
 * SharedPreferencesUtil under Cmd.SPEED. onCreateView reads the stored index into current_speed.
 * The adapter's getView compares each row position with it to draw a radio-on or radio-off check
 * mark. A row click rewrites current_speed and the stored value, then notifyDataSetChanged redraws
 * the rows so the mark moves to the clicked one. The menu and back handlers both return to the
 * settings fragment through the hosting BaseActivity, and onDestroy detaches and clears the
 * inflated root view.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingTempoCsfaData;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

public class SpeedFragment extends Fragment implements IFragment {

    private static final String TAG = "SpeedFragment";

    /**
     * Static, so one inflated root is shared by every instance; onCreateView replaces it and
     * onDestroy clears it.
     */
    private static View mRootView = null;
    private Activity mActivity = null;
    /**
     * Position of the last clicked row, written as a decimal string to Cmd.SPEED.
     */
    private int speedset = 0;
    private ArrayAdapter<String> adapter = null;
    private SwingTempoCsfaData mSavedSwingTempoCsfaData = null;

    /**
     * Stored speed index as a decimal string, so "2" marks the third row; set from preferences
     * when the view is created and again on each click.
     */
    private String current_speed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached host activity, used by the adapter's inflater, the click handler and the
        // BaseActivity casts in onResume and the menu and back handlers.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            mRootView = null;
        }
        mRootView = inflater.inflate(R.layout.fragment_speed, container, false);

        current_speed = SharedPreferencesUtil.get(Cmd.SPEED);

        new ListView(mActivity);
        final String[] speed = getResources().getStringArray(R.array.setting_speed);
        ListView listView = (ListView) mRootView.findViewById(R.id.listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        adapter = new ArrayAdapter<String>(mActivity, R.layout.list_row, speed) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                LayoutInflater dialogInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

                ViewHolder viewHolder;

                // Inflate and look up the CheckedTextView only for a new row; recycled rows reuse
                // the holder stored in the view tag.
                if (convertView == null) {
                    convertView = dialogInflater.inflate(R.layout.list_row, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.selected = (CheckedTextView) convertView.findViewById(R.id.checkedTextView1);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // The comparison is by string: with current_speed "1", position 1 gets the on
                // drawable and every other row gets the off drawable.
                if(current_speed.equals(String.valueOf(position))) {
                    viewHolder.selected.setCheckMarkDrawable(R.drawable.common_btn_radio_on);
                    SwingTalkLog.d(TAG, "SpeedFragment setOnItemClickListener : " + position);
                } else {
                    viewHolder.selected.setCheckMarkDrawable(R.drawable.common_btn_radio_off);
                    SwingTalkLog.d(TAG, "SpeedFragment setOnItemClickListener : " + position);
                }

                // ArrayAdapter reuses the non-null convertView passed here and only sets its row
                // text, so the check mark chosen above stays on the returned view.
                return super.getView(position, convertView, parent);

            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            // Holds the row's CheckedTextView so recycled rows skip findViewById.
            class ViewHolder {
                CheckedTextView selected;
            }

        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView arg0, View v, int arg2, long arg3) {
                // arg2 is the clicked position; it becomes both the in-memory selection and the
                // stored value.
                speedset = arg2;
                current_speed = String.valueOf(arg2);

                String[] _clubType = mActivity.getResources().getStringArray(R.array.club_list_save);
                // Integer.parseInt throws NumberFormatException if the stored club number is not a
                // decimal integer, and an index outside the array throws on the read below; either
                // way this happens before the speed is saved.
                int mClubTypePosition = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_CLUB_NUM));
                String s1 = _clubType[mClubTypePosition];
                SwingUnitsUtil.getInstance(mActivity);
                SwingUnitsUtil.SwingUnitsUtilRelease();

                // Saved as the decimal position, the same form that onCreateView reads back and
                // getView compares against.
                SharedPreferencesUtil.set(Cmd.SPEED, String.valueOf(speedset));

                // Redraws the rows so that getView moves the on drawable to the clicked position.
                adapter.notifyDataSetChanged();
            }
        });

        return mRootView;
    }

    @Override
    public void onFragmentResume(boolean isBtnClick) {
    }

    @Override
    public void onResume() {
        super.onResume();

        SwingTalkLog.d(TAG, "SpeedFragment onResume");
        // The title is set only while an activity is attached, and the host must be a BaseActivity
        // or the cast throws ClassCastException.
        if (mActivity != null) {
            ((BaseActivity)mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_SPEED.getTitleRes()), 21);
        }
    }

    private void destoryData() {
        // Drops this fragment's adapter reference; the ListView set up in onCreateView keeps its
        // own.
        adapter = null;
    }

    private void destoryView() {
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDialogSelect(DialogFragment dialog, int type, String select) {
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int type, String data) {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog, int type, String data) {

    }

    @Override
    public void onClickMenuButton(int viewId) {
        SwingTalkLog.d(TAG, "SpeedFragment onClickMenuButton");
        // The menu button leads back to the settings fragment, the same as onBackPressed.
        if (mActivity != null) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
        }
    }

    @Override
    public void onClickTitleButton(int viewId) {
    }

    @Override
    public void onTouchTitleButton(int viewId) {
    }

    @Override
    public void onClickKeyboardAccAccessoryButton(int viewId) {
    }

    @Override
    public void onRefresh(int buttonIndex) {
    }

    @Override
    public boolean onBackPressed() {
        SwingTalkLog.d(TAG, "SpeedFragment onBackPressed");

        if (mActivity != null) {
            ((BaseActivity)mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
        }
        // Returns true in every case, after switching to the settings fragment when an activity is
        // attached.
        return true;
    }

    @Override
    public void onDestroy() {
        SwingTalkLog.d(TAG, "SpeedFragment onDestroy");

        destoryView();
        destoryData();

        // Detaches the shared root from its parent, if it has one, before clearing the static
        // reference that every instance sees.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        mRootView = null;

        super.onDestroy();
    }
}

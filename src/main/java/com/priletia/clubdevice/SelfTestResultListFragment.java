/*
 * Lists the saved self-test swing groups, filtered by the club type passed in the arguments, with
 * the average total and group count shown above the list. onCreate reads the club type and
 * onCreateView inflates the layout, sets fonts and the third column header, then
 * loadDataFromDatabase fetches the groups and setCommonUiAndListUi fills the summary and binds the
 * swipe list. Tapping a row hands its swing id to the hosting BaseActivity to open the detail
 * screen, while the menu button and back both return to the self-test result screen. onDestroy
 * drops view and data references and detaches the root view, which is held in a static field
 * shared by every instance.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.custom.swipelistview.BaseSwipeListViewListener;
import com.priletia.clubdevice.custom.swipelistview.SettingsManager;
import com.priletia.clubdevice.custom.swipelistview.SwipeListView;
import com.priletia.clubdevice.custom.swipelistview.SwipeSwingTestListViewAdapter;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;

import java.util.ArrayList;

public class SelfTestResultListFragment extends Fragment implements IFragment {
  private static final String TAG = "SelfTestResultListFragment";

  private Bundle mBundle = null;
  
  private SwipeSwingTestListViewAdapter mCustomListAdpater;

  /**
   * Static, so every instance shares it; each onCreate overwrites mActivity and each onCreateView
   * replaces mRootView, so the most recently created instance's values are the ones held.
   */
  private static Activity mActivity = null;
  private static View mRootView = null;
  /**
   * Caps the group count shown and the divisor of the average, but not how many totals are summed.
   */
  private final static int SAVED_LIST_MAX_SIZE = 30;

  /**
   * Created in onCreate and released in destoryData, so onDestroy relies on onCreate having run
   * first.
   */
  private SendMassgeHandler mMsgHandler = null;

  private String mClubTypeAtBundle = null;
  
  private SwipeListView mSwingTestResultListView = null;
  private ArrayList<SwingTestGroupHistoryData> mSaveGroupTestDataList = null;

  private TextView mTypeString = null;
  private TextView mTypePercentString = null;
  private TextView mTypePercentStringUnit = null;
  private TextView mTypeCountString = null;
  private TextView mTypeCountStringUnit = null;

  private TextView mSwingTestResultListHeaderTotal = null;
  private TextView mSwingTestResultListHeaderTempo = null;
  private TextView mSwingTestResultListHeaderCsfa = null;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.d(TAG, TAG + " OnCreate");
    
    super.onCreate(savedInstanceState);

    mActivity = getActivity();

    mBundle = getArguments();

    mMsgHandler = new SendMassgeHandler();
    
    if (mBundle != null) {
      // The club type comes only from the arguments, under the "swingtestgroupdbtype" key.
      mClubTypeAtBundle = mBundle.getString("swingtestgroupdbtype");
      Log.d(TAG, TAG + " OnCreate mClubTypeAtBundle: " + mClubTypeAtBundle);
    }
    // Stores "E" under this shared preference key each time the fragment is created.
    SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "E");
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(TAG, TAG + " onCreateView");
    // The previous static root view is discarded and a fresh one inflated on every call, so each
    // view field below points into the newest layout.
    if (mRootView != null) {
      mRootView = null;
    }
    mRootView = inflater.inflate(R.layout.fragment_selftestresultlist, container, false);

    mTypeString = (TextView) mRootView.findViewById(R.id.swing_test_list_type_title);
    mTypePercentString = (TextView) mRootView.findViewById(R.id.swing_test_list_type_val);
    mTypePercentStringUnit = (TextView) mRootView.findViewById(R.id.swing_test_list_type_percent);
    mTypeCountString = (TextView) mRootView.findViewById(R.id.swing_test_list_type_count_val);
    mTypeCountStringUnit = (TextView) mRootView.findViewById(R.id.swing_test_list_type_count_unit);

    mSwingTestResultListView = (SwipeListView) mRootView.findViewById(R.id.swing_test_statistics_listview);

    mSwingTestResultListHeaderTotal = (TextView) mRootView.findViewById(R.id.swing_test_list_header_total);
    mSwingTestResultListHeaderTempo = (TextView) mRootView.findViewById(R.id.swing_test_list_header_tempo);
    mSwingTestResultListHeaderCsfa = (TextView) mRootView.findViewById(R.id.swing_test_list_header_csfa);
    // Must run after every findViewById above, since it sets a typeface on each of those fields.
    initFont();

    // Only the "pt" club type labels the third column as face angle; every other value, null
    // included, labels it club speed, and "pt".equals keeps a null argument from throwing.
    if ("pt".equals(mClubTypeAtBundle)) {   
      mSwingTestResultListHeaderCsfa.setText(mActivity.getResources().getString(R.string.swing_data_faceangle));
    } else {
      mSwingTestResultListHeaderCsfa.setText(mActivity.getResources().getString(R.string.swing_data_clubspeed));
    }
    
    // Placeholder only; loadDataFromDatabase replaces it with the database result.
    mSaveGroupTestDataList = new ArrayList<SwingTestGroupHistoryData>();
    
    // Opened from the menu without a club: every club's groups, with no club title.
    if (mClubTypeAtBundle != null) mTypeString.setText(getStandardClubType(mClubTypeAtBundle));
    // A null club type is passed to the database helper unchanged.
    loadDataFromDatabase(mClubTypeAtBundle);
    
    return mRootView;
  }
  
  /**
   * Title and column headers get the R typeface; the value and unit fields get the M typeface.
   */
  private void initFont() {
    mTypeString.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    mTypePercentString.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    mTypePercentStringUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    mTypeCountString.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    mTypeCountStringUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    mSwingTestResultListHeaderTotal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    mSwingTestResultListHeaderTempo.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    mSwingTestResultListHeaderCsfa.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
  }
  
  /**
   * Maps a stored club string to a category label by its index in R.array.club_list_save: 0 is
   * driver, 1 to 3 wood, 4 to 7 hybrid, 8 to 14 iron, 15 to 19 wedge and 20 putter, and a string
   * matching none returns null. Indices up to 20 are read, so a shorter array throws once
   * comparisons pass its end, and a null argument throws on the first equals.
   */
  private String getStandardClubType(String _clubtype) {
    Log.d(TAG, TAG + " getStandardClubType _clubtype " + _clubtype);

    String _standardClubType = null;

    String[] _clubTypeDbArray = mActivity.getResources().getStringArray(R.array.club_list_save);

    if (_clubtype.equals(_clubTypeDbArray[0])) {
      _standardClubType = mActivity.getResources().getString(R.string.swing_test_result_clubtype_driver);
    } else if (_clubtype.equals(_clubTypeDbArray[1]) || _clubtype.equals(_clubTypeDbArray[2])
        || _clubtype.equals(_clubTypeDbArray[3])) {
      _standardClubType = mActivity.getResources().getString(R.string.swing_test_result_clubtype_wood);
    } else if (_clubtype.equals(_clubTypeDbArray[4]) || _clubtype.equals(_clubTypeDbArray[5])
        || _clubtype.equals(_clubTypeDbArray[6]) || _clubtype.equals(_clubTypeDbArray[7])) {
      _standardClubType = mActivity.getResources().getString(R.string.swing_test_result_clubtype_hybrid);
    } else if (_clubtype.equals(_clubTypeDbArray[8]) || _clubtype.equals(_clubTypeDbArray[9])
        || _clubtype.equals(_clubTypeDbArray[10]) || _clubtype.equals(_clubTypeDbArray[11])
        || _clubtype.equals(_clubTypeDbArray[12]) || _clubtype.equals(_clubTypeDbArray[13])
        || _clubtype.equals(_clubTypeDbArray[14])) {
      _standardClubType = mActivity.getResources().getString(R.string.swing_test_result_clubtype_iron);
    } else if (_clubtype.equals(_clubTypeDbArray[15]) || _clubtype.equals(_clubTypeDbArray[16])
        || _clubtype.equals(_clubTypeDbArray[17]) || _clubtype.equals(_clubTypeDbArray[18])
        || _clubtype.equals(_clubTypeDbArray[19])) {
      _standardClubType = mActivity.getResources().getString(R.string.swing_test_result_clubtype_wedge);
    } else if (_clubtype.equals(_clubTypeDbArray[20])) {
      _standardClubType = mActivity.getResources().getString(R.string.swing_test_result_clubtype_putter);
    }

    Log.d(TAG, TAG + " getStandardClubType _standardClubType " + _standardClubType);
    return _standardClubType;
  }

  @Override
  public void onResume() {
    Log.d(TAG, TAG + " onResume");

    // Sets the list title with layout code 4; a row tap later sets layout code 5 with the row's
    // date.
    if (mActivity != null) {
      ((BaseActivity) mActivity).setFragmentSwingTitleBarLayout(mActivity.getResources().getString(R.string.slidingmenu_selftest_list_result), 4);
    }
    
    super.onResume();
  }

  private void loadDataFromDatabase(String clubType) {
    Log.d(TAG, TAG + " loadDataFromDatabase");
    Log.d(TAG, TAG + " loadDataFromDatabase clubType " + clubType);

    mActivity.getContentResolver();

    if (mSaveGroupTestDataList != null) {
      mSaveGroupTestDataList = null;
    }
    
    // The field must be assigned before setCommonUiAndListUi, because that method takes its size
    // from the field rather than from its parameter; here both are the same list.
    mSaveGroupTestDataList = DatabaseUtil.getInstance(mActivity).getDataSwingTestGroupDbAccordingToClub(clubType);  
    setCommonUiAndListUi(mSaveGroupTestDataList);
  }

  private void setCommonUiAndListUi(ArrayList<SwingTestGroupHistoryData> _swingTestGroupList) {
    Log.d(TAG, TAG + " setCommonUiAndListUi");

    int _savedGroupTestDataListSize = mSaveGroupTestDataList.size();
    
    double _sumTotalVal = 0;
    int _avgTotal = 0;

    // Every group's total is summed, including groups past the 30 cap.
    for (int i = 0; i < _savedGroupTestDataListSize; i++) {
      _sumTotalVal += _swingTestGroupList.get(i).getmTotal();
    }

    Log.d(TAG, TAG + " setCommonUiAndListUi AA _sumTotalVal " + _sumTotalVal);
    Log.d(TAG, TAG + " setCommonUiAndListUi AA _saveGroupTestDataListSize " + _savedGroupTestDataListSize);

    // The cap applies after summing, so with 40 groups totalling 3200 the divisor is 30 and the
    // shown average is round(106.67) = 107 with a count of 30.
    if (_savedGroupTestDataListSize > SAVED_LIST_MAX_SIZE) {
      _savedGroupTestDataListSize = SAVED_LIST_MAX_SIZE;
    }
    Log.d(TAG, TAG + " setCommonUiAndListUi BB _saveGroupTestDataListSize " + _savedGroupTestDataListSize);

    // An empty list leaves the sum at 0, so this guard skips the division by a zero size and the
    // average stays 0.
    if (_sumTotalVal != 0) {
      _avgTotal = (int) Math.round(_sumTotalVal / _savedGroupTestDataListSize);
    }
    Log.d(TAG, TAG + " setCommonUiAndListUi _avgTotal " + _avgTotal);
    
    mTypePercentString.setText(Integer.toString(_avgTotal));
    mTypeCountString.setText(Integer.toString(_savedGroupTestDataListSize));

    // The adapter receives the whole list, not just the first 30, and also serves as the list's
    // pinned header interface.
    mCustomListAdpater = new SwipeSwingTestListViewAdapter(mActivity, _swingTestGroupList);
    mSwingTestResultListView.setAdapter(mCustomListAdpater);

    mSwingTestResultListView.setPinnedHeaderInterface(mCustomListAdpater);

    // Swipe settings are applied after the adapter is set, on each reload.
    setSwipeListViewSetting();
  }

  /**
   * Position indexes mSaveGroupTestDataList, the same list object the adapter was built from, so
   * rows and entries line up. The swing id goes to the detail fragment under "swingtestgroupdbid",
   * and the row's database date, converted to UI form, becomes the title with layout code 5.
   */
  private BaseSwipeListViewListener SwipeListListner = new BaseSwipeListViewListener() {
    @Override
    public void onClickFrontView(int position) {
      Log.d(TAG, TAG + " SwipeList Click Item position " + position);

      Bundle _bundle = new Bundle();
      String _swingId = mSaveGroupTestDataList.get(position).getmSwingId();
      Log.d(TAG, TAG + " SwipeList Click Item _swingId " + _swingId);
      
      _bundle.putString("swingtestgroupdbid", _swingId);

      if (mActivity != null) {
        ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL, _bundle);
      }

      String _dataVal = CalendarUtil.getInstance().exchangeFullDbDateToUiDate(mSaveGroupTestDataList.get(position).getmSwingDate());
      Log.d(TAG, TAG + " SwipeList Click Item _dataVal " + _dataVal);
      
      if (mActivity != null) {
        ((BaseActivity) mActivity).setFragmentSwingTitleBarLayout(_dataVal, 5);
      }
    }
  };

  /**
   * Every callback only logs; onCreateActionMode returning false makes the list abort the modal
   * action mode, so long-press selection never opens an action bar.
   */
  private AbsListView.MultiChoiceModeListener SwipeAbsListMultiChoiceModeListener = new AbsListView.MultiChoiceModeListener() {
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
      Log.d(TAG, TAG + " onItemCheckedStateChanged " + position);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      Log.d(TAG, TAG + " onActionItemClicked item.getItemId(): " + item.getItemId());
      return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      Log.d(TAG, TAG + " onCreateActionMode mode: " + mode.toString());
      return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
      Log.d(TAG, TAG + " onDestroyActionMode mode: " + mode.toString());
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return false;
    }
  };

  private void setSwipeListViewSetting() {
    Log.d(TAG, TAG + " setSwipeListViewSetting");

    // Multiple modal choice is set on every API level, but its listener is attached only from API
    // 11 on.
    mSwingTestResultListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
    if (Build.VERSION.SDK_INT >= 11) {
      mSwingTestResultListView.setMultiChoiceModeListener(SwipeAbsListMultiChoiceModeListener);
    }

    mSwingTestResultListView.setSwipeListViewListener(SwipeListListner);

    // Swipe behaviour comes from the shared SettingsManager singleton; only the two offsets are
    // stored in dp and converted to pixels here.
    SettingsManager settings = SettingsManager.getInstance();
    mSwingTestResultListView.setSwipeMode(settings.getSwipeMode());
    mSwingTestResultListView.setSwipeActionLeft(settings.getSwipeActionLeft());
    mSwingTestResultListView.setSwipeActionRight(settings.getSwipeActionRight());
    mSwingTestResultListView.setOffsetLeft(convertDpToPixel(settings.getSwipeOffsetLeft()));
    mSwingTestResultListView.setOffsetRight(convertDpToPixel(settings.getSwipeOffsetRight()));
    mSwingTestResultListView.setAnimationTime(settings.getSwipeAnimationTime());
    mSwingTestResultListView.setSwipeOpenOnLongPress(settings.isSwipeOpenOnLongPress());
  }

  /**
   * Scales dp by densityDpi / 160 and truncates toward zero; 33 dp at 240 dpi gives 33 × 1.5 =
   * 49.5, returned as 49.
   */
  private int convertDpToPixel(float dp) {
    Log.d(TAG, TAG + " convertDpToPixel");
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    return (int) px;
  }

  /**
   * Shared by the menu button and back press, both of which leave this list for the self-test
   * result screen.
   */
  private void moveSelfTestResult() {
    Log.d(TAG, TAG + " moveSelfTestResult");
    if (mActivity != null) {
      ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SELFTEST_RESULT);
    }
  }

  @Override
  public void onClickMenuButton(int viewId) {    
    Log.d(TAG, TAG + " onClickMenuButton");
    moveSelfTestResult();
  }

  @Override
  public void onClickTitleButton(int viewId) {
  }

  @Override
  public void onTouchTitleButton(int viewId) {
  }

  /**
   * Navigates to the result screen itself and returns true to report the press as handled.
   */
  @Override
  public boolean onBackPressed() {
    Log.d(TAG, TAG + " onBackPressed");

    moveSelfTestResult();

    return true;
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialog, int fragmentType, String dialogType) {
  }

  @Override
  public void onDialogNegativeClick(DialogFragment dialog, int fragmentType, String dialogType) {
  }

  @Override
  public void onDialogSelect(DialogFragment dialog, int fragmentType, String dialogItemSelect) {
  }

  @Override
  public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onFragmentResume(boolean isHomeBtnClick) {  
  }

  @Override
  public void onClickKeyboardAccAccessoryButton(int viewId) {
  }

  @Override
  public void onRefresh(int fragmentType) {
  }
  
  /**
   * Has only a default case, so any message it receives is ignored.
   */
  private class SendMassgeHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      default:
        break;
      }
    }
  }

  /**
   * Views are released before data; the root view is then removed from its parent so the static
   * field no longer keeps the layout attached.
   */
  @Override
  public void onDestroy() {
     super.onDestroy();
     
     destoryView();
     destoryData();
     
     if (mRootView != null) {
       ViewGroup parent = (ViewGroup) mRootView.getParent();
       if(parent != null){
         parent.removeView(mRootView);
       }
     }
     
     mRootView = null;
  }
  
  private void destoryData(){   
    // Removes pending messages with what 30 before the handler reference is dropped.
    mMsgHandler.removeMessages(30);
    mMsgHandler = null;
    
    if(mSaveGroupTestDataList != null){
      // Clearing empties the same list object the adapter was given, not a copy.
      mSaveGroupTestDataList.clear();
    }
    mSaveGroupTestDataList = null;
    
    mCustomListAdpater = null;
    
    mBundle = null;
  }
  
  private void destoryView(){
    mTypeString = null;
    mTypePercentString = null;
    mTypePercentStringUnit = null;
    mTypeCountString = null;
    mTypeCountStringUnit = null;
    mSwingTestResultListHeaderTotal = null;
    mSwingTestResultListHeaderTempo = null;
    mSwingTestResultListHeaderCsfa = null;
    
    // Drawables are unbound and child views removed before the list reference is dropped.
    if(mSwingTestResultListView != null) {
      RemoveViewUtil.getInstance().unbindDrawables(mSwingTestResultListView);
      mSwingTestResultListView.removeAllViewsInLayout();
    }
    mSwingTestResultListView = null;
  }
}

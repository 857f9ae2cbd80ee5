/*
 * Shows the user's saved swing analysis records in a swipe list, filtered by one chosen date (or
 * every date) and by club, with the data read through support-library cursor loaders. onCreateView
 * starts the date loader. Its result builds the year and date lists and attaches the view, which
 * restarts the rows loader whose result fills the list. A date dialog pages between years and
 * reloads that year's dates, and a club dialog offers the clubs found in the loaded rows. Tapping
 * a row replays a local motion file or downloads it first, and a main-thread handler passes the
 * result to the host activity.
 */
package com.priletia.clubdevice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.custom.CustomTextViewAlpha;
import com.priletia.clubdevice.custom.swipelistview.BaseSwipeListViewListener;
import com.priletia.clubdevice.custom.swipelistview.SettingsManager;
import com.priletia.clubdevice.custom.swipelistview.SwipeListView;
import com.priletia.clubdevice.custom.swipelistview.SwipeSwingAnalysisListViewAdapter;
import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.provider.DatabaseBackupRestore;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.ClubTypeUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements the host activity's IFragment callbacks and the loader callbacks for all four loader
 * ids; one instance holds every piece of selection state for the screen in its fields.
 */
public class FavoriteFragment extends Fragment implements IFragment, LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "FavoriteFragment";

    /**
     * Held in a static field, so the reference outlives any single instance; onDestroy detaches
     * the view from its parent and clears the field, so the next onCreateView inflates a new one.
     */
    private static View mRootView = null;

    /**
     * Message codes handled by SendMassgeHandler; the profile image message uses the bare value
     * 103 instead of a constant, so none of these codes may be set to 103.
     */
    private final int LOAD_STATISTICS_SWING_ANALSIS_DATA = 107;
    private final int START_SWING_ANALSIS_MOTION = 108;
    private final int START_GO_SWING_ANALSIS_VIEW = 109;
    private final int ENABLE_REFRESH_LISTENER = 110;

    /**
     * Host activity, cast once in onCreate; most callbacks check it for null before use, and
     * onDestroy calls it to clear its save-complete listener.
     */
    private BaseActivity mActivity = null;

    /**
     * Adapter for the swipe list, created on the first onCreateView and refilled by setListUi;
     * destoryDialog drops it.
     */
    private SwipeSwingAnalysisListViewAdapter mCustomListAdpater;

    /**
     * Stub holding the statistics layout; inflated at once in onCreateView but kept hidden until
     * the first loader result arrives.
     */
    private ViewStub mMyStatisticsViewStub = null;

    /**
     * Spinning image and caption shown while the first load runs; onLoadFinished hides both.
     */
    private ImageView mProgressBar = null;
    private TextView mProgressText = null;

    /**
     * Bound to the main thread when created in onCreate, so worker threads post their results
     * through it; nulled in destoryData.
     */
    private SendMassgeHandler mMsgHandler = null;

    /**
     * Worker that decodes the stored profile picture; its result is handed over in
     * mProfileImgBitmap and applied on the main thread.
     */
    private Thread mProfileImgLoadThread = null;
    private Bitmap mProfileImgBitmap = null;

    /**
     * Every distinct swing date in UI style, in the order the date loader returned them; used only
     * to derive the year list.
     */
    private ArrayList<String> mSaveSwingYearList = null;
    /**
     * Dates listed in the date dialog: those of mSelectYear, or of every year in all-dates mode; a
     * copy of it feeds HistoryAdapter, and Done reads the picked date from it.
     */
    private ArrayList<String> mSaveSwingDateArrayList = null;
    /**
     * Distinct years in first-seen order; the date dialog header pages through it with
     * mSaveSwingDateYearPostion.
     */
    private ArrayList<String> mSaveSwingDateYearList = null;
    /**
     * Year shown in the date dialog header, or "All"; it also decides which dates
     * getTodayYearDateList keeps.
     */
    private String mSelectYear = null;

    /**
     * Index into mSaveSwingDateYearList for the dialog header, kept by the arrow handlers between
     * 0 and the last index stored in the next field.
     */
    private int mSaveSwingDateYearPostion = 0;
    /**
     * Last valid index of mSaveSwingDateYearList, not its size: three years give 2, one year gives
     * 0, and no years give -1.
     */
    private int mSaveSwingDateYearListSize = 0;
    /**
     * Club choices for the club dialog: "All" at index 0, then the display names of the clubs
     * found in the last loaded rows.
     */
    private ArrayList<String> mSaveSwingTypeArrayList = null;
    /**
     * Rows shown in the swipe list; a tapped row's position indexes this list directly, so it must
     * hold the same data as the adapter.
     */
    private ArrayList<SwingAnalysisHistoryData> mSaveSwingPracticeArrayList = null;

    private int mSwipeListViewLastPos = 0;
    private SwipeListView mSwipeListView = null;
    private ImageView mImgProfile = null;
    /**
     * Buttons that open the date and club dialogs; their texts are also read back to decide which
     * dialog entry to preselect and which filter applies.
     */
    private CustomTextViewAlpha mBtnDatePick = null;
    private CustomTextViewAlpha mBtnClubType = null;

    /**
     * Adapter for the date dialog; built in onCreateDateDialog, which must run before the first
     * date result calls setItems on it.
     */
    private HistoryAdapter mPickDatelistAdapter = null;
    private TextView mTextTotalCountTitle = null;
    private TextView mTextTotalCountVal = null;
    private TextView mTextLastUpdateTimeTitle = null;
    private TextView mTextLastUpdateTimeVal = null;
    /**
     * Tapping this layout jumps straight to the last-update date; onCreateView hides it on this
     * screen.
     */
    private RelativeLayout mTextLastUpdateTimeValArrowLayout = null;

    private TextView mListTitleNo = null;
    private TextView mListTitleClub = null;
    private TextView mListTitleSwingInfo = null;

    /**
     * Date picking dialog, built once and reused; its list is refilled by the year loaders each
     * time it opens.
     */
    private Dialog mDateHistoryDialog = null;
    private ListView mDateHistoryList = null;

    /**
     * Date dialog selection as it was when the dialog opened; Cancel puts it back.
     */
    private int mPreDateHistoryPostion = 0;
    /**
     * Row highlighted in the date dialog; taps move it, and Done turns it into the picked date.
     */
    private int mDateHistoryPostion = 0;

    /**
     * Club dialog; OK and Cancel set this to null, so the next opening builds a new dialog.
     */
    private Dialog mClubTypeDialog = null;
    private ListView mClubTypeList = null;

    /**
     * Club dialog selection saved when the dialog opens and restored by Cancel.
     */
    private int mPreClubPostion = 0;
    /**
     * Row highlighted in the club dialog and the index read on OK; index 0 always holds "All".
     */
    private int mClubPostion = 0;

    /**
     * Date, club, shot id and all-dates flag read from the arguments when the screen is reopened
     * with them; date and club are cleared once the user picks a date or opens a row.
     */
    private String mPreSetDate = null;
    private String mPreSetClub = null;
    private String mPreShotId = null;
    private String mPreIsAll = null;
    /**
     * True when the arguments mark a start from the menu, in which case initPreSetData reads no
     * presets.
     */
    private boolean isStartMenu = false;

    /**
     * First date of the dialog list, or the picked date, in UI style; shown on the date button
     * unless all dates are selected.
     */
    private String mTodayStringUIStyle = null;
    /**
     * Last sync end time from preferences, or today's date converted to DB style; set in
     * setUiText.
     */
    private String mTodayStringDBStyle = null;

    private TextView mCalendarTitle = null;
    private RelativeLayout mCalendarPrevBtn = null;
    private RelativeLayout mCalendarNextBtn = null;
    private TextView mCalendarCalcel = null;
    private TextView mCalendarOk = null;

    /**
     * First date returned by the date loader, in DB style, taken as the last update time.
     */
    private String mSavedLastUpdateTime = null;
    /**
     * Date the rows are filtered by, in UI style; "All" when a preset asks for every date, and
     * today's date when the date list comes back empty.
     */
    private String mDatePickStringUIStyle = null;
    /**
     * Club filter as a display name, or "All" for no club filter; turned into the DB name only
     * when reloadSwingData runs.
     */
    private String mClubTypePickString = "All";

    /**
     * Holders set by the adapters' getView for the row being bound; they are scratch state,
     * meaningful only during that call.
     */
    private ClubTypeViewHolder mClubTypeViewHolder = null;
    private HistoryDateViewHolder mHistoryDateViewHolder = null;
    /**
     * Arguments captured in onCreateView; cleared again in onCreate and destoryData.
     */
    private Bundle mArgs = null;

    /**
     * Path, id and date of the tapped row, kept so the sync callbacks can repeat the same request.
     */
    private String mRequestFileSwingId = null;
    private String mRequestRowFileUrl = null;
    private String mRequestFileDate = null;

    /**
     * Error dialogs rebuilt on every resume; the show helpers do nothing while these are still
     * null.
     */
    private Dialog mNetworkErrorDialog = null;
    private Dialog mNotFileDialog = null;

    /**
     * Worker that builds the motion file object off the main thread before the swing view opens.
     */
    private Thread mGoSwingMotion = null;

    /**
     * Club dialog adapter, rebuilt over the live club list each time the dialog opens.
     */
    private ClubTypeAdapter mClublistAdapter = null;

    private Thread mInitDataThread = null;

    /**
     * Select-all check box kept in step with the adapter by toggleCheckList.
     */
    private CheckBox mSelectAll;
    private ImageView mImagedivider;

    /**
     * Whether every row is selected, as last reported by the adapter.
     */
    private boolean mIsChecked = false;

    /**
     * Dialog that neither back nor an outside touch can close, built in onCreateView;
     * checkProgressDialog reads its state.
     */
    private Dialog mProgressDialog = null;
    private Dialog mPopupDialog = null;

    /**
     * Toggle labels in the date dialog switching between every date and a single year.
     */
    private TextView mCalendarAll;
    private TextView mCalendarYear;

    /**
     * True when no date filter applies; reloads then pass a null date and the date button shows
     * the localized all label.
     */
    private boolean isAll = false;
    /**
     * Value of isAll when the date dialog was opened, put back by Cancel.
     */
    private boolean isPrevAll = false;

    /**
     * Text shown instead of the list when a load returns no rows.
     */
    private TextView mEmpty;

    // MyStatisticsFragment is this screen over every swing, not only the liked ones.
    protected boolean isFavoriteOnly = true;

    /**
     * Bundle keys for the loader arguments: the date in DB style and the club in its DB form.
     */
    private static final String KEY_DATE = "key_date";
    private static final String KEY_CLUB_TYPE = "key_club_type";

    /**
     * Loader ids: dates at startup, dates of one year, rows for a date and club, and dates of
     * every year. Each result handler destroys its loader, so a later request starts a new one.
     */
    private static final int LOADER_ID_DATE = 1001;
    private static final int LOADER_ID_YEAR_DATA = 1002;
    private static final int LOADER_ID_ALL_DATA = 1003;
    private static final int LOADER_ID_YEAE_ALL_DATA = 1004;
    /**
     * Number of rows from the tapped row to the end of the list, passed to the swing view as its
     * position.
     */
    private String mCurrentCount;
    /**
     * DB club name of the pending rows load; getPracticeList keeps only rows of this club, or
     * every row when it is empty.
     */
    private String mLoadingClub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a BaseActivity; the cast throws otherwise.
        mActivity = (BaseActivity) getActivity();

        // Drops arguments left from an earlier run; onCreateView reads them again.
        if (mArgs != null) {
            mArgs = null;
        }

        // Starts empty rather than null until the first rows load replaces it.
        mSaveSwingPracticeArrayList = new ArrayList<SwingAnalysisHistoryData>();

        // Created on the main thread, so messages sent from worker threads are handled there.
        mMsgHandler = new SendMassgeHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Presets are read before any loader starts, so the first date result already sees
        // mPreSetDate and isAll.
        setArguments();
        if (mArgs != null) {
            initPreSetData(mArgs);
        }

        mRootView = inflater.inflate(R.layout.fragment_mystatistics, container, false);

        mMyStatisticsViewStub = (ViewStub) mRootView.findViewById(R.id.mystatistics_layout_viewstub);
        mProgressBar = (ImageView) mRootView.findViewById(R.id.mystatistics_progress);
        mProgressText = (TextView) mRootView.findViewById(R.id.mystatistics_text);
        mProgressText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        if (mMyStatisticsViewStub == null) {
            mMyStatisticsViewStub = (ViewStub) mRootView.findViewById(R.id.mystatistics_layout_viewstub);
        }
        // Inflated now so the list and header views found below exist; the stub stays hidden until
        // onLoadFinished shows it.
        mMyStatisticsViewStub.inflate();

        mSwipeListView = (SwipeListView) mRootView.findViewById(R.id.swing_statistics_listview);

        mImgProfile = (ImageView) mRootView.findViewById(R.id.img_mystatistics_me);
        mBtnDatePick = (CustomTextViewAlpha) mRootView.findViewById(R.id.img_mystatistics_select_date);
        mBtnClubType = (CustomTextViewAlpha) mRootView.findViewById(R.id.img_mystatistics_select_club);
        mTextTotalCountTitle = (TextView) mRootView.findViewById(R.id.textview_mystatistics_totalcount);
        mTextTotalCountVal = (TextView) mRootView.findViewById(R.id.textview_mystatistics_totalcount_value);
        mTextLastUpdateTimeTitle = (TextView) mRootView.findViewById(R.id.textview_mystatistics_lastupdate);
        mTextLastUpdateTimeVal = (TextView) mRootView.findViewById(R.id.textview_mystatistics_lastupdate_value);
        mTextLastUpdateTimeValArrowLayout = (RelativeLayout) mRootView.findViewById(R.id.textview_mystatistics_lastupdate_arrow_box);
        mListTitleNo = (TextView) mRootView.findViewById(R.id.layout_mystatistics_list_header_no);
        mListTitleClub = (TextView) mRootView.findViewById(R.id.layout_mystatistics_list_header_club);
        mListTitleSwingInfo = (TextView) mRootView.findViewById(R.id.layout_mystatistics_list_header_swingInfo);
        mImagedivider = (ImageView) mRootView.findViewById(R.id.img_mystatistics_me_divider);
        mEmpty = (TextView) mRootView.findViewById(R.id.swing_empty);

        // This screen hides the profile picture, its divider, the total title and the last-update
        // shortcut.
        mImgProfile.setVisibility(View.GONE);
        mImagedivider.setVisibility(View.GONE);
        mTextTotalCountTitle.setVisibility(View.GONE);
        mTextLastUpdateTimeTitle.setVisibility(View.GONE);
        mTextLastUpdateTimeValArrowLayout.setVisibility(View.GONE);

        mMyStatisticsViewStub.setVisibility(View.GONE);

        // The adapter is made once; later loads only swap its data.
        if (mCustomListAdpater == null) {
            mCustomListAdpater = new SwipeSwingAnalysisListViewAdapter(mActivity);
            mSwipeListView.setAdapter(mCustomListAdpater);
        }

        mBtnClubType.setText(mActivity.getResources().getString(R.string.club_all));

        // Spins the progress image about its centre, one turn per second without end, until
        // onLoadFinished hides it.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(1000);
        mProgressBar.startAnimation(animation);

        // Built here so checkProgressDialog finds a dialog from the first view onward.
        makeProgressDialog();
        Bundle _bundle = getArguments();
        // The field isStartMenu is set from this same key in initPreSetData; this local copy only
        // feeds the log line.
        Boolean _isStartMenu = false;
        if (_bundle != null) {
            _isStartMenu = _bundle.getBoolean("mystatistics_extra_startpoint");
        }
        // Must come before the date loader: initDateList pushes dates into mPickDatelistAdapter,
        // which this call creates.
        onCreateDateDialog();
        // No date is given, so the bundle lacks KEY_DATE and SwingDateLoader receives a null date.
        startDateLoader(null);
        Log.d(TAG, "FavoriteFragment onCreateView _isStartMenu: " + _isStartMenu);
        return mRootView;
    }

    /**
     * Creates the date dialog once, then on every call rebinds its views, fonts and listeners and
     * attaches a new HistoryAdapter.
     */
    private void onCreateDateDialog() {

        if (mDateHistoryDialog == null) {
            mDateHistoryDialog = new Dialog(mActivity);
            mDateHistoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDateHistoryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDateHistoryDialog.setCanceledOnTouchOutside(false);
            mDateHistoryDialog.setContentView(R.layout.dialog_history_date_select);
            mDateHistoryDialog.setTitle(null);
        }
        mCalendarTitle = (TextView) mDateHistoryDialog.findViewById(R.id.dialog_history_date_select_title);
        mCalendarPrevBtn = (RelativeLayout) mDateHistoryDialog
                .findViewById(R.id.dialog_history_date_select_prev_btn_layout);
        mCalendarNextBtn = (RelativeLayout) mDateHistoryDialog
                .findViewById(R.id.dialog_history_date_select_next_btn_layout);
        mCalendarCalcel = (TextView) mDateHistoryDialog.findViewById(R.id.dialog_history_date_select_cancle);
        mCalendarOk = (TextView) mDateHistoryDialog.findViewById(R.id.dialog_history_date_select_done);
        mDateHistoryList = (ListView) mDateHistoryDialog.findViewById(R.id.dialog_history_date_select_listview);
        mCalendarAll = (TextView) mDateHistoryDialog.findViewById(R.id.dialog_all_select_btn);
        mCalendarYear = (TextView) mDateHistoryDialog.findViewById(R.id.dialog_year_select_btn);

        mCalendarTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mCalendarOk.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mCalendarCalcel.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mCalendarAll.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mCalendarYear.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        // All six dialog controls share one listener that switches on the view id.
        mCalendarPrevBtn.setOnClickListener(mOnCalendarClickListener);
        mCalendarNextBtn.setOnClickListener(mOnCalendarClickListener);
        mCalendarCalcel.setOnClickListener(mOnCalendarClickListener);
        mCalendarOk.setOnClickListener(mOnCalendarClickListener);
        mCalendarAll.setOnClickListener(mOnCalendarClickListener);
        mCalendarYear.setOnClickListener(mOnCalendarClickListener);

        // A new adapter starts with no items until a year loader fills it.
        mPickDatelistAdapter = new HistoryAdapter();
        mDateHistoryList.setAdapter(mPickDatelistAdapter);

        // A tap only moves the highlight by redrawing the rows; the swing list is not reloaded
        // until Done.
        mDateHistoryList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mDateHistoryPostion = position;
                Log.d(TAG, "MyStatistics showPickDateDialogFragm OnItemClickListener DateHistoryPostion "
                        + mDateHistoryPostion);
                mPickDatelistAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs after a non-empty date load: fills the header texts, sets up the swipe list, applies
     * fonts, wires the header buttons, then requests the rows.
     */
    private void attachMyStatisticsView() {
        setUiText();
        setSwipeListViewSetting();

        Log.d(TAG, "FavoriteFragment attachMyStatisticsView mDatePickStringUIStyle: " + mDatePickStringUIStyle);
        Log.d(TAG, "FavoriteFragment attachMyStatisticsView mPreSetClub: " + mTodayStringDBStyle);

        setFontUi();

        mTextLastUpdateTimeValArrowLayout.setOnClickListener(FavoriteViewClickListener);
        mBtnDatePick.setOnClickListener(FavoriteViewClickListener);
        mBtnClubType.setOnClickListener(FavoriteViewClickListener);

        refreshAllStatisticsData();
    }

    private void setFontUi() {
        mBtnDatePick.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mBtnClubType.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTotalCountTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTotalCountVal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextLastUpdateTimeTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextLastUpdateTimeVal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mListTitleNo.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mListTitleClub.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mListTitleSwingInfo.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
    }

    /**
     * Sets the last-update text and the DB-style date, then the total count and the date button
     * label.
     */
    private void setUiText() {
        Log.d(TAG, "FavoriteFragment setUiText ");
        String _date;
        // A stored date wins; the text "null" counts as missing, and then today's UI date is shown
        // and also converted to DB style.
        if (mSavedLastUpdateTime != null && !mSavedLastUpdateTime.equals("null")) {
            mTextLastUpdateTimeVal
                    .setText(CalendarUtil.getInstance().exchangeDbDateToUiDate(mSavedLastUpdateTime));
            _date = SharedPreferencesUtil.get(Cmd.LAST_SYNC_END_TIME);
            mTodayStringDBStyle = _date;
        } else {
            mTextLastUpdateTimeVal.setText(CalendarUtil.getInstance().getTodayFormatSwingView());
            _date = CalendarUtil.getInstance().getTodayFormatSwingView();
            if (_date != null && !_date.equals("null")) {
                mTodayStringDBStyle = CalendarUtil.getInstance().exchangeUiDateToDbDate(_date);
            }
        }

        Log.d(TAG, "FavoriteFragment setUiText _date " + _date);
        Log.d(TAG, "FavoriteFragment setUiText mTodayStringDBStyle " + mTodayStringDBStyle);

        setTotalCount();
        // In all-dates mode the button shows the localized all label; otherwise the UI date chosen
        // in addToSaveSwingDateArrayList.
        if (isAll) {
            mBtnDatePick.setText(mActivity.getResources().getString(R.string.club_all));
        } else {
            mBtnDatePick.setText(mTodayStringUIStyle);
        }
    }

    /**
     * Counts every stored history row through a null filter and formats it with grouping, so 12345
     * shows as 12,345 and 0 as 0.
     */
    private void setTotalCount() {
        double _numAllCount = DatabaseUtil.getInstance(mActivity).checkSwingAnalysisHistoryDb(null);
        DecimalFormat _numAllCountFoormat = new DecimalFormat("#,##0");
        if (mTextTotalCountVal != null) {
            mTextTotalCountVal.setText(_numAllCountFoormat.format(_numAllCount));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "FavoriteFragment onResume");
        // Sets two static flags on BaseActivity each time the screen resumes.
        BaseActivity.isSingleSwingAllDown = true;
        BaseActivity.isExSwingAllDown = true;
        if (mActivity != null) {
            // The title resource depends on isFavoriteOnly, so a subclass that clears the flag
            // gets the statistics title; ENABLE_REFRESH_LISTENER is posted one second later.
            mActivity.setFragmentSwingTitleBarLayout(getResources().getString((isFavoriteOnly ? FragmentType.FRAGMENT_FAVORITE : FragmentType.FRAGMENT_MYSTATISTICS).getTitleRes()), 23);
            mMsgHandler.sendEmptyMessageDelayed(ENABLE_REFRESH_LISTENER, 1000);

        }

        // Both error dialogs are rebuilt on each resume, replacing earlier instances.
        makeDisconnectedNetworkDialog();
        makeNotFileDialog();
    }

    /**
     * Pushes a non-empty row list into the adapter, clears any selection and, when a preset shot
     * id exists, scrolls that row to the top.
     */
    private void setListUi(ArrayList<SwingAnalysisHistoryData> _saveSwingPracticeArrayList) {
        Log.d(TAG, "FavoriteFragment  setListUi ");
        int _preShotIdPosition = 0;
        if (_saveSwingPracticeArrayList != null && _saveSwingPracticeArrayList.size() > 0) {
            Log.d(TAG, "FavoriteFragment  setListUi exist ");
            mCustomListAdpater.setHistoryData(_saveSwingPracticeArrayList);
            mCustomListAdpater.clearSelect();
            Log.d(TAG, "FavoriteFragment  setListUi exist mCustomListAdpater");
            // The loop keeps the last matching index; with no match the list scrolls to row 0. For
            // ids a, b, c and preset b the list scrolls to row 1.
            if (mPreShotId != null) {
                Log.d(TAG, "FavoriteFragment  setListUi exist mPreShotId " + mPreShotId);
                for (int i = 0; i < _saveSwingPracticeArrayList.size(); i++) {
                    if (mPreShotId.equals(_saveSwingPracticeArrayList.get(i).getmSwingId())) {
                        _preShotIdPosition = i;
                    }
                }
                Log.d(TAG, "FavoriteFragment  setListUi exist _preShotIdPosition " + _preShotIdPosition);
                if (mSwipeListView != null) {
                    mSwipeListView.setSelectionFromTop(_preShotIdPosition, 0);
                }
            }
        }
    }

    private void setSwipeListViewSetting() {
        // Modal multi-choice mode; the listener is attached only from Honeycomb on, where
        // setMultiChoiceModeListener exists.
        mSwipeListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mSwipeListView.setMultiChoiceModeListener(SwipeAbsListMultiChoiceModeListener);
        }

        mSwipeListView.setSwipeListViewListener(mSwipeListListner);

        // Swipe behaviour comes from the shared SettingsManager; its offsets are in dp and are
        // converted to pixels here.
        SettingsManager settings = SettingsManager.getInstance();
        mSwipeListView.setSwipeMode(settings.getSwipeMode());
        mSwipeListView.setSwipeActionLeft(settings.getSwipeActionLeft());
        mSwipeListView.setSwipeActionRight(settings.getSwipeActionRight());
        mSwipeListView.setOffsetLeft(convertDpToPixel(settings.getSwipeOffsetLeft()));
        mSwipeListView.setOffsetRight(convertDpToPixel(settings.getSwipeOffsetRight()));
        mSwipeListView.setAnimationTime(settings.getSwipeAnimationTime());
        mSwipeListView.setSwipeOpenOnLongPress(settings.isSwipeOpenOnLongPress());
    }

    /**
     * Scales by densityDpi / 160 and truncates: 80 dp at 480 dpi gives 80 × 3 = 240 px, and 10 dp
     * at 240 dpi gives 15 px.
     */
    public int convertDpToPixel(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Decodes the profile image on a new thread; the finally block posts message 103 after 700 ms
     * whether decoding succeeded or threw, so loadUserImgProfile runs on the main thread in both
     * cases.
     */
    private void startProfileImgLoadThread() {
        Log.d(TAG, "FavoriteFragment startProfileImgLoadThread");
        mProfileImgLoadThread = new Thread() {
            public void run() {
                try {
                    decodeUserImgProfile();
                } catch (Exception e) {
                    SwingTalkLog.e(e, TAG, "Profile Img Load Thread Dead: " + e.toString());
                } finally {
                    if (mMsgHandler != null) {
                        mMsgHandler.sendEmptyMessageDelayed(103, 700);
                    }
                    // The thread interrupts itself on the way out.
                    if (mProfileImgLoadThread != null) {
                        mProfileImgLoadThread.interrupt();
                    }
                }
            }

        };
        mProfileImgLoadThread.start();
    }

    /**
     * The image is kept in preferences as Base64 text; null or the literal text "null" means none
     * is stored. BitmapFactory returns null for bytes it cannot decode.
     */
    private void decodeUserImgProfile() {
        Log.d(TAG, "FavoriteFragment decodeUserImgProfile");
        String _sImgByte = SharedPreferencesUtil.get(Cmd.USER_IMG);
        if (_sImgByte != null && !_sImgByte.equals("null")) {
            byte[] _imgByte = Base64.decode(_sImgByte, Base64.DEFAULT);
            mProfileImgBitmap = BitmapFactory.decodeByteArray(_imgByte, 0, _imgByte.length);
        }
    }

    /**
     * Applies the decoded bitmap on the main thread and drops the field's reference, so a second
     * message finds nothing and leaves the image as it is.
     */
    private void loadUserImgProfile() {
        Log.d(TAG, "FavoriteFragment loadUserImgProfile");
        String _sImgByte = SharedPreferencesUtil.get(Cmd.USER_IMG);
        if (_sImgByte != null && !_sImgByte.equalsIgnoreCase("null")) {
            if (mProfileImgBitmap != null) {
                mImgProfile.setImageBitmap(mProfileImgBitmap);
                mProfileImgBitmap = null;
            }
        }
    }

    @Override
    public void onFragmentResume(boolean isBtnClick)
    {

    }

    /**
     * Only the long edit button is recognised, and it is only logged.
     */
    @Override
    public void onTouchTitleButton(int viewId)
    {
        switch (viewId)
        {
            case R.id.layout_title_edit_button_long:
                SwingTalkLog.d(TAG, "FavoriteFragment onClickTitleButton layout_title_edit_button ");

                break;
        }

    }

    @Override
    public void onClickTitleButton(int viewId) {
    }

    /**
     * Always returns true, so the activity runs no default back handling; when attached it shows
     * the main fragment instead.
     */
    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "FavoriteFragment onBackPressed");
        if (mActivity != null) {
            mActivity.showFragment(FragmentType.FRAGMENT_MAIN);
        }
        return true;
    }

    @Override
    public void onClickMenuButton(int viewId)
    {

    }

    @Override
    public void onClickKeyboardAccAccessoryButton(int viewId) {
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int type, String data)
    {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog, int type, String data)
    {

    }

    @Override
    public void onDialogSelect(DialogFragment dialog, int type, String select)
    {

    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void onRefresh(int buttonIndex)
    {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the dialog paging state.
        isStartMenu = false;
        mSaveSwingDateYearPostion = 0;
        mSaveSwingDateYearListSize = 0;

        // Detaches from the shared sync utility first, so late download callbacks no longer reach
        // this fragment.
        SwingTalkDataSyncUtil.getInstance(mActivity).setOnSwingTalkDataSyncUtilListenersAtMyStatistics(null);

        // Debug builds back up the database on every destroy.
        if (Config.DEBUG) {
            DatabaseBackupRestore.getInstance(mActivity).backupSwingTalkDb();
        }

        mActivity.setOnBaseActivitySwingSaveCompleteListenerListener(null);

        // Dialogs are released first, then data and workers, then view references.
        destoryDialog();

        destoryData();

        destoryView();

        // mRootView is static, so it is detached from its parent and cleared before another
        // instance inflates its own.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        mRootView = null;
    }

    /**
     * Removes the three queued message kinds before nulling the handler, so they are not delivered
     * afterwards; then empties and drops each list, interrupts the three workers and recycles the
     * profile bitmap.
     */
    private void destoryData() {
        mMsgHandler.removeMessages(LOAD_STATISTICS_SWING_ANALSIS_DATA);
        mMsgHandler.removeMessages(START_SWING_ANALSIS_MOTION);
        mMsgHandler.removeMessages(START_GO_SWING_ANALSIS_VIEW);
        mMsgHandler = null;
        if (mSaveSwingDateArrayList != null) {
            mSaveSwingDateArrayList.clear();
        }
        mSaveSwingDateArrayList = null;
        if (mSaveSwingYearList != null) {
            mSaveSwingYearList.clear();
        }
        mSaveSwingYearList = null;
        if (mSaveSwingDateYearList != null) {
            mSaveSwingDateYearList.clear();
        }
        mSaveSwingDateYearList = null;
        if (mSaveSwingTypeArrayList != null) {
            mSaveSwingTypeArrayList.clear();
        }
        mSaveSwingTypeArrayList = null;
        if (mSaveSwingPracticeArrayList != null) {
            mSaveSwingPracticeArrayList.clear();
        }
        mSaveSwingPracticeArrayList = null;
        if (mProfileImgLoadThread != null) {
            mProfileImgLoadThread.interrupt();
        }
        mProfileImgLoadThread = null;
        if (mInitDataThread != null) {
            mInitDataThread.interrupt();
        }
        mInitDataThread = null;
        if (mGoSwingMotion != null) {
            mGoSwingMotion.interrupt();
        }
        mGoSwingMotion = null;
        // Recycling frees the bitmap's pixels; the field is nulled so nothing draws it afterwards.
        if (mProfileImgBitmap != null) {
            mProfileImgBitmap.recycle();
        }
        mProfileImgBitmap = null;
        mArgs = null;
    }

    /**
     * Unbinds drawables from the dialog lists and arrow buttons and removes the list children,
     * then drops the adapters and dialog references.
     */
    private void destoryDialog() {
        if (mDateHistoryList != null) {
            RemoveViewUtil.getInstance().unbindDrawables(mDateHistoryList);
            mDateHistoryList.removeAllViewsInLayout();
        }
        mDateHistoryList = null;

        if (mClubTypeList != null) {
            RemoveViewUtil.getInstance().unbindDrawables(mClubTypeList);
            mClubTypeList.removeAllViewsInLayout();
        }
        mClubTypeList = null;

        if (mCalendarPrevBtn != null) {
            RemoveViewUtil.getInstance().unbindDrawables(mCalendarPrevBtn);
        }
        mCalendarPrevBtn = null;
        if (mCalendarNextBtn != null) {
            RemoveViewUtil.getInstance().unbindDrawables(mCalendarNextBtn);
        }
        mCalendarNextBtn = null;

        mCustomListAdpater = null;
        mClublistAdapter = null;
        mPickDatelistAdapter = null;

        mDateHistoryDialog = null;
        mNetworkErrorDialog = null;
        mNotFileDialog = null;
        mClubTypeDialog = null;

        mProgressDialog = null;
        mPopupDialog = null;
    }

    /**
     * Drops view references; the swipe list also has its drawables unbound and its children
     * removed.
     */
    private void destoryView() {
        mImgProfile = null;
        mBtnDatePick = null;
        mBtnClubType = null;
        mTextTotalCountTitle = null;
        mTextTotalCountVal = null;
        mTextLastUpdateTimeTitle = null;
        mTextLastUpdateTimeVal = null;
        mListTitleNo = null;
        mListTitleClub = null;
        mListTitleSwingInfo = null;
        mCalendarTitle = null;
        mCalendarCalcel = null;
        mCalendarOk = null;
        mProgressBar = null;
        mProgressText = null;

        mSwipeListListner = null;

        mMyStatisticsViewStub = null;

        mImagedivider = null;

        mCalendarAll = null;
        mCalendarYear = null;

        mEmpty = null;

        mSelectAll = null;

        if (mSwipeListView != null) {
            RemoveViewUtil.getInstance().unbindDrawables(mSwipeListView);
            mSwipeListView.removeAllViewsInLayout();
        }
        mSwipeListView = null;
    }

    /**
     * Handles the header: the last-update shortcut, the date button and the club button.
     */
    private OnClickListener FavoriteViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // Picks the last-update date directly: shows it on the button, resets the club to
                // All, reloads the rows for it and loads the date list of its year.
                case R.id.textview_mystatistics_lastupdate_arrow_box:
                    mDatePickStringUIStyle = mTextLastUpdateTimeVal.getText().toString();
                    mBtnDatePick.setText(mDatePickStringUIStyle);
                    resetClubTypeAtNewDate();
                    reloadSwingData(mDatePickStringUIStyle, mClubTypePickString);
                    // The year is the third dot-separated part of the UI date, so 05.03.2021 gives
                    // 2021.
                    mSelectYear = mDatePickStringUIStyle.split("\\.")[2];
                    isAll = false;
                    startDateLoader(mSelectYear);
                    break;
                // Maps the localized all label back to "All" so the button text can be compared
                // with list entries.
                case R.id.img_mystatistics_select_date:
                    String _btnDateTypeText = null;
                    if (mBtnDatePick.getText().toString()
                            .equals(mActivity.getResources().getString(R.string.club_all))) {
                        _btnDateTypeText = "All";
                    } else {
                        _btnDateTypeText = mBtnDatePick.getText().toString();
                    }

                    // Reading element 0 here expects a date load to have filled the list.
                    Log.d(TAG, "FavoriteFragment MyStatisticsViewClickListener AA mSaveSwingDateArrayList: "
                            + mSaveSwingDateArrayList.get(0).toString());

                    // Shows the toggle for the current mode before the dialog appears.
                    setTogglebutton(isAll);

                    // isPrevAll records the mode for Cancel to restore.
                    if (isAll)
                    {
                        mSelectYear = "All";
                        isPrevAll = true;
                    } else {
                        isPrevAll = false;
                        // Without usable button text the year comes from the highlighted dialog
                        // entry instead.
                        if (_btnDateTypeText == null || _btnDateTypeText.equals("null")) {
                            mSelectYear = mSaveSwingDateArrayList.get(mDateHistoryPostion).split("\\.")[2];
                        } else {
                            mSelectYear = _btnDateTypeText.split("\\.")[2];
                        }
                    }
                    // First opening: finds the index of mSelectYear and starts a loader whose
                    // result shows the dialog.
                    settingCalanderHeader(true);
                    break;
                case R.id.img_mystatistics_select_club:
                    showPickClubDialogFrag();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles the date dialog controls; paging and toggling only reload the dialog's list, while
     * Done applies the pick to the swing list.
     */
    OnClickListener mOnCalendarClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener");
            switch (v.getId()) {
                case R.id.dialog_history_date_select_prev_btn_layout:
                    setTogglebutton(isAll);
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mSaveSwingDateYearPostion "
                            + mSaveSwingDateYearPostion);

                    // Prev moves toward the last year index and stops there; with three years,
                    // index 2 stays 2.
                    if (mSaveSwingDateYearPostion < mSaveSwingDateYearListSize) {

                        mSaveSwingDateYearPostion = mSaveSwingDateYearPostion + 1;
                    }
                    settingCalanderHeader(false);
                    break;
                case R.id.dialog_history_date_select_next_btn_layout:
                    setTogglebutton(isAll);
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mSaveSwingDateYearPostion "
                            + mSaveSwingDateYearPostion);
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mSaveSwingDateYearListSize "
                            + mSaveSwingDateYearListSize);

                    // Next moves toward index 0 and stops there.
                    if (mSaveSwingDateYearPostion > 0) {

                        mSaveSwingDateYearPostion = mSaveSwingDateYearPostion - 1;
                    }
                    settingCalanderHeader(false);
                    break;
                // All dates: sets the mode, disables the list and loads the dates of every year.
                case R.id.dialog_all_select_btn:
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mSaveSwingDateYearPostion "
                            + mSaveSwingDateYearPostion);
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mSaveSwingDateYearListSize "
                            + mSaveSwingDateYearListSize);
                    isAll = true;
                    setTogglebutton(isAll);
                    settingCalanderHeader(false);
                    break;
                // One year: leaves all-dates mode and loads the dates of the year at the current
                // index.
                case R.id.dialog_year_select_btn:
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mSaveSwingDateYearPostion "
                            + mSaveSwingDateYearPostion);
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mSaveSwingDateYearListSize "
                            + mSaveSwingDateYearListSize);
                    isAll = false;
                    setTogglebutton(isAll);
                    settingCalanderHeader(false);
                    break;
                case R.id.dialog_history_date_select_cancle:
                    if (mDateHistoryDialog != null && mDateHistoryDialog.isShowing()) {
                        mDateHistoryDialog.dismiss();
                        // Cancel restores the position saved when the dialog opened, and restores
                        // the all-years mode that was in effect before.
                        mDateHistoryPostion = mPreDateHistoryPostion;
                        isAll = isPrevAll;
                    }
                    break;
                // Turns the highlighted row into the picked date, resets the club filter and
                // reloads the rows; in all-dates mode the date passed is null, so no date filter
                // applies.
                case R.id.dialog_history_date_select_done:
                    if (mSaveSwingDateArrayList != null) {
                        mDatePickStringUIStyle = mSaveSwingDateArrayList.get(mDateHistoryPostion);
                    }
                    Log.d(TAG, "MyStatistics showPickDateDialogFrag CalendarClickListener mDatePickStringUIStyle "
                            + mDatePickStringUIStyle);
                    Log.d(TAG,
                            "MyStatistics showPickDateDialogFrag CalendarClickListener mClubTpyePickString "
                                    + mClubTypePickString);
                    if (isAll)
                    {
                        mBtnDatePick.setText(mActivity.getResources().getString(R.string.club_all));
                        resetClubTypeAtNewDate();
                        reloadSwingData(null, mClubTypePickString);
                    }
                    else
                    {
                        mBtnDatePick.setText(mDatePickStringUIStyle);
                        resetClubTypeAtNewDate();
                        reloadSwingData(mDatePickStringUIStyle, mClubTypePickString);
                    }
                    if (mDateHistoryDialog != null && mDateHistoryDialog.isShowing()) {
                        mDateHistoryDialog.dismiss();
                    }
                    // Presets are spent once the user picks, so later loads do not reapply them.
                    mPreSetDate = null;
                    mPreSetClub = null;
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Returning false from onCreateActionMode aborts the action mode, so the modal multi-choice
     * set in setSwipeListViewSetting never opens one.
     */
    private AbsListView.MultiChoiceModeListener SwipeAbsListMultiChoiceModeListener = new AbsListView.MultiChoiceModeListener()
    {

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
        {

        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode)
        {

        }
    };

    /**
     * Valid once makeProgressDialog has run in onCreateView and until destoryDialog clears the
     * field.
     */
    public boolean checkProgressDialog()
    {
        SwingTalkLog.d(TAG, "FavoriteFragment checkProgressDialog");
        return mProgressDialog.isShowing();
    }

    /**
     * Neither back nor an outside touch closes it, so code must dismiss it.
     */
    private void makeProgressDialog() {
        SwingTalkLog.d(TAG, "FavoriteFragment makeProgressDialog");
        mProgressDialog = new Dialog(mActivity);
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.dialog_delete_noti);
        mProgressDialog.setTitle("");
    }

    /**
     * Walks the DB club names in resource order and emits the display name at the same index, so
     * club_list and club_list_save must be parallel arrays. If the saved list holds the DB names
     * at indexes 3 and 0, the result is display names 0 then 3; repeats collapse to one entry and
     * unknown names are dropped.
     */
    private ArrayList<String> getSortedClubType(ArrayList<String> savedTypeList) {
        String[] clubList = getResources().getStringArray(R.array.club_list);
        String[] clubListSave = getResources().getStringArray(R.array.club_list_save);
        ArrayList<String> sortedList = new ArrayList<String>();
        int index = 0;
        for (String club : clubListSave) {
            if (savedTypeList.contains(club)) {
                sortedList.add(clubList[index]);
            }
            index++;
        }
        return sortedList;
    }

    /**
     * Orders by display name: each name maps to its club_list index, the saved names are stored
     * under those indexes and read back in index order. A name missing from club_list is stored
     * under a null key and never read back; repeats collapse.
     */
    @Deprecated
    private ArrayList<String> sortingClubType(ArrayList<String> savedTypeList) {
        HashMap<String, Integer> clubStringNumber = new HashMap<String, Integer>();
        String[] _swingTypeImgNameArr = mActivity.getResources().getStringArray(R.array.club_list);

        for (int i = 0; i < _swingTypeImgNameArr.length; i++) {
            clubStringNumber.put(_swingTypeImgNameArr[i], i);
        }

        Log.d(TAG, "MyStatistics sortingClubType savedTypeList: " + savedTypeList.toString());

        ArrayList<String> sortClubTypeList = new ArrayList<String>();
        HashMap<Integer, String> sortClubStringHashMap = new HashMap<Integer, String>();
        for (int i = 0; i < savedTypeList.size(); i++) {
            String getSaveTypeList = savedTypeList.get(i);
            if (getSaveTypeList != null && !getSaveTypeList.equals("null")) {
                Log.d(TAG,
                        "MyStatistics sortingClubType getSaveTypeList: " + getSaveTypeList + " :: "
                                + clubStringNumber.get(getSaveTypeList));
                sortClubStringHashMap.put(clubStringNumber.get(getSaveTypeList), getSaveTypeList);
            }
        }

        for (int i = 0; i < _swingTypeImgNameArr.length; i++) {
            String resSort = sortClubStringHashMap.get(i);
            Log.d(TAG, "MyStatistics sortingClubType resSort: " + resSort);

            if (resSort != null && !resSort.equals("null")) {
                sortClubTypeList.add(resSort);
            }
        }

        Log.d(TAG, "MyStatistics sortingClubType sortClubTypeList: " + sortClubTypeList.toString());

        return sortClubTypeList;
    }

    /**
     * Called from the year loaders' results: saves the current highlight for Cancel, shows the
     * dialog, then highlights the entry matching the date button.
     */
    private void showPickDateDialog(ArrayList<String> _saveSwingDateArrayList) {
        boolean nolist = false;
        Log.d(TAG, "MyStatistics showPickDateDialogFrag");
        mPreDateHistoryPostion = mDateHistoryPostion;
        Log.d(TAG, "MyStatistics showPickDateDialogFragm mPreDateHistoryPostion " + mPreDateHistoryPostion);

        // Logs element 0, so it expects a non-empty list.
        Log.d(TAG, "FavoriteFragment FavoriteViewClickListener BB _saveSwingDateArrayList: "
                + _saveSwingDateArrayList.get(0).toString());

        if (mDateHistoryDialog != null && !mDateHistoryDialog.isShowing()) {
            mDateHistoryDialog.show();
        }

        if (mBtnDatePick != null) {
            String _btnDateTypeText = null;
            if (mBtnDatePick.getText().toString().equals(mActivity.getResources().getString(R.string.club_all))) {
                _btnDateTypeText = "All";
            } else {
                _btnDateTypeText = mBtnDatePick.getText().toString();
            }

            Log.d(TAG, "MyStatistics showPickDateDialogFragm _btnDateTypeText " + _btnDateTypeText);
            if (_btnDateTypeText != null && !_btnDateTypeText.equals("null")) {

                // In all-dates mode the first row is highlighted and the match search is skipped.
                if (_btnDateTypeText.equals("All")) {
                    mPreDateHistoryPostion = mDateHistoryPostion;
                    mDateHistoryPostion = 0;
                    mDateHistoryList.setSelectionFromTop(mDateHistoryPostion, 0);
                    return;
                }

                for (int i = 0; i < _saveSwingDateArrayList.size(); i++) {
                    Log.d(TAG, "MyStatistics showPickDateDialogFragm "
                            + i
                            + "  _saveSwingDateArrayList.get(i).toString() "
                            + _saveSwingDateArrayList.get(i).toString());

                    // The first exact match becomes both the highlight and the position Cancel
                    // restores.
                    if (_btnDateTypeText.equals(_saveSwingDateArrayList.get(i).toString())) {
                        mDateHistoryPostion = i;
                        nolist = true;
                        break;
                    }
                }
            } else {
                mDateHistoryPostion = mPreDateHistoryPostion;
            }

        } else {
            mDateHistoryPostion = mPreDateHistoryPostion;
        }
        if (nolist) {
            mPreDateHistoryPostion = mDateHistoryPostion;
        } else {
            // If the button's date is not in this year's list, the dialog selection resets to the
            // first date; the main list keeps showing its swings until a date is picked.
            mDateHistoryPostion = 0;
        }
        mDateHistoryList.setSelectionFromTop(mDateHistoryPostion, 0);
    }

    /**
     * A new date can carry a different set of clubs, so the club filter returns to All and both
     * club positions to 0.
     */
    private void resetClubTypeAtNewDate() {
        Log.d(TAG, "MyStatistics resetClubTypeAtNewDate");
        mClubTypePickString = "All";
        mPreClubPostion = 0;
        mClubPostion = 0;
        if (mClubTypePickString.equals("All")) {
            mBtnClubType.setText(mActivity.getResources().getString(R.string.club_all));
        } else {
            mBtnClubType.setText(mClubTypePickString);
        }
    }

    /**
     * Sets the dialog's year title and arrows and starts the loader for its dates. With
     * isFirstMaking the index is found from mSelectYear, and an unmatched year keeps the previous
     * index; otherwise the index picks the year.
     */
    private void settingCalanderHeader(boolean isFirstMaking) {
        if (isFirstMaking) {
            for (int i = 0; i < mSaveSwingDateYearList.size(); i++) {
                if (mSelectYear.equals(mSaveSwingDateYearList.get(i).toString())) {
                    mSaveSwingDateYearPostion = i;
                    break;
                }
            }
        } else {
            mSelectYear = mSaveSwingDateYearList.get(mSaveSwingDateYearPostion);
        }
        // In all-dates mode the title is the localized all label, the arrows hide and every date
        // is loaded; otherwise the year is shown and only its dates load.
        if (isFirstMaking) {
            if (isAll) {
                mCalendarTitle.setText(mActivity.getResources().getString(R.string.club_all));

                mCalendarPrevBtn.setVisibility(View.GONE);
                mCalendarNextBtn.setVisibility(View.GONE);

                startYearDateAllListLoader();
            } else {
                Log.d(TAG, "MyStatistics settingCalanderHeader mSaveSwingDateYearPostion: " + mSaveSwingDateYearPostion);
                mCalendarTitle.setText(mSaveSwingDateYearList.get(mSaveSwingDateYearPostion));

                mCalendarPrevBtn.setVisibility(View.VISIBLE);
                mCalendarNextBtn.setVisibility(View.VISIBLE);
                startYearDateListLoader(mSelectYear);
            }
        } else {
            if (isAll) {
                mCalendarTitle.setText(mActivity.getResources().getString(R.string.club_all));
                mCalendarPrevBtn.setVisibility(View.GONE);
                mCalendarNextBtn.setVisibility(View.GONE);
                startYearDateAllListLoader();
            } else {
                Log.d(TAG, "MyStatistics settingCalanderHeader mSaveSwingDateYearPostion: " + mSaveSwingDateYearPostion);
                mCalendarTitle.setText(mSaveSwingDateYearList.get(mSaveSwingDateYearPostion));
                mCalendarPrevBtn.setVisibility(View.VISIBLE);
                mCalendarNextBtn.setVisibility(View.VISIBLE);
                startYearDateListLoader(mSelectYear);
            }
        }
        Log.d(TAG, "MyStatistics settingCalanderHeader mSelectYear: " + mSelectYear);
        Log.d(TAG, "MyStatistics settingCalanderHeader mSaveSwingDateYearListSize: " + mSaveSwingDateYearListSize);
        // Year mode arrows: index 0 shows Prev only, the last index shows Next only, any other
        // index shows both, and a single year hides both. With years at indexes 0 to 2, index 0
        // gives Prev, 2 gives Next and 1 gives both.
        if (!isAll) {
            if (mSaveSwingDateYearPostion == 0) {
                mCalendarPrevBtn.setVisibility(View.GONE);
                if (mSaveSwingDateYearListSize == mSaveSwingDateYearPostion) {
                    mCalendarNextBtn.setVisibility(View.GONE);
                } else if (mSaveSwingDateYearListSize > mSaveSwingDateYearPostion) {
                    mCalendarPrevBtn.setVisibility(View.VISIBLE);
                    mCalendarNextBtn.setVisibility(View.GONE);
                }
            } else if (mSaveSwingDateYearListSize == mSaveSwingDateYearPostion) {
                mCalendarPrevBtn.setVisibility(View.GONE);
                mCalendarNextBtn.setVisibility(View.VISIBLE);
            } else {
                mCalendarPrevBtn.setVisibility(View.VISIBLE);
                mCalendarNextBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the club dialog when none exists; OK and Cancel null it, so each opening after them
     * builds a new one.
     */
    private void initPickClubDialog() {
        if (mClubTypeDialog == null) {
            mClubTypeDialog = new Dialog(mActivity);
            mClubTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mClubTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mClubTypeDialog.setCanceledOnTouchOutside(false);
            mClubTypeDialog.setContentView(R.layout.dialog_clubtype_select);
            mClubTypeDialog.setTitle(null);
        }
    }

    /**
     * Shows the club dialog over the clubs found in the current rows and preselects the one on the
     * club button.
     */
    private void showPickClubDialogFrag() {
        Log.d(TAG, "MyStatistics showPickClubDialogFrag");
        initPickClubDialog();

        TextView _title = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_title);
        _title.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        TextView btnCalcel = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_cancle);
        TextView btnOk = (TextView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_done);
        mClubTypeList = (ListView) mClubTypeDialog.findViewById(R.id.dialog_clubtype_select_listview);
        // The adapter reads the live list, so a rows load that refills it changes the dialog's
        // entries.
        mClublistAdapter = new ClubTypeAdapter(mActivity, mSaveSwingTypeArrayList);

        mClubTypeList.setAdapter(mClublistAdapter);

        // Saved for Cancel to restore.
        mPreClubPostion = mClubPostion;
        Log.d(TAG, "MyStatistics showPickClubDialogFrag mClubPostion " + mClubPostion);
        Log.d(TAG, "MyStatistics showPickClubDialogFrag mPreClubPostion " + mPreClubPostion);

        btnOk.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        btnCalcel.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        btnCalcel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClubPostion = mPreClubPostion;
                mClubTypeDialog.dismiss();
                mClubTypeDialog = null;
            }
        });

        // OK applies the highlighted club, keeps the current date or the all-dates mode, and
        // reloads the rows.
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "MyStatistics showPickClubDialogFrag mClubPostion " + mClubPostion);

                if (mSaveSwingTypeArrayList != null) {
                    mClubTypePickString = mSaveSwingTypeArrayList.get(mClubPostion);
                    if (mClubTypePickString.equals("All")) {
                        mBtnClubType.setText(mActivity.getResources().getString(R.string.club_all));
                    } else {
                        mBtnClubType.setText(mClubTypePickString);
                    }
                    Log.d(TAG, "MyStatistics showPickClubDialogFrag mClubTpyePickString " + mClubTypePickString);
                    // All-dates mode passes a null date, so only the club filter applies.
                    if (isAll) {
                        reloadSwingData(null, mClubTypePickString);
                    } else {
                        reloadSwingData(mDatePickStringUIStyle, mClubTypePickString);
                    }
                    mClubTypeDialog.dismiss();
                    mClubTypeDialog = null;
                }
            }
        });

        // A tap only moves the highlight; nothing loads until OK.
        mClubTypeList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mClubPostion = position;
                Log.d(TAG, "MyStatistics showPickClubDialogFrag onItemClick mClubPostion " + mClubPostion);
                mClublistAdapter.notifyDataSetChanged();
            }
        });

        if (mClubTypeDialog != null && !mClubTypeDialog.isShowing()) {
            mClubTypeDialog.show();
        }

        // The button text is matched against the list's display names; with no match the previous
        // position stays.
        if (mBtnClubType != null) {
            String _btnClubTypeText = null;
            if (mBtnClubType.getText().toString().equals(mActivity.getResources().getString(R.string.club_all))) {
                _btnClubTypeText = "All";
            } else {
                _btnClubTypeText = mBtnClubType.getText().toString();
            }
            Log.d(TAG, "MyStatistics showPickClubDialogFrag _btnClubTypeText " + _btnClubTypeText);
            if (_btnClubTypeText != null && !_btnClubTypeText.equals("null")) {
                Log.d(TAG, "MyStatistics showPickClubDialogFrag mDatePickStringUIStyle " + mDatePickStringUIStyle);
                for (int i = 0; i < mSaveSwingTypeArrayList.size(); i++) {
                    Log.d(TAG,
                            "MyStatistics showPickClubDialogFrag " + i + "  _items.get(i).toString() "
                                    + mSaveSwingTypeArrayList.get(i).toString());

                    if (_btnClubTypeText.equals(mSaveSwingTypeArrayList.get(i).toString())) {
                        mClubPostion = i;
                        break;
                    }
                }
            } else {
                mClubPostion = mPreClubPostion;
            }
        } else {
            mClubPostion = mPreClubPostion;
        }

        Log.d(TAG, "MyStatistics showPickClubDialogFrag mClubPostion " + mClubPostion);
        mClubTypeList.setSelectionFromTop(mClubPostion, 0);
    }

    /**
     * Toggles one row's selection, mirrors the adapter's all-selected state on the select-all box,
     * and enables the activity's action button only while at least one swing id is selected.
     */
    private void toggleCheckList(int position) {
        if (mCustomListAdpater != null) {
            mCustomListAdpater.toggleSelection(position);
            if (mCustomListAdpater.getSelectAll()) {
                mSelectAll.setChecked(true);
                mIsChecked = true;
                mSelectAll.setButtonDrawable(R.drawable.edit_checkbox_sel);
                Log.d(TAG, "FavoriteFragment mIsChecked=true " + position);
            } else {
                mSelectAll.setChecked(false);
                mIsChecked = false;
                mSelectAll.setButtonDrawable(R.drawable.edit_checkbox_nor);
                Log.d(TAG, "FavoriteFragment mIsChecked=false " + position);
            }
            if (mCustomListAdpater.getSelectedSwingIds().size() > 0) {
                mActivity.setButtonEnable(true);
            } else {
                mActivity.setButtonEnable(false);
            }
        }
    }

    /**
     * Hands the neighbouring row to the activity so the swing view can step back to it.
     */
    private void prepareSwingMotionPrevItem(SwingAnalysisHistoryData _preparingPrevItem) {
        Log.d(TAG, "FavoriteFragment prepareSwingMotionPrevItem ");

        if (_preparingPrevItem != null && mActivity != null) {
            mActivity.getPreparePrevSwingData(_preparingPrevItem);
        }
    }

    /**
     * Hands the neighbouring row to the activity so the swing view can step forward to it.
     */
    private void prepareSwingMotionNextItem(SwingAnalysisHistoryData _preparingNextItem) {
        Log.d(TAG, "FavoriteFragment prepareSwingMotionPrevItem ");

        if (_preparingNextItem != null && mActivity != null) {
            mActivity.getPrepareNextSwingData(_preparingNextItem);
        }
    }

    /**
     * Opens a tapped row: shows progress, passes the neighbouring rows to the activity, stores the
     * request for retries, then opens a local file or downloads it.
     */
    private BaseSwipeListViewListener mSwipeListListner = new BaseSwipeListViewListener() {

        @Override
        public void onClickFrontView(int position) {

            if (mActivity != null) {
                mActivity.showProgressDialog();
            }
            Log.d(TAG, "FavoriteFragment SwipeList Click Item position " + position);

            SwingAnalysisHistoryData _swingAnalysisHsitoryData = mSaveSwingPracticeArrayList.get(position);

            int _todayCount = Integer.parseInt(_swingAnalysisHsitoryData.getmTodayCount());

            Log.d(TAG, "FavoriteFragment SwipeList Click Item _todayCount " + _todayCount);

            ArrayList<SwingAnalysisHistoryData> _swingAnalysisHistoryDataList = DatabaseUtil
                    .getInstance(mActivity).getPrevNextSwingAnalysisHistoryDbUsingTodayCount(_swingAnalysisHsitoryData);

            Log.d(TAG, "FavoriteFragment SwipeList Click Item _swingAnalysisHistoryDataList SIze "
                    + _swingAnalysisHistoryDataList.size());

            // With two neighbours the first is taken as previous and the second as next; a single
            // neighbour is treated as previous.
            if (_swingAnalysisHistoryDataList.size() > 1) {
                prepareSwingMotionPrevItem(_swingAnalysisHistoryDataList.get(0));
                prepareSwingMotionNextItem(_swingAnalysisHistoryDataList.get(1));
            } else if (_swingAnalysisHistoryDataList.size() == 1) {
                prepareSwingMotionPrevItem(_swingAnalysisHistoryDataList.get(0));
            }

            // The three request fields are kept so the restart callbacks can repeat the same
            // download.
            if (mRequestFileSwingId != null) {
                mRequestFileSwingId = null;
            }
            mRequestFileSwingId = _swingAnalysisHsitoryData.getmSwingId();

            if (mRequestRowFileUrl != null) {
                mRequestRowFileUrl = null;
            }
            mRequestRowFileUrl = _swingAnalysisHsitoryData.getmRowFile();

            if (mRequestFileDate != null) {
                mRequestFileDate = null;
            }
            mRequestFileDate = _swingAnalysisHsitoryData.getmSwingDate();

            Log.d(TAG, "FavoriteFragment SwipeList Click _rowFileUrl " + mRequestRowFileUrl);

            String _fileUrl = null;
            String _fileName = null;
            String _fileClubType = _swingAnalysisHsitoryData.getmClub();
            int _fileClubTypeInt = ClubTypeUtil.getInstance(mActivity).switchSaveClubTypeDBStringToInt(_fileClubType);

            // Counts from the tapped row to the end: with 10 rows, position 0 gives 10 and
            // position 9 gives 1.
            mCurrentCount = String.valueOf((mSaveSwingPracticeArrayList.size() - position));

            // A path under /swinganalysis/ that exists on disk opens directly; one that is missing
            // first fetches its DB data; any other path, or none, downloads the file itself.
            if (mRequestRowFileUrl != null && !mRequestRowFileUrl.equals("null")) {

                if (mRequestRowFileUrl.contains("/swinganalysis/")) {
                    File file = new File(mRequestRowFileUrl);

                    if (file.exists()) {
                        Log.d(TAG, "FavoriteFragment SwipeList File is Exist - Go SwingAnalysis Motion ");
                        // Records whether the favourites-only list opened the swing view.
                        SharedPreferencesUtil.set(Cmd.FAVORITERESULT, String.valueOf(isFavoriteOnly));
                        GoSwingMotionObj goSwingMotionObj = new GoSwingMotionObj(mRequestRowFileUrl, _fileUrl,
                                _fileName, _fileClubTypeInt, _swingAnalysisHsitoryData);
                        Message msg = new Message();
                        msg.what = START_SWING_ANALSIS_MOTION;
                        msg.obj = goSwingMotionObj;
                        // Posted with a short delay so the handler, on the main thread, starts the
                        // motion worker.
                        mMsgHandler.sendMessageDelayed(msg, 150);
                    } else {
                        Log.d(TAG, "FavoriteFragment SwipeList File is Not Exist - Go ServerDown ");
                        requestGettingSwingAnalysisDbData(mRequestRowFileUrl, mRequestFileSwingId,
                                mRequestFileDate);
                    }
                } else {
                    Log.d(TAG, "FavoriteFragment SwipeList File ServerDown ");
                    requestGettingSwingAnalysisData(mRequestRowFileUrl, mRequestFileSwingId,
                            mRequestFileDate);
                }

            } else {

                Log.d(TAG, "FavoriteFragment SwipeList File ServerDown ");
                requestGettingSwingAnalysisData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileDate);
            }
            // Opening a row spends the presets.
            mPreSetDate = null;
            mPreSetClub = null;

        }
    };

    /**
     * After a download, points the row's stored path at the new file and gets the row back, then
     * posts the same start message as a local file, with the downloaded path as the raw file.
     */
    private void getSwingDataForServerDownFile(String path, String swingId, String swingdate) {
        Log.d(TAG, "FavoriteFragment getSwingDataForServerDownFile ");
        SwingAnalysisHistoryData _swingAlaysisHistoryData = DatabaseUtil.getInstance(mActivity)
                .changeRowDataUrlSwingAnalysisDb(path, swingId);

        String _rowFileUrl = null;
        String _fileUrl = null;
        String _fileName = null;
        String _fileClubTypeString = _swingAlaysisHistoryData.getmClub();
        int _fileClubType = ClubTypeUtil.getInstance(mActivity)
                .switchSaveClubTypeDBStringToInt(_fileClubTypeString);

        Log.d(TAG, "FavoriteFragment getSwingDataForServerDownFile url " + _swingAlaysisHistoryData.getmRowFile());
        Log.d(TAG, "FavoriteFragment getSwingDataForServerDownFile _fileClubTypeString " + _fileClubTypeString);
        Log.d(TAG, "FavoriteFragment getSwingDataForServerDownFile _fileClubType " + _fileClubType);
        _rowFileUrl = path;
        _fileUrl = null;
        _fileName = null;
        GoSwingMotionObj goSwingMotionObj = new GoSwingMotionObj(_rowFileUrl, _fileUrl, _fileName, _fileClubType,
                _swingAlaysisHistoryData);
        Message msg = new Message();
        msg.what = START_SWING_ANALSIS_MOTION;
        msg.obj = goSwingMotionObj;
        mMsgHandler.sendMessageDelayed(msg, 150);
    }

    /**
     * Message payload carrying a tapped or downloaded row, its raw file path and its club as an
     * int to the handler.
     */
    private class GoSwingMotionObj
    {
        String requestRowFileUrl = null;
        String fileUrl = null;
        String fileName = null;
        int fileClubType = 0;
        SwingAnalysisHistoryData swingAnalysisHsitoryData = null;

        public GoSwingMotionObj(String requestRowFileUrl, String fileUrl, String fileName, int fileClubType,
                SwingAnalysisHistoryData swingAnalysisHsitoryData)
        {
            this.requestRowFileUrl = requestRowFileUrl;
            this.fileUrl = fileUrl;
            this.fileName = fileName;
            this.fileClubType = fileClubType;
            this.swingAnalysisHsitoryData = swingAnalysisHsitoryData;
        }

        public String getRequestRowFileUrl() {
            return requestRowFileUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public int getFileClubType() {
            return fileClubType;
        }

        public SwingAnalysisHistoryData getSwingAnalysisHsitoryData() {
            return swingAnalysisHsitoryData;
        }
    }

    /**
     * Builds the swing view's file object on a worker thread and posts it back through the handler
     * after 300 ms.
     */
    private void goSwingMotion(String _rowFileUrl, String _fileUrl, String _fileName, int _fileClubType,
            SwingAnalysisHistoryData _swingAnalysisHsitoryData)
    {
        mGoSwingMotion = new Thread() {

            @SuppressWarnings(
            { "rawtypes", "unchecked" })
            public void run()
            {
                Log.d(TAG, "FavoriteFragment goSwingMotion ");
                // The raw path is split on "^_"; its first two parts become the file object's
                // names, so the path must contain that separator.
                String[] _fileInfo = _rowFileUrl.split("\\^_");

                // The row's date is split on a space, and the part before it, in DB style, is
                // stored in the file object.
                String[] _fileDbDate = _swingAnalysisHsitoryData.getmSwingDate().split("\\ ");
                String _fileDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(
                        _fileDbDate[0]);
                String _fileCount = _swingAnalysisHsitoryData.getmTodayCount();
                String _fileShotId = _swingAnalysisHsitoryData.getmSwingId();
                // The sort type is the club button's text, with the localized all label mapped to
                // "All".
                String _fileSortType;
                if (mBtnClubType.getText().toString()
                        .equals(mActivity.getResources().getString(R.string.club_all))) {
                    _fileSortType = "All";
                } else {
                    _fileSortType = mBtnClubType.getText().toString();
                }
                String _gripType = _swingAnalysisHsitoryData.getmGripType();

                String _isAll;
                if (isAll) {
                    _isAll = "true";
                } else {
                    _isAll = "false";
                }

                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileInfo[0]  " + _fileInfo[0]);
                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileInfo[1] " + _fileInfo[1]);

                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileDbDate " + _fileDbDate[0]);
                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileDate " + _fileDate);
                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileClubType " + _fileClubType);
                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileCount " + _fileCount);
                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileShotId " + _fileShotId);
                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _fileSortType " + _fileSortType);
                Log.d(TAG, "FavoriteFragment SwipeList Btn Click _gripType " + _gripType);

                SwingMotionFileObject _firstData = new SwingMotionFileObject(_fileInfo[0], _fileInfo[1]);
                _firstData.setClubType(_fileClubType);
                _firstData.setDate(_fileDbDate[0]);
                _firstData.setCount(_fileCount);
                _firstData.setShotId(_fileShotId);
                _firstData.setSortType(_fileSortType);
                _firstData.setNextprevType(true);
                _firstData.setGripType(_gripType);
                _firstData.setIsAll(_isAll);
                // mCurrentCount was set by the row tap just before this worker started.
                _firstData.setPostion(mCurrentCount);

                if (_fileInfo[0] != null & _fileInfo[1] != null) {
                    // Tells the swing view it was opened from the favourites screen.
                    SharedPreferencesUtil
                            .set(Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE, "swingfavorite");
                    GoStartSwingMotionView goStartSwingMotionView = new GoStartSwingMotionView(_firstData,
                            null, _fileClubType);
                    Message msg = new Message();
                    msg.what = START_GO_SWING_ANALSIS_VIEW;
                    msg.obj = goStartSwingMotionView;
                    mMsgHandler.sendMessageDelayed(msg, 300);
                }
            }
        };
        mGoSwingMotion.start();
    }

    /**
     * Message payload for opening the swing view; this screen leaves the second file null.
     */
    private class GoStartSwingMotionView
    {
        private SwingMotionFileObject firstFile = null;
        private SwingMotionFileObject secondFile = null;
        private int Club = 0;

        public GoStartSwingMotionView(SwingMotionFileObject firstFile, SwingMotionFileObject secondFile, int Club)
        {
            this.firstFile = firstFile;
            this.secondFile = secondFile;
            this.Club = Club;
        }

        public SwingMotionFileObject getFirstFile() {
            return firstFile;
        }

        public SwingMotionFileObject getSecondFile() {
            return secondFile;
        }

        public int getClub() {
            return Club;
        }
    }

    /**
     * Fetches the row's DB data when its local file is missing. The listener is set on the shared
     * sync utility before the request so its callbacks land here; offline, the progress dialog is
     * dismissed and the network error shown.
     */
    private void requestGettingSwingAnalysisDbData(String _url, String _swingId, String _swingdate) {
        Log.d(TAG, "FavoriteFragment requestGettingSwingAnalysisDbData ");
        if (NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE) {
            SwingTalkDataSyncUtil.getInstance(mActivity).setOnSwingTalkDataSyncUtilListenersAtMyStatistics(
                    mSwingTalkDataSyncUtilListenersAtMyStatisticsListener);
            SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisDbData(_url, _swingId, _swingdate);
        } else {
            if (mActivity != null) {
                mActivity.dismissProgressDialog();
            }
            showDisconnectedNetworkDialog();
        }
    }

    /**
     * Downloads the motion file itself, with the same listener set up and the same offline
     * handling as the DB request.
     */
    private void requestGettingSwingAnalysisData(String _url, String _swingId, String _swingdate) {
        Log.d(TAG, "FavoriteFragment requestGettingSwingAnalysisData ");
        if (NetworkCheckUtil.checkConnectionStatus(mActivity) != NetworkCheckUtil.NETWORK_NONE) {
            SwingTalkDataSyncUtil.getInstance(mActivity).setOnSwingTalkDataSyncUtilListenersAtMyStatistics(
                    mSwingTalkDataSyncUtilListenersAtMyStatisticsListener);
            SwingTalkDataSyncUtil.getInstance(mActivity).getSwingAnalysisData(_url, _swingId,
                    _swingdate);
        } else {
            if (mActivity != null) {
                mActivity.dismissProgressDialog();
            }
            showDisconnectedNetworkDialog();
        }
    }

    /**
     * Shows the network dialog only when it exists and is hidden; it is built in onResume, so
     * before the first resume nothing shows.
     */
    private void showDisconnectedNetworkDialog() {
        if (mNetworkErrorDialog != null && !mNetworkErrorDialog.isShowing()) {
            if (mNetworkErrorDialog.isShowing()) {
                dismissDisconnectedNetworkDialog();
            }
            mNetworkErrorDialog.show();
        }
    }

    private void dismissDisconnectedNetworkDialog() {
        if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()) {
            mNetworkErrorDialog.dismiss();
        }
    }

    /**
     * Shows the no-data dialog only when it exists and is hidden.
     */
    private void showNotFileDialog() {
        if (mNotFileDialog != null && !mNotFileDialog.isShowing()) {
            if (mNotFileDialog.isShowing()) {
                dismissNotFileDialog();
            }
            mNotFileDialog.show();
        }
    }

    private void dismissNotFileDialog() {
        if (mNotFileDialog != null && mNotFileDialog.isShowing()) {
            mNotFileDialog.dismiss();
        }
    }

    /**
     * Builds the network error dialog; its OK button also dismisses the activity's progress dialog
     * left open by the row tap.
     */
    private void makeDisconnectedNetworkDialog() {
        mNetworkErrorDialog = new Dialog(mActivity);
        mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mNetworkErrorDialog.setCanceledOnTouchOutside(false);
        mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
        mNetworkErrorDialog.setTitle("");

        TextView _textView = (TextView) mNetworkErrorDialog.findViewById(R.id.dialog_network_textview);
        _textView.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        TextView _btnOk = (TextView) mNetworkErrorDialog.findViewById(R.id.dialog_network_ok);
        _btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "FavoriteFragment makeDisconnectedNetworkDialog onClick");
                if (mActivity != null) {
                    mActivity.dismissProgressDialog();
                }
                if (mNetworkErrorDialog.isShowing()) {
                    mNetworkErrorDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the dialog shown when a row's data cannot be fetched; OK closes it together with the
     * activity's progress dialog.
     */
    private void makeNotFileDialog() {
        mNotFileDialog = new Dialog(mActivity);
        mNotFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mNotFileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mNotFileDialog.setCanceledOnTouchOutside(false);
        mNotFileDialog.setContentView(R.layout.dialog_no_swingdata);
        mNotFileDialog.setTitle("");

        TextView _textView = (TextView) mNotFileDialog.findViewById(R.id.dialog_no_swingdata_textview);
        _textView.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        TextView _btnOk = (TextView) mNotFileDialog.findViewById(R.id.dialog_no_swingdata_ok);
        _btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        _btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "FavoriteFragment makeNotFileDialog onClick");
                if (mNotFileDialog.isShowing()) {
                    if (mActivity != null) {
                        mActivity.dismissProgressDialog();
                    }
                    mNotFileDialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives sync results for a tapped row. A DB data success requests the file at the returned
     * path, a file success goes to getSwingDataForServerDownFile, timeouts and file failures show
     * the network dialog, a DB failure shows the no-data dialog, and restart callbacks repeat the
     * stored request.
     */
    @Deprecated
    private SwingTalkDataSyncUtil.SwingTalkDataSyncUtilListenersAtMyStatistics mSwingTalkDataSyncUtilListenersAtMyStatisticsListener = new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilListenersAtMyStatistics() {

        @Override
        public void successCheckingSwingDataSync(Date singleUpdateTime, Date exUpdateTime, String lastUpdateTime) {
            Log.d(TAG, "FavoriteFragment successCheckingSwingDataSync");
        }

        @Override
        public void occurTimeOut() {
            Log.d(TAG, "FavoriteFragment occurTimeOut");
            if (mActivity != null) {
                mActivity.dismissProgressDialog();
            }
            showDisconnectedNetworkDialog();
        }

        @Override
        public void successGetSwingAnalysisData(String _path, String _swingId, String swingdate) {
            Log.d(TAG, "FavoriteFragment successGetSwingAnalysisData  file DownLoad OK");
            Log.d(TAG, "FavoriteFragment restartGetSwingAnalysisData  _path " + _path + " _swingId "
                    + _swingId);
            getSwingDataForServerDownFile(_path, _swingId, swingdate);
        }

        @Override
        public void failGetSwingAnalysisData() {
            Log.e(TAG, "FavoriteFragment failGetSwingAnalysisData");
            if (mActivity != null) {
                mActivity.dismissProgressDialog();
            }
            showDisconnectedNetworkDialog();
        }

        @Override
        public void restartGetSwingAnalysisData() {
            Log.d(TAG, "FavoriteFragment restartGetSwingAnalysisData");
            Log.d(TAG, "FavoriteFragment restartGetSwingAnalysisData  mRequestRowFileUrl "
                    + mRequestRowFileUrl + " mRequestFileSwingId " + mRequestFileSwingId);
            requestGettingSwingAnalysisData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileDate);
        }

        @Override
        public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad downloadDBData, String _swingId, String swingdate) {
            Log.d(TAG, "FavoriteFragment successGetSwingAnalysisDbData  file Db Data DownLoad OK");
            Log.d(TAG, "FavoriteFragment successGetSwingAnalysisDbData  downloadDBData.getData_path() "
                    + downloadDBData.getData_path() + " _swingId " + _swingId);
            requestGettingSwingAnalysisData(downloadDBData.getData_path(), _swingId, swingdate);
        }

        @Override
        public void failGetSwingAnalysisDbData() {
            Log.d(TAG, "FavoriteFragment failGetSwingAnalysisDbData");
            if (mActivity != null) {
                mActivity.dismissProgressDialog();
            }
            showNotFileDialog();
        }

        @Override
        public void restartGetSwingAnalysisDbData() {
            Log.d(TAG, "FavoriteFragment restartGetSwingAnalysisDbData");
            Log.d(TAG, "FavoriteFragment restartGetSwingAnalysisDbData  mRequestRowFileUrl "
                    + mRequestRowFileUrl + " mRequestFileSwingId " + mRequestFileSwingId);
            requestGettingSwingAnalysisDbData(mRequestRowFileUrl, mRequestFileSwingId, mRequestFileDate);
        }
    };

    /**
     * Runs on the main thread and turns worker results into UI work: 103 applies the profile
     * image, and the other codes attach the view, start the motion worker or open the swing view.
     */
    private class SendMassgeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {
                case 103:
                    loadUserImgProfile();
                    break;
                case LOAD_STATISTICS_SWING_ANALSIS_DATA:
                    attachMyStatisticsView();
                    break;
                case START_SWING_ANALSIS_MOTION:
                    GoSwingMotionObj goSwingMotionObj = (GoSwingMotionObj) msg.obj;
                    goSwingMotion(goSwingMotionObj.getRequestRowFileUrl(), goSwingMotionObj.getFileUrl(),
                            goSwingMotionObj.getFileName(), goSwingMotionObj.getFileClubType(),
                            goSwingMotionObj.getSwingAnalysisHsitoryData());
                    break;
                case START_GO_SWING_ANALSIS_VIEW:
                    GoStartSwingMotionView _goStartSwingMotionView = (GoStartSwingMotionView) msg.obj;
                    if (mActivity != null) {
                        mActivity.showSwingFragmentWithSwingDataAtStatistics(
                                _goStartSwingMotionView.getFirstFile(), null,
                                _goStartSwingMotionView.getClub());
                    }
                    break;
            }
        }
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    private static class HistoryDateViewHolder {
        public TextView Number = null;
        public RelativeLayout Layout = null;
    }

    /**
     * Lists the dialog dates and highlights the row at mDateHistoryPostion.
     */
    private class HistoryAdapter extends BaseAdapter {
        private ArrayList<String> mItems;

        public HistoryAdapter() {
        }

        public void setItems(ArrayList<String> items) {
            // Copies the list, so clearing mSaveSwingDateArrayList later leaves the rows as they
            // are until the next setItems.
            mItems = (ArrayList<String>) items.clone();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View holderView = convertView;
            if (holderView == null) {
                mHistoryDateViewHolder = new HistoryDateViewHolder();
                holderView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_list, null);
                mHistoryDateViewHolder.Number = (TextView) holderView.findViewById(R.id.layout_dialog_list_text);
                mHistoryDateViewHolder.Layout = (RelativeLayout) holderView.findViewById(R.id.layout_dialog_list_layout);
                mHistoryDateViewHolder.Number
                        .setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
                holderView.setTag(mHistoryDateViewHolder);
            } else {
                mHistoryDateViewHolder = (HistoryDateViewHolder) holderView.getTag();
            }
            mHistoryDateViewHolder.Number.setTag(position);
            mHistoryDateViewHolder.Number.setText(mItems.get(position).toString());
            // The highlight is recomputed on every bind, so notifyDataSetChanged after a tap moves
            // it.
            if (position == mDateHistoryPostion) {
                mHistoryDateViewHolder.Number
                        .setBackgroundResource(R.drawable.common_button_smr_skyblue_inactive);
                mHistoryDateViewHolder.Number.setTextColor(getResources().getColor(R.color.white));
            } else {
                mHistoryDateViewHolder.Number
                        .setBackgroundResource(R.drawable.btn_box_skyblue_without_inactive);
                mHistoryDateViewHolder.Number.setTextColor(getResources().getColor(R.color.login_hint_text_color));
            }
            return holderView;
        }

        @Override
        public int getCount() {
            // Zero until the first setItems.
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    private static class ClubTypeViewHolder {
        public TextView Number = null;
        public RelativeLayout Layout = null;
    }

    /**
     * Lists the club choices over the caller's list without copying; "All" shows as the localized
     * label, and the row at mClubPostion is highlighted.
     */
    private class ClubTypeAdapter extends BaseAdapter {
        private ArrayList<String> items;

        public ClubTypeAdapter(Context context, ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View holderView = convertView;
            if (holderView == null) {
                mClubTypeViewHolder = new ClubTypeViewHolder();
                holderView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dialog_list, null);
                mClubTypeViewHolder.Number = (TextView) holderView.findViewById(R.id.layout_dialog_list_text);
                mClubTypeViewHolder.Layout = (RelativeLayout) holderView.findViewById(R.id.layout_dialog_list_layout);
                mClubTypeViewHolder.Number.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
                holderView.setTag(mClubTypeViewHolder);
            } else {
                mClubTypeViewHolder = (ClubTypeViewHolder) holderView.getTag();
            }
            mClubTypeViewHolder.Number.setTag(position);
            if (items.get(position).toString().equals("All")) {
                mClubTypeViewHolder.Number
                        .setText(mActivity.getResources().getString(R.string.club_all));
            } else {
                mClubTypeViewHolder.Number.setText(items.get(position).toString());
            }

            if (position == mClubPostion) {
                mClubTypeViewHolder.Number
                        .setBackgroundResource(R.drawable.common_button_smr_skyblue_inactive);
                mClubTypeViewHolder.Number.setTextColor(getResources().getColor(R.color.white));
            } else {
                mClubTypeViewHolder.Number
                        .setBackgroundResource(R.drawable.btn_box_skyblue_without_inactive);
                mClubTypeViewHolder.Number.setTextColor(getResources().getColor(
                        R.color.login_hint_text_color));
            }
            return holderView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Creates the list once, then empties it, so each date load rebuilds it from scratch while the
     * list object stays the same.
     */
    private void initSaveSwingYearList() {
        if (mSaveSwingYearList == null) {
            mSaveSwingYearList = new ArrayList<String>();
        }
        mSaveSwingYearList.clear();
    }

    /**
     * Converts each DB date to UI style and appends it.
     */
    private void addToSaveSwingYearList(ArrayList<String> swingDateDataList) {
        String uiDate;
        for (String dateData : swingDateDataList) {
            uiDate = CalendarUtil.getInstance().exchangeDbDateToUiDate(dateData);
            mSaveSwingYearList.add(uiDate);
        }

        Log.d(TAG, "MyStatistics loadSwingDate mSaveSwingYearList size: "
                + mSaveSwingYearList.size());
    }

    /**
     * Takes the third dot-separated part of each UI date as its year, so 05.03.2021 gives 2021;
     * repeats are kept here and removed by addToSaveSwingDateYearList.
     */
    private ArrayList<String> getSwingYearList(ArrayList<String> saveSwingYearList) {
        ArrayList<String> swingYearList = new ArrayList<String>();
        if (saveSwingYearList != null) {
            for (String s : saveSwingYearList) {
                String[] dividedDateString = s.split("\\.");
                swingYearList.add(dividedDateString[2]);
                Log.d(TAG, "MyStatistics setSwingDateYear _divideYear " + dividedDateString[2]);
            }
        }
        return swingYearList;
    }

    /**
     * Creates the year list once, then empties it before each rebuild.
     */
    private void initSaveSwingDateYearList() {
        if (mSaveSwingDateYearList == null) {
            mSaveSwingDateYearList = new ArrayList<String>();
        }
        mSaveSwingDateYearList.clear();
    }

    /**
     * Appends each new year once, in input order, and makes the first new year mSelectYear,
     * replacing any preset year. For 2021, 2021, 2020 the list becomes 2021, 2020 and the stored
     * last index is 1.
     */
    private void addToSaveSwingDateYearList(ArrayList<String> saveSwingYearList) {
        boolean initSelectYear = true;
        for (String swingYear : saveSwingYearList) {
            if (!mSaveSwingDateYearList.contains(swingYear)) {
                if (initSelectYear) {
                    mSelectYear = swingYear;
                    initSelectYear = false;
                    Log.d(TAG, "MyStatistics setSwingDateYear mSelectYear " + mSelectYear);
                }
                mSaveSwingDateYearList.add(swingYear);
                Log.d(TAG, "MyStatistics setSwingDateYear _getYear " + swingYear);
            }
        }
        mSaveSwingDateYearListSize = mSaveSwingDateYearList.size() - 1;
        Log.d(TAG, "MyStatistics setSwingDateYear mSaveSwingDateYearListSize -1 "
                + mSaveSwingDateYearListSize);
    }

    /**
     * Creates the dialog date list once, then empties it before each rebuild.
     */
    private void initSaveSwingDataArrayList() {
        if (mSaveSwingDateArrayList == null) {
            mSaveSwingDateArrayList = new ArrayList<String>();
        }
        mSaveSwingDateArrayList.clear();
    }

    /**
     * Converts each DB date to UI style and appends it. On the first date the UI-style fields take
     * that date, or keep the date already picked; with no dates at all, today becomes the picked
     * date.
     */
    private void addToSaveSwingDateArrayList(ArrayList<String> savedDateList) {
        String uiDateString;
        boolean isEmpty = true;
        boolean initUIStyle = true;
        for (String dateString : savedDateList) {
            isEmpty = false;
            uiDateString  = CalendarUtil.getInstance().exchangeDbDateToUiDate(dateString);
            mSaveSwingDateArrayList.add(uiDateString);
            if (TextUtils.isEmpty(mDatePickStringUIStyle)) {
                if (initUIStyle) {
                    setUiStyleValues(uiDateString);
                    initUIStyle = false;
                }
            } else {
                if (initUIStyle) {
                    setUiStyleValues(mDatePickStringUIStyle);
                    initUIStyle = false;
                }
            }
        }
        Log.d(TAG, "MyStatistics loadSwingDate mSaveSwingDateArrayList size: "
                + mSaveSwingDateArrayList.size());

        if (isEmpty) {
            String today = CalendarUtil.getInstance().getTodayFormatSwingView();
            mDatePickStringUIStyle = today;
        }
    }

    /**
     * Rebuilds the club list with "All" first, so index 0 always means no club filter.
     */
    private void initSwingTypeArrayList() {
        if (mSaveSwingTypeArrayList == null) {
            mSaveSwingTypeArrayList = new ArrayList<String>();
        }
        mSaveSwingTypeArrayList.clear();
        mSaveSwingTypeArrayList.add("All");
    }

    public void setSavedLastUpdateTime(String lastUpdateTime) {
        mSavedLastUpdateTime = lastUpdateTime;
    }

    /**
     * Both the button date and the filter date take the same value.
     */
    private void setUiStyleValues(String dateString) {
        mTodayStringUIStyle = dateString;
        mDatePickStringUIStyle= dateString;
    }

    /**
     * Reads column 7 of every row as its club, keeping repeats. The cursor is rewound first
     * because getPracticeList reads the same cursor afterwards.
     */
    private ArrayList<String> getClubTypeDataList(Cursor cursor) {
        ArrayList<String> swingClubTypeDataList = new ArrayList<String>();

        cursor.moveToPosition(-1); // Start cursor
        String _getSwingTypeString = null;
        while (cursor.moveToNext()) {
            _getSwingTypeString = cursor.getString(7);
            swingClubTypeDataList.add(_getSwingTypeString);
        }
        Log.d(TAG, "DatabaseUtil getClubTypeListSwingHistoryDbUsingDate  END ");
        return swingClubTypeDataList;
    }

    /**
     * Keeps the part of column 0 before the first space, once each, in cursor order: 2021-03-05
     * 10:22:01 gives 2021-03-05.
     */
    private ArrayList<String> getSwingDateDataList(Cursor cursor) {
        ArrayList<String> swingDateList = new ArrayList<String>();
        cursor.moveToPosition(-1); // Start cursor
        String _getSwingDate = null;
        String[] _getSwingDateSplit;
        while (cursor.moveToNext()) {
            _getSwingDateSplit = cursor.getString(0).split(" ");
            _getSwingDate = _getSwingDateSplit[0];
            if (!swingDateList.contains(_getSwingDate)) {
                swingDateList.add(_getSwingDate);
            }
            Log.d(TAG, "DatabaseUtil getDateListSwingDateHistoryDb  _getSwingDate " + _getSwingDate);
        }
        Log.d(TAG, "DatabaseUtil getDateListSwingDateHistoryDb  END ");
        return swingDateList;
    }

    /**
     * Builds one record per row, keeping only rows whose club equals mLoadingClub when that is
     * set. A null or empty cursor gives an empty list.
     */
    public ArrayList<SwingAnalysisHistoryData> getPracticeList(Cursor cursor) {

        ArrayList<SwingAnalysisHistoryData> swingAnalysisDataList = new ArrayList<SwingAnalysisHistoryData>();

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(-1); // Start cursor

            SwingAnalysisHistoryData data;
            while (cursor.moveToNext()) {
                data = new SwingAnalysisHistoryData(cursor);
                if (TextUtils.isEmpty(mLoadingClub) || mLoadingClub.equals(data.getmClub())) {
                    swingAnalysisDataList.add(new SwingAnalysisHistoryData(cursor));
                }
            }

            Log.d(TAG,
                    "DatabaseUtil getDateSwingAnalysisHistoryDb  END count " + cursor.getCount());
        }
        return swingAnalysisDataList;
    }

    /**
     * Collects distinct DB dates from column 0. In all-dates mode every date is kept; otherwise
     * only those whose part before the first "-" equals selectYear, so for 2021 the date
     * 2021-03-05 stays and 2020-12-31 is dropped.
     */
    public ArrayList<String> getTodayYearDateList(Cursor cursor, String selectYear) {
        ArrayList<String> todayYearList = new ArrayList<String>();

        cursor.moveToPosition(-1); // Start cursor
        String _getSwingDate = null;
        String[] _getSwingDateSplit = null;
        String[] _splitDate = null;
        while (cursor.moveToNext()) {
            _getSwingDateSplit = cursor.getString(0).split(" ");
            _getSwingDate = _getSwingDateSplit[0];
            _splitDate = _getSwingDate.split("\\-");
            if (_splitDate != null && _splitDate.length > 0) {
                String _getYear = _splitDate[0];
                if (isAll) {
                    if (!todayYearList.contains(_getSwingDate)) {
                        todayYearList.add(_getSwingDate);
                    }
                } else {
                    if (_getYear.equals(selectYear)) {
                        if (!todayYearList.contains(_getSwingDate)) {
                            todayYearList.add(_getSwingDate);
                        }
                    }
                }
            }
        }
        return todayYearList;
    }

    private void setArguments() {
        mArgs = getArguments();
    }

    /**
     * Reads presets only when not started from the menu. The all flag arrives as the text "true",
     * and the year is the part of the DB date before the first "-", so 2021-03-05 gives 2021.
     */
    private void initPreSetData(Bundle _args) {
        isStartMenu = _args.getBoolean("mystatistics_extra_startpoint");
        Log.d(TAG, "FavoriteFragment initPreSetData isStartMenu: " + isStartMenu);
        if (!isStartMenu) {
            mPreSetDate = _args.getString("mystatistics_extra_date");
            mPreSetClub = _args.getString("mystatistics_extra_club");
            mPreShotId = _args.getString("mystatistics_extra_shotid");
            mPreIsAll = _args.getString("mystatistics_extra_isall");
            if (mPreIsAll.equals("true")) {
                isAll = true;
            }
            Log.d(TAG, "FavoriteFragment initPreSetData mPreSetDate: " + mPreSetDate);
            Log.d(TAG, "FavoriteFragment initPreSetData mPreSetClub: " + mPreSetClub);
            Log.d(TAG, "FavoriteFragment initPreSetData mPreShotId: " + mPreShotId);

            mSelectYear = mPreSetDate.split("\\-")[0];
            Log.d(TAG, "FavoriteFragment initPreSetData mSelectYear: " + mSelectYear);
        }

    }

    private void initSwingTypeList(Cursor cursor) {
        ArrayList<String> clubTypeList = getClubTypeDataList(cursor);
        addToSaveSwingTypeArrayList(clubTypeList);
    }

    /**
     * Order matters: the first date becomes the last update time, the year list sets mSelectYear,
     * the club list resets to All, and only then are the chosen year's dates built and pushed to
     * the dialog.
     */
    private void initDateList(Cursor data) {
        ArrayList<String> swingDateDataList = getSwingDateDataList(data);

        // Element 0 exists because onLoadFinished calls this only for a non-empty cursor.
        setSavedLastUpdateTime(swingDateDataList.get(0));

        initSaveSwingYearList();
        addToSaveSwingYearList(swingDateDataList);
        ArrayList<String> swingYearList = getSwingYearList(mSaveSwingYearList);

        initSaveSwingDateYearList();
        addToSaveSwingDateYearList(swingYearList);

        initSwingTypeArrayList();

        initSaveSwingDataArrayList();
        ArrayList<String> todayYearDateList = getTodayYearDateList(data, mSelectYear);
        addToSaveSwingDateArrayList(todayYearDateList);
        mPickDatelistAdapter.setItems(mSaveSwingDateArrayList);
    }

    /**
     * Rebuilds only the dialog's dates for the current mSelectYear, or every date in all-dates
     * mode.
     */
    private void initYearDateList(Cursor data) {
        ArrayList<String> todayYearDateList = getTodayYearDateList(data, mSelectYear);
        initSaveSwingDataArrayList();
        addToSaveSwingDateArrayList(todayYearDateList);
        mPickDatelistAdapter.setItems(mSaveSwingDateArrayList);
    }

    /**
     * Appends the clubs after "All", in resource order.
     */
    private void addToSaveSwingTypeArrayList(ArrayList<String> savedTypeList) {
        mSaveSwingTypeArrayList.addAll(getSortedClubType(savedTypeList));
        Log.d(TAG, "MyStatistics loadSwingDate loadSwingClubType size: "
                + mSaveSwingTypeArrayList.size());
    }

    /**
     * Requests the rows for a date and club. A date with "-" is passed as it is, one with "." is
     * converted from UI to DB style, and null, "All" or other text becomes null, meaning no date
     * filter. The club display name becomes its DB name, with "All" becoming null.
     */
    private void reloadSwingData(String date, String clubType) {
        Log.d(TAG, "reload swing data " + date + "," + clubType);
        String clubTypeFromOriginalList = getClubTypeFromOriginalList(clubType);
        boolean isDbStyle = !TextUtils.isEmpty(date) && date.contains("-");
        boolean isUIStyle = !TextUtils.isEmpty(date) && date.contains(".");
        String dateUIStyle = null;
        if (date != null) {
            if (isDbStyle) {
                dateUIStyle = date;
            } else if (isUIStyle) {
                dateUIStyle = CalendarUtil.getInstance().exchangeUiDateToDbDate(date);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATE, dateUIStyle);
        bundle.putString(KEY_CLUB_TYPE, clubTypeFromOriginalList);
        // Destroying first makes restartLoader build a new loader with these arguments.
        getLoaderManager().destroyLoader(LOADER_ID_ALL_DATA);
        getLoaderManager().restartLoader(LOADER_ID_ALL_DATA, bundle, this);
    }

    /**
     * Maps a display name to the DB name at the same index in the parallel arrays; a name not
     * found falls back to index 0's DB name, and null stays null.
     */
    private String getClubTypeFromOriginalList(String clubType) {
        if (clubType != null) {
            Log.d(TAG, "FavoriteFragment loadSwingDataFromDatabase  clubtype " + clubType);
            if (!clubType.equals("All")) {
                String[] clubListUi = getResources().getStringArray(R.array.club_list);
                String[] clubListDb = getResources().getStringArray(R.array.club_list_save);

                int clubPositionInOriginalList = 0;
                for (int i = 0; i < clubListUi.length; i++) {
                    if (clubType.equals(clubListUi[i])) {
                        clubPositionInOriginalList = i;
                        break;
                    }
                }
                clubType = clubListDb[clubPositionInOriginalList];
            } else {
                clubType = null;
            }
        }
        return clubType;
    }

    /**
     * Starts the profile image load, then requests rows: from the presets when the screen was
     * reopened with them, otherwise for the picked date or for every date.
     */
    private void refreshAllStatisticsData() {
        startProfileImgLoadThread();
        if (mArgs != null && !isStartMenu) {
            Log.d(TAG, "FavoriteFragment onCreateView mPreSetDate: " + mPreSetDate);
            Log.d(TAG, "FavoriteFragment onCreateView mSaveSwingTypeArrayList: " + mSaveSwingTypeArrayList.toString());
            if (mPreSetClub != null) {
                // Matches the preset club against the club list, which initDateList has just reset
                // to hold "All" alone.
                for (int i = 0; i < mSaveSwingTypeArrayList.size(); i++) {
                    if (mPreSetClub.equals(mSaveSwingTypeArrayList.get(i))) {
                        mClubPostion = i;
                        break;
                    }
                }
                if (isAll) {
                    mBtnDatePick.setText(mActivity.getResources().getString(R.string.club_all));
                    if (mPreSetClub.equals("All")) {
                        mBtnClubType.setText(mActivity.getResources().getString(R.string.club_all));
                    } else {
                        mBtnClubType.setText(mPreSetClub);
                    }
                    mClubTypePickString = mPreSetClub;
                    reloadSwingData(null, mPreSetClub);
                } else {
                    mBtnDatePick.setText(CalendarUtil.getInstance().exchangeDbDateToUiDate(mPreSetDate));

                    if (mPreSetClub.equals("All")) {
                        mBtnClubType.setText(mActivity.getResources().getString(R.string.club_all));
                    } else {
                        mBtnClubType.setText(mPreSetClub);
                    }
                    mClubTypePickString = mPreSetClub;
                    reloadSwingData(mPreSetDate, mPreSetClub);
                }
            }
        } else {
            if (isAll) {
                mBtnDatePick.setText(mActivity.getResources().getString(R.string.club_all));
                reloadSwingData(null, null);
            } else {
                reloadSwingData(mDatePickStringUIStyle, null);
            }
        }
    }

    /**
     * Both date ids build a SwingDateLoader from KEY_DATE, null at startup and a year for the
     * dialog; the rows id also records the club for getPracticeList; the all-years id passes a
     * null date. Each passes isFavoriteOnly, and an unknown id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        String date = null;
        boolean includeFavorite = false;
        switch (id) {
            case LOADER_ID_DATE:
            case LOADER_ID_YEAR_DATA:
                date = args.getString(KEY_DATE);
                includeFavorite = isFavoriteOnly;
                loader = new SwingDateLoader(getActivity(), date, includeFavorite);
                break;
            case LOADER_ID_ALL_DATA:
                mLoadingClub = args.getString(KEY_CLUB_TYPE);
                loader = new SwingHistoryLoader(getActivity(), args.getString(KEY_DATE),
                        args.getString(KEY_CLUB_TYPE), isFavoriteOnly);
                break;
            case LOADER_ID_YEAE_ALL_DATA:
                date = null;
                includeFavorite = isFavoriteOnly;
                loader = new SwingDateLoader(getActivity(), date, includeFavorite);
                break;
        }
        return loader;
    }

    /**
     * Every result reveals the layout and hides the spinner, and an empty cursor swaps the list
     * for the empty text; then each id has its own step.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.d(TAG, "onLoadFinished : " + loader.getId() + ", count " + data.getCount());
        mMyStatisticsViewStub.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressText.setVisibility(View.GONE);
        if (data.getCount() == 0) {
            if (mActivity != null) {
                mSwipeListView.setVisibility(View.GONE);
                mEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            mSwipeListView.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }

        switch (loader.getId()) {
            // The startup date load builds the lists and attaches the view only when there are
            // dates.
            case LOADER_ID_DATE:
                if (data.getCount() != 0)
                {
                    initDateList(data);

                    attachMyStatisticsView();
                }
                // A preset date sets the picked date: "All" in all-dates mode, otherwise its UI
                // form.
                if (mPreSetDate != null) {
                    boolean isDbStyle = (!TextUtils.isEmpty(mPreSetDate) && mPreSetDate.contains("-"));
                    boolean isUIStyle = (!TextUtils.isEmpty(mPreSetDate) && mPreSetDate.contains("."));
                    String dateUIStyle = null;

                    if (isAll) {
                        mDatePickStringUIStyle = "All";
                    } else {
                        if (mPreSetDate != null) {
                            if (isDbStyle) {
                                dateUIStyle = CalendarUtil.getInstance().exchangeDbDateToUiDate(mPreSetDate);
                            } else if (isUIStyle) {
                                dateUIStyle = mPreSetDate;
                            }
                        }
                        mDatePickStringUIStyle = new String(dateUIStyle);
                    }
                }

                getLoaderManager().destroyLoader(LOADER_ID_DATE);
                if (data.getCount() != 0)
                {
                    // For the preset "All" the date text holds neither "-" nor ".", so
                    // reloadSwingData sends a null date.
                    reloadSwingData(mDatePickStringUIStyle, mPreSetClub);
                }
                else
                {
                    // With no dates only the button labels are set; an empty or "All" preset club
                    // shows the localized all label.
                    mBtnDatePick.setText(mDatePickStringUIStyle);
                    if (TextUtils.isEmpty(mPreSetClub)) {
                        mBtnClubType.setText(mActivity.getResources().getString(R.string.club_all));
                    } else if (mPreSetClub.equals("All"))
                    {
                        mBtnClubType.setText(mActivity.getResources().getString(R.string.club_all));
                    }
                    else
                    {
                        mBtnClubType.setText(mPreSetClub);
                    }
                }
                break;
            case LOADER_ID_YEAR_DATA:
                // The year's dates are rebuilt and the dialog shown with them; destroying the
                // loader lets the next initLoader run a new query.
                initYearDateList(data);
                showPickDateDialog(mSaveSwingDateArrayList);
                getLoaderManager().destroyLoader(LOADER_ID_YEAR_DATA);
                break;
            case LOADER_ID_ALL_DATA:
                // The club list is rebuilt from this result, then the rows are filtered by
                // mLoadingClub and shown.
                initSwingTypeArrayList();
                initSwingTypeList(data);
                mSaveSwingPracticeArrayList = getPracticeList(data);
                Log.d(TAG, "FavoriteFragment loadSwingDataFromDatabase  mSaveSwingPracticeArrayList "
                        + mSaveSwingPracticeArrayList.size());
                setListUi(mSaveSwingPracticeArrayList);
                getLoaderManager().destroyLoader(LOADER_ID_ALL_DATA);
                break;
            case LOADER_ID_YEAE_ALL_DATA:
                // The dialog reopens from here only in all-dates mode; in year mode its list is
                // refreshed in place.
                if (isAll) {
                    initYearDateList(data);
                } else {
                    initYearDateList(data);
                }
                if (isAll) {
                    showPickDateDialog(mSaveSwingDateArrayList);
                }
                getLoaderManager().destroyLoader(LOADER_ID_YEAE_ALL_DATA);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * An empty date leaves KEY_DATE unset; destroy then restart so a new query runs.
     */
    private void startDateLoader(String date) {
        Log.d(TAG, "startInitDataLoader");
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(date)) {
            bundle.putString(KEY_DATE, date);
        }
        getLoaderManager().destroyLoader(LOADER_ID_DATE);
        getLoaderManager().restartLoader(LOADER_ID_DATE, bundle, this);
    }

    private void startAllDateLoader(String date) {
        Log.d(TAG, "startInitDataLoader");
        Bundle bundle = new Bundle();
        getLoaderManager().destroyLoader(LOADER_ID_ALL_DATA);
        getLoaderManager().restartLoader(LOADER_ID_ALL_DATA, bundle, this);
    }

    /**
     * initLoader reuses a live loader with the same id, so a new year is only queried because
     * onLoadFinished destroys the loader after each result.
     */
    private void startYearDateListLoader(String date)
    {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATE, date);
        getLoaderManager().initLoader(LOADER_ID_YEAR_DATA, bundle, this);
    }

    /**
     * Loads the dates of every year; relies on onLoadFinished destroying the loader in the same
     * way.
     */
    private void startYearDateAllListLoader()
    {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATE, null);
        getLoaderManager().initLoader(LOADER_ID_YEAE_ALL_DATA, bundle, this);
    }

    /**
     * Highlights the chosen toggle and disables the date list in all-dates mode, where single
     * dates cannot be picked.
     */
    private void setTogglebutton(boolean isall) {
        if (isall) {
            mCalendarAll.setBackgroundResource(R.drawable.popup_btn_toggle_left_on);
            mCalendarAll.setTextColor(getResources().getColor(R.color.white));
            mCalendarYear.setBackgroundResource(R.drawable.popup_btn_toggle_right_off);
            mCalendarYear.setTextColor(getResources().getColor(R.color.swingtalk_color));
            mDateHistoryList.setEnabled(false);
        } else {
            mCalendarAll.setBackgroundResource(R.drawable.popup_btn_toggle_left_off);
            mCalendarAll.setTextColor(getResources().getColor(R.color.swingtalk_color));
            mCalendarYear.setBackgroundResource(R.drawable.popup_btn_toggle_right_on);
            mCalendarYear.setTextColor(getResources().getColor(R.color.white));
            mDateHistoryList.setEnabled(true);
        }
    }
}

/*
 * Feeds a swipeable list of saved swing-analysis records and groups the rows into sections by
 * date. setHistoryData copies the records and builds three section arrays. getView, the
 * pinned-header methods and the SectionIndexer methods all read those arrays. getView fills each
 * row with a countdown number, a short club name, the tempo ratio and either a speed or a face
 * angle. In select mode it also shows a checkbox whose state comes from mCheckList, which is keyed
 * by swing id. setSelecAll, toggleSelection and clearSelect change that map and redraw the list,
 * and getSelectedSwingIds reads it back in row order.
 */
package com.priletia.clubdevice.custom.swipelistview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as a SectionIndexer over the date sections and, through
 * SwipeListView.PinnedHeaderInterface, supplies the header view and header state that
 * SwipeListView asks for.
 */
public class SwipeSwingAnalysisListViewAdapter extends BaseAdapter implements SectionIndexer, SwipeListView.PinnedHeaderInterface {

    private static final String TAG = "SwipeSwingAlanysisListViewAdapter";

    private static final int SET_BACKGROUND_COLOR_POSTION_DETECT_NUMBER = 0;
    private static final int SET_BACKGROUND_COLOR_POSTION_DIVIDER_NUMBER = 2;

    public interface SwipeSwingAnalysisListViewAdapterListener {
        void clickBtnSwingAnalysisView(int index);
    }

    private SwipeSwingAnalysisListViewAdapterListener mSwipeSwingAnalysisListViewAdapterListener = null;

    private LayoutInflater inflater = null;
    private ViewHolder mViewHolder = null;

    private Context mContext = null;
    private String emptyString = "";

    /**
     * Shallow copy of the list passed to setHistoryData. Each position index in this class refers
     * into it, and the row order is the display order.
     */
    private ArrayList<SwingAnalysisHistoryData> savedlist;
    private static HashMap<Integer, Integer> mListImage = new HashMap<Integer, Integer>();
    private int mDetectItemPostion = 99999;

    /**
     * setupSections fills these three together: sections[i] is the UI date label of section i,
     * positionForSections[i] is that section's first row, and sectionForPositions[p] is the
     * section of row p. They stay null until a non-empty list has been set.
     */
    private String[] sections = null;
    private Integer[] positionForSections = null;
    private int[] sectionForPositions = null;

    private TextView headerViewTextView;
    private RelativeLayout headerView;
    private SwipeListData sendHeaderValue;

    /**
     * Selection is keyed by swing id rather than by position, so a check stays with its record. An
     * absent key counts as unchecked.
     */
    private Map<String, Boolean> mCheckList;
    private boolean SelectMode;
    /**
     * Value returned by getSelectAll. setSelecAll sets it directly, and toggleSelection keeps it
     * in step with mCheckList.
     */
    private boolean SelectAll;
    private boolean isCheckedConfrim[];

    public SwipeSwingAnalysisListViewAdapter(Activity activity) {

        // Only the application context is held. It is used for inflating rows and for reading
        // resources, fonts, unit settings and the locale.
        this.mContext = activity.getApplicationContext();
        mCheckList = new HashMap<>();
    }

    public void setHistoryData(ArrayList<SwingAnalysisHistoryData> mSavePacelArrayList) {
        // Working on a clone means later changes to the caller's list reach the rows only when
        // this method is called again. Sections are rebuilt only when the new list is non-empty.
        savedlist = (ArrayList<SwingAnalysisHistoryData>) mSavePacelArrayList.clone();
        if (savedlist.size() > 0) {
            setupSections();
        }
    }

    @Override
    public int getCount() {
        // A null list, before the first setHistoryData, makes the list empty, so no row is bound.
        return savedlist == null ? 0 : savedlist.size();
    }

    @Override
    public Object getItem(int position) {
        return savedlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it does not stay with a record when the data changes.
        return position;
    }

    @Override
    protected void finalize() throws Throwable {
        this.free();
        super.finalize();
    }

    private void free() {
        inflater = null;
        mViewHolder = null;
        mContext = null;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Log.d(TAG, "CustomListAdapter notifyDataSetChanged");
    }

    private static class ViewHolder {
        public RelativeLayout frontLayout = null;
        public LinearLayout layout = null;
        public TextView swingno = null;
        public TextView swingclub = null;
        public TextView tempoVal = null;
        public TextView clubSpeedVal = null;
        public TextView clubSpeedUnit = null;
        public RelativeLayout textViewHeader = null;
        public TextView textViewHeaderText = null;
        public ImageView nextBtnView = null;
        public CheckBox selectmultiple = null;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        SwingAnalysisHistoryData data = (SwingAnalysisHistoryData) this.getItem(position);

        // A non-numeric today count makes Integer.parseInt throw NumberFormatException, and the
        // row is not bound.
        int mTodayCount = Integer.parseInt(data.getmTodayCount());
        double mTempo = data.getmTempo();
        Double mClubSpeedOrFaceAngle = data.getmClubSpeedOrFaceAngle();
        String mSwingId = data.getmSwingId();


        // Inflation and the findViewById lookups happen only for a new row; a recycled row reuses
        // the holder stored in its tag. Because mViewHolder is a field, it holds the holder of
        // whichever row was bound last.
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_swing_analysis_history_list, null);
            mViewHolder.frontLayout = (RelativeLayout) view.findViewById(R.id.front);
            mViewHolder.layout = (LinearLayout) view.findViewById(R.id.front_inner);
            mViewHolder.swingno = (TextView) view.findViewById(R.id.swing_analysis_history_no);
            mViewHolder.swingclub = (TextView) view.findViewById(R.id.swing_analysis_history_club);
            mViewHolder.tempoVal = (TextView) view.findViewById(R.id.swing_analysis_history_tempo);
            mViewHolder.clubSpeedVal = (TextView) view.findViewById(R.id.swing_analysis_history_clubspeed_val);
            mViewHolder.clubSpeedUnit = (TextView) view.findViewById(R.id.swing_analysis_history_clubspeed);
            mViewHolder.textViewHeader = (RelativeLayout) view.findViewById(R.id.swing_analysis_history_header_layout);
            mViewHolder.textViewHeaderText = (TextView) view.findViewById(R.id.swing_analysis_history_header_text);
            mViewHolder.nextBtnView = (ImageView) view.findViewById(R.id.swing_analysis_history_next);
            mViewHolder.swingno.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
            mViewHolder.swingclub.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
            mViewHolder.tempoVal.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
            mViewHolder.clubSpeedVal.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
            mViewHolder.clubSpeedUnit.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
            mViewHolder.selectmultiple = (CheckBox) view.findViewById(R.id.selectbox);

            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // The header band is hidden first because a recycled view may have been the first row of a
        // section.
        mViewHolder.textViewHeader.setVisibility(View.GONE);
        mViewHolder.textViewHeaderText.setVisibility(View.GONE);
        // A section's first row shows its date in its own band; at the top the pinned header lies over it.
        if (isSectionHeaderView(position)) {
            mViewHolder.textViewHeader.setVisibility(View.VISIBLE);
            mViewHolder.textViewHeaderText.setVisibility(View.VISIBLE);
            mViewHolder.textViewHeaderText.setText(getSections()[getSectionForPosition(position)].toString());
        }
        mViewHolder.layout.setTag(position);
        mViewHolder.frontLayout.setTag(position);
        mViewHolder.swingno.setTag(position);
        mViewHolder.swingclub.setTag(position);
        mViewHolder.tempoVal.setTag(position);
        mViewHolder.clubSpeedVal.setTag(position);

        // Select mode swaps the next arrow for the checkbox. The checked state and the drawable
        // are both set from mCheckList on every bind, because a recycled checkbox keeps its
        // previous state.
        if (SelectMode) {
            mViewHolder.selectmultiple.setVisibility(View.VISIBLE);
            mViewHolder.nextBtnView.setVisibility(View.GONE);
            Boolean isChecked = mCheckList.get(mSwingId);
            mViewHolder.selectmultiple.setChecked(isChecked != null && isChecked);

            if (isChecked != null && isChecked==true){
                mViewHolder.selectmultiple.setButtonDrawable(R.drawable.edit_checkbox_sel);
            }else {
                mViewHolder.selectmultiple.setButtonDrawable(R.drawable.edit_checkbox_nor);
            }
            Log.d(TAG, "CustomListAdapter position : " +
                    position + "isChecked :  " + (isChecked != null && isChecked));


        } else {
            mViewHolder.selectmultiple.setVisibility(View.GONE);
            mViewHolder.nextBtnView.setVisibility(View.VISIBLE);
            mViewHolder.nextBtnView.setTag(position);
        }



        // Row numbers count down from the list size: with 5 rows, position 0 shows 5 and position
        // 4 shows 1.
        int count = savedlist.size() - position;
        mViewHolder.swingno.setText(String.valueOf(count));

        String[] clubList = mContext.getResources().getStringArray(R.array.club_list_save);
        String[] clubListSimple = mContext.getResources().getStringArray(R.array.club_list_simple);

        // The stored club name is looked up in club_list_save. The matching index picks the short
        // label from club_list_simple; a name with no match keeps index -1 and shows N.
        String _savedClubInDb = savedlist.get(position).getmClub();
        int _savedPostionClubInDb = -1;
        for (int i = 0; i < clubList.length; i++) {
            if (_savedClubInDb.equals(clubList[i])) {
                _savedPostionClubInDb = i;
                break;
            }
        }
        if (-1 != _savedPostionClubInDb) {
            mViewHolder.swingclub.setText(clubListSimple[_savedPostionClubInDb]);
        } else {
            mViewHolder.swingclub.setText("N");
        }

        // Tempo is shown with one decimal as a ratio, so 3.04 becomes "3.0 : 1". String.format
        // uses the default locale here, so some locales already print a comma.
        String _tempo = String.format("%.1f", savedlist.get(position).getmTempo());
        StringBuilder _teompWithUnit = new StringBuilder();
        _teompWithUnit.append(_tempo);
        _teompWithUnit.append(" : 1");

        mViewHolder.tempoVal.setText(_teompWithUnit);

        Double _csfaDouble = savedlist.get(position).getmClubSpeedOrFaceAngle();
        Log.d(TAG, "CustomListAdapter  _csfaDouble:: " + _csfaDouble);
        String _csfa;
        // club index 20 shows a face angle in degrees instead of a speed
        if (_savedPostionClubInDb != 20) {

            mViewHolder.clubSpeedUnit.setText(SwingUnitsUtil.getInstance(mContext).getSpeedChar());
            // SwingUnitsUtil gives both the unit label and the value formatted in the configured
            // speed unit.
            _csfa = (SwingUnitsUtil.getInstance(mContext).getConfiguredSpeed(_csfaDouble));
        } else {
            mViewHolder.clubSpeedUnit.setText(mContext.getResources().getString(R.string.swing_detail_data_deg));
            // A face angle is shown in degrees with one decimal, so 2.46 gives "2.5".
            _csfa = (String.format("%.1f", Double.parseDouble(String.valueOf(_csfaDouble))));
        }
        // A small negative value such as -0.04 rounds to "-0.0"; removing the minus shows "0.0".
        if (_csfa.equals("-0.0")) {
            _csfa = _csfa.replaceAll("\\-", "");
        }
        Log.d(TAG, "CustomListAdapter  _csfa:: " + _csfa);

        if (mContext != null) {
            Locale systemLocale = mContext.getResources().getConfiguration().locale;
            String strLanguage = systemLocale.getLanguage();
            SwingTalkLog.d(TAG, "SwingEditFragment makeEditTempoDialog strLanguage " + strLanguage);
            // For German, Italian and French the decimal point is replaced by a comma, so "12.5"
            // becomes "12,5".
            if (strLanguage.equals("de") || strLanguage.equals("it") || strLanguage.equals("fr")) {
                _csfa = _csfa.replaceAll("\\.", "\\,");
            }
        }
        mViewHolder.clubSpeedVal.setText(_csfa);

        //devide background color
        if ((position & 1) == 0) {
            mViewHolder.frontLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            mViewHolder.frontLayout.setBackgroundColor(Color.parseColor("#EAEAEA"));
        }


        return view;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 2 when the row after position starts a new section and 0 otherwise. For the last
        // position there is no later section start, so it returns 0.
        return isSectionHeaderView(position + 1) ? 2 : 0;
    }

    @Override
    public SwipeListData getPinnedHeaderView(int position) {
        // The header band and its text are taken once from an inflated row layout and reused on
        // every call. Each call sets the label for the section of position and wraps both views in
        // a new SwipeListData. For an empty list it returns null.
        SwipeListData PinnedHeaderData = null;
        if (savedlist.size() > 0) {
            if (headerView == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_swing_analysis_history_list, null);
                headerView = (RelativeLayout) view.findViewById(R.id.swing_analysis_history_header_layout);
                headerViewTextView = (TextView) view.findViewById(R.id.swing_analysis_history_header_text);
                headerView.setBackgroundColor(Color.parseColor("#ededed"));
            }
            headerViewTextView.setText(getSections()[getSectionForPosition(position)].toString());
            sendHeaderValue = new SwipeListData(headerView, headerViewTextView);
            PinnedHeaderData = sendHeaderValue;

        }

        return PinnedHeaderData;
    }


    /**
     * Makes one pass over the rows and expects rows with the same date to be adjacent: a new
     * section starts whenever a row's UI date differs from the row before. For example, dates A,
     * A, B, A give sections A, B, A with first rows 0, 2, 3, and sectionForPositions becomes 0, 0,
     * 1, 2.
     */
    private void setupSections() {
        List<Object> sectionList = new ArrayList<>();
        List<Integer> sectionPositionList = new ArrayList<>();

        String prevIndexName = null;
        String indexName = null;
        int pos = 0;

        sectionForPositions = new int[savedlist.size()];
        for (SwingAnalysisHistoryData name : savedlist) {
            // Grouping compares the converted UI labels, so two stored dates that map to the same
            // label fall into one section.
            indexName = CalendarUtil.getInstance().exchangeFullDbDateToUiDate(name.getmSwingDate());

            if (prevIndexName == null || !prevIndexName.equals(indexName)) {
                sectionList.add(indexName);
                sectionPositionList.add(pos);
            }

            prevIndexName = indexName;
            // The current row belongs to the last section added so far.
            sectionForPositions[pos] = sectionList.size() - 1;
            pos++;
        }

        sections = new String[sectionList.size()];
        positionForSections = new Integer[sectionPositionList.size()];

        sections = sectionList.toArray(sections);
        positionForSections = sectionPositionList.toArray(positionForSections);


    }

    /**
     * A linear scan over the first-row positions. getView calls it for every row it binds.
     */
    private boolean isSectionHeaderView(int position) {
        boolean isHeader = false;

        for (int pos : positionForSections) {
            if (pos == position) {
                isHeader = true;
                break;
            }
        }

        return isHeader;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        // There is no bounds check; a section index out of range throws
        // ArrayIndexOutOfBoundsException.
        return positionForSections[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position at or past the row count throws ArrayIndexOutOfBoundsException.
        return sectionForPositions[position];
    }

    public void setOnSwipeSwingAnalysisListViewAdapterListener(
            SwipeSwingAnalysisListViewAdapterListener swipeSwingAnalysisListViewAdapterListener) {
        mSwipeSwingAnalysisListViewAdapterListener = swipeSwingAnalysisListViewAdapterListener;

    }

    /**
     * The new mode appears only when rows are bound again, for example after notifyDataSetChanged.
     */
    public void setSelectMode(boolean select) {

        this.SelectMode = select;

    }

    public boolean getSelectAll() {

        return SelectAll;

    }

    /**
     * true marks the swing id of every current row as checked. false clears the whole map,
     * including ids of rows no longer in the list. Both branches then redraw.
     */
    public void setSelecAll(boolean select) {

        this.SelectAll = select;

        if (SelectAll) {

            for (SwingAnalysisHistoryData data : savedlist) {

                mCheckList.put(data.getmSwingId(), true);
            }

        } else {

            mCheckList.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Flips the check for this row's swing id, treating an absent entry as unchecked. If SelectAll
     * was set, every row was checked, so this toggle unchecks one and the flag drops. Otherwise
     * the flag becomes true only if this toggle completed the set.
     */
    public void toggleSelection(int position) {

        SwingAnalysisHistoryData data = (SwingAnalysisHistoryData) getItem(position);
        String swingId = data.getmSwingId();
        Boolean isChecked = mCheckList.get(swingId);
        mCheckList.put(swingId, isChecked == null || !isChecked);

        if (SelectAll) {
            SelectAll = false;
        } else {
            SelectAll = isAllItemChecked();
        }

        notifyDataSetChanged();
        Log.d(TAG, "toggleSelection ");
    }

    /**
     * Returns true for an empty list, since no row is found unchecked.
     */
    private boolean isAllItemChecked() {

        for (SwingAnalysisHistoryData data : savedlist) {

            String swingId = data.getmSwingId();
            Boolean isChecked = mCheckList.get(swingId);

            if (isChecked == null || !isChecked) {

                return false;
            }
        }
        return true;
    }

    /**
     * Unlike setSelecAll(false), this leaves the SelectAll flag as it is.
     */
    public void clearSelect() {

        mCheckList.clear();
        notifyDataSetChanged();
        SwingTalkLog.d(TAG, "jdoe error clearSelect");

    }

    /**
     * Walks savedlist rather than the map, so ids come back in display order. Checked ids of rows
     * no longer in the list are left out.
     */
    public List<String> getSelectedSwingIds() {

        List<String> checkedList = new ArrayList<>();

        for (SwingAnalysisHistoryData data : savedlist) {

            String swingId = data.getmSwingId();
            Boolean isChecked = mCheckList.get(swingId);

            if (isChecked != null && isChecked) {

                checkedList.add(swingId);
            }

        }
        return checkedList;
    }

}

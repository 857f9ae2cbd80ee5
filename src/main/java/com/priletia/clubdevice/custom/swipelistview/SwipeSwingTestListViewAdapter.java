/*
 * Feeds a swipe list of swing test history records and groups consecutive records that share a
 * displayed swing date into sections. The constructor copies the caller's list. When that list is
 * non-empty, setupSections builds three parallel lookups: the date labels, the first row of each
 * label, and the label index of each row. getView, the SectionIndexer methods and the pinned
 * header methods all read these lookups. getView shows a date strip only on a section's first row,
 * fills three counts from the record, and tags the row with its position so that a tap reports
 * that position to the registered listener.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.FontUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwipeSwingTestListViewAdapter extends BaseAdapter implements SectionIndexer, SwipeListView.PinnedHeaderInterface {

	private static final String TAG = "SwipeSwingTestListViewAdapter";
	private static final int SET_BACKGROUND_COLOR_POSTION_DETECT_NUMBER = 0;
	private static final int SET_BACKGROUND_COLOR_POSTION_DIVIDER_NUMBER = 2;

	/**
	 * Receives the position of a tapped row; it is registered through
	 * setOnSwipeSwingTestResultListViewAdapterListener.
	 */
	public interface SwipeSwingTestResultListViewAdapterListener {
		public void clickBtnSwingTestResultListView(int position);
	}

	private SwipeSwingTestResultListViewAdapterListener mSwipeSwingTestResultListViewAdapterListener = null;

	private LayoutInflater inflater = null;

	/**
	 * Holds the row most recently bound by getView and is overwritten on each call, so it only
	 * describes the current row during that call.
	 */
	private ViewHolder mViewHolder = null;

	private Context mContext = null;

	private String emptyString = "";
	
	private static HashMap<Integer, Integer> mListImage = new HashMap<Integer, Integer>();
	
	private int mDetectItemPostion = 99999;
	
	private ArrayList<SwingTestGroupHistoryData> savedlist;
	private RelativeLayout headerView;
	private TextView headerViewTextView;
	
	private boolean[] isCheckedConfrim; // 체크박스 선택 여부
	
	
	/**
	 * Pinned header (column header)
	 */
	private SwipeListData sendHeaderValue;
	
	public SwipeSwingTestListViewAdapter(Activity activity, ArrayList<SwingTestGroupHistoryData> mSavePacelArrayList) {
		this.mContext = activity.getApplicationContext();
		// Shallow copy: adding or removing items in the caller's list afterwards does not change
		// the rows shown here, though the record objects themselves are shared.
		this.savedlist = (ArrayList<SwingTestGroupHistoryData>) mSavePacelArrayList.clone();
		// The section arrays stay null for an empty list, so the section lookups must not run
		// until rows exist.
		if (savedlist.size() > 0) {
			setupSections();
		}
	}

	@Override
	public int getCount() {
		return savedlist.size();
	}

	@Override
	public Object getItem(int position) {
		return savedlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	protected void finalize() throws Throwable {
		free();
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
		Log.d("CustomListAdapter", "CustomListAdapter notifyDataSetChanged");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row brings its ViewHolder in its tag; only a new row is inflated, has its
		// views looked up and gets the font, so that work is done once per row view.
		View v = convertView;
		
		if (v == null) {
			mViewHolder = new ViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.layout_swingtestresult_list, null);
			mViewHolder.baseLayout = (RelativeLayout) v.findViewById(R.id.swing_test_result_list_history_layout_front);
			mViewHolder.total = (TextView) v.findViewById(R.id.swing_test_result_list_history_total);
			mViewHolder.totalpercent = (TextView) v.findViewById(R.id.swing_test_result_list_history_total_percent);
			mViewHolder.tempo = (TextView) v.findViewById(R.id.swing_test_result_list_history_tempo);
			mViewHolder.tempopercent = (TextView) v.findViewById(R.id.swing_test_result_list_history_tempo_percent);
			mViewHolder.csfa = (TextView) v.findViewById(R.id.swing_test_result_list_history_csfa);
			mViewHolder.csfapercent = (TextView) v.findViewById(R.id.swing_test_result_list_history_csfa_percent);
			mViewHolder.nextBtnView = (ImageView)v.findViewById(R.id.swing_test_result_list_history_next);
			
			mViewHolder.textViewHeader = (RelativeLayout) v.findViewById(R.id.swing_test_result_list_history_header_layout);
			mViewHolder.textViewHeaderText = (TextView) v.findViewById(R.id.swing_test_result_list_history_header_text);
			
			mViewHolder.textViewHeaderText.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			mViewHolder.total.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			mViewHolder.totalpercent.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			mViewHolder.tempo.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			mViewHolder.tempopercent.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			mViewHolder.csfa.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			mViewHolder.csfapercent.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
			
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
		}
		
		// Section header (swing date)
		if(isSectionHeaderView(position)) {
			// Only the first row of each date group shows the date strip; the else branch must
			// hide it again on recycled rows, or a header left from an earlier binding would
			// appear on a middle row.
			mViewHolder.textViewHeader.setVisibility(View.VISIBLE);
			mViewHolder.textViewHeader.setBackgroundColor(Color.parseColor("#2bace3"));
			mViewHolder.textViewHeaderText.setText(getSections()[getSectionForPosition(position)].toString());
			mViewHolder.textViewHeaderText.setTextColor(Color.parseColor("#FFFFFF"));
			mViewHolder.textViewHeaderText.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.textViewHeader.setVisibility(View.GONE);
			mViewHolder.textViewHeaderText.setVisibility(View.GONE);
			mViewHolder.textViewHeaderText.setText(emptyString);
		}
		
		// The position travels in the tag so that the one shared click listener knows which row
		// was tapped.
		mViewHolder.baseLayout.setTag(position);
		mViewHolder.baseLayout.setOnClickListener(StartSwingTestResultDetailClickListener);
		
		mViewHolder.total.setText(Integer.toString(savedlist.get(position).getmTotal()));
		mViewHolder.tempo.setText(Integer.toString(savedlist.get(position).getmIntTempo()));
		mViewHolder.csfa.setText(Integer.toString(savedlist.get(position).getmIntClubSpeedOrFaceAngle()));
		
		// divider background color
		if((position & 1) == 0) {
			// Even positions get the first color and odd positions the second, giving alternating
			// stripes; for example, position 3 is odd because 3 & 1 is 1.
			mViewHolder.baseLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			mViewHolder.baseLayout.setBackgroundColor(Color.parseColor("#EAEAEA"));
		}
		
		return v;
	}

	/**
	 * Pinned header state: 2 when the next row starts a new section, else 0.
	 */
	@Override
    public int getPinnedHeaderState(int position) {
		// Looks one row ahead: with section starts at 0 and 2, position 1 becomes 2, which is a
		// section start, so 2 is returned; the last row checks a position past the list, matches
		// nothing and returns 0.
		position += 1;
        if (isSectionHeaderView(position)) {
                return 2;
        }
        return 0;
	}

	@Override
	public SwipeListData getPinnedHeaderView(int position) {
		if (savedlist.size() > 0) {
			// The header views are inflated from the row layout only once and then cached, so
			// later calls only change the text.
			if (this.headerView == null) {
				View v = LayoutInflater.from(mContext).inflate(R.layout.layout_swingtestresult_list, null);
				this.headerView = (RelativeLayout) v.findViewById(R.id.swing_test_result_list_history_header_layout);
				this.headerViewTextView = (TextView) v.findViewById(R.id.swing_test_result_list_history_header_text);
				this.headerViewTextView.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
				this.headerView.setBackgroundColor(Color.parseColor("#2bace3"));
				this.headerViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
			}
			
			this.headerViewTextView.setText(getSections()[getSectionForPosition(position)].toString());
	
			// A new SwipeListData wraps the same cached views on every call.
			sendHeaderValue = new SwipeListData(headerView, headerViewTextView);
				
			return sendHeaderValue;
			}
		// Reached only when there are no rows, since no section data exists then.
		return null;
	}

	/**
	 * Walks the rows once in list order, turning each swing date into its display label. For dates
	 * A, A, B this gives sections [A, B], section starts [0, 2] and row sections [0, 0, 1].
	 */
	private void setupSections() {

		List<Object> sectionList = new ArrayList<Object>();
		List<Integer> sectionPositionList = new ArrayList<Integer>();
		
		sectionForPositions = new int[savedlist.size()];
		int pos = 0;
		String prevIndexName = null;
		for (SwingTestGroupHistoryData name : savedlist) {
			
			String indexName = CalendarUtil.getInstance().exchangeFullDbDateToUiDate(name.getmSwingDate());
			
			// Compares each label only with the previous row's label, so a date that returns after
			// a different one starts a new section: dates A, B, A give three sections.
			if (prevIndexName == null || !prevIndexName.equals(indexName)) {
				sectionList.add(indexName);
				sectionPositionList.add(pos);
			}
		
			prevIndexName = indexName;
			// Each row maps to the index of the section it falls in, which is always the last
			// section added so far.
			sectionForPositions[pos] = sectionList.size() - 1;
			
			pos++;
			
		}
		sections = new String[sectionList.size()];
        positionForSections = new Integer[sectionPositionList.size()];
        
        sections = sectionList.toArray(sections);
        positionForSections = sectionPositionList.toArray(positionForSections);
	}

	/**
	 * Linear scan over the section start positions; a position past the last row matches none and
	 * yields false.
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

	/**
	 * Date labels in list order, one per section.
	 */
	private String[] sections = null;

	/**
	 * First row index of each section, parallel to sections.
	 */
	private Integer[] positionForSections = null;

	/**
	 * Section index for each row, sized to the list.
	 */
	private int[] sectionForPositions = null;

	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public int getPositionForSection(int section) {
		return positionForSections[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionForPositions[position];
	}

	private View.OnClickListener StartSwingTestResultDetailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "SwipeSwingAlanysisListViewAdapter ClickListener v: " + v.getId() + " " + v.getTag());
			// Reads back the position that getView stored in the tag.
			mSwipeSwingTestResultListViewAdapterListener.clickBtnSwingTestResultListView((Integer)v.getTag());
		}
	};			

	/*
	 * ViewHolder
	 */		
	private static class ViewHolder {
		public RelativeLayout baseLayout = null;
		public TextView total = null;
		public TextView tempo = null;
		public TextView csfa = null;
		public TextView totalpercent = null;
		public TextView tempopercent = null;
		public TextView csfapercent = null;
		public RelativeLayout textViewHeader = null;
		public TextView textViewHeaderText = null;
		public ImageView nextBtnView = null;
	}

	/**
	 * Replaces any earlier listener; each row tap is forwarded to the listener set here.
	 */
	public void setOnSwipeSwingTestResultListViewAdapterListener(
			SwipeSwingTestResultListViewAdapterListener listener) {
		mSwipeSwingTestResultListViewAdapterListener = listener;
	}
}

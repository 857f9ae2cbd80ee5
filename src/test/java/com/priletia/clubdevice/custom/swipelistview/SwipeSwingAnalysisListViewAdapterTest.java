/*
 * Builds SwingAnalysisHistoryData rows from a MatrixCursor laid out like the database the loaders
 * read. It feeds them to the adapter with setHistoryData and checks what comes back. The checks
 * cover section and pinned-header arithmetic, views from getView (including recycled ones), number
 * formatting under two locales, and selection tracked by swing id. Each test starts with a new
 * activity and adapter.
 */
package com.priletia.clubdevice.custom.swipelistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.TextView;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The history list's rows: sections by swing date for the pinned header, row texts, select mode. */
@RunWith(RobolectricTestRunner.class)
public class SwipeSwingAnalysisListViewAdapterTest {
	/**
	 * A single shared date keeps all rows of a test in one section.
	 */
	private static final String DAY = "2026-12-14 10:00:00";
	private Activity mActivity;
	private SwipeSwingAnalysisListViewAdapter mAdapter;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mAdapter = new SwipeSwingAnalysisListViewAdapter(mActivity);
	}

	/** Rows of SwingAnalysisDb as the loaders read them: id, date, today count, club, csfa. */
	private static ArrayList<SwingAnalysisHistoryData> rows(Object[]... values) {
		// The columns follow the database order that the data constructor reads. v supplies swing
		// id, date, today count, club and the csfa value, in that order; tempo and every other
		// column are fixed.
		MatrixCursor _c = new MatrixCursor(new String[] {"_id", "userid", "swingid", "swingtype", "swingdate",
				"swingalldatetime", "swingtodaycount", "swingclub", "swingtempo", "swingcsfa", "swingrowfile",
				"swingbestswing", "swinglikeswing", "swingupdate", "swinggrip", "swingwithcam", "swingvideofile"});
		for (Object[] v : values) {
			// The fixed tempo 3.04 is what the row test expects to see as "3.0 : 1".
			_c.addRow(new Object[] {1, "1", v[0], "S", v[1], 0L, v[2], v[3], 3.04, v[4], "f", "N", "N", "false", "R", 0, null});
		}
		ArrayList<SwingAnalysisHistoryData> _list = new ArrayList<SwingAnalysisHistoryData>();
		// Each cursor row becomes one data object in cursor order; the cursor is closed before the
		// list is returned.
		while (_c.moveToNext()) {
			_list.add(new SwingAnalysisHistoryData(_c));
		}
		_c.close();
		return _list;
	}

	private String text(View row, int id) {
		// Casts the found view, so the id must belong to a TextView in the row layout.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void sectionsAreTheSwingDaysAndPushThePinnedHeader() {
		// Three rows, newest first: two on the later day and one on the day before. Each section
		// label is the day formatted as month abbreviation, day and year joined by dots.
		mAdapter.setHistoryData(rows(new Object[] {"3", "2026-12-14 10:00:00", "3", "driver", 40.0},
				new Object[] {"2", "2026-12-14 09:00:00", "2", "i7", 35.0}, new Object[] {"1", "2026-12-13 18:00:00", "1", "i7", 36.0}));
		assertEquals(Arrays.asList("Dec.14.2026", "Dec.13.2026"), Arrays.asList(mAdapter.getSections()));
		assertEquals(0, mAdapter.getPinnedHeaderState(0));
		// the last row of a day: the next day's first row pushes the header up
		assertEquals(2, mAdapter.getPinnedHeaderState(1));
		// Position 2, the only row of the second day and the last row in the list, returns 0.
		assertEquals(0, mAdapter.getPinnedHeaderState(2));
		// Section and position lookups are inverses here: row 2 lies in section 1, and section 1
		// starts at row 2.
		assertEquals(1, mAdapter.getSectionForPosition(2));
		assertEquals(2, mAdapter.getPositionForSection(1));
		// The pinned header text comes from the section of the position asked about.
		assertEquals("Dec.13.2026", mAdapter.getPinnedHeaderView(2).getHeaderViewTextView().getText().toString());
		assertEquals("Dec.14.2026", mAdapter.getPinnedHeaderView(1).getHeaderViewTextView().getText().toString());
		// a day's first row shows the date in its own band
		View _first = mAdapter.getView(0, null, null);
		assertEquals(View.VISIBLE, _first.findViewById(R.id.swing_analysis_history_header_layout).getVisibility());
		assertEquals("Dec.14.2026", text(_first, R.id.swing_analysis_history_header_text));
		// the next row of that day has none, even in a recycled row that had one
		View _second = mAdapter.getView(1, _first, null);
		assertEquals(View.GONE, _second.findViewById(R.id.swing_analysis_history_header_layout).getVisibility());
		// Passing the recycled view back for the next day's first row turns its date band on again
		// with the new label.
		View _nextDay = mAdapter.getView(2, _second, null);
		assertEquals(View.VISIBLE, _nextDay.findViewById(R.id.swing_analysis_history_header_layout).getVisibility());
		assertEquals("Dec.13.2026", text(_nextDay, R.id.swing_analysis_history_header_text));

		// the same day again after another one opens a new section
		mAdapter.setHistoryData(rows(new Object[] {"3", "2026-12-14 10:00:00", "3", "driver", 40.0},
				new Object[] {"2", "2026-12-13 10:00:00", "2", "driver", 40.0}, new Object[] {"1", "2026-12-14 08:00:00", "1", "driver", 40.0}));
		// Sections follow runs of consecutive rows with the same day, not distinct days, so the
		// first day appears twice among three sections.
		assertEquals(Arrays.asList("Dec.14.2026", "Dec.13.2026", "Dec.14.2026"), Arrays.asList(mAdapter.getSections()));
	}

	@Test
	public void rowsAreNumberedDownWithShortClubAndUnit() {
		// The club names are driver, putter and "xx", a name outside the known list.
		mAdapter.setHistoryData(rows(new Object[] {"3", DAY, "3", "driver", 40.0}, new Object[] {"2", DAY, "2", "pt", -0.04},
				new Object[] {"1", DAY, "1", "xx", 1.25}));
		View _driver = mAdapter.getView(0, null, null);
		// The row number shown is the today count from the data.
		assertEquals("3", text(_driver, R.id.swing_analysis_history_no));
		// The driver shows the first entry of the short club name array.
		assertEquals(mActivity.getResources().getStringArray(R.array.club_list_simple)[0], text(_driver, R.id.swing_analysis_history_club));
		assertEquals("3.0 : 1", text(_driver, R.id.swing_analysis_history_tempo));
		// the putter shows its face angle in degrees, a rounded -0.0 without the sign
		View _putter = mAdapter.getView(1, null, null);
		assertEquals("2", text(_putter, R.id.swing_analysis_history_no));
		assertEquals(mActivity.getString(R.string.swing_detail_data_deg), text(_putter, R.id.swing_analysis_history_clubspeed));
		// The putter's −0.04 becomes 0.0 after rounding to one decimal, and is shown without a
		// minus sign.
		assertEquals("0.0", text(_putter, R.id.swing_analysis_history_clubspeed_val));
		// An unknown club name is shown as "N".
		assertEquals("N", text(mAdapter.getView(2, null, null), R.id.swing_analysis_history_club));
	}

	@Test
	@Config(qualifiers = "de")
	public void germanShowsADecimalComma() {
		mAdapter.setHistoryData(rows(new Object[] {"1", DAY, "1", "pt", 1.25}));
		// Under the German qualifier 1.25 is rounded to one decimal, here up to 1.3, and printed
		// with a comma.
		assertEquals("1,3", text(mAdapter.getView(0, null, null), R.id.swing_analysis_history_clubspeed_val));
	}

	@Test
	public void selectModeChecksRowsBySwingId() {
		// Two rows with swing ids 3 and 2, in that order.
		mAdapter.setHistoryData(rows(new Object[] {"3", DAY, "3", "driver", 40.0}, new Object[] {"2", DAY, "2", "driver", 40.0}));
		mAdapter.setSelectMode(true);
		// Selection is toggled by row position; position 1 holds swing id 2.
		mAdapter.toggleSelection(1);
		assertEquals(Arrays.asList("2"), mAdapter.getSelectedSwingIds());
		assertFalse(mAdapter.getSelectAll());
		mAdapter.toggleSelection(0);
		// Select-all turns on only once every row is checked, and the ids come back in row order.
		assertTrue(mAdapter.getSelectAll());
		assertEquals(Arrays.asList("3", "2"), mAdapter.getSelectedSwingIds());
		// unchecking one row ends select-all
		mAdapter.toggleSelection(0);
		assertFalse(mAdapter.getSelectAll());
		// In select mode each row shows its select box.
		assertEquals(View.VISIBLE, mAdapter.getView(0, null, null).findViewById(R.id.selectbox).getVisibility());
		// Turning select-all off clears every selection.
		mAdapter.setSelecAll(false);
		assertTrue(mAdapter.getSelectedSwingIds().isEmpty());
	}
}

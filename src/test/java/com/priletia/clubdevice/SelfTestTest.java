package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.custom.swipelistview.SwipeSwingTestListViewAdapter;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Self test: ten sensor swings make a scored group; its result, drill, list and summary screens. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestTest {
	private MainActivity mMain;
	private int mGroups;
	private SensorStandIn mSensor;

	@Before
	public void setUp() {
		mSensor = AppHarness.pairSensorAndBindService();
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) mMain.findViewById(id)).getText().toString();
	}

	private boolean showing(FragmentType type) {
		// Both the fragment tag and the saved CURRENT_FRAGMENT must match, so a fragment that is
		// present but not shown last does not count.
		return mMain.getSupportFragmentManager().findFragmentByTag(type.name()) != null
				&& type.name().equals(SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT));
	}

	// The sensor sends a driver swing (m/s, degrees); the app saves it as swing n of the test.
	private void testSwing(final int n, double tempo, double speed, double faceDeg, double pathDeg) throws Exception {
		if (n == 1) {
			// the hub connects the sensor when it binds the service
			assertTrue(AppHarness.waitFor(() -> "mn".equals(mSensor.mode)));
		}
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		mSensor.stream(SensorStandIn.swing(tempo, speed, 0, false, faceDeg, pathDeg));
		// A swing counts as saved once SWING_GROUP_ALONE_COUNT equals its number n.
		BooleanSupplier _saved = () -> n == Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT));
		// up to 20 s: the first analysis on a busy machine takes a while
		assertTrue("swing " + n, AppHarness.waitFor(_saved) || AppHarness.waitFor(_saved));
		AppHarness.idle(300);
	}

	@Test
	public void tenSwingsMakeAGroupShownWithItsBallFlightsDrillListAndSummary() throws Exception {
		// From the home screen's self-test button.
		mMain.findViewById(R.id.main_btn_selftest).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST));
		assertEquals("1", text(R.id.swinglog_count));

		// driver goals: tempo 3.0 and 90 mph, each within 10 %; 7 swings on tempo, 8 on speed.
		// Flights: 4 in-to-out square (ios), 4 straight square (isis), 2 straight open (isio).
		for (int i = 1; i <= 10; i++) {
			// Worked figures: 40 m/s is about 89.5 mph, within 10 % of 90, while 30 m/s is about
			// 67 mph and outside. Tempo 2.0 lies outside 2.7 to 3.3.
			testSwing(i, i <= 7 ? 3.0 : 2.0, i <= 8 ? 40 : 30, i <= 4 ? 5 : i <= 8 ? 0 : 6, i <= 4 ? 5 : 0);
			if (i == 1) {
				// the swing's tempo shows; the title counts the next swing
				assertEquals("3.0", text(R.id.text_tempo_current_data));
				assertEquals("2", text(R.id.swinglog_count));
			}
		}

		// Five seconds after the tenth swing the group's result opens.
		assertTrue(AppHarness.waitFor(() -> showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL)));
		// the group's figures load on a thread of their own
		assertTrue(AppHarness.waitFor(() -> !text(R.id.text_selftestresultdetail_total_val).isEmpty()));
		SwingTestGroupHistoryData _group = DatabaseUtil.getInstance(mMain).getDataSwingTestGroupDbLastDate();
		assertEquals("driver", _group.getmClub());
		// Tempo on 7 of 10 swings gives 70 and speed on 8 of 10 gives 80; the total is their
		// average, 75.
		assertEquals("75", text(R.id.text_selftestresultdetail_total_val));
		assertEquals("70", text(R.id.text_selftestresultdetail_tempo_val));
		assertEquals("80", text(R.id.text_selftestresultdetail_csfa_val));
		// Flights on 4, 4 and 2 of 10 swings give 40, 40 and 20; a flight with no swings is
		// hidden.
		assertEquals("40", text(R.id.view_selftestresultdetail_swingtype_second_val));
		assertEquals("40", text(R.id.view_selftestresultdetail_swingtype_fifth_val));
		assertEquals("20", text(R.id.view_selftestresultdetail_swingtype_sixth_val));
		assertEquals(View.GONE, mMain.findViewById(R.id.view_selftestresultdetail_swingtype_first_val).getVisibility());
		// the next test starts again at swing 1
		assertEquals("0", SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT));

		// A ball flight opens its drill; back returns to the result.
		mMain.findViewById(R.id.view_selftestresultdetail_swingtype_sixth).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL_DRILL));
		// The sixth flight's drill text is entry 5 of swingresulttxt_r_list, counted from zero.
		assertEquals(mMain.getResources().getStringArray(R.array.swingresulttxt_r_list)[5], text(R.id.drill_text));
		mMain.onBackPressed();
		AppHarness.idle(300);
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL));

		// The result's back goes to the driver's list, whose back goes to the summary.
		mMain.onBackPressed();
		AppHarness.idle(300);
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST_RESULTLIST));
		assertEquals("75", text(R.id.swing_test_list_type_val));
		assertEquals("1", text(R.id.swing_test_list_type_count_val));
		mMain.onBackPressed();
		AppHarness.idle(300);
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST_RESULT));
		assertEquals("75%", text(R.id.text_swingtestresult_driver_val));
		assertEquals("-", text(R.id.text_swingtestresult_putter_val));
	}

	@Test
	public void testEndedAfterFiveSwingsIsScoredAsAGroupOfFive() throws Exception {
		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 1; i <= 5; i++) {
			testSwing(i, 3.0, 40, 0, 0);
			// The swing's popup offers to end the test from the fifth swing on.
			assertEquals(i >= 5, popupButton().isClickable());
		}
		popupButton().performClick();
		// The five swings are one group, scored out of ten swings; its result opens once the
		// readout has had its time.
		assertTrue(AppHarness.waitFor(() -> showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL)));
		SwingTestGroupHistoryData _group = DatabaseUtil.getInstance(mMain).getDataSwingTestGroupDbLastDate();
		// The first "/"-separated part of the item values has one comma-separated entry per swing.
		assertEquals(5, _group.getmTestItemVal().split("/")[0].split(",").length);
		// Five swings on both goals score 5 of 10 on each, so the total is 50.
		assertEquals(50, _group.getmTotal());
		// The group counter reads 2 after this one group, and the per-swing count restarts at 0.
		assertEquals("2", SharedPreferencesUtil.get(Cmd.SWING_GROUP_COUNT));
		assertEquals("0", SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT));
	}

	// the test-end button of the popup that shows each swing
	private static View popupButton() {
		// When several shown dialogs hold the button, the last one found wins; the result is null
		// when none does.
		View _button = null;
		for (Dialog _dialog : ShadowDialog.getShownDialogs()) {
			if (_dialog.findViewById(R.id.layout_start_swing_motion) != null) {
				_button = _dialog.findViewById(R.id.layout_start_swing_motion);
			}
		}
		return _button;
	}

	// one test group row as DatabaseUtil.saveSwingTestGroupHistoryDb stores it (already synced)
	private String group(String club, String date, int total, int tempo, int csfa) {
		// Ids run 1, 2, 3 in insertion order, since mGroups starts at 0 for each test instance.
		String _id = Integer.toString(++mGroups);
		ContentValues _values = new ContentValues();
		_values.put("userid", "a@b.c");
		_values.put("swingid", _id);
		_values.put("swingtype", "E");
		_values.put("swingdate", date);
		_values.put("swingclub", club);
		_values.put("swingextraval", total);
		_values.put("swingtempo", tempo);
		_values.put("swingcsfa", csfa);
		_values.put("isis", 10);
		_values.put("swingupdate", "true");
		_values.put("swinggrip", "R");
		// The group id is the date's first ten characters without dashes, then "^_" and the id.
		_values.put("swinggroupid", date.substring(0, 10).replace("-", "") + "^_" + _id);
		mMain.getContentResolver().insert(SwingTestGroupDb.CONTENT_URI, _values);
		return _id;
	}

	private void tap(ListView list, int position) {
		// Turns an adapter position into a child index; the row must be on screen, or getChildAt
		// returns null.
		View _row = list.getChildAt(position - list.getFirstVisiblePosition());
		float _y = _row.getTop() + _row.getHeight() / 2f;
		// A down and an up at the row's middle, x 50, deliver the tap through the list's own touch
		// handling.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, _y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, _y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resultListAveragesTheClubsGroupsUnderDateHeadersAndOpensATappedGroup() throws Exception {
		group("w3", "2026-12-01 10:00:00", 70, 60, 80);
		String _second = group("w5", "2026-12-01 11:00:00", 75, 70, 80);
		group("w3", "2026-12-03 09:00:00", 80, 80, 80);
		group("driver", "2026-12-03 10:00:00", 100, 100, 100);
		group("pt", "2026-12-02 10:00:00", 50, 40, 60);

		// Woods: the three wood groups, newest first, the average rounded half up (225 / 3 = 75).
		Bundle _args = new Bundle();
		_args.putString("swingtestgroupdbtype", "w3");
		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTLIST, _args);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wood", text(R.id.swing_test_list_type_title));
		// Wood covers both w3 and w5; the driver and putter rows are left out.
		assertEquals("75", text(R.id.swing_test_list_type_val));
		assertEquals("3", text(R.id.swing_test_list_type_count_val));
		assertEquals(mMain.getString(R.string.swing_data_clubspeed), text(R.id.swing_test_list_header_csfa));
		ListView _list = (ListView) mMain.findViewById(R.id.swing_test_statistics_listview);
		SwipeSwingTestListViewAdapter _adapter = (SwipeSwingTestListViewAdapter) _list.getAdapter();
		// Position 0 is the only row of the newer date and positions 1 and 2 belong to the older
		// date, so section 1 starts at position 1.
		assertEquals(Arrays.asList("Dec.03.2026", "Dec.01.2026"), Arrays.asList(_adapter.getSections()));
		assertEquals(1, _adapter.getSectionForPosition(2));
		assertEquals(1, _adapter.getPositionForSection(1));
		// The first date's only row is pushed up by the next date's header; within a date it stays.
		assertEquals(2, _adapter.getPinnedHeaderState(0));
		assertEquals(0, _adapter.getPinnedHeaderState(1));
		assertEquals("Dec.01.2026", _adapter.getPinnedHeaderView(2).getHeaderViewTextView().getText().toString());

		// A tapped row opens that group's result, with the wood pictures of its ball flights.
		tap(_list, 1);
		assertTrue(AppHarness.waitFor(() -> showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL)
				&& mMain.findViewById(R.id.view_selftestresultdetail_swingtype_fifth).getTag() != null));
		assertEquals(_second, ReflectionHelpers.getField(mMain.getSupportFragmentManager()
				.findFragmentByTag(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL.name()), "mSwingDbId"));
		assertEquals("w_r_isis", mMain.findViewById(R.id.view_selftestresultdetail_swingtype_fifth).getTag());
		// An isis count of 10 out of 10 swings shows as 100.
		assertEquals("100", text(R.id.view_selftestresultdetail_swingtype_fifth_val));

		// The putter's list labels the third column as face angle; its result has the putter's
		// pictures and no drills.
		_args.putString("swingtestgroupdbtype", "pt");
		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTLIST, _args);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mMain.getString(R.string.swing_data_faceangle), text(R.id.swing_test_list_header_csfa));
		assertEquals("50", text(R.id.swing_test_list_type_val));
		tap((ListView) mMain.findViewById(R.id.swing_test_statistics_listview), 0);
		assertTrue(AppHarness.waitFor(() -> showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL)
				&& mMain.findViewById(R.id.view_selftestresultdetail_swingtype_fifth).getTag() != null));
		assertEquals("p_r_isis", mMain.findViewById(R.id.view_selftestresultdetail_swingtype_fifth).getTag());
		// The putter has no drills, so the click leaves the result in place.
		mMain.findViewById(R.id.view_selftestresultdetail_swingtype_fifth).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL));

	}

	@Test
	public void summaryShowsEachClubsAverageAndTheLastTestAndOpensOnlyClubsWithResults() {
		group("w3", "2026-12-01 10:00:00", 70, 60, 80);
		group("w5", "2026-12-01 11:00:00", 75, 70, 80);
		group("pt", "2026-12-02 10:00:00", 45, 40, 50);

		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST_RESULT);
		shadowOf(Looper.getMainLooper()).idle();
		// Wood: (70 + 75) / 2 = 72.5, shown rounded half up as 73.
		assertEquals("73%", text(R.id.text_swingtestresult_wood_val));
		assertEquals("45%", text(R.id.text_swingtestresult_putter_val));
		assertEquals("-", text(R.id.text_swingtestresult_driver_val));
		// the last test: the putter's, its third figure a face angle
		assertEquals("Dec.02.2026", text(R.id.layout_swingtestresult_date_value));
		assertEquals("Putter", text(R.id.layout_swingtestresult_club_value));
		assertEquals("45%", text(R.id.text_swingtestresult_total_val));
		assertEquals("50%", text(R.id.text_swingtestresult_csfa_val));
		assertEquals(mMain.getString(R.string.swing_data_faceangle), text(R.id.text_swingtestresult_csfa_title));

		// A club without results only says so.
		mMain.findViewById(R.id.layout_swingtestresult_driver).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(mMain.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST_RESULT));
		mMain.findViewById(R.id.layout_swingtestresult_wood).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST_RESULTLIST));
		assertEquals("2", text(R.id.swing_test_list_type_count_val));
		// the test button starts a new self test
		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST_RESULT);
		shadowOf(Looper.getMainLooper()).idle();
		mMain.findViewById(R.id.btn_swingtestresult_testswingstartbtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(showing(FragmentType.FRAGMENT_SELFTEST));
	}

	@Test
	public void putterSelfTestRunsTheMetronomeAtTheChosenTempo() {
		// Every player reports a 100 ms length and prepares without delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		final List<ShadowMediaPlayer> _players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> _players.add(shadow));
		SharedPreferencesUtil.set(Cmd.SWING_CLUB_NUM, "20");
		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, mMain.findViewById(R.id.layout_title_metronome_button).getVisibility());

		// On at the saved 70 bpm: ticks at 0, 857 and 1714 ms (one player of the pool each).
		List<ShadowMediaPlayer> _pool = new ArrayList<>(_players.subList(_players.size() - 4, _players.size()));
		mMain.findViewById(R.id.layout_title_edit_button_extra).performClick();
		assertEquals("true", SharedPreferencesUtil.get(Cmd.METRONOME_ON_OFF));
		idle(2000);
		assertEquals(3, ticked(_pool));

		// 100 bpm chosen: a new pool ticks at 0, 600, 1200 and 1800 ms.
		mMain.findViewById(R.id.layout_title_metronome_button).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(5);
		assertEquals("100", text(R.id.layout_title_metronome_button_val));
		// The new tempo builds a new pool of four players.
		_pool = new ArrayList<>(_players.subList(_players.size() - 4, _players.size()));
		idle(2000);
		assertEquals(4, ticked(_pool));

		// Off: no more ticks.
		mMain.findViewById(R.id.layout_title_edit_button_extra).performClick();
		assertEquals("false", SharedPreferencesUtil.get(Cmd.METRONOME_ON_OFF));
		for (ShadowMediaPlayer _player : _pool) {
			// Players are set back to PREPARED so that any later tick would show as a change of
			// state.
			_player.setState(State.PREPARED);
		}
		idle(3000);
		assertEquals(0, ticked(_pool));
	}

	/**
	 * This counts players that left PREPARED, not ticks, so it cannot exceed the pool of 4; the
	 * 100 bpm case fills the pool exactly.
	 */
	private static int ticked(List<ShadowMediaPlayer> pool) {
		int _n = 0;
		for (ShadowMediaPlayer _player : pool) {
			_n += _player.getState() == State.PREPARED ? 0 : 1;
		}
		return _n;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}

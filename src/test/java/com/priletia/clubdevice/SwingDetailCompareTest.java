/*
 * Checks how the swing detail screen, the guide pager it opens and the pro swing compare screen
 * turn swing data into what they show. The detail test writes a result.json into the cache
 * directory and passes its folder and name as extras, together with a SwingMotionFileObject, so
 * the screen reads that file. A user setting hides one metric, which must then be missing both
 * from the screen and from the list handed to the guide pager. The pager test feeds such a list
 * directly and steps through it with the arrows. The compare tests request a swing that is not
 * stored, so only the pro values appear.
 */
package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.object.SwingCompareRequestData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

/** The rules under the swing detail and the pro swing compare. */
@RunWith(RobolectricTestRunner.class)
public class SwingDetailCompareTest {
	/**
	 * The Robolectric application, used for the database and the cache directory.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	/**
	 * Reads a TextView's text by id; the cast fails if the id names another kind of view.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void putterDetailShowsTheFaceAngleAndHiddenMetricsLeaveTheGuides() throws Exception {
		DatabaseUtil.getInstance(mContext).initSwingTempoCsfaDb();
		// loft angle hidden, the other ten metrics shown
		SharedPreferencesUtil.set(Cmd.USER_SWING_DETAIL_SETTING_ARRAY, "01111111111");
		// mkdirs creates the folder; without it, the FileWriter below would fail because its
		// parent directory would not exist.
		File _dir = new File(mContext.getCacheDir(), "putt");
		_dir.mkdirs();
		// try-with-resources closes the writer, so the JSON is flushed to disk before the activity
		// reads it.
		try (FileWriter _out = new FileWriter(new File(_dir, "result.json"))) {
			// Worked values: TempoRatio 2.04 is shown as 2.0 and FaceToAddress -1.26 as -1.3, one
			// decimal each. For this club type the csfa field shows the face angle, not the
			// ClubSpeed of 1.5.
			_out.write("{\"etc_data\":{\"TempoRatio\":2.04,\"ClubSpeed\":1.5},\"impact_data\":{\"FaceToAddress\":-1.26},"
					+ "\"address_data\":{},\"club_trajectory_data\":{},\"data\":[]}");
		}
		// The folder path ends in a slash, matching the url extra below.
		SwingMotionFileObject<String> _file = new SwingMotionFileObject<String>(_dir + "/", "x.json.bz2");
		// Club type 20 is the item the swing tests pick as Putter; for it the csfa row shows the
		// face angle instead of the club speed.
		_file.setClubType(20);
		// The extras name the folder and file to read, the screen the detail was opened from, and
		// the file object, all under literal string keys.
		Intent _intent = new Intent().putExtra("swingresultjsonurlkey", _dir + "/").putExtra("swingresultjsonnamekey", "result.json")
				.putExtra("swingresultfragtype", FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()).putExtra("swingresultfiledata", _file);
		SwingDetailActivity _detail = Robolectric.buildActivity(SwingDetailActivity.class, _intent).setup().get();

		assertEquals("2.0", text(_detail, R.id.text_swingdeatil_club_myval));
		assertEquals("-1.3", text(_detail, R.id.text_swingdeatil_csfa_myval));
		assertFalse(_detail.findViewById(R.id.text_swingdeatil_loftangle_title).isShown());
		// the guides page through club speed, tempo and the shown metrics only
		_detail.findViewById(R.id.InfoBtn3).performClick();
		// getNextStartedActivity returns the Intent the detail screen started, without launching
		// the pager.
		Intent _guide = shadowOf(_detail).getNextStartedActivity();
		// The list lacks "2", the entry the pager test shows as the loft angle, which matches the
		// setting. The info button's index is still 3, and position 3 of this list is "4".
		assertEquals(3, _guide.getIntExtra(DetailViewPageActivity.EXTRA_INDEX, -1));
		assertEquals(Arrays.asList("0", "1", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"),
				_guide.getSerializableExtra(DetailViewPageActivity.EXTRA_LIST));
	}

	@Test
	public void guidePagerOpensTheAskedMetricAndStepsWithTheArrows() {
		// the list the detail screen sends: club speed, tempo, then the shown metrics (loft, cocking rate)
		Intent _intent = new Intent()
				.putExtra(DetailViewPageActivity.EXTRA_INDEX, 2)
				.putExtra(DetailViewPageActivity.EXTRA_LIST, new ArrayList<String>(Arrays.asList("0", "1", "2", "5")));
		// Built straight from an Intent, without the detail screen, so the index and the list are
		// the only inputs.
		DetailViewPageActivity _activity = Robolectric.buildActivity(DetailViewPageActivity.class, _intent).setup().get();
		ViewPager _pager = (ViewPager) _activity.findViewById(R.id.PageView);

		// The pager opens at EXTRA_INDEX, and the title follows the list entry at that position:
		// here entry "2", the loft angle.
		assertEquals(2, _pager.getCurrentItem());
		assertEquals(_activity.getString(R.string.swing_detail_setting_loftangle), text(_activity, R.id.layout_title_menu_text));

		// The right arrow moves one page on, to entry "5", the cocking rate.
		_activity.findViewById(R.id.RightRow_layout).performClick();
		assertEquals(3, _pager.getCurrentItem());
		assertEquals(_activity.getString(R.string.swing_detail_setting_cockingrate), text(_activity, R.id.layout_title_menu_text));
		// On the last page the right arrow is hidden, since no page follows it.
		assertEquals(View.GONE, _activity.findViewById(R.id.RightRow).getVisibility());

		// Two steps left, from position 3 to 1, reach entry "1", the tempo.
		_activity.findViewById(R.id.LeftRow_layout).performClick();
		_activity.findViewById(R.id.LeftRow_layout).performClick();
		assertEquals(1, _pager.getCurrentItem());
		assertEquals(_activity.getString(R.string.swing_detail_data_tempo), text(_activity, R.id.layout_title_menu_text));
	}

	/** The compare screen for a swing of the club (a club_list_save name) that is not in the database. */
	private void compare(MainActivity main, String club) {
		// The swing id names no stored swing, so the screen has the pro values to show but no
		// swing of its own.
		SwingCompareRequestData _request = new SwingCompareRequestData("2026-12-14", club, "swingcomparepro", "no-such-swing", "All");
		_request.setGripType("R");
		_request.setIsAll("true");
		Bundle _bundle = new Bundle();
		_bundle.putSerializable("swingcompareobject", _request);
		// The request travels in the fragment's arguments under the key swingcompareobject.
		main.showFragment(FragmentType.FRAGMENT_SWING_COMPARE, _bundle);
		// Idling runs the fragment transaction, so the compare views exist when the caller reads
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void proSwingIsTheGuideOfTheClubFamily() {
		// The service is bound before the hub is built, as in the other hub tests.
		AppHarness.bindService();
		MainActivity _main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the pro's tempo and club speed (mph) from assets driver.json, sw.json and i7.json
		compare(_main, "driver");
		assertEquals("3.0", text(_main, R.id.text_swingcompare_title_tempo_val));
		assertEquals("112", text(_main, R.id.text_swingcompare_title_csfa_val));
		compare(_main, "sw1");
		assertEquals("72", text(_main, R.id.text_swingcompare_title_csfa_val));
		// the compare screen takes the pitching wedge with the irons
		compare(_main, "pw");
		// The pitching wedge shows 85, the same pro club speed SwingJobsTest reads for the 7-iron.
		assertEquals("85", text(_main, R.id.text_swingcompare_title_csfa_val));
		// a swing that is not stored shows no values of its own
		assertEquals("-", text(_main, R.id.text_swingcompare_current_title_tempo_val));
		// Tempo shows a dash, but the current swing's club speed row is hidden outright. The start
		// button stays visible.
		assertFalse(_main.findViewById(R.id.text_swingcompare_current_title_csfa_val).isShown());
		assertTrue(_main.findViewById(R.id.btn_text_swingcompare_start).isShown());
	}
}

package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Self test: ten sensor swings make a scored group; its result, drill, list and summary screens. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestTest {
	private MainActivity mMain;
	private SensorStandIn mSensor;

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(BluetoothHelperUtil.class, "vmUniqueInstance", null);
		mSensor = SensorStandIn.pair("00:11:22:33:44:55");
		// SwingTalkService reads the top task when the sensor reports a shot.
		ActivityManager.RunningTaskInfo _task = new ActivityManager.RunningTaskInfo();
		_task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Arrays.asList(_task));
		AppHarness.bindService();
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) mMain.findViewById(id)).getText().toString();
	}

	private boolean showing(FragmentType type) {
		return mMain.getSupportFragmentManager().findFragmentByTag(type.name()) != null
				&& type.name().equals(SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT));
	}

	@Test
	public void tenSwingsMakeAGroupShownWithItsBallFlightsDrillListAndSummary() throws Exception {
		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", text(R.id.swinglog_count));

		// driver goals: tempo 3.0 and 90 mph, each within 10 %; 7 swings on tempo, 8 on speed.
		// Flights: 4 in-to-out square (ios), 4 straight square (isis), 2 straight open (isio).
		for (int i = 1; i <= 10; i++) {
			ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
			double _path = i <= 4 ? 5 : 0, _face = i <= 4 ? 5 : i <= 8 ? 0 : 6;
			mSensor.stream(SensorStandIn.swing(i <= 7 ? 3.0 : 2.0, i <= 8 ? 40 : 30, 0, false, _face, _path));
			final int _n = i;
			assertTrue("swing " + i, AppHarness.waitFor(() -> _n == Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT))));
			AppHarness.idle(300);
		}

		// Five seconds after the tenth swing the group's result opens.
		assertTrue(AppHarness.waitFor(() -> showing(FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL)));
		AppHarness.idle(300);
		SwingTestGroupHistoryData _group = DatabaseUtil.getInstance(mMain).getDataSwingTestGroupDbLastDate();
		assertEquals("driver", _group.getmClub());
		assertEquals("75", text(R.id.text_selftestresultdetail_total_val));
		assertEquals("70", text(R.id.text_selftestresultdetail_tempo_val));
		assertEquals("80", text(R.id.text_selftestresultdetail_csfa_val));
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
}

package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The hub: the title bar per screen; a swing from the sensor analysed, saved and handed to the swing screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	/**
	 * Rebuilt by setUp for every test; one test replaces it after storing a club number.
	 */
	private MainActivity mMain;
	/**
	 * Its mode field shows what the app last sent the sensor, and stream feeds it swing samples.
	 */
	private SensorStandIn mSensor;

	@Before
	public void setUp() {
		// Pairing comes before the activity is built, so the service the activity binds already
		// has a sensor to connect to.
		mSensor = AppHarness.pairSensorAndBindService();
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs messages posted while the activity was being set up, so views and preferences are
		// settled before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only View.VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden; an id missing
	 * from the current layout throws NullPointerException.
	 */
	private boolean shown(int id) {
		return mMain.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void titleBarFollowsTheScreen() {
		// A screen below Settings gets the back button, and the button is the screen's own.
		mMain.showFragment(FragmentType.FRAGMENT_SPEED);
		// Runs what showFragment posted before the title bar is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown(R.id.swinglog_club_layout));
		// This button leads to Settings from this screen, as the stored CURRENT_FRAGMENT and the
		// title text confirm.
		mMain.findViewById(R.id.layout_title_menu_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FragmentType.FRAGMENT_SETTINGS.name(), SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT));
		assertEquals(mMain.getString(R.string.slidingmenu_settings),
				((TextView) mMain.findViewById(R.id.layout_title_menu_text)).getText().toString());

		// The swing screen: club, swing log, delete and like; the putter trades like for the
		// metronome.
		mMain.setFragmentSwingTitleBarLayout("Swing Analysis", 2);
		// With club number 2, the club selector and the swing log are shown together.
		assertTrue(shown(R.id.swinglog_club_layout) && shown(R.id.swinglog_layout));
		assertEquals("Driver", ((TextView) mMain.findViewById(R.id.swinglog_club_text)).getText().toString());
		assertEquals(mMain.getString(R.string.hub_title_like),
				((TextView) mMain.findViewById(R.id.layout_title_edit_button)).getText().toString());
		// In these two calls the return value is the opposite of the first argument: true gives
		// false, false gives true.
		assertFalse(mMain.setLikeSwingButtonSelected(true, false));
		assertTrue(mMain.setLikeSwingButtonSelected(false, false));
		// Club number 17 turns on the metronome button and relabels the edit button to delete.
		mMain.setFragmentSwingTitleBarLayout("Swing Analysis", 17);
		assertTrue(shown(R.id.layout_title_metronome_button));
		assertEquals(mMain.getString(R.string.hub_title_delete),
				((TextView) mMain.findViewById(R.id.layout_title_edit_button)).getText().toString());
	}

	@Test
	public void selfTestListOpenedWithoutAClubShowsTheSelectedClub() {
		// as SwingAnalysisFragment opens it after the tenth test swing, before any group is saved
		SharedPreferencesUtil.set(Cmd.SWING_CLUB_NUM, "20");
		// The activity is rebuilt after club number 20 is stored, so the new instance starts with
		// that club.
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		mMain.showFragment(FragmentType.FRAGMENT_SELFTEST_RESULTLIST);
		shadowOf(Looper.getMainLooper()).idle();
		// No argument Bundle was passed, yet the list fragment's arguments carry "pt", taken from
		// the stored club 20.
		assertEquals("pt", mMain.getSupportFragmentManager().findFragmentById(R.id.main_fragment)
				.getArguments().getString("swingtestgroupdbtype"));
	}

	@Test
	public void clubChangedInTheTitleIsSentToTheSensor() throws Exception {
		// Waits for the first mode, so the later change to "mp" can only come from the club picked
		// in the dialog.
		assertTrue(AppHarness.waitFor(() -> "mn".equals(mSensor.mode)));
		mMain.setFragmentSwingTitleBarLayout("Swing Analysis", 2);
		mMain.findViewById(R.id.swinglog_club_layout).performClick();
		// Index 20 in the club dialog; the stored club number comes out as the same value, 20.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(20);
		assertEquals("20", SharedPreferencesUtil.get(Cmd.SWING_CLUB_NUM));
		assertEquals(20, mMain.getNotiSelectclubId());
		assertTrue(AppHarness.waitFor(() -> "mp".equals(mSensor.mode)));
	}

	@Test
	public void sensorSwingIsAnalysedSavedAndHandedToTheSwingScreen() throws Exception {
		// A one-element array lets the anonymous listener hand the Bundle out, because captured
		// locals must be effectively final.
		final Bundle[] _got = new Bundle[1];
		// Only notiDataChanged records anything; every other callback is a no-op.
		mMain.setOnBaseActivityListener(new BaseActivity.BaseActivityListener() {
			public void notiDataChanged(Bundle bundle) { _got[0] = bundle; }
			public void connectBluetootDevice() {}
			public void disconnectBluetoothDevice() {}
			public void changeClub(int clubVal) {}
			public void finishiTts() {}
			public void refreshSwingAnalFragTitleBar(Bundle bundle) {}
			public void refreshSwingAnalFragComapreTitleBar(Bundle bundle) {}
			public void stopMetronome() {}
			public void refreshMetronome() {}
			public void moveMyStatictsUsingBaseAct() {}
			public void moveMainUsingBaseAct() {}
			public void disableBluetooth() {}
			public void changeMetronome() {}
		});
		// The hub asked the service to connect when it bound it; the sensor now sends a swing.
		mSensor.stream(SensorStandIn.swing(3.2, 42, 0, false, 2.5, 3));
		// Polls until the analysis path calls notiDataChanged.
		assertTrue(AppHarness.waitFor(() -> _got[0] != null));

		assertTrue(_got[0].getBoolean("extraStartMain"));
		assertFalse(_got[0].getBoolean("extraBlank"));
		assertEquals(0, _got[0].getInt("extraSelectClub"));
		assertEquals("S", _got[0].getString("extraSwingtype"));
		SwingMotionFileObject _file = ((ArrayList<SwingMotionFileObject>) _got[0].getSerializable("extraFileList")).get(0);
		assertTrue(((String) _file.getFileUrl()).endsWith("/swinganalysis/"));
		// Eight digits, an underscore, six digits, then .json.bz2.
		assertTrue(((String) _file.getFileName()).matches("\\d{8}_\\d{6}\\.json\\.bz2"));
		assertEquals("R", _file.getGripType());
		// the row the service saved is the analysis of this swing, for the driver
		SwingAnalysisHistoryData _row = DatabaseUtil.getInstance(mMain).getDataSwingAnalysisDbLastDate();
		assertEquals(_row.getmSwingId(), _file.getShotId());
		// Only the part of the row's date before the first space is compared.
		assertEquals(_row.getmSwingDate().split(" ")[0], _file.getDate());
		// The row's figures match the streamed tempo of 3.2 and speed of 42, within 0.1 and 1.
		assertEquals(3.2, _row.getmTempo(), 0.1);
		assertEquals(42, _row.getmClubSpeedOrFaceAngle(), 1);
	}
}

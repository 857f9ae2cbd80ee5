/*
 * Checks the hub's navigation in MainActivity: the menu's profile names and rows, opening every
 * FragmentType through showFragment, and the handling of the menu key and Back. setUp starts the
 * server, stores the user's names and only then builds the activity; tearDown stops the server.
 * shown() drains the main looper before reading main_fragment, because fragment swaps are posted.
 * Every check pairs the fragment class with the type name stored under CURRENT_FRAGMENT.
 */
package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hub: the menu with the user's name and one row per top-level screen; every screen opens. */
@RunWith(RobolectricTestRunner.class)
public class HubMenuTest {
	private ServerStandIn mServer;
	private MainActivity mMain;

	@Before
	public void setUp() throws Exception {
		mServer = AppHarness.startServer();
		AppHarness.bindService();
		// The names are stored before the activity is built, so the menu header reads them when it
		// is created.
		SharedPreferencesUtil.set(Cmd.USER_FIRSTNAME, "Ann");
		SharedPreferencesUtil.set(Cmd.USER_LASTNAME, "Lee");
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
	}

	private Fragment shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return mMain.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	@Test
	public void menuShowsTheUserAndEachRowOpensItsScreen() {
		assertEquals(MainFragment.class, shown().getClass());
		mMain.findViewById(R.id.layout_title_menu_button).performClick();
		assertEquals("Ann", ((TextView) mMain.findViewById(R.id.menu_profile_firstname)).getText().toString());
		assertEquals("Lee", ((TextView) mMain.findViewById(R.id.menu_profile_lastname)).getText().toString());
		ListView _menu = (ListView) mMain.findViewById(R.id.menu_main_list);
		// The expected rows in menu order: list position i must match _rows[i].
		String[] _rows = { "FRAGMENT_MAIN", "FRAGMENT_SWINGANALYSIS", "FRAGMENT_SELFTEST", "FRAGMENT_SELFTEST_RESULTLIST",
				"FRAGMENT_MYSTATISTICS", "FRAGMENT_FAVORITE", "FRAGMENT_MYPROFILE", "FRAGMENT_BLUETOOTH_INIT",
				"FRAGMENT_SETTINGS", "FRAGMENT_HELP" };
		for (int i = 0; i < _rows.length; i++) {
			FragmentType _type = FragmentType.valueOf(_rows[i]);
			// Each row's adapter item is the title string of its FragmentType.
			assertEquals(mMain.getString(_type.getTitleRes()), _menu.getAdapter().getItem(i));
			// The menu button is pressed again before each row, because each pass starts from the
			// screen the previous row opened.
			mMain.findViewById(R.id.layout_title_menu_button).performClick();
			_menu.performItemClick(null, i, i);
			assertEquals(_type.getFragment(), shown().getClass());
			assertEquals(_type.name(), SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT));
		}
	}

	@Test
	public void everyFragmentTypeOpensThroughShowFragment() {
		// The screens below a self-test group or a saved swing get what their callers hand them.
		DatabaseUtil.getInstance(mMain).saveSwingTestGroupHistoryDb("1", 0);
		SwingTestGroupHistoryData _group = DatabaseUtil.getInstance(mMain).getDataSwingTestGroupDbLastDate();
		Bundle _drill = new Bundle();
		_drill.putString("swingtestgroupdbid", Integer.toString(_group.getmId()));
		_drill.putString("swingtestgroupdbiddate", _group.getmSwingDate());
		_drill.putString("swingtestgroupdbusergrip", "R");
		// Only FRAGMENT_SELFTEST_RESULTDETAIL_DRILL receives this bundle; every other type passes
		// null.
		_drill.putInt("swingtestselectpoint", 0);
		for (FragmentType _type : FragmentType.values()) {
			if (_type == FragmentType.FRAGMENT_MYSTATISTICSRESULT) {
				// FRAGMENT_MYSTATISTICSRESULT has its own entry point. It is called with a file
				// object whose path is under /nowhere/, and only the screen switch is checked.
				SwingMotionFileObject<String> _file = new SwingMotionFileObject<String>("/nowhere/", "x.json.bz2");
				mMain.showSwingFragmentWithSwingDataAtStatistics(_file, null, 0);
			} else {
				mMain.showFragment(_type, _type == FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL_DRILL ? _drill : null);
			}
			assertEquals(_type.getFragment(), shown().getClass());
			assertEquals(_type.name(), SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT));
		}
	}

	@Test
	public void menuKeyOpensTheMenuOnTopLevelScreensOnlyAndBackLeadsHome() {
		ListView _menu = (ListView) mMain.findViewById(R.id.menu_main_list);
		KeyEvent _menuKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		// a screen below Settings takes the key without opening the menu: its rows stay inert
		mMain.showFragment(FragmentType.FRAGMENT_DISTENCE);
		shown();
		// onKeyDown returns true here, so the key is consumed.
		assertTrue(mMain.onKeyDown(KeyEvent.KEYCODE_MENU, _menuKey));
		// Position 8 is FRAGMENT_SETTINGS in the row order checked above. The screen staying on
		// DistenceFragment shows that the menu did not act.
		_menu.performItemClick(null, 8, 8);
		assertEquals(DistenceFragment.class, shown().getClass());
		// Back: the unit screen to Settings, where the key opens the menu
		mMain.onBackPressed();
		assertEquals(SettingFragment.class, shown().getClass());
		assertTrue(mMain.onKeyDown(KeyEvent.KEYCODE_MENU, _menuKey));
		// Position 4 is FRAGMENT_MYSTATISTICS, which opens now that the menu responds.
		_menu.performItemClick(null, 4, 4);
		assertEquals(MyStatisticsFragment.class, shown().getClass());
		// Back from Settings and from home
		mMain.showFragment(FragmentType.FRAGMENT_SETTINGS);
		shown();
		mMain.onBackPressed();
		assertEquals(MainFragment.class, shown().getClass());
		mMain.onBackPressed();
		// Back on the home screen finishes the activity.
		assertTrue(mMain.isFinishing());
	}
}

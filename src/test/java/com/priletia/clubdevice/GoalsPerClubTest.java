/*
 * Drives the goal-setting screen through Robolectric and checks where each entry is stored. Tempo
 * goals and club-speed or face-angle goals go into the database under a club key such as "driver",
 * "pt" or "i7". The voice, detail-row and guide-swing switches go into shared preferences. Each
 * test starts from a freshly built MainActivity: openGoals reaches the screen through Settings,
 * and enter fills the newest dialog and presses its done button. After each click the main looper
 * is drained, so posted UI work has finished before a view, preference or database row is read.
 */
package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goals and display per club: the settings screen of the hub and the swing detail's edit screen. */
@RunWith(RobolectricTestRunner.class)
public class GoalsPerClubTest {
	/**
	 * The hub activity built in setUp, so each test starts from a new one.
	 */
	private MainActivity mMain;

	@Before
	public void setUp() {
		// The service is bound before the activity is built, and the queued main-looper work is
		// then drained so the first screen is fully shown.
		AppHarness.bindService();
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs every task queued on the main looper. This is needed after clicks whose effects are
	 * posted rather than applied at once.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Takes the activity as an argument so the same lookup serves both MainActivity and
	 * SwingEditActivity; the view must be a TextView or the cast throws.
	 */
	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private DatabaseUtil db() {
		// The shared database instance for the application context; tests seed goal rows and read
		// them back through it directly.
		return DatabaseUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Settings, then "edit measurement": the goals screen of the selected club. */
	private void openGoals() {
		mMain.showFragment(FragmentType.FRAGMENT_SETTINGS);
		idle();
		mMain.findViewById(R.id.text_setting_editmeasure).performClick();
		idle();
		// Fails right away if the click did not put SettingEditFragment into main_fragment, before
		// any goal view is looked up.
		assertTrue(mMain.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SettingEditFragment);
	}

	/** Types into the dialog's fields (id, text pairs) and presses its done button. */
	private Dialog enter(int done, Object... fields) {
		// Always acts on the newest dialog, so the caller must open it with a click first. The
		// dialog is returned so the caller can check whether it stayed open.
		Dialog _dialog = ShadowDialog.getLatestDialog();
		assertTrue(_dialog.isShowing());
		// Arguments come in id, text pairs. An odd count throws at fields[i + 1]. With no pairs,
		// only done is pressed, which saves whatever the dialog was filled with.
		for (int i = 0; i < fields.length; i += 2) {
			((EditText) _dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
		}
		_dialog.findViewById(done).performClick();
		idle();
		return _dialog;
	}

	@Test
	public void goalsSwitchesAndFlagsAreSavedPerClub() {
		openGoals();
		assertEquals("Driver", text(mMain, R.id.img_editmesurement_select_club));
		// Before any edit, the driver's tempo goal reads 3.0.
		assertEquals("3.0", text(mMain, R.id.text_swingedit_basicinfo_tempo_val));

		mMain.findViewById(R.id.text_swingedit_basicinfo_tempo_value_setting_layout).performClick();
		// The boxes 2 and 8 together give the tempo 2.8, which is stored as text under "driver".
		enter(R.id.dialog_edittempo_select_done, R.id.dialog_edittempo_first, "2", R.id.dialog_edittempo_second, "8");
		mMain.findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout).performClick();
		enter(R.id.dialog_editcsfa_select_done, R.id.dialog_editcsfa_text, "95");
		assertEquals("2.8", db().getSwingTempoAndCsfaDb("driver").getmTempo());
		assertEquals("95", db().getSwingTempoAndCsfaDb("driver").getmCsfa());
		assertEquals("95", text(mMain, R.id.text_swingedit_basicinfo_csfa_val));

		// spoken tempo off, loft angle hidden, the pro swing shown
		mMain.findViewById(R.id.text_swingedit_basicinfo_tempo_voice_layout).performClick();
		mMain.findViewById(R.id.text_swingedit_loftangle_layout).performClick();
		mMain.findViewById(R.id.text_swingedit_guideswingdisplay_proswing_layout).performClick();
		// Clicking the loft-angle row clears the first of the eleven flags, so the string becomes
		// 01111111111 and the row is no longer selected.
		assertEquals("false", SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO));
		assertEquals("01111111111", SharedPreferencesUtil.get(Cmd.USER_SWING_DETAIL_SETTING_ARRAY));
		assertEquals("true", SharedPreferencesUtil.get(Cmd.USER_GUIDE_SWING_DISPLAY));
		assertFalse(mMain.findViewById(R.id.text_swingedit_loftangle_layout).isSelected());

		// the putter: its face angle goal, a signed degree value
		mMain.findViewById(R.id.img_editmesurement_select_club).performClick();
		Dialog _clubs = ShadowDialog.getLatestDialog();
		ListView _list = (ListView) _clubs.findViewById(R.id.dialog_clubtype_select_listview);
		// List position 20 is chosen. The title then changes to face angle, and the goals are read
		// under "pt".
		_list.performItemClick(null, 20, 20);
		_clubs.findViewById(R.id.dialog_clubtype_select_done).performClick();
		idle();
		assertEquals(mMain.getString(R.string.swing_data_faceangle), text(mMain, R.id.text_swingedit_basicinfo_csfa_title));
		// A face-angle goal that was never set shows 0.0.
		assertEquals("0.0", text(mMain, R.id.text_swingedit_basicinfo_csfa_val));
		mMain.findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout).performClick();
		Dialog _putter = ShadowDialog.getLatestDialog();
		// The minus button sets the sign before the boxes are filled, so 3 and 5 are saved as
		// -3.5.
		_putter.findViewById(R.id.dialog_csfa_putter_minus).performClick();
		enter(R.id.dialog_csfa_putter_select_done, R.id.dialog_csfa_putter_first, "3", R.id.dialog_csfa_putter_second, "5");
		assertEquals("-3.5", db().getSwingTempoAndCsfaDb("pt").getmCsfa());
		assertEquals("-3.5", text(mMain, R.id.text_swingedit_basicinfo_csfa_val));
		// The driver's row still holds 2.8 and 95, so the putter's save wrote only its own key.
		assertEquals("2.8", db().getSwingTempoAndCsfaDb("driver").getmTempo());
		assertEquals("95", db().getSwingTempoAndCsfaDb("driver").getmCsfa());
		// the tempo dialog holds the putter's own goal, not the driver's typed before
		mMain.findViewById(R.id.text_swingedit_basicinfo_tempo_value_setting_layout).performClick();
		// Done with nothing typed saves the dialog's prefill. The expected value is 2.0; it would
		// be 2.8 if the boxes still held the driver's entry.
		enter(R.id.dialog_edittempo_select_done);
		assertEquals("2.0", db().getSwingTempoAndCsfaDb("pt").getmTempo());
	}

	@Test
	public void goalDialogsKeepTheirRanges() {
		// the putter's stored goal fills the sign and the two boxes
		SharedPreferencesUtil.set(Cmd.SWING_CLUB_NUM, "20");
		// The stored value has an explicit plus sign. The screen shows it as 10.0, and the dialog
		// splits it into 10, 0 and a selected plus button.
		db().saveSwingTempoAndCsfaDb("pt", "+10.0", false);
		// one stored flag per detail row, in the rows' order
		SharedPreferencesUtil.set(Cmd.USER_SWING_DETAIL_SETTING_ARRAY, "10101010101");
		// The face-angle voice flag is turned off before the screen opens, so the voice row must
		// show its stored state.
		SharedPreferencesUtil.set(Cmd.USER_TTS_CSFA, "false");
		openGoals();
		// With 10101010101, the rows for flags 0 and 2 are selected, and flag 1, the lie angle, is
		// not.
		assertTrue(mMain.findViewById(R.id.text_swingedit_loftangle_layout).isSelected());
		assertFalse(mMain.findViewById(R.id.text_swingedit_lieangle_layout).isSelected());
		assertTrue(mMain.findViewById(R.id.text_swingedit_shaftlean_layout).isSelected());
		assertTrue(mMain.findViewById(R.id.text_swingedit_planeangledown_layout).isSelected());
		assertFalse(mMain.findViewById(R.id.text_swingedit_basicinfo_csfa_voice_layout).isSelected());
		mMain.findViewById(R.id.text_swingedit_lieangle_layout).performClick();
		// Clicking the lie angle flips only flag 1, so 10101010101 becomes 11101010101.
		assertEquals("11101010101", SharedPreferencesUtil.get(Cmd.USER_SWING_DETAIL_SETTING_ARRAY));
		assertEquals("10.0", text(mMain, R.id.text_swingedit_basicinfo_csfa_val));
		mMain.findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout).performClick();
		Dialog _putter = ShadowDialog.getLatestDialog();
		assertEquals("10", ((EditText) _putter.findViewById(R.id.dialog_csfa_putter_first)).getText().toString());
		assertEquals("0", ((EditText) _putter.findViewById(R.id.dialog_csfa_putter_second)).getText().toString());
		assertTrue(_putter.findViewById(R.id.dialog_csfa_putter_plus).isSelected());
		// beyond 10 degrees: a toast, the dialog stays and nothing is saved
		int _toasts = ShadowToast.shownToastCount();
		// 12 degrees, with the second box still at 0, is over the 10-degree limit.
		enter(R.id.dialog_csfa_putter_select_done, R.id.dialog_csfa_putter_first, "12");
		assertEquals(_toasts + 1, ShadowToast.shownToastCount());
		assertTrue(_putter.isShowing());
		// The stored text still has its plus sign, which shows that no save took place.
		assertEquals("+10.0", db().getSwingTempoAndCsfaDb("pt").getmCsfa());
		// a zero keeps no sign; empty boxes count as 0
		enter(R.id.dialog_csfa_putter_select_done, R.id.dialog_csfa_putter_first, "", R.id.dialog_csfa_putter_second, "");
		// Both empty boxes give 0, which is saved as 0.0 with no sign, and the dialog closes.
		assertEquals("0.0", db().getSwingTempoAndCsfaDb("pt").getmCsfa());
		assertFalse(_putter.isShowing());

		// club speed goals are whole numbers from 1 to 150 mph
		mMain.findViewById(R.id.img_editmesurement_select_club).performClick();
		Dialog _clubs = ShadowDialog.getLatestDialog();
		((ListView) _clubs.findViewById(R.id.dialog_clubtype_select_listview)).performItemClick(null, 12, 12);
		_clubs.findViewById(R.id.dialog_clubtype_select_done).performClick();
		idle();
		// The selection is stored as club number 12, and its goals are then read under "i7".
		assertEquals("12", SharedPreferencesUtil.get(Cmd.SWING_CLUB_NUM));
		// The club-speed goal held before the loop must survive both rejected entries.
		String _stored = db().getSwingTempoAndCsfaDb("i7").getmCsfa();
		for (String _bad : new String[] {"0", "151"}) {
			// Each pass opens the dialog again. A rejected value leaves the newest dialog showing,
			// and the final enter below depends on that.
			mMain.findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout).performClick();
			enter(R.id.dialog_editcsfa_select_done, R.id.dialog_editcsfa_text, _bad);
			assertEquals(_stored, db().getSwingTempoAndCsfaDb("i7").getmCsfa());
		}
		// 150 is the upper bound and is accepted.
		enter(R.id.dialog_editcsfa_select_done, R.id.dialog_editcsfa_text, "150");
		assertEquals("150", db().getSwingTempoAndCsfaDb("i7").getmCsfa());
	}

	@Test
	public void swingEditScreensSetTheGoalsOfTheSwingsClub() {
		// The swing file is given club type 12, the same club whose goals are checked under "i7"
		// below.
		SwingMotionFileObject<String> _file = new SwingMotionFileObject<String>("/sdcard/swinganalysis/", "a.json.bz2");
		_file.setClubType(12);
		Intent _intent = new Intent(RuntimeEnvironment.getApplication(), SwingEditActivity.class);
		// SwingEditActivity receives the file's folder, its name, the calling screen and the file
		// object itself as extras.
		_intent.putExtra("swingresultjsonurlkey", "/sdcard/swinganalysis/");
		_intent.putExtra("swingresultjsonnamekey", "a.json.bz2");
		_intent.putExtra("swingresultfragtype", FragmentType.FRAGMENT_SWINGANALYSIS.name());
		_intent.putExtra("swingresultfiledata", _file);
		Activity _edit = Robolectric.buildActivity(SwingEditActivity.class, _intent).setup().get();
		idle();
		_edit.findViewById(R.id.text_swingedit_basicinfo_tempo_value_setting_layout).performClick();
		enter(R.id.dialog_edittempo_select_done, R.id.dialog_edittempo_first, "2", R.id.dialog_edittempo_second, "9");
		// Tempo 2.9 goes to "i7" while the driver keeps 3.0, so the edit screen follows the
		// swing's club and not the club selected in settings.
		assertEquals("2.9", db().getSwingTempoAndCsfaDb("i7").getmTempo());
		assertEquals("3.0", db().getSwingTempoAndCsfaDb("driver").getmTempo());
		assertEquals("2.9", text(_edit, R.id.text_swingedit_basicinfo_tempo_val));

		// the same screen over the hub's swing detail
		mMain.showFragment(FragmentType.FRAGMENT_SWING_EDIT, _intent.getExtras());
		idle();
		// The hub's copy shows the 2.9 saved from the other activity, because both read the same
		// database row.
		assertEquals("2.9", text(mMain, R.id.text_swingedit_basicinfo_tempo_val));
		mMain.findViewById(R.id.text_swingedit_basicinfo_csfa_value_setting_layout).performClick();
		enter(R.id.dialog_editcsfa_select_done, R.id.dialog_editcsfa_text, "90");
		// The club speed of 90 is also saved under "i7" and shown on the hub's screen.
		assertEquals("90", db().getSwingTempoAndCsfaDb("i7").getmCsfa());
		assertEquals("90", text(mMain, R.id.text_swingedit_basicinfo_csfa_val));
	}
}

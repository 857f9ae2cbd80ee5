/*
 * Records swings through the paired sensor into a signed-up, logged-in account, then drives the
 * statistics and favourites lists and the swing screen opened from them. swing() streams one shot
 * and waits until the hub has saved a new row. List screens are opened with showFragment and
 * polled until their adapters hold the expected rows, and open() taps a row and waits for the
 * swing screen to show that swing's id. Results are checked in the local database, on views and
 * dialogs, and on the server through GET requests made with the app's stored token. Work off the
 * main looper is awaited with AppHarness.waitFor.
 */
package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.custom.swipelistview.SwipeListView;
import com.priletia.clubdevice.custom.swipelistview.SwipeSwingAnalysisListViewAdapter;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.provider.BestSwingDb;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.user.LoginUser;
import com.priletia.clubdevice.user.SignUserData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkUserInfoSyncUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** History, favourites, best swing and delete: swings recorded from the sensor, then the lists and the swing screen. */
@RunWith(RobolectricTestRunner.class)
public class SwingHistoryTest {
	private ServerStandIn mServer;
	private SensorStandIn mSensor;
	private MainActivity mMain;

	@Before
	public void setUp() throws Exception {
		mServer = AppHarness.startServer();
		// Sign-up and login finish before the sensor is paired and the activity is built.
		signUpAndLogIn("ann@example.com");
		mSensor = AppHarness.pairSensorAndBindService();
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
	}

	/** The account the app logs in with, through the app's own sign-up and login requests. */
	private void signUpAndLogIn(String email) throws Exception {
		SwingTalkUserInfoSyncUtil _util = SwingTalkUserInfoSyncUtil.getInstance(RuntimeEnvironment.getApplication());
		// A one-element array lets the lambda below count: each call of any listener method adds
		// one, whichever method it is.
		final int[] _answers = new int[1];
		// The listener is a dynamic proxy over the listener interface, so none of its methods has
		// to be written out; every call returns null.
		_util.setOnSwingTalkInitUtilListeners((SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners) java.lang.reflect.Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners.class},
				(proxy, method, args) -> { _answers[0]++; return null; }));
		_util.singnUpEmail(new SignUserData.Builder<String>().setUserFirstName("Ann").setUserSecondName("Lee")
				.setUserEmail(email).setUserPassword("pw1").setUserGrip("R").build(), false);
		// Sign-up brings the first answer and login the second.
		assertTrue(AppHarness.waitFor(() -> _answers[0] == 1));
		_util.loginEmail(new LoginUser<String>(email, "pw1"));
		assertTrue(AppHarness.waitFor(() -> _answers[0] == 2));
	}

	/** A swing from the sensor, analysed and saved by the hub; returns its row. */
	private SwingAnalysisHistoryData swing(double tempo, double speed) throws Exception {
		return swing(tempo, speed, 0);
	}

	private SwingAnalysisHistoryData swing(double tempo, double speed, int club) throws Exception {
		final DatabaseUtil _db = DatabaseUtil.getInstance(mMain);
		// The row count before the shot; the swing counts as saved when the count is one higher.
		final int _before = _db.checkSwingAnalysisHistoryDb(null);
		// the hub connects the sensor when it binds the service
		assertTrue(AppHarness.waitFor(() -> "mn".equals(mSensor.mode)));
		mSensor.stream(SensorStandIn.swing(tempo, speed, club, false, 2.5, 3));
		// up to 20 s: an analysis on a busy machine takes a while
		BooleanSupplier _saved = () -> _db.checkSwingAnalysisHistoryDb(null) == _before + 1;
		// A second wait after the first doubles the time allowed before the check fails.
		assertTrue(AppHarness.waitFor(_saved) || AppHarness.waitFor(_saved));
		// swing ids are whole seconds of the real clock, archive names those of Robolectric's
		long _second = System.currentTimeMillis() / 1000;
		while (System.currentTimeMillis() / 1000 == _second) {
			AppHarness.idle(100);
		}
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		// The newest row by date is the swing just saved.
		return _db.getDataSwingAnalysisDbLastDate();
	}

	private Fragment current() {
		return mMain.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private SwipeListView list() {
		return (SwipeListView) current().getView().findViewById(R.id.swing_statistics_listview);
	}

	/** A tap on the front view of the list row at the position. */
	private void tap(int position) {
		SwipeListView _list = list();
		// getChildAt takes the index of a visible child, so the adapter position is offset by the
		// first visible position.
		View _row = _list.getChildAt(position - _list.getFirstVisiblePosition());
		float _x = _row.getWidth() / 2f, _y = _row.getTop() + _row.getHeight() / 2f;
		// A down and an up at the row's centre go through the list's own touch handling, so it
		// sees a tap on the row's front view.
		_list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, _x, _y, 0));
		_list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, _x, _y, 0));
	}

	private String text(int id) {
		return ((TextView) mMain.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return mMain.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The list screen has loaded no rows: the list hidden, the empty view shown. */
	private boolean empty() {
		View _root = current().getView();
		// Only the favourites screen is checked: any other screen, or one with no view yet, counts
		// as not empty.
		return current() instanceof FavoriteFragment && _root != null
				&& _root.findViewById(R.id.swing_empty).getVisibility() == View.VISIBLE
				&& list().getVisibility() == View.GONE;
	}

	/** Opens the list screen and waits for its rows. */
	private SwipeListView openList(FragmentType type, final int rows) throws Exception {
		mMain.showFragment(type);
		// The list, its adapter and the row count are each checked, since the fragment fills its
		// list after it is shown.
		assertTrue(AppHarness.waitFor(() -> list() != null && list().getAdapter() != null && list().getAdapter().getCount() == rows));
		return list();
	}

	/** Taps a list row and waits until the swing screen shows that swing with its neighbours. */
	private SwingAnalysisFragment open(int position, final String swingId) throws Exception {
		tap(position);
		// mFileShotId holds the id of the swing the screen is showing.
		assertTrue(AppHarness.waitFor(() -> current() instanceof SwingAnalysisFragment
				&& swingId.equals(ReflectionHelpers.getField(current(), "mFileShotId"))));
		// Extra time for the screen to load the neighbours that decide its previous and next
		// buttons.
		AppHarness.idle(1000);
		return (SwingAnalysisFragment) current();
	}

	/** GET on the server stand-in with the token the app holds. */
	private String server(String path) throws Exception {
		HttpURLConnection _con = (HttpURLConnection) new URL(mServer.url() + path).openConnection(Proxy.NO_PROXY);
		_con.setRequestProperty("auth-token", SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
		// Error answers are read from the error stream, so a refusal body such as "no such swing"
		// can be checked without getInputStream throwing.
		InputStream _in = _con.getResponseCode() < 400 ? _con.getInputStream() : _con.getErrorStream();
		return new String(_in.readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The app's data sync (as at each start) uploads the swing; waits until the server has it. */
	private void upload(final SwingAnalysisHistoryData swing) throws Exception {
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> {
			// A failed request counts as not there yet, so the poll carries on.
			try { return server("api/swings/swing/" + swing.getmSwingId()).contains(swing.getmSwingDate()); }
			catch (Exception e) { return false; }
		}));
	}

	@Test
	public void statisticsListSwingsByDateAndClubAndOpenOneWithPreviousAndNext() throws Exception {
		SwingAnalysisHistoryData _first = swing(3.0, 40);
		// the 7 iron (set as the title bar's club list does, without re-sending the sensor mode:
		// a mode change while the link idles stalls it, see the report)
		ReflectionHelpers.setField(mMain, "mSelectClub", 12);
		SwingAnalysisHistoryData _second = swing(3.4, 36, 12);
		assertEquals("i7", _second.getmClub());
		SwipeListView _list = openList(FragmentType.FRAGMENT_MYSTATISTICS, 2);
		// newest first, numbered down, today's swings of every club
		assertEquals(_second.getmSwingId(), ((SwingAnalysisHistoryData) _list.getAdapter().getItem(0)).getmSwingId());
		assertEquals("2", ((TextView) _list.getChildAt(0).findViewById(R.id.swing_analysis_history_no)).getText().toString());
		assertEquals(CalendarUtil.getInstance().getTodayFormatSwingView(), text(R.id.img_mystatistics_select_date));
		assertEquals(mMain.getString(R.string.club_all), text(R.id.img_mystatistics_select_club));

		// one club: the clubs of the list are offered in the club order
		mMain.findViewById(R.id.img_mystatistics_select_club).performClick();
		Dialog _clubs = ShadowDialog.getLatestDialog();
		ListView _clubList = (ListView) _clubs.findViewById(R.id.dialog_clubtype_select_listview);
		// Three entries for the two clubs in the list; row 2 picks the 7 iron, whose name is entry
		// 12 of club_list.
		assertEquals(3, _clubList.getAdapter().getCount());
		_clubList.performItemClick(null, 2, 2);
		_clubs.findViewById(R.id.dialog_clubtype_select_done).performClick();
		assertTrue(AppHarness.waitFor(() -> list().getAdapter().getCount() == 1));
		assertEquals(mMain.getResources().getStringArray(R.array.club_list)[12], text(R.id.img_mystatistics_select_club));
		assertEquals(_second.getmSwingId(), ((SwingAnalysisHistoryData) list().getAdapter().getItem(0)).getmSwingId());

		// the dates of this year, then all dates: every club again
		mMain.findViewById(R.id.img_mystatistics_select_date).performClick();
		// Waits for a new dialog, told apart from the closed club dialog.
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != _clubs && ShadowDialog.getLatestDialog().isShowing()));
		final Dialog _dates = ShadowDialog.getLatestDialog();
		final TextView _year = (TextView) _dates.findViewById(R.id.dialog_history_date_select_title);
		// The title is this year, taken as the third dot-separated part of today's display date,
		// and this year has one date entry.
		assertEquals(CalendarUtil.getInstance().getTodayFormatSwingView().split("\\.")[2], _year.getText().toString());
		assertEquals(1, ((ListView) _dates.findViewById(R.id.dialog_history_date_select_listview)).getAdapter().getCount());
		// The all button sets the title to the club_all text. Done then lists both swings and
		// resets the club choice to all.
		_dates.findViewById(R.id.dialog_all_select_btn).performClick();
		assertTrue(AppHarness.waitFor(() -> mMain.getString(R.string.club_all).equals(_year.getText().toString())));
		_dates.findViewById(R.id.dialog_history_date_select_done).performClick();
		assertTrue(AppHarness.waitFor(() -> list().getAdapter().getCount() == 2));
		assertEquals(mMain.getString(R.string.club_all), text(R.id.img_mystatistics_select_date));
		assertEquals(mMain.getString(R.string.club_all), text(R.id.img_mystatistics_select_club));
		// Lets the list's new rows settle before a row is tapped.
		AppHarness.idle(300);

		// Row 1 is the older swing, so it shows as number 1 with only a next button.
		open(1, _first.getmSwingId());
		assertEquals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name(), SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT));
		assertEquals("1", text(R.id.swinglog_count));
		assertTrue(shown(R.id.layout_next_swing_show_btn_layout));
		assertFalse(shown(R.id.layout_prev_swing_show_btn_layout));

		// Next steps to the newer swing, number 2, which has only a previous button.
		mMain.findViewById(R.id.layout_next_swing_show_btn_layout).performClick();
		assertTrue(AppHarness.waitFor(() -> _second.getmSwingId().equals(ReflectionHelpers.getField(current(), "mFileShotId"))));
		AppHarness.idle(1000);
		assertEquals("2", text(R.id.swinglog_count));
		assertTrue(shown(R.id.layout_prev_swing_show_btn_layout));
		assertFalse(shown(R.id.layout_next_swing_show_btn_layout));

		// Back returns to the list, still over all dates
		mMain.onBackPressed();
		assertTrue(AppHarness.waitFor(() -> current() instanceof MyStatisticsFragment && list().getAdapter().getCount() == 2));
		assertEquals(mMain.getString(R.string.club_all), text(R.id.img_mystatistics_select_date));
	}

	@Test
	public void browsingAnotherYearInTheDateDialogKeepsTheListShown() throws Exception {
		SwingAnalysisHistoryData _old = swing(3.0, 40);
		swing(3.2, 42);
		// the first swing a year earlier
		final String _lastYear = Integer.toString(Integer.parseInt(_old.getmSwingDate().substring(0, 4)) - 1);
		ContentValues _values = new ContentValues();
		_values.put(SwingAnalysisDb.KEY_SWING_DATE, _lastYear + _old.getmSwingDate().substring(4));
		// Moves the older swing into last year directly through the content provider, so today's
		// list holds one row.
		mMain.getContentResolver().update(SwingAnalysisDb.CONTENT_URI, _values, SwingAnalysisDb.KEY_SWING_ID + " = ?", new String[] { _old.getmSwingId() });
		openList(FragmentType.FRAGMENT_MYSTATISTICS, 1);

		mMain.findViewById(R.id.img_mystatistics_select_date).performClick();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		final Dialog _dates = ShadowDialog.getLatestDialog();
		final TextView _year = (TextView) _dates.findViewById(R.id.dialog_history_date_select_title);
		// The previous-year button shows last year in the title. Cancel must leave the list as it
		// was: shown, with its one row.
		_dates.findViewById(R.id.dialog_history_date_select_prev_btn_layout).performClick();
		assertTrue(AppHarness.waitFor(() -> _lastYear.equals(_year.getText().toString())));
		AppHarness.idle(300);
		_dates.findViewById(R.id.dialog_history_date_select_cancle).performClick();
		assertEquals(View.VISIBLE, list().getVisibility());
		assertEquals(1, list().getAdapter().getCount());
	}

	@Test
	public void likedSwingIsListedInFavouritesUnderItsDate() throws Exception {
		SwingAnalysisHistoryData _swing = swing(3.1, 41);
		// Uploaded first, so the like below has a server record to reach.
		upload(_swing);
		// nothing liked yet: the empty view
		mMain.showFragment(FragmentType.FRAGMENT_FAVORITE);
		assertTrue(AppHarness.waitFor(() -> empty()));

		openList(FragmentType.FRAGMENT_MYSTATISTICS, 1);
		open(0, _swing.getmSwingId());
		// The title's edit button toggles the like: selected means liked, stored as "Y" and sent
		// to the server as is_like.
		mMain.findViewById(R.id.layout_title_edit_button).performClick();
		assertTrue(mMain.findViewById(R.id.layout_title_edit_button).isSelected());
		assertEquals("Y", DatabaseUtil.getInstance(mMain).getSwingAnalysisDbUsingSwingId(_swing.getmSwingId()).getmLikeSwing());
		assertTrue(AppHarness.waitFor(() -> {
			try { return server("api/swings/swing/" + _swing.getmSwingId()).contains("\"is_like\":\"Y\""); }
			catch (Exception e) { return false; }
		}));

		SwipeListView _list = openList(FragmentType.FRAGMENT_FAVORITE, 1);
		assertEquals(mMain.getString(R.string.slidingmenu_favorite), text(R.id.layout_title_menu_text));
		// The favourites adapter groups its rows under date headers, and the first header is
		// today's date.
		SwipeSwingAnalysisListViewAdapter _adapter = (SwipeSwingAnalysisListViewAdapter) _list.getAdapter();
		assertEquals(CalendarUtil.getInstance().getTodayFormatSwingView(),
				_adapter.getPinnedHeaderView(0).getHeaderViewTextView().getText().toString());

		// opened from the favourites, unliking the only one goes back to the (now empty) favourites
		open(0, _swing.getmSwingId());
		assertTrue(mMain.findViewById(R.id.layout_title_edit_button).isSelected());
		mMain.findViewById(R.id.layout_title_edit_button).performClick();
		assertTrue(AppHarness.waitFor(() -> current() instanceof FavoriteFragment && empty()));
		assertEquals("N", DatabaseUtil.getInstance(mMain).getSwingAnalysisDbUsingSwingId(_swing.getmSwingId()).getmLikeSwing());
		// FAVORITERESULT reads "false" once the only favourite is unliked.
		assertEquals("false", SharedPreferencesUtil.get(Cmd.FAVORITERESULT));
	}

	@Test
	public void bestSwingOfAClubGoesToTheServerAndComesBack() throws Exception {
		SwingAnalysisHistoryData _swing = swing(3.1, 41);
		openList(FragmentType.FRAGMENT_MYSTATISTICS, 1);
		open(0, _swing.getmSwingId());
		// the title's best button on the swing screen
		assertEquals(View.VISIBLE, mMain.findViewById(R.id.layout_title_best_button).getVisibility());
		// Saving a best swing puts its id in the server's driver best list and shows the custom
		// toast text.
		mMain.findViewById(R.id.layout_title_best_button).performClick();
		assertTrue(AppHarness.waitFor(() -> {
			try { return server("api/swings/bestlist/driver").contains(_swing.getmSwingId()); }
			catch (Exception e) { return false; }
		}));
		// When no toast was shown the check fails on null instead of throwing.
		assertEquals(mMain.getString(R.string.swing_save_bestswing), ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custmom_toast_text)).getText().toString());

		// a new phone: the local list is empty until the service fetches the server's
		mMain.getContentResolver().delete(BestSwingDb.CONTENT_URI, null, null);
		// With the table cleared and initialised again, slot 0 reports no best swing.
		DatabaseUtil.getInstance(mMain).initBestSwingHistoryDb();
		// The bound service is asked for the server's best swings, and slot 0 gets the swing's id
		// back.
		assertFalse(DatabaseUtil.getInstance(mMain).getIsBestSwingHistoryDb(0));
		((IRemoteService) ReflectionHelpers.getField(mMain, "mRemoteService")).getBestSwing();
		assertTrue(AppHarness.waitFor(() -> _swing.getmSwingId().equals(DatabaseUtil.getInstance(mMain).getSwingIdBestSwingHistoryDb(0))));
	}

	@Test
	public void deletedSwingLeavesTheServerThenTheList() throws Exception {
		SwingAnalysisHistoryData _first = swing(3.0, 40);
		SwingAnalysisHistoryData _second = swing(3.4, 44);
		// Only the first swing is uploaded; the server must hold it before it can delete it.
		upload(_first);
		openList(FragmentType.FRAGMENT_MYSTATISTICS, 2);
		open(1, _first.getmSwingId());

		// the server refuses (an unknown token): the swing stays and the network dialog shows
		String _token = SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN);
		SharedPreferencesUtil.set(Cmd.USER_SWINGTALK_TOKEN, "stale");
		// The extra title button opens the delete popup; its OK sends the request, which the
		// server refuses because of the stale token.
		mMain.findViewById(R.id.layout_title_edit_button_extra).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_popup_ok).performClick();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_network_ok) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_network_ok).performClick();
		// Both rows remain after the refusal.
		assertEquals(2, DatabaseUtil.getInstance(mMain).checkSwingAnalysisHistoryDb(null));
		SharedPreferencesUtil.set(Cmd.USER_SWINGTALK_TOKEN, _token);

		mMain.findViewById(R.id.layout_title_edit_button_extra).performClick();
		Dialog _popup = ShadowDialog.getLatestDialog();
		// The confirmation text is the delete prompt.
		assertEquals(mMain.getString(R.string.swing_item_delete),
				((TextView) _popup.findViewById(R.id.dialog_popup_textview)).getText().toString());
		_popup.findViewById(R.id.dialog_popup_ok).performClick();

		// the server forgets it first, then the local rows go and the screen steps to the next swing
		assertTrue(AppHarness.waitFor(() -> DatabaseUtil.getInstance(mMain).checkSwingAnalysisHistoryDb(null) == 1));
		assertNull(DatabaseUtil.getInstance(mMain).getSwingAnalysisDbUsingSwingId(_first.getmSwingId()));
		// The server now answers the swing's address with "no such swing".
		assertTrue(server("api/swings/swing/" + _first.getmSwingId()).contains("no such swing"));
		// With the first swing gone, the screen shows the second, the next one in the list.
		assertTrue(AppHarness.waitFor(() -> _second.getmSwingId().equals(ReflectionHelpers.getField(current(), "mFileShotId"))));
	}
}

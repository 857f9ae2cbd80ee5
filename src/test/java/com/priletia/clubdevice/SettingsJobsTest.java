/*
 * Drives the settings side of MainActivity under Robolectric, from the side menu of a user signed
 * up against the server that AppHarness starts before each test and stops after it. Each test
 * opens a screen by menu row or by showFragment, acts on views, dialogs and started intents, then
 * checks stored preferences, the local swing database and the server's own answers. The main
 * looper is idled after each step that posts UI work, and AppHarness.waitFor polls for results
 * that other threads produce. Setup releases the units singleton before the activity is built, and
 * teardown releases it again.
 */
package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.app.DownloadManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.user.SignUserData;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkUserInfoSyncUtil;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;

/**
 * From the hub of a signed-up user: profile, units, version, help and open source, log out, and the
 * hub's swing counts from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * The server for the whole test; the version tests set its appVersion and storeUrl fields
	 * before the version screen asks for them.
	 */
	private ServerStandIn mServer;
	private MainActivity mMain;
	private SensorStandIn mSensor;

	@Before
	public void setUp() throws Exception {
		// Started first so the sign-up below has a server to answer it.
		mServer = AppHarness.startServer();
		SwingUnitsUtil.SwingUnitsUtilRelease();
		// the club sensor, for the swing of the log-out test; the service reads the top task on a shot
		mSensor = AppHarness.pairSensorAndBindService();
		SwingTalkUserInfoSyncUtil.getInstance(RuntimeEnvironment.getApplication()).singnUpEmail(new SignUserData.Builder<String>()
				.setUserFirstName("Ann").setUserSecondName("Lee").setUserEmail("ann@example.com")
				.setUserPassword("secret12").setUserGrip("R").build(), false);
		// Sign-up runs off the main thread, and the token preference reads as the string "null"
		// until the server's answer is stored, so this waits for it to change.
		assertTrue(AppHarness.waitFor(() -> !SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN).equals("null")));
		// Stored before the activity is built, so the hub starts with the user's names already in
		// preferences.
		SharedPreferencesUtil.set(Cmd.USER_FIRSTNAME, "Ann");
		SharedPreferencesUtil.set(Cmd.USER_LASTNAME, "Lee");
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the work posted by the first layout finish before any test touches the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
		// the units singleton outlives the test: later tests read the stored units again
		SwingUnitsUtil.SwingUnitsUtilRelease();
	}

	/** The server's own record of the user (GET profile info with the app's token). */
	private String serverProfile() throws Exception {
		// Proxy.NO_PROXY sends the request straight to the server's URL, and the token header is
		// the one the app stored at sign-up, so the answer is this user's record.
		HttpURLConnection _conn = (HttpURLConnection) new URL(mServer.url() + "api/profile/info").openConnection(Proxy.NO_PROXY);
		_conn.setRequestProperty("auth-token", SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
		try (InputStream _in = _conn.getInputStream()) {
			// The "\\A" delimiter matches only at the start of input, so Scanner returns the whole
			// body as one token.
			return new Scanner(_in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/**
	 * Opens the side menu and clicks one row: the tests use row 6 for the profile screen, 8 for
	 * settings and 9 for the help page, as their casts and checks show. The idle runs the fragment
	 * transaction before anything is looked up.
	 */
	private void openFromMenu(int row) {
		mMain.findViewById(R.id.layout_title_menu_button).performClick();
		((ListView) mMain.findViewById(R.id.menu_main_list)).performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileIsSavedSentToTheServerAndShownInTheMenu() throws Exception {
		openFromMenu(6);
		ProfileFragment _profile = (ProfileFragment) mMain.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		// the screen builds its birth-year and country pickers on a thread of its own
		assertTrue(AppHarness.waitFor(() -> ReflectionHelpers.getField(_profile, "mNationDialog") != null));
		View _root = _profile.getView();
		_root.findViewById(R.id.btn_gender_female).performClick();
		_root.findViewById(R.id.btn_grip_left).performClick();
		// birth year and country from their pick lists
		_root.findViewById(R.id.textview_profile_year).performClick();
		Dialog _years = ShadowDialog.getLatestDialog();
		ListView _yearList = (ListView) _years.findViewById(R.id.dialog_birthday_select_listview);
		// The server check at the end expects birth "1980" from this row.
		_yearList.performItemClick(null, 80, 80);
		_years.findViewById(R.id.dialog_birthday_select_done).performClick();
		_root.findViewById(R.id.textline_profile_user_detect_country).performClick();
		Dialog _nations = ShadowDialog.getLatestDialog();
		ListView _nationList = (ListView) _nations.findViewById(R.id.dialog_nation_select_listview);
		// Steps through the country list until a row equals Korea's display name in US English, so
		// the pick does not depend on the list's order. The server check expects the code "KR".
		int _korea = 0;
		while (!_nationList.getItemAtPosition(_korea).equals(new Locale("en", "KR").getDisplayCountry(Locale.US))) _korea++;
		_nationList.performItemClick(null, _korea, _korea);
		_nations.findViewById(R.id.dialog_nation_select_done).performClick();
		// photo: the album picker, then the crop activity returns the bitmap
		_root.findViewById(R.id.img_profile_me).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// After the neutral button of the photo dialog, the idle lets the album picker's intent
		// start.
		shadowOf(Looper.getMainLooper()).idle();
		Intent _pick = shadowOf(mMain).getNextStartedActivityForResult().intent;
		// A real PNG file in the cache folder gives the picker's result a readable file URI.
		File _picked = new File(mMain.getCacheDir(), "picked.png");
		try (FileOutputStream _out = new FileOutputStream(_picked)) {
			Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, _out);
		}
		// Answering the picker makes the screen start the crop activity, whose action is checked
		// next.
		shadowOf(mMain).receiveResult(_pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(_picked)));
		Intent _crop = shadowOf(mMain).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", _crop.getAction());
		Bitmap _cropped = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
		_cropped.eraseColor(0xff2bace3);
		// The crop result carries its bitmap in the "data" extra. Its 90-pixel width is what the
		// menu photo check looks for, to tell it apart from the 120-pixel picked image.
		shadowOf(mMain).receiveResult(_crop, Activity.RESULT_OK, new Intent().putExtra("data", _cropped));
		// Gives the photo's save and reload time to run before the name is typed.
		AppHarness.idle(1000);

		// the photo's reload puts the saved name back in the field: the name is typed last
		((EditText) _root.findViewById(R.id.edittext_profile_firstname)).setText("Anna");
		View _save = mMain.findViewById(R.id.layout_title_edit_button_long);
		// The save control is driven by an ACTION_UP touch event rather than performClick.
		// USER_PROFILE_UPDATE becomes "Y" here once the profile is sent, while the offline test
		// shows it staying "N".
		_save.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertTrue(AppHarness.waitFor(() -> "Y".equals(SharedPreferencesUtil.get(Cmd.USER_PROFILE_UPDATE))));

		// The server's stored JSON must hold every edit: the new first name with the unchanged
		// last name, birth 1980, female, left grip, Korea, and an uploaded photo path.
		String _server = serverProfile();
		assertTrue(_server, _server.contains("\"first_name\":\"Anna\",\"last_name\":\"Lee\"") && _server.contains("\"birth\":\"1980\"")
				&& _server.contains("\"gender\":\"F\"") && _server.contains("\"grip_type\":\"L\"")
				&& _server.contains("\"country\":\"KR\"") && _server.contains("\"photo_url\":\"files/profile/"));
		assertEquals("Anna", ((TextView) mMain.findViewById(R.id.menu_profile_firstname)).getText().toString());
		Bitmap _menuPhoto = ((BitmapDrawable) ((ImageView) mMain.findViewById(R.id.menu_profile_img)).getDrawable()).getBitmap();
		assertEquals(90, _menuPhoto.getWidth());
	}

	private String text(int id) {
		return ((TextView) mMain.findViewById(id)).getText().toString();
	}

	/**
	 * Idles first so any pending fragment transaction has run before the lookup.
	 */
	private Fragment shown() {
		shadowOf(Looper.getMainLooper()).idle();
		return mMain.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	@Test
	public void chosenUnitsShowConverted() {
		openFromMenu(8);
		// Before any choice is made, the speed unit reads mph.
		assertEquals("Speed unit (mph)", text(R.id.text_setting_speed_text));
		mMain.findViewById(R.id.text_setting_speed).performClick();
		assertTrue(shown() instanceof SpeedFragment);
		ListView _speeds = (ListView) mMain.findViewById(R.id.listview);
		// Row 1 of the speed list; after returning, the settings label shows the choice as km/h,
		// and row 1 of the distance list shows as cm.
		_speeds.performItemClick(null, 1, 1);
		// Back pops the unit list and returns to the settings screen, which shows the new labels.
		mMain.onBackPressed();
		assertTrue(shown() instanceof SettingFragment);
		mMain.findViewById(R.id.text_setting_distence).performClick();
		shown();
		((ListView) mMain.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		mMain.onBackPressed();
		shown();
		assertEquals("Speed unit (km/h)", text(R.id.text_setting_speed_text));
		assertEquals("Distance unit (cm)", text(R.id.text_setting_distence_text));
		// the driver's club-speed goal, 90 mph, in km/h
		mMain.findViewById(R.id.text_setting_editmeasure).performClick();
		shown();
		// 90 mph × 1.609 ≈ 144.8 km/h, shown rounded as 145.
		assertEquals("145", text(R.id.text_swingedit_basicinfo_csfa_val));
		assertEquals("km/h", text(R.id.text_swingedit_basicinfo_csfa_mph));
	}

	@Test
	public void newerServerVersionOffersTheStore() throws Exception {
		// Newer than the app's own v1.0.2, which the screen shows as its title.
		mServer.appVersion = "v1.1.0";
		mServer.storeUrl = "play.google.com/store/apps/details?id=com.priletia.clubdevice";
		// the version is asked over the secure server setting, not the plain one
		SharedPreferencesUtil.set(Cmd.SEVER, "http://127.0.0.1:1/");
		openFromMenu(8);
		mMain.findViewById(R.id.text_setting_version).performClick();
		shown();
		// The update button becomes visible once the server's version has been compared with the
		// app's.
		assertTrue(AppHarness.waitFor(() -> mMain.findViewById(R.id.version_update).getVisibility() == View.VISIBLE));
		assertEquals("v1.0.2", text(R.id.version_title));
		assertEquals(mMain.getString(R.string.fragment_version_diff), text(R.id.version_state));
		mMain.findViewById(R.id.version_update).performClick();
		Intent _store = shadowOf(mMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, _store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.priletia.clubdevice", _store.getDataString());
	}

	@Test
	public void helpShowsTheSupportPageAndOpenSourceReturnsToSettings() {
		openFromMenu(9);
		WebView _web = (WebView) mMain.findViewById(R.id.support_webview);
		// The help row loads the English support URL from the app's string resources.
		assertEquals(mMain.getString(R.string.support_web_en_url), shadowOf(_web).getLastLoadedUrl());
		mMain.onBackPressed();
		// Back from help lands on the main screen, while back from open source below returns to
		// settings.
		assertTrue(shown() instanceof MainFragment);

		openFromMenu(8);
		mMain.findViewById(R.id.text_setting_opensource).performClick();
		assertTrue(shown() instanceof OpenSourceFragment);
		assertEquals(mMain.getString(R.string.opensource_licence), text(R.id.opensource_text));
		mMain.onBackPressed();
		assertTrue(shown() instanceof SettingFragment);
	}

	@Test
	public void logOutWaitsForUnsyncedSwingsThenOpensLogin() throws Exception {
		// An open Facebook session is made active so the log-out can be seen to close it.
		Session _facebook = new Session.Builder(mMain).setApplicationId("1234").build();
		Session.setActiveSession(_facebook);
		// a swing from the sensor, saved and not yet sent to the server
		mSensor.stream(SensorStandIn.swing(3.0, 40, 0, false, 0, 0));
		// checkSwingAnalysisHistoryDbNotUpdate counts saved swings not yet sent; one is waiting
		// before the log-out.
		assertTrue(AppHarness.waitFor(() -> DatabaseUtil.getInstance(mMain).checkSwingAnalysisHistoryDbNotUpdate() == 1));
		openFromMenu(8);
		mMain.findViewById(R.id.text_setting_logout).performClick();
		// A dialog is showing while the log-out runs.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Log-out ends by starting LoginActivity. By then the waiting swing has been sent,
		// automatic login reads "null", the last email is kept, the session is closed and the hub
		// is finishing.
		Intent _login = AppHarness.nextStarted(mMain);
		assertEquals(LoginActivity.class.getName(), _login.getComponent().getClassName());
		assertEquals(0, DatabaseUtil.getInstance(mMain).checkSwingAnalysisHistoryDbNotUpdate());
		assertEquals("null", SharedPreferencesUtil.get(Cmd.LOGIN_AUTO));
		assertEquals("ann@example.com", SharedPreferencesUtil.get(Cmd.USER_LAST_EMAIL));
		assertTrue(_facebook.isClosed());
		assertTrue(mMain.isFinishing());
	}

	/** Wi-Fi and mobile both down, as NetworkCheckUtil reads them. */
	private void offline() {
		// Robolectric's ConnectivityManager shadow keeps network info per type, and both types are
		// replaced with disconnected info.
		ConnectivityManager _cm = (ConnectivityManager) mMain.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int _type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(_cm).setNetworkInfo(_type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					_type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void offlineLogOutKeepsTheLoginAndOfflineProfileWaitsToBeSent() throws Exception {
		// With no network, log-out stops at the network dialog: no last email is stored and no
		// activity is started.
		offline();
		openFromMenu(8);
		mMain.findViewById(R.id.text_setting_logout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_network_ok) != null);
		assertEquals("null", SharedPreferencesUtil.get(Cmd.USER_LAST_EMAIL));
		assertEquals(null, shadowOf(mMain).getNextStartedActivity());

		openFromMenu(6);
		// Time for the profile screen's background work before the name is typed.
		AppHarness.idle(1000);
		((EditText) mMain.findViewById(R.id.edittext_profile_firstname)).setText("Anna");
		mMain.findViewById(R.id.layout_title_edit_button_long)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// saved here and marked as not yet sent
		assertEquals("Anna", SharedPreferencesUtil.get(Cmd.USER_FIRSTNAME));
		assertEquals("N", SharedPreferencesUtil.get(Cmd.USER_PROFILE_UPDATE));
		// A dialog is showing after the offline save as well.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sameOrOlderServerVersionNeedsNoUpdate() throws Exception {
		// An equal and an older server version. Each pass reopens the version screen so it asks
		// the server again.
		for (String _serverVersion : new String[] { "v1.0.2", "v1.0.1" }) {
			mServer.appVersion = _serverVersion;
			mMain.showFragment(FragmentType.FRAGMENT_VERSION);
			shown();
			String _equal = mMain.getString(R.string.fragment_version_equal);
			assertTrue(_serverVersion, AppHarness.waitFor(() -> _equal.equals(text(R.id.version_state))));
			// In both cases the update button stays invisible.
			assertEquals(View.INVISIBLE, mMain.findViewById(R.id.version_update).getVisibility());
		}
	}

	@Test
	public void helpLinksDownloadPdfsOpenOutsideLinksAndStayOnOtherPages() {
		openFromMenu(9);
		WebView _web = (WebView) mMain.findViewById(R.id.support_webview);
		// The page's client is called directly with each kind of link, as a tap inside the page
		// would call it.
		WebViewClient _client = shadowOf(_web).getWebViewClient();
		DownloadManager _dm = (DownloadManager) mMain.getSystemService(Context.DOWNLOAD_SERVICE);
		_client.shouldOverrideUrlLoading(_web, "http://support.example/en/manual.pdf");
		// A .pdf link becomes one DownloadManager request whose destination is the file's name
		// inside a folder named after the package on external storage.
		assertEquals(1, shadowOf(_dm).getRequestCount());
		File _folder = new File(Environment.getExternalStorageDirectory(), mMain.getPackageName());
		assertEquals(Uri.fromFile(new File(_folder, "manual.pdf")), shadowOf(shadowOf(_dm).getRequest(0)).getDestination());
		// a name that climbs out of the download folder is not fetched
		_client.shouldOverrideUrlLoading(_web, "http://support.example/en/..%2F..%2Fevil.pdf");
		// Still one request: the second link was refused.
		assertEquals(1, shadowOf(_dm).getRequestCount());
		// A mailto link is handed to another activity with the same data string.
		_client.shouldOverrideUrlLoading(_web, "mailto:help@vendor.example");
		assertEquals("mailto:help@vendor.example", shadowOf(mMain).getNextStartedActivity().getDataString());
		// An ordinary page loads inside the WebView and starts no activity.
		_client.shouldOverrideUrlLoading(_web, "http://support.example/en/faq.html");
		assertEquals("http://support.example/en/faq.html", shadowOf(_web).getLastLoadedUrl());
		assertEquals(null, shadowOf(mMain).getNextStartedActivity());
	}

	@Test
	public void homeAndMenuShowTheServersSwingCounts() throws Exception {
		mSensor.stream(SensorStandIn.swing(3.0, 40, 0, false, 0, 0));
		assertTrue(AppHarness.waitFor(() -> DatabaseUtil.getInstance(mMain).checkSwingAnalysisHistoryDbNotUpdate() == 1));
		// The data sync sends the saved swing, and the unsent count drops to 0.
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> DatabaseUtil.getInstance(mMain).checkSwingAnalysisHistoryDbNotUpdate() == 0));
		mMain.showFragment(FragmentType.FRAGMENT_MAIN);
		shown();
		// The home screen shows the count from the server, polled because it arrives after the
		// screen is shown.
		assertTrue(AppHarness.waitFor(() -> text(R.id.main_swing_count).equals("Swings recorded: 1")));
		mMain.findViewById(R.id.layout_title_menu_button).performClick();
		ListView _menu = (ListView) mMain.findViewById(R.id.menu_main_list);
		// Menu rows 1 and 2 carry the server's swing-analysis and self-test counts in brackets; it
		// waits for the answers that arrive after the menu opens.
		assertTrue(AppHarness.waitFor(() -> "Self test (0)".equals(_menu.getAdapter().getItem(2))));
		assertEquals("Swing analysis (1)", _menu.getAdapter().getItem(1));

		// a count that comes back after a hub has gone reaches no menu of it
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		// Asks for a count after a second activity was built and destroyed; the idle lets the
		// answer arrive, and the test passes as long as nothing throws.
		SwingTalkDataSyncUtil.getInstance(mMain).getSwingAnalOrTestCount("E");
		AppHarness.idle(1000);
	}
}

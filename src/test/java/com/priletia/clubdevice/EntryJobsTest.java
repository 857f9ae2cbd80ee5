package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.util.ResetSwingTalkUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** The entry jobs from the launcher: tutorial, terms and privacy, sign up, log in, password reset, new user reset. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
	private ServerStandIn mServer;

	@Before
	public void setUp() throws Exception {
		// the singleton keeps the first test's context (and its content resolver)
		ReflectionHelpers.setStaticField(ResetSwingTalkUtil.class, "mResetSwingTalkUtilUniqueInstance", null);
		// Started before each test so the app's requests and the post helper reach a server with
		// no accounts.
		mServer = AppHarness.startServer();
		AppHarness.bindService();
	}

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
	}

	/** A request to the server stand-in as the app's server sees it; the JSON answer. */
	private JSONObject post(String path, String token, String... form) throws Exception {
		StringBuilder _body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			// The varargs are read as key, value pairs; only values are URL-encoded. For example
			// ("email", "a b", "pwd", "x") gives "email=a+b&pwd=x"; an odd count throws on the
			// missing value.
			_body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection _c = (HttpURLConnection) new URL(mServer.url() + path).openConnection(Proxy.NO_PROXY);
		_c.setDoOutput(true);
		if (token != null) _c.setRequestProperty("auth-token", token);
		try (OutputStream _out = _c.getOutputStream()) {
			_out.write(_body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Status codes of 400 and up have their body on the error stream, so refused requests
		// still return the server's JSON answer.
		try (Scanner _in = new Scanner(_c.getResponseCode() < 400 ? _c.getInputStream() : _c.getErrorStream(), "UTF-8")) {
			// The "\A" delimiter makes the scanner return the whole body as one token.
			return new JSONObject(_in.useDelimiter("\\A").next());
		}
	}

	private void account(String email, String pw) throws Exception {
		// Every account gets the first name Ann, last name Lee and grip R; later tests assert on
		// these values after login.
		post("api/users/signup", null, "email", email, "pwd", pw, "first_name", "Ann", "last_name", "Lee", "grip_type", "R", "fk_yn", "N");
	}

	/** The saved login of an earlier start. */
	private void savedLogin(String email, String pw, String expire) {
		// The expiry is passed as a millisecond string, with "null" meaning none; the token is a
		// placeholder that tests compare against to tell whether a new login happened.
		SharedPreferencesUtil.set(Cmd.LOGIN_AUTO, "login_auto_sucess");
		SharedPreferencesUtil.set(Cmd.USER_EMAIL, email);
		SharedPreferencesUtil.set(Cmd.USER_PW, pw);
		SharedPreferencesUtil.set(Cmd.USER_SWINGTALK_TOKEN, "old-token");
		SharedPreferencesUtil.set(Cmd.USER_SWINGTALK_TOKEN_EXPECT_EXPIRE, expire);
	}

	private TutorialActivity skipTutorial() {
		TutorialActivity _tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		// Skipping starts the same routing as finishing the tutorial: terms check, network check,
		// then login or the hub.
		_tutorial.findViewById(R.id.btn_tutorial_skip).performClick();
		return _tutorial;
	}

	private static String toastText() {
		Toast _toast = ShadowToast.getLatestToast();
		// The app's toasts use a custom layout, so the text is read from its own TextView; null
		// means no toast has been shown yet.
		return _toast == null ? null : ((TextView) _toast.getView().findViewById(R.id.custmom_toast_text)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String pageText(TutorialActivity tutorial, int page) {
		ViewPager _pager = (ViewPager) tutorial.findViewById(R.id.tutorial_viewpager);
		// Idling the main looper lets the pager attach the page's fragment before it is looked up.
		_pager.setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags each page fragment as "android:switcher:<pager
		// id>:<position>", which is how a page is found by index.
		Fragment _f = tutorial.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tutorial_viewpager + ":" + page);
		View _v = _f.getView();
		while (!(_v instanceof TextView)) _v = ((ViewGroup) _v).getChildAt(0);
		return ((TextView) _v).getText().toString();
	}

	// Five pages with the indicator; the last one offers Start; a first start goes to login.
	@Test
	public void tutorialPagesThenFirstStartGoesToLogin() throws Exception {
		TutorialActivity _tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		ViewPager _pager = (ViewPager) _tutorial.findViewById(R.id.tutorial_viewpager);
		// pageText leaves the pager on the last page, so the button should show the start label;
		// moving to page 2 switches it back to the skip label.
		assertEquals(5, _pager.getAdapter().getCount());
		assertEquals(_tutorial.getString(R.string.tutorial_page1), pageText(_tutorial, 0));
		assertEquals(_tutorial.getString(R.string.tutorial_page5), pageText(_tutorial, 4));
		TextView _skip = (TextView) _tutorial.findViewById(R.id.btn_tutorial_skip);
		assertEquals(_tutorial.getString(R.string.tutorial_stat), _skip.getText().toString());
		_pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(_tutorial.getString(R.string.tutorial_skip), _skip.getText().toString());

		_skip.performClick();
		Intent _toLogin = AppHarness.nextStarted(_tutorial);
		assertEquals(LoginActivity.class.getName(), _toLogin.getComponent().getClassName());
		// The extra tells LoginActivity it was opened from the tutorial.
		assertTrue(_toLogin.getBooleanExtra("where_start_login_tutorial", false));
		assertTrue(_tutorial.isFinishing());
	}

	@Test
	@Config(qualifiers = "ko")
	public void tutorialPagesAreKoreanForAKoLocale() {
		TutorialActivity _tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		assertEquals("센서를 클럽에 끼우세요.", pageText(_tutorial, 0));
		assertEquals("기록, 즐겨찾기, 베스트 스윙을 보관하세요.", pageText(_tutorial, 4));
	}

	// A saved account whose token has expired logs in again, fetches the user and opens the hub.
	@Test
	public void savedAccountLogsInAndOpensMain() throws Exception {
		account("ann@example.com", "pw1");
		// An expiry one second in the past forces a fresh login with the saved email and password,
		// which the account created above accepts.
		savedLogin("ann@example.com", "pw1", Long.toString(System.currentTimeMillis() - 1000));
		SharedPreferencesUtil.set(Cmd.TERMSPRIVACY, "true");
		TutorialActivity _tutorial = skipTutorial();
		Intent _toMain = AppHarness.nextStarted(_tutorial);
		assertEquals(MainActivity.class.getName(), _toMain.getComponent().getClassName());
		// A changed token and an expiry later than now show that the login ran; the first name
		// shows that the user fetch ran.
		assertNotEquals("old-token", SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
		assertTrue(Long.parseLong(SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN_EXPECT_EXPIRE)) > System.currentTimeMillis());
		assertEquals("Ann", SharedPreferencesUtil.get(Cmd.USER_FIRSTNAME));
		assertNotEquals("null", SharedPreferencesUtil.get(Cmd.USER_PROFILE_SAVE));
	}

	@Test
	public void tokenStillValidOpensMainWithoutLogin() throws Exception {
		// No account exists on the server here, so reaching the hub with the placeholder token
		// unchanged shows that no login was attempted.
		savedLogin("ann@example.com", "pw1", Long.toString(System.currentTimeMillis() + 60000));
		SharedPreferencesUtil.set(Cmd.TERMSPRIVACY, "true");
		Intent _toMain = AppHarness.nextStarted(skipTutorial());
		assertEquals(MainActivity.class.getName(), _toMain.getComponent().getClassName());
		assertEquals("old-token", SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
	}

	@Test
	public void savedAccountTheServerRefusesShowsTheInvalidPopup() throws Exception {
		account("ann@example.com", "pw1");
		// The saved password differs from the account's, so the server refuses the automatic
		// login.
		savedLogin("ann@example.com", "changed", "null");
		SharedPreferencesUtil.set(Cmd.TERMSPRIVACY, "true");
		TutorialActivity _tutorial = skipTutorial();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog _dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) _dialog.findViewById(R.id.dialog_login_textview)).getText().toString()
				.startsWith(_tutorial.getString(R.string.login_invaild_title)));
		// No activity is started while the popup shows; its OK button only finishes the tutorial.
		assertNull(shadowOf(_tutorial).getNextStartedActivity());
		_dialog.findViewById(R.id.dialog_login_ok).performClick();
		assertTrue(_tutorial.isFinishing());
	}

	@Test
	public void offlineStartShowsTheNetworkDialogThenGoesOnBySavedState() throws Exception {
		ConnectivityManager _cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marking both the mobile and Wi-Fi networks disconnected makes the start-up network check
		// fail.
		for (int _type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			shadowOf(_cm).setNetworkInfo(_type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, _type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		// The stored LOGIN_AUTO value decides where the flow continues after the network dialog:
		// "null" goes to login and the saved success value goes to the hub.
		for (String _auto : new String[] {"null", "login_auto_sucess"}) {
			SharedPreferencesUtil.set(Cmd.LOGIN_AUTO, _auto);
			TutorialActivity _tutorial = skipTutorial();
			assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_network_ok).performClick();
			Intent _next = shadowOf(_tutorial).getNextStartedActivity();
			assertEquals(_auto.equals("null") ? LoginActivity.class.getName() : MainActivity.class.getName(), _next.getComponent().getClassName());
			// Cleared so the next wait sees only the dialog shown by the next start.
			ShadowDialog.reset();
		}
		// a Wi-Fi-only device has no mobile network at all
		shadowOf(_cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		skipTutorial();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() throws Exception {
		TutorialActivity _tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		// The first press only shows the exit question toast.
		_tutorial.onBackPressed();
		assertFalse(_tutorial.isFinishing());
		assertEquals(_tutorial.getString(R.string.application_exit_question), toastText());
		// Idling past three seconds closes the window, so the next press again only shows the
		// toast, and the press after it, inside the window, finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		_tutorial.onBackPressed();
		assertFalse(_tutorial.isFinishing());
		_tutorial.onBackPressed();
		assertTrue(_tutorial.isFinishing());
	}

	// The consent popup; each document's location comes from the server into the WebView;
	// both read and agreed, Done logs in.
	@Test
	public void termsAndPrivacyAgreedThenLogin() throws Exception {
		account("ann@example.com", "pw1");
		// TERMSPRIVACY is left unset, so the consent popup shows before the still-valid saved
		// login takes the user to the hub.
		savedLogin("ann@example.com", "pw1", Long.toString(System.currentTimeMillis() + 60000));
		ActivityController<TutorialActivity> _controller = Robolectric.buildActivity(TutorialActivity.class).setup();
		TutorialActivity _tutorial = _controller.get();
		_tutorial.findViewById(R.id.btn_tutorial_skip).performClick();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog _popup = ShadowDialog.getLatestDialog();
		CheckBox _check = (CheckBox) _popup.findViewById(R.id.text_terms_privacy_checkbox);

		int[] _rows = {R.id.text_terms_layout, R.id.text_privacy_layout};
		String[] _docs = {"docs/terms_en.html", "docs/policy_en.html"};
		// Index 0 is the terms document and 1 the privacy document, matching the "extra_terms"
		// value each row sends.
		for (int i = 0; i < 2; i++) {
			// agreeing is refused until both documents were read
			_popup.findViewById(R.id.text_terms_privacy_check_layout).performClick();
			// On the second pass only the terms have been read, so the check is still refused.
			assertFalse(_check.isChecked());
			assertEquals(_tutorial.getString(R.string.terms_privacy_plz_agree), toastText());

			_popup.findViewById(_rows[i]).performClick();
			Intent _toPage = shadowOf(_tutorial).getNextStartedActivity();
			assertEquals(i, _toPage.getIntExtra("extra_terms", -1));
			// The intent is launched by hand because Robolectric records started activities
			// without running them.
			TermAndPolicyPageActivity _page = Robolectric.buildActivity(TermAndPolicyPageActivity.class, _toPage).setup().get();
			WebView _web = (WebView) _page.findViewById(R.id.webView);
			// The document location is fetched from the server first, so the test waits for the
			// WebView to load a URL.
			assertTrue(AppHarness.waitFor(() -> shadowOf(_web).getLastLoadedUrl() != null));
			assertEquals(mServer.url() + _docs[i], shadowOf(_web).getLastLoadedUrl());
			_page.findViewById(R.id.layout_title_menu_button).performClick();
			assertTrue(_page.isFinishing());
			// back on the tutorial the flags are read again
			_controller.pause().resume();
		}
		// Opening each page from the login flow stored its flag as "true".
		assertEquals("true", SharedPreferencesUtil.get(Cmd.TERM));
		assertEquals("true", SharedPreferencesUtil.get(Cmd.PRIVACY));

		// With both flags set, the checkbox now accepts the tap and Done saves TERMSPRIVACY and
		// goes on to the hub.
		_popup.findViewById(R.id.text_terms_privacy_check_layout).performClick();
		assertTrue(_check.isChecked());
		_popup.findViewById(R.id.dialog_terms_privacy_done).performClick();
		assertEquals("true", SharedPreferencesUtil.get(Cmd.TERMSPRIVACY));
		Intent _toMain = AppHarness.nextStarted(_tutorial);
		assertEquals(MainActivity.class.getName(), _toMain.getComponent().getClassName());
	}

	@Test
	public void consentExitClearsTheFlagsAndPagesFromSettingsLeaveThem() throws Exception {
		savedLogin("ann@example.com", "pw1", Long.toString(System.currentTimeMillis() + 60000));
		TutorialActivity _tutorial = skipTutorial();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog _popup = ShadowDialog.getLatestDialog();
		// Done does nothing while the box is clear
		_popup.findViewById(R.id.dialog_terms_privacy_done).performClick();
		assertTrue(_popup.isShowing());
		// Setting TERM beforehand shows that cancelling writes "false" over a flag that was
		// already set.
		SharedPreferencesUtil.set(Cmd.TERM, "true");
		_popup.findViewById(R.id.dialog_terms_privacy_cancle).performClick();
		assertEquals("false", SharedPreferencesUtil.get(Cmd.TERM));
		assertEquals("false", SharedPreferencesUtil.get(Cmd.TERMSPRIVACY));
		assertTrue(_tutorial.isFinishing());
		assertNull(shadowOf(_tutorial).getNextStartedActivity());

		// opened from the settings, the page records no consent
		Intent _fromSettings = new Intent(RuntimeEnvironment.getApplication(), TermAndPolicyPageActivity.class)
				.putExtra("extra_terms", 1).putExtra("extra_login", false);
		TermAndPolicyPageActivity _page = Robolectric.buildActivity(TermAndPolicyPageActivity.class, _fromSettings).setup().get();
		WebView _web = (WebView) _page.findViewById(R.id.webView);
		assertTrue(AppHarness.waitFor(() -> shadowOf(_web).getLastLoadedUrl() != null));
		assertTrue(shadowOf(_web).getLastLoadedUrl().endsWith("docs/policy_en.html"));
		// PRIVACY stays at the "false" left by the cancel above, so loading the page from the
		// settings stored nothing.
		assertEquals("false", SharedPreferencesUtil.get(Cmd.PRIVACY));

		// once the page is gone the sync singleton no longer holds it
		ActivityController<TermAndPolicyPageActivity> _closed = Robolectric.buildActivity(TermAndPolicyPageActivity.class, _fromSettings).setup();
		// A second page is run through its whole lifecycle so its destroy step can be checked on
		// the shared singleton.
		_closed.pause().stop().destroy();
		assertNull(ReflectionHelpers.getField(SwingTalkDataSyncUtil.getInstance(_page), "mTermsPolicyListener"));
		// Gives pending background work time to finish before tearDown stops the server.
		AppHarness.idle(1000);
	}

	@Test
	public void termsPageWithoutTheServerShowsTheNetworkDialog() throws Exception {
		SharedPreferencesUtil.set(Cmd.TERM, "true");
		// With the server stopped, fetching the document location fails.
		mServer.stop();
		Intent _intent = new Intent(RuntimeEnvironment.getApplication(), TermAndPolicyPageActivity.class)
				.putExtra("extra_terms", 0).putExtra("extra_login", true);
		TermAndPolicyPageActivity _page = Robolectric.buildActivity(TermAndPolicyPageActivity.class, _intent).setup().get();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// A failed load also resets the stored flag for that document, here TERM from "true" to
		// "false".
		assertEquals("false", SharedPreferencesUtil.get(Cmd.TERM));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_network_ok).performClick();
		assertTrue(_page.isFinishing());
		// Restarted so tearDown can stop it as it does in every other test.
		mServer.start();
	}

	// The sign-up form's checks: every field filled, a valid email, equal passwords, a new email.
	@Test
	public void signupChecksFieldsEmailPasswordsAndDuplicates() throws Exception {
		account("ann@example.com", "pw1");
		SignupActivity _signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		TextView _btn = (TextView) _signup.findViewById(R.id.btn_signup);
		type(_signup, R.id.edittext_signup_firstname, "Bob");
		type(_signup, R.id.edittext_signup_lastname, "Kim");
		type(_signup, R.id.edittext_signup_email, "bob@example.com");
		type(_signup, R.id.edittext_signup_passwd, "secret12");
		// The button becomes clickable only when all five fields are filled and the email is
		// valid; the passwords do not have to match yet.
		assertFalse(_btn.isClickable());                          // confirm still empty
		type(_signup, R.id.edittext_signup_passwd_confirm, "secret13");
		assertTrue(_btn.isClickable());
		type(_signup, R.id.edittext_signup_email, "bob@example");
		assertFalse(_btn.isClickable());
		type(_signup, R.id.edittext_signup_email, "bob@example.com");

		_btn.performClick();
		// Mismatched passwords are caught on the click, with a toast and no request.
		assertEquals(_signup.getString(R.string.signup_alert_confirm_password), toastText());
		// Gives any delayed start a chance to happen before asserting that none did.
		AppHarness.idle(300);
		assertNull(shadowOf(_signup).getNextStartedActivity());

		type(_signup, R.id.edittext_signup_email, "ann@example.com");
		type(_signup, R.id.edittext_signup_passwd_confirm, "secret12");
		_btn.performClick();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_email_duplicate_retry) != null));
		Dialog _dup = ShadowDialog.getLatestDialog();
		_dup.findViewById(R.id.dialog_email_duplicate_retry).performClick();
		// Retry clears only the email field and leaves the other fields as typed.
		assertEquals("", ((EditText) _signup.findViewById(R.id.edittext_signup_email)).getText().toString());
		assertEquals("Bob", ((EditText) _signup.findViewById(R.id.edittext_signup_firstname)).getText().toString());
		assertNull(shadowOf(_signup).getNextStartedActivity());
	}

	// Email login stores the token, fetches the user and the photo, opens the hub.
	@Test
	public void loginWithEmailFetchesUserAndPhoto() throws Exception {
		account("ann@example.com", "pw1");
		// another account logged out last, leaving a swing and its name
		oldSwing();
		SharedPreferencesUtil.set(Cmd.USER_LAST_EMAIL, "old@example.com");
		SharedPreferencesUtil.set(Cmd.USER_FIRSTNAME, "Old");
		SharedPreferencesUtil.set(Cmd.USER_LASTNAME, "User");
		// Logs in directly to get a token so a photo can be uploaded for the account before the
		// app logs in.
		String _token = post("api/login", null, "id", "ann@example.com", "pwd", "pw1", "fk_yn", "N").getString("token");
		post("api/profile/update", _token, "photo", Base64.encodeToString(new byte[] {1, 2, 3}, Base64.DEFAULT));

		LoginActivity _login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(_login, R.id.edittext_login_email, "ann@example.com");
		// A wrong password shows the login dialog; its OK dismisses it without starting an
		// activity.
		type(_login, R.id.edittext_login_password, "wrong");
		_login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_ok).performClick();
		assertNull(shadowOf(_login).getNextStartedActivity());

		type(_login, R.id.edittext_login_password, "pw1");
		_login.findViewById(R.id.btn_login).performClick();
		Intent _toMain = AppHarness.nextStarted(_login);
		assertEquals(MainActivity.class.getName(), _toMain.getComponent().getClassName());
		assertNotEquals("null", SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
		assertEquals("login_auto_sucess", SharedPreferencesUtil.get(Cmd.LOGIN_AUTO));
		// The photo comes back from the server unchanged, so the stored image equals the uploaded
		// Base64 text.
		assertEquals(Base64.encodeToString(new byte[] {1, 2, 3}, Base64.DEFAULT), SharedPreferencesUtil.get(Cmd.USER_IMG));
		// none of the other account's swings; its own name from the server
		assertEquals(0, AppHarness.count(SwingAnalysisDb.CONTENT_URI));
		assertEquals("Ann", SharedPreferencesUtil.get(Cmd.USER_FIRSTNAME));
		assertEquals("Lee", SharedPreferencesUtil.get(Cmd.USER_LASTNAME));

		// the same account logs out and in again: its swings stay
		oldSwing();
		// With the last email equal to the login email, the local swing row is kept.
		SharedPreferencesUtil.set(Cmd.USER_LAST_EMAIL, "ann@example.com");
		_login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(_login, R.id.edittext_login_email, "ann@example.com");
		type(_login, R.id.edittext_login_password, "pw1");
		_login.findViewById(R.id.btn_login).performClick();
		AppHarness.nextStarted(_login);
		assertEquals(1, AppHarness.count(SwingAnalysisDb.CONTENT_URI));
	}

	private static void oldSwing() {
		// Only the swing id and date are set; that is enough for the row to count in the provider.
		ContentValues _row = new ContentValues();
		_row.put(SwingAnalysisDb.KEY_SWING_ID, "old-1");
		_row.put(SwingAnalysisDb.KEY_SWING_DATE, "2026-12-01 10:00:00");
		RuntimeEnvironment.getApplication().getContentResolver().insert(SwingAnalysisDb.CONTENT_URI, _row);
	}

	// The reset request carries the email; an invalid email is not sent.
	@Test
	public void resetPasswordPostsTheEmailAndRefusesAnInvalidOne() throws Exception {
		account("ann@example.com", "pw1");
		ChangePwdActivity _change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(_change, R.id.edittext_email, "ann@example");
		_change.findViewById(R.id.btn_confirm).performClick();
		// An invalid email is refused locally, so neither a request nor the done dialog appears.
		assertNull(ShadowDialog.getLatestDialog());

		type(_change, R.id.edittext_email, "ann@example.com");
		_change.findViewById(R.id.btn_confirm).performClick();
		assertTrue(AppHarness.waitFor(() -> mServer.passwordResets.size() == 1));
		assertEquals("ann@example.com", mServer.passwordResets.get(0));
		Dialog _done = ShadowDialog.getLatestDialog();
		assertEquals(_change.getString(R.string.changepassword_reset),
				((TextView) _done.findViewById(R.id.dialog_login_textview)).getText().toString());
		_done.findViewById(R.id.dialog_login_ok).performClick();
		assertTrue(_change.isFinishing());
	}

	// The previous user logged out; a new user signs up and finds none of their swings or settings.
	@Test
	public void newUserSignupClearsThePreviousUsersData() throws Exception {
		// Stands for a previous user's data on the device: a swing, profile values and settings
		// that a new sign-up has to reset.
		oldSwing();
		SharedPreferencesUtil.set(Cmd.USER_LAST_EMAIL, "old@example.com");
		SharedPreferencesUtil.set(Cmd.USER_FIRSTNAME, "Old");
		SharedPreferencesUtil.set(Cmd.USER_BIRTH, "1970");
		SharedPreferencesUtil.set(Cmd.USER_GRIP, "L");
		SharedPreferencesUtil.set(Cmd.USER_FACEBOOK_ID, "fb-old");
		SharedPreferencesUtil.set(Cmd.USER_TTS_TEMPO, "false");
		SharedPreferencesUtil.set(Cmd.SWING_COUNT, "7");
		SharedPreferencesUtil.set(Cmd.VERSION_CODE, "v1.0.1");

		SignupActivity _signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		type(_signup, R.id.edittext_signup_firstname, "Bob");
		type(_signup, R.id.edittext_signup_lastname, "Kim");
		type(_signup, R.id.edittext_signup_email, "bob@example.com");
		type(_signup, R.id.edittext_signup_passwd, "secret12");
		type(_signup, R.id.edittext_signup_passwd_confirm, "secret12");
		_signup.findViewById(R.id.btn_signup).performClick();
		Intent _toMain = AppHarness.nextStarted(_signup);
		assertEquals(MainActivity.class.getName(), _toMain.getComponent().getClassName());

		assertEquals(0, AppHarness.count(SwingAnalysisDb.CONTENT_URI));
		// Per-user settings return to their defaults ("null", "true", "0"), while VERSION_CODE is
		// kept.
		assertEquals("null", SharedPreferencesUtil.get(Cmd.USER_FACEBOOK_ID));
		assertEquals("true", SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO));
		assertEquals("0", SharedPreferencesUtil.get(Cmd.SWING_COUNT));
		assertEquals("v1.0.1", SharedPreferencesUtil.get(Cmd.VERSION_CODE));
		assertEquals("bob@example.com", SharedPreferencesUtil.get(Cmd.USER_EMAIL));
		assertEquals("login_auto_sucess", SharedPreferencesUtil.get(Cmd.LOGIN_AUTO));
		// the new user's own profile, none of the previous one's
		assertEquals("Bob", SharedPreferencesUtil.get(Cmd.USER_FIRSTNAME));
		// Grip R and an unset birth come from the new sign-up, not from the previous user's L and
		// birth year.
		assertEquals("R", SharedPreferencesUtil.get(Cmd.USER_GRIP));
		assertEquals("null", SharedPreferencesUtil.get(Cmd.USER_BIRTH));
	}
}

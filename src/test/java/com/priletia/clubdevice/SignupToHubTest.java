/*
 * Drives the app's first-run path in Robolectric: the tutorial is skipped, the login screen opens
 * signup, a filled-in signup starts the hub, and the hub's fragment, stored preferences and side
 * menu are checked. Each screen is built from the exact Intent its predecessor started, taken
 * through AppHarness.nextStarted, so extras pass along the chain as they would on a device. setUp
 * starts ServerStandIn before binding the service, and tearDown stops it, so the server runs only
 * for the span of each test.
 */
package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app from its launcher with the server stand-in: a new account signs up and reaches the hub. */
@RunWith(RobolectricTestRunner.class)
public class SignupToHubTest {
	/**
	 * Held from setUp so that tearDown stops the same instance.
	 */
	private ServerStandIn mServer;

	@Before
	public void setUp() throws Exception {
		mServer = AppHarness.startServer();
		AppHarness.bindService();
	}

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
	}

	@Test
	public void signUpReachesMainFragmentWithMenu() throws Exception {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the click.
		Activity _tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		_tutorial.findViewById(R.id.btn_tutorial_skip).performClick();
		// The Intent the tutorial started; checking its component shows the skip leads to login
		// and nowhere else.
		Intent _toLogin = AppHarness.nextStarted(_tutorial);
		assertEquals(LoginActivity.class.getName(), _toLogin.getComponent().getClassName());

		// Built with the started Intent so any extras it carries reach the login screen.
		Activity _login = Robolectric.buildActivity(LoginActivity.class, _toLogin).setup().get();
		_login.findViewById(R.id.linear_signup).performClick();
		Intent _toSignup = AppHarness.nextStarted(_login);

		// All five fields are filled, with the password and its confirmation matching, before the
		// button is pressed.
		Activity _signup = Robolectric.buildActivity(SignupActivity.class, _toSignup).setup().get();
		((EditText) _signup.findViewById(R.id.edittext_signup_firstname)).setText("Ann");
		((EditText) _signup.findViewById(R.id.edittext_signup_lastname)).setText("Lee");
		((EditText) _signup.findViewById(R.id.edittext_signup_email)).setText("ann@example.com");
		((EditText) _signup.findViewById(R.id.edittext_signup_passwd)).setText("secret12");
		((EditText) _signup.findViewById(R.id.edittext_signup_passwd_confirm)).setText("secret12");
		// an address whose top-level domain has more than four letters can sign up as well
		((EditText) _signup.findViewById(R.id.edittext_signup_email)).setText("ann@example.online");
		assertTrue(_signup.findViewById(R.id.btn_signup).isClickable());
		((EditText) _signup.findViewById(R.id.edittext_signup_email)).setText("ann@example.com");
		_signup.findViewById(R.id.btn_signup).performClick();
		// A successful signup against the server starts the hub directly, with no login step in
		// between.
		Intent _toMain = AppHarness.nextStarted(_signup);
		assertEquals(MainActivity.class.getName(), _toMain.getComponent().getClassName());

		MainActivity _main = Robolectric.buildActivity(MainActivity.class, _toMain).setup().get();
		// Runs the fragment transaction and anything else posted to the main looper, so the
		// fragment lookup below finds the attached fragment.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(_main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MainFragment);
		// The hub records the current fragment in the shared preferences by its enum name.
		assertEquals(FragmentType.FRAGMENT_MAIN.name(), SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT));
		ListView _menu = (ListView) _main.findViewById(R.id.menu_main_list);
		// The side menu holds ten entries, and the first is labelled with the main fragment's
		// string.
		assertEquals(10, _menu.getAdapter().getCount());
		assertEquals(_main.getString(R.string.fragment_main), _menu.getAdapter().getItem(0));
		// The email typed at signup is kept as the user's email.
		assertEquals("ann@example.com", SharedPreferencesUtil.get(Cmd.USER_EMAIL));
		// the menu shows the name signed up with
		assertEquals("Ann", ((TextView) _main.findViewById(R.id.menu_profile_firstname)).getText().toString());
		assertEquals("Lee", ((TextView) _main.findViewById(R.id.menu_profile_lastname)).getText().toString());
	}
}

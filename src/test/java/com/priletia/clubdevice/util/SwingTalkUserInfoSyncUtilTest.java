package com.priletia.clubdevice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.user.LoginUser;
import com.priletia.clubdevice.user.ProfileUserData;
import com.priletia.clubdevice.user.SignUserData;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwingTalkUserInfoSyncUtilTest {
    private ServerStandIn server;
    private SwingTalkUserInfoSyncUtil util;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new ServerStandIn().start();
        SharedPreferencesUtil.set(Cmd.SEVER, server.url());
        SharedPreferencesUtil.set(Cmd.SEVER_SSL, server.url());
        SharedPreferencesUtil.set(Cmd.SEVERDOWNLOAD, server.url());
        util = SwingTalkUserInfoSyncUtil.getInstance(RuntimeEnvironment.getApplication());
        // records each callback as "name[args]"
        util.setOnSwingTalkInitUtilListeners((SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {SwingTalkUserInfoSyncUtil.SwingTalkUserInfoSyncUtilListeners.class},
                (proxy, method, args) -> {
                    // For example, successDuplicateEmailId(false) is recorded as
                    // "successDuplicateEmailId[false]"; a callback with no arguments has null args
                    // and is recorded by name alone.
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Null suits void callbacks; a listener method returning a primitive would
                    // make the proxy throw NullPointerException.
                    return null;
                }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 10 s. Each round runs the tasks queued on the main looper, so callbacks
     * posted there fire, then sleeps 10 ms for the request thread. On timeout it returns "no
     * callback", so assertEquals shows a mismatch instead of hanging.
     */
    private String next() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return calls.isEmpty() ? "no callback" : calls.remove(0);
    }

    /**
     * Only email and password vary between tests; the grip is always R.
     */
    private SignUserData<String> account(String email, String pw) {
        return new SignUserData.Builder<String>().setUserFirstName("Ann").setUserSecondName("Lee")
                .setUserEmail(email).setUserPassword(pw).setUserGrip("R").build();
    }

    /**
     * Every field differs from the sign-up data, so the later download visibly overwrites the
     * stored profile.
     */
    private ProfileUserData<String> profile(String photo) {
        return new ProfileUserData.Builder<String>().setUserImage(photo).setUserFirstName("Anna").setUserLastName("Lee")
                .setUserBirth("1980").setUserGender("F").setUserGrip("L").setUserCountry("KR").build();
    }

    @Test
    public void signUpLoginThenProfileWithPhotoRoundTrips() throws Exception {
        // The email is not on the server yet, so the check succeeds, and the false passed in comes
        // back as the callback's argument.
        util.checkDuplicateEmail(account("ann@example.com", "pw1"), false);
        assertEquals("successDuplicateEmailId[false]", next());
        util.singnUpEmail(account("ann@example.com", "pw1"), false);
        assertEquals("successSignUpEmailId[false]", next());

        // "null" is 4 characters, so the length check below can pass only on a token that login
        // wrote.
        SharedPreferencesUtil.set(Cmd.USER_SWINGTALK_TOKEN, "null");
        long before = System.currentTimeMillis();
        util.loginEmail(new LoginUser<String>("ann@example.com", "pw1"));
        assertEquals("checkLoginEmailUserProfile", next());
        assertTrue(SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN).length() > 10);
        assertEquals("3600", SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN_DURATION));
        // The expiry is in ms: login time plus the 3600 s duration, so it lies between before +
        // 3,600,000 and now + 3,600,000.
        long expire = Long.parseLong(SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN_EXPECT_EXPIRE));
        assertTrue(expire >= before + 3600000 && expire <= System.currentTimeMillis() + 3600000);
        assertEquals("1", SharedPreferencesUtil.get(Cmd.USER_ID));
        assertEquals("ann@example.com", SharedPreferencesUtil.get(Cmd.USER_EMAIL));
        assertEquals("pw1", SharedPreferencesUtil.get(Cmd.USER_PW));
        assertEquals("N", SharedPreferencesUtil.get(Cmd.USER_FB));

        util.getUserInfoFromServer();
        // No profile has been sent yet, so the callback for a user without an image is expected.
        assertEquals("successGetUserInfoFremServerWithoutImg", next());

        // Eight bytes, including 0 and 0xff, encoded with DEFAULT flags; the final comparison
        // shows the string survives upload and download unchanged.
        String photo = Base64.encodeToString(new byte[] {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, 13, 10}, Base64.DEFAULT);
        util.sendSwingTalkProfile(profile(photo), false);
        assertEquals("successSendUserInfo[false]", next());

        util.getUserInfoFromServer();
        String withImg = next();
        // The argument is the image's server path, under the directory for user 1, the USER_ID
        // that login stored.
        assertTrue(withImg, withImg.startsWith("successGetUserInfoFromServerWithImg[files/profile/1/"));
        assertEquals("Anna", SharedPreferencesUtil.get(Cmd.USER_FIRSTNAME));
        assertEquals("1980", SharedPreferencesUtil.get(Cmd.USER_BIRTH));
        assertEquals("F", SharedPreferencesUtil.get(Cmd.USER_GENDER));
        assertEquals("L", SharedPreferencesUtil.get(Cmd.USER_GRIP));
        assertEquals("KR", SharedPreferencesUtil.get(Cmd.USER_COUNTRY));

        // Cleared first, so the equality below proves the download wrote USER_IMG.
        SharedPreferencesUtil.set(Cmd.USER_IMG, "null");
        // Cuts the recorded "name[path]" down to path: everything after the first '[' up to the
        // closing ']'.
        util.getUserImageFromServer(withImg.substring(withImg.indexOf('[') + 1, withImg.length() - 1));
        assertEquals("successGetUserImageFromServer", next());
        assertEquals(photo, SharedPreferencesUtil.get(Cmd.USER_IMG));
    }

    @Test
    public void duplicateEmailIsReportedAndNotSignedUpAgain() throws Exception {
        util.singnUpEmail(account("bob@example.com", "pw1"), false);
        assertEquals("successSignUpEmailId[false]", next());
        util.checkDuplicateEmail(account("bob@example.com", "other"), false);
        // The duplicate check reports failure and still echoes its flag.
        assertEquals("failDuplicateEmailId[false]", next());
        util.singnUpEmail(account("bob@example.com", "other"), false);
        // A second sign-up with the same email fails, and this callback has no arguments.
        assertEquals("failSignUpEmailId", next());
    }

    @Test
    public void wrongPasswordOrUnknownAccountShowsInvalidPopup() throws Exception {
        util.singnUpEmail(account("cy@example.com", "right"), false);
        assertEquals("successSignUpEmailId[false]", next());
        util.loginEmail(new LoginUser<String>("cy@example.com", "wrong"));
        // A wrong password and, below, an unknown email both give the same popup callback.
        assertEquals("checkLoginEmailPwInvaildPopupDialog", next());
        util.loginEmail(new LoginUser<String>("nobody@example.com", "right"));
        assertEquals("checkLoginEmailPwInvaildPopupDialog", next());
        // Still the sign-up password; neither failed login overwrote it.
        assertEquals("right", SharedPreferencesUtil.get(Cmd.USER_PW));
    }

    @Test
    public void refusedTokenIsRenewedAndTheRequestRestarted() throws Exception {
        util.singnUpEmail(account("dee@example.com", "pw"), false);
        assertEquals("successSignUpEmailId[false]", next());
        // The server refuses this token, so the util renews it and asks for a restart instead of
        // delivering data.
        SharedPreferencesUtil.set(Cmd.USER_SWINGTALK_TOKEN, "stale-token");
        util.getUserInfoFromServer();
        assertEquals("restartGetUserInfoFromServer", next());
        // The retry uses the renewed token and succeeds.
        util.getUserInfoFromServer();
        assertEquals("successGetUserInfoFremServerWithoutImg", next());

        // the stored account no longer logs in: the profile send fails instead of looping
        SharedPreferencesUtil.set(Cmd.USER_SWINGTALK_TOKEN, "stale-token");
        // With both the token and the stored password wrong, the renewal login cannot succeed.
        SharedPreferencesUtil.set(Cmd.USER_PW, "changed");
        util.sendSwingTalkProfile(profile("null"), true);
        assertEquals("failSendUserInfo", next());
    }
}

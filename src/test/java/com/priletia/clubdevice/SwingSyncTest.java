package com.priletia.clubdevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;

import com.priletia.clubdevice.provider.BestSwingDb;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.provider.SwingTestDb;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.user.LoginUser;
import com.priletia.clubdevice.user.SignUserData;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.ResetSwingTalkUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkRefreshTokenUtil;
import com.priletia.clubdevice.util.SwingTalkUserInfoSyncUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Sync: unsynced swings upload, a new device downloads them, best swings download, tokens refresh. */
@RunWith(RobolectricTestRunner.class)
public class SwingSyncTest {
	/**
	 * Started in setUp and stopped in tearDown; tests change its tokenSeconds and
	 * expireTokenAtNextPage flags to steer its replies.
	 */
	private ServerStandIn mServer;
	private MainActivity mMain;
	/**
	 * Set by startHub; tests that never call startHub leave it null.
	 */
	private IRemoteService mRemote;

	@Before
	public void setUp() throws Exception {
		// the app's singletons keep the context and listeners of an earlier test's service
		ReflectionHelpers.setStaticField(SwingTalkService.class, "mServiceContext", null);
		// Each singleton is reset to null before the server starts, so the getInstance calls below
		// build new instances.
		ReflectionHelpers.setStaticField(SwingTalkDataSyncUtil.class, "mSwingDataSyncUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(SwingTalkRefreshTokenUtil.class, "mSwingTalkRefreshTokenUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(SwingTalkUserInfoSyncUtil.class, "mSwingTalkUserInfoSyncUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(DatabaseUtil.class, "mDatabaseUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(ResetSwingTalkUtil.class, "mResetSwingTalkUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(BluetoothHelperUtil.class, "vmUniqueInstance", null);
		// Started before signup, because signup posts to it.
		mServer = AppHarness.startServer();
		SwingTalkUserInfoSyncUtil.getInstance(RuntimeEnvironment.getApplication()).singnUpEmail(new SignUserData.Builder<String>()
				.setUserFirstName("Ann").setUserSecondName("Lee").setUserEmail("ann@example.com").setUserPassword("secret12")
				.setUserGrip("R").build(), false);
		// SharedPreferencesUtil reports an unset value as the string "null", so the wait ends once
		// signup has stored a real token.
		assertTrue(AppHarness.waitFor(() -> !SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN).equals("null")));
	}

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
	}

	/** The hub binds the service (which checks the sync at once); the sensor is paired. */
	private SensorStandIn startHub() throws InterruptedException {
		SensorStandIn _sensor = SensorStandIn.pair("00:11:22:33:44:55");
		// Gives the shadow ActivityManager a single task whose top activity is MainActivity,
		// before the service is bound.
		ActivityManager.RunningTaskInfo _task = new ActivityManager.RunningTaskInfo();
		_task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Arrays.asList(_task));
		// onBind returns the service's binder, and asInterface wraps it so the tests call the
		// service as IRemoteService the way a client would.
		mRemote = IRemoteService.Stub.asInterface(AppHarness.bindService().onBind(null));
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Ends once the sync started by binding has recorded its end time, so every test begins
		// after that first sync.
		assertTrue(AppHarness.waitFor(() -> !SharedPreferencesUtil.get(Cmd.LAST_SYNC_END_TIME).equals("null")));
		return _sensor;
	}

	/** Three swings of the current self-test group, then the group saved through the hub, not yet synced. */
	private void saveSelfTestGroup() throws InterruptedException {
		// The swings take the current group count as their group id, which ties them to the group
		// the hub saves next.
		String _group = SharedPreferencesUtil.get(Cmd.SWING_GROUP_COUNT);
		for (int i = 0; i < 3; i++) {
			ContentValues _swing = new ContentValues();
			_swing.put("swingid", Integer.toString(i));
			_swing.put("swingtype", "E");
			// The seconds run 0 to 2, so the three swings have distinct times; their speeds are
			// 40, 41 and 42.
			_swing.put("swingdate", "2026-12-01 10:00:0" + i);
			_swing.put("swingclub", "driver");
			_swing.put("swingtempo", 3.0);
			_swing.put("swingcsfa", 40.0 + i);
			_swing.put("swingimagetype", i);
			_swing.put("swinggrip", "R");
			_swing.put("swinggroupid", _group);
			RuntimeEnvironment.getApplication().getContentResolver().insert(SwingTestDb.CONTENT_URI, _swing);
		}
		mMain.saveswingtestgroupdbcall(0);
		// column reads the first row only, and returns null on an empty table, so this waits for a
		// saved group that is still marked unsynced.
		assertTrue(AppHarness.waitFor(() -> "false".equals(column(SwingTestGroupDb.CONTENT_URI, "swingupdate"))));
	}

	/**
	 * The query has no selection or sort order, so callers rely on the table holding a single row,
	 * or on the first row being the one they mean.
	 */
	private static String column(android.net.Uri table, String column) {
		Cursor _c = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[] {column}, null, null, null);
		String _value = _c.moveToFirst() ? _c.getString(0) : null;
		_c.close();
		return _value;
	}

	@Test
	public void recordedSwingUploadsWithItsFileAndANewDeviceDownloadsIt() throws Exception {
		SensorStandIn _sensor = startHub();
		_sensor.stream(SensorStandIn.swing(3.2, 42, 0, false, 2.5, 3));
		// The streamed swing's row is saved with swingupdate "false" before any upload.
		assertTrue(AppHarness.waitFor(() -> "false".equals(column(SwingAnalysisDb.CONTENT_URI, "swingupdate"))));

		// the hub compresses the analysis into the row's file after saving the row
		String _rowFile = column(SwingAnalysisDb.CONTENT_URI, "swingrowfile");
		// A non-zero length only shows that the write has begun; the idle that follows gives it
		// time to finish before the bytes are captured.
		assertTrue(AppHarness.waitFor(() -> new File(_rowFile).length() > 0));
		AppHarness.idle(500);
		byte[] _recorded = Files.readAllBytes(new File(_rowFile).toPath());
		mMain.requestSwingTalkDataSync();
		// The sync uploads the row and its file, then marks the row as synced.
		assertTrue(AppHarness.waitFor(() -> "true".equals(column(SwingAnalysisDb.CONTENT_URI, "swingupdate"))));

		// a new device: no rows, no files; the sync brings the swing back, its file stays on the server
		RuntimeEnvironment.getApplication().getContentResolver().delete(SwingAnalysisDb.CONTENT_URI, null, null);
		new File(_rowFile).delete();
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> column(SwingAnalysisDb.CONTENT_URI, "swingrowfile") != null));
		String _dataPath = column(SwingAnalysisDb.CONTENT_URI, "swingrowfile");
		// The downloaded row holds a server-side path, not the local file name it had before.
		assertTrue(_dataPath, _dataPath.startsWith("files/swings/"));
		assertEquals(42, Double.parseDouble(column(SwingAnalysisDb.CONTENT_URI, "swingcsfa")), 1);

		// the swing screen asks for the file of a swing it does not have
		final String[] _saved = new String[1];
		SwingTalkDataSyncUtil.getInstance(mMain).setOnSwingTalkDataSyncUtilInSwingMotionListeners(motionListener(_saved));
		SwingTalkDataSyncUtil.getInstance(mMain).getSwingAnalysisDataSwing(_dataPath,
				column(SwingAnalysisDb.CONTENT_URI, "swingid"), column(SwingAnalysisDb.CONTENT_URI, "swingdate"));
		assertTrue(AppHarness.waitFor(() -> _saved[0] != null));
		// where the recorded file was: the data folder, by date, "^_" and the file name
		assertEquals(_rowFile, _saved[0]);
		assertTrue(_saved[0].startsWith(Environment.getExternalStorageDirectory() + Config.SAVE_GFZ_SWAT_DATA_FOLDER));
		assertArrayEquals(_recorded, Files.readAllBytes(new File(_saved[0]).toPath()));
	}

	@Test
	public void selfTestGroupUploadsAsAFormAndANewDeviceDownloadsIt() throws Exception {
		startHub();
		saveSelfTestGroup();
		// Captured before upload, so it can be compared with the value the download brings back.
		String _total = column(SwingTestGroupDb.CONTENT_URI, "swingextraval");

		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> "true".equals(column(SwingTestGroupDb.CONTENT_URI, "swingupdate"))));

		RuntimeEnvironment.getApplication().getContentResolver().delete(SwingTestGroupDb.CONTENT_URI, null, null);
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> column(SwingTestGroupDb.CONTENT_URI, "swingdate") != null));
		assertEquals("2026-12-01 10:00:00", column(SwingTestGroupDb.CONTENT_URI, "swingdate"));
		assertEquals(_total, column(SwingTestGroupDb.CONTENT_URI, "swingextraval"));
		// The ball-flight counts survive the round trip as well.
		assertEquals("1", column(SwingTestGroupDb.CONTENT_URI, "ios"));

		// another device adds a newer group: this device, now behind, downloads from its newest group on
		postFromAnotherDevice("api/swings/upload", groupForm(77, "2026-12-02+09:00:00"));
		mMain.requestSwingTalkDataSync();
		// Only the newer group is added, giving two rows.
		assertTrue(AppHarness.waitFor(() -> AppHarness.count(SwingTestGroupDb.CONTENT_URI) == 2));
	}

	/** A form the server takes from another device of the same account. */
	private void postFromAnotherDevice(String path, String form) throws Exception {
		// The path is appended to mServer.url() as given, so that URL must end with a slash.
		HttpURLConnection _post = (HttpURLConnection) new URL(mServer.url() + path).openConnection();
		// Reusing the app's current token makes the server treat the post as coming from the same
		// account.
		_post.setRequestProperty("auth-token", SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
		_post.setDoOutput(true);
		_post.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		// Any status below 300 counts as accepted.
		assertTrue(_post.getResponseCode() < 300);
	}

	/** A self-test group as the app sends it: total, tempo and club speed scores, ball-flight counts. */
	private static String groupForm(int id, String time) {
		// Fixed scores: total 75, tempo 70, speed 80, and one in the first ball-flight count. Only
		// the time passed in is form-encoded.
		return "mode=E&user_swing_id=" + id + "&swing_time=" + time + "&club_type=driver&tempo=70&speed_fa=80&total=75"
				+ "&grip_type=R&json=3.0/40.0&ioc=1&ios=0&ioo=0&isic=0&isis=0&isio=0&oic=0&ois=0&oio=0";
	}

	@Test
	public void aNewDeviceDownloadsEveryPageOfSelfTestGroups() throws Exception {
		// a full page of 50 groups and one more
		for (int i = 0; i < 51; i++) {
			// Minutes 00 to 50 give 51 distinct times, one more than a page of 50, so the download
			// has to fetch a second page.
			postFromAnotherDevice("api/swings/upload", groupForm(i, String.format("2026-11-01+10:%02d:00", i)));
		}
		// The groups are posted before the hub starts, so the first sync that startHub waits for
		// has to download all of them.
		startHub();
		assertTrue(AppHarness.waitFor(() -> AppHarness.count(SwingTestGroupDb.CONTENT_URI) == 51));
		// The first row's total matches the 75 in groupForm.
		assertEquals("75", column(SwingTestGroupDb.CONTENT_URI, "swingextraval"));
	}

	@Test
	public void bestSwingsOfTheAccountDownload() throws Exception {
		startHub();
		// another device marked swing 1765 best for the driver
		postFromAnotherDevice("api/swings/best", "user_swing_id=1765&club_type=driver");

		// Asks the service, through the binder, to fetch the account's best swings.
		mRemote.getBestSwing();
		assertTrue(AppHarness.waitFor(() -> "1765".equals(column(BestSwingDb.CONTENT_URI, "driver"))));
		// A club with no best swing holds the string "null".
		assertEquals("null", column(BestSwingDb.CONTENT_URI, "w3"));
	}

	@Test
	public void expiredTokenIsRenewedWithTheStoredAccountAndTheSyncReplayed() throws Exception {
		startHub().stream(SensorStandIn.swing(3.2, 42, 0, false, 2.5, 3));
		assertTrue(AppHarness.waitFor(() -> "false".equals(column(SwingAnalysisDb.CONTENT_URI, "swingupdate"))));
		saveSelfTestGroup();
		// another device marks a best swing, after the hub fetched the list
		postFromAnotherDevice("api/swings/best", "user_swing_id=1765&club_type=driver");
		// the token now held lasts one second
		mServer.tokenSeconds = 1;
		SwingTalkUserInfoSyncUtil.getInstance(mMain).loginEmail(new LoginUser<String>("ann@example.com", "secret12"));
		final String _signedUp = SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN);
		assertTrue(AppHarness.waitFor(() -> !SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN).equals(_signedUp)));
		final String _expired = SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN);
		// Tokens issued by the renewal get a normal lifetime again; sleeping 1.1 s lets the
		// one-second token expire.
		mServer.tokenSeconds = 3600;
		Thread.sleep(1100);

		// a stored password the server refuses: no new token, nothing sent
		SharedPreferencesUtil.set(Cmd.USER_PW, "changed");
		mMain.requestSwingTalkDataSync();
		// A fixed idle, because a failed renewal leaves nothing that changes to poll for.
		AppHarness.idle(3000);
		assertEquals(_expired, SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
		assertEquals("false", column(SwingTestGroupDb.CONTENT_URI, "swingupdate"));

		SharedPreferencesUtil.set(Cmd.USER_PW, "secret12");
		// With the right stored password, the renewal succeeds and both the sync and the
		// best-swing fetch go through.
		mMain.requestSwingTalkDataSync();
		mRemote.getBestSwing();
		assertTrue(AppHarness.waitFor(() -> "true".equals(column(SwingTestGroupDb.CONTENT_URI, "swingupdate"))));
		assertTrue(AppHarness.waitFor(() -> "true".equals(column(SwingAnalysisDb.CONTENT_URI, "swingupdate"))));
		assertNotEquals(_expired, SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN));
		assertTrue(AppHarness.waitFor(() -> "1765".equals(column(BestSwingDb.CONTENT_URI, "driver"))));

		// a new device whose token the server refuses at the download pages themselves
		RuntimeEnvironment.getApplication().getContentResolver().delete(SwingAnalysisDb.CONTENT_URI, null, null);
		RuntimeEnvironment.getApplication().getContentResolver().delete(SwingTestGroupDb.CONTENT_URI, null, null);
		// The server refuses the token on the next download page, so the download must renew its
		// token mid-download and continue.
		mServer.expireTokenAtNextPage = true;
		mMain.requestSwingTalkDataSync();
		// Both tables are refilled: one analysed swing and one test group.
		assertTrue(AppHarness.waitFor(() -> AppHarness.count(SwingAnalysisDb.CONTENT_URI) == 1
				&& AppHarness.count(SwingTestGroupDb.CONTENT_URI) == 1));
		// The server clears the flag once it has refused a page, which shows that the refusal
		// actually happened.
		assertFalse(mServer.expireTokenAtNextPage);
	}

	@Test
	public void rawFileThatFailsToAnalyseIsSentAtTheNextStartOfTheHub() throws Exception {
		startHub();
		// a recorded swing whose analysis left no readable result: the save keeps the raw file's name and folder
		String _dir = Environment.getExternalStorageDirectory() + Config.SAVE_GFZ_SWAT_DATA_FOLDER + "failed/";
		new File(_dir).mkdirs();
		byte[] _raw = "0 1 2 3 4 5 6\n".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(_dir, "raw.txt").toPath(), _raw);
		// The folder and the raw file name are handed to the service, together with a result file
		// name that does not exist in that folder.
		mRemote.saveSwingHistory(_dir, "a.json.bz2", 0, "raw.txt");
		// The raw file's name and folder are stored as preferences until they are sent.
		assertTrue(AppHarness.waitFor(() -> "raw.txt".equals(SharedPreferencesUtil.get(Cmd.LASTROWFILENAME))));
		assertEquals(_dir, SharedPreferencesUtil.get(Cmd.LASTROWFILEURL));

		// the next start of the hub sends it to the server
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppHarness.waitFor(() -> "null".equals(SharedPreferencesUtil.get(Cmd.LASTROWFILENAME))));
		assertEquals("null", SharedPreferencesUtil.get(Cmd.LASTROWFILEURL));
		// Once sent, both preferences are reset to "null" and the server holds the exact raw
		// bytes.
		assertArrayEquals(_raw, mServer.errorRawFiles.get(0));
	}

	@Test
	public void unreachableServerShowsTheNetworkDialog() throws Exception {
		startHub();
		// Port 1 on the local host is used as an address where no server is expected to answer, so
		// the request fails to connect.
		SharedPreferencesUtil.set(Cmd.SEVER, "http://127.0.0.1:1/");
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// The shown dialog is recognised by its network OK button.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_network_ok) != null);
	}

	private static SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners motionListener(final String[] saved) {
		return new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners() {
			// Only this callback stores a path; the two failure callbacks store markers instead,
			// so a wait on the array also ends on failure, and the path assertion then fails.
			public void successGetSwingAnalysisDataSwing(String path, String swingId, String date) { saved[0] = path; }
			public void failGetSwingAnalysisDataSwing() { saved[0] = "fail"; }
			public void occurTimeOutSwing() { saved[0] = "timeout"; }
			public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad data, String swingId, String date) {}
			public void failGetSwingAnalysisDbData() {}
			public void restartGetSwingAnalysisData() {}
			public void restartGetSwingAnalysisDbData() {}
		};
	}
}

package com.priletia.clubdevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;

import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.provider.SwingTestDb;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.user.SignUserData;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Sync: unsynced swings upload, a new device downloads them, best swings download, tokens refresh. */
@RunWith(RobolectricTestRunner.class)
public class SwingSyncTest {
	private ServerStandIn mServer;
	private MainActivity mMain;

	@Before
	public void setUp() throws Exception {
		ShadowLog.stream = System.out;
		// the app's singletons keep the context and listeners of an earlier test's service
		ReflectionHelpers.setStaticField(SwingTalkService.class, "mServiceContext", null);
		ReflectionHelpers.setStaticField(SwingTalkDataSyncUtil.class, "mSwingDataSyncUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(SwingTalkRefreshTokenUtil.class, "mSwingTalkRefreshTokenUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(SwingTalkUserInfoSyncUtil.class, "mSwingTalkUserInfoSyncUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(DatabaseUtil.class, "mDatabaseUtilUniqueInstance", null);
		ReflectionHelpers.setStaticField(BluetoothHelperUtil.class, "vmUniqueInstance", null);
		mServer = AppHarness.startServer();
		SwingTalkUserInfoSyncUtil.getInstance(RuntimeEnvironment.getApplication()).singnUpEmail(new SignUserData.Builder<String>()
				.setUserFirstName("Ann").setUserSecondName("Lee").setUserEmail("ann@example.com").setUserPassword("secret12")
				.setUserGrip("R").build(), false);
		assertTrue(AppHarness.waitFor(() -> !SharedPreferencesUtil.get(Cmd.USER_SWINGTALK_TOKEN).equals("null")));
	}

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
		ShadowLog.stream = null;
	}

	/** The hub binds the service (which checks the sync at once); the sensor is paired. */
	private SensorStandIn startHub() {
		SensorStandIn _sensor = SensorStandIn.pair("00:11:22:33:44:55");
		ActivityManager.RunningTaskInfo _task = new ActivityManager.RunningTaskInfo();
		_task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Arrays.asList(_task));
		AppHarness.bindService();
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return _sensor;
	}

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
		assertTrue(AppHarness.waitFor(() -> "false".equals(column(SwingAnalysisDb.CONTENT_URI, "swingupdate"))));

		String _rowFile = column(SwingAnalysisDb.CONTENT_URI, "swingrowfile");
		byte[] _recorded = Files.readAllBytes(new File(_rowFile).toPath());
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> "true".equals(column(SwingAnalysisDb.CONTENT_URI, "swingupdate"))));

		// a new device: no rows, no files; the sync brings the swing back, its file stays on the server
		RuntimeEnvironment.getApplication().getContentResolver().delete(SwingAnalysisDb.CONTENT_URI, null, null);
		new File(_rowFile).delete();
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> column(SwingAnalysisDb.CONTENT_URI, "swingrowfile") != null));
		String _dataPath = column(SwingAnalysisDb.CONTENT_URI, "swingrowfile");
		assertTrue(_dataPath, _dataPath.startsWith("files/swings/"));
		assertEquals("42", column(SwingAnalysisDb.CONTENT_URI, "round(swingcsfa)"));

		// the swing screen asks for the file of a swing it does not have
		final String[] _saved = new String[1];
		SwingTalkDataSyncUtil.getInstance(mMain).setOnSwingTalkDataSyncUtilInSwingMotionListeners(motionListener(_saved));
		SwingTalkDataSyncUtil.getInstance(mMain).getSwingAnalysisDataSwing(_dataPath,
				column(SwingAnalysisDb.CONTENT_URI, "swingid"), column(SwingAnalysisDb.CONTENT_URI, "swingdate"));
		assertTrue(AppHarness.waitFor(() -> _saved[0] != null));
		assertTrue(_saved[0], _saved[0].startsWith(Environment.getExternalStorageDirectory() + Config.SAVE_GFZ_SWAT_DATA_FOLDER));
		assertArrayEquals(_recorded, Files.readAllBytes(new File(_saved[0]).toPath()));
	}

	@Test
	public void selfTestGroupUploadsAsAFormAndANewDeviceDownloadsIt() throws Exception {
		startHub();
		// three test swings of the current group, as the self test saves them, then the group
		String _group = SharedPreferencesUtil.get(Cmd.SWING_GROUP_COUNT);
		for (int i = 0; i < 3; i++) {
			ContentValues _swing = new ContentValues();
			_swing.put("swingid", Integer.toString(i));
			_swing.put("swingtype", "E");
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
		assertTrue(AppHarness.waitFor(() -> "false".equals(column(SwingTestGroupDb.CONTENT_URI, "swingupdate"))));
		String _total = column(SwingTestGroupDb.CONTENT_URI, "swingextraval");

		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> "true".equals(column(SwingTestGroupDb.CONTENT_URI, "swingupdate"))));

		RuntimeEnvironment.getApplication().getContentResolver().delete(SwingTestGroupDb.CONTENT_URI, null, null);
		mMain.requestSwingTalkDataSync();
		assertTrue(AppHarness.waitFor(() -> column(SwingTestGroupDb.CONTENT_URI, "swingdate") != null));
		assertEquals("2026-12-01 10:00:00", column(SwingTestGroupDb.CONTENT_URI, "swingdate"));
		assertEquals(_total, column(SwingTestGroupDb.CONTENT_URI, "swingextraval"));
		assertEquals("1", column(SwingTestGroupDb.CONTENT_URI, "ios"));
	}

	private static SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners motionListener(final String[] saved) {
		return new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilInSwingMotionListeners() {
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

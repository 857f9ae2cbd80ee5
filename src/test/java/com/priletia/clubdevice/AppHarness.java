package com.priletia.clubdevice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/**
 * Shared setup of the job tests: the server stand-in with the app's server settings pointed at it,
 * SwingTalkService handed to BaseActivity's bindService, and waiting for the main looper.
 */
public final class AppHarness {

	/**
	 * Only static helpers.
	 */
	private AppHarness() {
	}

	/** Starts the server stand-in; SEVER, SEVER_SSL, SEVERDOWNLOAD and the HTTP proxy reach it. */
	public static ServerStandIn startServer() throws Exception {
		ServerStandIn _server = new ServerStandIn().start();
		String _port = _server.url().replaceAll(".*:(\\d+)/$", "$1");
		// Plain-HTTP connections to any host now go through the server. https ones do not, as only
		// http.proxy* is set.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", _port);
		// All three server settings get the same URL, so whichever one a screen reads reaches this
		// server.
		SharedPreferencesUtil.set(Cmd.SEVER, _server.url());
		SharedPreferencesUtil.set(Cmd.SEVER_SSL, _server.url());
		SharedPreferencesUtil.set(Cmd.SEVERDOWNLOAD, _server.url());
		return _server;
	}

	public static void stopServer(ServerStandIn server) {
		server.stop();
		// Cleared so a later test is not routed to a closed port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Robolectric hands BaseActivity's bindService the service's own binder. */
	public static SwingTalkService bindService() {
		// Created before any activity binds, so its onCreate has run when the hub gets the binder.
		SwingTalkService _service = Robolectric.buildService(SwingTalkService.class).create().get();
		// Any bindService for this component now receives this binder, so the activity and the
		// test share one service instance.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), SwingTalkService.class), _service.onBind(null));
		return _service;
	}

	/**
	 * Pairs the club sensor stand-in (with a fresh BluetoothHelperUtil) and binds the service as
	 * bindService() does; the top task is MainActivity, which SwingTalkService reads on a shot.
	 */
	public static SensorStandIn pairSensorAndBindService() {
		// Cleared before pair(), so the pairing does not land on an instance left by an earlier
		// test.
		ReflectionHelpers.setStaticField(BluetoothHelperUtil.class, "vmUniqueInstance", null);
		SensorStandIn _sensor = SensorStandIn.pair("00:11:22:33:44:55");
		ActivityManager.RunningTaskInfo _task = new ActivityManager.RunningTaskInfo();
		// Only one task is reported, with MainActivity on top.
		_task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Arrays.asList(_task));
		bindService();
		return _sensor;
	}

	/** The rows of one of the app's tables. */
	public static int count(Uri table) {
		// No projection or filter, so every row is counted. The cursor is closed before returning.
		Cursor _c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null);
		int _count = _c.getCount();
		_c.close();
		return _count;
	}

	/** Runs the main looper (and its delayed messages) for the given time, letting other threads work. */
	public static void idle(long millis) throws InterruptedException {
		// Each pass moves the looper clock 100 ms but sleeps 10 ms, so looper time runs ahead:
		// idle(300) makes about 30 passes, some 3 s of delayed messages. The sleep gives other
		// threads time to post results.
		long _end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < _end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Waits up to 10 s (idling the main looper) until the activity starts another one. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		// Wall time; at 200 ms of looper time per 20 ms sleep, delays well beyond 10 s of looper
		// time are still reached.
		long _end = System.currentTimeMillis() + 10000;
		Intent _intent = null;
		while (_intent == null && System.currentTimeMillis() < _end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
			// getNextStartedActivity removes the intent it returns, so a later call sees only
			// starts after it.
			_intent = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull("no activity started from " + activity, _intent);
		return _intent;
	}

	/** Waits up to 10 s (idling the main looper) until the condition holds. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		return waitFor(10000, condition);
	}

	/** Waits up to the given time (idling the main looper) until the condition holds. */
	public static boolean waitFor(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
		long _end = System.currentTimeMillis() + millis;
		// The condition is checked first, so one already true returns at once without moving the
		// looper.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < _end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
		// Checked once more so a condition that became true on the last pass counts. False means
		// timeout; callers assert it.
		return condition.getAsBoolean();
	}
}

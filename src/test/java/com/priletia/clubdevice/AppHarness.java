package com.priletia.clubdevice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Shared setup of the job tests: the server stand-in with the app's server settings pointed at it,
 * SwingTalkService handed to BaseActivity's bindService, and waiting for the main looper.
 */
public final class AppHarness {

	private AppHarness() {
	}

	/** Starts the server stand-in; SEVER, SEVER_SSL, SEVERDOWNLOAD and the HTTP proxy reach it. */
	public static ServerStandIn startServer() throws Exception {
		ServerStandIn _server = new ServerStandIn().start();
		String _port = _server.url().replaceAll(".*:(\\d+)/$", "$1");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", _port);
		SharedPreferencesUtil.set(Cmd.SEVER, _server.url());
		SharedPreferencesUtil.set(Cmd.SEVER_SSL, _server.url());
		SharedPreferencesUtil.set(Cmd.SEVERDOWNLOAD, _server.url());
		return _server;
	}

	public static void stopServer(ServerStandIn server) {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Robolectric hands BaseActivity's bindService the service's own binder. */
	public static SwingTalkService bindService() {
		SwingTalkService _service = Robolectric.buildService(SwingTalkService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), SwingTalkService.class), _service.onBind(null));
		return _service;
	}

	/** Runs the main looper (and its delayed messages) for the given time, letting other threads work. */
	public static void idle(long millis) throws InterruptedException {
		long _end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < _end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Waits up to 10 s (idling the main looper) until the activity starts another one. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		long _end = System.currentTimeMillis() + 10000;
		Intent _intent = null;
		while (_intent == null && System.currentTimeMillis() < _end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
			_intent = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull("no activity started from " + activity, _intent);
		return _intent;
	}

	/** Waits up to 10 s (idling the main looper) until the condition holds. */
	public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long _end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < _end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}
}

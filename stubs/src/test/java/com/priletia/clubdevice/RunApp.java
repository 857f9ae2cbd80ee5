/*
 * The start of the app here, not a test (the README's start command runs it; mvn test does not):
 * the device, the sensor and the server the app was made for cannot be had, so this starts the
 * server stand-in, pairs the sensor stand-in, points the app's server settings at the server
 * (SEVER, SEVER_SSL, SEVERDOWNLOAD and, for the code's own default host, http.proxyHost/Port),
 * launches the launcher, TutorialActivity, under
 * Robolectric, prints the visible text of its screen and saves a PNG of it (target/runapp.png).
 */
package com.priletia.clubdevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.standin.ServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	public static void main(String[] args) {
		Result _result = JUnitCore.runClasses(RunApp.class);
		for (Failure _failure : _result.getFailures()) {
			System.err.println(_failure.getTrace());
		}
		System.exit(_result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ServerStandIn _server = AppHarness.startServer();
		SensorStandIn.pair("00:11:22:33:44:55");

		Activity _activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View _root = _activity.getWindow().getDecorView();
		StringBuilder _text = new StringBuilder();
		collectText(_root, _text);
		System.out.println("Screen " + _activity.getClass().getSimpleName() + ":\n" + _text);

		Bitmap _bitmap = Bitmap.createBitmap(_root.getWidth(), _root.getHeight(), Bitmap.Config.ARGB_8888);
		_root.draw(new Canvas(_bitmap));
		File _png = new File("target/runapp.png");
		try (FileOutputStream _out = new FileOutputStream(_png)) {
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, _out);
		}
		System.out.println("Picture: " + _png.getAbsolutePath());
		AppHarness.stopServer(_server);
	}

	/** The text of every TextView on the screen, in layout order, one a line. */
	private static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& view.getGlobalVisibleRect(new Rect())) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}

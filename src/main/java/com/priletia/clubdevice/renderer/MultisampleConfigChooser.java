/*
 * Asks eglChooseConfig for an RGB565 config with a 16-bit depth buffer that can render OpenGL ES
 * 2.0. The first attempt also requires one sample buffer with 4 samples. If that attempt fails or
 * matches nothing, a warning is logged and the same list is tried without the two sample entries.
 * An IllegalArgumentException is thrown only when both attempts find nothing.
 */
package com.priletia.clubdevice.renderer;

import android.opengl.GLSurfaceView;

import com.priletia.clubdevice.util.SwingTalkLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an OpenGL ES 2.0 config with 4x multisampling, or the same config without multisampling
 * where the device has none.
 */
public class MultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private static final String TAG = "MultisampleConfigChooser";
	/**
	 * EGL10 has no constant for the OpenGL ES 2.0 renderable-type bit, so its value is kept here.
	 */
	private static final int EGL_OPENGL_ES2_BIT = 4;

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		// These are one-slot arrays: only the first matching config is requested, and numConfigs
		// receives the number of matches.
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];

		int[] multisampleSpec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6,
				EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
				EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE };
		// A true result with zero matches also falls through, so both checks are needed before
		// configs[0] can be used.
		if (egl.eglChooseConfig(display, multisampleSpec, configs, 1, numConfigs) && numConfigs[0] > 0)
			return configs[0];

		SwingTalkLog.w(TAG, "no multisample config, using one without");
		int[] plainSpec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6,
				EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 16,
				EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
		if (egl.eglChooseConfig(display, plainSpec, configs, 1, numConfigs) && numConfigs[0] > 0)
			return configs[0];

		throw new IllegalArgumentException("eglChooseConfig found no OpenGL ES 2.0 config");
	}
}

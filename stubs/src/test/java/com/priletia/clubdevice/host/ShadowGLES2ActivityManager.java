package com.priletia.clubdevice.host;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Stand-in for the device's OpenGL ES support under Robolectric: the device configuration reports
 * OpenGL ES 2.0 (reqGlEsVersion 0x20000) unless a test has set a configuration of its own.
 */
@Implements(ActivityManager.class)
public class ShadowGLES2ActivityManager extends ShadowActivityManager {
  @Implementation @Override protected ConfigurationInfo getDeviceConfigurationInfo() {
    ConfigurationInfo info = super.getDeviceConfigurationInfo();
    if (info.reqGlEsVersion == ConfigurationInfo.GL_ES_VERSION_UNDEFINED) info.reqGlEsVersion = 0x20000;
    return info;
  }
}

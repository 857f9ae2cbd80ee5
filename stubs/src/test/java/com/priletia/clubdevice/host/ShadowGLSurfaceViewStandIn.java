package com.priletia.clubdevice.host;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Stand-in for OpenGL ES under Robolectric (there is no GPU or EGL here): GLSurfaceView starts no
 * GL thread. Its renderer is called on the main looper instead: onSurfaceCreated once,
 * onSurfaceChanged when the view's size changes, and onDrawFrame for each requestRender. The GLES20
 * calls inside draw nothing (Robolectric hands out names and reports compile and link success).
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceViewStandIn extends ShadowGLSurfaceView {
  @RealObject private GLSurfaceView view;
  private GLSurfaceView.Renderer renderer;
  private volatile boolean drawPosted;
  private boolean created;
  private int width = -1, height = -1;

  @Implementation protected void setRenderer(GLSurfaceView.Renderer renderer) {
    // A second call replaces the renderer; Android's GLSurfaceView throws IllegalStateException
    // when setRenderer is called twice.
    this.renderer = renderer;
  }

  // Every frame is drawn on request, so the mode changes nothing here.
  @Implementation protected void setRenderMode(int renderMode) {}

  // May be called from any thread; requests made before the frame is drawn share it.
  @Implementation protected void requestRender() {
    if (renderer == null || drawPosted) return;
    drawPosted = true;
    new Handler(Looper.getMainLooper()).post(() -> {
      drawPosted = false;
      if (!created) {
        renderer.onSurfaceCreated(null, null);
        created = true;
      }
      if (view.getWidth() != width || view.getHeight() != height) {
        width = view.getWidth();
        height = view.getHeight();
        renderer.onSurfaceChanged(null, width, height);
      }
      renderer.onDrawFrame(null);
    });
  }
}

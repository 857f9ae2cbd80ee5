/*
 * Hosts a surface whose lifecycle drives a ViewThread. surfaceCreated starts the thread, first
 * replacing it if it has already run. surfaceDestroyed clears the thread's running flag and joins
 * it. Until then the thread loops: it locks the holder's canvas, enters a block synchronized on
 * the holder, and posts the canvas back.
 */
package com.priletia.clubdevice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * class  show graph view
 */
public class PutterSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder = getHolder();
	public ViewThread mThread;
	

	public PutterSurfaceView(Context context) {
		super(context);
		holder.addCallback(this);
		// Only created here. It is started in surfaceCreated.
		mThread = new ViewThread(holder, context);
	}

	public PutterSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder.addCallback(this);
		mThread = new ViewThread(holder, context);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can be started only once, so a fresh thread replaces one that has already run.
		if (mThread.getState() != Thread.State.NEW) {
			mThread = new ViewThread(holder, getContext());
		}
		mThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		mThread.mRunning = false;
		// Keeps retrying join through interrupts until the thread ends.
		while (retry) {
			try {
				mThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * child thread
	 */
	public class ViewThread extends Thread {
		SurfaceHolder mHolder;
		/**
		 * Volatile, so the false written by surfaceDestroyed on another thread is seen by the
		 * loop, which then ends.
		 */
		volatile boolean mRunning = true;

		public ViewThread(SurfaceHolder holder, Context context) {
			mHolder = holder;

		}

		@Override
		public void run() {
			while (mRunning) {
				Canvas c = mHolder.lockCanvas();
				try {
					synchronized (mHolder) {

					}
					
				} finally {
					// lockCanvas returns null when the surface is not available. Unlocking happens
					// only for a canvas that was actually obtained.
					if (c != null) {
						mHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}

	}

}

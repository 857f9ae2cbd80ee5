/*
 * Plays a warning sound from a MediaPlayerPool built on one raw sound resource, with 10 passed as
 * its size. onStart resets the state, starts the pool and queues a delayed message. onStop starts
 * nothing more, stops the pool and drops that message. onDestroy stops before it releases the
 * pool.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.priletia.clubdevice.R;

public class WarningPlayer {
	MediaPlayerPool warningPool;
	boolean mRunning = false;
	int mCount = 0, mPeriod = 1;
	private long mTickDuration;
	private static final int MSG = 1;
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
		}
	};

	public WarningPlayer(Context ctx) {
		warningPool = new MediaPlayerPool(ctx, 10, R.raw.sound);
	}

	/** starts the warning sound; the tick duration is 60000 ms divided by ticksPerSec */
	public void onStart(int period, int ticksPerSec) {
		mRunning = true;
		mPeriod = (period == 0) ? 1 : period;
		mCount = 0;
		// A period of 0 becomes 1 above. This is integer division, so ticksPerSec of 120 gives 500
		// ms, and 0 throws ArithmeticException.
		mTickDuration = 60000 / ticksPerSec;
		run();

	}

	private void run() {
		if (mRunning) {
			warningPool.start();
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG),
					mTickDuration);
		}
	}

	public void onStop() {
		mRunning = false;
		mCount = 0;
		warningPool.stop();
		// Drops any message that run still has queued.
		mHandler.removeMessages(MSG);
	}

	public void onDestroy() {
		onStop();
		warningPool.onDestroy();
	}
}

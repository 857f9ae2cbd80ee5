package com.priletia.clubdevice.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.priletia.clubdevice.R;

/**
 * Metronome: plays the pooled tick sound every 60000 / bpm ms from onStart until onStop.
 */
public class TickPlayer {
	private static final String TAG = "TickPlayer";
	MediaPlayerPool tickPool;
	boolean mRunning = false;
	int mCount = 0, mPeriod = 1;
	private long mTickDuration;
	private static final int MSG = 1;

	/**
	 * The Handler is bound to the looper of the thread that creates this player, so every tick
	 * after the first runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			run();
		}
	};

	public TickPlayer(Context ctx) {
		// Four players, so a tick can start while the previous one is still sounding.
		tickPool = new MediaPlayerPool(ctx, 4, R.raw.sound);
	}

	/** starts ticking now; period is the number of beats in a bar, bpm the beats per minute */
	public void onStart(int period, int bpm) {
		mRunning = true;
		// Zero becomes one so the modulo in run() never divides by zero.
		mPeriod = (period == 0) ? 1 : period;
		mCount = 0;
		// Integer division: 120 bpm gives 500 ms, 7 bpm gives 8571 ms. A bpm of 0 throws
		// ArithmeticException.
		mTickDuration = 60000 / bpm;
		run();
	}

	private void run() {
		if (mRunning) {
			SwingTalkLog.d(TAG, "TickPlayer tick beat " + (mCount + 1) + "/" + mPeriod);
			tickPool.start();
			mCount = (mCount + 1) % mPeriod;
			// Each tick schedules the next, so removing the pending message ends the chain.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mTickDuration);
		}
	}

	public void onStop() {
		mRunning = false;
		mCount = 0;
		tickPool.stop();
		// mRunning is false by now, so a message already being handled does not schedule another.
		mHandler.removeMessages(MSG);
	}

	public void onDestroy() {
		onStop();
		tickPool.onDestroy();
	}
}

package com.priletia.clubdevice.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * A fixed number of MediaPlayers prepared on one raw sound. Each start() plays the next player
 * in turn, so a sound can start again while the previous one is still playing.
 */
public class MediaPlayerPool {
	private MediaPlayer[] mPlayers;
	private int mNext = 0;

	public MediaPlayerPool(Context ctx, int size, int rawRes) {
		mPlayers = new MediaPlayer[size];
		for (int i = 0; i < size; i++) {
			// create() returns the player already prepared.
			mPlayers[i] = MediaPlayer.create(ctx, rawRes);
		}
	}

	public void start() {
		MediaPlayer player = mPlayers[mNext];
		// Round robin: with size 4 the order is 0, 1, 2, 3, 0, and so on. A fifth start within one
		// sound's length restarts the first player.
		mNext = (mNext + 1) % mPlayers.length;
		// The player may be finished or still sounding, so it is rewound before every start.
		player.seekTo(0);
		player.start();
	}

	/** stops every player that is still sounding; each stays prepared for the next start() */
	public void stop() {
		for (MediaPlayer player : mPlayers) {
			if (player.isPlaying()) {
				player.pause();
				player.seekTo(0);
			}
		}
	}

	public void onDestroy() {
		for (MediaPlayer player : mPlayers) {
			// After release the pool cannot start again.
			player.release();
		}
	}
}

/*
 * Checks TickPlayer's metronome timing with Robolectric's ShadowMediaPlayer. Each pooled player
 * gets a 100 ms sound and is recorded in creation order, and the main looper's clock is advanced
 * by hand. At 100 bpm a tick is due every 60000 / 100 = 600 ms. onStop pauses the player that is
 * sounding, and no later tick starts.
 */
package com.priletia.clubdevice.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TickPlayerTest {

    @Test
    public void ticksEvery60000OverBpmMsUntilStopped() {
        // R.raw.sound as a 100 ms sound; the pool's players in the order they are made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TickPlayer metronome = new TickPlayer(RuntimeEnvironment.getApplication());

        // The first tick plays at once on the first player.
        metronome.onStart(1, 100);
        assertEquals(State.STARTED, players.get(0).getState());
        // At 599 ms the 100 ms sound has finished and the next player waits prepared; 1 ms more
        // reaches 600 ms and starts it.
        idle(599);
        assertEquals(State.PLAYBACK_COMPLETED, players.get(0).getState());
        assertEquals(State.PREPARED, players.get(1).getState());
        idle(1);
        assertEquals(State.STARTED, players.get(1).getState());

        metronome.onStop();
        assertEquals(State.PAUSED, players.get(1).getState());
        // Five tick intervals pass after the stop, yet the third player stays merely prepared.
        idle(3000);
        assertEquals(State.PREPARED, players.get(2).getState());
        metronome.onDestroy();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

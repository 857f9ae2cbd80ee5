/*
 * Checks how SwingSeekBar reports frames while it is dragged. Progress changes arrive as
 * Message.what at a Handler, and the touched club arrives at a second listener. bar() builds a
 * 1000 px bar holding a 12-sample swing whose ADDR phase is 2. touch() maps a fraction of the
 * track to an x inside the padding and runs the looper so posted messages are delivered. For club
 * 0 the frames sent while the finger is down are negative and the frame on release is positive;
 * with a putter view they are plain, and progress set by code is not sent.
 */
package com.priletia.clubdevice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.priletia.clubdevice.data.SwingResultJson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwingSeekBarTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Message.what of each message the bar sends, in order.
     */
    private final List<Integer> frames = new ArrayList<>();
    private final List<Integer> touchedClubs = new ArrayList<>();

    /** a bar loaded with a 12-sample swing (frames 0..10), laid out 1000 px wide */
    private SwingSeekBar bar(int club) {
        SwingSeekBar bar = new SwingSeekBar(context, null);
        bar.setOnSeekBarChangeListener(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                frames.add(msg.what);
            }
        });
        bar.setOnSeekBarHandlerChangeListener(touchedClubs::add);
        SwingResultJson swing = new Gson().fromJson(
                "{\"SwingPhase\":{\"ADDR\":2},\"data\":[{},{},{},{},{},{},{},{},{},{},{},{}]}",
                SwingResultJson.class);
        bar.clear();
        bar.initData(swing, club);
        if (club == 20) {
            // Only club 20 gets a putter view, which switches the frames to plain values.
            bar.setPutterViewInstance(new View(context));
        }
        // An exact 1000x60 measure and layout give getWidth() the value touch() maps fractions
        // onto.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 60);
        return bar;
    }

    /** a touch at the given fraction of the track */
    private void touch(SwingSeekBar bar, int action, float fraction) {
        // For example, with padding p on each side, 0.5 gives x = p + 0.5 * (1000 - 2p), the
        // middle of the track, which the bar reports as frame 5 of 0..10.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 30, 0));
        // The bar's messages are queued on the main looper, so idle() delivers them before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dragSendsNegativeSingleFramesThenTheFrameLetGo() {
        SwingSeekBar bar = bar(0);
        ImageButton play = new ImageButton(context);
        bar.getSwingPlayBtnView(play);

        touch(bar, MotionEvent.ACTION_DOWN, 0.5f);
        // The play button is disabled while the finger is down and enabled again after the
        // release.
        assertFalse(play.isEnabled());
        touch(bar, MotionEvent.ACTION_MOVE, 0.8f);
        touch(bar, MotionEvent.ACTION_UP, 0.8f);

        // DOWN at 0.5 gives -5, MOVE at 0.8 gives -8, and UP at 0.8 gives 8.
        assertEquals(Arrays.asList(-5, -8, 8), frames);
        // The club is reported once for the whole gesture, not once per event.
        assertEquals(Arrays.asList(0), touchedClubs);
        assertTrue(play.isEnabled());
        // The address value is the swing's SwingPhase.ADDR, 2.
        assertEquals(2, bar.getAddressVal());

        // Progress the replay sets is not sent back.
        bar.setProgress(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, frames.size());
    }

    @Test
    public void putterViewGetsPlainFrames() {
        SwingSeekBar bar = bar(20);
        touch(bar, MotionEvent.ACTION_DOWN, 0.3f);
        touch(bar, MotionEvent.ACTION_UP, 0.6f);
        // DOWN at 0.3 gives 3, and UP at 0.6 with no MOVE in between gives 6 twice.
        assertEquals(Arrays.asList(3, 6, 6), frames);
        assertEquals(Arrays.asList(20), touchedClubs);
    }
}

/*
 * Gives GLESRenderer a synthetic 100-frame swing parsed by Gson, filling its fields the way the
 * analysis screen does. It then checks the club model load, the club-head path in model units and
 * the current frame after reset. The handler is replaced so each message the renderer posts
 * records its what code and the frame at delivery. That lets the test check playback from start
 * through pause, and that nothing more arrives afterwards.
 */
package com.priletia.clubdevice.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.priletia.clubdevice.data.SwingResultJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GLESRendererTest {

    @Test
    public void buildsTheClubHeadPathAndPlaysItUntilPaused() throws Exception {
        StringBuilder data = new StringBuilder();
        // Frame i puts the shaft end at (i, 2i, −30) and the sensor at (0, 80, −i), so every
        // coordinate of the expected path can be worked out from the frame number.
        for (int i = 0; i < 100; i++)
            data.append(i == 0 ? "" : ",").append("{\"shaftend\":{\"x\":").append(i).append(",\"y\":").append(2 * i)
                    .append(",\"z\":-30},\"sensor_pos\":{\"x\":0,\"y\":80,\"z\":").append(-i).append("}}");
        // Phase frames: address 10, takeaway 20, top 40, downswing 55, impact 65, end 90.
        SwingResultJson result = new Gson().fromJson("{\"SwingPhase\":{\"ADDR\":10,\"TB\":20,\"TOP\":40,\"DS\":55,"
                + "\"IMPACT\":65,\"END\":90},\"data\":[" + data + "]}", SwingResultJson.class);

        final GLESRenderer renderer = new GLESRenderer(RuntimeEnvironment.getApplication());
        final List<Integer> whats = new ArrayList<Integer>();
        final List<Integer> frames = new ArrayList<Integer>();
        // The replacement handler runs on the main looper, so messages arrive only when the test
        // idles that looper.
        renderer.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                whats.add(msg.what);
                frames.add(renderer.getCurrentSwingFrame());
            }
        };
        // The club model carries the club head at address where posClubHead says.
        renderer._obj_club_driver.load(false);
        assertEquals(47, renderer._obj_club_driver.v_vertices.size());
        assertEquals(renderer.posClubHead[2], renderer._obj_club_driver.v_vertices.get(0)[1001], 0.01f);

        // As SwingAnalysisFragment hands the swing over.
        renderer.swingResult = result;
        // The loop stops one short of the last frame, leaving 99 points; this is why the path
        // holds 99 × 3 floats.
        for (int i = 0; i < result.getData().size() - 1; i++) {
            SwingResultJson.XYZINFO head = result.getData().get(i).getShaftend();
            SwingResultJson.XYZINFO grip = result.getData().get(i).getSensor_pos();
            renderer.swingPos.add(new Vector3D((float) head.getX(), (float) head.getY(), (float) head.getZ()));
            renderer.gripPos.add(new Vector3D((float) grip.getX(), (float) grip.getY(), (float) grip.getZ()));
        }
        // After syncing phases and resetting, the current frame is END, 90, as the assertion below
        // shows.
        renderer.syncPhaseToFrame();
        renderer.reset();

        // cm to model units, with the club head at address on posClubHead.
        assertEquals(99 * 3, renderer.mSwingPath.length);
        // The address frame has x 0, while frame 20 (x 10 cm further) has 1.0 and y 2.0 (20 cm
        // further), so each 10 cm is one model unit measured from the address point.
        assertEquals(0.0f, renderer.mSwingPath[10 * 3], 1e-4f);
        assertEquals(9.266f, renderer.mSwingPath[10 * 3 + 2], 1e-4f);
        assertEquals(1.0f, renderer.mSwingPath[20 * 3], 1e-4f);
        assertEquals(2.0f, renderer.mSwingPath[20 * 3 + 1], 1e-4f);
        assertEquals(18, renderer.mModelFrame[40]);
        assertEquals(90, renderer.getCurrentSwingFrame());

        // From the end, play starts over at the address.
        renderer.startAnimation();
        assertTrue(renderer.bPlay);
        // Polls up to 300 times with 10 ms sleeps until five messages have arrived, idling the
        // main looper each time so posted messages are delivered.
        for (int wait = 0; wait < 300 && whats.size() < 5; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The idle after pausing delivers whatever the pause posted.
        renderer.pauseAnimation();
        shadowOf(Looper.getMainLooper()).idle();
        int stopped = renderer.getCurrentSwingFrame();
        assertFalse(renderer.bPlay);
        assertNull(renderer.mTimer);
        // The final message has what 1001 and marks the pause; all earlier ones are 1000 frame
        // updates with frames that never go backwards.
        assertEquals(1001, (int) whats.get(whats.size() - 1));
        // The first frame is past the address (10), so play restarted there and advanced; it
        // stopped before the end (90).
        assertTrue(frames.get(0) > 10 && stopped < 90);
        for (int i = 0; i < whats.size() - 1; i++) {
            assertEquals(1000, (int) whats.get(i));
            assertTrue(frames.get(i) <= frames.get(i + 1));
        }

        int posted = whats.size();
        // A further 100 ms brings no new messages and no frame change, which shows the timer is
        // gone.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, renderer.getCurrentSwingFrame());
        assertEquals(posted, whats.size());
    }
}

/*
 * Runs a SwipeListView inside a plain Robolectric activity with an adapter whose rows are 50 px
 * high and which also supplies the pinned header. setUp marks the text1 child as the front view
 * and records every front-view click. It also applies the swipe settings from SettingsManager and
 * drains the main looper so the list is laid out. The tests send synthetic touch events through
 * dispatchTouchEvent, then advance the paused looper's clock so click and slide animations finish.
 * The pinned-header test scrolls with setSelectionFromTop and draws into a bitmap canvas, because
 * the header is placed during drawing.
 */
package com.priletia.clubdevice.custom.swipelistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeListViewTest {
    /**
     * ROW is the height in px of every row and HEADER that of the pinned header; the expected tops
     * and row positions below are worked out from these two values.
     */
    private static final int ROW = 50;
    private static final int HEADER = 40;

    /** rows 0-2 are section A, the rest section B; each row a back view under a front view */
    private class Rows extends BaseAdapter implements SwipeListView.PinnedHeaderInterface {
        // more rows (in px) than the host screen is high, so the list scrolls
        int count = 100;
        /**
         * One header view serves every getPinnedHeaderView call, so only its text changes between
         * sections; the test reads its top and height after each draw.
         */
        final RelativeLayout header = new RelativeLayout(activity);
        final TextView headerText = new TextView(activity);

        Rows() {
            // The fixed 40 px layout height is what the list measures the header with, which the
            // HEADER height assertion later checks.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER));
            header.addView(headerText);
        }

        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * convertView is ignored, so each call builds a new row. The plain back View is added
         * first and the text1 TextView second, so the front lies on top at child index 1, where
         * the test looks for it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout row = new FrameLayout(activity);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            row.addView(new View(activity));
            TextView front = new TextView(activity);
            front.setId(android.R.id.text1);
            row.addView(front);
            return row;
        }

        /**
         * position + 1 == 3 holds only for position 2, the last row of section A, which returns 2
         * (the next section pushes the header); every other row returns 0. An empty list throws
         * here, so the closing draw with no rows would fail if the list asked for a state.
         */
        public int getPinnedHeaderState(int position) {
            if (count == 0) {
                throw new IllegalStateException("no sections in an empty list");
            }
            return position + 1 == 3 ? 2 : 0;
        }

        /**
         * Returns null once the list is empty; otherwise it labels rows 0 to 2 as A and later rows
         * as B before wrapping the shared header and its text.
         */
        public SwipeListData getPinnedHeaderView(int position) {
            if (count == 0) {
                return null;
            }
            headerText.setText(position < 3 ? "A" : "B");
            return new SwipeListData(header, headerText);
        }
    }

    private Activity activity;
    private SwipeListView list;
    private Rows rows;
    /**
     * Positions passed to onClickFrontView, in the order of the clicks.
     */
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute set names android.R.id.text1 as swipeFrontView, matching the id getView
        // gives the front TextView.
        list = new SwipeListView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.swipeFrontView, "@android:id/text1").build());
        activity.setContentView(list);
        rows = new Rows();
        list.setAdapter(rows);
        list.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onClickFrontView(int position) {
                clicked.add(position);
            }
        });
        // The list gets the app's own swipe mode, actions, offsets and animation time, and the
        // swipe test reads the left offset back from the same singleton to compute its
        // expectation.
        SettingsManager settings = SettingsManager.getInstance();
        list.setSwipeMode(settings.getSwipeMode());
        list.setSwipeActionLeft(settings.getSwipeActionLeft());
        list.setSwipeActionRight(settings.getSwipeActionRight());
        list.setOffsetLeft(settings.getSwipeOffsetLeft());
        list.setOffsetRight(settings.getSwipeOffsetRight());
        list.setAnimationTime(settings.getSwipeAnimationTime());
        // idle(0) runs the pending layout passes, so list children exist before any test looks
        // them up.
        idle(0);
    }

    private void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task due by
        // then, which lets the animations complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0, and every event goes through
        // dispatchTouchEvent, just as a real touch would.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void tapReachesOnClickFrontViewAndSwipeSlidesTheFrontOpen() {
        // y = 50 + 25 = 75, the middle of the second row (50 to 100 px), so both the tap and the
        // swipe hit position 1.
        float y = ROW + ROW / 2;
        touch(MotionEvent.ACTION_DOWN, 100, y);
        touch(MotionEvent.ACTION_UP, 100, y);
        // One second covers any delay before the click is reported.
        idle(1000);
        assertEquals(Arrays.asList(1), clicked);

        // Past half the way to the left the row opens, leaving the left offset of the front showing.
        View front = list.getChildAt(1).findViewById(android.R.id.text1);
        float width = list.getWidth();
        // The finger starts at 0.9 of the width and moves in four steps to 0.7, 0.5, 0.3 and 0.1.
        // That is 80% of the width to the left, well past half.
        touch(MotionEvent.ACTION_DOWN, width * 0.9f, y);
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, width * (0.9f - 0.2f * step), y);
        }
        touch(MotionEvent.ACTION_UP, width * 0.1f, y);
        idle(1000);
        // The swipe must not add a second click.
        assertEquals(Arrays.asList(1), clicked);
        float offset = SettingsManager.getInstance().getSwipeOffsetLeft();
        // The open front sits at minus (width − left offset); for a 320 px list with a 100 px
        // offset that is −220, with half a pixel of tolerance.
        assertEquals(-(list.getWidth() - offset), front.getTranslationX(), 0.5f);
    }

    /** the header top after a draw with the first row at (position, top) */
    private int headerTopAt(int position, int top) {
        // Scrolling puts position at top px, idle lays out the rows, and the draw runs the pass
        // that places the pinned header.
        list.setSelectionFromTop(position, top);
        idle(0);
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        return rows.header.getTop();
    }

    @Test
    public void pinnedHeaderFollowsTheAdaptersState() {
        // Row 1 at −10 has state 0, so the header stays at 0 and shows section A.
        assertEquals(0, headerTopAt(1, -10));
        assertEquals("A", rows.headerText.getText().toString());
        // Row 2 is the last of section A: its bottom (50 - 30) pushes the header up by 20.
        assertEquals(-20, headerTopAt(2, -30));
        // Row 3 starts section B; its state is 0, so the header returns to the top with text B.
        assertEquals(0, headerTopAt(3, -5));
        assertEquals("B", rows.headerText.getText().toString());
        assertEquals(HEADER, rows.header.getHeight());

        // Emptying the adapter and drawing again has no assertion: the test passes if the draw
        // completes without reaching the exception in getPinnedHeaderState.
        rows.count = 0;
        rows.notifyDataSetChanged();
        idle(0);
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}

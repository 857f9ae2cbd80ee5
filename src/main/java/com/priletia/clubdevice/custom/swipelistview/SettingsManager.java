package com.priletia.clubdevice.custom.swipelistview;

/**
 * The swipe settings the app's swipe lists share: a row swipes either way to reveal its back
 * view, the front view keeps 80 dp showing, and a long press also opens a row.
 */
public class SettingsManager {

    /**
     * Created eagerly. There are no setters, so every caller reads the same fixed values.
     */
    private static SettingsManager settingsManager = new SettingsManager();

    /**
     * BOTH with REVEAL on each side lets a row open to the left and to the right.
     */
    private int swipeMode = SwipeListView.SWIPE_MODE_BOTH;
    private int swipeActionLeft = SwipeListView.SWIPE_ACTION_REVEAL;
    private int swipeActionRight = SwipeListView.SWIPE_ACTION_REVEAL;
    /** dp of the front view left showing when a row is open */
    private float swipeOffsetLeft = 80;
    private float swipeOffsetRight = 80;
    /** ms; 0 takes the system's short animation time */
    private long swipeAnimationTime = 0;
    private boolean swipeOpenOnLongPress = true;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return settingsManager;
    }

    public int getSwipeMode() {
        return swipeMode;
    }

    public int getSwipeActionLeft() {
        return swipeActionLeft;
    }

    public int getSwipeActionRight() {
        return swipeActionRight;
    }

    /**
     * These are dp, but SwipeListView.setOffsetLeft and setOffsetRight take px. 80 dp at density
     * 2.0 is 160 px.
     */
    public float getSwipeOffsetLeft() {
        return swipeOffsetLeft;
    }

    public float getSwipeOffsetRight() {
        return swipeOffsetRight;
    }

    public long getSwipeAnimationTime() {
        return swipeAnimationTime;
    }

    public boolean isSwipeOpenOnLongPress() {
        return swipeOpenOnLongPress;
    }
}

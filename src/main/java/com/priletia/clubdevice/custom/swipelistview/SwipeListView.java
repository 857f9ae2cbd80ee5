package com.priletia.clubdevice.custom.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.util.SwingTalkLog;

/**
 * List whose rows slide sideways. Each row holds a front view (its id given by the
 * swipeFrontView attribute) over a back view: a swipe, or a long press, slides the front view
 * away to reveal the back view, as far as the offsets allow, in the directions the swipe mode and
 * actions allow. A tap on a front view goes to onClickFrontView. An adapter that implements
 * PinnedHeaderInterface supplies a pinned section header, drawn over the top of the list.
 */
public class SwipeListView extends ListView {
    private static final String TAG = "SwipeListView";

    /** returned by SwipeListViewListener.onChangeSwipeMode to keep the list's mode */
    public static final int SWIPE_MODE_DEFAULT = -1;
    /**
     * These are set with setSwipeMode. canOpen allows right for BOTH and RIGHT, and left for BOTH
     * and LEFT.
     */
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    /**
     * Only REVEAL lets a side open. NONE, or any other value, keeps that side shut.
     */
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_NONE = 3;

    /** pinned header states from PinnedHeaderInterface.getPinnedHeaderState */
    public static final int PINNED_HEADER_VISIBLE = 0;
    /**
     * Any state other than 2 keeps the header at the top.
     */
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * Implemented by the adapter. The state says whether the header of the first visible row
     * stays at the top (0) or is pushed up by the next section's first row (2); the view is
     * that header, null when there is none.
     */
    public interface PinnedHeaderInterface {
        public int getPinnedHeaderState(int position);

        public SwipeListData getPinnedHeaderView(int position);
    }

    /**
     * It stays 0 when the attribute is missing. A row with no view of this id cannot be swiped or
     * tapped through the list, because onDown leaves mDownFrontView null.
     */
    private int mFrontViewId = 0;

    private SwipeListViewListener mSwipeListViewListener = null;

    private PinnedHeaderInterface mPinnedHeaderInterface = null;

    private int mSwipeMode = SWIPE_MODE_BOTH;
    private int mSwipeActionLeft = SWIPE_ACTION_REVEAL;
    private int mSwipeActionRight = SWIPE_ACTION_REVEAL;
    /**
     * The offsets are px and default to 0, so a row opens across the full list width.
     */
    private float mOffsetLeft = 0;
    private float mOffsetRight = 0;
    private long mAnimationTime;
    private boolean mSwipeOpenOnLongPress = true;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * This is the state of the current gesture, reset on each down in onDown.
     */
    private int mDownPosition = INVALID_POSITION;
    private View mDownFrontView = null;
    private float mDownTranslationX;
    private boolean mSwiping = false;

    /** the one row whose front view is slid open, and that front view */
    private int mOpenedPosition = INVALID_POSITION;
    private View mOpenedFrontView = null;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
        mFrontViewId = a.getResourceId(R.styleable.SwipeListView_swipeFrontView, 0);
        a.recycle();
        // A sideways move must pass this many px before it counts as a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The duration is read from resources, so this must come after super.
        setAnimationTime(0);
        // A row that leaves the screen is reused for another position, so it comes back closed.
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                View front = view.findViewById(mFrontViewId);
                if (front != null) {
                    // A running slide is cancelled first, or it would move the view again after
                    // the reset.
                    front.animate().cancel();
                    front.setTranslationX(0);
                    // Forgetting the recycled view keeps closeOpenedRow from sliding a view that
                    // now shows another position.
                    if (front == mOpenedFrontView) {
                        mOpenedFrontView = null;
                        mOpenedPosition = INVALID_POSITION;
                    }
                }
            }
        });
    }

    public void setSwipeListViewListener(SwipeListViewListener swipeListViewListener) {
        mSwipeListViewListener = swipeListViewListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof PinnedHeaderInterface) {
            mPinnedHeaderInterface = (PinnedHeaderInterface) adapter;
        }
    }

    public void setPinnedHeaderInterface(PinnedHeaderInterface pinnedHeaderInterface) {
        mPinnedHeaderInterface = pinnedHeaderInterface;
        // Redraws so dispatchDraw uses the new header source.
        invalidate();
    }

    public void setSwipeMode(int swipeMode) {
        mSwipeMode = swipeMode;
    }

    public void setSwipeActionLeft(int swipeActionLeft) {
        mSwipeActionLeft = swipeActionLeft;
    }

    public void setSwipeActionRight(int swipeActionRight) {
        mSwipeActionRight = swipeActionRight;
    }

    /** px of the front view left showing when a row is opened to the left */
    public void setOffsetLeft(float offsetLeft) {
        mOffsetLeft = offsetLeft;
    }

    /** px of the front view left showing when a row is opened to the right */
    public void setOffsetRight(float offsetRight) {
        mOffsetRight = offsetRight;
    }

    /** ms the front view takes to slide; 0 takes the system's short animation time */
    public void setAnimationTime(long animationTime) {
        if (animationTime > 0) {
            mAnimationTime = animationTime;
        } else {
            mAnimationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        }
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        mSwipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every down passes through here, even one a child view takes. This way the down state is
        // ready before any move.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The row's views get a cancel, and the rest of the gesture comes to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Starts a swipe here when no child took the gesture, so the move never passed through
        // onInterceptTouchEvent.
        if (!mSwiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // The list stops its own handling of the gesture (scroll, press) here.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The new position is the translation at the down plus the finger's travel since
                // the swipe started. A row open at -560 px, dragged 100 px right, goes to -460 px.
                float x = mDownTranslationX + ev.getX() - mDownX;
                // Clamped between -openDistance(false) and openDistance(true). A side that cannot
                // open clamps to 0. With width 720 and offsets 160, the range is -560 to 560.
                x = Math.max(x, canOpen(false) ? -openDistance(false) : 0);
                x = Math.min(x, canOpen(true) ? openDistance(true) : 0);
                mDownFrontView.setTranslationX(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row opens when its front view has gone past half the way, else it closes.
                float moved = mDownFrontView.getTranslationX();
                // Half of 560 px is 280: a release at 300 px opens the row, and one at 250 px
                // closes it.
                if (moved > 0 && moved > openDistance(true) / 2) {
                    openRow(mDownPosition, mDownFrontView, true);
                } else if (moved < 0 && -moved > openDistance(false) / 2) {
                    openRow(mDownPosition, mDownFrontView, false);
                } else {
                    // The dragged row need not be the open one, so both are closed.
                    closeOpenedRow();
                    slide(mDownFrontView, 0);
                }
                mSwiping = false;
                break;
        }
        // Every event of a swipe is consumed, so the list neither scrolls nor clicks.
        return true;
    }

    /**
     * A touch starts on a row: its front view gets the tap (and long press) of this position.
     */
    private void onDown(MotionEvent ev) {
        mSwiping = false;
        mDownFrontView = null;
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
        if (mDownPosition == INVALID_POSITION) {
            return;
        }
        // The child index is the position less the first visible position.
        View row = getChildAt(mDownPosition - getFirstVisiblePosition());
        final View front = row.findViewById(mFrontViewId);
        if (front == null) {
            return;
        }
        mDownFrontView = front;
        mDownTranslationX = front.getTranslationX();
        final int position = mDownPosition;
        // Listeners are set again on each down so they carry this position. A recycled row would
        // otherwise report an old one.
        front.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SwingTalkLog.d(TAG, "SwipeListView onClickFrontView position " + position);
                if (mSwipeListViewListener != null) {
                    mSwipeListViewListener.onClickFrontView(position);
                }
            }
        });
        if (mSwipeOpenOnLongPress) {
            front.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on the open row closes it. Otherwise it opens the row to the
                    // left if allowed, then to the right.
                    if (position == mOpenedPosition) {
                        closeOpenedRow();
                    } else if (canOpen(false)) {
                        openRow(position, front, false);
                    } else if (canOpen(true)) {
                        openRow(position, front, true);
                    } else {
                        // False leaves the long press unconsumed.
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * A sideways move past the touch slop starts a swipe of the touched row: back towards closed
     * for the open row, or open in a direction the mode and actions allow.
     */
    private boolean startSwipe(MotionEvent ev) {
        // Once a swipe has started, it stays on until the up or cancel in onTouchEvent.
        if (mSwiping || mDownFrontView == null) {
            return mSwiping;
        }
        float deltaX = ev.getX() - mDownX;
        float deltaY = ev.getY() - mDownY;
        // The move must pass the slop and be more sideways than vertical. Anything else is left to
        // the list's scrolling.
        if (Math.abs(deltaX) <= mTouchSlop || Math.abs(deltaX) <= Math.abs(deltaY)) {
            return false;
        }
        // The open row may be dragged either way, back towards closed. Any other row may move only
        // in a direction that can open.
        if (mDownPosition != mOpenedPosition && !canOpen(deltaX > 0)) {
            return false;
        }
        if (mDownPosition != mOpenedPosition) {
            closeOpenedRow();
        }
        mSwiping = true;
        // The swipe measures from here, so the front view does not jump by the slop distance.
        mDownX = ev.getX();
        if (getParent() != null) {
            // This stops an enclosing view from taking the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private boolean canOpen(boolean toRight) {
        if (toRight) {
            return (mSwipeMode == SWIPE_MODE_BOTH || mSwipeMode == SWIPE_MODE_RIGHT)
                    && mSwipeActionRight == SWIPE_ACTION_REVEAL;
        }
        return (mSwipeMode == SWIPE_MODE_BOTH || mSwipeMode == SWIPE_MODE_LEFT)
                && mSwipeActionLeft == SWIPE_ACTION_REVEAL;
    }

    /** how far the front view slides to open a row: its width less the offset left showing */
    private float openDistance(boolean toRight) {
        // Width 720 with offset 160 gives 560. An offset wider than the list gives 0.
        return Math.max(getWidth() - (toRight ? mOffsetRight : mOffsetLeft), 0);
    }

    private void openRow(int position, View front, boolean toRight) {
        // At most one row is open. Opening another closes the current one first, but reopening the
        // same row does not.
        if (position != mOpenedPosition) {
            closeOpenedRow();
        }
        mOpenedPosition = position;
        mOpenedFrontView = front;
        slide(front, toRight ? openDistance(true) : -openDistance(false));
    }

    private void closeOpenedRow() {
        if (mOpenedFrontView != null) {
            slide(mOpenedFrontView, 0);
        }
        mOpenedFrontView = null;
        mOpenedPosition = INVALID_POSITION;
    }

    private void slide(View front, float translationX) {
        // A new call replaces any translation animation already running on the view.
        front.animate().translationX(translationX).setDuration(mAnimationTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows, so it covers them.
        super.dispatchDraw(canvas);
        View header = layoutPinnedHeader();
        if (header != null) {
            canvas.save();
            // top is negative while the header is being pushed up.
            canvas.translate(0, header.getTop());
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Lays out the adapter's header for the first visible row at the top of the list, or above
     * it by as much as that row's bottom has moved up into the header when the row after it
     * starts a new section. Returns null when there is no header to draw.
     */
    private View layoutPinnedHeader() {
        // Nothing is drawn while the list is empty or has no children laid out.
        if (mPinnedHeaderInterface == null || getAdapter() == null || getAdapter().getCount() == 0
                || getChildCount() == 0) {
            return null;
        }
        int position = getFirstVisiblePosition();
        SwipeListData headerData = mPinnedHeaderInterface.getPinnedHeaderView(position);
        if (headerData == null) {
            return null;
        }
        View header = headerData.getHeaderView();
        // Height is unspecified unless the header's layout params fix it.
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header.getLayoutParams() != null && header.getLayoutParams().height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, MeasureSpec.EXACTLY);
        }
        header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightSpec);
        int height = header.getMeasuredHeight();
        int top = 0;
        if (mPinnedHeaderInterface.getPinnedHeaderState(position) == PINNED_HEADER_PUSHED_UP) {
            int bottom = getChildAt(0).getBottom();
            // With a header 60 px tall and the first row's bottom at 40, top is -20, so only 40 px
            // of the header show.
            if (bottom < height) {
                top = bottom - height;
            }
        }
        header.layout(0, top, getWidth(), top + height);
        return header;
    }
}

/*
 * A SlidingPaneLayout that ignores touch and hover input while its menu is closed, so gestures go
 * to the content below. Open state lives in mOpend. It follows the layout's own slide, open and
 * close callbacks, which each constructor registers on the layout itself, and setMenuOpened can
 * also set it directly.
 */
package com.priletia.clubdevice.common;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomSlidingPaneLayout extends SlidingPaneLayout implements SlidingPaneLayout.PanelSlideListener {
    private boolean mOpend;
    
    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Listening to itself keeps mOpend in step with the pane. If another listener is set later
        // it replaces this one, and mOpend then changes only through setMenuOpened.
        setPanelSlideListener(this);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPanelSlideListener(this);
    }

    public CustomSlidingPaneLayout(Context context) {
        super(context);
        setPanelSlideListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When closed, the event is reported as unhandled, so the pane can't be dragged open by
        // hand and has to be opened from code.
        return mOpend ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return mOpend ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return mOpend ? super.onInterceptHoverEvent(event) : false;
    }
    
    public void setMenuOpened(boolean opend) {
        mOpend = opend;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Any offset above 0 counts as open, even part of a drag. Only an offset of exactly 0
        // counts as closed.
        if (slideOffset > 0) {
            mOpend = true;
        } else {
            mOpend = false;
        }
    }

    @Override
    public void onPanelOpened(View panel) {
        mOpend = true;
    }

    @Override
    public void onPanelClosed(View panel) {
        mOpend = false; 
    }
}

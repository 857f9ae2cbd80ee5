/*
 * Sums each view's left or top offset up its parent chain to give the view's position within its
 * root view, through a lazily created singleton.
 */
package com.priletia.clubdevice.util;

import android.view.View;

import java.util.Calendar;

public class GettingViewParentPositionUtil {
    private static final String TAG = "CalendarUtil";
    private final Calendar mCalendar;
    private static volatile GettingViewParentPositionUtil uniqueInstance;

    private GettingViewParentPositionUtil() {
        mCalendar = Calendar.getInstance();
    }

    public static GettingViewParentPositionUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (GettingViewParentPositionUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new GettingViewParentPositionUtil();
                }
            }
        }
        return uniqueInstance;
    }


    /**
     * The recursion stops at the view whose parent is the root view. Every parent below that is
     * cast to View, so the view must be attached to a hierarchy.
     */
    public int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Works the same way as getRelativeLeft but uses top offsets. For example, offsets of 10 and
     * 30 give 40.
     */
    public int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }


}

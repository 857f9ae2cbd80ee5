package com.priletia.clubdevice.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Detaches the background drawables of a view tree from its views, so a screen that is torn down
 * does not stay reachable through its drawables. Callers remove the child views themselves
 * afterwards (an AdapterView only through removeAllViewsInLayout).
 */
public class RemoveViewUtil {

    private static volatile RemoveViewUtil uniqueInstance;

    private RemoveViewUtil() {
    }

    /**
     * Double-checked locking. The field is volatile so no thread sees a partly built instance.
     */
    public static RemoveViewUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (RemoveViewUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new RemoveViewUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Clears the drawable callback of the view and of every view below it. A null view (one that
     * was never bound) is ignored.
     */
    public void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Clearing the callback drops the drawable's reference back to this view, which is the
            // link that kept the screen reachable.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first through every descendant. Children are only unbound here and stay
            // attached.
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}

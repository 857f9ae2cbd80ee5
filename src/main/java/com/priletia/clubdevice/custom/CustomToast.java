/*
 * A Toast built on a parent Activity; showToast looks up that activity's LayoutInflater, and a
 * private helper applies placement, duration and a custom view, then shows the toast.
 */
package com.priletia.clubdevice.custom;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class CustomToast extends Toast {

    private Activity mActivity;

    public CustomToast(Activity parent) {
        super(parent);
        mActivity = parent;
    }

    public void showToast(String message, int duration) {

        // get the inflater from the context
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Set attributes and show the toast
    private void show(Toast toast, View view, int duration) {
        // Centers the toast vertically with no x or y offset.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}

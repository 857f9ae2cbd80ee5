/*
 * Holds at most one indeterminate progress dialog at a time in a static field. showProgress builds
 * a dialog only when none is held, and hideProgress dismisses it and clears the field so the next
 * show can build a new one.
 */
package com.priletia.clubdevice.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    private static Dialog mDialog = null;

    public static void showProgress(Context context, int message_id) {
        showProgress(context, context.getString(message_id));
    }

    public static void showProgress(Context context, String message) {

        if (mDialog == null) {
            mDialog = ProgressDialog.show(context, "", message, true);
        }
    }

    public static void hideProgress() {
        if(mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}

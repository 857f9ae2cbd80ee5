/*
 * Loads SwingAnalysisDb rows whose swingdate starts with the given text. The projection " DISTINCT
 * *" is passed to the provider as written, and no sort order is set.
 */
package com.priletia.clubdevice;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.priletia.clubdevice.provider.SwingAnalysisDb;

public class SwingAnalysisLoader extends CursorLoader {

    public SwingAnalysisLoader(Context context, String date) {
        super(context, SwingAnalysisDb.CONTENT_URI, new String[]{" DISTINCT  *"}, "swingdate LIKE ? ", new String[] {date+"%"}, null);
    }
}

/*
 * Loads only the swingclub column of SwingAnalysisDb rows whose swingdate starts with the given
 * text, because the argument is the date plus "%".
 */
package com.priletia.clubdevice;

import android.content.Context;
import android.support.v4.content.CursorLoader;

import com.priletia.clubdevice.provider.SwingAnalysisDb;

public class SwingClubtypeLoader extends CursorLoader {

	public SwingClubtypeLoader(Context context, String date) {
		super(context, SwingAnalysisDb.CONTENT_URI, new String[]{"swingclub",
				}, "swingdate LIKE ? ", 
				new String[] {date+"%"} ,null);
	}
}

/*
 * Queries the swingdate column of SwingAnalysisDb, sorted by descending swingdate. It can filter
 * by a swingdate prefix and by swinglikeswing being "Y". The constructor stores both filters
 * before it calls the builder methods, because getSelection and getSelectionArgs read them.
 */
package com.priletia.clubdevice;

import android.content.Context;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.priletia.clubdevice.provider.SwingAnalysisDb;

import java.util.ArrayList;

public class SwingDateLoader extends CursorLoader {

	private String mDate;
	private boolean mFavorite;
    
    public SwingDateLoader(Context context, String date, boolean favoirte) {
        super(context);
		mDate = date;
		mFavorite = favoirte;
		setUri(SwingAnalysisDb.CONTENT_URI);
        setProjection(new String[]{"swingdate"
				 
				});
        setSelection(getSelection());
        setSelectionArgs(getSelectionArgs());
        setSortOrder(getSortOrder());
    }
    
    /**
     * With neither filter the clause is empty and no row is filtered out. With date "ab" and
     * favorite true it is "swingdate LIKE ?  AND swinglikeswing = ? ".
     */
    public String getSelection() {
		StringBuilder selection = new StringBuilder();
		if (!TextUtils.isEmpty(mDate)) {
			selection.append("swingdate LIKE ? ");
		}
		if (mFavorite) {
			if(!TextUtils.isEmpty(selection)) 
				selection.append(" AND ");
			selection.append("swinglikeswing = ? ");
		}
		return selection.toString();
	}
	
	/**
	 * Arguments follow the placeholder order of getSelection; for the example above they are
	 * ["ab%", "Y"].
	 */
	public String[] getSelectionArgs() {
		ArrayList<String> selectionArgs = new ArrayList<String>();
		if (!TextUtils.isEmpty(mDate)) {
			selectionArgs.add(mDate+"%");
		}
		if (mFavorite) {
			selectionArgs.add("Y");
		}
		return selectionArgs.toArray(new String[]{});
	}
	
	/**
	 * Overrides the CursorLoader getter, so it always reports descending swingdate.
	 */
	public String getSortOrder() {
		return "swingdate desc";
	}
	
}

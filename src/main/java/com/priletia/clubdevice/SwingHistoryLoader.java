/*
 * Loads full SwingAnalysisDb rows through the projection " DISTINCT  *", sorted by descending
 * swingdate. It can filter by a swingdate prefix and by swinglikeswing equal to "Y". The two
 * shorter constructors pass null for the date, the club or both. The builder methods run only
 * after all the fields are set.
 */
package com.priletia.clubdevice;

import android.content.Context;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.priletia.clubdevice.provider.SwingAnalysisDb;

import java.util.ArrayList;

public class SwingHistoryLoader extends CursorLoader {

	private String mDate;
	private String mQueryClub;
	private boolean mFavorite = false;
    
    public SwingHistoryLoader(Context context, String date, String queryClub, boolean favorite) {
        super(context);
		mDate = date;
		mQueryClub = queryClub;
		mFavorite = favorite;
		setUri(SwingAnalysisDb.CONTENT_URI);
        setProjection(new String[]{" DISTINCT  *"});
        setSelection(getSelection());
        setSelectionArgs(getSelectionArgs());
        setSortOrder(getSortOrder());
    }	

    /**
     * A null date counts as empty for TextUtils.isEmpty, so this returns either all rows or only
     * the favorites.
     */
    public SwingHistoryLoader(Context context, boolean favorite) {
    	this(context, null, null, favorite);
	}

	public SwingHistoryLoader(Context context, String date, boolean favorite) {
		this(context, date, null, favorite);
	}
    
    /**
     * Produces "swingdate LIKE ?", "swinglikeswing = ? ", both joined by " AND ", or an empty
     * string when no filter applies.
     */
    public String getSelection() {
		StringBuilder selection = new StringBuilder();
		if (!TextUtils.isEmpty(mDate)) {
			selection.append("swingdate LIKE ?");
		}
		if (mFavorite) {
			if(!TextUtils.isEmpty(selection)) 
				selection.append(" AND ");
			selection.append("swinglikeswing = ? ");
		}
		return selection.toString();
	}
	
	/**
	 * Adds a date+"%" prefix pattern and then "Y", in the same order as the placeholders; with no
	 * filter it returns an empty array.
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
	
	public String getSortOrder() {
		return "swingdate desc";
	}
	
}

/*
 * Static view helpers: apply the two FontUtil typefaces to a TextView, build a centered short
 * toast around a caller's view, and turn dp into whole pixels.
 */
package com.priletia.clubdevice.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.util.FontUtil;

public class CommonUtils {
	public static void setFontR(Context context, TextView view){
		Typeface typeFace = FontUtil.getInstance(context).getRTypeFace();
		view.setTypeface(typeFace);
	}

	public static void setFontM(Context context, TextView view){
		Typeface typeFace = FontUtil.getInstance(context).getMTypeFace();
		view.setTypeface(typeFace);
	}
	
	/**
	 * The toast is only built here; the caller must call show() on it.
	 */
	public static Toast getCustomToast(Context context, View layout){
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		
		return toast;
	}
	
	public static int convertDpToPixel(Resources res, float dp) {
	    DisplayMetrics metrics = res.getDisplayMetrics();
	    // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp becomes 10 × 3.0 = 30
	    // px.
	    float px = dp * (metrics.densityDpi / 160f);
	    // The cast truncates, so 1.9 px becomes 1.
	    return (int) px;
	}
}

/*
 * Converts density-independent pixels to screen pixels through a lazily created singleton that
 * keeps the first context passed in.
 */
package com.priletia.clubdevice.util;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {
    private static final String TAG = "DisplayUtil";
    private static volatile DisplayUtil uniqueInstance;

    private Context mContext = null;

    private DisplayUtil(Context context){
        mContext = context;
    }

    public static DisplayUtil getInstance(Context context) {
        if (uniqueInstance == null) {
            synchronized (DisplayUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new DisplayUtil(context);
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * With a context, the result is dp times the display density; for example, 10 dp on a screen
     * with density 2.0 gives 20 px. With a null context, the input comes back unchanged.
     */
    public float DPtoPX( float dp) {

        float resDP = dp;

        if( mContext != null ) {

            resDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());

        }
        return resDP;
    }
}

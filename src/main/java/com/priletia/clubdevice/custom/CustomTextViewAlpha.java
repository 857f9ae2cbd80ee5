/*
 * A TextView that, in each constructor, puts a fixed spinner-arrow drawable on its right side at
 * reduced alpha and keeps any left, top and bottom drawables. Field initializers run before the
 * constructor body, so mImgMore exists when init runs.
 */
package com.priletia.clubdevice.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.priletia.clubdevice.R;

public class CustomTextViewAlpha extends TextView {

    private Drawable mImgMore = getResources().getDrawable(
            R.drawable.common_btn_spinner_black);

    public CustomTextViewAlpha(Context context) {
        super(context);
        init();
    }

    public CustomTextViewAlpha(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextViewAlpha(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // setCompoundDrawables uses the bounds as given, so they are set here to the drawable's
        // intrinsic size.
        mImgMore.setBounds(0, 0, mImgMore.getIntrinsicWidth(),
                mImgMore.getIntrinsicHeight());

        // On the 0 to 255 scale, 60 is about a quarter of full opacity.
        mImgMore.setAlpha(60);

        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], mImgMore, getCompoundDrawables()[3]);
    }

}

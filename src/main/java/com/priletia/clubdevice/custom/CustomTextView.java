package com.priletia.clubdevice.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view the profile screen binds for its tappable value lines (birth year, country).
 */
public class CustomTextView extends TextView {

    /**
     * Adds nothing to TextView. Each constructor passes straight through.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Draws a line under each line of text, in a fixed blue colour one density-pixel thick, below each
 * line's baseline. An empty field still gets one underline.
 */
package com.priletia.clubdevice.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Edit text that draws a line under each line of its text.
 */
public class CustomUnderLineEditText extends EditText {

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private Rect mRect = new Rect();

    private Paint mPaint = new Paint();

    public CustomUnderLineEditText(Context context) {
        super(context);
        init();
    }

    public CustomUnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomUnderLineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        // One dp in pixels: on a screen of density 3.0 the line is 3 px thick.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#2bace3"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty field still has one line, so the underline shows before anything is typed.
        int count = Math.max(getLineCount(), 1);
        for (int i = 0; i < count; i++) {
            int baseline = getLineBounds(i, mRect);
            // The line sits two stroke widths below the baseline; at density 2.0 that is 4 px
            // below it.
            canvas.drawLine(mRect.left, baseline + mPaint.getStrokeWidth() * 2,
                    mRect.right, baseline + mPaint.getStrokeWidth() * 2, mPaint);
        }
    }
}

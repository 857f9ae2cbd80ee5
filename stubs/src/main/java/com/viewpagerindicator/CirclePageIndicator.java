/*
 * Stand-in for com.viewpagerindicator.CirclePageIndicator of the modified copy of the
 * ViewPagerIndicator library the app was built with, which no registry serves (the published
 * library has no CirclePageIndicatorListener). Only the members the app calls.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the pager, the current page's dot filled. With snap the filled dot moves
 * when a page is selected, otherwise it follows the scroll. The listener hears each selected page.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    public interface CirclePageIndicatorListener {
        void getPagePostion(int position);
    }

    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private CirclePageIndicatorListener mListener;
    private int mCurrentPage;
    private int mSnapPage;
    private float mPageOffset;
    private boolean mSnap;

    /**
     * This stub reads none of the view's styled attributes from attrs: radius and stroke width are
     * fixed, and colours come only from the setters. The published CirclePageIndicator reads them
     * from the XML style.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(density);
        mPaintFill.setStyle(Paint.Style.FILL);
    }

    /**
     * A pager with no adapter is accepted here, and nothing is drawn; the published library throws
     * IllegalStateException instead.
     */
    @Override
    public void setViewPager(ViewPager view) {
        mViewPager = view;
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = mSnapPage = view.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setOnCirclePageIndicatorListener(CirclePageIndicatorListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSnapPage = position;
        invalidate();
        if (mListener != null) {
            mListener.getPagePostion(position);
        }
    }

    /**
     * Empty in this stub; the published indicator records the scroll state and passes it on to its
     * own page change listener.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int getCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Dot centres are two diameters apart, the row centred in the view.
        float step = mRadius * 4;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float firstX = getPaddingLeft() + (width - (count - 1) * step) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = firstX + i * step;
            canvas.drawCircle(x, y, mRadius, mPaintPageFill);
            canvas.drawCircle(x, y, mRadius, mPaintStroke);
        }
        float current = mSnap ? mSnapPage : mCurrentPage + mPageOffset;
        canvas.drawCircle(firstX + current * step, y, mRadius, mPaintFill);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(count - 1, 0) * 2 * mRadius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}

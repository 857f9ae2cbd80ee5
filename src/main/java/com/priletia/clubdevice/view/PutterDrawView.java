/*
 * Draws a putter track as connected line segments. setVertexData stores a copy of the given
 * vertices, a reversed copy and the impact position. setCurrentPostion or
 * setCurrentPostionWithHandler then copies a leading part of that copy into the list that is
 * drawn. onDraw joins consecutive points in that list. clear drops the stored copies, so
 * setVertexData must run again before another position is set.
 */
package com.priletia.clubdevice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * View which is used to draw the user putting track
 */
public class PutterDrawView extends View {
    private static final String TAG = "PutterDrawView";

	private Context mContext = null;

	/**
	 * Full track from setVertexData. The position setters index into it, so a position must be
	 * below its size.
	 */
	private ArrayList<PutterVertex> mPreTraceVertex = new ArrayList<PutterVertex>();
	/**
	 * Only this list is read by onDraw.
	 */
	private ArrayList<PutterVertex> mTraceVertex = new ArrayList<PutterVertex>();
	private ArrayList<PutterVertex> mReverseTraceVertex = new ArrayList<PutterVertex>();

	private Paint mTraceBackPaint = new Paint();
	private Paint mTraceFollowPaint = new Paint();

	private int mCurrentPosition = 0;

    private Canvas mCanvas = null;
	private int mTopPos = 0;

	public PutterDrawView(Context context) {
		super(context);
		mContext = context;
		initAttribute();
	}

	/**
	 * @param context
	 * @param attrs
	 */

	public PutterDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initAttribute();
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PutterDrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initAttribute();
	}

	/**
	 * set up the trace paints
	 */
	private void initAttribute() {
        SwingTalkLog.d(TAG, "PutterDrawView initAttribute");
		mTraceBackPaint.setColor(mContext.getResources().getColor(
				R.color.swingtalk_color));
		// The 2 dp stroke is converted to pixels, so on a screen with density 3 it is 6 px wide.
		mTraceBackPaint.setStrokeWidth(DPtoPX(2));
		mTraceBackPaint.setAntiAlias(true);

		mTraceFollowPaint.setColor(mContext.getResources().getColor(
				R.color.swingtalk_press_color));
		mTraceFollowPaint.setStrokeWidth(DPtoPX(2));
		mTraceFollowPaint.setAntiAlias(true);

	}

	/**
	 * @param dp
	 *            dp
	 * @return return  pixel
	 */
	private float DPtoPX(float dp) {
		// applyDimension scales dp by the display density from the current display metrics.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 *
	 * @param traceVertex
	 *            c3d data vertex
	 * @param impactPos
	 *            impact position
	 */
	public void setVertexData(ArrayList<PutterVertex> traceVertex, int impactPos) {
        SwingTalkLog.d(TAG, "PutterDrawView setVertexData");
		// ArrayList.clone is shallow: later changes to the caller's list don't reach these copies,
		// but the PutterVertex objects are shared.
		mPreTraceVertex = (ArrayList<PutterVertex>) traceVertex.clone();
		mReverseTraceVertex = (ArrayList<PutterVertex>) traceVertex.clone();
		mTopPos = impactPos;
        SwingTalkLog.d(TAG, "PutterDrawView setVertexData mTopDataXY:: " + mTopPos);
		Collections.reverse(mReverseTraceVertex);

	}

	/**
	 * @param position
	 *            current data
	 */
	public void setCurrentPostion(int position) {
        SwingTalkLog.d(TAG, "PutterDrawView setCurrentPostion");
		mCurrentPosition = position;
		mTraceVertex.clear();
		if (mTraceVertex == null) {
            mTraceVertex = new ArrayList<PutterVertex>();
		}
		// Copies indices 0 through position inclusive. Position 3 gives 4 points, which draw 3
		// segments. A position at or past the list size throws IndexOutOfBoundsException.
		for (int i = 0; i <= position; i++) {
			mTraceVertex.add(mPreTraceVertex.get(i));
		}
	}

	/**
	 * @param position
	 */
	public void setCurrentPostionWithHandler(int position) {
        SwingTalkLog.d(TAG, "PutterDrawView setCurrentPostionWithHandler");
		mCurrentPosition = position;
		if (mTraceVertex != null) {
            mTraceVertex = null;
            mTraceVertex = new ArrayList<PutterVertex>();
		}
		// Starts at index 1, so position 3 copies indices 1, 2 and 3: one point fewer than
		// setCurrentPostion. It then asks for a redraw.
		for (int i = 1; i < mCurrentPosition + 1; i++) {
			mTraceVertex.add(mPreTraceVertex.get(i));
		}
		startOnDraw();
	}

	/**
	 * to empty c3d data
	 */
	public void clear() {
        // Leaves an empty drawn list but nulls the stored copies. A position setter called before
        // the next setVertexData throws NullPointerException.
        mTraceVertex = null;
        mTraceVertex = new ArrayList<PutterVertex>();
        mPreTraceVertex = null;
        mReverseTraceVertex = null;
	}

	public void startOnDraw() {
		invalidate();
	}

	public void clearCanvas() {
        // Empties the drawn track and requests a redraw, so the next draw pass leaves the view blank.
        mTraceVertex.clear();
        invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mCanvas = canvas;
		// Each segment joins a point to the one before it, so fewer than two points draw nothing.
		for (int i = 1; i < mTraceVertex.size(); i++) {
			canvas.drawLine(mTraceVertex.get(i - 1).x, mTraceVertex.get(i - 1).y,
					mTraceVertex.get(i).x, mTraceVertex.get(i).y,
					mTraceBackPaint);
		}
	}

}

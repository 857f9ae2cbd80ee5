package com.priletia.clubdevice.view;

/**
 * a single vertex of the putter track
 */
public class PutterVertex {

	/**
	 * Screen coordinates of one point of the putter track, as read by PutterDrawView.
	 */
	float x = 0;
	float y = 0;
	boolean draw = true;
	int pos = 0;

	/**
	 * @param x
	 *            x value
	 * @param y
	 *            y value
	 * @param draw
	 * @param pos
	 */
	public PutterVertex(float x, float y, boolean draw, int pos) {
		super();
		this.x = x;
		this.y = y;
		this.draw = draw;
		this.pos = pos;
	}

}

package com.priletia.clubdevice.renderer;

/**
 * A point or direction in the renderer's space. add, sub and mul return new vectors; normalize
 * changes this one.
 */
public class Vector3D {

	public float x, y, z;

	public Vector3D() {
		this(0.0f, 0.0f, 0.0f);
	}

	public Vector3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3D(Vector3D vec) {
		this(vec.x, vec.y, vec.z);
	}

	public Vector3D add(Vector3D vec) {
		return new Vector3D(x + vec.x, y + vec.y, z + vec.z);
	}

	public Vector3D sub(Vector3D vec) {
		return new Vector3D(x - vec.x, y - vec.y, z - vec.z);
	}

	public Vector3D mul(float value) {
		return new Vector3D(x * value, y * value, z * value);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * A zero vector has no direction and is left as it is.
	 */
	public void normalize() {
		// Scales to length 1. For example, (3, 4, 0) has length 5 and becomes (0.6, 0.8, 0).
		float len = length();
		if (len > 0.0f) {
			x /= len;
			y /= len;
			z /= len;
		}
	}

	/**
	 * m is a 4x4 matrix stored row by row, as quaternion.getRotMat fills it; only its rotation
	 * part is applied.
	 */
	public static Vector3D mulMat(Vector3D vec, float[] m) {
		// Reads only m[0..2], m[4..6] and m[8..10], the upper-left 3x3. Indices 3, 7 and 11 and
		// the last row are never read, so a direction is turned but not moved.
		return new Vector3D(m[0] * vec.x + m[1] * vec.y + m[2] * vec.z,
				m[4] * vec.x + m[5] * vec.y + m[6] * vec.z,
				m[8] * vec.x + m[9] * vec.y + m[10] * vec.z);
	}
}

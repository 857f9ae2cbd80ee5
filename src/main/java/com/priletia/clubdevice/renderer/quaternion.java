/*
 * Keeps an accumulated rotation driven by drag input as a unit quaternion and exposes it as a 4x4
 * matrix. Each setRotMat call turns a drag offset into a rotation about an axis in the x-y plane,
 * composes it with the stored orientation, renormalises, and rewrites RotMat. getRotMat returns
 * that same array, so a caller holding it sees later updates.
 */
package com.priletia.clubdevice.renderer;

import android.opengl.Matrix;

public class quaternion
{	
	
	private float magnitude = 1.0f;
	
	/**
	 * w1..z1 hold only the step built in each call; w2..z2 carry the accumulated orientation,
	 * starting at identity.
	 */
	private float w1 = 1.0f;
	private float w2 = 1.0f;
	private float x1 = 0.0f;
	private float x2 = 0.0f;
	private float y1 = 0.0f;
	private float y2 = 0.0f;
	private float z1 = 0.0f;
	private float z2 = 0.0f;
	
	private float RotMat[] = new float[16];
	
	public quaternion()
	{
		magnitude = 1.0f;
		
		w1 = 1.0f;
		w2 = 1.0f;
		x1 = 0.0f;
		x2 = 0.0f;
		y1 = 0.0f;
		y2 = 0.0f;
		z1 = 0.0f;
		z2 = 0.0f;
		
		Matrix.setIdentityM(RotMat, 0);
		
	}
	
	public void setRotMat(float eingabe_x,float eingabe_y)
	{
		
		// theta is the quaternion's half-angle, so a drag of 210 units gives theta 1 and a
		// rotation of 2 radians.
		float theta;
		
		// rotation angle from the drag distance
		theta = (float) (Math.sqrt(Math.pow(eingabe_x,2.0) + Math.pow(eingabe_y,2.0))/(210.0));
		
		
		// The axis is the drag direction turned back by 90°. A drag along +x gives phi -90°, so
		// the axis is -y.
		float phi = (float) (Math.atan2(eingabe_y, eingabe_x) - 0.5*Math.PI);
		
		
		//multiply quaternions
		
		w1 = (float) Math.cos(theta);
		x1 = (float) (Math.sin(theta) * Math.cos(phi));
		y1 = (float) (Math.sin(theta) * Math.sin(phi));
		// The Hamilton product below multiplies the stored quaternion by the new step, applying
		// the step on the right.
		z1 = 0.0f;
		
		
		//w1,x1,y1,z1 * w2,x2,y2,z2
		
		float tmp_w2 = w2*w1 - x2*x1 - y2*y1 - z2*z1;
		float tmp_x2 = w2*x1 + x2*w1 + y2*z1 - z2*y1;
		float tmp_y2 = w2*y1 - x2*z1 + y2*w1 + z2*x1;
		float tmp_z2 = w2*z1 + x2*y1 - y2*x1 + z2*w1;

		w2 = tmp_w2;
		x2 = tmp_x2;
		y2 = tmp_y2;
		z2 = tmp_z2;
		
		
		// normalisierung
		
		magnitude = (float) Math.sqrt(Math.pow(w2, 2.0)+Math.pow(x2, 2.0)+Math.pow(y2, 2.0)+Math.pow(z2, 2.0));
		
		
		// Dividing by the magnitude stops rounding drift from scaling the matrix over many drags.
		w2 /= magnitude;
		x2 /= magnitude;
		y2 /= magnitude;		
		z2 /= magnitude;
		

		//rueckgabe in matrixform
		
		RotMat[0] = (float) (1.0 - 2.0*(Math.pow(y2, 2.0)+Math.pow(z2, 2.0)));
		RotMat[1] = (float) (2.0*(x2*y2 - w2*z2));
		RotMat[2] = (float) (2.0*(x2*z2 + w2*y2));
		RotMat[3] = 0.0f;
		
		RotMat[4] = (float) (2.0*(x2*y2 + w2*z2));
		RotMat[5] = (float) (1.0 - 2.0*(Math.pow(x2,2.0) + Math.pow(z2, 2.0)));
		RotMat[6] = (float) (2.0*(y2*z2 - w2*x2));
		RotMat[7] = 0.0f;
		
		RotMat[8] = (float) (2.0*(x2*z2 - w2*y2));
		RotMat[9] = (float) (2.0*(y2*z2 + w2*x2));
		RotMat[10] = (float) (1.0 - 2.0*(Math.pow(x2,2.0) + Math.pow(y2, 2.0)));
		RotMat[11] = 0.0f;
		
		RotMat[12] = 0.0f;
		RotMat[13] = 0.0f;
		RotMat[14] = 0.0f;
		RotMat[15] = 1.0f;
		
	}
	
	
	public float[] getRotMat()
	{
		return RotMat;
	}
	
	
}

/*
 * Draws a connected polyline, separate segments or textured point sprites with OpenGL ES 2.0 from
 * a growable array of xyz floats. SetShader must run on the GL thread with a current context
 * before draw; it compiles both shaders, loads the particle texture and keeps the program and
 * texture handles that draw binds later. Every vertex change replaces the float array, rebuilds a
 * direct native-order buffer and recomputes VertexCount as length / 3. draw uploads colour, matrix
 * and lineType uniforms, and lineType picks both the primitive and whether fragments sample the
 * texture.
 */
package com.priletia.clubdevice.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Line {

	/**
	 * gl_PointSize only has an effect on GL_POINTS draws, which happen when lineType is 2.
	 */
	private final String VertexShaderCode = "uniform mat4 uMVPMatrix;"
			+ "attribute vec4 vPosition;" + "void main() {"
			+ "gl_PointSize = 7.0; "
			+ " gl_Position = uMVPMatrix * vPosition;" + "}";

	/**
	 * With lineType 2, each point sprite shows the texture sampled at gl_PointCoord and tinted by
	 * vColor; every other type gets the flat colour.
	 */
	private final String FragmentShaderCode = "precision mediump float;"
			+ "uniform sampler2D u_Texture;"
			+ "uniform vec4 vColor;"
			+ "uniform int lineType;"
			+ "void main() {" + "if(lineType==2) "
			+ " gl_FragColor = texture2D(u_Texture, gl_PointCoord)*vColor;"
			+ "else "
			+ " gl_FragColor = vColor;"
			+ "}";

	private FloatBuffer VertexBuffer;

	private int GlProgram;
	private int MVPMatrixHandle;
	int mTextureHandle;

	private final int COORDS_PER_VERTEX = 3;
	/**
	 * RGBA grey used until SetColor overwrites the four entries in place.
	 */
	private float color[] = { 0.23f, 0.23f, 0.23f, 1.0f };

	private float LineCoords[] = { 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f };

	private int VertexCount = LineCoords.length / COORDS_PER_VERTEX;
	/**
	 * 3 floats × 4 bytes = 12 bytes from the start of one vertex to the next.
	 */
	private final int VertexStride = COORDS_PER_VERTEX * 4;
	Context mContext;

	/**
	 * Replaces the default coordinates with an empty array, so a new Line has VertexCount 0 and
	 * draws nothing until vertices are added. No GL calls happen here.
	 */
	public Line(Context ctx) {
		LineCoords = new float[0];
		InitializeVertexBuffer();
		mContext = ctx;
	}

	public void clearVerts() {
		LineCoords = new float[0];
		InitializeVertexBuffer();
	}

	/**
	 * When linking fails, the log is written, the program is deleted, and both GlProgram and the
	 * return value become 0.
	 */
	public int SetShader() {
		int vertextShader = loadShader(GLES20.GL_VERTEX_SHADER,
				VertexShaderCode);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
				FragmentShaderCode);

		GlProgram = GLES20.glCreateProgram();
		if (GlProgram != 0) {
			Log.i("CreateProgram", "GlProgram: " + GlProgram);

			GLES20.glAttachShader(GlProgram, vertextShader);
			GLES20.glAttachShader(GlProgram, fragmentShader);
			GLES20.glLinkProgram(GlProgram);

			int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(GlProgram, GLES20.GL_LINK_STATUS, linkStatus,
					0);

			if (linkStatus[0] != GLES20.GL_TRUE) {
				SwingTalkLog.e("Shader", "Could not link _program: ");
				SwingTalkLog.e("Shader", GLES20.glGetProgramInfoLog(GlProgram));
				GLES20.glDeleteProgram(GlProgram);
				GlProgram = 0;
				return 0;
			}

		}

		else {
			Log.d("CreateProgram", "Could not create program");
			return 1;
		}
		return 1;
	}

	private int loadShader(int type, String shaderCode) {

		mTextureHandle = loadTexture(mContext, R.drawable.particle);

		int shader = GLES20.glCreateShader(type);

		if (shader != 0) {
			GLES20.glShaderSource(shader, shaderCode);
			GLES20.glCompileShader(shader);

			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);

			// On a failed compile, the info log is printed, the shader is deleted and 0 is
			// returned instead of a handle.
			if (compiled[0] == 0) {
				SwingTalkLog
						.e("Shader", "Could not compile shader " + type + ":");
				SwingTalkLog.e("Shader", GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader = 0;
			}

		}
		return shader;
	}

	public static int loadTexture(Context context, final int Id) {
		final int[] texturehandle = new int[1];

		GLES20.glGenTextures(1, texturehandle, 0);

		if (texturehandle[0] != 0) {

			final BitmapFactory.Options opt = new BitmapFactory.Options();

			// Disabling density scaling keeps the bitmap at its resource pixel size.
			opt.inScaled = false;

			final Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), Id, opt);

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texturehandle[0]);

			// Nearest filtering for both minification and magnification means no mipmaps have to
			// be generated.
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			// texImage2D has already copied the pixels into GL, so the bitmap's memory can be
			// released right away.
			bitmap.recycle();

		}

		// glGenTextures returned no name, so there is no texture to hand back.
		if (texturehandle[0] == 0) {
			throw new RuntimeException("Error loading texture.");
		}

		return texturehandle[0];

	}

	public void SetVerts(float[] verts) {

		// The caller's array is kept by reference, but the GL buffer is a copy taken now. Later
		// edits to that array are not drawn until InitializeVertexBuffer runs again.
		this.LineCoords = verts;
		InitializeVertexBuffer();

	}

	public void AddVerts(float[] verts) {

		// The new array keeps the old floats first and appends the new ones. For example, 6
		// existing floats plus 3 new gives 9 floats, with the new ones at 6..8 and a VertexCount
		// of 3.
		float tempBuffer[] = new float[LineCoords.length + verts.length];
		for (int i = 0; i < verts.length; i++)
			tempBuffer[LineCoords.length + i] = verts[i];
		System.arraycopy(LineCoords, 0, tempBuffer, 0, LineCoords.length);
		this.LineCoords = tempBuffer;

		InitializeVertexBuffer();

	}

	public void AddVerts(float x, float y, float z) {
		float verts[] = { x, y, z };
		AddVerts(verts);
	}

	public void AddVerts(Vector3D vec) {
		AddVerts(vec.x, vec.y, vec.z);
	}

	public void InitializeVertexBuffer() {

		VertexCount = LineCoords.length / COORDS_PER_VERTEX;

		// Four bytes per float. glVertexAttribPointer reads a client-side buffer, so it has to be
		// direct memory in the platform's native byte order.
		ByteBuffer bb = ByteBuffer.allocateDirect(LineCoords.length * 4);

		bb.order(ByteOrder.nativeOrder());

		VertexBuffer = bb.asFloatBuffer();

		if (VertexBuffer.remaining() >= LineCoords.length) {
			VertexBuffer.put(LineCoords);
			// The put moved the position to the end, so it is rewound; otherwise GL would start
			// reading past the data.
			VertexBuffer.position(0);
		}

	}

	public void SetColor(float r, float g, float b, float a) {

		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;

	}

	public void draw(float[] mvpMatrix, int lineType, float lineWidth) {

		// Line width only matters for the two line primitives, not for points.
		GLES20.glLineWidth(lineWidth);

		GLES20.glUseProgram(GlProgram);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureHandle);

		int mTextureUniformHandle = GLES20.glGetUniformLocation(GlProgram,
				"u_Texture");

		// Sampler unit 0 matches the GL_TEXTURE0 unit that was made active just above.
		GLES20.glUniform1i(mTextureUniformHandle, 0);

		int PositionHandle = GLES20.glGetAttribLocation(GlProgram, "vPosition");

		GLES20.glEnableVertexAttribArray(PositionHandle);

		GLES20.glVertexAttribPointer(PositionHandle, COORDS_PER_VERTEX,
				GLES20.GL_FLOAT, false, VertexStride, VertexBuffer);

		int ColorHandle = GLES20.glGetUniformLocation(GlProgram, "vColor");

		GLES20.glUniform4fv(ColorHandle, 1, color, 0);

		MVPMatrixHandle = GLES20
				.glGetUniformLocation(GlProgram, "uMVPMatrix");

		GLES20.glUniformMatrix4fv(MVPMatrixHandle, 1, false, mvpMatrix, 0);
		
		int mLineTypeHandle = GLES20.glGetUniformLocation(GlProgram,
				"lineType");

		GLES20.glUniform1i(mLineTypeHandle, lineType);
		
		
		// For 4 vertices, type 0 draws 3 joined segments, type 1 draws 2 separate segments (pairs
		// 0-1 and 2-3), and type 2 draws 4 points. Any other value draws nothing.
		if (lineType == 0) // set type of line (line strip etc)
		{
			GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, VertexCount);

		} else if (lineType == 1)
			GLES20.glDrawArrays(GLES20.GL_LINES, 0, VertexCount);
		else if (lineType == 2)
			GLES20.glDrawArrays(GLES20.GL_POINTS, 0, VertexCount);

		// Turns the attribute off again so later draws that use other programs do not read this
		// buffer.
		GLES20.glDisableVertexAttribArray(PositionHandle);

		GLES20.glDisable(ColorHandle);

	}

}

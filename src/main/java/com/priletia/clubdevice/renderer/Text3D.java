/*
 * Renders a line of text as a textured quad in an OpenGL ES 2.0 scene. The text is drawn with
 * Android's Canvas into a bitmap, uploaded into one texture name, and shaded by a program that
 * multiplies a uniform color with the texture sample. SetShader must run on the GL thread before
 * SetText or draw, because it creates the texture name and links the program that both of them
 * use. SetText also sets mRatio, which update reads when SetScale, SetAngle or SetPos rebuild the
 * quad's six vertices; update then refills the buffers that draw hands to GL.
 */
package com.priletia.clubdevice.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Text3D {

	public static final int LINE_STRIP = 0;
	public static final int LINES = 1;
	public static final int FILLED_CIRCLE = 2;
	
	/**
	 * The vertex stage passes the texture coordinate through unchanged and transforms the position
	 * by the caller's matrix. The fragment stage multiplies vColor by the texture sample, so the
	 * white glyphs take the set color and the transparent background stays transparent.
	 */
	private final String VertexShaderCode = "uniform mat4 uMVPMatrix;" +
			"attribute vec2 a_TexCoordinate;" +
			"varying vec2 v_TexCoordinate; " +
			"attribute vec4 vPosition;" +
			"void main() {" +
			"v_TexCoordinate = a_TexCoordinate;" +
			"      gl_Position = uMVPMatrix * vPosition;" + "}";
	private final String FragmentShaderCode = "precision mediump float;"
			+ "uniform vec4 vColor;"
			+ "uniform sampler2D u_Texture; "
			+ "varying vec2 v_TexCoordinate; "
			+ "void main() {  gl_FragColor = vColor*texture2D(u_Texture, v_TexCoordinate);}";
	private final int COORDS_PER_VERTEX = 3;
	private FloatBuffer TextureBuffer;
	private FloatBuffer VertexBuffer;
	private int GlProgram;
	private int MVPMatrixHandle;
	private int mTextureDataHandle;
	/**
	 * Multiplied into every texel, so the white glyphs come out opaque black until SetColor
	 * changes it.
	 */
	private float color[] = { 0.0f, 0.0f, 0.0f, 1.0f };
	public Typeface fontType;

	/**
	 * Template square, 4 units wide and centred on the origin, laid out as two triangles; update
	 * rotates and scales these values but never writes them.
	 */
	private float initQuidCoords[] = { -2.0f, 2.0f,
			0.0f, // top left
			-2.0f, -2.0f, 0.0f, // bottom left
			2.0f, 2.0f, 0.0f, // top right
			-2.0f, -2.0f, 0.0f, // bottom left
			2.0f, -2.0f, 0.0f, // bottom right
			2.0f, 2.0f, 0.0f, // top right
	}; // order to draw vertices

	/**
	 * Vertices that are actually drawn. Before the first update they are the square shifted up to
	 * span y 0 to 4; afterwards update centres them on mPos.
	 */
	private float QuidCoords[] = { -2.0f, 4.0f,
			0.0f, // top left
			-2.0f, 0.0f, 0.0f, // bottom left
			2.0f, 4.0f, 0.0f, // top right
			-2.0f, 0.0f, 0.0f, // bottom left
			2.0f, 0.0f, 0.0f, // bottom right
			2.0f, 4.0f, 0.0f, // top right

	}; // order to draw vertices

	/**
	 * One u,v pair per vertex of QuidCoords, in the same order. v is 0 at the top vertices because
	 * bitmap rows run top-down. draw(float[], boolean) overwrites the u values.
	 */
	private float TexCoords[] = { 0f, 0f, 0f, 1f, 1f, 0f, 0f, 1f, 1f, 1f, 1f,
			0f };

	private int VertexCount = QuidCoords.length / COORDS_PER_VERTEX;
	private final int VertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float

	private int primType;

	private float mSize = 1.0f;

	private int texID;

	public float mRatio = 1.0f;

	/**
	 * Holds the single texture name created in SetShader. Every SetText re-uploads into it, so one
	 * instance shows one text at a time.
	 */
	private final int[] textureHandle = new int[1];
	Context mActivityContext;

	private Vector3D mAngle;
	private Vector3D mPos;

	public Text3D() {
		UpdateVertexBuffer();

		mAngle = new Vector3D(0.0f, 0.0f, 0.0f);
		mPos = new Vector3D(0.0f, 0.0f, 0.0f);
	}

	public Text3D(Context activityContext) {
		mActivityContext = activityContext;
		UpdateVertexBuffer();
		texID = 0;

		mAngle = new Vector3D(0.0f, 0.0f, 0.0f);
		mPos = new Vector3D(0.0f, 0.0f, 0.0f);
		mSize = 1.0f;
		
		// The font is loaded only when a context is given. The no-argument constructor leaves
		// fontType null, and drawCanvasToTexture then keeps Paint's default typeface.
		if((mActivityContext != null) && (mActivityContext.getAssets() != null))
			fontType = FontUtil.getInstance(mActivityContext).getRTypeFace();

	}

	public void clearVerts() {
		UpdateVertexBuffer();
	}

	/**
	 * Allocates fresh direct buffers in native byte order, the layout GL reads, and copies
	 * QuidCoords and TexCoords into them, so edits to those arrays reach draw only after this
	 * runs. It makes no GL call, which is why the constructors can use it.
	 */
	public void UpdateVertexBuffer() {

		VertexCount = QuidCoords.length / COORDS_PER_VERTEX;

		ByteBuffer vbb = ByteBuffer.allocateDirect(QuidCoords.length * 4); // 4 bytes per float
		vbb.order(ByteOrder.nativeOrder());
		VertexBuffer = vbb.asFloatBuffer();

		if (VertexBuffer.remaining() >= QuidCoords.length) {
			VertexBuffer.put(QuidCoords);
			VertexBuffer.position(0);

			ByteBuffer ctxbb = ByteBuffer.allocateDirect(TexCoords.length * 4);
			ctxbb.order(ByteOrder.nativeOrder());
			TextureBuffer = ctxbb.asFloatBuffer();

			if (TextureBuffer.remaining() >= TexCoords.length) {
				TextureBuffer.put(TexCoords);
				TextureBuffer.position(0);
			}
		}

	}

	public void SetColor(float aRed, float aGreen, float aBlue, float aAlpha) {
		color[0] = aRed;
		color[1] = aGreen;
		color[2] = aBlue;
		color[3] = aAlpha;
	}

	/**
	 * Calls GL, so it needs a current context. The texture name is generated before the
	 * placeholder text is drawn because drawCanvasToTexture binds textureHandle[0]. Returns 0 when
	 * linking fails, after deleting the program and clearing GlProgram.
	 */
	public int SetShader() {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER,
				VertexShaderCode);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
				FragmentShaderCode);

		
		GLES20.glGenTextures(1, textureHandle, 0);

		// Two spaces give the quad an initial texture and set mRatio before any SetText.
		mTextureDataHandle = drawCanvasToTexture("  ");

		GlProgram = GLES20.glCreateProgram();
		if (GlProgram != 0) {
			Log.i("CreateProgram", "GlProgram: " + GlProgram);
			GLES20.glAttachShader(GlProgram, vertexShader); // add the vertex
															// shader to program
			GLES20.glAttachShader(GlProgram, fragmentShader); // add the fragment
																// shader to
																// program
			GLES20.glLinkProgram(GlProgram); // creates OpenGL program
												// executables

			int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(GlProgram, GLES20.GL_LINK_STATUS,
					linkStatus, 0);

			if (linkStatus[0] != GLES20.GL_TRUE) {
				SwingTalkLog.e("Shader", "Could not link _program: ");
				SwingTalkLog.e("Shader", GLES20.glGetProgramInfoLog(GlProgram));
				GLES20.glDeleteProgram(GlProgram);
				GlProgram = 0;
				return 0;
			}
		} else {
			Log.d("CreateProgram", "Could not create program");
			return 1;
		}
		return 1;
	}

	/**
	 * Throws if GL hands out no texture name. Mipmaps are generated after the bitmap is uploaded.
	 */
	public static int loadTexture(final Context context, final int resourceId) {
		// Uses a local name, separate from the instance's textureHandle, and returns it for the
		// caller to own.
		final int[] textureHandle = new int[1];

		GLES20.glGenTextures(1, textureHandle, 0);

		if (textureHandle[0] != 0) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false; // No pre-scaling

			// Read in the resource
			final Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), resourceId, options);

			// Bind to the texture in OpenGL
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);

			// Set filtering
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

			// Generate Mip-Map
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

			// Recycle the bitmap, since its data has been loaded into OpenGL.
			bitmap.recycle();
		}

		if (textureHandle[0] == 0) {
			throw new RuntimeException("Error loading texture.");
		}

		return textureHandle[0];
	}

	/**
	 * The new text width changes mRatio, but the quad is reshaped only by the next SetScale,
	 * SetAngle or SetPos, since those are what run update.
	 */
	public void SetText(String aText) {
		mTextureDataHandle = drawCanvasToTexture(aText);
	}

	/**
	 * mSize also selects the font size in drawCanvasToTexture, so a new scale changes the glyph
	 * size only once SetText is called again.
	 */
	public void SetScale(float aValue) {
		mSize = aValue;
		update();
	}

	public void SetAngle(float angleX, float angleY, float angleZ) {
		mAngle = new Vector3D(angleX, angleY, angleZ);
		update();
	}

	public void SetPos(float x, float y, float z) {
		mPos = new Vector3D(x, y, z);
		update();
	}

	public void SetPos(Vector3D vec) {
		mPos = vec;
		update();
	}

	private int drawCanvasToTexture(String AText) {

		float aFontSize = 60 * mSize;

		// The font size comes only from this chain: a scale of exactly 1.0 gives 85, 0.25 gives
		// 25, 0.36 gives 24, and any other scale gives 40.
		if (mSize == 1.0)
			aFontSize = 85.0f;
		else if (mSize == 0.25f)
			aFontSize = 25.0f;
		else if (mSize == 0.36f)
			aFontSize = 24.0f;
		else
			aFontSize = 40.0f;

		if (aFontSize < 8.0f)
			aFontSize = 8.0f;
		if (aFontSize > 1024.0f)
			aFontSize = 1024.0f;

		Paint aPaint = new Paint();
		aPaint.setTextSize(aFontSize);

		aPaint.setFakeBoldText(false);
		aPaint.setAntiAlias(true);
		aPaint.setARGB(255, 255, 255, 255);
		
		if((mActivityContext != null) && (mActivityContext.getAssets() != null))
			aPaint.setTypeface(fontType);

		aPaint.setSubpixelText(true);
		aPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

		// The bitmap is one pixel wider than the measured text on each side and two pixels taller
		// than the font size; drawText starts at x 1 to keep that margin.
		float tmpRealTextWidth = aPaint.measureText(AText);
		int aTextWidth = (int) (2.0f + tmpRealTextWidth);
		int aTextHeight = (int) aFontSize + 2;

		// aspect ratio of the text bitmap, widened for longer texts
		mRatio = (1.0f + 0.2f * AText.length()) * aTextWidth / aTextHeight;

		Bitmap aBitmap = Bitmap.createBitmap(aTextWidth, aTextHeight,
				Bitmap.Config.ARGB_8888);
		aBitmap.eraseColor(Color.argb(0, 255, 255, 255));

		Canvas aCanvas = new Canvas(aBitmap);

		// Puts the baseline 1 px plus three quarters of the font size down, which leaves about a
		// quarter of the height below it.
		float aBottom = 1.0f + 0.75f * aFontSize;
		aCanvas.drawText(AText, 1, aBottom, aPaint);

		// Binding the same name again and calling texImage2D replaces the previous text image, so
		// the returned handle stays the same across calls.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[texID]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// Load the bitmap into the bound texture.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, aBitmap, 0);

		// Recycle the bitmap, since its data has been loaded into OpenGL.
		aBitmap.recycle();

		GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

		return textureHandle[texID];
	}

	/**
	 * Returns 0 if GL creates no shader or if compilation fails; in the failure case it logs the
	 * info log and deletes the shader.
	 */
	private int loadShader(int type, String shaderCode) {
		int shader = GLES20.glCreateShader(type);
		if (shader != 0) {
			GLES20.glShaderSource(shader, shaderCode);
			GLES20.glCompileShader(shader);
			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			if (compiled[0] == 0) {
				SwingTalkLog.e("Shader", "Could not compile shader " + type + ":");
				SwingTalkLog.e("Shader", GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		return shader;
	}

	/**
	 * Rebuilds QuidCoords from the template in three steps: rotate, then scale by mSize with the
	 * aspect stretch, then translate by mPos.
	 */
	public void update() {

		float[] tmp_rot = new float[16];
		// rotateM post-multiplies, so the matrix is Rz·Rx·Ry and each vertex is turned about Y
		// first, then X, then Z.
		Matrix.setIdentityM(tmp_rot, 0);
		Matrix.rotateM(tmp_rot, 0, mAngle.z, 0.0f, 0.0f, 1.0f);
		Matrix.rotateM(tmp_rot, 0, mAngle.x, 1.0f, 0.0f, 0.0f);
		Matrix.rotateM(tmp_rot, 0, mAngle.y, 0.0f, 1.0f, 0.0f);

		float[] rotated_init_quid = new float[6 * 3];
		float[] tmp_res;

		for (int i = 0; i < 6; i++) {
			float[] tmp_src = new float[] { initQuidCoords[3 * i],
					initQuidCoords[3 * i + 1], initQuidCoords[3 * i + 2], 1f };

			tmp_res = new float[4];
			Matrix.multiplyMV(tmp_res, 0, tmp_rot, 0, tmp_src, 0);

			rotated_init_quid[i * 3] = tmp_res[0];
			rotated_init_quid[i * 3 + 1] = tmp_res[1];
			rotated_init_quid[i * 3 + 2] = tmp_res[2];

		}
		float ratio_x = 1.0f, ratio_z = 1.0f;

		// A negative ratio is reset to 1 so that the square roots below stay real.
		if (mRatio < 0.0f)
			mRatio = 1.0f;
		// Only an exact ±90° Y rotation moves the stretch from x to z, the axis the quad's width
		// then lies along. For example, mRatio 4 at mSize 1 makes the quad sqrt(4) = 2 times
		// wider, so a template x of 2 becomes 4.
		if (Math.abs(mAngle.y) == 90.0f)
			ratio_z = (float) Math.sqrt(mRatio);
		else
			ratio_x = (float) Math.sqrt(mRatio);

		// Height is scaled only by mSize, so the text's aspect comes entirely from ratio_x or
		// ratio_z.
		for (int i = 0; i < 6; i++) {
			QuidCoords[i * 3] = mPos.x + rotated_init_quid[i * 3]
					* mSize * ratio_x;
			QuidCoords[i * 3 + 1] = mPos.y + mSize
					* rotated_init_quid[i * 3 + 1];
			QuidCoords[i * 3 + 2] = mPos.z + rotated_init_quid[i * 3 + 2]
					* mSize * ratio_z;

		}

		UpdateVertexBuffer();

	}

	/**
	 * Uses the program, texture and buffers prepared earlier. Attribute and uniform locations are
	 * looked up on every call.
	 */
	public void draw(float[] mvpMatrix) {

		// Add program to OpenGL environment
		GLES20.glUseProgram(GlProgram);

		// Set the active texture unit to texture unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		// Bind the texture to this unit.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandle);

		// Tell the texture uniform sampler to use this texture in the shader by
		// binding to texture unit 0.
		int mTextureUniformHandle = GLES20.glGetUniformLocation(GlProgram,
				"u_Texture");
		// texID is 0 in every path shown, which matches texture unit 0 activated above.
		GLES20.glUniform1i(mTextureUniformHandle, texID);

		// Get handle to vertex shader's a_TexCoordinate member
		int TextureHandle = GLES20.glGetAttribLocation(GlProgram,
				"a_TexCoordinate");

		// Enable a handle to the TextureCoords
		GLES20.glEnableVertexAttribArray(TextureHandle);

		// Prepare the texture coordinate data
		GLES20.glVertexAttribPointer(TextureHandle, 2, GLES20.GL_FLOAT, false,
				0, TextureBuffer);

		int PositionHandle = GLES20.glGetAttribLocation(GlProgram, "vPosition");
		GLES20.glEnableVertexAttribArray(PositionHandle);
		GLES20.glVertexAttribPointer(PositionHandle, COORDS_PER_VERTEX,
				GLES20.GL_FLOAT, false, VertexStride, VertexBuffer);
		int ColorHandle = GLES20.glGetUniformLocation(GlProgram, "vColor");
		GLES20.glUniform4fv(ColorHandle, 1, color, 0);
		MVPMatrixHandle = GLES20.glGetUniformLocation(GlProgram, "uMVPMatrix");

		GLES20.glUniformMatrix4fv(MVPMatrixHandle, 1, false, mvpMatrix, 0);

		// Draw the quad as two triangles
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, VertexCount);

		GLES20.glDisableVertexAttribArray(PositionHandle);
		GLES20.glDisableVertexAttribArray(TextureHandle);
		GLES20.glDisable(ColorHandle);

	}

	/**
	 * flip swaps the u of each vertex, mirroring the text horizontally. The buffers are rebuilt on
	 * each call, so the choice applies to this draw.
	 */
	public void draw(float[] mvpMatrix, boolean flip) {
		
		if (flip) {
			TexCoords[0] = 1f;
			TexCoords[2] = 1f;
			TexCoords[4] = 0f;
			TexCoords[6] = 1f;
			TexCoords[8] = 0f;
			TexCoords[10] = 0f;
		} else {
			TexCoords[0] = 0f;
			TexCoords[2] = 0f;
			TexCoords[4] = 1f;
			TexCoords[6] = 0f;
			TexCoords[8] = 1f;
			TexCoords[10] = 1f;
		}
		
		UpdateVertexBuffer();
		draw(mvpMatrix);
	}
	
}

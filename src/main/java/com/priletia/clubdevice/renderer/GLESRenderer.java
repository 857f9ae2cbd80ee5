package com.priletia.clubdevice.renderer;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.SwingAnalysisFragment;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the swing: the floor, the golfer and club models (47 frames keyed to the swing phases),
 * the club-head and grip paths of the swing and of the compare swing, and the angle line of the
 * current phase in the current view. Space: y up, x toward the target, z from the golfer to the
 * ball, one unit 10 cm. The swing data (cm) is moved so that its club head at address lies on
 * posClubHead. A frame is an index into swingPos.
 */
public class GLESRenderer implements GLSurfaceView.Renderer {
	private static final String TAG = "GLESRenderer";

	/**
	 * Posted to mHandler with no null check, so mHandler must be set before any play or pause.
	 */
	public static final int POST_HANDLE_MSG_CHANGE_SWING_FRAME = 1000;
	public static final int POST_HANDLE_MSG_CHANGE_SWING_FRAME_END = 1001;

	// Model frames of ADDR, TB, TOP, DS, IMPACT and END in the 47-frame models.
	private static final int[] MODEL_PHASE_FRAMES = { 0, 8, 18, 26, 32, 46 };
	/**
	 * Swing data is in cm and one model unit is 10 cm: an offset of 92.66 cm becomes 9.266 units.
	 */
	private static final float DATA_SCALE = 0.1f;
	/**
	 * Milliseconds per timer step, one swing frame each: about 50 frames a second, so 100 frames
	 * play in 2 s.
	 */
	private static final int FRAME_PERIOD = 20;
	/**
	 * The camera sits 35 units (3.5 m) out on -z and looks at the origin.
	 */
	private static final float VIEW_DISTANCE = 35.0f;
	/**
	 * The point the view turns about, moved to the origin before the rotations: 60 cm up, 40 cm
	 * toward the ball.
	 */
	private static final float[] PIVOT = { 0.0f, 6.0f, 4.0f };

	private final String VertexShaderCode = "uniform mat4 uMVPMatrix;"
			+ "uniform mat4 uMVMatrix;"
			+ "attribute vec4 aPosition;"
			+ "attribute vec3 aNormal;"
			+ "varying vec3 vNormal;"
			+ "varying vec3 vEye;"
			+ "void main() {"
			+ " vNormal = (uMVMatrix * vec4(aNormal, 0.0)).xyz;"
			+ " vEye = -(uMVMatrix * aPosition).xyz;"
			+ " gl_Position = uMVPMatrix * aPosition;" + "}";

	// Two-sided light from the viewer's side, coloured by the model's material.
	private final String FragmentShaderCode = "precision mediump float;"
			+ "uniform vec4 uAmbient;"
			+ "uniform vec4 uDiffuse;"
			+ "uniform vec4 uSpecular;"
			+ "uniform float uShininess;"
			+ "varying vec3 vNormal;"
			+ "varying vec3 vEye;"
			+ "void main() {"
			+ " vec3 n = normalize(vNormal);"
			+ " vec3 l = normalize(vec3(0.3, 0.6, 1.0));"
			+ " vec3 h = normalize(l + normalize(vEye));"
			+ " float s = pow(abs(dot(n, h)), uShininess);"
			+ " gl_FragColor = vec4(uAmbient.rgb + uDiffuse.rgb * abs(dot(n, l)) + uSpecular.rgb * s, uDiffuse.a);"
			+ "}";

	public Object3D _objects_driver, _objects_iron, _obj_club_driver, _obj_club_iron, _obj_floor;
	// The golfer and club models of the current club, set once both golfer models are loaded.
	public Object3D _objects, _obj_club;

	// Club head and grip of each model frame, read off the club models once they are loaded.
	public ArrayList<Vector3D> v_posClubhead_driver, v_posGrip_driver, v_posClubhead_iron, v_posGrip_iron;
	public ArrayList<Vector3D> v_posClubhead, v_posGrip;

	public ArrayList<Vector3D> swingPos = new ArrayList<Vector3D>();
	public ArrayList<Vector3D> gripPos = new ArrayList<Vector3D>();
	public ArrayList<Vector3D> compare_swingPos = new ArrayList<Vector3D>();
	public ArrayList<Vector3D> compare_gripPos = new ArrayList<Vector3D>();
	public SwingResultJson swingResult, compare_swingResult;

	// Club head at address, where the ball lies; z is the club's length from the golfer.
	public float[] posClubHead = { 0.0f, 0.0f, 9.266f };
	public boolean isIron = false;
	public boolean isLeft = false;
	/**
	 * Read without the lock by callers on other threads.
	 */
	public volatile boolean bPlay = false;
	// Degrees about y (90 to 270, 180 faces the golfer) and about x (-3 level, -90 from above).
	public float curRotX = 180.0f, curRotY = -3.0f, nextRotX = 180.0f, nextRotY = -3.0f;
	// 1 while dragging, 2 after release while the view turns to nextRotX and nextRotY.
	public int touchMode = 0;
	public Handler mHandler;
	public Timer mTimer;

	private Context mContext;
	/**
	 * Written on the Timer thread and read without the lock on the GL and UI threads.
	 */
	private volatile int mCurFrame = 0;
	// Swing frames of ADDR, TB, TOP, DS, IMPACT and END, and the same for the compare swing.
	private int[] mPhase = new int[6];
	private int[] mComparePhase = new int[6];
	// Model frame and compare-swing frame shown with each swing frame.
	int[] mModelFrame = new int[0];
	/**
	 * Empty until syncPhaseToFrame runs; onDrawFrame then uses frame 0.
	 */
	int[] mCompareFrame = new int[0];
	// Paths in model space, x, y, z per frame.
	float[] mSwingPath = new float[0], mGripPath = new float[0];
	float[] mComparePath = new float[0], mCompareGripPath = new float[0];
	private boolean hasInfo, hasCompareInfo;

	private Line mSwingLine, mGripLine, mCompareLine, mCompareGripLine;
	// One line per view and phase, indexed by the SwingInfoLine modes.
	private SwingInfoLine[] mInfoLines = new SwingInfoLine[15];
	private SwingInfoLine[] mCompareInfoLines = new SwingInfoLine[15];
	private Text3D mInfoText;
	private String mInfoString = "";

	private int GlProgram;
	private final float[] mProjMatrix = new float[16];
	private final float[] mViewMatrix = new float[16];
	private final float[] mWorldMatrix = new float[16];
	private final float[] mModelMatrix = new float[16];
	private final float[] mMVMatrix = new float[16];
	private final float[] mMVPMatrix = new float[16];

	/**
	 * No GL calls here; the lines and text get their shaders in onSurfaceCreated on the GL thread.
	 */
	public GLESRenderer(Context context) {
		mContext = context;
		_objects_driver = new Object3D("swing_body", R.raw.body_mtl, true, false, context);
		_objects_iron = new Object3D("swing_body", R.raw.body_mtl, true, false, context);
		_obj_club_driver = new Object3D("club_driver", R.raw.club_mtl, true, false, context);
		_obj_club_iron = new Object3D("club_iron", R.raw.club_mtl, true, false, context);
		_obj_floor = new Object3D("floor", R.raw.floor_mtl, false, false, context);

		mSwingLine = new Line(context);
		mSwingLine.SetColor(1.0f, 0.5f, 0.0f, 1.0f);
		mGripLine = new Line(context);
		mGripLine.SetColor(0.1f, 0.2f, 0.6f, 1.0f);
		mCompareLine = new Line(context);
		mCompareLine.SetColor(0.875f, 0.168f, 0.32f, 1.0f);
		mCompareGripLine = new Line(context);
		mCompareGripLine.SetColor(0.95f, 0.55f, 0.65f, 1.0f);
		for (int i = 0; i < 15; i++) {
			mInfoLines[i] = new SwingInfoLine(context, i, false);
			mCompareInfoLines[i] = new SwingInfoLine(context, i, true);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0.92f, 0.93f, 0.95f, 1.0f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// Blending lets the diffuse alpha from the fragment shader show through.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		GlProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(GlProgram, loadShader(GLES20.GL_VERTEX_SHADER, VertexShaderCode));
		GLES20.glAttachShader(GlProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FragmentShaderCode));
		GLES20.glLinkProgram(GlProgram);
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(GlProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// A failed link is only logged; drawing goes on with this program.
		if (linkStatus[0] != GLES20.GL_TRUE)
			SwingTalkLog.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(GlProgram));

		mSwingLine.SetShader();
		mGripLine.SetShader();
		mCompareLine.SetShader();
		mCompareGripLine.SetShader();
		for (int i = 0; i < 15; i++) {
			mInfoLines[i].setShader();
			mCompareInfoLines[i].setShader();
		}
		// The scale picks the font size when the text texture is drawn, so it is set first.
		mInfoText = new Text3D(mContext);
		mInfoText.SetScale(0.36f);
		mInfoText.SetShader();
		mInfoText.SetText(mInfoString);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// Near plane 1 unit, far plane 200 units (20 m); anything farther is clipped.
		Matrix.perspectiveM(mProjMatrix, 0, 45.0f, (float) width / height, 1.0f, 200.0f);
		Matrix.setLookAtM(mViewMatrix, 0, 0.0f, 0.0f, -VIEW_DISTANCE, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Eases the turn before the world matrix is built from curRotX and curRotY.
		if (touchMode == 2)
			turnToNextRotation();

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		Matrix.setIdentityM(mWorldMatrix, 0);
		// Applied to points in reverse order: the pivot goes to the origin, the view turns about y
		// by curRotX, then tilts about x by curRotY.
		Matrix.rotateM(mWorldMatrix, 0, curRotY, 1.0f, 0.0f, 0.0f);
		Matrix.rotateM(mWorldMatrix, 0, curRotX, 0.0f, 1.0f, 0.0f);
		Matrix.translateM(mWorldMatrix, 0, -PIVOT[0], -PIVOT[1], -PIVOT[2]);
		// The models are right-handed; for a left hand they are mirrored across the target line.
		System.arraycopy(mWorldMatrix, 0, mModelMatrix, 0, 16);
		// Only the model matrix is mirrored; paths and angle lines use mWorldMatrix and are drawn
		// without the mirror.
		if (isLeft)
			Matrix.scaleM(mModelMatrix, 0, -1.0f, 1.0f, 1.0f);

		// Read once so the models, paths and line all show the same frame while the Timer thread
		// moves on.
		int frame = mCurFrame;
		drawObject(_obj_floor);
		if (_objects != null && _objects.isLoad) {
			int modelFrame = frame < mModelFrame.length ? mModelFrame[frame] : 0;
			// updateToFrame runs only when the frame changes.
			if (_objects.nFrame != modelFrame)
				_objects.updateToFrame(modelFrame);
			if (_obj_club.nFrame != modelFrame)
				_obj_club.updateToFrame(modelFrame);
			drawObject(_objects);
			drawObject(_obj_club);
		}

		// drawObject left the model matrix in these, so they are rebuilt from the unmirrored world
		// matrix.
		Matrix.multiplyMM(mMVMatrix, 0, mViewMatrix, 0, mWorldMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVMatrix, 0);
		// frame + 1 points draw the path up to and including the current frame; at frame 0
		// drawPath draws nothing.
		drawPath(mSwingLine, mSwingPath, frame + 1);
		drawPath(mGripLine, mGripPath, frame + 1);
		if (compare_swingResult != null) {
			int compareFrame = frame < mCompareFrame.length ? mCompareFrame[frame] : 0;
			drawPath(mCompareLine, mComparePath, compareFrame + 1);
			drawPath(mCompareGripLine, mCompareGripPath, compareFrame + 1);
		}

		// The line of the last phase reached, in the view the camera turns to.
		int phase = -1;
		// Only the first five phases have lines; a frame before the address gives -1 and no line.
		for (int i = 0; i < 5; i++) {
			if (frame >= mPhase[i])
				phase = i;
		}
		if (hasInfo && phase >= 0) {
			// Uses the target angles, so the line changes as soon as the turn starts: a tilt below
			// -45 is the top view, exactly 180 the front, anything else the side; reset sets
			// 180.0f exactly.
			int view = nextRotY < -45.0f ? 2 : (nextRotX == 180.0f ? 0 : 1);
			int mode = view * 5 + phase;
			mInfoLines[mode].draw(mMVPMatrix, true);
			if (hasCompareInfo && compare_swingResult != null)
				mCompareInfoLines[mode].draw(mMVPMatrix, true);
			drawInfoText(mInfoLines[mode]);
		}
	}

	/**
	 * A compile failure is only logged; the shader is returned anyway.
	 */
	private int loadShader(int type, String shaderCode) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0)
			SwingTalkLog.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
		return shader;
	}

	/**
	 * Leaves mMVMatrix and mMVPMatrix holding the mirrored model matrix; callers must rebuild them
	 * before drawing world-space lines.
	 */
	private void drawObject(Object3D obj) {
		if (obj == null || !obj.isLoad)
			return;
		Matrix.multiplyMM(mMVMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjMatrix, 0, mMVMatrix, 0);

		GLES20.glUseProgram(GlProgram);
		int positionHandle = GLES20.glGetAttribLocation(GlProgram, "aPosition");
		int normalHandle = GLES20.glGetAttribLocation(GlProgram, "aNormal");
		GLES20.glEnableVertexAttribArray(positionHandle);
		// Stride 12 = 3 floats of 4 bytes: tightly packed positions, and below, normals.
		GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, obj.get_vb());
		GLES20.glEnableVertexAttribArray(normalHandle);
		GLES20.glVertexAttribPointer(normalHandle, 3, GLES20.GL_FLOAT, false, 12, obj.get_nb());
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(GlProgram, "uMVPMatrix"), 1, false, mMVPMatrix, 0);
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(GlProgram, "uMVMatrix"), 1, false, mMVMatrix, 0);
		GLES20.glUniform4fv(GLES20.glGetUniformLocation(GlProgram, "uAmbient"), 1, obj.get_mA(), 0);
		GLES20.glUniform4fv(GLES20.glGetUniformLocation(GlProgram, "uDiffuse"), 1, obj.get_mD(), 0);
		GLES20.glUniform4fv(GLES20.glGetUniformLocation(GlProgram, "uSpecular"), 1, obj.get_mS(), 0);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(GlProgram, "uShininess"), obj.get_mShininess());
		// Unsigned short indices limit a model to 65536 vertices.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, obj.tnumFaces * 3, GLES20.GL_UNSIGNED_SHORT, obj.get_ib());
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(normalHandle);
	}

	private void drawPath(Line line, float[] path, int count) {
		// Fewer than 2 points, or a path under 6 floats, makes no line.
		if (count < 2 || path.length < 6)
			return;
		// Keeps the first count points: count 3 takes 9 floats, never past the path's end.
		line.SetVerts(Arrays.copyOf(path, Math.min(count * 3, path.length)));
		line.draw(mMVPMatrix, Primitive.LINE_STRIP, 5.0f);
	}

	/**
	 * The value goes beside the end of the angle line, always facing the camera.
	 */
	private void drawInfoText(SwingInfoLine info) {
		// TB_FV and DS_FV are distances and get the distance unit; the other modes are angles in
		// degrees.
		String text = info.vInfoValue + ((info.mode == SwingInfoLine.TB_FV || info.mode == SwingInfoLine.DS_FV)
				? SwingUnitsUtil.getDistenceChar() : "\u00b0");
		// Set only when the string changes, so the text is not rebuilt every frame.
		if (!text.equals(mInfoString)) {
			mInfoString = text;
			mInfoText.SetText(text);
		}
		// One unit (10 cm) above the end of the angle line.
		float[] pos = { info.vAngleEd.x, info.vAngleEd.y + 1.0f, info.vAngleEd.z, 1.0f };
		float[] eye = new float[4];
		// mMVMatrix here is view times world, from onDrawFrame. Only the point is taken into eye
		// space and the text is just translated there, so it is never rotated and always faces the
		// camera.
		Matrix.multiplyMV(eye, 0, mMVMatrix, 0, pos, 0);
		float[] textMatrix = new float[16];
		Matrix.setIdentityM(textMatrix, 0);
		Matrix.translateM(textMatrix, 0, eye[0], eye[1], eye[2]);
		float[] textMVP = new float[16];
		Matrix.multiplyMM(textMVP, 0, mProjMatrix, 0, textMatrix, 0);
		// Depth test is off so the models never hide the text, and back on for the next draw.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		mInfoText.draw(textMVP);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}

	private void turnToNextRotation() {
		// Moves 20% of the remaining gap each frame: a 90 degree turn takes 24 frames to get
		// within 0.5 and snap.
		curRotX += (nextRotX - curRotX) * 0.2f;
		curRotY += (nextRotY - curRotY) * 0.2f;
		if (Math.abs(nextRotX - curRotX) < 0.5f && Math.abs(nextRotY - curRotY) < 0.5f) {
			curRotX = nextRotX;
			curRotY = nextRotY;
			touchMode = 0;
		} else
			requestRender();
	}

	private void requestRender() {
		// The static surface view is null when no screen shows it; then nothing is redrawn.
		if (SwingAnalysisFragment.mSwingSurfaceView != null)
			SwingAnalysisFragment.mSwingSurfaceView.requestRender();
	}

	/**
	 * Stops playback, turns the view back to the front and shows the whole swing; the next start
	 * plays it from the address.
	 */
	public synchronized void reset() {
		if (bPlay)
			pauseAnimation();
		curRotX = nextRotX = 180.0f;
		curRotY = nextRotY = -3.0f;
		touchMode = 0;
		// Shows the whole swing; startAnimation sees the end was reached and starts from the
		// address.
		mCurFrame = mPhase[5];
		requestRender();
	}

	/**
	 * Places the paths and angle lines for the current club; runs again whenever the club or the
	 * swing data changes.
	 */
	public void initializeEnvironment() {
		// The grip paths are anchored on the head at address too, so grip and head keep their
		// spacing. Needs mPhase and mComparePhase set first.
		mSwingPath = toModel(swingPos, swingPos, mPhase[0]);
		mGripPath = toModel(gripPos, swingPos, mPhase[0]);
		mComparePath = toModel(compare_swingPos, compare_swingPos, mComparePhase[0]);
		mCompareGripPath = toModel(compare_gripPos, compare_swingPos, mComparePhase[0]);
		hasInfo = updateInfoLines(mInfoLines, swingResult, mSwingPath, mGripPath, mPhase);
		hasCompareInfo = updateInfoLines(mCompareInfoLines, compare_swingResult, mComparePath, mCompareGripPath, mComparePhase);
		SwingTalkLog.d(TAG, "initializeEnvironment isIron: " + isIron + " frames: " + swingPos.size());
	}

	public void clear() {
		stopTimer();
		_objects_driver.clear();
		_objects_iron.clear();
		_obj_club_driver.clear();
		_obj_club_iron.clear();
		_obj_floor.clear();
		swingPos.clear();
		gripPos.clear();
		compare_swingPos.clear();
		compare_gripPos.clear();
		// With the lists empty this yields empty paths and clears hasInfo and hasCompareInfo.
		initializeEnvironment();
		mSwingLine.clearVerts();
		mGripLine.clearVerts();
		mCompareLine.clearVerts();
		mCompareGripLine.clearVerts();
		for (int i = 0; i < 15; i++) {
			mInfoLines[i].clear();
			mCompareInfoLines[i].clear();
		}
	}

	/**
	 * Plays on from the current frame, or from the address when the end was reached, posting
	 * POST_HANDLE_MSG_CHANGE_SWING_FRAME for every frame. The frame steps run on the Timer's
	 * thread; they and the calls that stop them hold this renderer's lock, so no step is posted
	 * after a stop.
	 */
	public synchronized void startAnimation() {
		if (swingPos.size() < 2)
			return;
		// Cancels any running timer so two timers never step frames at once.
		stopTimer();
		if (mCurFrame >= mPhase[5])
			mCurFrame = mPhase[0];
		bPlay = true;
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				nextFrame();
			}
		}, FRAME_PERIOD, FRAME_PERIOD);
	}

	private synchronized void nextFrame() {
		if (!bPlay)
			return;
		// Capped at END, so a late step cannot pass it.
		mCurFrame = Math.min(mCurFrame + 1, mPhase[5]);
		mHandler.sendEmptyMessage(POST_HANDLE_MSG_CHANGE_SWING_FRAME);
		if (mCurFrame >= mPhase[5]) {
			// Cancelling from inside the timer's own task lets this step finish and runs no more
			// steps.
			stopTimer();
			mHandler.sendEmptyMessage(POST_HANDLE_MSG_CHANGE_SWING_FRAME_END);
		}
		requestRender();
	}

	public synchronized void pauseAnimation() {
		stopTimer();
		// Posts END even when nothing was playing.
		mHandler.sendEmptyMessage(POST_HANDLE_MSG_CHANGE_SWING_FRAME_END);
		requestRender();
	}

	private void stopTimer() {
		bPlay = false;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	public int getCurrentSwingFrame() {
		return mCurFrame;
	}

	/**
	 * Seeking stops playback at the given frame.
	 */
	public synchronized void setSwingFrame(int frame) {
		stopTimer();
		// Kept within the swing's frames; with no frames it is 0.
		mCurFrame = Math.max(0, Math.min(frame, swingPos.size() - 1));
		requestRender();
	}

	/**
	 * The seek bar sends these while its handle is dragged; each is shown like any other seek.
	 */
	public void setSwingFrameOnce(int frame) {
		setSwingFrame(frame);
	}

	/**
	 * Maps the swing's frames onto the model frames by its phases.
	 */
	public void syncPhaseToFrame() {
		// mPhase is set first, because both maps below are built from it; the compare map reuses
		// the current mComparePhase.
		mPhase = phaseFrames(swingResult, swingPos.size());
		mModelFrame = mapFrames(mPhase, MODEL_PHASE_FRAMES, swingPos.size());
		mCompareFrame = mapFrames(mPhase, mComparePhase, swingPos.size());
		initializeEnvironment();
	}

	/**
	 * Maps the swing's frames onto the compare swing's frames by the phases of both.
	 */
	public void syncComparePhaseToFrame() {
		mComparePhase = phaseFrames(compare_swingResult, compare_swingPos.size());
		mCompareFrame = mapFrames(mPhase, mComparePhase, swingPos.size());
		initializeEnvironment();
	}

	/**
	 * ADDR, TB, TOP, DS, IMPACT and END of the result, kept in order and inside its frames.
	 */
	private static int[] phaseFrames(SwingResultJson result, int size) {
		int[] phase = new int[6];
		// With no result every phase is 0.
		if (result == null || result.getSwingPhase() == null)
			return phase;
		SwingResultJson.SwingPhaseInfo info = result.getSwingPhase();
		int[] keys = { info.getADDR(), info.getTB(), info.getTOP(), info.getDS(), info.getIMPACT(), info.getEND() };
		for (int i = 0; i < 6; i++)
			phase[i] = Math.max(i == 0 ? 0 : phase[i - 1], Math.min(keys[i], size - 1));
		return phase;
	}

	/**
	 * For each of size frames, the frame of the other sequence at the same point between the
	 * same two phases.
	 */
	private static int[] mapFrames(int[] from, int[] to, int size) {
		// A negative size gives an empty map.
		int[] map = new int[Math.max(size, 0)];
		for (int f = 0; f < map.length; f++) {
			if (f <= from[0]) {
				map[f] = to[0];
			} else if (f >= from[5]) {
				map[f] = to[5];
			} else {
				int k = 0;
				// Stops at k with from[k] < f <= from[k + 1], so the divisor below is above zero
				// and k + 1 is at most 5.
				while (f > from[k + 1])
					k++;
				float t = (float) (f - from[k]) / (from[k + 1] - from[k]);
				// Example: from {10, 20, 30, 40, 50, 60} onto {0, 8, 18, 26, 32, 46}: frame 25 is
				// halfway from TB to TOP and maps to 8 + 0.5 * 10 = 13.
				map[f] = Math.round(to[k] + t * (to[k + 1] - to[k]));
			}
		}
		return map;
	}

	/**
	 * Scales the points to model units and moves them so that heads' point at frame addr lies
	 * on posClubHead.
	 */
	private float[] toModel(ArrayList<Vector3D> points, ArrayList<Vector3D> heads, int addr) {
		float[] path = new float[points.size() * 3];
		// With no heads the path stays all zeros.
		if (heads.isEmpty())
			return path;
		// addr is clamped to the last head.
		Vector3D anchor = heads.get(Math.min(addr, heads.size() - 1));
		for (int i = 0; i < points.size(); i++) {
			// Example: head at address (100, 0, 50) cm, point (110, 20, 50) cm: (10, 20, 0) * 0.1
			// + (0, 0, 9.266) = (1, 2, 9.266).
			Vector3D p = points.get(i).sub(anchor).mul(DATA_SCALE);
			path[i * 3] = p.x + posClubHead[0];
			path[i * 3 + 1] = p.y + posClubHead[1];
			path[i * 3 + 2] = p.z + posClubHead[2];
		}
		return path;
	}

	/**
	 * Builds each view's line of each phase from the result's values and the paths at the
	 * phase frames; the distance lines of TB_FV and DS_FV also take the grip at address. Returns
	 * false when the result has no view data.
	 */
	private boolean updateInfoLines(SwingInfoLine[] lines, SwingResultJson result, float[] head, float[] grip, int[] phase) {
		if (result == null || result.getFront_View_data() == null || result.getSide_View_data() == null
				|| result.getTop_View_data() == null || head.length == 0 || grip.length != head.length)
			return false;
		SwingResultJson.Front_View_dataInfo fv = result.getFront_View_data();
		SwingResultJson.Side_View_dataInfo sv = result.getSide_View_data();
		SwingResultJson.Top_View_dataInfo tv = result.getTop_View_data();
		int[] values = { fv.getFR_ADD(), fv.getFR_TB(), fv.getFR_TOP(), fv.getFR_DS(), fv.getFR_IMP(),
				sv.getSIDE_ADD(), sv.getSIDE_TB(), sv.getSIDE_TOP(), sv.getSIDE_DS(), sv.getSIDE_IMP(),
				tv.getTOP_ADD(), tv.getTOP_TB(), tv.getTOP_TOP(), tv.getTOP_DS(), tv.getTOP_IMP() };
		// Index of the last frame; the phases are clamped to it so every copyOfRange stays inside
		// both paths, which have the same length.
		int last = head.length / 3 - 1;
		float[] gripAtAddress = Arrays.copyOfRange(grip, Math.min(phase[0], last) * 3, Math.min(phase[0], last) * 3 + 3);
		for (int mode = 0; mode < 15; mode++) {
			// mode % 5 is the phase; modes 0 to 4 are the front view, 5 to 9 the side, 10 to 14
			// the top, matching the order of values.
			int f = Math.min(phase[mode % 5], last);
			lines[mode].update(values[mode], Arrays.copyOfRange(head, f * 3, f * 3 + 3),
					Arrays.copyOfRange(grip, f * 3, f * 3 + 3), gripAtAddress);
		}
		return true;
	}
}

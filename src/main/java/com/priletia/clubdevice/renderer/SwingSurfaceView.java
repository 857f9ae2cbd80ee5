/*
 * Hosts the OpenGL ES 2.0 swing scene and turns touch drags into rotation of the view.
 * initRenderer must run once before anything else: it loads the floor, club and swing models,
 * installs a GLESRenderer that draws only on request, and then calls the registered listener. When
 * a 1024 message arrives and both swing model sets are loaded, per-frame club head and grip
 * positions are copied out of the club vertex data and the driver or iron set becomes active;
 * changeClubType makes the same switch later. Drags move the renderer's current angles live, and
 * on release the drag's total size picks a new X or Y target angle.
 */
package com.priletia.clubdevice.renderer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;

import com.priletia.clubdevice.SwingAnalysisFragment;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SwingSurfaceView extends GLSurfaceView {
	private final int NONE = 0;
	private final int DRAG = 0;
	private final int ZOOM = 0;
	/**
	 * Distance between the first two pointers, measured on a second finger down and reset to 100
	 * on release or pointer up.
	 */
	float oldDist = 100f;
	int mode = 0;
	private final float TOUCH_SCALE_FACTOR = 0.5625f ;
	/**
	 * Last touch position, updated after every event, so each move delta is measured from the
	 * previous event, starting at the down point.
	 */
	private float mPreviousX;
	private float mPreviousY;
	public GLESRenderer mRenderer;
	float newDist;
	public static final String TAG = "GolfSurfaceView";
	Context mContext;
	
	public SwingSurfaceView(Context context) {
		super(context);
		setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);
		mContext = context;		
	}

	public SwingSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);		
		mContext = context;
	}

	@SuppressLint({ "NewApi", "FloatMath" })
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	public void initRenderer(Handler handler) {

		// Client version and config chooser must be set before setRenderer, as GLSurfaceView
		// requires; models are loaded here on the calling thread before rendering starts.
		setEGLContextClientVersion(2);
		setEGLConfigChooser( new MultisampleConfigChooser() );
		mRenderer = new GLESRenderer(mContext.getApplicationContext());
		// Both swing object sets get this view's own handler, whose 1024 case finishes the setup;
		// the handler passed in goes only to the renderer.
		mRenderer._objects_driver.mHandler = mHandler;
		mRenderer._objects_iron.mHandler = mHandler;
		
		mRenderer._obj_floor.load(false);
		mRenderer._obj_floor.setTranslation(0.0f, 0.31f, 0.0f);
		
		
		mRenderer._obj_club_driver.load(false);
		mRenderer._obj_club_iron.load(false);
		mRenderer._objects_driver.load(true);
		mRenderer._objects_iron.load(true);
		
		
		mRenderer.mHandler = handler;
		setRenderer(mRenderer);
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// The listener must be registered before this call, since it is called without a null
		// check.
		mSwingSurfaceViewListener.completeObjLoading();
	}
	
	/**
	 * Clears the gesture deltas kept here as well as the renderer's own state.
	 */
	public void resetRenderer() {
		this.dScale = 1.0f;
		this.dRotX = 0.0f;
		this.dRotY = 0.0f;
		this.dTransX = 0.0f;
		this.dTransY = 0.0f;
		this.dTransZ = 0.0f;
		
		mRenderer.reset();
	}
	float dScale = 1.0f;
	float dRotX = 0.0f;
	float dRotY = 0.0f;
	float dTransX = 0.0f;
	float dTransY = 0.0f;
	float dTransZ = 0.0f;
	
	volatile boolean touched = false;
	volatile float touched_x;
	volatile float touched_y;
	/**
	 * Created without a Looper, so messages run on the thread that built the view.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case 1024:
				// Once both swing models are loaded, collect the club head and grip positions of each frame
				if(mRenderer != null &&
				   mRenderer._objects_driver != null &&
				   mRenderer._objects_iron != null && 
				   mRenderer._objects_driver.isLoad && 
				   mRenderer._objects_iron.isLoad) {
					
					mRenderer.v_posClubhead_driver = new ArrayList<Vector3D>();
					mRenderer.v_posGrip_driver     = new ArrayList<Vector3D>();
									
					mRenderer.v_posClubhead_iron = new ArrayList<Vector3D>();
					mRenderer.v_posGrip_iron     = new ArrayList<Vector3D>();

					// Reads the first 47 vertex arrays of each club, taking three consecutive
					// floats at fixed offsets for the head and three for the grip.
					for(int i=0; i<47; i++) {
						mRenderer.v_posClubhead_driver.add(
								new Vector3D(
									mRenderer._obj_club_driver.v_vertices.get(i)[999],
									mRenderer._obj_club_driver.v_vertices.get(i)[1000],
									mRenderer._obj_club_driver.v_vertices.get(i)[1001]));	
						mRenderer.v_posGrip_driver.add(
								new Vector3D(
									mRenderer._obj_club_driver.v_vertices.get(i)[54],
									mRenderer._obj_club_driver.v_vertices.get(i)[55],
									mRenderer._obj_club_driver.v_vertices.get(i)[56]));

						mRenderer.v_posClubhead_iron.add(
								new Vector3D(
									mRenderer._obj_club_iron.v_vertices.get(i)[999],
									mRenderer._obj_club_iron.v_vertices.get(i)[1000],
									mRenderer._obj_club_iron.v_vertices.get(i)[1001]));	
						mRenderer.v_posGrip_iron.add(
								new Vector3D(
									mRenderer._obj_club_iron.v_vertices.get(i)[54],
									mRenderer._obj_club_iron.v_vertices.get(i)[55],
									mRenderer._obj_club_iron.v_vertices.get(i)[56]));
					}
				
					// Picks the active model set, head offset and position lists from the current
					// club flag.
					if(mRenderer.isIron) {
						mRenderer._objects  = mRenderer._objects_iron;
						mRenderer._obj_club = mRenderer._obj_club_iron;
						mRenderer.posClubHead[2] = 5.966f;
						mRenderer.v_posClubhead = mRenderer.v_posClubhead_iron;
						mRenderer.v_posGrip     = mRenderer.v_posGrip_iron;
						mRenderer.initializeEnvironment();
					} else {
						mRenderer._objects  = mRenderer._objects_driver;
						mRenderer._obj_club = mRenderer._obj_club_driver;
						mRenderer.posClubHead[2] = 9.266f;
						mRenderer.v_posClubhead = mRenderer.v_posClubhead_driver;
						mRenderer.v_posGrip     = mRenderer.v_posGrip_driver;
						mRenderer.initializeEnvironment();
					}
				
					// The static fragment reference may be null here, so the redraw is skipped in
					// that case.
					mRenderer.reset();
					if(SwingAnalysisFragment.mSwingSurfaceView != null)
						SwingAnalysisFragment.mSwingSurfaceView.requestRender();
				}
				
				break;
			}
		}
	};
	
	public void setXrotate(int rotDirection) {
		
		// Steps the target by 90 degrees, only while it stays within 90 to 270; for example 180
		// with +1 gives 270, and a further +1 leaves it at 270.
		if(rotDirection < 0 && mRenderer.nextRotX > 90.0f) {
			mRenderer.nextRotX -= 90f;
		}else if(rotDirection > 0 && mRenderer.nextRotX < 270.0f){
			mRenderer.nextRotX += 90f;
		}
		else
			mRenderer.nextRotX = mRenderer.nextRotX;
	
		Log.i("GolfSurfaceView", "curRotX: " + mRenderer.curRotX + ", " + mRenderer.nextRotX);
		
		
		
	}
	
	public void setYrotate(int rotDirection) {
		// Negative direction targets -3 degrees and positive targets -90, the same limits the drag
		// code allows curRotY between.
		if(rotDirection < 0) {
			mRenderer.nextRotY = -3.0f;
		}else if(rotDirection > 0){
			mRenderer.nextRotY = -90.0f;
		}else
			mRenderer.nextRotY = mRenderer.nextRotY;
	}
	
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();	
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			Log.d("ShaderActivity", "mode=DRAG");
			break;
		case MotionEvent.ACTION_UP:
			Log.i(TAG, "ACTION_UP: dRotX: " + dRotX + ", dRotX: " + dRotX);
			mode = NONE;
			
			// Snap the current rotation to a multiple of 3 degrees
			mRenderer.curRotX = (int)( mRenderer.curRotX / 3 ) * 3;
			mRenderer.curRotY = (int)( mRenderer.curRotY / 3 ) * 3;
			// The vertical total is tested first, so a drag past 45 on both axes changes only the
			// Y target.
			if( dRotY > 45 ) {
				setYrotate( -1 );
			} else if( dRotY < -45 ) {
				setYrotate( 1 );
			} else if( dRotX > 45 ) {
				setXrotate( 1 );
			} else if( dRotX < -45 ) {
				setXrotate( -1 );
			} else {
				setXrotate( 0 );
				setYrotate( 0 );
			}
			// Totals restart from zero so each gesture is judged on its own.
			dRotX = 0;
			dRotY = 0;
			mRenderer.touchMode = 2;
			Log.d("ShaderActivity", "mode=NONE");
			oldDist = 100f;

			break;

		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) {
				// Previous minus current, so dragging right or down gives a negative delta.
				float dx = mPreviousX - x;
				float dy = mPreviousY - y;

				// Only follow the dominant drag axis
				if ( Math.abs(dx) > 1.0 * Math.abs(dy)) {
				  // Keeps only the larger axis; an exact tie moves neither.
				  dy = 0;
				} else
				if ( Math.abs(dy) > 1.0 * Math.abs(dx)) {
				  dx = 0;
				} else {
				  dx = 0;
				  dy = 0;
				}

				int offset = -1;
				// A left-handed setting flips the horizontal direction.
				if (mRenderer.isLeft) offset = 1;

				// Angles change only while inside these open bounds; once a step crosses a bound,
				// later drags leave that angle alone until the next snap.
				if ( 89.9 < mRenderer.curRotX && mRenderer.curRotX < 270.1 ) {
				  // Example: dx of -20 with offset -1 adds 0.5 × 20 × 0.5625 = 5.625 degrees,
				  // while dRotX grows by 11.25.
				  mRenderer.curRotX += 0.5 * offset * dx * 0.5625;
				}
				if ( -90.1 < mRenderer.curRotY && mRenderer.curRotY < -2.9 ) {
					mRenderer.curRotY += 0.1 * dy * 0.5625;
				}

				dRotX += offset * dx * 0.5625f;
				dRotY += dy * 0.5625f;

				Log.i(TAG, "ACTION_MOVE: dRotX: " + dRotX + ", dRotX: " + dRotX);
				Log.i(TAG, "testtest y: " + y + " curRotY: " + mRenderer.curRotY);

				requestRender();
				mRenderer.touchMode = 1;

			} 

			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.d("ShaderActivity", "mode=ZOOM");
			dScale = 1f;
			oldDist = spacing(e);
			// The pair must be more than 10 pixels apart.
			if(oldDist > 10f) mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			mode = DRAG;
			Log.d("ShaderActivity", "mode=NONE");
			dScale = 1f;
			oldDist = 100f;
			break;
		}

		mPreviousX = x;
		mPreviousY = y;
		return true;
	}
	public static interface SwingSurfaceViewListener {
		public void completeObjLoading();
	}	

	private SwingSurfaceViewListener mSwingSurfaceViewListener;

	public void setOnSwingSurfaceViewListener(SwingSurfaceViewListener listener) {
		this.mSwingSurfaceViewListener = listener;
	}
	
	/**
	 * Swaps the active models exactly as the 1024 handler case does, then resets and redraws
	 * through the fragment's static view.
	 */
	public void changeClubType( boolean isIron ) {
		mRenderer.isIron = isIron;
		if(mRenderer.isIron) {
			mRenderer._objects = mRenderer._objects_iron;
			mRenderer._obj_club = mRenderer._obj_club_iron;
			mRenderer.posClubHead[2] = 5.966f;
			mRenderer.v_posClubhead = mRenderer.v_posClubhead_iron;
			mRenderer.v_posGrip     = mRenderer.v_posGrip_iron;
			mRenderer.initializeEnvironment();
		} else {
			mRenderer._objects = mRenderer._objects_driver;
			mRenderer._obj_club = mRenderer._obj_club_driver;
			mRenderer.posClubHead[2] = 9.266f;
			mRenderer.v_posClubhead = mRenderer.v_posClubhead_driver;
			mRenderer.v_posGrip     = mRenderer.v_posGrip_driver;
			mRenderer.initializeEnvironment();
		}
		
		mRenderer.reset();
		SwingAnalysisFragment.mSwingSurfaceView.requestRender();	
		SwingTalkLog.i(TAG, "SwingAnalysis changeClubType");
	}
	
	/**
	 * Changes only the sign used by later drags; no redraw is requested.
	 */
	public void changeHandType( boolean isLeft ) {
		mRenderer.isLeft = isLeft;
		Log.i("mRenderer.isLeft", mRenderer.isLeft + "" );
	}
	
}

/*
 * Shows a putting stroke as a moving club-head image over a traced path, with the backswing and
 * follow-through lengths drawn as labelled bars. initData copies one SwingResultJson into phase
 * indices and distances. It also turns each sample's shaftend Y and X into screen X/Y lists and a
 * vertex list for PutterDrawView, and picks the left or right head image from the grip. Playback
 * is a message loop: playDraw places the head at an index and, while IsPutterPlay is true, posts
 * PLAY_SWING_ANALYSIS to the private handler. That handler's nextPositionDraw advances three
 * samples and calls playDraw again until the last index, where FRAME_END goes to the outside
 * handler given to setHandler. settingDraw jumps to one index and stops the loop, and
 * clearExistData resets animations and the trace before new data is loaded.
 */
package com.priletia.clubdevice.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.R;
import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.GettingViewParentPositionUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingUnitsUtil;

import java.util.ArrayList;

/**
 * The whole layout is inflated in initUi and added as a single child, so every findViewById below
 * searches that inflated tree.
 */
public class PutterView extends RelativeLayout{
	private static final String TAG = "PutterView";

	private Context mActivityContext = null;

	private DrawThread mDrawThread = null;

	private Canvas mPutterCanvas = null;

	/**
	 * Swing result currently shown; it is kept across initData calls when null is passed in.
	 */
	private SwingResultJson mSwingDataResult = null;

	/**
	 * Message codes for SendMassgeHandler: the first loads and starts a statistics replay, the
	 * second advances playback by one step, with the current index in arg1.
	 */
	private final static int INIT_STATISTICS_SWING_DATA = 0x00;
	private final static int PLAY_SWING_ANALYSIS = 0x01; 

	/**
	 * Message codes sent to the outside handler from setHandler: FRAME on each played step,
	 * FRAME_END when playback reaches the last index or is paused.
	 */
	public static final int POST_HANDLE_MSG_CHANGE_PUTTER_FRAME = 2000;
	public static final int POST_HANDLE_MSG_CHANGE_PUTTER_FRAME_END = 2001;
	/**
	 * Dp of bar width per displayed distance unit in setDataLeftRightUi, so a distance of 12 gives
	 * a 24 dp bar.
	 */
	public static final int RESULT_VALUE_MULTIPLICATION = 2;

	private SendMassgeHandler mMsgPutterHandler = null;

	private PutterViewListener mPutterViewListener = null;
	
	private View mLayoutView = null;
	
	private TextView mFollowInchVal = null;
	private TextView mFollowInchUnit = null;
	private TextView mBackInchVal = null;
	private TextView mBackInchUnit = null;
	
	private TextView mFollowTextView = null;
	private TextView mBackTextView = null;
	
	private View mFollowValView = null;
	private View mBackValView = null;
	
	private TextView mAnimationFollowTextView = null;
	private TextView mAnimationBackTextView = null;
	
	private RelativeLayout mAnimationDrawLayout = null;
	private RelativeLayout mAnimationBallLayout = null;
	
	private PutterDrawView mPutterDrawView = null;
	
	private ImageView mAnimationBallLayoutHeadDummyLine = null;
	private ImageView mAnimationBallLayoutBall = null;
	private ImageView mAnimationBallLayoutHead = null;
	
	private RelativeLayout mAnimationHeadLayout = null;
	
	private ImageView mAnimationHeadLayoutHeadDummyLine = null;
	
	private ImageView mAnimationHeadLeftLayoutHead = null;
	private ImageView mAnimationHeadRightLayoutHead = null;
	
	private Animation mBallFadeOut = null;	
	
	private RelativeLayout mTestSwingLayout = null;
	
	private float mAnimationBallLeft = 0;
	private float mAnimationBallTop = 0;
	
	private String mStartFragment = null;
	
	private RelativeLayout mTestDumyLayout = null;
	
	/**
	 * Grip letter used to pick labels and head images; only "L" counts as left, and any other
	 * value is handled as right.
	 */
	private String mUserGrip = "R";
	
	private boolean isData = false;
	
	//*******Variables for Demensions
	private int mFrontData = 0;
	private int mBackData = 0;
	/**
	 * Sample indices into the swing data list, read from the swing phase in initData; they stay -1
	 * until data arrives.
	 */
	private int mAddressPos = -1;
	private int mTopPos = -1;
	private int mTakeBackPoint = -1;
	private int mDownSwingPoint = -1;
	private int mImpactPos = -1;
	private int mMaxSpeedPos = -1;
	private int mSwingDataSize = -1;
	private int mEndPos = -1;
	
	/**
	 * The two distances are stored already converted by SwingUnitsUtil, so they match the unit
	 * label set in switchLeftRightUi.
	 */
	private double mBackSwingDist = 0f;
	private double mFollowThDist = 0f;
	private double mBackSwingTime = 0f;
	private double mFollowThTime = 0f;
	private double mFaceToAddress = 0f;
	
	private PutterData mAddressDataXY = null;
	private PutterData mTopDataXY = null;
	private PutterData mTakeBackDataXY = null;
	private PutterData mDownSwingDataXY = null;
	private PutterData mImpactDataXY = null;
	
	
	/**
	 * Parallel lists of the head image's screen X and Y for each sample, built in initData and
	 * indexed by playback position.
	 */
	private ArrayList<Float> mPutterXArray = null;
	private ArrayList<Float> mPutterYArray = null;
	
	/**
	 * Head image origin for the current data and its centre; the centre version feeds the trace
	 * vertices, so the path runs through the middle of the head.
	 */
	private float mViewFirstX = 0;
	private float mViewFirstY = 0;
	private float mViewFirstCenterX = 0;
	private float mViewFirstCenterY = 0;
	
	/**
	 * Result waiting for the INIT_STATISTICS_SWING_DATA message to be handled.
	 */
	private SwingResultJson mFirstData = null;
	
	/**
	 * Makes the ball fade start only once per playback; reset by clearExistData and settingDraw.
	 */
	private boolean isShowingFadeOutBall = false;
	
	/**
	 * Trace points handed to PutterDrawView, one per sample except the last; clearExistData
	 * replaces it with an empty list before each rebuild.
	 */
	private ArrayList<PutterVertex> mTraceVertex = new ArrayList<PutterVertex>();
	
	/**
	 * Index the playback or scrub last moved the head to.
	 */
	private int mStartPoint = 0;
	
	/**
	 * Sign applied to shaftend Y before it becomes a screen X offset: -1 for right grip, 1 for
	 * left, so the two grips move the head in mirrored directions.
	 */
	private int mleftRightAdjustVal = -1;
	
	private boolean IsRightGrip = true;
	
	/**
	 * IsPutterPlay keeps the step loop going; IsPlayEnd is set only when playDraw reaches the last
	 * index.
	 */
	private boolean IsPutterPlay = false;
	
	private boolean IsPlayEnd = false;
	
	/**
	 * Head origin captured on the first initData call and reused by later calls, because by then
	 * the head has been moved by setX/setY and its getX/getY no longer give the resting spot.
	 */
	private float mFirstPosX = 0;
	private float mFirstPosY = 0;
	
	private boolean isFirst = true;
	
	/**
	 * Address index minus start index; nextPositionDraw subtracts it from the impact index to
	 * decide when the ball fades.
	 */
	private int mGap = 0;

	/**
	 * Outside handler that receives the POST_HANDLE_MSG codes; it must be set before playDraw runs
	 * while playing or pauseDraw is called, since both send to it without a null check.
	 */
	public Handler mHandler;
	public void setHandler(Handler h) {
		mHandler = h;
	}
	/**
	 * Each constructor stores the context and builds the UI; the context is used later for the
	 * inflater, fonts, units and the fade animation.
	 */
	public PutterView(Context context) {
		super(context);
		Log.d(TAG, TAG + " create");
		mActivityContext = context;
		initUi();
	}

	public PutterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, TAG + " create");
		mActivityContext = context;
		initUi();
	}

	public PutterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d(TAG, TAG + " create");
		mActivityContext = context;
		initUi();
	}

	/**
	 * Runs its body once per instance because of the null check on mLayoutView: it inflates the
	 * layout, finds every child view, applies grip colours and fonts, and hides both animated head
	 * images until initData shows one.
	 */
	private void initUi(){
		Log.d(TAG, TAG + " initUi");
		setWillNotDraw(false);
		
		if(mLayoutView == null){
			// Inflated with a null parent and then added with explicit MATCH_PARENT params, so the
			// layout's own root params are not used.
			mLayoutView = ((LayoutInflater)mActivityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_swing_putter, null);
			RelativeLayout.LayoutParams lparam =  new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
			mStartFragment = null;
			mStartFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
			// In the self-test fragment the content is offset by fixed margins, which setMargins
			// takes in pixels, not dp.
			if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
				lparam.setMargins(9, 130, 0, 0);
			}
			addView(mLayoutView, lparam);
			
			mFollowInchVal = (TextView)findViewById(R.id.putter_fb_f_inch_val);
			mFollowInchUnit = (TextView)findViewById(R.id.putter_fb_f_inch_unit);
			mBackInchVal = (TextView)findViewById(R.id.putter_fb_b_inch_val);
			mBackInchUnit = (TextView)findViewById(R.id.putter_fb_b_inch_unit);
			
			mFollowTextView = (TextView)findViewById(R.id.putter_fb_left);
			mBackTextView = (TextView)findViewById(R.id.putter_fb_right);
			
			mFollowValView = findViewById(R.id.putter_fb_follow);
			mBackValView = findViewById(R.id.putter_fb_back);
			
			mAnimationFollowTextView = (TextView)findViewById(R.id.putter_animation_follow);
			mAnimationBackTextView = (TextView)findViewById(R.id.putter_animation_back);
			
			mAnimationDrawLayout = (RelativeLayout)findViewById(R.id.putter_animation_draw_layout);
			
			mPutterDrawView = (PutterDrawView)findViewById(R.id.putter_trac_draw_view);
			
			mAnimationBallLayout = (RelativeLayout)findViewById(R.id.putter_animation_ball_clubhead_layout);
			mAnimationBallLayoutHeadDummyLine = (ImageView)findViewById(R.id.putter_animation_ball_clubhead_dummy_vertical);
			mAnimationBallLayoutBall = (ImageView)findViewById(R.id.putter_animation_ball);
			mAnimationBallLayoutHead = (ImageView)findViewById(R.id.putter_animation_clubhead);
			
			mAnimationHeadLayout = (RelativeLayout)findViewById(R.id.putter_animation_clubhead_clubhead_layout);
			mAnimationHeadLayoutHeadDummyLine = (ImageView)findViewById(R.id.putter_animation_clubhead_dummy_vertical);
			
			mAnimationHeadLeftLayoutHead = (ImageView)findViewById(R.id.putter_animation_clubhead_clubhead_left);
			mAnimationHeadRightLayoutHead = (ImageView)findViewById(R.id.putter_animation_clubhead_clubhead_right);
			
			// The grip comes from preferences here because no swing result exists yet.
			switchLeftRightUi(false);
			
			mAnimationFollowTextView.setLayerType(LAYER_TYPE_SOFTWARE, null);
			mAnimationFollowTextView.setLayerType(LAYER_TYPE_SOFTWARE, null);
			mAnimationBallLeft = GettingViewParentPositionUtil.getInstance().getRelativeLeft(mAnimationBallLayoutBall);
			mAnimationBallTop = GettingViewParentPositionUtil.getInstance().getRelativeTop(mAnimationBallLayoutBall);
			
			mFollowInchVal.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			mFollowInchUnit.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			mBackInchVal.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			mBackInchUnit.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			
			mFollowTextView.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			mBackTextView.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			mAnimationFollowTextView.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			mAnimationBackTextView.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
			
			mAnimationHeadRightLayoutHead.setVisibility(View.INVISIBLE);
			mAnimationHeadLeftLayoutHead.setVisibility(View.INVISIBLE);
			
			mTestSwingLayout = (RelativeLayout)findViewById(R.id.putter_fb_layout);
			
			mStartFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
			
			if(mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())){
			}
		}
	}
	
	/**
	 * Chooses the grip, recolours and relabels the follow and back widgets, resets the static head
	 * image's params and returns true for right grip. With isStatistics true the grip comes from
	 * mSwingDataResult's hands type (0 means "L", anything else "R"), so mSwingDataResult must
	 * already be set; otherwise the grip comes from preferences.
	 */
	public boolean switchLeftRightUi(boolean isStatistics){
		Log.d(TAG, TAG + " switchLeftRightUi");
		boolean _isRightGrip = false;
		String _userGrip = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_GRIP);
		if(isStatistics){
			if(mSwingDataResult.getHandsType() == 0){
				mUserGrip = "L";
			}else{
				mUserGrip = "R";
			}
		}else{
			// A missing preference, or the literal text "null", falls back to right grip.
			if((_userGrip != null) && (!_userGrip.equals("null"))){
				mUserGrip = _userGrip;
			}else{
				mUserGrip = "R";
			}
		}
		Log.d(TAG, TAG + " switchLeftRightUi  mUserGrip:: " + mUserGrip);
		// Left grip swaps the two colours and shows "B" on the follow widgets and "F" on the back
		// ones, mirroring the right-grip branch below.
		if(mUserGrip.equals("L")){
			_isRightGrip = false;
			
			mFollowInchVal.setTextColor(Color.parseColor("#2bace3"));
			mFollowInchUnit.setTextColor(Color.parseColor("#2bace3"));
			mFollowInchUnit.setText(SwingUnitsUtil.getInstance(mActivityContext).getDistenceChar());
			
			mBackInchVal.setTextColor(Color.parseColor("#3f5998"));
			mBackInchUnit.setTextColor(Color.parseColor("#3f5998"));
			mBackInchUnit.setText(SwingUnitsUtil.getInstance(mActivityContext).getDistenceChar());
			
			mFollowTextView.setTextColor(Color.parseColor("#2bace3"));
			mFollowTextView.setText("B");
			mBackTextView.setTextColor(Color.parseColor("#3f5998"));
			mBackTextView.setText("F");
			
			mFollowValView.setBackgroundColor(Color.parseColor("#2bace3"));
			mBackValView.setBackgroundColor(Color.parseColor("#3f5998"));
			
			mAnimationFollowTextView.setTextColor(Color.parseColor("#2bace3"));
			mAnimationFollowTextView.setText("B");
			mAnimationBackTextView.setTextColor(Color.parseColor("#3f5998"));
			mAnimationBackTextView.setText("F");
			
			
			// The static head image is sized to 25 by 62 dp and centred; the same params are
			// applied in both branches.
			RelativeLayout.LayoutParams _putterHeadParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_putterHeadParam.width=(int)DPtoPX(25);
	        _putterHeadParam.height=(int)DPtoPX(62);
			_putterHeadParam.setMargins(0, 0, 0, 0);
			_putterHeadParam.addRule(RelativeLayout.CENTER_IN_PARENT, mAnimationBallLayoutHeadDummyLine.getId());
			_putterHeadParam.addRule(RelativeLayout.CENTER_VERTICAL);
			mAnimationBallLayoutHead.setLayoutParams(_putterHeadParam);
		}else{
			_isRightGrip = true;
			
			mFollowInchVal.setTextColor(Color.parseColor("#3f5998"));
			mFollowInchUnit.setTextColor(Color.parseColor("#3f5998"));
			mFollowInchUnit.setText(SwingUnitsUtil.getInstance(mActivityContext).getDistenceChar());
			
			mBackInchVal.setTextColor(Color.parseColor("#2bace3"));
			mBackInchUnit.setTextColor(Color.parseColor("#2bace3"));
			mBackInchUnit.setText(SwingUnitsUtil.getInstance(mActivityContext).getDistenceChar());
			
			mFollowTextView.setTextColor(Color.parseColor("#3f5998"));
			mFollowTextView.setText("F");
			mBackTextView.setTextColor(Color.parseColor("#2bace3"));
			mBackTextView.setText("B");
			
			mFollowValView.setBackgroundColor(Color.parseColor("#3f5998"));
			mBackValView.setBackgroundColor(Color.parseColor("#2bace3"));
			
			mAnimationFollowTextView.setTextColor(Color.parseColor("#3f5998"));
			mAnimationFollowTextView.setText("F");
			
			mAnimationBackTextView.setTextColor(Color.parseColor("#2bace3"));
			mAnimationBackTextView.setText("B");
			
			RelativeLayout.LayoutParams _putterHeadParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			_putterHeadParam.width=(int)DPtoPX(25);
	        _putterHeadParam.height=(int)DPtoPX(62);
			_putterHeadParam.setMargins(0, 0, 0, 0);
			_putterHeadParam.addRule(RelativeLayout.CENTER_IN_PARENT, mAnimationBallLayoutHeadDummyLine.getId());
			_putterHeadParam.addRule(RelativeLayout.CENTER_VERTICAL);
			mAnimationBallLayoutHead.setLayoutParams(_putterHeadParam);
		}
		// Both animated heads stay hidden until initData makes the one for the current grip
		// visible.
		mAnimationHeadLeftLayoutHead.setVisibility(View.INVISIBLE);
		mAnimationHeadRightLayoutHead.setVisibility(View.INVISIBLE);
		return _isRightGrip;
	}

	/**
	 * Only requests a redraw of this view.
	 */
	public void startOnDraw(){
		Log.d(TAG, TAG + " startOnDraw ");
		invalidate();
	}

	/**
	 * Zeroes both distances, reapplies the grip from preferences so the bars are redrawn at zero
	 * width, then blanks the two number texts.
	 */
	public void clearView(boolean isRefresh){
		mBackSwingDist = 0f;
		mFollowThDist = 0f;
		boolean _isRightGrip = switchLeftRightUi(false);
		setDataLeftRightUi(_isRightGrip);
		mFollowInchVal.setText("");
		mBackInchVal.setText("");
	}
	
	/**
	 * Puts the ball and head images back to their unmoved, unrotated state and starts a fresh
	 * trace list; with isRefresh true it also rewinds PutterDrawView to index 0.
	 */
	public void clearExistData(boolean isRefresh, boolean isReset){
		Log.d(TAG, TAG + " clearExistData isRefresh: " + isRefresh);
		// The rotation is reset before the translations, and only the head for the current
		// mUserGrip gets the zero translation.
		rotateDrawHeadLayout(0f);
		mViewFirstX = 0;
		mViewFirstY = 0;
		mGap = 0;
		isShowingFadeOutBall = false;
		
		// A zero-length TranslateAnimation with fillAfter replaces any fade or move animation
		// still held on the ball, leaving it at its laid-out place.
		TranslateAnimation animationss = new TranslateAnimation(0, 0, 0, 0);
		animationss.setDuration(0);
		animationss.setFillAfter(true);
		mAnimationBallLayoutBall.startAnimation(animationss);
		
		Log.d(TAG, TAG + " clearExistData mUserGrip: " + mUserGrip);
		if(mUserGrip.equals("L")){
			TranslateAnimation animationsHead = new TranslateAnimation(0, 0, 0, 0);
			animationsHead.setDuration(0);
			animationsHead.setFillAfter(true);
			mAnimationHeadLeftLayoutHead.startAnimation(animationsHead);		
		}else{
			TranslateAnimation animationsHead = new TranslateAnimation(0, 0, 0, 0);
			animationsHead.setDuration(0);
			animationsHead.setFillAfter(true);
			mAnimationHeadRightLayoutHead.startAnimation(animationsHead);		
		}
		
		// A new list object is created rather than cleared, so the list given to PutterDrawView by
		// the previous setVertexData is not appended to by the next initData.
		if(mTraceVertex != null){
			mTraceVertex = null;
			mTraceVertex = new ArrayList<PutterVertex>();
		}
		if(isRefresh){
			isShowingFadeOutBall = false;
			mPutterDrawView.setCurrentPostionWithHandler(0);
		}
		
		Log.d(TAG, TAG + " rotateDrawBallLayout mViewFirstX " + mViewFirstX);
		Log.d(TAG, TAG + " rotateDrawBallLayout mViewFirstY " + mViewFirstY);
		
		// clearAnimation then drops the animations just applied to the heads, and both heads are
		// hidden.
		mAnimationHeadLeftLayoutHead.clearAnimation();
		mAnimationHeadRightLayoutHead.clearAnimation();
		
		mAnimationHeadRightLayoutHead.setVisibility(View.INVISIBLE);
		mAnimationHeadLeftLayoutHead.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Spins the ball-and-head group from 0 to angle degrees about its centre over 10 ms and holds
	 * the end angle; each call starts again from 0, so angles do not add up.
	 */
	public void rotateDrawBallLayout(float angle){
		Log.d(TAG, TAG + " rotateDrawBallLayout angle " + angle);
		RotateAnimation anim = new RotateAnimation(0.0f, angle, Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f); 
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setDuration(10); 
		mAnimationBallLayout.startAnimation(anim);
	}
	
	/**
	 * Same rotation, applied only to the animated head for the current grip; initData calls it
	 * with the face-to-address angle, clearExistData with 0.
	 */
	public void rotateDrawHeadLayout(float angle){
		Log.d(TAG, TAG + " rotateDrawHeadLayout angle " + angle);
		RotateAnimation anim = new RotateAnimation(0.0f, angle, Animation.RELATIVE_TO_SELF, 0.5f , Animation.RELATIVE_TO_SELF, 0.5f); 
		anim.setInterpolator(new LinearInterpolator());
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setDuration(10); 
		if(mUserGrip.equals("L")){
			mAnimationHeadLeftLayoutHead.startAnimation(anim);
		}else{
			mAnimationHeadRightLayoutHead.startAnimation(anim);
		}
	}
	
	/**
	 * Stores the result and posts INIT_STATISTICS_SWING_DATA; the handler then runs initData in
	 * statistics mode and starts playback from index 0. Any such message still queued is removed
	 * first, so rapid calls start only one replay, using the latest data.
	 */
	public void startInitStatisticsData(SwingResultJson _firstData){
		Log.d(TAG, TAG + " startInitStatisticsData");
		hideDummyReadyHead();
		if(mFirstData != null){
			mFirstData = null;
		}
		mFirstData = _firstData;
		if(mMsgPutterHandler == null){
			mMsgPutterHandler = new SendMassgeHandler();
		}
		if(mMsgPutterHandler.hasMessages(INIT_STATISTICS_SWING_DATA)) {
			Log.d(TAG, TAG + " initData hasMessages:: INIT_STATISTICS_SWING_DATA");
			mMsgPutterHandler.removeMessages(INIT_STATISTICS_SWING_DATA);
		}
		// A zero delay still defers the work until the current call has returned and the queue
		// reaches the message.
		mMsgPutterHandler.sendEmptyMessageDelayed(INIT_STATISTICS_SWING_DATA, 0);
	}
	
	public void showDummyReadyHead(){
		mAnimationBallLayoutHead.setVisibility(View.VISIBLE);
	}
	
	public void hideDummyReadyHead(){
		mAnimationBallLayoutHead.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Loads one swing result and rebuilds all derived state. Order matters: the grip comes first
	 * (the statistics grip reads mSwingDataResult), then clearExistData, then phase indices and
	 * distances, then the head origin, and only then the position lists, which depend on
	 * mViewFirstX/Y and mleftRightAdjustVal. A null argument keeps the previously loaded result.
	 */
	public void initData(SwingResultJson _firstData, boolean isStatistics){
		Log.d(TAG, TAG + " initData");
		Log.d(TAG, TAG + " initData isStatistics:: " + isStatistics);
		hideDummyReadyHead();
		
		isData = true;
		if(mMsgPutterHandler == null){
			mMsgPutterHandler = new SendMassgeHandler();
		}
		
		if(_firstData != null){
			Log.d(TAG, TAG + " initData _firstData:: " + _firstData);
			mSwingDataResult = null;
			mSwingDataResult = _firstData;
		}
		
		boolean _isRightGrip = switchLeftRightUi(isStatistics);
		Log.d(TAG, TAG + " initData _isRightGrip:: " + _isRightGrip);
		
		clearExistData(false, false);
		
		mFrontData = 0;
		mBackData = 0;
		mAddressPos = -1;
		mTopPos = -1;
		mTakeBackPoint = -1;
		mDownSwingPoint = -1;
		mImpactPos = -1;
		mEndPos = -1;
		mMaxSpeedPos = -1;
		mSwingDataSize = -1;
		mBackSwingDist = 0f;
		mFollowThDist = 0f;
		mBackSwingTime = 0f;
		mFollowThTime = 0f;
		mFaceToAddress = 0f;
		mAddressDataXY = null;
		mTopDataXY = null;
		mTakeBackDataXY = null;
		mDownSwingDataXY = null;
		mImpactDataXY = null;
		mPutterXArray = null;
		mPutterYArray = null;
		mViewFirstX = 0;
		mViewFirstY = 0;
		
		// The phase values are used below directly as indices into getData().
		mAddressPos = mSwingDataResult.getSwingPhase().getADDR();
		mStartPoint = mSwingDataResult.getSwingPhase().getSTART();
		mTopPos = mSwingDataResult.getSwingPhase().getTOP();
		mTakeBackPoint = mSwingDataResult.getSwingPhase().getTB();
		mDownSwingPoint = mSwingDataResult.getSwingPhase().getDS();
		mImpactPos = mSwingDataResult.getSwingPhase().getIMPACT();
		mMaxSpeedPos = mSwingDataResult.getSwingPhase().getMAXSPEED();
		mEndPos = mSwingDataResult.getSwingPhase().getEND();
		mSwingDataSize = mSwingDataResult.getDatasize();
		
		Log.d(TAG, TAG + " initData getDatasize " + mSwingDataResult.getDatasize());
		Log.d(TAG, TAG + " initData mAddressPos " + mAddressPos);
		Log.d(TAG, TAG + " initData mStartPoint " + mStartPoint);
		
		Log.d(TAG, TAG + " initData mTopPos " + mTopPos);
		Log.d(TAG, TAG + " initData mTakeBackPoint " + mTakeBackPoint);
		Log.d(TAG, TAG + " initData mDownSwingPoint " + mDownSwingPoint);
		Log.d(TAG, TAG + " initData mImpactPos " + mImpactPos);
		Log.d(TAG, TAG + " initData mMaxSpeedPos " + mMaxSpeedPos);
		Log.d(TAG, TAG + " initData mEndPos " + mEndPos);
		Log.d(TAG, TAG + " initData mSwingDataSize " + mSwingDataSize);
		
		// Inch values are converted to the configured unit before display; the times and the face
		// angle are kept as given.
		mBackSwingDist = mSwingDataResult.getSwingPathDistance().getBackSwingDistINCH();
		mFollowThDist = mSwingDataResult.getSwingPathDistance().getFollowThDistINCH();
		mBackSwingDist = SwingUnitsUtil.getInstance(mActivityContext).getConfiguredDistence(mBackSwingDist);
		mFollowThDist = SwingUnitsUtil.getInstance(mActivityContext).getConfiguredDistence(mFollowThDist);
		mBackSwingTime = mSwingDataResult.getSwingPathDistance().getBackSwingTime();
		mFollowThTime = mSwingDataResult.getSwingPathDistance().getFollowThTime();
		mFaceToAddress = mSwingDataResult.getImpact_data().getFaceToAddress();
		
		Log.d(TAG, TAG + " initData mBackSwingDist " + mSwingDataResult.getSwingPathDistance().getBackSwingDist());
		Log.d(TAG, TAG + " initData mBackSwingDist INCH " + mBackSwingDist);
		Log.d(TAG, TAG + " initData mFollowThDist " + mSwingDataResult.getSwingPathDistance().getFollowThDist());
		Log.d(TAG, TAG + " initData mFollowThDist INCH " + mFollowThDist);
		
		Log.d(TAG, TAG + " initData mBackSwingTime " + mBackSwingTime);
		Log.d(TAG, TAG + " initData mFollowThTime " + mFollowThTime);
		Log.d(TAG, TAG + " initData mFaceToAddress " + mFaceToAddress);
		
		setDataLeftRightUi(_isRightGrip);
		// Each key sample is copied only when its index is below size()-1, and the shaftend axes
		// are stored rotated: Y into cordX, Z into cordY and X into cordZ.
		if(mAddressPos < mSwingDataResult.getData().size()-1){
			mAddressDataXY = new PutterData();
			mAddressDataXY.setCordX(mSwingDataResult.getData().get(mAddressPos).getShaftend().getY());
			mAddressDataXY.setCordY(mSwingDataResult.getData().get(mAddressPos).getShaftend().getZ());
			mAddressDataXY.setCordZ(mSwingDataResult.getData().get(mAddressPos).getShaftend().getX());
			mAddressDataXY.setTime(mSwingDataResult.getData().get(mAddressPos).getTime());
			mAddressDataXY.setSpeed(mSwingDataResult.getData().get(mAddressPos).getClub_speed());
		}
		if(mTopPos < mSwingDataResult.getData().size()-1){
			mTopDataXY = new PutterData();
			mTopDataXY.setCordX(mSwingDataResult.getData().get(mTopPos).getShaftend().getY());
			mTopDataXY.setCordY(mSwingDataResult.getData().get(mTopPos).getShaftend().getZ());
			mTopDataXY.setCordZ(mSwingDataResult.getData().get(mTopPos).getShaftend().getX());
			mTopDataXY.setTime(mSwingDataResult.getData().get(mTopPos).getTime());
			mTopDataXY.setSpeed(mSwingDataResult.getData().get(mTopPos).getClub_speed());
		}
		if(mTakeBackPoint < mSwingDataResult.getData().size()-1){
			mTakeBackDataXY = new PutterData();
			mTakeBackDataXY.setCordX(mSwingDataResult.getData().get(mTakeBackPoint).getShaftend().getY());
			mTakeBackDataXY.setCordY(mSwingDataResult.getData().get(mTakeBackPoint).getShaftend().getZ());
			mTakeBackDataXY.setCordZ(mSwingDataResult.getData().get(mTakeBackPoint).getShaftend().getX());
			mTakeBackDataXY.setTime(mSwingDataResult.getData().get(mTakeBackPoint).getTime());
			mTakeBackDataXY.setSpeed(mSwingDataResult.getData().get(mTakeBackPoint).getClub_speed());
		}
		if(mDownSwingPoint < mSwingDataResult.getData().size()-1){
			mDownSwingDataXY = new PutterData();
			mDownSwingDataXY.setCordX(mSwingDataResult.getData().get(mDownSwingPoint).getShaftend().getY());
			mDownSwingDataXY.setCordY(mSwingDataResult.getData().get(mDownSwingPoint).getShaftend().getZ());
			mDownSwingDataXY.setCordZ(mSwingDataResult.getData().get(mDownSwingPoint).getShaftend().getX());
			mDownSwingDataXY.setTime(mSwingDataResult.getData().get(mDownSwingPoint).getTime());
			mDownSwingDataXY.setSpeed(mSwingDataResult.getData().get(mDownSwingPoint).getClub_speed());
		}
		if(mImpactPos < mSwingDataResult.getData().size()-1){
			mImpactDataXY = new PutterData();
			mImpactDataXY.setCordX(mSwingDataResult.getData().get(mImpactPos).getShaftend().getY());
			mImpactDataXY.setCordY(mSwingDataResult.getData().get(mImpactPos).getShaftend().getZ());
			mImpactDataXY.setCordZ(mSwingDataResult.getData().get(mImpactPos).getShaftend().getX());
			mImpactDataXY.setTime(mSwingDataResult.getData().get(mImpactPos).getTime());
			mImpactDataXY.setSpeed(mSwingDataResult.getData().get(mImpactPos).getClub_speed());
		}
		
		// The face-to-address angle rotates both the static ball group and the animated head.
		rotateDrawBallLayout((float)mFaceToAddress);
		rotateDrawHeadLayout((float)mFaceToAddress);
		if(mPutterXArray != null){
			mPutterXArray = null;
		}
		if(mPutterYArray != null){
			mPutterYArray = null;
		}
		IsRightGrip = _isRightGrip;
		// On the first call the origin is read from the head image for the grip; later calls reuse
		// the stored mFirstPosX/Y. The head that does not match the grip is set GONE.
		if(isFirst){
			if(_isRightGrip){
				mViewFirstX = mAnimationHeadRightLayoutHead.getX();
				mViewFirstY = mAnimationHeadRightLayoutHead.getY();
				
				mViewFirstCenterX = mViewFirstX + (mAnimationHeadRightLayoutHead.getWidth()/2);
				mViewFirstCenterY = mViewFirstY + (mAnimationHeadRightLayoutHead.getHeight()/2);
				
				mleftRightAdjustVal = -1;
				
				mAnimationHeadLeftLayoutHead.setVisibility(View.GONE);
				mAnimationHeadRightLayoutHead.setVisibility(View.VISIBLE);
			}else{
				mViewFirstX = mAnimationHeadLeftLayoutHead.getX();
				mViewFirstY = mAnimationHeadLeftLayoutHead.getY();
				
				mViewFirstCenterX = mViewFirstX + (mAnimationHeadLeftLayoutHead.getWidth()/2);
				mViewFirstCenterY = mViewFirstY + (mAnimationHeadLeftLayoutHead.getHeight()/2);
				
				mleftRightAdjustVal = 1;
				
				mAnimationHeadLeftLayoutHead.setVisibility(View.VISIBLE);
				mAnimationHeadRightLayoutHead.setVisibility(View.GONE);
			}
		}else{
			if(_isRightGrip){
				mViewFirstX = mFirstPosX;
				mViewFirstY = mFirstPosY;
				
				mViewFirstCenterX = mViewFirstX + (mAnimationHeadRightLayoutHead.getWidth()/2);
				mViewFirstCenterY = mViewFirstY + (mAnimationHeadRightLayoutHead.getHeight()/2);
				
				mleftRightAdjustVal = -1;
				
				mAnimationHeadLeftLayoutHead.setVisibility(View.GONE);
				mAnimationHeadRightLayoutHead.setVisibility(View.VISIBLE);
			}else{
				mViewFirstX = mFirstPosX;
				mViewFirstY = mFirstPosY;
				mViewFirstCenterX = mViewFirstX + (mAnimationHeadLeftLayoutHead.getWidth()/2);
				mViewFirstCenterY = mViewFirstY + (mAnimationHeadLeftLayoutHead.getHeight()/2);
				
				mleftRightAdjustVal = 1;
				
				mAnimationHeadLeftLayoutHead.setVisibility(View.VISIBLE);
				mAnimationHeadRightLayoutHead.setVisibility(View.GONE);
			}
		}
		if(isFirst){
			mFirstPosX = mViewFirstX;
			mFirstPosY = mViewFirstY;
			isFirst = false;
		}
		
		Log.d(TAG, TAG + " initData IsRightGrip " + IsRightGrip);
		Log.d(TAG, TAG + " initData TT mViewFirstX " + mViewFirstX);
		Log.d(TAG, TAG + " initData TT mViewFirstY " + mViewFirstY);
		
		Log.d(TAG, TAG + " initData TT mViewFirstCenterX " + mViewFirstCenterX);
		Log.d(TAG, TAG + " initData TT mViewFirstCenterY " + mViewFirstCenterY);
		Log.d(TAG, TAG + " initData TT isFirst " + isFirst);
		
		mPutterXArray = new ArrayList<Float>();
		mPutterYArray = new ArrayList<Float>();
		// Example: an address index of 20 and a start index of 15 give a gap of 5.
		mGap = (mAddressPos - mStartPoint);
		float _ViewFirstCenterX = 0;
		float _ViewFirstCenterY = 0;
		float _ViewFirstX = 0;
		float _ViewFirstY = 0;
		
		// The last sample is left out, so each list holds size()-1 entries. Samples up to the
		// address index all repeat the address sample, so the head rests there before the stroke.
		// Example for right grip, origin (100, 200), shaftend Y 5 and X 3: X = 100 + 5 * -1 * 2 =
		// 90, Y = 200 - 3 = 197.
		for(int i=0; i<mSwingDataResult.getData().size()-1;i++){
			Log.d(TAG, TAG + " initData mViewFirstCenterY mAddressPos " + mAddressPos);
			Log.d(TAG, TAG + " initData mViewFirstCenterY mSwingDataResult " + mSwingDataResult);
			Log.d(TAG, TAG + " initData mViewFirstCenterY mleftRightAdjustVal " + mleftRightAdjustVal);
			if(i <= mAddressPos){
				_ViewFirstX = (float)(mViewFirstX + ((mSwingDataResult.getData().get(mAddressPos).getShaftend().getY() * mleftRightAdjustVal) * 2));	
				_ViewFirstY = (float)(mViewFirstY + ((mSwingDataResult.getData().get(mAddressPos).getShaftend().getX() * -1.0)));
				
				mPutterXArray.add(_ViewFirstX);
				mPutterYArray.add(_ViewFirstY);
				Log.d(TAG, TAG + " initData C  i " + i +" X:: " + _ViewFirstX + " Y:: " + _ViewFirstY);
				
				_ViewFirstCenterX = (float)(mViewFirstCenterX + ((mSwingDataResult.getData().get(mAddressPos).getShaftend().getY() * mleftRightAdjustVal) * 2));	
				_ViewFirstCenterY = (float)(mViewFirstCenterY + ((mSwingDataResult.getData().get(mAddressPos).getShaftend().getX() * -1.0)));
				Log.d(TAG, TAG + " initData CENTER i " + i +" X:: " + _ViewFirstCenterX + " Y:: " + _ViewFirstCenterY);
				
				// The vertex uses the centre origin with the same offsets and records the sample
				// index i.
				mTraceVertex.add(new PutterVertex(_ViewFirstCenterX, _ViewFirstCenterY, true, i));
			}else{
				_ViewFirstX = (float)(mViewFirstX + ((mSwingDataResult.getData().get(i).getShaftend().getY() * mleftRightAdjustVal) * 2));	
				_ViewFirstY = (float)(mViewFirstY + ((mSwingDataResult.getData().get(i).getShaftend().getX() * -1.0)));
				
				mPutterXArray.add(_ViewFirstX);
				mPutterYArray.add(_ViewFirstY);
				Log.d(TAG, TAG + " initData C  i " + i +" X:: " + _ViewFirstX + " Y:: " + _ViewFirstY);
				
				_ViewFirstCenterX = (float)(mViewFirstCenterX + ((mSwingDataResult.getData().get(i).getShaftend().getY() * mleftRightAdjustVal) * 2));	
				_ViewFirstCenterY = (float)(mViewFirstCenterY + ((mSwingDataResult.getData().get(i).getShaftend().getX() * -1.0)));
				Log.d(TAG, TAG + " initData CENTER i " + i +" X:: " + _ViewFirstCenterX + " Y:: " + _ViewFirstCenterY);
				
				mTraceVertex.add(new PutterVertex(_ViewFirstCenterX, _ViewFirstCenterY, true, i));
			}
		}
		
		// The draw view is cleared, then given the new vertices and the top index.
		mPutterDrawView.clear();
		mPutterDrawView.setVertexData(mTraceVertex, mTopPos);
	}

	/**
	 * Writes the two distance numbers and sizes the two bars, each 22 dp high and distance * 2 dp
	 * wide, one on each side of the vertical divider. Values are truncated: 12.7 shows as "12",
	 * and at density 1 its bar is 25.4 px, cut to 25.
	 */
	public void setDataLeftRightUi(boolean isRight) {
		Log.d(TAG, TAG + " setDataLeftRightUi");
		boolean _isRight = isRight;
		Log.d(TAG, TAG + " setDataLeftRightUi  isRight:: " + _isRight);
		// For left grip the follow text shows the backswing and the back text the follow-through,
		// and the back bar sits left of the divider with the backswing width.
		if(!_isRight){
			mFollowInchVal.setText(Integer.toString((int)mBackSwingDist));
			mBackInchVal.setText(Integer.toString((int)mFollowThDist));
			
			mBackValView.setBackgroundColor(Color.parseColor("#2bace3"));
			mFollowValView.setBackgroundColor(Color.parseColor("#3f5998"));
			
			RelativeLayout.LayoutParams paramFollow = new RelativeLayout.LayoutParams((int)DPtoPX((float) ((mBackSwingDist) * RESULT_VALUE_MULTIPLICATION)), (int)DPtoPX(22));
			paramFollow.addRule(LEFT_OF, R.id.putter_fb_vertical);
			paramFollow.addRule(CENTER_VERTICAL);
			mBackValView.setLayoutParams(paramFollow);

			RelativeLayout.LayoutParams paramBack = new RelativeLayout.LayoutParams((int)DPtoPX((float) ((mFollowThDist) * RESULT_VALUE_MULTIPLICATION)), (int)DPtoPX(22));
			paramBack.addRule(RIGHT_OF, R.id.putter_fb_vertical);
			paramBack.addRule(CENTER_VERTICAL);
			mFollowValView.setLayoutParams(paramBack);
			
		}else{
			mFollowInchVal.setText(Integer.toString((int)mFollowThDist));
			mBackInchVal.setText(Integer.toString((int)mBackSwingDist));
			
			mBackValView.setBackgroundColor(Color.parseColor("#2bace3"));
			mFollowValView.setBackgroundColor(Color.parseColor("#3f5998"));
			
			RelativeLayout.LayoutParams paramFollow = new RelativeLayout.LayoutParams((int)DPtoPX((float) ((mFollowThDist) * RESULT_VALUE_MULTIPLICATION)), (int)DPtoPX(22));
			paramFollow.addRule(LEFT_OF, R.id.putter_fb_vertical);
			paramFollow.addRule(CENTER_VERTICAL);
			mFollowValView.setLayoutParams(paramFollow);

			RelativeLayout.LayoutParams paramBack = new RelativeLayout.LayoutParams((int)DPtoPX((float) ((mBackSwingDist) * RESULT_VALUE_MULTIPLICATION)), (int)DPtoPX(22));
			paramBack.addRule(RIGHT_OF, R.id.putter_fb_vertical);
			paramBack.addRule(CENTER_VERTICAL);
			mBackValView.setLayoutParams(paramBack);
		}
		
	}
	
	public int getAddressPosition() {
		return mAddressPos;
	}
	
	public int getEndPosition() {
		return mEndPos;
	}

	public boolean getEndFlag() {
		return IsPlayEnd;
	}

	public int getStartPointPosition() {
		return mStartPoint;
	}
	
	/**
	 * Set by settingDraw, and also moved by playDraw; initData overwrites it with the START phase
	 * index.
	 */
	public void setStartPointPosition(int pos) {
		mStartPoint = pos;
	}
	
	/**
	 * Jumps the head to index pos without playing. It drops any pending step message, clears both
	 * play flags and moves PutterDrawView to pos. Indices at or after impact hide the ball;
	 * earlier ones drop its fade animation and show it again. An index of size()-1 or more changes
	 * nothing.
	 */
	public void settingDraw(int pos) {
		
		Log.d(TAG, TAG + " settingDraw pos:: " + pos + " mImpactPos:: " + mImpactPos);
		if (pos < mSwingDataResult.getData().size()-1) {
			if(pos >= mImpactPos){
				mAnimationBallLayoutBall.setVisibility(View.INVISIBLE);
			}else{
				mAnimationBallLayoutBall.clearAnimation();
				mAnimationBallLayoutBall.setVisibility(View.VISIBLE);
			}
			isShowingFadeOutBall = false;
			mMsgPutterHandler.removeMessages(PLAY_SWING_ANALYSIS);
			
			// The position is computed from the raw sample with the same formula as initData
			// rather than read from mPutterXArray, and indices up to the address use the address
			// sample.
			if (IsRightGrip) {
				if(pos <= mAddressPos){
					mAnimationHeadRightLayoutHead.setX(mViewFirstX + (((float)mSwingDataResult.getData().get(mAddressPos).getShaftend().getY() * mleftRightAdjustVal) * 2));
					mAnimationHeadRightLayoutHead.setY(mViewFirstY - ((float)mSwingDataResult.getData().get(mAddressPos).getShaftend().getX()));
				}else{
					mAnimationHeadRightLayoutHead.setX(mViewFirstX + (((float)mSwingDataResult.getData().get(pos).getShaftend().getY() * mleftRightAdjustVal) * 2));
					mAnimationHeadRightLayoutHead.setY(mViewFirstY - ((float)mSwingDataResult.getData().get(pos).getShaftend().getX()));
				}
			} else {
				if(pos <= mAddressPos){
					mAnimationHeadLeftLayoutHead.setX(mViewFirstX + (((float)mSwingDataResult.getData().get(mAddressPos).getShaftend().getY() * mleftRightAdjustVal) * 2));
					mAnimationHeadLeftLayoutHead.setY(mViewFirstY - ((float)mSwingDataResult.getData().get(mAddressPos).getShaftend().getX()));
				}else{
					mAnimationHeadLeftLayoutHead.setX(mViewFirstX + (((float)mSwingDataResult.getData().get(pos).getShaftend().getY() * mleftRightAdjustVal) * 2));
					mAnimationHeadLeftLayoutHead.setY(mViewFirstY - ((float)mSwingDataResult.getData().get(pos).getShaftend().getX()));
				}
			}
			setIsPutterPlay(false);
			setIsPlayEnd(false);
			setStartPointPosition(pos);
			mPutterDrawView.setCurrentPostionWithHandler(pos);
			invalidate();
			mPutterDrawView.startOnDraw();
		}
	}

	public boolean getIsPlay() {
		Log.d(TAG, TAG + " getIsPlay IsPutterPlay " + IsPutterPlay);
		return IsPutterPlay;
	}
	
	/**
	 * Stops playback by clearing IsPutterPlay, so the next playDraw posts no further step, though
	 * a step already queued still moves the head once; FRAME_END is sent to the outside handler.
	 */
	public void pauseDraw(){
		setIsPutterPlay(false);
		setIsPlayEnd(false);
		mHandler.sendEmptyMessage(
				POST_HANDLE_MSG_CHANGE_PUTTER_FRAME_END);	
		Log.d(TAG, TAG + " pauseDraw IsPutterPlay " + IsPutterPlay);
	}
	public void setIsPutterPlay(boolean play) {
		IsPutterPlay = play;
	}
	
	public void setIsPlayEnd(boolean play) {
		IsPlayEnd = play;
	}
	
	/**
	 * Moves the head to index startPoint using the precomputed lists and, while IsPutterPlay is
	 * true, updates PutterDrawView, sends FRAME to the outside handler and posts the next step
	 * after 1 ms with startPoint in arg1. Example: with 100 list entries the steps go 0, 3, ...,
	 * 96; then 99 is not below 99, so the end branch runs.
	 */
	public void playDraw(int startPoint){
			if(startPoint < (mPutterXArray.size()-1)){
				Log.d(TAG, TAG + " playDraw startPoint " + startPoint + " X:: " + mPutterXArray.get(startPoint) + " Y:: " + mPutterYArray.get(startPoint));
				if(IsRightGrip){
					// Indices up to the address use the address entry, which holds the same value
					// as the entries before it.
					if(startPoint <= mAddressPos){
						mAnimationHeadRightLayoutHead.setX(mPutterXArray.get(mAddressPos));
						mAnimationHeadRightLayoutHead.setY(mPutterYArray.get(mAddressPos));
					}else{
						mAnimationHeadRightLayoutHead.setX(mPutterXArray.get(startPoint));
						mAnimationHeadRightLayoutHead.setY(mPutterYArray.get(startPoint));
					}
				}else{
					if(startPoint <= mAddressPos){
						mAnimationHeadLeftLayoutHead.setX(mPutterXArray.get(mAddressPos));
						mAnimationHeadLeftLayoutHead.setY(mPutterYArray.get(mAddressPos));
					}else{
						mAnimationHeadLeftLayoutHead.setX(mPutterXArray.get(startPoint));
						mAnimationHeadLeftLayoutHead.setY(mPutterYArray.get(startPoint));
					}
				}
				
				mStartPoint = startPoint;
				if (IsPutterPlay) {
					mPutterDrawView.setCurrentPostion(mStartPoint);
					mPutterDrawView.startOnDraw();
					mHandler.sendEmptyMessage(
							POST_HANDLE_MSG_CHANGE_PUTTER_FRAME);			
					Message _msg = new Message();
					_msg.what = PLAY_SWING_ANALYSIS;
					_msg.arg1 = startPoint;
					mMsgPutterHandler.sendMessageDelayed(_msg, 1);
				} 
				
			}else{
				// End branch: i is the last list index, so even a startPoint far past the end
				// leaves the head on the final sample, and play stops with IsPlayEnd set.
				int i = mPutterXArray.size()-1;
				if(IsRightGrip){
					if(i <= mAddressPos){
						mAnimationHeadRightLayoutHead.setX(mPutterXArray.get(mAddressPos));
						mAnimationHeadRightLayoutHead.setY(mPutterYArray.get(mAddressPos));
					}else{
						mAnimationHeadRightLayoutHead.setX(mPutterXArray.get(i));
						mAnimationHeadRightLayoutHead.setY(mPutterYArray.get(i));
					}
				}else{
					if(i <= mAddressPos){
						mAnimationHeadLeftLayoutHead.setX(mPutterXArray.get(mAddressPos));
						mAnimationHeadLeftLayoutHead.setY(mPutterYArray.get(mAddressPos));
					}else{
						mAnimationHeadLeftLayoutHead.setX(mPutterXArray.get(i));
						mAnimationHeadLeftLayoutHead.setY(mPutterYArray.get(i));
					}
				}
				
				mStartPoint = i;
				if (IsPutterPlay) {
					mPutterDrawView.setCurrentPostion(mStartPoint);
					mPutterDrawView.startOnDraw();
				}
				setIsPutterPlay(false);
				setIsPlayEnd(true);
				mHandler.sendEmptyMessage(
						POST_HANDLE_MSG_CHANGE_PUTTER_FRAME_END);	
			}	
	}
	
	/**
	 * One playback step: it advances by 3 samples and, once the position reaches impact minus
	 * mGap, fades the ball out once (isShowingFadeOutBall guards repeats). Example: impact 60 and
	 * gap 15 start the fade at position 45. A position at or beyond the last index stops the loop
	 * without calling playDraw.
	 */
	public void nextPositionDraw(int pos) {
		if (pos < mPutterXArray.size()-1) {
			int _nextPos = pos + 3;
			if(pos >= (mImpactPos-mGap)){
				if(!isShowingFadeOutBall){
					isShowingFadeOutBall = true;
					showBallFadeoutAfterImpact();
				}
			}
			playDraw(_nextPos);
		} else {
			// End Frame
			Log.d(TAG, TAG + " nextPositionDraw END");
		}
	}
	
	/**
	 * Loads the fade_out animation anew each time and holds its end state, so the ball stays faded
	 * until clearExistData or settingDraw replaces or clears the animation.
	 */
	private void showBallFadeoutAfterImpact(){
		Log.d(TAG, TAG + " showBallFadeoutAfterImpact");
		mBallFadeOut = AnimationUtils.loadAnimation(mActivityContext, R.anim.fade_out);
		mBallFadeOut.setFillAfter(true);
		mBallFadeOut.setRepeatMode(0); 
		mAnimationBallLayoutBall.startAnimation(mBallFadeOut);
	}
	
	private double getDistance(float x1, float y1, float x2, float y2) {
		double dist = Math.sqrt(Math.pow(Math.abs(x2 - x1), 2) + Math.pow(Math.abs(y2 - y1), 2));
		return dist;
	}
	
	@Override
	protected void onDraw(Canvas canvas){ 
		Log.d(TAG, TAG + " onDraw");
		super.onDraw(canvas);
		mPutterCanvas = canvas;
	}

	private Bitmap getImageProcess(Bitmap bmp, int nRotate, int viewW, int viewH){
		  Matrix matrix = new Matrix();
		  matrix.postRotate(nRotate);
		  Bitmap rotateBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		  Bitmap resize = Bitmap.createScaledBitmap(rotateBitmap, viewW, viewH, true);
		  return resize;
	}
	
	
	/**
	 * Converts dp to pixels with the display density; at density 2, 25 dp becomes 50 px.
	 */
	private float DPtoPX(float dp){
		Resources r = getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * first calls initData or startInitStatisticsData. The statistics start and every playback
	 * step run there, one at a time.
	 */
	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case INIT_STATISTICS_SWING_DATA:
				{
					// Statistics start: load the stored result, enable play, then begin at index
					// 0, which schedules the first step.
					initData(mFirstData, true);
					setIsPutterPlay(true);
					playDraw(0);
					break;
				}
				case PLAY_SWING_ANALYSIS:
				{
					int _point = msg.arg1;
					nextPositionDraw(_point);
					break;
				}
			}
		}
	}
	
	public class DrawThread extends Thread {
		@Override
		public void run() {
			super.run();
			Log.d(TAG, TAG + " surfaceCreated Run");
		}
	}
	
	public interface PutterViewListener {
		public void completeInitOnDraw();
	}

	public void setOnPutterViewListener(PutterViewListener listener) {
		mPutterViewListener = listener;
	}
	
	/**
	 * Holds one sample's position, time and club speed; initData fills one for each key phase it
	 * can index.
	 */
	public class PutterData{
		double cordX = 0;
		double cordY = 0;
		double cordZ = 0;
		double time = 0;
		double speed = 0;
		
		public double getCordX(){
			return cordX;
		}
		public double getCordY(){
			return cordY;
		}
		public double getCordZ(){
			return cordZ;
		}
		
		public double getTime(){
			return time;
		}
		
		public double getSpeed(){
			return speed;
		}
		
		public void setCordX(double cordX){
			this.cordX = cordX;
		}
		public void setCordY(double cordY){
			this.cordY = cordY;
		}
		public void setCordZ(double cordZ){
			this.cordZ = cordZ;
		}
		
		public void setTime(double time){
			this.time = time;
		}
		
		public void setSpeed(double speed){
			this.speed = speed;
		}
	}
}

/*
 * Shows a Bluetooth sensor pairing screen: a status text reading "Connected" or "Disconnected"
 * above a four-page swipeable guide with a circle page indicator. onCreateView only inflates the
 * root layout and posts a delayed message. When the handler receives that message, initUI inflates
 * the view stub, wires the ViewPager and indicator, and sets the first status from
 * BluetoothBroadcastReceiver.isConnected. Later connection events from the broadcast receiver
 * arrive as handler messages, while events from BaseActivity's listener set the text directly. The
 * static mActivityContext and isSoftKey are shared with the nested ArrayFragment pages, which use
 * them for fonts, resources and image sizing.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

/**
 * Of the IFragment callbacks implemented here, only onBackPressed does real work; the others are
 * empty or only log.
 */
public class InitSensorsFragment extends Fragment implements IFragment{

	private static final String 			TAG   		= "InitSensorsFragment";
	/**
	 * Static so the static nested ArrayFragment can reach fonts and resources without an outer
	 * instance; every onCreate overwrites it, so the most recently created instance's activity is
	 * the one used.
	 */
	private static Activity 				mActivityContext   		= null;
	/**
	 * Written by initUI and read by ArrayFragment page 0 to choose the size of its image.
	 */
	private static boolean 					isSoftKey   		= false;
	
	/***
	 * MESSAGE HANDLER GUBUN
	 */
	private final int 						BT_SENSOR_CONNECT 								= 0;
	/**
	 * What values for mMsgHandler: connect and disconnect come from the broadcast receiver
	 * listener and are turned into status text by initBtSensorState.
	 */
	private final int 						BT_SENSOR_DISCONNECT 							= 1;
	/**
	 * Posted from onCreateView with a 310 ms delay, so the view stub inflation and pager setup run
	 * after the root view has been returned.
	 */
	private final int						INIT_UI_DELAY									= 2;
	
	/**
	 * Page count returned by the adapter; ArrayFragment has setup branches only for positions 0 to
	 * 3, so a larger count would add pages that are inflated with no extra setup.
	 */
	private int 							COUNT 												= 4;
	
	private FragmentActivity 				mFragmentContext 									= null;
	private TextView 						mTextSensorTitle 									= null;
	private TextView 						mTextSensorVal 									= null;
	private ViewPager 						mPager 												= null;
	private PageIndicator 					mIndicator 										= null;
	private TextView 						mBtnBtStart 										= null;
	private View 							mRootView 											= null;
	private ViewStub 						mInitSensorViewStub 								= null;
	private View 							mInitSensorView 									= null;
	private InitBluetoothSensorFragmentAdapter 						mInitBtSensorFragAdapter 		= null;
	
	/***
	 * MESSAGE HANDLER
	 * */
	private SendMassgeHandler 				mMsgHandler 						= null;
	
	/**
	 * Created in onCreate with no Looper argument, so it runs messages on the thread that built
	 * it; this moves receiver callbacks onto that thread before the TextView is touched.
	 */
	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch( msg.what ) {
			case BT_SENSOR_CONNECT : 
					initBtSensorState( true, true );
					break;
					
			case BT_SENSOR_DISCONNECT : 
					initBtSensorState( true, false );
					break;
					
			case INIT_UI_DELAY : 
					// Skips initUI once the root view has been cleared, as onDestroy does, so the
					// stub lookup never runs on a null view.
					if( null != mRootView ) {
						initUI();
					}
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG, TAG+" onCreate");
		
		// Must be set before initUI and before any page is built, since both cast or read it
		// without a null check.
		mActivityContext = getActivity();
		
		mMsgHandler = new SendMassgeHandler();
		
		((BaseActivity)mActivityContext).setOnBaseActivityInitSensorFragListener( BaseActivityInitSensorFragListene );
		
		// The receiver is a singleton, so registering here replaces whatever pairing listener it
		// held before.
		BluetoothBroadcastReceiver.getInstance().setOnBluetoothBroadcastReceiverListenerAtParingBt( mBluetoothBroadcastReceiverListenerAtParingBt );
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		SwingTalkLog.d(TAG, TAG+" onAttach");
		if( null != mFragmentContext ){
			mFragmentContext = null;
		}
		// The cast fails with ClassCastException if the host activity is not a FragmentActivity.
		mFragmentContext = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SwingTalkLog.d(TAG, TAG+" onCreateView");
		
		if( null != mRootView ){
			mRootView = null;
		}
		
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.fragment_initsensor, container, false);
		
		// Found early so initUI can inflate it; initUI looks it up again if this reference is
		// null.
		mInitSensorViewStub = (ViewStub) mRootView.findViewById(R.id.bt_pairing_layout_viewstub);
		
		// The pager, indicator and status text are not set up until this message is handled, so
		// those fields stay null for at least 310 ms after the view is created.
		mMsgHandler.sendEmptyMessageDelayed( INIT_UI_DELAY, 310 );

		return mRootView;
	}
	
	/**
	 * A ViewStub can be inflated only once, since inflating removes it from its parent; this works
	 * because every onCreateView inflates a fresh root with a fresh stub.
	 */
	private void initUI() {
		if( null == mInitSensorViewStub ) {
			mInitSensorViewStub = (ViewStub) mRootView.findViewById(R.id.bt_pairing_layout_viewstub);
		}
		
		// After inflation the stub's content is part of mRootView, which is why the following
		// lookups search mRootView.
		mInitSensorView = mInitSensorViewStub.inflate();
		
		mTextSensorTitle = (TextView) mRootView.findViewById(R.id.bt_pairing_state_sensor_title);
		mTextSensorVal = (TextView) mRootView.findViewById(R.id.bt_pairing_state_sensor_val);
		
		mTextSensorVal.setTypeface(FontUtil.getInstance(mActivityContext).getMTypeFace());
		
		if( null != mPager ){
			mPager = null;
		}
		mPager = (ViewPager) mRootView.findViewById(R.id.bt_pairing_viewpager);
		
		// The adapter uses the child fragment manager, not the activity's fragment manager. The
		// page fragments therefore belong to this fragment.
		mInitBtSensorFragAdapter = new InitBluetoothSensorFragmentAdapter(getChildFragmentManager());
		mPager.setAdapter(mInitBtSensorFragAdapter);
		
		CirclePageIndicator indicator = (CirclePageIndicator) mRootView.findViewById(R.id.bt_pairing_indicator);
		mIndicator = indicator;
		// The indicator must be bound to the pager after setAdapter, because it reads its page
		// count from the pager's adapter.
		indicator.setViewPager(mPager);
		indicator.setSnap(true);
		// An alpha of zero makes the outline invisible; the fill color marks the current page and
		// the page color marks the others.
		indicator.setStrokeColor(Color.parseColor("#00000000"));
		indicator.setFillColor( Color.parseColor("#2bace3"));
		indicator.setPageColor( Color.parseColor("#f2f2f2"));
		
		// A false first flag makes initBtSensorState read BluetoothBroadcastReceiver.isConnected,
		// so the second argument is ignored here.
		initBtSensorState( false, false );
		
		// API 11 to 13 always counts as soft keys, API 14 and up counts as soft keys only without
		// a permanent menu key, and API 10 or lower never does; for example SDK 12 gives true and
		// SDK 21 with a menu key gives false.
		if( Build.VERSION.SDK_INT > 10
				&& ( Build.VERSION.SDK_INT < 14 || !ViewConfiguration.get(mActivityContext).hasPermanentMenuKey() ) ){
			SwingTalkLog.d(TAG, "TutorialActivity BB");
			isSoftKey = true;
		}else {
			SwingTalkLog.d(TAG, "TutorialActivity AA");
			isSoftKey = false;
		}
		
		if( null != mInitBtSensorFragAdapter ){
			// Tells the pager to refresh its pages after the setup above.
			mInitBtSensorFragAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Unlike the receiver listener, these callbacks set the text directly rather than through
	 * mMsgHandler, so they rely on being called on the UI thread; the null checks skip updates
	 * before initUI has run.
	 */
	private BaseActivity.BaseActivityInitSensorFragListener 		BaseActivityInitSensorFragListene								= new BaseActivity.BaseActivityInitSensorFragListener(){

		@Override
		public void disconnectBluetoothDevice() {
			SwingTalkLog.d(TAG, "InitSensorsFragment"+" BaseActivityInitSensorFragListene disconnectBluetoothDevice");
			if( null != mTextSensorVal ) {
				mTextSensorVal.setText("Disconnected");
			}
		}
		
		@Override
		public void disableBluetooth() {
		}
		
		@Override
		public void connectBluetootDevice() {
			SwingTalkLog.d(TAG, "InitSensorsFragment"+" BaseActivityInitSensorFragListene  connectBluetootDevice");
			if( null != mTextSensorVal ) {
				mTextSensorVal.setText("Connected");
			}
		}
	};
	
	/**
	 * Each callback only posts a message, so the text update happens later on the handler's
	 * thread; the null checks cover calls after onDestroy has cleared mMsgHandler.
	 */
	private BluetoothBroadcastReceiver.BluetoothBroadcastReceiverListenerAtParingBt 				mBluetoothBroadcastReceiverListenerAtParingBt 					= new BluetoothBroadcastReceiver.BluetoothBroadcastReceiverListenerAtParingBt() {
		
		@Override
		public void disconnectedBt() {
			SwingTalkLog.d(TAG,TAG+ " bluetoothHelperListenerInInitSensorFrg failBluetoothConnect ");
			
			if( null != mMsgHandler ) {
				mMsgHandler.sendEmptyMessage( BT_SENSOR_DISCONNECT );
			}
		}
		
		@Override
		public void connectedBt() {
			SwingTalkLog.d(TAG,TAG+" bluetoothHelperListenerInInitSensorFrg succesBluetoothConnect ");
			
			if( null != mMsgHandler ) {
				mMsgHandler.sendEmptyMessage( BT_SENSOR_CONNECT );
			}
		}
	};
	
	/**
	 * INIT BLUETOOTH SENSOR LAYOUT
	 * */
	private void initBtSensorState( boolean isBtSensorListen, boolean isBtSensorStatus ) {
		// With isBtSensorListen true the second flag picks the text, and with it false the static
		// isConnected field does; for example (true, false) shows "Disconnected" whatever
		// isConnected holds, and nothing changes while mTextSensorVal is null.
		SwingTalkLog.d(TAG, TAG+" initBtSensorState");
		SwingTalkLog.d(TAG, TAG+" initBtSensorState isBtSensorListen " + isBtSensorListen );
		if( isBtSensorListen ){
			SwingTalkLog.d(TAG, TAG+" initBtSensorState isBtSensorStatus " + isBtSensorStatus );
			if( null != mTextSensorVal ){
				if( isBtSensorStatus ){
					mTextSensorVal.setText("Connected");
				}else {
					mTextSensorVal.setText("Disconnected");
				}
			}
		}else {
			// Static state kept by the receiver, read only when no explicit status was passed in.
			boolean _btState = BluetoothBroadcastReceiver.isConnected;
			SwingTalkLog.d(TAG, TAG+" initBtSensorState _btState " + _btState );
			if( null != mTextSensorVal ){
				if( _btState ){
					mTextSensorVal.setText("Connected");
				}else {
					mTextSensorVal.setText("Disconnected");
				}
			}
		}
	}
	
	@Override
	public void onFragmentResume(boolean isBtnClick) {
	}

	@Override
	public void onResume() {
		// Sets the title bar on each resume; the adapter is null until the first INIT_UI_DELAY
		// message is handled, so the refresh below only runs once initUI has finished.
		super.onResume();
		SwingTalkLog.d(TAG, TAG+" onResume ");
		((BaseActivity)mActivityContext).setFragmentSwingTitleBarLayout( getResources().getString(FragmentType.FRAGMENT_BLUETOOTH_INIT.getTitleRes()), 0);
		if( null != mInitBtSensorFragAdapter ) {
			mInitBtSensorFragAdapter.notifyDataSetChanged();
		}
	}

	private void setTutorialViewpager() {
		SwingTalkLog.d(TAG, TAG+" setTutorialViewpager");
	}

	@Override
	public boolean onBackPressed() {
		SwingTalkLog.d(TAG, TAG+" onBackPressed");
		if( null != mActivityContext ) {
			((BaseActivity)mActivityContext).showFragment(FragmentType.FRAGMENT_MAIN);
		}
		return true;
	}

	@Override
	public void onClickTitleButton(int viewId) {
	}

	@Override
	public void onClickMenuButton(int viewId) {
		SwingTalkLog.d(TAG, TAG+" onClickMenuButton");
	}
	
	
	@Override
	public void onClickKeyboardAccAccessoryButton(int viewId) {
	}

	@Override
	public void onTouchTitleButton(int viewId) {
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int type, String data) {
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int type, String data) {
	}

	@Override
	public void onDialogSelect(DialogFragment dialog, int type, String select) {
	}

	@Override
	public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRefresh(int buttonIndex) {
	}

	@Override
	public void onDestroy() {
		SwingTalkLog.d(TAG, TAG+" onDestroy");
		BluetoothHelperUtil.getInstance(mActivityContext).setOnBluetoothInitHelperListener(null);
		((BaseActivity)mActivityContext).setOnBaseActivityInitSensorFragListener(null);
		
		mMsgHandler.removeMessages(BT_SENSOR_CONNECT);
		mMsgHandler.removeMessages(BT_SENSOR_DISCONNECT);
		mMsgHandler = null;
		
		mInitBtSensorFragAdapter = null;
		mTextSensorTitle = null;
		mTextSensorVal = null;
		mBtnBtStart = null;
		mIndicator = null;
		mInitSensorViewStub = null;
		mInitSensorView = null;
		if( null != mPager ){
			// Clears the pager's child views before the pager reference is released.
			mPager.removeAllViews();
		}
		mPager = null;
		
		if( null != mRootView ){
			// Detaches the root view from any parent still holding it, so that parent no longer
			// keeps it.
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if( null != parent ){
				parent.removeView(mRootView);
			}
		}
		mRootView = null;
		super.onDestroy();
	}
	
	/**
	 * INIT BLUETOOTH ADAPTER
	 * */
	private class InitBluetoothSensorFragmentAdapter extends FragmentStatePagerAdapter {

		/**
		 * FragmentStatePagerAdapter destroys page fragments that leave the offscreen range and
		 * keeps their saved state, calling getItem again when a page comes back.
		 */
		public InitBluetoothSensorFragmentAdapter(FragmentManager fm) {
			super( fm );
			SwingTalkLog.d(TAG, TAG+" InitBluetoothSensorFragmentAdapter fm " + fm.toString());
			SwingTalkLog.d(TAG, TAG+" InitBluetoothSensorFragmentAdapter");
		}

		/*
		 * Return the fragment to displayed in the ViewPager For each item of the
		 * ViewPager
		 */
		@Override
		public Fragment getItem(int position) {
			SwingTalkLog.d(TAG, TAG+"  getItem position " + position);
			// Each call creates a new page; the position goes into the fragment's arguments so it
			// is still there when the framework recreates the fragment.
			return ArrayFragment.newInstance( position );
		}

		/*
		 * Return the number of items of ViewPager
		 */
		@Override
		public int getCount() {
			return COUNT;
		}

		/*
		 * Ask the Adapter the current position of an object. 
		 */
		@Override
		public int getItemPosition(Object object) {
			SwingTalkLog.d(TAG, TAG+" ArrayFragment object");
			// The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
			// page fragments instead of rebuilding them.
			return super.getItemPosition(object);
		}
	}
	
	/**
	 * VIEW PAGER PAGE FRAGMENT
	 */
	public static class ArrayFragment extends Fragment {
		
		/**
		 * Read from the "position" argument in onCreate and used in onCreateView to choose both
		 * the layout and the setup branch.
		 */
		private int mViewPagerPosition = 0;
		private ViewGroup mViewPagerContainer = null;
		
		/**
		 * A fragment must have a no-argument constructor for the framework to recreate it, so the
		 * position is passed in the arguments Bundle rather than to a constructor.
		 */
		private static ArrayFragment newInstance(int position) {
			SwingTalkLog.d(TAG, TAG+" ArrayFragment newInstance");
			ArrayFragment f = new ArrayFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			SwingTalkLog.d(TAG, TAG+" ArrayFragment onCreate");
			super.onCreate(savedInstanceState);
			// A page created with no arguments falls back to position 0.
			mViewPagerPosition = getArguments() != null ? getArguments().getInt(
					"position") : 0;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			SwingTalkLog.d(TAG, TAG+" ArrayFragment onCreateView");
			mViewPagerContainer = container;
			
			// page layouts are consecutive resource ids starting at the first page
			View v = inflater.inflate(2130903130 + mViewPagerPosition, container, false);
			
			// Each position has its own layout, so every branch looks up only the view ids that
			// exist in that page's layout.
			if( mViewPagerPosition == 0 ) {
				TextView txtTitle = (TextView)v.findViewById( R.id.layout_bthelper_one_title );
				txtTitle.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtSensorStatus = (TextView)v.findViewById( R.id.layout_bthelper_one_sensorstatus_title );
				txtSensorStatus.setTypeface( FontUtil.getInstance(mActivityContext).getMTypeFace() );
				
				TextView txtSwingAvailTitle = (TextView)v.findViewById( R.id.layout_bthelper_one_swingavail_title );
				txtSwingAvailTitle.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtSwingAvailVal = (TextView)v.findViewById( R.id.layout_bthelper_one_swingavail_val );
				txtSwingAvailVal.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtBtOfftitle = (TextView)v.findViewById( R.id.layout_bthelper_one_bluetoothoff_title );
				txtBtOfftitle.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtBtOffVal = (TextView)v.findViewById( R.id.layout_bthelper_one_bluetoothoff_val );
				txtBtOffVal.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtOfftitle = (TextView)v.findViewById( R.id.layout_bthelper_one_poweroff_title );
				txtOfftitle.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtOffVal = (TextView)v.findViewById( R.id.layout_bthelper_one_poweroff_val );
				txtOffVal.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				ImageView imgBt = (ImageView)v.findViewById( R.id.layout_bthelper_one_img );
				SwingTalkLog.d(TAG, TAG+" ArrayFragment onCreateView isSoftKey " + isSoftKey );
				// Both sizes keep a 5:4 ratio, 220 by 176 dp and 250 by 200 dp; on a 2.0 density
				// screen the soft key size becomes 440 by 352 px, with the int cast cutting off
				// any fraction. The new LayoutParams have no rules or margins, so only width and
				// height apply to the image afterwards.
				if( isSoftKey ){
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					param.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics() );
					param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 176, getResources().getDisplayMetrics() );
					
					imgBt.setLayoutParams(param);
				}else {
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					param.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics() );
					param.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics() );
					
					imgBt.setLayoutParams(param);
				}
			} else if( 1 == mViewPagerPosition ) {
				TextView txtTitle = (TextView)v.findViewById( R.id.layout_bthelper_two_title );
				txtTitle.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtTitleSub = (TextView)v.findViewById( R.id.layout_bthelper_two_title_sub );
				txtTitleSub.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtOne = (TextView)v.findViewById( R.id.layout_bthelper_two_text_one );
				txtOne.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtTwo = (TextView)v.findViewById( R.id.layout_bthelper_two_text_two );
				txtTwo.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtThree = (TextView)v.findViewById( R.id.layout_bthelper_two_text_three );
				txtThree.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				// The span covers only the appended string, so the text already in the view keeps
				// its own color and only the appended part turns blue.
				SpannableStringBuilder spTwo = new SpannableStringBuilder(mActivityContext.getResources().getString( R.string.bt_pairing_layout_two_append_text ));
				spTwo.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0, spTwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtThree.append( spTwo );
				
			} else if( 2 == mViewPagerPosition ) {
				TextView txtTwoTitle = (TextView)v.findViewById( R.id.layout_bthelper_two_two_title );
				txtTwoTitle.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtTwoTitleSub = (TextView)v.findViewById( R.id.layout_bthelper_two_two_title_sub );
				txtTwoTitleSub.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtFour = (TextView)v.findViewById( R.id.layout_bthelper_two_text_four );
				txtFour.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtFive = (TextView)v.findViewById( R.id.layout_bthelper_two_text_five );
				txtFive.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtSix = (TextView)v.findViewById( R.id.layout_bthelper_two_text_six );
				txtSix.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtSeven = (TextView)v.findViewById( R.id.layout_bthelper_two_text_seven );
				txtSeven.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				// Same pattern as page 1: only the appended string is colored.
				SpannableStringBuilder spFive = new SpannableStringBuilder(mActivityContext.getResources().getString( R.string.bt_pairing_layout_one_swingavail_val ));
				spFive.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0, spFive.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtSeven.append( spFive );

			} else if( 3 == mViewPagerPosition ) {
				TextView txtFourTitle = (TextView)v.findViewById( R.id.layout_bthelper_four_title );
				txtFourTitle.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtFourTitleSub = (TextView)v.findViewById( R.id.layout_bthelper_four_title_sub );
				txtFourTitleSub.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				
				TextView txtSix = (TextView)v.findViewById( R.id.layout_bthelper_four_text );
				TextView txtSeven = (TextView)v.findViewById( R.id.layout_bthelper_four_text_two );
				TextView txtEight = (TextView)v.findViewById( R.id.layout_bthelper_four_text_three );
				
				txtSix.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				txtSeven.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				txtEight.setTypeface( FontUtil.getInstance(mActivityContext).getRTypeFace() );
				// Page 3 colors two appended strings, one in each of two text views.
				SpannableStringBuilder spSix = new SpannableStringBuilder(mActivityContext.getResources().getString( R.string.bt_pairing_layout_one_bluetoothoff_val ));
				spSix.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0, spSix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtSix.append( spSix );
				
				SpannableStringBuilder spSeven = new SpannableStringBuilder(mActivityContext.getResources().getString( R.string.bt_pairing_layout_one_swingavail_val ));
				spSeven.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0, spSeven.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtSeven.append( spSeven );
				
			} 
			
			return v;
		}

	}


}

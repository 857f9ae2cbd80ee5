/*
 * Hosts every screen as a fragment under one shared title bar and links the screens to the bound
 * SwingTalkService. Service callbacks arrive on binder threads and are all passed to MsgHandler,
 * so UI work always runs on the main thread. A raw swing file from the sensor goes through a fixed
 * path: startDataProc analyses it on a worker thread, saveAnalysedSwing asks the service to store
 * the result, and saveSwingDataAtDatabase returns the stored file's info to showSavedSwing, which
 * gives it to the registered screen. mProcClub and mProcSwingType are captured when analysis
 * starts and are read by the later steps. Screens register listeners through the setters, and
 * title-bar touches are forwarded to whichever IFragment is currently mContent.
 */
package com.priletia.clubdevice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletia.clubdevice.common.CommonActionBarFragmentActivity;
import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.ResetSwingTalkUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The hub: opens one fragment per FragmentType under the title bar, runs the title bar for the
 * current fragment, binds SwingTalkService, analyses each swing file the sensor delivers and hands
 * the saved swing to the swing fragment.
 */
public class BaseActivity extends CommonActionBarFragmentActivity {

	/**
	 * Used as the tag for every log line written by this activity.
	 */
	private static final String TAG = "BaseActivity";

	/**
	 * Broadcast action that closes this activity: any intent with this action reaches
	 * mFinishReceiver, which is registered in onCreate and unregistered in onDestroy.
	 */
	private static final String ACTION_FINISH = "com.priletia.clubdevice.finish";

	/** Set false while the service downloads swings from the server, true when it is done. */
	public static boolean isSingleSwingAllDown = true;
	public static boolean isExSwingAllDown = true;

	/**
	 * Message codes handled by MsgHandler. The two DATAPROC codes come from the analysis thread
	 * and the rest from service callbacks, so every value must stay distinct.
	 */
	private static final int MSG_DATAPROC_SUCCESS = 1;
	private static final int MSG_DATAPROC_FAIL = 2;
	private static final int MSG_SAVED_SWING = 3;
	private static final int MSG_SHOT_DATA = 4;
	private static final int MSG_SWING_FAIL = 5;
	private static final int MSG_BT_CONNECT = 6;
	private static final int MSG_BT_DISCONNECT = 7;
	private static final int MSG_BT_DISABLE = 8;
	private static final int MSG_SERVER_TIMEOUT = 9;
	private static final int MSG_SERVER_FILE_NOT_EXIST = 10;
	private static final int MSG_ROW_JSON_FAIL = 11;

	/*
	 * Title bar
	 */
	private ImageButton mTitleMenuButton = null;
	private TextView mTitleText = null;
	private View mTitleClubLayout = null;
	private TextView mTitleClubText = null;
	private View mTitleSwingLogLayout = null;
	private TextView mTitleSwingLogDate = null;
	private TextView mTitleSwingLogCount = null;
	/**
	 * The three text buttons are relabelled per mode: mTitleEditButton shows like or delete,
	 * mTitleEditButtonExtra shows delete or the metronome toggle, and mTitleEditButtonLong is the
	 * save button, which reacts on touch-up instead of click.
	 */
	private TextView mTitleEditButton = null;
	private TextView mTitleEditButtonExtra = null;
	private TextView mTitleEditButtonLong = null;
	private TextView mTitleBestButton = null;
	private View mTitleMetronomeButton = null;
	private TextView mTitleMetronomeVal = null;

	/** true while this activity opens the menu from the left title button; the screen is told too */
	private boolean isTitleMenuMode = true;

	/**
	 * Index of the selected club, used for R.array.club_list, R.array.club_list_save and
	 * DataProc.CLUB_TYPE.values(). It is stored as a string under SWING_CLUB_NUM.
	 */
	private int mSelectClub = 0;

	/*
	 * Dialogs
	 */
	private Dialog mProgressDialog = null;
	/**
	 * Non-null exactly while the network error dialog exists, so showDisconnectedNetworkDialog
	 * never stacks a second one.
	 */
	private Dialog mNetworkErrorDialog = null;

	/*
	 * Text to speech
	 */
	private TextToSpeech mTts = null;
	/**
	 * Set asynchronously in the TextToSpeech onInit callback. Until it turns true, sendTTSSentence
	 * drops its sentences.
	 */
	private boolean isTtsReady = false;

	/*
	 * Service
	 */
	private IRemoteService mRemoteService = null;
	/**
	 * Result of bindService. onDestroy unbinds only when it is true, because unbinding a
	 * connection that was never bound throws IllegalArgumentException.
	 */
	private boolean isServiceBound = false;
	/**
	 * Created in onCreate with the no-argument Handler constructor, so it is tied to the main
	 * thread's looper. Binder threads and the analysis thread post to it.
	 */
	private MsgHandler mMsgHandler = null;

	/*
	 * Analysis of the swing file in progress
	 */
	private int mProcClub = 0;
	/**
	 * Captured by startDataProc together with mProcClub. The save and display steps read these
	 * copies, not the live settings; the value "E" routes the swing to self-test history.
	 */
	private String mProcSwingType = null;

	/*
	 * Listeners set by the fragments
	 */
	private BaseActivityListener mBaseActivityListener = null;
	/**
	 * Each listener stays set until its screen replaces it, or passes null to clear it. Every call
	 * through a listener checks for null, because no screen may be registered.
	 */
	private BaseActivitySwingDetailRefreshListener mSwingDetailRefreshListener = null;
	private BaseActivitySwingDetailRefreshJsonListener mSwingDetailRefreshJsonListener = null;
	private BaseActivitySwingEditRefreshListener mSwingEditRefreshListener = null;
	private BaseActivitySwingCompareRefreshListener mSwingCompareRefreshListener = null;
	private BaseActivityInitSensorFragListener mInitSensorFragListener = null;
	private BaseActivitySwingSaveCompleteListener mSwingSaveCompleteListener = null;

	/**
	 * Callbacks to the screen that shows swings: sensor connection state, club and metronome
	 * changes, newly saved swings, and navigation requested by service errors.
	 */
	public interface BaseActivityListener {
		void connectBluetootDevice();
		void disconnectBluetoothDevice();
		void changeClub(int clubVal);
		void finishiTts();
		void notiDataChanged(Bundle _Bundle);
		void refreshSwingAnalFragTitleBar(Bundle _Bundle);
		void refreshSwingAnalFragComapreTitleBar(Bundle _Bundle);
		void stopMetronome();
		void refreshMetronome();
		void moveMyStatictsUsingBaseAct();
		void moveMainUsingBaseAct();
		void disableBluetooth();
		void changeMetronome();
	}

	/**
	 * Lets the swing detail screen close itself and the edit overlay when the activity asks.
	 */
	public interface BaseActivitySwingDetailRefreshListener {
		void hideSwingDetailFrag();
		void hideSwingEditFrag();
	}

	/**
	 * Gives the detail screen the url, name and grip of a swing that was just saved.
	 */
	public interface BaseActivitySwingDetailRefreshJsonListener {
		void refreshSwingDetail(String fileurl, String filename, String gripType);
	}

	/**
	 * Passes a bundle from the edit screen to the detail screen it lies over.
	 */
	public interface BaseActivitySwingEditRefreshListener {
		void refreshSwingDetailFrag(Bundle _Bundle);
	}

	/**
	 * Lets the compare screen close itself when the activity asks.
	 */
	public interface BaseActivitySwingCompareRefreshListener {
		void hideSwingCompareFrag();
	}

	/**
	 * Sensor setup screen's copy of the Bluetooth events; MsgHandler calls it as well as
	 * mBaseActivityListener.
	 */
	public interface BaseActivityInitSensorFragListener {
		void disconnectBluetoothDevice();
		void disableBluetooth();
		void connectBluetootDevice();
	}

	/** Only ever cleared (FavoriteFragment); no screen registers one. */
	public interface BaseActivitySwingSaveCompleteListener {
	}

	/**
	 * Passing null clears the listener; the activity keeps only the latest one.
	 */
	public void setOnBaseActivityListener(BaseActivityListener listener) {
		mBaseActivityListener = listener;
	}

	public void setOnBaseActivitySwingDetailRefreshListener(BaseActivitySwingDetailRefreshListener listener) {
		mSwingDetailRefreshListener = listener;
	}

	public void setOnBaseActivitySwingDetailRefreshJsonListener(BaseActivitySwingDetailRefreshJsonListener listener) {
		mSwingDetailRefreshJsonListener = listener;
	}

	public void setOnBaseActivitySwingEditRefreshListener(BaseActivitySwingEditRefreshListener listener) {
		mSwingEditRefreshListener = listener;
	}

	public void setOnBaseActivitySwingCompareRefreshListener(BaseActivitySwingCompareRefreshListener listener) {
		mSwingCompareRefreshListener = listener;
	}

	public void setOnBaseActivityInitSensorFragListener(BaseActivityInitSensorFragListener listener) {
		mInitSensorFragListener = listener;
	}

	public void setOnBaseActivitySwingSaveCompleteListenerListener(BaseActivitySwingSaveCompleteListener listener) {
		mSwingSaveCompleteListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG, "BaseActivity onCreate");
		// Must exist before bindService, because service callbacks post to this handler from the
		// moment the connection is made.
		mMsgHandler = new MsgHandler();

		// The tempo and club-speed goals per club are written once, on the first start.
		if (!SharedPreferencesUtil.get(Cmd.INITDB).equals("true")) {
			DatabaseUtil.getInstance(this).initSwingTempoCsfaDb();
			DatabaseUtil.getInstance(this).initBestSwingHistoryDb();
			SharedPreferencesUtil.set(Cmd.INITDB, "true");
		}
		// a raw swing file that failed to analyse is sent to the server
		ResetSwingTalkUtil.getInstance(this).detectErrorRowFile();
		// The stored club index is kept as a string and must parse as a decimal integer, or
		// onCreate throws.
		mSelectClub = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_CLUB_NUM));

		// Must run before showFragment, which calls setFragmentSwingTitleBarLayout and so needs
		// the title views already found.
		initTitleBar();
		// Built once here; afterwards it is only shown and dismissed.
		makeProgressDialog();
		// TextToSpeech is created up front only when spoken tempo or club-speed feedback is on.
		// Otherwise sendTTSSentence creates it on first use.
		if (SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO).equals("true") || SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA).equals("true")) {
			initTTSInstance();
		}

		registerReceiver(mFinishReceiver, new IntentFilter(ACTION_FINISH));
		// BIND_AUTO_CREATE starts the service if needed. mRemoteService stays null until
		// onServiceConnected runs later on the main thread, so every service call checks it.
		isServiceBound = bindService(new Intent(this, SwingTalkService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

		showFragment(FragmentType.FRAGMENT_MAIN);
	}

	@Override
	protected void onDestroy() {
		SwingTalkLog.d(TAG, "BaseActivity onDestroy");
		// The callback is unregistered before the sensor is disconnected and the service unbound,
		// so the service stops calling into a dying activity.
		if (mRemoteService != null) {
			try {
				mRemoteService.unregisterCallback(mCallback);
				mRemoteService.disconnectBluetoothCall();
			} catch (RemoteException e) {
				SwingTalkLog.e(e, TAG, "BaseActivity onDestroy service error " + e.toString());
			}
			mRemoteService = null;
		}
		if (isServiceBound) {
			unbindService(mServiceConnection);
		}
		unregisterReceiver(mFinishReceiver);
		if (mTts != null) {
			mTts.shutdown();
			mTts = null;
		}
		dismissProgressDialog();
		if (mNetworkErrorDialog != null) {
			mNetworkErrorDialog.dismiss();
			mNetworkErrorDialog = null;
		}
		// Drops any messages or runnables still queued from binder threads or the analysis thread,
		// so none of them touch views after destroy.
		mMsgHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private final BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SwingTalkLog.d(TAG, "BaseActivity mFinishReceiver finish");
			finish();
		}
	};

	/*
	 * Fragments
	 */
	public void showFragment(FragmentType type) {
		showFragment(type, null);
	}

	public void showFragment(FragmentType type, Bundle bundle) {
		SwingTalkLog.d(TAG, "BaseActivity showFragment " + type.name());
		Fragment _fragment;
		try {
			// The fragment is built by reflection and needs a public no-argument constructor. If
			// that fails, the current screen and title stay as they are.
			_fragment = type.getFragment().newInstance();
		} catch (Exception e) {
			SwingTalkLog.e(e, TAG, "BaseActivity showFragment error " + e.toString());
			return;
		}
		// The self-test list shows one club; opened without one (after a test, from the menu) it
		// shows the club of the latest test group, or the selected club before any.
		if (type == FragmentType.FRAGMENT_SELFTEST_RESULTLIST && bundle == null) {
			// Null when no test group is stored yet; the selected club's saved name is used then.
			SwingTestGroupHistoryData _lastGroup = DatabaseUtil.getInstance(this).getDataSwingTestGroupDbLastDate();
			bundle = new Bundle();
			bundle.putString("swingtestgroupdbtype", _lastGroup != null ? _lastGroup.getmClub()
					: getResources().getStringArray(R.array.club_list_save)[mSelectClub]);
		}
		// The name of the opened screen is persisted on every switch.
		SharedPreferencesUtil.set(Cmd.CURRENT_FRAGMENT, type.name());
		// The fragment sets its own title bar mode when it resumes; until then the title is the
		// screen's name with the menu button.
		setFragmentSwingTitleBarLayout(getString(type.getTitleRes()), -1);
		// The edit screen lies over the swing detail and is hidden again by hideSwingEditFrag.
		commitFragment(_fragment, bundle, type.name(), type == FragmentType.FRAGMENT_SWING_EDIT);
	}

	/**
	 * mContent is the fragment the parent class currently shows. Title clicks and Back reach it
	 * only if it implements IFragment; otherwise this returns null.
	 */
	private IFragment getCurrentIFragment() {
		if (mContent instanceof IFragment) {
			return (IFragment) mContent;
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// The screen gets Back first; returning true consumes it, and otherwise the default back
		// handling runs.
		IFragment _fragment = getCurrentIFragment();
		if (_fragment != null && _fragment.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void openMenuFragment() {
		// Only refreshes the menu fragment's contents through setUpdate; does nothing if
		// R.id.menu_fragment holds no fragment.
		MenuFragment _menu = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
		if (_menu != null) {
			_menu.setUpdate();
		}
	}

	/**
	 * Both profile setters simply refresh the whole menu.
	 */
	public void setUserProfileNameMenuFrag() {
		openMenuFragment();
	}

	public void setUserProfileImgInMenuFrag() {
		openMenuFragment();
	}

	public void showSwingFragmentWithSwingDataAtStatistics(SwingMotionFileObject firstData,
			SwingMotionFileObject secondData, int clubType) {
		SwingTalkLog.d(TAG, "BaseActivity showSwingFragmentWithSwingDataAtStatistics clubType " + clubType);
		ArrayList<SwingMotionFileObject> _fileList = new ArrayList<SwingMotionFileObject>();
		_fileList.add(firstData);
		if (secondData != null) {
			_fileList.add(secondData);
		}
		Bundle _bundle = new Bundle();
		_bundle.putBoolean("extraStartMain", false);
		_bundle.putBoolean("extraBlank", false);
		_bundle.putInt("extraSelectClub", clubType);
		_bundle.putString("extraSwingtype", "S");
		_bundle.putSerializable("extraFileList", _fileList);
		// The compare screen writes "swingcompareresult" before it opens a swing.
		if (SharedPreferencesUtil.get(Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE).equals("swingcompareresult")) {
			showFragment(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT, _bundle);
		} else {
			showFragment(FragmentType.FRAGMENT_MYSTATISTICSRESULT, _bundle);
		}
	}

	public void hideSwingDetailFragment() {
		if (mSwingDetailRefreshListener != null) {
			mSwingDetailRefreshListener.hideSwingDetailFrag();
		}
	}

	/**
	 * Order matters: the detail screen hides its overlay, the back stack pops synchronously, and
	 * only then is mContent reset to the fragment now in R.id.main_fragment.
	 */
	public void hideSwingEditFrag() {
		if (mSwingDetailRefreshListener != null) {
			mSwingDetailRefreshListener.hideSwingEditFrag();
		}
		getSupportFragmentManager().popBackStackImmediate();
		setSwingAnalysisFragFromRemoveDetail();
	}

	public void refreshSwingDetailTitleBar(Bundle bundle) {
		// A null bundle is ignored, so the swing screen's title bar is only refreshed with data.
		if (mBaseActivityListener != null && bundle != null) {
			mBaseActivityListener.refreshSwingAnalFragTitleBar(bundle);
		}
	}

	public void refreshSwingEditTitleBar(Bundle bundle) {
		if (mSwingEditRefreshListener != null) {
			mSwingEditRefreshListener.refreshSwingDetailFrag(bundle);
		}
	}

	public void refreshSwingCompareTitleBar(Bundle bundle) {
		if (mBaseActivityListener != null && bundle != null) {
			mBaseActivityListener.refreshSwingAnalFragComapreTitleBar(bundle);
		}
	}

	/** The swing screen under a removed overlay takes the title buttons and Back again. */
	public void setSwingAnalysisFragFromRemoveDetail() {
		// Without this reset, mContent would still point at the removed overlay, and title clicks
		// and Back would go to it.
		mContent = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	/*
	 * Title bar
	 */
	private void initTitleBar() {
		mTitleMenuButton = (ImageButton) findViewById(R.id.layout_title_menu_button);
		mTitleText = (TextView) findViewById(R.id.layout_title_menu_text);
		mTitleText.setTypeface(FontUtil.getInstance(this).getRTypeFace());
		mTitleClubLayout = findViewById(R.id.swinglog_club_layout);
		mTitleClubText = (TextView) findViewById(R.id.swinglog_club_text);
		mTitleSwingLogLayout = findViewById(R.id.swinglog_layout);
		mTitleSwingLogDate = (TextView) findViewById(R.id.swinglog_date);
		mTitleSwingLogCount = (TextView) findViewById(R.id.swinglog_count);
		mTitleEditButton = (TextView) findViewById(R.id.layout_title_edit_button);
		mTitleEditButtonExtra = (TextView) findViewById(R.id.layout_title_edit_button_extra);
		mTitleEditButtonLong = (TextView) findViewById(R.id.layout_title_edit_button_long);
		mTitleBestButton = (TextView) findViewById(R.id.layout_title_best_button);
		mTitleMetronomeButton = findViewById(R.id.layout_title_metronome_button);
		mTitleMetronomeVal = (TextView) findViewById(R.id.layout_title_metronome_button_val);

		mTitleMenuButton.setOnClickListener(mTitleClickListener);
		mTitleClubLayout.setOnClickListener(mTitleClickListener);
		mTitleEditButton.setOnClickListener(mTitleClickListener);
		mTitleEditButtonExtra.setOnClickListener(mTitleClickListener);
		mTitleBestButton.setOnClickListener(mTitleClickListener);
		mTitleMetronomeButton.setOnClickListener(mTitleClickListener);
		// The save button reacts only on ACTION_UP while enabled. It returns true for every event,
		// consuming the touch, so a disabled button gives no feedback and runs no click handling.
		mTitleEditButtonLong.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled()) {
					IFragment _fragment = getCurrentIFragment();
					if (_fragment != null) {
						_fragment.onTouchTitleButton(v.getId());
					}
				}
				return true;
			}
		});
	}

	private final View.OnClickListener mTitleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The club and metronome buttons are handled here. The menu button notifies the screen
			// first and then opens the sliding menu only in menu mode. All other buttons are
			// forwarded to the screen by view id.
			IFragment _fragment = getCurrentIFragment();
			switch (v.getId()) {
				case R.id.layout_title_menu_button:
					if (_fragment != null) {
						_fragment.onClickMenuButton(v.getId());
					}
					if (isTitleMenuMode) {
						showSlidingMenu();
					}
					break;
				case R.id.swinglog_club_layout:
					makeClubSelectDialog();
					break;
				case R.id.layout_title_metronome_button:
					makeMetronomeSelectDialog();
					break;
				default:
					if (_fragment != null) {
						_fragment.onClickTitleButton(v.getId());
					}
					break;
			}
		}
	};

	/**
	 * Title bar modes, as the screens ask for them:
	 * -1 any screen just opened, 0 sensor setup: menu button and title only;
	 * 1 profile: menu and save; 19 profile at the first sign-up: save only;
	 * 2 swing analysis: menu, club, date and count, delete, best and like; 17 the same with the putter:
	 * metronome on/off and tempo, delete;
	 * 3 self test: menu, club, count; 18 the same with the putter: metronome on/off and tempo;
	 * 8 a swing from the statistics: back, date and count, delete, best and like; 9 the same with the
	 * putter: delete; 13 a compared swing: back, date and count;
	 * 4, 5, 10, 12, 14, 16, 21, 22 screens below another: back and title;
	 * 23 favourites: menu and title.
	 */
	public void setFragmentSwingTitleBarLayout(String title, int mode) {
		SwingTalkLog.d(TAG, "BaseActivity setFragmentSwingTitleBarLayout title " + title + " mode " + mode);
		// Every flag starts hidden except the menu icon, so each mode only switches on what it
		// shows. Example: mode 17 sets club, swing log, edit as delete, extra as metronome, and
		// the metronome button.
		boolean _menu = true;
		boolean _club = false;
		boolean _swingLog = false;
		boolean _edit = false;
		boolean _extra = false;
		boolean _metronome = false;
		boolean _long = false;
		boolean _best = false;
		mTitleMenuButton.setVisibility(View.VISIBLE);
		// Both selected states are cleared on every mode change, so a like or metronome highlight
		// from the previous screen does not carry over.
		mTitleEditButton.setSelected(false);
		mTitleEditButtonExtra.setSelected(false);
		switch (mode) {
			case 1:
				_long = true;
				break;
			case 19:
				mTitleMenuButton.setVisibility(View.INVISIBLE);
				_long = true;
				break;
			case 2:
				_club = _swingLog = _edit = _extra = _best = true;
				mTitleEditButtonExtra.setText(R.string.hub_title_delete);
				mTitleEditButton.setText(R.string.hub_title_like);
				break;
			case 17:
				_club = _swingLog = _edit = _extra = _metronome = true;
				mTitleEditButtonExtra.setText(R.string.hub_title_metronome);
				mTitleEditButton.setText(R.string.hub_title_delete);
				break;
			case 3:
				_club = _swingLog = true;
				break;
			case 18:
				_club = _swingLog = _extra = _metronome = true;
				mTitleEditButtonExtra.setText(R.string.hub_title_metronome);
				break;
			case 8:
				_menu = false;
				_swingLog = _edit = _extra = _best = true;
				mTitleEditButtonExtra.setText(R.string.hub_title_delete);
				mTitleEditButton.setText(R.string.hub_title_like);
				break;
			case 9:
				_menu = false;
				_swingLog = _edit = true;
				mTitleEditButton.setText(R.string.hub_title_delete);
				break;
			case 13:
				_menu = false;
				_swingLog = true;
				break;
			case 4: case 5: case 10: case 12: case 14: case 16: case 21: case 22:
				_menu = false;
				break;
			default:
				break;
		}
		// The swing screens open the menu themselves (SwingAnalysisFragment.onClickMenuButton).
		isTitleMenuMode = _menu && !_club;
		// With _menu false the same button stays visible but shows the back icon; the screen
		// decides what its click does.
		mTitleMenuButton.setImageResource(_menu ? R.drawable.common_btn_menu : R.drawable.common_btn_back_inactive);
		mTitleText.setText(title);
		mTitleClubLayout.setVisibility(_club ? View.VISIBLE : View.GONE);
		mTitleSwingLogLayout.setVisibility(_swingLog ? View.VISIBLE : View.GONE);
		mTitleEditButton.setVisibility(_edit ? View.VISIBLE : View.GONE);
		mTitleEditButtonExtra.setVisibility(_extra ? View.VISIBLE : View.GONE);
		mTitleMetronomeButton.setVisibility(_metronome ? View.VISIBLE : View.GONE);
		mTitleEditButtonLong.setVisibility(_long ? View.VISIBLE : View.GONE);
		mTitleBestButton.setVisibility(_best ? View.VISIBLE : View.GONE);
		// The save button is re-enabled on every mode change, undoing any earlier
		// setButtonEnable(false).
		mTitleEditButtonLong.setEnabled(true);
		if (_club) {
			setTitleClubType(mSelectClub);
		}
		if (_metronome) {
			// The metronome shows the stored tempo text, and the extra button is selected when
			// METRONOME_ON_OFF is "true".
			mTitleMetronomeVal.setText(SharedPreferencesUtil.get(Cmd.METRONOME_KEY_TEMPO));
			mTitleEditButtonExtra.setSelected(SharedPreferencesUtil.get(Cmd.METRONOME_ON_OFF).equals("true"));
		}
	}

	public void setTitleClubType(int club) {
		// club must be a valid index into R.array.club_list, or an ArrayIndexOutOfBoundsException
		// is thrown.
		String[] _clubList = getResources().getStringArray(R.array.club_list);
		mTitleClubText.setText(_clubList[club]);
	}

	public void setClubChangePressable(boolean isAvail, boolean isNotiDataChanged) {
		SwingTalkLog.d(TAG, "BaseActivity setClubChangePressable isAvail " + isAvail + " isNotiDataChanged " + isNotiDataChanged);
		// Disabled while a swing is arriving (MSG_SHOT_DATA) and re-enabled by the screen, or by
		// swingFailed on failure.
		mTitleClubLayout.setEnabled(isAvail);
		// The swing that was being received is now shown.
		if (isNotiDataChanged) {
			dismissProgressDialog();
		}
	}

	public int getNotiSelectclubId() {
		return mSelectClub;
	}

	public void setMyStatisticsDateCount(String date, String count) {
		mTitleSwingLogDate.setText(date);
		mTitleSwingLogCount.setText(count);
	}

	/** Date and number of the next swing: today's analysis swings, or the self-test group's. */
	public void setSwingAnalysisTestCount(boolean isSwingAnalysis) {
		// Example: with 4 analysis swings stored for today, the title shows 5. In self-test mode,
		// a stored group count of "2" shows 3.
		int _count;
		if (isSwingAnalysis) {
			_count = DatabaseUtil.getInstance(this).checkSwingAnalysisHistoryDbCount(
					CalendarUtil.getInstance().getTodayFormatSwingDbSearch()) + 1;
		} else {
			_count = Integer.parseInt(SharedPreferencesUtil.get(Cmd.SWING_GROUP_ALONE_COUNT)) + 1;
		}
		setMyStatisticsDateCount(CalendarUtil.getInstance().getTodayFormatSwingView(), Integer.toString(_count));
	}

	/**
	 * Example: with the button selected, calling (false, anything) deselects it and returns false,
	 * while (true, true) selects it and returns true.
	 */
	public boolean setLikeSwingButtonSelected(boolean isInit, boolean isSelected) {
		// On init the state is set; otherwise it is toggled. The new state is returned.
		mTitleEditButton.setSelected(isInit ? isSelected : !mTitleEditButton.isSelected());
		return mTitleEditButton.isSelected();
	}

	public void setLikeSwingButtonPressable(boolean isPressable) {
		mTitleEditButton.setEnabled(isPressable);
	}

	public void setBestSwingButtonPressable(boolean isPressable) {
		mTitleBestButton.setEnabled(isPressable);
	}

	public void setSwingButtonEnable(boolean isEnable) {
		mTitleEditButtonExtra.setEnabled(isEnable);
	}

	public void setButtonEnable(boolean isEnable) {
		mTitleEditButtonLong.setEnabled(isEnable);
	}

	public void setMetronomeButtonSelected(boolean isSelected) {
		mTitleEditButtonExtra.setSelected(isSelected);
	}

	private void makeClubSelectDialog() {
		// The current club is pre-checked. Choosing any row, even the same club, dismisses the
		// dialog and runs changeClub.
		new AlertDialog.Builder(this)
				.setTitle(R.string.baseact_clubdevice_dialog_title)
				.setSingleChoiceItems(R.array.club_list, mSelectClub, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						changeClub(which);
					}
				})
				.show();
	}

	/**
	 * The metronome stops before the club changes. The new club is then persisted, titled and sent
	 * to the sensor before the screen is told, so the screen sees the settings already updated.
	 */
	private void changeClub(int club) {
		SwingTalkLog.d(TAG, "BaseActivity changeClub " + club);
		if (mBaseActivityListener != null) {
			mBaseActivityListener.stopMetronome();
		}
		mSelectClub = club;
		SharedPreferencesUtil.set(Cmd.SWING_CLUB_NUM, Integer.toString(club));
		setTitleClubType(club);
		// The sensor measures a putt in its own mode.
		BluetoothHelperUtil.getInstance(this).callSwingModeChange(20 == club);
		if (mBaseActivityListener != null) {
			mBaseActivityListener.changeClub(club);
		}
	}

	private void makeMetronomeSelectDialog() {
		final String[] _tempos = getResources().getStringArray(R.array.hub_metronome_tempo);
		// Stays -1 when the stored tempo matches no entry, which leaves the dialog with nothing
		// checked. If entries repeat, the last match wins.
		int _checked = -1;
		for (int i = 0; i < _tempos.length; i++) {
			if (_tempos[i].equals(SharedPreferencesUtil.get(Cmd.METRONOME_KEY_TEMPO))) {
				_checked = i;
			}
		}
		new AlertDialog.Builder(this)
				.setTitle(R.string.baseact_metronome_dialog_title)
				.setSingleChoiceItems(_tempos, _checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SharedPreferencesUtil.set(Cmd.METRONOME_KEY_TEMPO, _tempos[which]);
						mTitleMetronomeVal.setText(_tempos[which]);
						if (mBaseActivityListener != null) {
							mBaseActivityListener.refreshMetronome();
						}
					}
				})
				.show();
	}

	/*
	 * Dialogs
	 */
	private void makeProgressDialog() {
		mProgressDialog = new Dialog(this);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets only the spinner layout show.
		mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setContentView(R.layout.dialog_progress);

		ImageView _progressBar = (ImageView) mProgressDialog.findViewById(R.id.data_progress);
		// Spins around the image's centre (0.5 of its own size on each axis), one full turn per
		// 1000 ms, repeating without end.
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setDuration(1000);
		_progressBar.setAnimation(animation);
	}

	public void showProgressDialog() {
		// Skips showing while the activity is finishing, since its window may no longer accept
		// dialogs, and never shows twice.
		if (mProgressDialog != null && !mProgressDialog.isShowing() && !isFinishing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * True while a swing is being received or analysed, as far as this dialog tracks it.
	 */
	public boolean checkProgressDialog() {
		return mProgressDialog != null && mProgressDialog.isShowing();
	}

	public void showDisconnectedNetworkDialog() {
		if (mNetworkErrorDialog != null || isFinishing()) {
			return;
		}
		mNetworkErrorDialog = new Dialog(this);
		mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mNetworkErrorDialog.setCanceledOnTouchOutside(false);
		mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
		mNetworkErrorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling with Back clears the field too, so a later error can open a new
				// dialog.
				mNetworkErrorDialog = null;
			}
		});
		mNetworkErrorDialog.findViewById(R.id.dialog_network_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNetworkErrorDialog.dismiss();
				mNetworkErrorDialog = null;
			}
		});
		mNetworkErrorDialog.show();
	}

	/*
	 * Text to speech
	 */
	public void initTTSInstance() {
		if (mTts != null) {
			return;
		}
		// Creation is asynchronous. isTtsReady becomes true only if the engine started and
		// Locale.US is available; setLanguage returns LANG_AVAILABLE or higher in that case and a
		// negative value otherwise.
		mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				SwingTalkLog.d(TAG, "BaseActivity TextToSpeech onInit " + status);
				isTtsReady = (status == TextToSpeech.SUCCESS)
						&& (mTts.setLanguage(Locale.US) >= TextToSpeech.LANG_AVAILABLE);
			}
		});
	}

	/** The first sentence of a swing replaces anything still spoken; the second follows it. */
	public void sendTTSSentence(String sentence, boolean isFirst) {
		SwingTalkLog.d(TAG, "BaseActivity sendTTSSentence " + sentence + " isFirst " + isFirst);
		// If this call creates the engine, onInit has not run yet, so this sentence is dropped and
		// only later ones are spoken.
		initTTSInstance();
		if (!isTtsReady) {
			return;
		}
		// A running metronome pauses while the result is spoken.
		if (isFirst && mBaseActivityListener != null
				&& SharedPreferencesUtil.get(Cmd.METRONOME_ON_OFF).equals("true")) {
			mBaseActivityListener.changeMetronome();
		}
		HashMap<String, String> _params = new HashMap<String, String>();
		// The utterance ids "first" and "second" name each spoken part. QUEUE_FLUSH cuts off
		// earlier speech and QUEUE_ADD waits behind it.
		_params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, isFirst ? "first" : "second");
		mTts.speak(sentence, isFirst ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, _params);
	}

	public boolean playTTS() {
		// False when there is no engine, so callers can poll this before TTS was ever created.
		return mTts != null && mTts.isSpeaking();
	}

	/*
	 * Service calls
	 */
	public void requestSwingTalkDataSync() {
		// Like the other service wrappers, this does nothing while the service is unbound and only
		// logs a RemoteException.
		try {
			if (mRemoteService != null) {
				mRemoteService.checkSwingDataSync();
			}
		} catch (RemoteException e) {
			SwingTalkLog.e(e, TAG, "BaseActivity requestSwingTalkDataSync error " + e.toString());
		}
	}

	public void saveswingtestgroupdbcall(int club) {
		try {
			if (mRemoteService != null) {
				// The group count is read from preferences at call time and sent with the club.
				mRemoteService.saveStepSwingTestGroupHistory(SharedPreferencesUtil.get(Cmd.SWING_GROUP_COUNT), club);
			}
		} catch (RemoteException e) {
			SwingTalkLog.e(e, TAG, "BaseActivity saveswingtestgroupdbcall error " + e.toString());
		}
	}

	public void sendingLikeSwingData(String swingId, String isLike) {
		try {
			if (mRemoteService != null) {
				mRemoteService.sendingLikeSwing(swingId, isLike);
			}
		} catch (RemoteException e) {
			SwingTalkLog.e(e, TAG, "BaseActivity sendingLikeSwingData error " + e.toString());
		}
	}

	public void sendingBestSwingData(int swingTypePosition) {
		try {
			if (mRemoteService != null) {
				mRemoteService.sendBestSwingData(swingTypePosition);
			}
		} catch (RemoteException e) {
			SwingTalkLog.e(e, TAG, "BaseActivity sendingBestSwingData error " + e.toString());
		}
	}

	public void getPreparePrevSwingData(SwingAnalysisHistoryData item) {
		try {
			if (mRemoteService != null) {
				mRemoteService.getPreparingPrevSwingData(item);
			}
		} catch (RemoteException e) {
			SwingTalkLog.e(e, TAG, "BaseActivity getPreparePrevSwingData error " + e.toString());
		}
	}

	public void getPrepareNextSwingData(SwingAnalysisHistoryData item) {
		try {
			if (mRemoteService != null) {
				mRemoteService.getPreparingNextSwingData(item);
			}
		} catch (RemoteException e) {
			SwingTalkLog.e(e, TAG, "BaseActivity getPrepareNextSwingData error " + e.toString());
		}
	}

	public String getRecentSwingId() {
		// Both getters return null when analysis history is empty; otherwise they return the id or
		// date of the latest swing by date.
		SwingAnalysisHistoryData _last = DatabaseUtil.getInstance(this).getDataSwingAnalysisDbLastDate();
		return _last == null ? null : _last.getmSwingId();
	}

	public String getRecentSwingTime() {
		SwingAnalysisHistoryData _last = DatabaseUtil.getInstance(this).getDataSwingAnalysisDbLastDate();
		return _last == null ? null : _last.getmSwingDate();
	}

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			SwingTalkLog.d(TAG, "BaseActivity onServiceConnected");
			mRemoteService = IRemoteService.Stub.asInterface(service);
			try {
				// The callback is registered before the sensor connection starts, so the connect
				// event cannot be missed.
				mRemoteService.registerCallback(mCallback);
				mRemoteService.connectBluetoothCall();
				// Sync and best-swing requests are skipped without a network; the sensor
				// connection is attempted regardless.
				if (NetworkCheckUtil.checkConnectionStatus(BaseActivity.this) != NetworkCheckUtil.NETWORK_NONE) {
					mRemoteService.checkSwingDataSync();
					// the best swing of each club, as the server keeps them
					mRemoteService.getBestSwing();
				}
			} catch (RemoteException e) {
				SwingTalkLog.e(e, TAG, "BaseActivity onServiceConnected error " + e.toString());
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			SwingTalkLog.d(TAG, "BaseActivity onServiceDisconnected");
			// Later service calls are skipped until the next connection.
			mRemoteService = null;
		}
	};

	/*
	 * Swing analysis
	 */
	private void startDataProc(final String rawFile, final String fileUrl) {
		// Runs on the main thread because the callback posts it there, so the club and mode
		// snapshots are taken there. Club changes are already locked by MSG_SHOT_DATA.
		mProcClub = mSelectClub;
		mProcSwingType = SharedPreferencesUtil.get(Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE);
		// Grip "L" maps to hand 1 and every other value maps to 0.
		final int _hand = SharedPreferencesUtil.get(Cmd.USER_GRIP).equals("L") ? 1 : 0;
		SwingTalkLog.d(TAG, "BaseActivity startDataProc " + fileUrl + rawFile + " club " + mProcClub + " hand " + _hand);
		new Thread() {
			public void run() {
				DataProc _dataProc = new DataProc();
				_dataProc.setOnDataProcListener(new DataProc.DataProcListener() {
					@Override
					public void dataProcResultMsg(int what, String workingDir, String bzFileName, String rawFile) {
						// The worker thread never touches views; success or failure comes back as
						// a message carrying workingDir, bzFileName and rawFile, in that order.
						Message _msg = mMsgHandler.obtainMessage(
								what == DataProc.DP_SUCCESS ? MSG_DATAPROC_SUCCESS : MSG_DATAPROC_FAIL);
						_msg.obj = new String[] { workingDir, bzFileName, rawFile };
						mMsgHandler.sendMessage(_msg);
					}
				});
				// mProcClub must be a valid index into DataProc.CLUB_TYPE, or values()[mProcClub]
				// throws on the worker thread.
				_dataProc.doProc(DataProc.CLUB_TYPE.values()[mProcClub], 0.0f, rawFile, fileUrl, _hand);
			}
		}.start();
	}

	private void saveAnalysedSwing(String[] result) {
		try {
			if (mRemoteService == null) {
				return;
			}
			// The result array keeps the order set in startDataProc. Self tests ("E") go to test
			// history and every other mode to swing history.
			if ("E".equals(mProcSwingType)) {
				mRemoteService.saveSwingTestHistory(result[0], result[1], mProcClub, result[2]);
			} else {
				mRemoteService.saveSwingHistory(result[0], result[1], mProcClub, result[2]);
			}
		} catch (RemoteException e) {
			SwingTalkLog.e(e, TAG, "BaseActivity saveAnalysedSwing error " + e.toString());
		}
	}

	/** fileInfo is "url^_name^_swingId^_date time^_grip" as SwingTalkService sends it. */
	private void showSavedSwing(String fileInfo) {
		// Example: "dir^_file^_id^_day time^_L" gives url "dir", name "file", shot id "id", date
		// "day" (the text before the first space) and grip "L". Fewer than five parts throws.
		String[] _info = fileInfo.split("\\^_");
		SwingMotionFileObject<String> _file = new SwingMotionFileObject<String>(_info[0], _info[1]);
		_file.setClubType(mProcClub);
		_file.setDate(_info[3].split(" ")[0]);
		_file.setShotId(_info[2]);
		_file.setGripType(_info[4]);
		ArrayList<SwingMotionFileObject> _fileList = new ArrayList<SwingMotionFileObject>();
		_fileList.add(_file);

		Bundle _bundle = new Bundle();
		_bundle.putBoolean("extraStartMain", true);
		_bundle.putBoolean("extraBlank", false);
		_bundle.putInt("extraSelectClub", mProcClub);
		_bundle.putString("extraSwingtype", "E".equals(mProcSwingType) ? "E" : "S");
		_bundle.putSerializable("extraFileList", _fileList);
		// Without a swing screen the progress dialog is closed here. Otherwise it is left for the
		// screen, which can close it through setClubChangePressable.
		if (mBaseActivityListener != null) {
			mBaseActivityListener.notiDataChanged(_bundle);
		} else {
			dismissProgressDialog();
		}
		if (mSwingDetailRefreshJsonListener != null) {
			mSwingDetailRefreshJsonListener.refreshSwingDetail(_info[0], _info[1], _info[4]);
		}
	}

	/**
	 * Undoes MSG_SHOT_DATA: closes the waiting dialog and unlocks club selection.
	 */
	private void swingFailed() {
		dismissProgressDialog();
		mTitleClubLayout.setEnabled(true);
	}

	/**
	 * Runs on the main thread, where every service event is turned into UI work.
	 */
	private class MsgHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_DATAPROC_SUCCESS:
					saveAnalysedSwing((String[]) msg.obj);
					break;
				case MSG_DATAPROC_FAIL:
				case MSG_SWING_FAIL:
					swingFailed();
					break;
				case MSG_SAVED_SWING:
					showSavedSwing((String) msg.obj);
					break;
				case MSG_SHOT_DATA:
					// The sensor is sending a swing: wait for it, with the club fixed.
					showProgressDialog();
					mTitleClubLayout.setEnabled(false);
					break;
				case MSG_BT_CONNECT:
					// Bluetooth events go to both the swing screen and the sensor setup screen,
					// whichever are registered.
					if (mBaseActivityListener != null) mBaseActivityListener.connectBluetootDevice();
					if (mInitSensorFragListener != null) mInitSensorFragListener.connectBluetootDevice();
					break;
				case MSG_BT_DISCONNECT:
					if (mBaseActivityListener != null) mBaseActivityListener.disconnectBluetoothDevice();
					if (mInitSensorFragListener != null) mInitSensorFragListener.disconnectBluetoothDevice();
					break;
				case MSG_BT_DISABLE:
					if (mBaseActivityListener != null) mBaseActivityListener.disableBluetooth();
					if (mInitSensorFragListener != null) mInitSensorFragListener.disableBluetooth();
					break;
				case MSG_SERVER_TIMEOUT:
					// A timeout replaces the waiting dialog with the network error dialog.
					dismissProgressDialog();
					showDisconnectedNetworkDialog();
					break;
				case MSG_SERVER_FILE_NOT_EXIST:
					dismissProgressDialog();
					// A missing server file closes the waiting dialog and asks the screen to go
					// back to statistics.
					if (mBaseActivityListener != null) mBaseActivityListener.moveMyStatictsUsingBaseAct();
					break;
				case MSG_ROW_JSON_FAIL:
					swingFailed();
					if (mBaseActivityListener != null) mBaseActivityListener.moveMainUsingBaseAct();
					break;
				default:
					break;
			}
		}
	}

	/** Service callbacks may arrive on a binder thread; each is handed to the main thread. */
	private final IRemoteServiceCallback.Stub mCallback = new IRemoteServiceCallback.Stub() {
		// These completion callbacks are only logged; nothing in this activity reacts to them.
		public void completeGettingSwingDataList() {
			SwingTalkLog.d(TAG, "BaseActivity completeGettingSwingDataList");
		}

		public void completeSingleSwingAllDownLoad() {
			SwingTalkLog.d(TAG, "BaseActivity completeSingleSwingAllDownLoad");
		}

		public void completeExSwingAllDownLoad() {
			SwingTalkLog.d(TAG, "BaseActivity completeExSwingAllDownLoad");
		}

		public void failRowJsonFileOpen(String msgFileInfo) {
			SwingTalkLog.d(TAG, "BaseActivity failRowJsonFileOpen " + msgFileInfo);
			// The file info is only logged; the swing is dropped and the screen is sent back to
			// the main view.
			mMsgHandler.sendEmptyMessage(MSG_ROW_JSON_FAIL);
		}

		public void severSwingFileNotExist() {
			SwingTalkLog.d(TAG, "BaseActivity severSwingFileNotExist");
			mMsgHandler.sendEmptyMessage(MSG_SERVER_FILE_NOT_EXIST);
		}

		public void completeSendingSingleSwingData() {
			SwingTalkLog.d(TAG, "BaseActivity completeSendingSingleSwingData");
		}

		public void completeCheckSwingDataSync() {
			SwingTalkLog.d(TAG, "BaseActivity completeCheckSwingDataSync");
		}

		public void completeBestSwingSync() {
			SwingTalkLog.d(TAG, "BaseActivity completeBestSwingSync");
		}

		public void saveSwingDataAtDatabase(String fileurlname) {
			SwingTalkLog.d(TAG, "BaseActivity saveSwingDataAtDatabase " + fileurlname);
			// fileurlname is the caret-separated file info that showSavedSwing splits.
			mMsgHandler.sendMessage(mMsgHandler.obtainMessage(MSG_SAVED_SWING, fileurlname));
		}

		public void completeSendingExSwingData() {
			SwingTalkLog.d(TAG, "BaseActivity completeSendingExSwingData");
		}

		public void completeSendingBestSwingData() {
			SwingTalkLog.d(TAG, "BaseActivity completeSendingBestSwingData");
		}

		public void receivedShotData() {
			SwingTalkLog.d(TAG, "BaseActivity receivedShotData");
			mMsgHandler.sendEmptyMessage(MSG_SHOT_DATA);
		}

		public void serverTimeOut() {
			SwingTalkLog.d(TAG, "BaseActivity serverTimeOut");
			mMsgHandler.sendEmptyMessage(MSG_SERVER_TIMEOUT);
		}

		public void saveSwingDataTxtFromBluetooth(final String filename, final String path) {
			SwingTalkLog.d(TAG, "BaseActivity saveSwingDataTxtFromBluetooth " + path + filename);
			// Posted as a Runnable, so the preference reads and snapshots in startDataProc happen
			// on the main thread, not the binder thread.
			mMsgHandler.post(new Runnable() {
				public void run() {
					startDataProc(filename, path);
				}
			});
		}

		public void disableBluetooth() {
			SwingTalkLog.d(TAG, "BaseActivity disableBluetooth");
			mMsgHandler.sendEmptyMessage(MSG_BT_DISABLE);
		}

		public void doesNotHaveAddressBluetoothDevice() {
			SwingTalkLog.d(TAG, "BaseActivity doesNotHaveAddressBluetoothDevice");
			// A sensor with no stored address is treated exactly like a disconnect.
			mMsgHandler.sendEmptyMessage(MSG_BT_DISCONNECT);
		}

		public void failTimeout() {
			SwingTalkLog.d(TAG, "BaseActivity failTimeout");
			// A timeout and a swing with no shot both end in the same failure handling.
			mMsgHandler.sendEmptyMessage(MSG_SWING_FAIL);
		}

		public void failsavenoshot() {
			SwingTalkLog.d(TAG, "BaseActivity failsavenoshot");
			mMsgHandler.sendEmptyMessage(MSG_SWING_FAIL);
		}

		public void connectBluetootDevice() {
			SwingTalkLog.d(TAG, "BaseActivity connectBluetootDevice");
			mMsgHandler.sendEmptyMessage(MSG_BT_CONNECT);
		}

		public void disconnectBluetoothDevice() {
			SwingTalkLog.d(TAG, "BaseActivity disconnectBluetoothDevice");
			mMsgHandler.sendEmptyMessage(MSG_BT_DISCONNECT);
		}
	};
}

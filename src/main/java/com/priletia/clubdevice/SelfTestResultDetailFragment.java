/*
 * Shows the detail screen for one stored self-test group: its total, tempo and
 * club-speed-or-face-angle scores, plus nine swing-type tiles that each show an image and a count.
 * onCreateView inflates the layout, looks up every view and, when arguments are present, starts a
 * worker thread. That thread loads the record through DatabaseUtil and derives display values in
 * initData. initData posts SET_INIT_UIDATA to the handler built in onCreate, whose handleMessage
 * calls setUiData on the main thread to fill in text, tile images and opacity. A tap on a tile
 * with a positive count opens the drill screen for that tile's position unless the club is a
 * putter; the menu button and back press return to the result list. onDestroy clears the view
 * fields, drops any pending message, interrupts the worker and detaches the shared root view.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.ClubTypeUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.RemoveViewUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the IFragment callbacks, but only onClickMenuButton and onBackPressed act; the rest
 * are empty. Every call into the host casts mActivity to BaseActivity, so the fragment must live
 * inside a BaseActivity.
 */
public class SelfTestResultDetailFragment extends Fragment implements IFragment {
	private static final String TAG = "SelfTestResultDetailFragment";

	/**
	 * Static, so every instance of this fragment shares it. onCreateView replaces it with a fresh
	 * inflation each time, and onDestroy removes it from its parent and clears it.
	 */
	private static View mRootView = null;

	/**
	 * Message code the worker posts once initData has filled the fields. SendMassgeHandler answers
	 * it by calling setUiData, and destoryData removes any still-queued copy.
	 */
	private static final int SET_INIT_UIDATA = 0;

	/**
	 * Opacity of 0.2 for a tile whose count is zero or less. The zero branches in setUiData apply
	 * it directly, and getAlphaVlaue returns it for a count of exactly 0.
	 */
	private static final float COUNT_ZERO_ALPHA_10 = 0.2f;
	private static final float COUNT_ONETWOTHREE_ALPHA_50 = 0.5f;
	/**
	 * Full opacity of 1.0, used for tiles with a positive count and for the second divider at the
	 * end of setUiData.
	 */
	private static final float COUNT_MOREFOUR_ALPHA_100 = 1.0f;

	/**
	 * Captured in onCreate and read by every later step; null checks guard only the title-bar,
	 * navigation and database calls, not the resource lookups in initData.
	 */
	private Activity mActivity = null;
	/**
	 * Fragment arguments captured in onCreate; onCreateView reads only the group id from them, and
	 * destoryData clears the reference.
	 */
	private Bundle mBundle = null;

	/**
	 * Built in onCreate with the no-argument constructor, so it binds to the main thread's looper
	 * and its messages are handled there; destoryData sets it to null.
	 */
	private SendMassgeHandler mMsgHandler = null;
	/**
	 * Kept so destoryData can interrupt the loader thread when the fragment is destroyed.
	 */
	private Thread mInitDataThread = null;

	/**
	 * Group record id read from the arguments under "swingtestgroupdbid"; the click listener
	 * passes it on under the same key to the drill screen.
	 */
	private String mSwingDbId = null;
	private SwingTestGroupHistoryData mSwingTestGroupHistoryData = null;

	private static final int SAVED_LIST_MAX_SIZE = 30;
	/**
	 * Record date after CalendarUtil's conversion; shown as the title in setUiData and sent to the
	 * drill screen under "swingtestgroupdbiddate".
	 */
	private String mDateVal = null;
	private int mTotalVal = 0;
	private int mTempoVal = 0;
	private int mCSFAVal = 0;
	/**
	 * Club string exactly as stored in the record. The value "pt" switches the third score label
	 * to face angle, and showSwingTestList passes this string to the list screen.
	 */
	private String mClubType = null;
	/**
	 * Club type converted by ClubTypeUtil and compared with the *_save resource strings. It
	 * chooses the image prefix letter and blocks drill navigation when it equals the putter
	 * string.
	 */
	private String mClubTypeForTest = null;

	/**
	 * Image-name prefix made of a club letter, an underscore, a grip letter and an underscore. For
	 * example, an iron with a right grip gives "i_r_".
	 */
	private StringBuilder mClubTypeImgUrl = null;
	/**
	 * Prefix joined with each name from R.array.swingmotion_img_club. Entry i names both the asset
	 * and the tag of tile i+1, so setUiData needs at least nine entries or get() throws.
	 */
	private ArrayList<String> mClubTypeImgUrlArray = null;

	/**
	 * Per-swing-type counts copied from the record, in tile order. IOC, IOS and IOO feed tiles one
	 * to three; ISIC, ISIS and ISIO feed tiles four to six; OIC, OIS and OIO feed tiles seven to
	 * nine. setUiData multiplies each positive count by ten in place, so after it runs these
	 * fields hold the shown values.
	 */
	private int mImgTypeIOC = 0;
	private int mImgTypeIOS = 0;
	private int mImgTypeIOO = 0;

	private int mImgTypeISIC = 0;
	private int mImgTypeISIS = 0;
	private int mImgTypeISIO = 0;

	private int mImgTypeOIC = 0;
	private int mImgTypeOIS = 0;
	private int mImgTypeOIO = 0;

	private TextView mTextTotal = null;
	private TextView mTextTempo = null;
	private TextView mTextCsfa = null;

	private TextView mTextTotalVal = null;
	private TextView mTextTempoVal = null;
	private TextView mTextTCsfaVal = null;

	private TextView mTextTotalUnit = null;
	private TextView mTextTempoUnit = null;
	private TextView mTextTCsfaUnit = null;

	/**
	 * Each tile has a value text, a unit text, a background image and an enclosing FrameLayout
	 * that receives the click; the nine groups follow the same first-to-ninth order.
	 */
	private TextView mTextFirstVal = null;
	private TextView mTextFirstUnit = null;
	private ImageView mImgFirst = null;

	private TextView mTextSecondVal = null;
	private TextView mTextSecondUnit = null;
	private ImageView mImgSecond = null;

	private TextView mTextThirdVal = null;
	private TextView mTextThirdUnit = null;
	private ImageView mImgThird = null;

	private TextView mTextFourthVal = null;
	private TextView mTextFourthUnit = null;
	private ImageView mImgFourth = null;

	private TextView mTextFifthVal = null;
	private TextView mTextFifthUnit = null;
	private ImageView mImgFifth = null;

	private TextView mTextSixthVal = null;
	private TextView mTextSixthUnit = null;
	private ImageView mImgSixth = null;

	private TextView mTextSeventhVal = null;
	private TextView mTextSeventhUnit = null;
	private ImageView mImgSeventh = null;

	private TextView mTextEighthVal = null;
	private TextView mTextEighthUnit = null;
	private ImageView mImgEighth = null;

	private TextView mTextNinthVal = null;
	private TextView mTextNinthUnit = null;
	private ImageView mImgNinth = null;

	private FrameLayout mFrameFirst = null;
	private FrameLayout mFrameSecond = null;
	private FrameLayout mFrameThird = null;

	private FrameLayout mFrameFourth = null;
	private FrameLayout mFrameFifth = null;
	private FrameLayout mFrameSixth = null;

	private FrameLayout mFrameSeventh = null;
	private FrameLayout mFrameEighth = null;
	private FrameLayout mFrameNinth = null;

	/**
	 * Of the two dividers, only the second is changed after lookup: setUiData fixes it at full
	 * opacity.
	 */
	private View mFirstDivider = null;
	private View mSecondDivider = null;

	/**
	 * Grip used for the image prefix and passed to the drill screen under
	 * "swingtestgroupdbusergrip". initData replaces this default from the record or from
	 * preferences.
	 */
	private String mUserGrip = "R";

	// Fragment methods //////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment OnCreate");
		super.onCreate(savedInstanceState);
		// Activity and arguments are captured here because onCreateView reads both. The handler is
		// built here, on the main thread, so the worker can post back to it.
		this.mActivity = getActivity();
		this.mBundle = getArguments();
		this.mMsgHandler = new SendMassgeHandler();
	}

	/**
	 * Loads the record on a separate thread so the database read stays off the main thread, then
	 * runs initData on that same thread. Any exception is caught and logged, and the screen keeps
	 * its layout defaults. Examples are a null record reaching initData or a null converted club
	 * type meeting equals().
	 */
	private void startInitDataThread(final String _groupDbId) {
		this.mInitDataThread = new Thread() {
			@Override
			public void run() {
				SwingTalkLog.d(TAG,
						"SelfTestResultDetailFragment OnCreate startInitDataThread");
				try {
					SwingTalkLog
							.d(TAG,
									"SelfTestResultDetailFragment OnCreate startInitDataThread _groupDbId "
											+ _groupDbId);
					SelfTestResultDetailFragment.this.mSwingTestGroupHistoryData = DatabaseUtil
							.getInstance(
									SelfTestResultDetailFragment.this.mActivity)
							.getDataSwingTestGroupDbAccordingToId(_groupDbId);
					initData(SelfTestResultDetailFragment.this.mSwingTestGroupHistoryData);

				} catch (Exception e) {
					SwingTalkLog
							.e(e,
									TAG,
									"SelfTestResultDetailFragment OnCreate startInitDataThread Dead: "
											+ e.toString());
				} finally {
					interrupt();
				}
			}
		};
		this.mInitDataThread.start();
	}

	/**
	 * Runs on the worker thread and never touches a view. It copies the date, scores and counts
	 * into fields, builds the nine image names from club type and grip, then posts SET_INIT_UIDATA
	 * so setUiData does the view work on the main thread.
	 */
	private void initData(SwingTestGroupHistoryData _swingTestGroupData) {
		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment initData");

		// The stored date is converted to the UI format before it is used as the screen title.
		this.mDateVal = CalendarUtil.getInstance().exchangeFullDbDateToUiDate(
				_swingTestGroupData.getmSwingDate());
		// The three scores are stored unchanged, unlike the tile counts, which are scaled later.
		this.mTotalVal = _swingTestGroupData.getmTotal();
		this.mTempoVal = _swingTestGroupData.getmIntTempo();
		this.mCSFAVal = _swingTestGroupData.getmIntClubSpeedOrFaceAngle();
		this.mClubType = _swingTestGroupData.getmClub();
		// The converted type, not the raw club string, drives the prefix letter below and the
		// putter check in FrameClickListener.
		this.mClubTypeForTest = ClubTypeUtil.getInstance(
				SelfTestResultDetailFragment.this.mActivity)
				.switchClubTypeToTestClubTypeDBStringUsingDbStringTpye(
						this.mClubType);

		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment initData mDateVal :: "
				+ this.mDateVal);
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment initData mTotalVal :: "
						+ this.mTotalVal);
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment initData mTempoVal :: "
						+ this.mTempoVal);
		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment initData mCSFAVal :: "
				+ this.mCSFAVal);
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment initData mClubType :: "
						+ this.mClubType);
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment initData mClubTypeForTest :: "
						+ this.mClubTypeForTest);

		// Counts are copied as stored; the times-ten scaling and the zero test happen only in
		// setUiData.
		this.mImgTypeIOC = _swingTestGroupData.getmImageIOC();
		this.mImgTypeIOS = _swingTestGroupData.getmImageIOS();
		this.mImgTypeIOO = _swingTestGroupData.getmImageIOO();

		this.mImgTypeISIC = _swingTestGroupData.getmImageISIC();
		this.mImgTypeISIS = _swingTestGroupData.getmImageISIS();
		this.mImgTypeISIO = _swingTestGroupData.getmImageISIO();

		this.mImgTypeOIC = _swingTestGroupData.getmImageOIC();
		this.mImgTypeOIS = _swingTestGroupData.getmImageOIS();
		this.mImgTypeOIO = _swingTestGroupData.getmImageOIO();

		this.mClubTypeImgUrl = new StringBuilder();
		this.mClubTypeImgUrlArray = new ArrayList<String>();
		// Names of the tile images, appended one by one to the prefix built below; their order
		// fixes which tile shows which image.
		String[] _swingTypeImgNameArr = this.mActivity.getResources()
				.getStringArray(R.array.swingmotion_img_club);
		// Driver maps to "d", wood and hybrid to "w", iron and wedge to "i", putter to "p", and
		// any other value also falls back to "d".
		if (this.mClubTypeForTest
				.equals(this.mActivity
						.getResources()
						.getString(R.string.swing_test_result_clubtype_driver_save))) {
			this.mClubTypeImgUrl.append("d");
		} else if (this.mClubTypeForTest
				.equals(this.mActivity
						.getResources()
						.getString(R.string.swing_test_result_clubtype_wood_save))
				|| this.mClubTypeForTest
						.equals(this.mActivity
								.getResources()
								.getString(
										R.string.swing_test_result_clubtype_hybrid_save))) {
			this.mClubTypeImgUrl.append("w");
		} else if (this.mClubTypeForTest
				.equals(this.mActivity
						.getResources()
						.getString(R.string.swing_test_result_clubtype_iron_save))
				|| this.mClubTypeForTest
						.equals(this.mActivity
								.getResources()
								.getString(
										R.string.swing_test_result_clubtype_wedge_save))) {
			this.mClubTypeImgUrl.append("i");
		} else if (this.mClubTypeForTest
				.equals(this.mActivity
						.getResources()
						.getString(
								R.string.swing_test_result_clubtype_putter_save))) {
			this.mClubTypeImgUrl.append("p");
		} else {
			this.mClubTypeImgUrl.append("d");
		}
		// The underscore separates club letter from grip letter; a driver gives "d_" at this
		// point.
		this.mClubTypeImgUrl.append("_");
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment initData mClubTypeImgUrl :: "
						+ this.mClubTypeImgUrl);

		// Grip is taken from the record first, then from saved preferences, then defaults to "R".
		// At both steps the literal text "null" counts as missing, just like a null.
		this.mUserGrip = _swingTestGroupData.getmGripType();
		if (this.mUserGrip == null || this.mUserGrip.equals("null")) {
			this.mUserGrip = SharedPreferencesUtil
					.get(SharedPreferencesUtil.Cmd.USER_GRIP);
			if (this.mUserGrip == null || this.mUserGrip.equals("null")) {
				this.mUserGrip = "R";
			}
		}
		// Only "L" gives the left-hand "l"; any other value gives "r", including lowercase "l".
		// For example, a wedge record with grip "L" yields the prefix "i_l_".
		if (this.mUserGrip.equals("L")) {
			this.mClubTypeImgUrl.append("l");
		} else {
			this.mClubTypeImgUrl.append("r");
		}
		this.mClubTypeImgUrl.append("_");
		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment initData mUserGrip :: "
				+ this.mUserGrip);
		SwingTalkLog
				.d(TAG,
						"SelfTestResultDetailFragment initData mClubTypeImgUrl :: "
								+ this.mClubTypeImgUrl);

		// Entries keep the array's order, so the layout's first-to-ninth tiles line up with
		// R.array.swingmotion_img_club index by index.
		for (int i = 0; i < _swingTypeImgNameArr.length; i++) {
			this.mClubTypeImgUrlArray.add(this.mClubTypeImgUrl
					+ _swingTypeImgNameArr[i]);
		}
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment initData mClubTypeImgUrlArray :: "
						+ this.mClubTypeImgUrlArray.size());
		SwingTalkLog
				.d(TAG,
						"SelfTestResultDetailFragment initData mClubTypeImgUrlArray :: "
								+ this.mClubTypeImgUrlArray.toString());

		// The 10 ms delay only defers the work; setUiData then runs on the main thread with these
		// fields set. If destoryData has already nulled the handler, this call throws and the
		// worker's catch logs it.
		this.mMsgHandler.sendEmptyMessageDelayed(SET_INIT_UIDATA, 10);
	}

	/**
	 * Called from SendMassgeHandler on the main thread. It relies on onCreateView's view lookups
	 * and on initData having filled every field, since neither is null-checked here.
	 */
	private void setUiData() {
		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment setUiData");

		// The record's converted date becomes the title-bar text.
		if (this.mActivity != null) {
			((BaseActivity) this.mActivity).setFragmentSwingTitleBarLayout(
					this.mDateVal, 5);
		}

		// Scores are shown as plain integers; the unit texts keep whatever the layout gives them.
		this.mTextTotalVal.setText(Integer.toString(this.mTotalVal));
		this.mTextTempoVal.setText(Integer.toString(this.mTempoVal));
		this.mTextTCsfaVal.setText(Integer.toString(this.mCSFAVal));

		// Club "pt" labels the third score as face angle; every other club, including the putter's
		// converted type, is checked only here by its raw string.
		if (this.mClubType.equals("pt")) {
			this.mTextCsfa.setText(this.mActivity.getResources().getString(
					R.string.swing_data_faceangle));
		} else {
			this.mTextCsfa.setText(SelfTestResultDetailFragment.this.mActivity
					.getResources().getString(R.string.swing_data_clubspeed));
		}

		// Each tile image is decoded from assets/swingtype/<name>.png. An IOException from a
		// missing file ends this block early, so later images, tags and click listeners stay
		// unset. The opacity and count code below still runs.
		try {
			this.mImgFirst.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(0)
											+ ".png"), null));
			this.mImgSecond.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(1)
											+ ".png"), null));
			this.mImgThird.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(2)
											+ ".png"), null));
			this.mImgFourth.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(3)
											+ ".png"), null));
			this.mImgFifth.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(4)
											+ ".png"), null));
			this.mImgSixth.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(5)
											+ ".png"), null));
			this.mImgSeventh.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(6)
											+ ".png"), null));
			this.mImgEighth.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(7)
											+ ".png"), null));
			this.mImgNinth.setBackgroundDrawable(Drawable
					.createFromStream(
							this.mActivity
									.getResources()
									.getAssets()
									.open("swingtype/"
											+ this.mClubTypeImgUrlArray.get(8)
											+ ".png"), null));

			// The tag stores the tile's full image name; the click listener works from the view
			// id, not from this tag.
			this.mFrameFirst.setTag(this.mClubTypeImgUrlArray.get(0));
			this.mFrameSecond.setTag(this.mClubTypeImgUrlArray.get(1));
			this.mFrameThird.setTag(this.mClubTypeImgUrlArray.get(2));
			this.mFrameFourth.setTag(this.mClubTypeImgUrlArray.get(3));
			this.mFrameFifth.setTag(this.mClubTypeImgUrlArray.get(4));
			this.mFrameSixth.setTag(this.mClubTypeImgUrlArray.get(5));
			this.mFrameSeventh.setTag(this.mClubTypeImgUrlArray.get(6));
			this.mFrameEighth.setTag(this.mClubTypeImgUrlArray.get(7));
			this.mFrameNinth.setTag(this.mClubTypeImgUrlArray.get(8));

			// Setting a listener makes each frame clickable. The count branches below then turn
			// clicks off again for zero-count tiles.
			this.mFrameFirst.setOnClickListener(this.FrameClickListener);
			this.mFrameSecond.setOnClickListener(this.FrameClickListener);
			this.mFrameThird.setOnClickListener(this.FrameClickListener);
			this.mFrameFourth.setOnClickListener(this.FrameClickListener);
			this.mFrameFifth.setOnClickListener(this.FrameClickListener);
			this.mFrameSixth.setOnClickListener(this.FrameClickListener);
			this.mFrameSeventh.setOnClickListener(this.FrameClickListener);
			this.mFrameEighth.setOnClickListener(this.FrameClickListener);
			this.mFrameNinth.setOnClickListener(this.FrameClickListener);
		} catch (IOException e) {
			SwingTalkLog.e(e, TAG, "ERROR: " + e.toString()); // Asset
																// Error!!
			SwingTalkLog.e(e, TAG,
					"SelfTestResultDetailFragment setUiData Asset Error "
							+ e.toString());
		}

		// Every tile follows one pattern. A positive count gets getAlphaVlaue's opacity, a value
		// of count times ten, a visible unit and a click. Zero or less keeps 0.2 opacity, hides
		// both texts and disables the click. For example, a count of 3 shows "30" at full opacity.
		float _alpha = COUNT_ZERO_ALPHA_10;

		if (this.mImgTypeIOC > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeIOC);
			// A zero-length AlphaAnimation with fillAfter true applies the opacity at once and
			// keeps it after the animation finishes.
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameFirst.startAnimation(AlphaVal);
			// The field itself is scaled, so after this line it holds the displayed value rather
			// than the stored count.
			this.mImgTypeIOC *= 10;
			this.mTextFirstVal.setText(Integer.toString(this.mImgTypeIOC));
			this.mTextFirstUnit.setVisibility(View.VISIBLE);
			this.mFrameFirst.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameFirst.startAnimation(AlphaVal);
			this.mTextFirstVal.setVisibility(View.GONE);
			this.mTextFirstUnit.setVisibility(View.GONE);
			this.mFrameFirst.setClickable(false);
		}

		// Reset before each tile so one tile's opacity never carries over into the next.
		_alpha = COUNT_ZERO_ALPHA_10;

		if (this.mImgTypeIOS > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeIOS);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameSecond.startAnimation(AlphaVal);
			this.mImgTypeIOS *= 10;
			this.mTextSecondVal.setText(Integer.toString(this.mImgTypeIOS));
			this.mTextSecondUnit.setVisibility(View.VISIBLE);
			this.mFrameSecond.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameSecond.startAnimation(AlphaVal);
			this.mTextSecondVal.setVisibility(View.GONE);
			this.mTextSecondUnit.setVisibility(View.GONE);
			this.mFrameSecond.setClickable(false);
		}

		_alpha = COUNT_ZERO_ALPHA_10;

		if (this.mImgTypeIOO > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeIOO);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameThird.startAnimation(AlphaVal);
			this.mImgTypeIOO *= 10;
			this.mTextThirdVal.setText(Integer.toString(this.mImgTypeIOO));
			this.mTextThirdUnit.setVisibility(View.VISIBLE);
			this.mFrameThird.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameThird.startAnimation(AlphaVal);
			this.mTextThirdVal.setVisibility(View.GONE);
			this.mTextThirdUnit.setVisibility(View.GONE);
			this.mFrameThird.setClickable(false);
		}

		_alpha = COUNT_ZERO_ALPHA_10;

		// Tiles four to six use the ISIC, ISIS and ISIO counts in the same pattern.
		if (this.mImgTypeISIC > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeISIC);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameFourth.startAnimation(AlphaVal);
			this.mImgTypeISIC *= 10;
			this.mTextFourthVal.setText(Integer.toString(this.mImgTypeISIC));
			this.mTextFourthUnit.setVisibility(View.VISIBLE);
			this.mFrameFourth.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameFourth.startAnimation(AlphaVal);
			this.mTextFourthVal.setVisibility(View.GONE);
			this.mTextFourthUnit.setVisibility(View.GONE);
			this.mFrameFourth.setClickable(false);
		}

		_alpha = COUNT_ZERO_ALPHA_10;

		if (this.mImgTypeISIS > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeISIS);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameFifth.startAnimation(AlphaVal);
			this.mImgTypeISIS *= 10;
			this.mTextFifthVal.setText(Integer.toString(this.mImgTypeISIS));
			this.mTextFifthUnit.setVisibility(View.VISIBLE);
			this.mFrameFifth.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameFifth.startAnimation(AlphaVal);
			this.mTextFifthVal.setVisibility(View.GONE);
			this.mTextFifthUnit.setVisibility(View.GONE);
			this.mFrameFifth.setClickable(false);
		}

		_alpha = COUNT_ZERO_ALPHA_10;

		if (this.mImgTypeISIO > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeISIO);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameSixth.startAnimation(AlphaVal);
			this.mImgTypeISIO *= 10;
			this.mTextSixthVal.setText(Integer.toString(this.mImgTypeISIO));
			this.mTextSixthUnit.setVisibility(View.VISIBLE);
			this.mFrameSixth.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameSixth.startAnimation(AlphaVal);
			this.mTextSixthVal.setVisibility(View.GONE);
			this.mTextSixthUnit.setVisibility(View.GONE);
			this.mFrameSixth.setClickable(false);
		}

		_alpha = COUNT_ZERO_ALPHA_10;

		// Tiles seven to nine use the OIC, OIS and OIO counts in the same pattern.
		if (this.mImgTypeOIC > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeOIC);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameSeventh.startAnimation(AlphaVal);
			this.mImgTypeOIC *= 10;
			this.mTextSeventhVal.setText(Integer.toString(this.mImgTypeOIC));
			this.mTextSeventhUnit.setVisibility(View.VISIBLE);
			this.mFrameSeventh.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameSeventh.startAnimation(AlphaVal);
			this.mTextSeventhVal.setVisibility(View.GONE);
			this.mTextSeventhUnit.setVisibility(View.GONE);
			this.mFrameSeventh.setClickable(false);
		}

		_alpha = COUNT_ZERO_ALPHA_10;

		if (this.mImgTypeOIS > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeOIS);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameEighth.startAnimation(AlphaVal);
			this.mImgTypeOIS *= 10;
			this.mTextEighthVal.setText(Integer.toString(this.mImgTypeOIS));
			this.mTextEighthUnit.setVisibility(View.VISIBLE);
			this.mFrameEighth.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameEighth.startAnimation(AlphaVal);
			this.mTextEighthVal.setVisibility(View.GONE);
			this.mTextEighthUnit.setVisibility(View.GONE);
			this.mFrameEighth.setClickable(false);
		}

		_alpha = COUNT_ZERO_ALPHA_10;

		if (this.mImgTypeOIO > 0) {
			_alpha = getAlphaVlaue(this.mImgTypeOIO);
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameNinth.startAnimation(AlphaVal);
			this.mImgTypeOIO *= 10;
			this.mTextNinthVal.setText(Integer.toString(this.mImgTypeOIO));
			this.mTextNinthUnit.setVisibility(View.VISIBLE);
			this.mFrameNinth.setClickable(true);
		} else {
			AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
			AlphaVal.setDuration(0);
			AlphaVal.setFillAfter(true);
			this.mFrameNinth.startAnimation(AlphaVal);
			this.mTextNinthVal.setVisibility(View.GONE);
			this.mTextNinthUnit.setVisibility(View.GONE);
			this.mFrameNinth.setClickable(false);
		}

		// The second divider gets full opacity through the same zero-length animation.
		_alpha = COUNT_MOREFOUR_ALPHA_100;

		AlphaAnimation AlphaVal = new AlphaAnimation(_alpha, _alpha);
		AlphaVal.setDuration(0);
		AlphaVal.setFillAfter(true);
		this.mSecondDivider.startAnimation(AlphaVal);
	}

	/**
	 * Shared by all nine frames. It maps the clicked frame's id to a position from 0 to 8 and
	 * opens the drill screen with the record id, date, grip and that position.
	 */
	private View.OnClickListener FrameClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int _clickPostion = 0;
			Bundle _Bundle = new Bundle();
			_Bundle.putString("swingtestgroupdbid",
					SelfTestResultDetailFragment.this.mSwingDbId);
			_Bundle.putString("swingtestgroupdbiddate",
					SelfTestResultDetailFragment.this.mDateVal);
			_Bundle.putString("swingtestgroupdbusergrip",
					SelfTestResultDetailFragment.this.mUserGrip);
			// An id outside the nine cases falls to default and leaves position 0, the first tile.
			switch (v.getId()) {
			case R.id.view_selftestresultdetail_swingtype_first: {
				_clickPostion = 0;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_second: {
				_clickPostion = 1;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_third: {
				_clickPostion = 2;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_fourth: {
				_clickPostion = 3;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_fifth: {
				_clickPostion = 4;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_sixth: {
				_clickPostion = 5;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_seventh: {
				_clickPostion = 6;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_eighth: {
				_clickPostion = 7;
				break;
			}
			case R.id.view_selftestresultdetail_swingtype_ninth: {
				_clickPostion = 8;
				break;
			}
			default:
				break;
			}
			SwingTalkLog.d(TAG,
					"SelfTestResultDetailFragment FrameClickListener _clickPostion: "
							+ _clickPostion);
			_Bundle.putInt("swingtestselectpoint",
					_clickPostion);

			// Putter records never open the drill screen; the bundle is built and dropped. The
			// same happens when the activity reference is null. Otherwise the title is set from
			// the drill fragment type's title resource.
			if (SelfTestResultDetailFragment.this.mActivity != null
					&& !SelfTestResultDetailFragment.this.mClubTypeForTest
							.equals(SelfTestResultDetailFragment.this.mActivity
									.getResources()
									.getString(
											R.string.swing_test_result_clubtype_putter_save))) {
				((BaseActivity) SelfTestResultDetailFragment.this.mActivity)
						.showFragment(
								FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL_DRILL,
								_Bundle);
				((BaseActivity) SelfTestResultDetailFragment.this.mActivity)
						.setFragmentSwingTitleBarLayout(
								getResources()
										.getString(
												FragmentType.FRAGMENT_SELFTEST_RESULTDETAIL_DRILL
														.getTitleRes()),
								14);
			}
		}
	};

	/**
	 * Maps a count to an opacity: 0 gives 0.2, and every other value, negatives included, gives
	 * 1.0. setUiData only calls it with positive counts, so there it always returns 1.0.
	 */
	private float getAlphaVlaue(int count) {
		float _alphaVal = COUNT_MOREFOUR_ALPHA_100;
		SwingTalkLog
				.d(TAG,
						"SelfTestResultDetailFragment getAlphaVlaue count "
								+ count);

		switch (count) {
		case 0:
			_alphaVal = COUNT_ZERO_ALPHA_10;
			break;
		default:
			_alphaVal = COUNT_MOREFOUR_ALPHA_100;
			break;
		}

		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment getAlphaVlaue _alphaVal "
						+ _alphaVal);

		return _alphaVal;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment onCreateView");

		// A new layout is inflated on every call, and the shared static reference is simply
		// overwritten.
		if (mRootView != null) {
			mRootView = null;
		}
		mRootView = inflater.inflate(R.layout.fragment_selftestresultdetail,
				container, false);

		// Every lookup must succeed before initFont and setUiData run, since both dereference
		// these fields without null checks.
		this.mTextTotal = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_total);
		this.mTextTempo = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_tempo);
		this.mTextCsfa = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_csfa);

		this.mTextTotalVal = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_total_val);
		this.mTextTotalUnit = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_total_unit);

		this.mTextTempoVal = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_tempo_val);
		this.mTextTempoUnit = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_tempo_unit);

		this.mTextTCsfaVal = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_csfa_val);
		this.mTextTCsfaUnit = (TextView) mRootView
				.findViewById(R.id.text_selftestresultdetail_csfa_unit);

		this.mTextFirstVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_first_val);
		this.mTextSecondVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_second_val);
		this.mTextThirdVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_third_val);

		this.mTextFourthVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fourth_val);
		this.mTextFifthVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fifth_val);
		this.mTextSixthVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_sixth_val);

		this.mTextSeventhVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_seventh_val);
		this.mTextEighthVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_eighth_val);
		this.mTextNinthVal = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_ninth_val);

		this.mTextFirstUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_first_val_unit);
		this.mTextSecondUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_second_val_unit);
		this.mTextThirdUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_third_val_unit);

		this.mTextFourthUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fourth_val_unit);
		this.mTextFifthUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fifth_val_unit);
		this.mTextSixthUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_sixth_val_unit);

		this.mTextSeventhUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_seventh_val_unit);
		this.mTextEighthUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_eighth_val_unit);
		this.mTextNinthUnit = (TextView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_ninth_val_unit);

		this.mImgFirst = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_first_img);
		this.mImgSecond = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_second_img);
		this.mImgThird = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_third_img);

		this.mImgFourth = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fourth_img);
		this.mImgFifth = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fifth_img);
		this.mImgSixth = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_sixth_img);

		this.mImgSeventh = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_seventh_img);
		this.mImgEighth = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_eighth_img);
		this.mImgNinth = (ImageView) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_ninth_img);

		this.mFrameFirst = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_first);
		this.mFrameSecond = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_second);
		this.mFrameThird = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_third);

		this.mFrameFourth = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fourth);
		this.mFrameFifth = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_fifth);
		this.mFrameSixth = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_sixth);

		this.mFrameSeventh = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_seventh);
		this.mFrameEighth = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_eighth);
		this.mFrameNinth = (FrameLayout) mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_ninth);

		this.mFirstDivider = mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_first_divider);
		this.mSecondDivider = mRootView
				.findViewById(R.id.view_selftestresultdetail_swingtype_second_divider);

		// Without arguments no record is loaded, no thread starts and the tiles keep their layout
		// defaults.
		if (this.mBundle != null) {
			if (this.mSwingDbId != null) {
				this.mSwingDbId = null;
			}
			this.mSwingDbId = this.mBundle
					.getString("swingtestgroupdbid");
			SwingTalkLog.d(TAG,
					"SelfTestResultDetailFragment OnCreate mSwingDbId: "
							+ this.mSwingDbId);
			// The thread starts after all views are looked up. setUiData, which the thread leads to,
			// uses every view field, so it needs the lookups done first.
			startInitDataThread(this.mSwingDbId);
		}

		// Fonts are applied on the main thread straight after the lookups, independently of the
		// worker.
		initFont();

		// deleteSwingTestHistoryDb(true) is called each time the view is created, and is skipped
		// only when the activity reference is null.
		if (this.mActivity != null) {
			DatabaseUtil.getInstance(this.mActivity).deleteSwingTestHistoryDb(
					true);
		}

		return mRootView;
	}

	/**
	 * Gives FontUtil's getRTypeFace to every label, score, value and unit text view; image and
	 * frame views are not touched. It needs onCreateView's lookups done first.
	 */
	private void initFont() {

		this.mTextTotal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextTempo.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextCsfa.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextTotalVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextTempoVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextTCsfaVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextTotalUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextTempoUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextTCsfaUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextFirstVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextFirstUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextSecondVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextSecondUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextThirdVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextThirdUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextFourthVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextFourthUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextFifthVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextFifthUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextSixthVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextSixthUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextSeventhVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextSeventhUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextEighthVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextEighthUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());

		this.mTextNinthVal.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
		this.mTextNinthUnit.setTypeface(FontUtil.getInstance(this.mActivity)
				.getRTypeFace());
	}

	@Override
	public void onResume() {
		super.onResume();
		SwingTalkLog.d(TAG, "SelfTestResultDetailFragment onResume");
	}

	/**
	 * Left empty, as are the other IFragment callbacks below apart from onClickMenuButton and
	 * onBackPressed.
	 */
	@Override
	public void onFragmentResume(boolean isBtnClick) {
	}

	@Override
	public void onFragmentActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	/**
	 * Switches to the result list and passes the raw club string under "swingtestgroupdbtype", so
	 * the list can be filtered by club. It also sets the list title; with a null activity it does
	 * nothing.
	 */
	private void showSwingTestList() {
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment showSwingTestList");

		Bundle _bundle = new Bundle();
		_bundle.putString("swingtestgroupdbtype",
				this.mClubType);
		
		if (this.mActivity != null) {
			((BaseActivity) this.mActivity).showFragment(
					FragmentType.FRAGMENT_SELFTEST_RESULTLIST, _bundle);
			((BaseActivity) this.mActivity).setFragmentSwingTitleBarLayout(
					this.mActivity.getResources().getString(
							R.string.slidingmenu_selftest_list_result),
					4);
		}
	}

	@Override
	public void onClickMenuButton(int viewId) {
		// The menu button, whatever its view id, leads back to the result list, as back press
		// does.
		SwingTalkLog.d(TAG,
				"SelfTestResultDetailFragment onClickMenuButton");
		showSwingTestList();
	}

	@Override
	public void onClickTitleButton(int viewId) {
	}

	@Override
	public void onClickKeyboardAccAccessoryButton(int viewId) {
	}

	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int type,
			String data) {
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int type,
			String data) {
	}

	@Override
	public void onDialogSelect(DialogFragment dialog, int type, String select) {
	}

	@Override
	public void onTouchTitleButton(int viewId) {
	}

	@Override
	public void onRefresh(int buttonIndex) {
	}

	@Override
	public boolean onBackPressed() {
		// Always returns true after switching to the result list, whether or not the activity was
		// available.
		SwingTalkLog
				.d(TAG, "SelfTestResultDetailFragment onBackPressed");
		showSwingTestList();
		return true;
	}

	@Override
	public void onDestroy() {
		// View fields and frames are cleared first, then the handler message, thread and data.
		// Last, the shared root is removed from any parent and the static is cleared.
		super.onDestroy();
		destoryView();
		destoryData();
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
		mRootView = null;
	}

	private void destoryData() {
		// Removing SET_INIT_UIDATA stops a queued setUiData from running against the views that
		// destoryView has just nulled.
		this.mMsgHandler.removeMessages(SET_INIT_UIDATA);
		this.mMsgHandler = null;
		if (mInitDataThread != null) {
			// Interrupting sets the worker's interrupt flag; a worker still inside initData then
			// fails at its post to the nulled handler, and its own catch logs that.
			mInitDataThread.interrupt();
		}
		this.mInitDataThread = null;
		this.mSwingTestGroupHistoryData = null;
		// The name list is emptied before the reference is dropped.
		if (this.mClubTypeImgUrlArray != null) {
			this.mClubTypeImgUrlArray.clear();
		}
		this.mClubTypeImgUrlArray = null;
		this.mBundle = null;
	}

	/**
	 * Nulls the text and image fields first. Then, for each frame, RemoveViewUtil unbinds
	 * drawables and the frame's children are removed before the frame fields are nulled.
	 */
	private void destoryView() {
		this.mTextTotal = null;
		this.mTextTempo = null;
		this.mTextCsfa = null;
		this.mTextTotalVal = null;
		this.mTextTempoVal = null;
		this.mTextTCsfaVal = null;
		this.mTextTotalUnit = null;
		this.mTextTempoUnit = null;
		this.mTextTCsfaUnit = null;
		this.mTextFirstVal = null;
		this.mTextFirstUnit = null;
		this.mImgFirst = null;
		this.mTextSecondVal = null;
		this.mTextSecondUnit = null;
		this.mImgSecond = null;
		this.mTextThirdVal = null;
		this.mTextThirdUnit = null;
		this.mImgThird = null;
		this.mTextFourthVal = null;
		this.mTextFourthUnit = null;
		this.mImgFourth = null;
		this.mTextFifthVal = null;
		this.mTextFifthUnit = null;
		this.mImgFifth = null;
		this.mTextSixthVal = null;
		this.mTextSixthUnit = null;
		this.mImgSixth = null;
		this.mTextSeventhVal = null;
		this.mTextSeventhUnit = null;
		this.mImgSeventh = null;
		this.mTextEighthVal = null;
		this.mTextEighthUnit = null;
		this.mImgEighth = null;
		this.mTextNinthVal = null;
		this.mTextNinthUnit = null;
		this.mImgNinth = null;

		// RemoveViewUtil is fetched once as a shared instance and reused for all nine frames.
		RemoveViewUtil removeViewUtil = RemoveViewUtil.getInstance();

		if (this.mFrameNinth != null) {
			removeViewUtil.unbindDrawables(this.mFrameFirst);
			this.mFrameFirst.removeAllViews();
		}

		if (this.mFrameSecond != null) {
			removeViewUtil.unbindDrawables(this.mFrameSecond);
			this.mFrameSecond.removeAllViews();
		}

		if (this.mFrameThird != null) {
			removeViewUtil.unbindDrawables(this.mFrameThird);
			this.mFrameThird.removeAllViews();
		}

		if (this.mFrameFourth != null) {
			removeViewUtil.unbindDrawables(this.mFrameFourth);
			this.mFrameFourth.removeAllViews();
		}

		if (this.mFrameFifth != null) {
			removeViewUtil.unbindDrawables(this.mFrameFifth);
			this.mFrameFifth.removeAllViews();
		}

		if (this.mFrameSixth != null) {
			removeViewUtil.unbindDrawables(this.mFrameSixth);
			this.mFrameSixth.removeAllViews();
		}

		if (this.mFrameSeventh != null) {
			removeViewUtil.unbindDrawables(this.mFrameSeventh);
			this.mFrameSeventh.removeAllViews();
		}

		if (this.mFrameEighth != null) {
			removeViewUtil.unbindDrawables(this.mFrameEighth);
			this.mFrameEighth.removeAllViews();
		}

		if (this.mFrameNinth != null) {
			removeViewUtil.unbindDrawables(this.mFrameNinth);
			this.mFrameNinth.removeAllViews();
		}

		this.mFrameFirst = null;
		this.mFrameSecond = null;
		this.mFrameThird = null;

		this.mFrameFourth = null;
		this.mFrameFifth = null;
		this.mFrameSixth = null;

		this.mFrameSeventh = null;
		this.mFrameEighth = null;
		this.mFrameNinth = null;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Inner class
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	private class SendMassgeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only SET_INIT_UIDATA is acted on and other codes are ignored. This is the single
			// route by which the worker's results reach the views.
			switch (msg.what) {
			case SET_INIT_UIDATA:
				setUiData();
				break;
			default:
				break;
			}
		}
	}
}

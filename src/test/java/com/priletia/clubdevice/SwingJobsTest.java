/*
 * Runs the hub against SensorStandIn and ServerStandIn through whole swing jobs: the sensor
 * streams a swing built by SensorStandIn.swing, and the swing screen shows a preview dialog and
 * speaks a readout. The swing is then replayed, scrubbed, opened in detail or compared with a pro
 * swing. setUp gives MediaPlayer and TextToSpeech what Robolectric needs, pairs the sensor and
 * starts the server. Each test then calls start(), usually through swing(), which builds
 * MainActivity and readies its speech engine. Because sensor data arrives over time, most checks
 * wait with AppHarness.waitFor or idle the main looper before reading views.
 */
package com.priletia.clubdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.renderer.GLESRenderer;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.standin.SensorStandIn;
import com.priletia.clubdevice.standin.ServerStandIn;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.view.PutterView;
import com.priletia.clubdevice.view.SwingSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The sensor connected, a swing recorded and analysed on the swing screen, replayed,
 * shown in detail and compared with the pro swing.
 */
@RunWith(RobolectricTestRunner.class)
public class SwingJobsTest {
	/**
	 * The hub built by start(); the helpers below read its views and fragments.
	 */
	private MainActivity mMain;
	/**
	 * Paired in setUp. Tests set its battery, read its mode and stream packets through it.
	 */
	private SensorStandIn mSensor;
	private ServerStandIn mServer;

	@After
	public void tearDown() {
		AppHarness.stopServer(mServer);
	}

	@Before
	public void setUp() throws Exception {
		// the metronome's tick sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// The sensor is paired before the service is bound, so the bond already exists when
		// binding runs. The server starts afterwards.
		mSensor = AppHarness.pairSensorAndBindService();
		mServer = AppHarness.startServer();
		// the phone speaks US English
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
	}

	/** The hub starts (binding the service, which connects the sensor); its speech engine reports ready. */
	private void start() {
		mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextToSpeech _tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The init listener is fired by hand with SUCCESS; the readout checks depend on the hub
		// treating the engine as ready.
		shadowOf(_tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Idling lets the hub finish the work it posted while starting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The fragment currently in the hub's main container.
	 */
	private Fragment screen() {
		return mMain.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private String text(int id) {
		return ((TextView) mMain.findViewById(id)).getText().toString();
	}

	/** Opens the swing screen, with the club picked in the title bar, and has the sensor send a swing. */
	private Dialog swing(double tempo, double speed, int club, double faceDeg) throws Exception {
		return swing(tempo, speed, club, faceDeg, 0);
	}

	/** The same, with a tap on the swing screen first (0: none). */
	private Dialog swing(double tempo, double speed, int club, double faceDeg, int tap) throws Exception {
		// Each call builds a new hub through start().
		start();
		mMain.findViewById(R.id.main_btn_swinganalysis).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Club 0 skips the picker and keeps the default club, which the first test shows as
		// Driver. Otherwise club is the picker item's position, for example 20 for Putter.
		if (club != 0) {
			mMain.findViewById(R.id.swinglog_club_layout).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(club);
		}
		// The tap comes after the club is chosen and before the swing arrives, so a toggle it
		// flips applies to this swing's readout.
		if (tap != 0) {
			mMain.findViewById(tap).performClick();
		}
		// Speed is given in m/s and shown in mph: 42 m/s × 2.237 ≈ 93.95, shown as 94.
		mSensor.stream(SensorStandIn.swing(tempo, speed, club, false, faceDeg, 3));
		// The wait ends only on a showing dialog that has the tempo field, so any other dialog
		// does not end it. Up to 30 s is allowed for the analysis.
		assertTrue(AppHarness.waitFor(30000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.text_tempo_data) != null));
		return ShadowDialog.getLatestDialog();
	}

	/** A touch on the seek bar's track at the given fraction, let go there. */
	private static void drag(SwingSeekBar bar, float fraction) {
		// The touch is at mid-height, and x lies on the track inside the padding. With width 200
		// and padding 10 on each side, 0.5 gives 10 + 0.5 × 180 = 100.
		float _y = bar.getHeight() / 2f;
		float _x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, _x, _y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, _x, _y, 0));
		// Idling runs whatever the seek bar's handling posted, so the frame and the views are
		// updated before the caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void swingIsShownReadOutAndPlayedOnTheSwingScreen() throws Exception {
		Dialog _preview = swing(3.2, 42, 0, 2.5);
		// the preview: club, path, tempo and club speed (mph, the default unit)
		assertEquals("Driver", text(_preview, R.id.text_club_type));
		// With these inputs the preview names the path as inside-out.
		assertEquals(mMain.getString(R.string.swing_motion_insideout), text(_preview, R.id.text_club_val));
		assertEquals("3.2", text(_preview, R.id.text_tempo_data));
		assertEquals("94", text(_preview, R.id.text_clubspeed_or_faceangle_data));
		// The swing screen's own club speed field matches the preview.
		assertEquals("94", text(R.id.text_clubspeed_current_data));
		// The readout speaks club speed before tempo, with exactly the spacing shown.
		assertEquals(Arrays.asList(" Club Speed     94", " Tempo     3.2"),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());

		// Show the motion: the preview closes and the renderer plays the analysed swing.
		_preview.findViewById(R.id.layout_start_swing_motion).performClick();
		// Idling lets the preview close and the analysed frames reach the renderer.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(_preview.isShowing());
		// mRenderer and its fields are read directly from the surface view.
		GLESRenderer _renderer = ((SwingSurfaceView) mMain.findViewById(R.id.surface_view_swing)).mRenderer;
		assertTrue(_renderer.bPlay);
		// every frame of the analysis but the last (the fragment copies size() - 1)
		assertEquals(756, _renderer.swingPos.size());
	}

	@Test
	public void puttIsShownWithItsFaceAngleOnThePutterView() throws Exception {
		// Club 20 is the putter, and the sensor is switched into mode mp for it.
		Dialog _preview = swing(2, 1.5, 20, 1.5);
		assertEquals("mp", mSensor.mode);
		assertEquals("Putter", text(_preview, R.id.text_club_type));
		// For the putter, the preview's second value is the face angle, 1.5, where other clubs
		// show club speed.
		assertEquals(mMain.getString(R.string.swing_data_faceangle), text(_preview, R.id.text_clubspeed_or_faceangle));
		assertEquals("1.5", text(_preview, R.id.text_clubspeed_or_faceangle_data));
		// Tempo 2 is shown with one decimal, as 2.0.
		assertEquals("2.0", text(_preview, R.id.text_tempo_data));
		// With a face angle of 1.5, the readout adds Open after the tempo.
		assertEquals(Arrays.asList(" Face Angle     1.5", " Tempo     2.0 Open     "),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());

		// the motion is drawn by the putter view, not the 3D renderer
		_preview.findViewById(R.id.layout_start_swing_motion).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// mPutterView is private, so it is read by reflection; renaming that field breaks the
		// test.
		PutterView _putter = (PutterView) ReflectionHelpers.getField(screen(), "mPutterView");
		assertTrue(_putter.isShown());
		// A start point above zero shows the putter view has placed its animation, which it does
		// only after the click, hence the wait.
		assertTrue(AppHarness.waitFor(() -> _putter.getStartPointPosition() > 0));
		// For a putt, the 3D surface is either absent or hidden.
		assertFalse(mMain.findViewById(R.id.surface_view_swing) != null && mMain.findViewById(R.id.surface_view_swing).isShown());

		// Scrubbed, the putt shows its ball before impact and none after.
		SwingSeekBar _bar = (SwingSeekBar) mMain.findViewById(R.id.seekbar_swing_play);
		// The ball view is also a private field, read by reflection.
		View _ball = (View) ReflectionHelpers.getField(_putter, "mAnimationBallLayoutBall");
		drag(_bar, 0.95f);
		assertEquals(View.INVISIBLE, _ball.getVisibility());
		drag(_bar, 0.1f);
		assertEquals(View.VISIBLE, _ball.getVisibility());
	}

	@Test
	public void swingDetailShowsTheMetricsAndOpensTheirGuides() throws Exception {
		// Closing the preview leaves the recorded swing on the swing screen, whose detail button
		// is pressed next.
		swing(3.2, 42, 0, 2.5).findViewById(R.id.img_swingdata_view_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		mMain.findViewById(R.id.img_detail_swing).performClick();
		// The detail screen is built from the Intent the hub started.
		SwingDetailActivity _detail = Robolectric.buildActivity(SwingDetailActivity.class,
				shadowOf(mMain).getNextStartedActivity()).setup().get();
		// the swing's result.json: tempo, club speed (mph), face to address and club path at impact
		assertEquals("3.2", ((TextView) _detail.findViewById(R.id.text_swingdeatil_club_myval)).getText().toString());
		// The club speed of 42 m/s again reads 94 mph.
		assertEquals("94", ((TextView) _detail.findViewById(R.id.text_swingdeatil_csfa_myval)).getText().toString());
		// The face angle of 2.5 sent by the sensor comes back as face to address at impact.
		assertEquals("2.5", ((TextView) _detail.findViewById(R.id.text_swingdeatil_facttoaddress_impact_val)).getText().toString());
		assertEquals("3.0", ((TextView) _detail.findViewById(R.id.text_swingdeatil_clubpath_impact_val)).getText().toString());

		// a metric's info button opens the guide pager at that metric
		_detail.findViewById(R.id.InfoBtn2).performClick();
		// InfoBtn2 opens the pager at index 2, as InfoBtn3 gives index 3 in
		// SwingDetailCompareTest, and page 2 is the loft angle.
		DetailViewPageActivity _guide = Robolectric.buildActivity(DetailViewPageActivity.class,
				shadowOf(_detail).getNextStartedActivity()).setup().get();
		assertEquals(2, ((ViewPager) _guide.findViewById(R.id.PageView)).getCurrentItem());
		assertEquals(_guide.getString(R.string.swing_detail_setting_loftangle),
				((TextView) _guide.findViewById(R.id.layout_title_menu_text)).getText().toString());
	}

	@Test
	public void swingIsComparedWithTheProSwingOfItsClub() throws Exception {
		// Club 12 is the 7-iron. Its speed of 36 m/s × 2.237 ≈ 80.5 is shown as 81.
		swing(3.2, 36, 12, 0).findViewById(R.id.img_swingdata_view_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the 7-iron swing opened again from the statistics, as their list does
		SwingMotionFileObject _file = ((List<SwingMotionFileObject>) ReflectionHelpers.getField(screen(), "mSwingMotionFileList")).get(0);
		// These setters fill in the paging and sort fields that the statistics list sets before it
		// reopens a swing.
		_file.setCount("1");
		_file.setSortType("All");
		_file.setNextprevType(true);
		_file.setIsAll("true");
		_file.setPostion("1");
		// 12 is passed again as the club, matching the recorded swing.
		mMain.showSwingFragmentWithSwingDataAtStatistics(_file, null, 12);
		// Waits for the reopened swing screen to show its compare button.
		assertTrue(AppHarness.waitFor(() -> mMain.findViewById(R.id.swing_compare) != null && mMain.findViewById(R.id.swing_compare).isShown()));
		mMain.findViewById(R.id.swing_compare).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// the pro 7-iron (assets i7.json: 38 m/s) beside this swing (36 m/s, tempo 3.2)
		assertTrue(screen() instanceof SwingCompareFragment);
		assertEquals("3.0", text(R.id.text_swingcompare_title_tempo_val));
		// The pro 7-iron at 38 m/s gives 38 × 2.237 ≈ 85.0, shown as 85.
		assertEquals("85", text(R.id.text_swingcompare_title_csfa_val));
		assertEquals("3.2", text(R.id.text_swingcompare_current_title_tempo_val));
		assertEquals("81", text(R.id.text_swingcompare_current_title_csfa_val));

		// Compare: both swings go to the renderer of the compare result screen.
		mMain.findViewById(R.id.btn_text_swingcompare_start).performClick();
		// The compare result is shown by the swing analysis fragment; the wait ends once the pro
		// frames reach its renderer.
		assertTrue(AppHarness.waitFor(() -> screen() instanceof SwingAnalysisFragment && mMain.findViewById(R.id.surface_view_swing) != null
				&& ((SwingSurfaceView) mMain.findViewById(R.id.surface_view_swing)).mRenderer.compare_swingPos.size() > 0));
		// The current fragment is stored as the compare result, not as the plain swing analysis.
		assertEquals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name(), SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT));
		GLESRenderer _renderer = ((SwingSurfaceView) mMain.findViewById(R.id.surface_view_swing)).mRenderer;
		// The renderer holds the pro swing in compare_swingPos and this swing's 756 frames in
		// swingPos.
		assertEquals(12, _renderer.compare_swingPos.size());
		assertEquals(756, _renderer.swingPos.size());
	}

	@Test
	public void readoutSpeaksOnlyWhatIsSwitchedOn() throws Exception {
		// the club speed readout switched off on the swing screen
		swing(3, 40, 0, 0, R.id.btn_text_clubspeed_layout);
		// The tap stored "false" for the club speed readout, so only the tempo is spoken for this
		// swing.
		assertEquals("false", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.USER_TTS_CSFA));
		assertEquals(Arrays.asList(" Tempo     3.0"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
	}

	@Test
	public void lowSensorBatteryIsWarnedOfAfterTheSwing() throws Exception {
		// The battery field is set before the swing; with 340, the hub warns after it.
		mSensor.battery = 340;
		swing(3, 40, 0, 0);
		// The warning is a custom toast, and its text is read from the toast's own view.
		assertEquals(mMain.getString(R.string.swing_battery_low_string),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custmom_toast_text)).getText().toString());
		// The low state is also kept in the preferences as "1".
		assertEquals("1", SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.BATTERY));
	}

	@Test
	public void swingIsReplayedAndScrubbedFrameByFrame() throws Exception {
		// Closing the preview leaves the swing on the swing screen, ready to play.
		swing(3, 40, 0, 0).findViewById(R.id.img_swingdata_view_close).performClick();
		GLESRenderer _renderer = ((SwingSurfaceView) mMain.findViewById(R.id.surface_view_swing)).mRenderer;
		SwingSeekBar _bar = (SwingSeekBar) mMain.findViewById(R.id.seekbar_swing_play);
		View _play = mMain.findViewById(R.id.btn_swing_play);

		// Play: the bar follows the renderer's frames; play again pauses.
		_play.performClick();
		assertTrue(_renderer.bPlay);
		// The start frame is taken after play begins. The bar must pass it by more than ten, which
		// shows the bar moves with playback.
		int _start = _renderer.getCurrentSwingFrame();
		assertTrue(AppHarness.waitFor(() -> _bar.getProgress() > _start + 10));
		// A second press on the same button pauses.
		_play.performClick();
		assertFalse(_renderer.bPlay);
		// Idling lets the pause settle before the drag.
		shadowOf(Looper.getMainLooper()).idle();

		// Scrub: dragging the bar's handle shows that frame and stops there.
		drag(_bar, 0.5f);
		// After the drag, the renderer's frame equals the bar's progress.
		assertEquals(_bar.getProgress(), _renderer.getCurrentSwingFrame());
		// The frame lies within 2 of the middle: for 756 frames that is 378 ± 2, so 376 to 380.
		assertEquals(_renderer.swingPos.size() / 2, _renderer.getCurrentSwingFrame(), 2);
		assertFalse(_renderer.bPlay);
		// and play goes on from there
		_play.performClick();
		// Playing resumes from the dragged frame and passes the middle by more than ten.
		assertTrue(AppHarness.waitFor(() -> _renderer.getCurrentSwingFrame() > _renderer.swingPos.size() / 2 + 10));
	}

	@Test
	public void sensorConnectsShowsItsStateAndFollowsTheClub() throws Exception {
		start();
		// The hub bound the service, which connected to the bonded sensor and ran the handshake.
		assertTrue(AppHarness.waitFor(() -> mSensor.mode.equals("mn")));
		mMain.findViewById(R.id.main_btn_swinganalysis).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The selected Bluetooth icon marks the sensor as connected.
		assertTrue(mMain.findViewById(R.id.img_bluetooth_state).isSelected());

		// The putter is measured in the sensor's putting mode.
		mMain.findViewById(R.id.swinglog_club_layout).performClick();
		// Item 20 is the putter, which switches the sensor to mode mp.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(20);
		assertTrue(AppHarness.waitFor(() -> mSensor.mode.equals("mp")));
		assertEquals("Putter", text(R.id.swinglog_club_text));

		// The pairing guide: the sensor's state over four pages.
		mMain.showFragment(FragmentType.FRAGMENT_BLUETOOTH_INIT);
		// idleFor advances the looper by 400 ms, so delayed updates of the pairing state run
		// before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals("Connected", text(R.id.bt_pairing_state_sensor_val));
		ViewPager _pages = (ViewPager) mMain.findViewById(R.id.bt_pairing_viewpager);
		assertEquals(4, _pages.getAdapter().getCount());
		assertTrue(mMain.findViewById(R.id.layout_bthelper_one_title).isShown());
		// Jumping to the last of the four pages shows its title.
		_pages.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mMain.findViewById(R.id.layout_bthelper_four_title).isShown());
	}

	@Test
	public void lostSensorTurnsTheIconOffAndOffersThePairingHelp() throws Exception {
		start();
		assertTrue(AppHarness.waitFor(() -> mSensor.mode.equals("mn")));
		mMain.findViewById(R.id.main_btn_swinganalysis).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mMain.findViewById(R.id.img_bluetooth_state).isSelected());

		// Android reports the sensor's link down.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
		// The broadcast carries no device extra, yet the hub treats it as the sensor lost. Idling
		// 300 ms lets its delayed handling run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertFalse(mMain.findViewById(R.id.img_bluetooth_state).isSelected());
		Dialog _help = ShadowDialog.getLatestDialog();
		// The pairing help dialog is recognised by its OK button.
		assertTrue(_help.isShowing() && _help.findViewById(R.id.dialog_bt_helper_ok) != null);
		// OK is pressed before the pairing guide is opened.
		_help.findViewById(R.id.dialog_bt_helper_ok).performClick();

		mMain.showFragment(FragmentType.FRAGMENT_BLUETOOTH_INIT);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// The guide then reports the sensor as disconnected.
		assertEquals("Disconnected", text(R.id.bt_pairing_state_sensor_val));
	}

	@Test
	public void swingThatStopsShortLetsTheClubBeChangedAgain() throws Exception {
		start();
		mMain.findViewById(R.id.main_btn_swinganalysis).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the first ten packets of the swing are sent, so the stream stops mid-swing.
		mSensor.stream(Arrays.copyOf(SensorStandIn.swing(3, 40, 0, false, 0, 0), 10 * SensorStandIn.PACKET));
		// receiving: the progress shows and the club is fixed
		assertTrue(AppHarness.waitFor(30000, () -> mMain.checkProgressDialog()));
		assertFalse(mMain.findViewById(R.id.swinglog_club_layout).isEnabled());
		// 5 s without data: the swing is dropped
		assertTrue(AppHarness.waitFor(30000, () -> !mMain.checkProgressDialog()));
		// The club picker is enabled again.
		assertTrue(mMain.findViewById(R.id.swinglog_club_layout).isEnabled());
		// No swing was saved in today's history.
		assertEquals(0, DatabaseUtil.getInstance(mMain).checkSwingAnalysisHistoryDbCount(CalendarUtil.getInstance().getTodayFormatSwingDbSearch()));
	}
}

/*
 * Each constant ties one screen to a view id, the Fragment subclass that shows it, a title string
 * resource and two button string resources, all read back through getters. The constructor copies
 * its five arguments into fields, and no shown code assigns them again. Every constant passes 0
 * for both button resources, so only the id, class and title differ between screens.
 */
package com.priletia.clubdevice.common;

import android.support.v4.app.Fragment;

import com.priletia.clubdevice.DistenceFragment;
import com.priletia.clubdevice.FavoriteFragment;
import com.priletia.clubdevice.HelpFragment;
import com.priletia.clubdevice.InitSensorsFragment;
import com.priletia.clubdevice.MainFragment;
import com.priletia.clubdevice.MyStatisticsFragment;
import com.priletia.clubdevice.OpenSourceFragment;
import com.priletia.clubdevice.ProfileFragment;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.SelfTestResultDetailDrillFragment;
import com.priletia.clubdevice.SelfTestResultDetailFragment;
import com.priletia.clubdevice.SelfTestResultFragment;
import com.priletia.clubdevice.SelfTestResultListFragment;
import com.priletia.clubdevice.SettingEditFragment;
import com.priletia.clubdevice.SettingFragment;
import com.priletia.clubdevice.SpeedFragment;
import com.priletia.clubdevice.SwingAnalysisFragment;
import com.priletia.clubdevice.SwingCompareFragment;
import com.priletia.clubdevice.SwingEditFragment;
import com.priletia.clubdevice.VersionFragment;

/**
 * 프래그먼트 enum 정의
 *
 */
public enum FragmentType {
	/**
	 * SwingAnalysisFragment backs four constants: this one, MYSTATISTICSRESULT, SELFTEST and
	 * SWINGANALYSIS_COMPARE_RESULT. A fragment class alone therefore can't tell which screen is
	 * meant, and the constant itself has to be carried.
	 */
	FRAGMENT_SWINGANALYSIS(R.id.id_swing_analysis, SwingAnalysisFragment.class, R.string.slidingmenu_swinganalysis, 0, 0),
	FRAGMENT_MYSTATISTICS(R.id.id_my_statistics, MyStatisticsFragment.class, R.string.slidingmenu_mystatistics, 0, 0),
	FRAGMENT_MYSTATISTICSRESULT(R.id.id_my_statistics_result, SwingAnalysisFragment.class, R.string.blank, 0, 0),
	FRAGMENT_SELFTEST(R.id.id_self_test, SwingAnalysisFragment.class, R.string.slidingmenu_selftest, 0, 0),
	FRAGMENT_SELFTEST_RESULT(R.id.id_self_test_result, SelfTestResultFragment.class, R.string.slidingmenu_selftest_result, 0, 0),
	FRAGMENT_SELFTEST_RESULTLIST(R.id.id_self_test_result_list, SelfTestResultListFragment.class, R.string.slidingmenu_selftest_list_result, 0, 0),
	FRAGMENT_SELFTEST_RESULTDETAIL(R.id.id_self_test_result_detail, SelfTestResultDetailFragment.class, R.string.slidingmenu_selftest_result, 0, 0),
	FRAGMENT_SELFTEST_RESULTDETAIL_DRILL(R.id.id_self_test_result_detail_drill, SelfTestResultDetailDrillFragment.class, R.string.fragment_selftestdrill, 0, 0),
	FRAGMENT_MYPROFILE(R.id.id_my_profile, ProfileFragment.class, R.string.slidingmenu_myprofile, 0, 0),
	FRAGMENT_SETTINGS(R.id.id_settings, SettingFragment.class, R.string.slidingmenu_settings, 0, 0),
	FRAGMENT_HELP(R.id.id_help, HelpFragment.class, R.string.slidingmenu_tutorial, 0, 0),
	FRAGMENT_BLUETOOTH_INIT(R.id.id_bluetooth_init, InitSensorsFragment.class, R.string.slidingmenu_init_sensor, 0, 0),
	FRAGMENT_SWING_EDIT(R.id.id_swing_edit, SwingEditFragment.class, R.string.swing_detail_setting_title,0, 0),	
	FRAGMENT_SWING_COMPARE(R.id.id_swing_compare, SwingCompareFragment.class, R.string.swing_compare_title, 0, 0),
	/**
	 * This shares R.id.id_swing_analysis with FRAGMENT_SWINGANALYSIS and SwingCompareFragment with
	 * FRAGMENT_SWING_COMPARE, so neither its id nor its class picks it out alone.
	 */
	FRAGMENT_SWINGANALYSIS_COMPARE(R.id.id_swing_analysis, SwingCompareFragment.class, R.string.swing_compare_title, 0, 0),
	FRAGMENT_SWINGANALYSIS_COMPARE_RESULT(R.id.id_swing_analysis_compare_result, SwingAnalysisFragment.class, R.string.swing_compare_title, 0, 0),
	FRAGMENT_SETTING_EDIT(R.id.id_setting_edit, SettingEditFragment.class, R.string.swing_detail_setting_title,0, 0), 
	FRAGMENT_OPENSOURCE(R.id.id_open_source, OpenSourceFragment.class, R.string.fragment_opensource, 0, 0),
	FRAGMENT_VERSION(R.id.id_version, VersionFragment.class, R.string.fragment_version, 0, 0),
	FRAGMENT_MAIN(R.id.id_main, MainFragment.class, R.string.fragment_main, 0, 0),
	FRAGMENT_SPEED(R.id.id_speed, SpeedFragment.class, R.string.fragment_speed, 0, 0),
	FRAGMENT_DISTENCE(R.id.id_distence, DistenceFragment.class, R.string.fragment_distence, 0, 0),
	FRAGMENT_FAVORITE(R.id.id_favorite, FavoriteFragment.class, R.string.slidingmenu_favorite, 0, 0),	
	/**
	 * Java allows the comma after the last constant. This semicolon ends the constant list before
	 * the fields start.
	 */
	;

	// ID
	private int mId;

	// Fragment Class
	private Class<? extends Fragment> mFragment;

	// title string resource
	private int mTitleRes = 0;

	// button list string resource
	private int mButtonRes = 0;

	// extra button string resource
	private int mButtonExtraRes = 0;

	// 생성자
	FragmentType(
			final int id, 
			final Class<? extends Fragment> fragment, 
			final int title, 
			final int extraResource,
			final int buttonResource) {

		mId = id;
		mFragment = fragment;
		mTitleRes = title;
		// The fourth argument goes to mButtonExtraRes and the fifth to mButtonRes, the reverse of
		// the order the fields are declared in. Swapping them at a constant would swap what
		// getButtonRes and getExtraButtonRes return.
		mButtonExtraRes = extraResource;
		mButtonRes = buttonResource;
	}

	/**
	 * 매칭되는 프래그먼트 클래스 리턴
	 * @return
	 */
	public Class<? extends Fragment> getFragment() {
		// Returns a Class object, not an instance, so no fragment is created here.
		return mFragment;
	}

	/**
	 * 메뉴 아이디 리턴
	 * @return
	 */
	public int getId() {
		// The value is not unique, since the two swing-analysis constants share one. It can't key
		// a map back to a single FragmentType.
		return mId;
	}

	/**
	 * 타이틀 리턴
	 * @return
	 */
	public int getTitleRes() {
		// This is a string resource id, not the text; resolving it needs a Context, for example
		// getString(getTitleRes()).
		return mTitleRes;
	}

	/**
	 * 버튼 리턴
	 * @return
	 */
	public int getButtonRes() {
		// It is 0 for every constant as declared. Resources throws NotFoundException when asked
		// for id 0, so callers must not resolve it unchecked.
		return mButtonRes;
	}

	/**
	 * 추가 버튼 리턴
	 * @return
	 */
	public int getExtraButtonRes() {
		// It is also 0 for every constant and holds the constructor's fourth argument.
		return mButtonExtraRes;
	}
}

/*
 * Hosts a sliding pane with a menu fragment and a main fragment container, and puts subclass
 * layouts and fragments into that container. The slide callbacks compare each new offset with the
 * previous one and use mStatus to decide when the menu starts opening or closing, which turns menu
 * touch input on or off. The menu key toggles the pane only when the stored current-fragment value
 * names one of the listed fragment types. Subclasses extend it through the empty openMenuFragment
 * and onMenuClosed hooks.
 */
package com.priletia.clubdevice.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.priletia.clubdevice.MenuFragment;
import com.priletia.clubdevice.R;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

public class SlidingPaneFragmentActivity extends FragmentActivity implements
        SlidingPaneLayout.PanelSlideListener {

    private static final String TAG = "SlidingMenuNavigationFragmentActivity";
    protected Fragment mContent;

    private MenuFragment mMenuFragment;

    private CustomSlidingPaneLayout mMainLayout;

    private ViewGroup mMainView;

    /**
     * Last offset reported to onPanelSlide, starting at 0; comparing it with the next offset gives
     * the slide direction.
     */
    private float mCurrentOffset;

    /**
     * Starts as null, which matches neither branch in onPanelSlide, so slides do nothing until
     * onPanelOpened or onPanelClosed sets a value.
     */
    private OpeningStatus mStatus;

    private enum OpeningStatus {
        OPEN, OPENING, CLOSE, CLOSING
    }

    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        // Calls the superclass because this class overrides setContentView, and mMainView is still
        // null at this point.
        super.setContentView(R.layout.activity_slidingpane);

        mMainLayout = (CustomSlidingPaneLayout) findViewById(R.id.main_layout);
        mMainLayout.setPanelSlideListener(this);
        // Transparent fade colors stop the pane from dimming either side while it slides.
        mMainLayout.setCoveredFadeColor(Color.TRANSPARENT);
        mMainLayout.setSliderFadeColor(Color.TRANSPARENT);

        mMainView = (FrameLayout) findViewById(R.id.main_fragment);

        mMenuFragment = (MenuFragment) getSupportFragmentManager()
                .findFragmentById(R.id.menu_fragment);
        // Turns off menu touch input from the start; it is turned on again only when opening
        // begins.
        onMenuClosingStarted();
    }

    // Content layouts of subclasses go into the main fragment container
    @Override
    public void setContentView(int layoutResID) {
        // Needs onCreate to have set mMainView first; inflating with a null root drops the layout_
        // attributes of the inflated root view.
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        mMainView.addView(content);
    }

    public void showSlidingMenu() {
        // Runs the subclass hook before toggling, so a menu that is already open gets closed
        // instead.
        openMenuFragment();
        toggleMenu();
    }

    public void toggleMenu() {
        // Sets menu touch input at once rather than waiting for the slide callbacks.
        if (mMainLayout.isOpen()) {
            mMainLayout.closePane();
            onMenuClosingStarted();
            SwingTalkLog.d(TAG, "mMenuFragment check onMenuClosingStarted=== 1 ");
        } else {
            mMainLayout.openPane();
            onMenuOpeningStarted();
            SwingTalkLog.d(TAG, "mMenuFragment check onMenuOpeningStarted=== 1 ");
        }
    }

    public void showContent() {
        if (mMainLayout.isOpen()) {
            mMainLayout.closePane();
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        int _repeatCount;
        String _currentFragment;
        switch (keycode) {
            case KeyEvent.KEYCODE_MENU:
                _repeatCount = e.getRepeatCount();
                SwingTalkLog.d(TAG, "BaseActivity onKeyDown KEYCODE_MENU _repeatCount "
                        + _repeatCount);
                // Only the first down event of a held key acts; repeats return false and are not
                // consumed.
                if (_repeatCount == 0) {
                    if (!mMainLayout.isOpen()) {
                        openMenuFragment();
                    }
                    _currentFragment = SharedPreferencesUtil
                            .get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
                    SwingTalkLog.d(TAG, "BaseActivity onKeyDown _currentFragment "
                            + _currentFragment);
                    // Only these top-level fragments toggle the menu
                    if ((_currentFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()))
                            || (_currentFragment.equals(FragmentType.FRAGMENT_MYSTATISTICS.name()))
                            || (_currentFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()))
                            || (_currentFragment.equals(
                            FragmentType.FRAGMENT_SELFTEST_RESULTLIST.name()))
                            || (_currentFragment.equals(
                            FragmentType.FRAGMENT_MYPROFILE.name()))
                            || (_currentFragment.equals(FragmentType.FRAGMENT_SETTINGS.name()))
                            || (_currentFragment.equals(FragmentType.FRAGMENT_HELP.name()))
                            || (_currentFragment.equals(
                            FragmentType.FRAGMENT_BLUETOOTH_INIT.name()))) {
                        toggleMenu();
                    }
                    // The menu key is consumed even when the current fragment is not one that
                    // toggles the menu.
                    return true;
                }
                return false;
            default:
                return super.onKeyDown(keycode, e);
        }
    }

    protected void openMenuFragment() {
    }

    /**
     * When true, the fragment is added on top and pushed to the back stack so Back returns to the
     * previous one; when false, it replaces the container's content. commitAllowingStateLoss lets
     * the commit run after state has been saved without throwing.
     */
    protected void commitFragment(Fragment f, Bundle argument, String tag,
                                  boolean shouldLastFragmentBeAddedToBackStack) {
        mContent = f;
        mContent.setArguments(argument);
        if (shouldLastFragmentBeAddedToBackStack) {
            SwingTalkLog.d(TAG, "BaseActivity switchContent AA");
            getSupportFragmentManager
                    ()
                    .beginTransaction()
                    .add(R.id.main_fragment, mContent, tag)
                    .addToBackStack(tag)
                    .commitAllowingStateLoss();
        } else {
            SwingTalkLog.d(TAG, "BaseActivity switchContent STANDARD");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, mContent, tag)
                    .commitAllowingStateLoss();
        }
        showContent();
    }

    protected void setMenuTouchEnable(boolean isEnable) {
        // Does nothing while no menu fragment is found; setUpdate runs after each change to the
        // enable flag.
        if (mMenuFragment != null) {
            mMenuFragment.setEnableMenu(isEnable);
            mMenuFragment.setUpdate();
        }
    }

    @Override
    public void onPanelSlide(View arg0, float currentOffset) {
        SwingTalkLog.d(TAG, "mMenuFragment check onMenuOpeningStarted  mCurrentOffset : "
                + (int) currentOffset);
        SwingTalkLog.d(TAG, "mMenuFragment check onMenuOpeningStarted  mStatus : " + mStatus);
        // Entered when the offset grows from CLOSE, or on any slide while CLOSING, so turning back
        // during a close is handled here. Touch input is enabled only if mMainLayout.isOpen() is
        // true; otherwise the status drops back to CLOSING and input stays off.
        if (((currentOffset > mCurrentOffset) && (mStatus == OpeningStatus.CLOSE))
                || (mStatus == OpeningStatus.CLOSING)) {
            mStatus = OpeningStatus.OPENING;
            if (!mMainLayout.isOpen()) {
                mStatus = OpeningStatus.CLOSING;
                onMenuClosingStarted();
                return;
            }
            onMenuOpeningStarted();
            SwingTalkLog.d(TAG, "mMenuFragment check onMenuOpeningStarted === 2 status ");
        }

        // For example, with OPEN and the offset falling from 1.0 to 0.8, the status becomes
        // CLOSING and menu touch input is turned off.
        if ((currentOffset < mCurrentOffset) && ((mStatus == OpeningStatus.OPEN)
                || (mStatus == OpeningStatus.OPENING))) {
            mStatus = OpeningStatus.CLOSING;
            onMenuClosingStarted();
        }
        // Stored only after both comparisons, so the next call compares against this offset.
        mCurrentOffset = currentOffset;

        // Any offset above 0, such as 0.01, counts as opened for the layout.
        mMainLayout.setMenuOpened(currentOffset > 0);
    }

    @Override
    public void onPanelOpened(View panel) {
        mMainLayout.setMenuOpened(true);
        mStatus = OpeningStatus.OPEN;
    }

    @Override
    public void onPanelClosed(View panel) {
        mMainLayout.setMenuOpened(false);
        // The subclass hook runs before the status becomes CLOSE.
        onMenuClosed();
        mStatus = OpeningStatus.CLOSE;
    }

    public void onMenuClosingStarted() {
        // Looks the menu fragment up again on each call, so a menu fragment attached after
        // onCreate is picked up.
        mMenuFragment = (MenuFragment) getSupportFragmentManager()
                .findFragmentById(R.id.menu_fragment);
        setMenuTouchEnable(false);
    }

    public void onMenuOpeningStarted() {
        setMenuTouchEnable(true);
    }

    public void onMenuClosed() {
    }

}

/*
 * Stand-in for com.viewpagerindicator.PageIndicator of the modified copy of the ViewPagerIndicator
 * library the app was built with, which no registry serves. Only what the app uses.
 */
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * An indicator of a ViewPager's pages; it follows the pager through its page change events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);
}

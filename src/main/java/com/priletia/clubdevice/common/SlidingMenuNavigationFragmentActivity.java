package com.priletia.clubdevice.common;

import android.support.v4.app.FragmentActivity;

/**
 * 슬라이딩 메뉴 구현을 위한 부모 액티비티
 *
 */
public class SlidingMenuNavigationFragmentActivity extends FragmentActivity {
}

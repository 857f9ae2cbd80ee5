/*
 * Hides the platform action bar and puts a custom title bar in its place by inflating layout_title
 * into the actionBar frame of the activity's view tree. showActionBar and hideActionBar then
 * toggle that frame.
 */
package com.priletia.clubdevice.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.priletia.clubdevice.R;

public class CommonActionBarFragmentActivity extends SlidingPaneFragmentActivity{
	private FrameLayout mActionBar;
	private View mActionBarBody;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();

		// A layout without R.id.actionBar leaves this null, and addView below then throws.
		mActionBar = (FrameLayout)findViewById(R.id.actionBar);
		mActionBarBody = LayoutInflater.from(this).inflate(R.layout.layout_title, null);
		mActionBar.addView(mActionBarBody);
	}

	public void showActionBar(){
		// Before onCreate has run the field is still null, so the call does nothing.
		if(mActionBar != null)
			mActionBar.setVisibility(View.VISIBLE);
	}

	public void hideActionBar(){
		if(mActionBar != null)
			mActionBar.setVisibility(View.GONE);
	}

}

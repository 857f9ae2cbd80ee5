/*
 * Shows a swipeable pager of swing-metric explanation pages, one for each item code carried as a
 * string in the launching intent's list, and opens on the page whose code matches the intent's
 * index. onCreate sets up the title bar, then reads the extras, then builds the pager, so the list
 * is in place before the adapter first asks for its size. The adapter maps each page position to
 * an item code to choose the page's text and image. After each pager update it records the current
 * page's code in mCurrentIndex and refreshes the title and arrows, and the arrow taps convert that
 * code back to a position and step the pager by one.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.util.ArrayList;
import java.util.List;

public class DetailViewPageActivity extends Activity {
	private static final String TAG = "DetailViewPageActivity";
	/**
	 * Intent key for the item code, not the page position, of the page to open first; when it is
	 * absent, code 0 is used.
	 */
	public static final String EXTRA_INDEX = "extra_index";
	/**
	 * Intent key for a serializable ArrayList of strings, each parsed as an item code from 0 to
	 * 12; the list order is the page order.
	 */
	public static final String EXTRA_LIST = "extra_list";
	private InformationAdapter mAdapter;
	private ViewPager mPageView;
	/**
	 * Item code requested by the intent, converted to a page position in initWidgets.
	 */
	private int mIndex = 0; 
	private List<String>mCheckedList=null;
	private ImageView mRightRow = null;
	private ImageView mLeftRow = null;
	private TextView titleText = null;
	private ImageButton titleLeftBtn = null;
	/**
	 * Starts false and is only read in finishUpdate; while it is false, every pager update
	 * refreshes the title and the arrows.
	 */
	private boolean isScroll=false;
	/**
	 * Item code, not position, of the page last shown; CurrentItemTitle writes it and both arrow
	 * taps read it.
	 */
	private int mCurrentIndex=0;
	private RelativeLayout mRightRow_lay = null;
	private RelativeLayout mLeftRow_lay = null;
	

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.slider_empty);
        
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	// Empty default list, replaced in initIntent by the extra whenever an intent is present.
    	mCheckedList = new ArrayList<String>();
    	
    	initActionBar();
        // Must run before initWidgets, because the adapter and the start-page scan both read
        // mCheckedList.
        initIntent();
        initWidgets(); 
    }

	private void initActionBar() {
		SwingTalkLog.d(TAG, "DetailViewPageActivity initActionBar");
		
		// The system action bar is hidden; the layout's own title text and back button take its
		// place.
		getActionBar().hide();
		
		titleText = (TextView) findViewById(R.id.layout_title_menu_text);
		titleText.setTypeface(FontUtil.getInstance(getBaseContext()).getRTypeFace());
		titleText.setText(R.string.swing_detail_data_title);
		
		titleLeftBtn = (ImageButton)findViewById(R.id.layout_title_menu_button);
		titleLeftBtn.setImageResource(R.drawable.common_btn_back_inactive);
		titleLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// Passing zero for both resources turns off the exit animation, whether the screen closes
		// from the back button or from a configuration change.
		overridePendingTransition(0, 0);
	}

	private void initIntent() {
    	Intent intent = getIntent();
    	if(intent!=null){
            mIndex = intent.getIntExtra(EXTRA_INDEX, 0);
            // Reads through getIntent() again, which returns the same intent checked above.
            mCheckedList = (ArrayList<String>) this.getIntent().getSerializableExtra(EXTRA_LIST);
    	}
    }

    private void initWidgets() {
        mPageView = (ViewPager) findViewById(R.id.PageView);
        mRightRow = (ImageView) findViewById(R.id.RightRow);
        mLeftRow = (ImageView) findViewById(R.id.LeftRow);

        // The adapter is attached before setCurrentItem below, so the pager knows the page count
        // when it jumps to the start page.
        mAdapter = new InformationAdapter();
        mPageView.setAdapter(mAdapter);
        
        mRightRow_lay = (RelativeLayout) findViewById(R.id.RightRow_layout);
        mLeftRow_lay = (RelativeLayout) findViewById(R.id.LeftRow_layout);
        
        // Taps land on the surrounding layouts, not on the arrow images whose visibility and
        // clickable state CurrentItemTitle changes.
        mRightRow_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Map the current item value back to its page position
				int idx = mCurrentIndex;
				for(int i=0; i < mCheckedList.size(); ++i){
					if(idx == Integer.parseInt(mCheckedList.get(i))){
						idx = i;
						break;
					}
				}
				// Example: with the list "2","5","9" and current code 5, the scan gives position
				// 1, so the pager moves to position 2 (code 9); a request past the last page is
				// clamped by ViewPager to the final item.
				idx = idx + 1;
				mPageView.setCurrentItem(idx);  
			}
		});
        
        mLeftRow_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same code-to-position scan as the right arrow.
				int idx = mCurrentIndex;
				for(int i=0; i < mCheckedList.size(); ++i){
					if(idx == Integer.parseInt(mCheckedList.get(i))){
						idx = i;
						break;
					}
				}
				// At position 0 the tap does nothing, so the pager is never asked for a negative
				// item.
				if(idx != 0){
					idx = idx - 1;
					mPageView.setCurrentItem(idx);  
				}
			}
		});
        
        int mconvertidx=0;
        // The loop has no break, so if a code appears twice the later position wins; with no match
        // the pager stays at position 0. Example: index 9 with the list "2","5","9" opens position
        // 2.
        for(int i=0; i < mCheckedList.size(); ++i){  
        	if(mIndex == Integer.parseInt(mCheckedList.get(i))){
        		mconvertidx = i;
        	}
        }
        mPageView.setCurrentItem(mconvertidx);  
    }
    
	@Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Any configuration change delivered here closes the screen instead of rebuilding the
    	// pages.
    	finish();
    }

	/**
	 * Only logs; it changes no state.
	 */
	public void onClickMenuButton(int viewId) {
		SwingTalkLog.d(TAG, "DetailViewPageActivity onClickMenuButton");
	}
	
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Pages are built on demand from mCheckedList and the adapter keeps no data for each page; its
     * saveState returns null, so no pager state is saved through it.
     */
    private class InformationAdapter extends PagerAdapter {
        private final Integer[] mTitleList = {
        		R.string.detail_clubspeed_text,
        		R.string.detail_tempo_text,
        		R.string.detail_loft_text,
        		R.string.detail_lie_text,
        		R.string.detail_shaftlean_text,
        		R.string.detail_cookingrate_text,
        		R.string.detail_facetoaddress_text,
        		R.string.detail_facetopath_text,
        		R.string.detail_clubpath_text,
        		R.string.detail_attackangle_text, 
        		R.string.detail_swingplane_text,
        		R.string.detail_planeangleup_text,
        		R.string.detail_planeangledown_text         		
        		};

        private final Integer[] mLayoutList = {
                        R.layout.slider_view,
                        R.layout.slider_view,
                        R.layout.slider_view,
                        R.layout.slider_view,
                        R.layout.slider_view,
                        R.layout.slider_view,    
                        R.layout.slider_view,
                        R.layout.slider_view,      
                        R.layout.slider_view,
                        R.layout.slider_view,
                        R.layout.slider_view,
                        R.layout.slider_view,
                        R.layout.slider_view,
                        };

        private Object container;
		private LayoutInflater mInflater;
        public InformationAdapter() {
            super();
    		mInflater = LayoutInflater.from(DetailViewPageActivity.this);
        }

        /**
         * Indexes the title table by page position, not by item code, and returns defValue for any
         * position outside the list.
         */
        public Integer getTitleId(int position, int defValue) {
        	if(position >= 0 && position < mCheckedList.size()){	            	
        		return mTitleList[position];
        	}
            return defValue;
        }
        
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // One page for each list entry; an empty list gives an empty pager.
            return mCheckedList.size();
        }

        @Override  //實體化方法
        public Object instantiateItem(View container, int position) {
        	View v = null;
        	
			if(position >= 0 && position < mCheckedList.size()){
                // Inflated without attaching, then added at child index 0 of the pager; the
                // returned view is the key that isViewFromObject compares by identity and
                // destroyItem removes.
                v = mInflater.inflate(R.layout.slider_view, (ViewPager) container,false);
                ((ViewPager) container).addView(v, 0);
                TextView textid = (TextView) v.findViewById(R.id.text_name);
 
                ImageView imageView = (ImageView) v.findViewById(R.id.image);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                
				SwingTalkLog.d(TAG, "DetailViewPageActivity screen : " + position);
                
                // The stored string is parsed as the item code. Codes 0 and 1 get text only, codes
                // 2 to 12 also get a guide image on a transparent background, and any other code
                // leaves the layout's default text and image.
                switch (Integer.parseInt(mCheckedList.get(position))) {
	            	case 0:
	                	textid.setText(R.string.detail_clubspeed_text);
	                	break;
	            	case 1:
	                	textid.setText(R.string.detail_tempo_text);
	                	break;
	            	case 2:
	                	textid.setText(R.string.detail_loft_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_03_loftangle);
	                	break;
	            	case 3:
	                	textid.setText(R.string.detail_lie_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_04_lieangle);	 
	                	break;
	            	case 4:
	                	textid.setText(R.string.detail_shaftlean_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_05_shaftlean);	 
	                	break;
	            	case 5:
	                	textid.setText(R.string.detail_cookingrate_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_06_cockingrate);	 
	                	break;
	            	case 6:
	                	textid.setText(R.string.detail_facetoaddress_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_07_facetoaddress);	 
	                	break;
	            	case 7:
	                	textid.setText(R.string.detail_facetopath_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_08_facetopath);	              
	                	break;
	            		
	            	case 8:
	                	textid.setText(R.string.detail_clubpath_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_09_clubpath);
	                	break;
	            	case 9:
	                	textid.setText(R.string.detail_attackangle_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_10_attackangle);
	                	break;
	            	case 10:
	                	textid.setText(R.string.detail_swingplane_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_11_swingplane);
	                	break;	
	            		            		
	            	case 11:
	                	textid.setText(R.string.detail_planeangleup_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_12_planeangle_up);
	                	break;
	            	case 12:
	                	textid.setText(R.string.detail_planeangledown_text);
	                	imageView.setBackgroundResource(R.color.transparent);
	            		imageView.setImageResource(R.drawable.img_guideinfo_13_planeangle_down);
	                	break;	                	
	                	                	
                }
				
			} else {
				
			}
			
    		
            // Null for a position outside the list.
            return v;
			
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }


        @Override
        public void finishUpdate(View container) {
        	// Runs after each batch of pager changes, so the title follows both swipes and arrow
        	// taps.
        	if(!isScroll){
        		CurrentItemTitle(mPageView.getCurrentItem());
        	}
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
        
        private void CurrentItemTitle(int index) {
        	// index is the page position; posion is the item code stored at that position.
        	int posion = Integer.parseInt(mCheckedList.get(index));
        	mCurrentIndex = posion;
        	// Pages with a nonzero code that are not last show both arrows, and the last page
        	// hides the right arrow. A first page with a nonzero code still shows the left arrow,
        	// and tapping it there does nothing.
        	if (posion != 0 && index != (mCheckedList.size()-1)) {
        		mLeftRow.setVisibility(View.VISIBLE);
        		mRightRow.setVisibility(View.VISIBLE);
        		mRightRow.setClickable(true);
        		mLeftRow.setClickable(true);
        	} else if (index == (mCheckedList.size()-1)) {
        		mLeftRow.setVisibility(View.VISIBLE);
        		mRightRow.setVisibility(View.GONE);
        		mRightRow.setClickable(false);
        		mLeftRow.setClickable(true);
        	}
        	
        	// Code 0 hides the left arrow whatever its position. When code 0 is not on the last
        	// page, the branches above are skipped and only this case sets the arrows. Example:
        	// for the single-entry list "0", the last-page branch first shows left and hides
        	// right, then this case flips both.
        	switch (posion) {
            	case 0:
            		mLeftRow.setVisibility(View.GONE);
            		mRightRow.setVisibility(View.VISIBLE);
            		mLeftRow.setClickable(false);
                	titleText.setText(R.string.swing_data_clubspeed);
                	break;
            	case 1:
                	titleText.setText(R.string.swing_detail_data_tempo);
                	break;
            	case 2:
            		titleText.setText(R.string.swing_detail_setting_loftangle);
                	break;
            	case 3:
            		titleText.setText(R.string.swing_detail_setting_lieangle);
                	break;
            	case 4:
            		titleText.setText(R.string.swing_detail_setting_shaftlean);
                	break;
            	case 5:
            		titleText.setText(R.string.swing_detail_setting_cockingrate);
                	break;
            	case 6:
            		titleText.setText(R.string.swing_detail_setting_facetoaddress);
                	break;
            	case 7:
            		titleText.setText(R.string.swing_detail_setting_facetopath);
                	break;
            		
            	case 8:
            		titleText.setText(R.string.swing_detail_setting_clubpath);
                	break;
            	case 9:
            		titleText.setText(R.string.swing_detail_setting_attackangle);
                	break;
            	case 10:
            		titleText.setText(R.string.swing_detail_setting_swingplane);
                	break;	
            		
            	case 11:
            		titleText.setText(R.string.swing_detail_setting_planeangleup);
                	break;
            	case 12:
            		titleText.setText(R.string.swing_detail_setting_planeangledown);
                	break;	
                	
            }
        }

        
    }
}

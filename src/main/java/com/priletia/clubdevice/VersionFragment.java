/*
 * Shows the installed app version and asks a server whether a newer one exists, offering a store
 * link when it does. Each onResume reads the package version, puts it on screen and passes it to
 * checkVersion. checkVersion sends a Volley GET to a stored server base plus a resource path. Its
 * listener compares the two versions, sets isAppUpdate and calls equalVersion or diffVersion to
 * update the labels. onDestroy stops the queue and drops the view references, while back and menu
 * actions return to the settings fragment.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingTalkAppVersionJson;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.google.gson.Gson;

public class VersionFragment extends Fragment implements IFragment {
	private final static String TAG = "VersionFragment";
	/**
	 * Static, so one root view is shared by every instance; onCreateView replaces it and onDestroy
	 * detaches it from its parent.
	 */
	private static View mRootView = null;
	private Activity mActivity = null;
	
	private TextView mTextViewVersion = null;
	private TextView mTextViewVersionState = null;
	private TextView mTextViewUpdate = null;
	
	/**
	 * Set only by the version response listener; the update label's click handler opens the store
	 * only while this is true.
	 */
	private boolean isAppUpdate = false; //false. no update  //true. update
	
	/** VersionFragment : version class **/
	private RequestQueue mCheckVersionQueue = null;
	private StringRequest mCheckVersionJsObjRequest = null;
	
	/** Live Cycle Interface **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwingTalkLog.d(TAG, TAG + " onCreate");
		// Captured here and used for fonts, resources, the package manager and the request queue,
		// so every later step relies on onCreate having run first.
		mActivity = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		SwingTalkLog.d(TAG, TAG + " onCreateView");
		
		// Any earlier view is dropped before a fresh one is inflated; attachToRoot is false, so
		// the container is only used for layout parameters.
		if (mRootView != null) {
			mRootView = null;
		}
		
		mRootView = inflater.inflate(R.layout.fragment_version, container, false);
		
		mTextViewVersion = (TextView)mRootView.findViewById(R.id.version_title);
		mTextViewVersionState = (TextView)mRootView.findViewById(R.id.version_state);
		mTextViewUpdate = (TextView)mRootView.findViewById(R.id.version_update);
		
		mTextViewVersion.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
		mTextViewVersionState.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		mTextViewUpdate.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
		
		return mRootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		SwingTalkLog.d(TAG, TAG + " onResume");
		
		((BaseActivity)mActivity).setFragmentSwingTitleBarLayout(getResources().getString(FragmentType.FRAGMENT_VERSION.getTitleRes()),16);
		// Runs on each resume, so the server check repeats every time the fragment comes back to
		// the front.
		initVersionDataAndUi();
	}
	
	private void initVersionDataAndUi() {
		SwingTalkLog.d(TAG, TAG + " initVersionDataAndUi");
		String _versionInApp = null;
		try {
			// Any exception here leaves _versionInApp null, which sends it to the stored-value
			// fallback below.
			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), 0);
			_versionInApp = packageInfo.versionName;
		} catch (Exception e) {
			SwingTalkLog.e(e, TAG, TAG + " initVersionDataAndUi _versionInApp error: " + e.toString());
		}
		
		// The stored version is used when the package reports no version or the literal "null"
		if(_versionInApp == null || _versionInApp.equals("null"))
			_versionInApp = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.VERSION_CODE);
		
		Log.d(TAG, TAG + " initVersionDataAndUi _versionInApp: " + _versionInApp);
		
		// The local version is shown at once, before the server reply arrives.
		mTextViewVersion.setText(_versionInApp);
		checkVersion(_versionInApp);
	}
	
	/**
	 * Used both when the versions match and when the app is ahead of the server; the null checks
	 * skip the UI once onDestroy has cleared the views.
	 */
	private void equalVersion() {
		SwingTalkLog.d(TAG, TAG + " equalVersion");
		
		if(mTextViewVersionState != null)
			mTextViewVersionState.setText(mActivity.getResources().getString(R.string.fragment_version_equal));
		
		if(mTextViewUpdate != null)
			mTextViewUpdate.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * storeUrl is captured by the click listener, so the link used is the one from the latest
	 * reply that found the app behind.
	 */
	private void diffVersion(final String storeUrl) {
		SwingTalkLog.d(TAG, TAG + " diffVersion storeUrl: " + storeUrl);
		
		if(mTextViewVersionState != null)
			mTextViewVersionState.setText(mActivity.getResources().getString(R.string.fragment_version_diff));
		
		if(mTextViewUpdate != null) {
			mTextViewUpdate.setVisibility(View.VISIBLE);
			mTextViewUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SwingTalkLog.d(TAG, TAG + " mTextViewUpdate OnClick  isAppUpdate: " + isAppUpdate);
					String storeUrlVal = storeUrl;
					
					if(isAppUpdate == true) {
						if(storeUrlVal != null && !storeUrlVal.equals("null")) {
							if(!storeUrlVal.contains("http://") && !storeUrlVal.contains("https://"))
								storeUrlVal = "https://" + storeUrlVal;
							
							Log.d(TAG, TAG + " mTextViewUpdate storeUrlVal: " + storeUrlVal);
							Uri uri = Uri.parse(storeUrlVal);
							Intent it  = new Intent(Intent.ACTION_VIEW,uri);
							// ACTION_VIEW hands the URI to whatever installed app handles it.
							startActivity(it);
						}
					}
				}
			});
		}
	}
	
	public void checkVersion(final String versionInApp) {
		SwingTalkLog.d(TAG, TAG + " checkVersion");
		
		// A stored base that reads "null" is replaced by the default before use, so the URL is
		// never built from the text "null".
		if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER_SSL).equals("null"))
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.SEVER_SSL,"https://api.example/");
		
		String URL = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SEVER_SSL) + 
				mActivity.getResources().getString(R.string.intro_check_version); 
		
		// A new queue is made on every call; onDestroy only stops the one held in this field.
		mCheckVersionQueue = Volley.newRequestQueue(mActivity); 
		Response.Listener<String> listener = new Response.Listener<String>() { 
			@Override 
			public void onResponse(String result) { 
				if(result != null & !result.equals("null")) {
					SwingTalkAppVersionJson _swatVesion = new Gson().fromJson(result, SwingTalkAppVersionJson.class);
					SwingTalkLog.d(TAG, TAG + " checkVersion _swatVesion.getVersion(): " + _swatVesion.getVersion());
					
					// Only a status_code of 200 leads to a comparison; any other code leaves the
					// labels unchanged.
					if (200 == _swatVesion.getStatus_code()) {
						SwingTalkLog.d(TAG, TAG + " checkVersion versionInApp: " + versionInApp);
						SwingTalkLog.d(TAG, TAG + " checkVersion server.getVersion(): " + _swatVesion.getVersion());
						
						String serverVersion = _swatVesion.getVersion();
						SwingTalkLog.d(TAG, TAG + " checkVersion serverVersion: " + serverVersion);
						String _existVersionDummy = versionInApp;
						SwingTalkLog.d(TAG, TAG + " checkVersion _existVersionDummy: " + _existVersionDummy);
						
						// Versions are compared as integers after removing "v" and the dots
						int severVersionInteger = Integer.parseInt(serverVersion.replaceAll("v", "").replaceAll("\\.", ""));
						// Example: server "v1.2.3" becomes 123 and app "1.2.2" becomes 122, so 122
						// < 123 takes the DOWN branch. A remainder that is not all digits makes
						// parseInt throw NumberFormatException.
						int _existVersionInteger = Integer.parseInt(_existVersionDummy.replaceAll("v", "").replaceAll("\\.", ""));
						
						SwingTalkLog.d(TAG, TAG + " checkVersion severVersionInteger: " + severVersionInteger);
						SwingTalkLog.d(TAG, TAG + " checkVersion _existVersionInteger: " + _existVersionInteger);
						// Equal or newer than the server means no update is offered; only an older
						// app sets isAppUpdate and shows the store link.
						if(_existVersionInteger == severVersionInteger) {
									SwingTalkLog.d(TAG, TAG + " checkVersion EQUAL versionInApp: " + versionInApp);
									isAppUpdate = false;
									equalVersion();
						} else if(_existVersionInteger > severVersionInteger) {
									SwingTalkLog.d(TAG, TAG + " checkVersion UP versionInApp: " + versionInApp);
									isAppUpdate = false;
									equalVersion();
						} else {
									SwingTalkLog.d(TAG, TAG + " checkVersion DOWN versionInApp: " + versionInApp);
									isAppUpdate = true;
									diffVersion(_swatVesion.getStore());									
						}
					}
				}
			} 
		}; 
		
		Response.ErrorListener errorListener = new Response.ErrorListener() { 
			@Override 
			public void onErrorResponse(VolleyError error) { 
				// Every branch is empty, so each error type ends in the same two log calls.
				if (error instanceof NetworkError) { 
					} else if (error instanceof ClientError) { 
					} else if (error instanceof ServerError) { 
					} else if (error instanceof AuthFailureError) { 
					} else if (error instanceof ParseError) { 
					} else if (error instanceof NoConnectionError) { 
					} else if (error instanceof TimeoutError) { 
					} 
				
				VolleyLog.e(error, "VersionFragment checkInitApp error: " + error.toString());
				SwingTalkLog.e(TAG, TAG + " checkInitApp error: " + error.toString());
			} 
		}; 
		
		// StringRequest passes the raw response body to the listener, which parses it with Gson
		// itself.
		mCheckVersionJsObjRequest = new StringRequest(Request.Method.GET, URL, listener, errorListener);
		mCheckVersionQueue.add(mCheckVersionJsObjRequest);
	}

	@Override
	public void onDestroy() {
		SwingTalkLog.d(TAG, TAG + " onDestroy");
		super.onDestroy();
		
		// The queue is stopped and the request cancelled before the fields are cleared. The view
		// fields below are nulled so that equalVersion and diffVersion skip their UI work if they
		// run later.
		if(mCheckVersionQueue != null) {
			mCheckVersionQueue.stop();
			mCheckVersionQueue.cancelAll(mCheckVersionJsObjRequest);
			mCheckVersionQueue = null;
		}
		
		if(mCheckVersionJsObjRequest != null)
			mCheckVersionJsObjRequest = null;
			
		mTextViewVersion = null;
		mTextViewVersionState = null;
		mTextViewUpdate = null;
			
		// The static root view outlives this instance, so it is removed from its parent here.
		if (mRootView != null) {
			ViewGroup parentViewGroup = (ViewGroup) mRootView.getParent();
			if (parentViewGroup != null) {
				parentViewGroup.removeView(mRootView);
			}
		}
	}
	
	private void moveSettingFrag() {
		SwingTalkLog.d(TAG, TAG + " moveOpenSourceFrag");
		((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SETTINGS);
	}
	
	/** IFragment Interface **/
	@Override
	public boolean onBackPressed() {
		// Returning true marks the back press as handled after switching to the settings fragment.
		SwingTalkLog.d(TAG, TAG + " onBackPressed");
		moveSettingFrag();
		return true;
	}
	
	/**
	 * The remaining interface callbacks have no behaviour for this screen.
	 */
	@Override
	public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {}
	
	@Override
	public void onFragmentResume(boolean btnBack) {}

	@Override
	public void onClickTitleButton(int btnid) {
		// The title button only logs, while the menu button below navigates to settings the same
		// way back does.
		SwingTalkLog.d(TAG, TAG + " onClickTitleButton");
		}
	
	@Override
	public void onClickMenuButton(int btnid) {
		SwingTalkLog.d(TAG, TAG + " onClickMenuButton");
		moveSettingFrag();
		}
	@Override
	public void onClickKeyboardAccAccessoryButton(int btnid) {}
	
	@Override
	public void onRefresh(int id) {}
	
	@Override
	public void onTouchTitleButton(int btnid) {}
	
	/** DialogInterface **/
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int title, String message) {}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int title, String message) {}

	@Override
	public void onDialogSelect(DialogFragment dialog, int selectNum, String text) {}
}

/*
 * Shows a support web page in a WebView, chosen by the device language, and handles every link
 * click itself. PDF links become DownloadManager downloads into a per-package folder on external
 * storage. Three fixed addresses open in outside apps, and every other link loads in the same
 * WebView. onCreate must run before onCreateView, because onCreateView reads the activity cached
 * there. onCreateView registers a download-complete receiver on the activity; whichever of
 * onBackPressed or onDestroy runs first unregisters it and nulls the field, so the other skips it.
 */
package com.priletia.clubdevice;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class HelpFragment extends Fragment implements IFragment {

	private static final String TAG = "HelpFragment";

	/**
	 * Cached in onCreate; every later use of the activity (resources, system services, receiver
	 * registration) goes through this field.
	 */
	private Activity mActivity = null;

	private WebView mWebView = null;
	private String storeUrl = null;

	/**
	 * Two-letter language code of the current configuration locale, e.g. "ko" on a Korean device
	 * or "en" on an English one.
	 */
	private String _localeLanguage = null;

	@SuppressWarnings("unused")
	private Boolean webinit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SwingTalkLog.d(TAG, "HelpFragment onCreate");

		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		SwingTalkLog.d(TAG, "HelpFragment onCreateView");

		View rootView = inflater.inflate(R.layout.fragment_help, container,
				false);

		mWebView = (WebView) rootView.findViewById(R.id.support_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.setBackgroundColor(0);// 0 is transparent
		Locale locale = mActivity.getResources().getConfiguration().locale;
		_localeLanguage = locale.getLanguage();

		// Only an exact "ko" selects the Korean page; any other language, e.g. "ja", falls back to
		// the English page.
		if (_localeLanguage.equals("ko")) {
			mWebView.loadUrl(mActivity.getResources().getString(
					R.string.support_web_ko_url));
		} else {
			mWebView.loadUrl(mActivity.getResources().getString(
					R.string.support_web_en_url));
		}

		// Registered on the activity rather than on the fragment, so it has to be unregistered on
		// that same activity.
		IntentFilter completeFilter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		mActivity.registerReceiver(completeReceiver, completeFilter);

		// The WebView client takes over every link click (see shouldOverrideUrlLoading); the
		// chrome client answers JavaScript alerts without showing them.
		mWebView.setWebViewClient(new CustomWebViewClient());
		mWebView.setWebChromeClient(new CustomWebChormeClient());

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		SwingTalkLog.d(TAG, "HelpFragment onResume");
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public boolean onBackPressed() {

		SwingTalkLog.d(TAG, "HelpFragment onBackPressed");

		// Both branches end by returning true, so the host activity treats the back press as
		// handled here.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {

			if (mActivity != null) {
				((BaseActivity) mActivity)
						.showFragment(FragmentType.FRAGMENT_MAIN);
			}

			// Nulled after unregistering so onDestroy does not try again; any exception, such as
			// the receiver no longer being registered, is only logged.
			if ((completeReceiver != null)) {
				try {
					mActivity.unregisterReceiver(completeReceiver);
				} catch (Exception e) {
					SwingTalkLog
							.e(e, TAG, "SwingTalk Service unregisterReceiver error : "
									+ e.toString());
				}
				completeReceiver = null;
			}
		}

		return true;
	}

	@Override
	public void onDestroy() {

		// Still non-null only when onBackPressed has not already unregistered it.
		if ((completeReceiver != null)) {
			try {
				mActivity.unregisterReceiver(completeReceiver);
			} catch (Exception e) {
				SwingTalkLog.e(e, TAG,
						"SwingTalk Service unregisterReceiver error : "
								+ e.toString());
			}
			completeReceiver = null;
		}

		// The WebView is set only in onCreateView, so it stays null if no view was ever created.
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void onClickTitleButton(int viewId) {
		SwingTalkLog.d(TAG, "HelpFragment onClickTitleButton");
	}

	// 타이틀 버튼 터치.
	@Override
	public void onTouchTitleButton(int viewId) {
	}

	// 메뉴 버튼 클릭 여부.
	@Override
	public void onClickMenuButton(int viewId) {
		SwingTalkLog.d(TAG, "HelpFragment onClickMenuButton");
	}

	/**
	 * No-op: the remaining IFragment callbacks need no work on this screen.
	 */
	@Override
	public void onFragmentResume(boolean isBtnClick) {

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
	public void onFragmentActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	// 화면 새로고침.
	@Override
	public void onRefresh(int buttonIndex) {

	}

	/**
	 * shouldOverrideUrlLoading always returns true, so the WebView never loads a clicked URL on
	 * its own; each branch decides what happens, including the plain reload in the last branch.
	 */
	private class CustomWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView paramWebView,
				String paramString) {

			DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

			// The folder is checked and made on every link click, not only for PDFs; mkdir creates
			// only this last path level.
			File folder = new File(Environment.getExternalStorageDirectory(), mActivity.getPackageName());

			if (!folder.exists())
				folder.mkdir();

			// Matched by suffix on the whole URL string, so ".../guide.pdf" downloads but
			// ".../guide.pdf?v=2" falls to the in-WebView branch.
			if (paramString.endsWith(".pdf")) {

				Uri uri = Uri.parse(paramString);
				DownloadManager.Request req = new DownloadManager.Request(uri);
				// The file is named after the URL's last path segment, e.g. "guide.pdf" for
				// ".../docs/guide.pdf".
				File dnFile = new File(folder, uri.getLastPathSegment());

				// A download is queued only when the resolved target lies inside the folder;
				// otherwise the click does nothing.
				if (isInsideFolder(folder, dnFile)) {
					req.setDestinationUri(Uri.fromFile(dnFile));

					dm.enqueue(req);
				}

			} else if (paramString.equals("http://corp.example/") ||
					paramString.equals("http://products.example/") ||
					paramString.equals("mailto:help@vendor.example")) {

				// These links open outside the WebView
				Uri uri = Uri.parse(paramString);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);

			} else {
				// storeUrl keeps the last URL loaded through this branch.
				storeUrl = paramString;
				paramWebView.loadUrl(paramString);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView paramWebView, String paramString) {
		}
	}

	/**
	 * Compares canonical paths, which resolve ".", ".." and symbolic links, and adds a separator
	 * to the base. That way a sibling like "/x/pkg2/a" does not match base "/x/pkg/", and the
	 * folder itself ("/x/pkg") also fails. An IOException while resolving counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private class CustomWebChormeClient extends WebChromeClient {

		/**
		 * Confirming at once and returning true marks the alert as handled, so no dialog appears
		 * and the page's script carries on.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {

			result.confirm();
			return true;
		}
	}

	/**
	 * Runs for every download-complete broadcast the activity receives and opens the system
	 * downloads list; it does not read which download finished.
	 */
	private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			Intent downvIewIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
			startActivity(downvIewIntent);
		}
	};
}

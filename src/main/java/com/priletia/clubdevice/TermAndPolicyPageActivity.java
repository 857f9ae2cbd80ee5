/*
 * Shows either the privacy policy or the terms of use in a WebView, chosen by the EXTRA_TERMS
 * extra. onCreate sets up the custom title bar and reads the extras. It then registers a listener
 * on the SwingTalkDataSyncUtil singleton and asks it for the document, passing whether the locale
 * language is Korean. On success the listener sets the title and loads the returned string as a
 * URL; on failure it shows a blocking network error dialog that closes the page. When the page is
 * opened from the login flow, each outcome is also recorded as "true" or "false" under Cmd.PRIVACY
 * or Cmd.TERM.
 */
package com.priletia.clubdevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil.TermsPolicyListener;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.util.Locale;

public class TermAndPolicyPageActivity extends Activity {

    private static final String TAG = "TermAndPolicyPageActivity";
    public static final String EXTRA_TERMS = "extra_terms";
    public static final String EXTRA_LOGIN = "extra_login";

    private WebView mPageView;
    /**
     * 1 selects the privacy policy; any other value, including the default 0, selects the terms of
     * use.
     */
    private int mPolicy = 0;

    private TextView titleText = null;
    private ImageButton titleLeftBtn = null;

    private Dialog mNetworkErrorDialog = null;

    /**
     * True only when EXTRA_LOGIN was set; it decides whether either listener callback writes
     * preferences.
     */
    private boolean mLogin = false;

    /**
     * Registered on the singleton in initWidgets and removed in onDestroy; both callbacks branch
     * on mPolicy the same way the request did.
     */
    private TermsPolicyListener mTermsPolicyListener = new TermsPolicyListener() {
        @Override
        public void successTermsPolicy(String Message) {
            if(mPolicy == 1) {
                titleText.setText(R.string.setting_privacypolicy);
                if(mLogin) {
                    SharedPreferencesUtil.set(Cmd.PRIVACY, "true");
                }
                // The returned message is used directly as the page address.
                mPageView.loadUrl(Message);
            }
            else {
                titleText.setText(R.string.setting_termsofuse);
                if(mLogin) {
                    SharedPreferencesUtil.set(Cmd.TERM, "true");
                }
                mPageView.loadUrl(Message);
            }
        }

        @Override
        public void failTermsPolicy() {
            if(mPolicy == 1){
                if(mLogin) {
                    SharedPreferencesUtil.set(Cmd.PRIVACY, "false");
                }
            }
            else {
                if(mLogin) {
                    SharedPreferencesUtil.set(Cmd.TERM, "false");
                }
            }
            // Shown for either document, after the flag has been recorded.
            makeDisconnectedNetworkDialog();
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The order matters: initActionBar fills titleText before the listener can use it, and
        // initIntent sets mPolicy and mLogin before initWidgets sends the request that depends on
        // them.
        initActionBar();

        initIntent();

        initWidgets();
    }

    private void initActionBar() {
        SwingTalkLog.d(TAG, "TermAndPolicyPageActivity initActionBar");

        getActionBar().hide();

        titleText = (TextView)findViewById(R.id.layout_title_menu_text);
        titleText.setTypeface(FontUtil.getInstance(getBaseContext()).getRTypeFace());

        titleLeftBtn = (ImageButton)findViewById(R.id.layout_title_menu_button);
        titleLeftBtn.setImageResource(R.drawable.common_btn_back_inactive);
        // The back arrow only finishes, which goes through the overridden finish below.
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both the enter and exit animations removes the closing transition; this
        // also applies to the back key, because the default onBackPressed calls finish.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The sync singleton outlives this page, so it must not keep the page's listener.
        SwingTalkDataSyncUtil.getInstance(getApplicationContext()).setTermsPolicyListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initIntent() {

        Intent intent = getIntent();

        if (intent != null) {
            // If the extras are missing, the page shows the terms (0) and no login flag is set.
            mPolicy = intent.getIntExtra(EXTRA_TERMS, 0);
            mLogin = intent.getBooleanExtra(EXTRA_LOGIN, false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidgets() {
        mPageView = new WebView(this);
        mPageView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for the loaded page, and the plain WebViewClient keeps link
        // navigation inside this WebView.
        mPageView.getSettings().setJavaScriptEnabled(true);
        mPageView.setWebChromeClient(new WebChromeClient());
        mPageView.setWebViewClient(new WebViewClient());

        // Registered before the request is sent, so a response from the singleton reaches this
        // page's listener.
        SwingTalkDataSyncUtil.getInstance(getApplicationContext()).setTermsPolicyListener(mTermsPolicyListener);

        Locale localeto = getApplicationContext().getResources().getConfiguration().locale;
        String _localeLanguage = localeto.getLanguage();
        // The first argument names the document, and the second is true only when the locale
        // language is "ko".
        if(mPolicy == 1){
            if (_localeLanguage.equals("ko")){
                SwingTalkDataSyncUtil.getInstance(getApplicationContext()).sendTermandPolicy("policy", true);
            }
            else{
                SwingTalkDataSyncUtil.getInstance(getApplicationContext()).sendTermandPolicy("policy", false);
            }
        }
        else {
            if (_localeLanguage.equals("ko")){
                SwingTalkDataSyncUtil.getInstance(getApplicationContext()).sendTermandPolicy("terms", true);
            }
            else{
                SwingTalkDataSyncUtil.getInstance(getApplicationContext()).sendTermandPolicy("terms", false);
            }
        }
    }


    /**
     * Only logs; this page does nothing else for the menu button.
     */
    public void onClickMenuButton(int viewId) {
        SwingTalkLog.d(TAG, "DetailViewPageActivity onClickMenuButton");
    }

    private void makeDisconnectedNetworkDialog() {
        mNetworkErrorDialog = new Dialog(this);
        mNetworkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable of 0 is fully transparent, so only the dialog layout is visible.
        mNetworkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mNetworkErrorDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog, leaving the OK button to
        // close it.
        mNetworkErrorDialog.setCancelable(false);
        mNetworkErrorDialog.setContentView(R.layout.dialog_network_error);
        mNetworkErrorDialog.setTitle("");

        TextView _text = ((TextView) mNetworkErrorDialog.findViewById(R.id.dialog_network_textview));
        _text.setTypeface(FontUtil.getInstance(getBaseContext()).getRTypeFace());

        TextView _btnOk = (TextView) mNetworkErrorDialog.findViewById(R.id.dialog_network_ok);
        _btnOk.setTypeface(FontUtil.getInstance(getBaseContext()).getMTypeFace());
        _btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check stops a repeated tap from dismissing the dialog and
                // finishing the page twice.
                if (mNetworkErrorDialog.isShowing()) {
                    mNetworkErrorDialog.dismiss();
                    finish();
                }
            }
        });

        mNetworkErrorDialog.show();
    }

}

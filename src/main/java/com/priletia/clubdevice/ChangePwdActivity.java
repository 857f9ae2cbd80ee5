/*
 * Screen that takes an email address and sends a password-reset request for it. onCreate loads the
 * layout, then initUi wires the field and the confirm button, then the title bar is set up. A text
 * watcher keeps mEmail in step with the field, trimming it after a paste. The confirm button sends
 * mEmail only when it is non-empty and matches the email pattern, then shows a dialog whose OK
 * button closes the screen. Analytics start, stop and screen-view hits follow the activity
 * lifecycle.
 */
package com.priletia.clubdevice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.custom.CustomClearEditText;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePwdActivity extends FragmentActivity {
    private static final String TAG = "ChangePwdActivity";
    
    /**
     * Static, so it is shared by all instances of this activity. onDestroy sets it back to null.
     */
    private static View sMainView = null;
    private Context mContext = null;
    
    private CustomClearEditText mEdittextEmail = null;
    private TextView mConfirm = null;
   
    private SwingTalkDataSyncUtil mSwingTalkDataUtil = null;
    private Dialog mNetworkErrorDialog = null;
    private Dialog mPopupDialog = null;
    private InputMethodManager  mImm = null;
    private Toast  mCompleteCustomToast = null;
    private Handler mCompleteHandler = null;
    private Runnable mCompleteTask = null;
    private EasyTracker mEasyTracker = null;
    
    private Typeface mFaceR = null;
    private Typeface mFaceM = null;
    private Drawable mImgCloseButton = null;
    
    //title bar
    private TextView titleText = null;
    private ImageButton titleLeftBtn = null;
    
    /**
     * Written only by the text watcher, so it stays null until the field is first edited.
     */
    private String mEmail = null;
    /**
     * Set by a multi-character insert at position zero and cleared only by a tap on the clear
     * button. While it is set, mEmail is stored trimmed.
     */
    private boolean mRemoveSpace = false;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        mEasyTracker = EasyTracker.getInstance(this);
        SwingTalkLog.d(TAG, "ChangePwdActivity onCreate");
        mContext = this;
        
        FontUtil.getInstance(mContext).replaceFont();
        mImm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        
        sMainView = getLayoutInflater().inflate(R.layout.activity_changpwd, null);
        setContentView(sMainView);
        
        mCompleteHandler = new Handler();
        mCompleteTask = new Runnable() {
            public void run() {
            }
        }; 
        
        // Must run before setTitleText, because initFont (called inside initUi) sets the mFaceR
        // typeface that setTitleText applies.
        initUi();
        
        initActionBar();
        
        //title name
        setTitleText(getResources().getString(R.string.changepsw_title));
        
        //set button action on title Bar
        setTitleButton();
    }

    private void initUi() {
        SwingTalkLog.d( TAG, "ChangePwdActivity initUi");
        mEdittextEmail = (CustomClearEditText)findViewById(R.id.edittext_email);
        mEdittextEmail.setOnTouchListener(ClearEditTextTouchListener);        
        // Its intrinsic width sets the width of the tap zone that the touch listener treats as the
        // clear button.
        mImgCloseButton = getResources().getDrawable(R.drawable.btn_text_clear);
        
        mConfirm = (TextView)findViewById(R.id.btn_confirm);
        mConfirm.setOnClickListener(BtnClickListener);
        
        setTextChangeListener();
        
        initFont();
    }

    private void initFont( ) {
        mFaceR =  FontUtil.getInstance(mContext).getRTypeFace();
        mFaceM =  FontUtil.getInstance(mContext).getMTypeFace();
        
        mEdittextEmail.setTypeface(mFaceR);
    }
   
    private void setTextChangeListener( ) {
        mEdittextEmail.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count){
                //case : when paste string on empty
                if ( start == 0 ) {
                    // More than one character inserted at position zero is treated as a paste into
                    // an empty field; from then on mEmail is trimmed of surrounding spaces until
                    // the clear button resets mRemoveSpace. The pasted text itself is stored
                    // trimmed as well.
                    if ( count > 1) {
                        mRemoveSpace = true;
                        mEmail = mEdittextEmail.getText().toString().trim();
                    } else {
                        if ( mRemoveSpace ) {
                            mEmail = mEdittextEmail.getText().toString().trim();
                        } else {
                            mEmail = mEdittextEmail.getText().toString();
                        }
                    }
                } else {
                    // Without the flag, typed leading or trailing spaces stay in mEmail. The email
                    // pattern has no space in it, so such a value is rejected on confirm.
                    if ( mRemoveSpace ) {
                        mEmail = mEdittextEmail.getText().toString().trim();
                    } else {
                        mEmail = mEdittextEmail.getText().toString();
                    }
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){              
            }
            public void afterTextChanged(Editable s) {
            }
          });
    }
    
    /**
     * The hint is set only while the field is empty. The id argument is not read.
     */
    private void setHintText( int id ) {
        if ( mEdittextEmail.getText().toString().equals("") ) {
            mEdittextEmail.setHint(mContext.getResources().getString(R.string.change_password_confirm));
        } 
    }
    
    private void initActionBar( ){
        SwingTalkLog.d( TAG, "ChangePwdActivity initActionBar");
        // The system action bar is hidden, and the layout's own title text and button stand in for
        // it.
        getActionBar().hide();
        
        //custom action bar layout
        titleText = (TextView)findViewById(R.id.layout_title_menu_text);
        titleText.setTypeface(FontUtil.getInstance(getBaseContext()).getRTypeFace());            
        titleText.setText(R.string.changepsw_title);
        
        titleLeftBtn = (ImageButton)findViewById(R.id.layout_title_menu_button);
        titleLeftBtn.setImageResource(R.drawable.common_btn_back_inactive);
        titleLeftBtn.setOnClickListener(new View.OnClickListener() {      
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * Hides the keyboard and shows the confirmation dialog right after the send call returns.
     * Nothing here checks the request's result.
     */
    private void setSignupData( ) {
        SwingTalkLog.d( TAG, "ChangePwdActivity setSignupData");
        SwingTalkDataSyncUtil.getInstance(mContext).sendChangePassWordData(mEmail);
        hideKeyboard();
        makePouupDialog();
    }
    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onstart()
     */
    @Override
    protected void onStart() {
        // Paired with activityStop in onStop, so EasyTracker sees this screen's visible lifetime.
        mEasyTracker.activityStart(this);
        super.onStart();
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onstop()
     */
    @Override
    protected void onStop() {
        mEasyTracker.activityStop(this);
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        SwingTalkLog.d(TAG, "ChangePwdActivity onResume");
        
        // Sets the screen name and then sends an app-view hit, so each resume counts one view of
        // "Changepwd".
        mEasyTracker.set("&cd","Changepwd");
        mEasyTracker.send(MapBuilder.createAppView().build());
    }
    
    @Override
    protected void onPause() {
        super.onPause();       
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // Drops references held past the activity's life. onStop, which uses mEasyTracker, has
        // already run by this point.
        sMainView = null;
        mContext = null;
        mEasyTracker = null;
    }
    
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );       
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    public void setTitleText(String title) {
        // Looks the view up again instead of reusing titleText. mFaceR must already be set by
        // initFont, or the typeface passed is null.
        TextView titleText = (TextView)findViewById(R.id.layout_title_menu_text);
        titleText.setTypeface(mFaceR);
        titleText.setText(title);
    }
    
    public void setTitleButton() {
        ImageButton titleButton = (ImageButton)findViewById(R.id.layout_title_menu_button);
        titleButton.setImageResource(R.drawable.common_btn_back_inactive);
        titleButton.setOnClickListener(new View.OnClickListener() {      
            public void onClick(View v) {
                moveLogInActivity();
            }
        });
    }
    
    /**
     * @brief moveLogInActivity
     */
    private void moveLogInActivity( ){
        Intent intent = new Intent();
        // If LoginActivity is already in the task, the activities above it are removed and that
        // instance gets the intent instead of a new one starting. Then finish closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass( mContext, LoginActivity.class );
        mContext.startActivity(intent);
        finish();
    }
    
    public boolean isEmailValid( String email )
    {
        SwingTalkLog.d( TAG, "ChangePwdActivity isEmailValid");
        boolean isValid = false;

        String expression = "^[\\w\\.+/=?^-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        // matches() requires the whole string to fit the pattern, not just a part of it.
        if ( matcher.matches() ) {   
            isValid = true;
        }
        return isValid;
    }
    
    /**
     * Index 2 is the right-hand drawable. The left, top and bottom drawables are passed back
     * unchanged, so only the clear icon is added or removed, depending on whether the field is
     * empty.
     */
    private void handleClearButton(CustomClearEditText v) {
        if ( v.getText().toString().equals("") ) {
            //remove clearButton
            v.setCompoundDrawables(v.getCompoundDrawables()[0], 
                                                    v.getCompoundDrawables()[1],  
                                                    null, 
                                                    v.getCompoundDrawables()[3]);
        } else {
            //set clearButton
            v.setCompoundDrawables(v.getCompoundDrawables()[0], 
                                                    v.getCompoundDrawables()[1], 
                                                    mImgCloseButton, 
                                                    v.getCompoundDrawables()[3]);
        }
    }
  
    //------------------------------------------------------------------------
    // Listeners
    //------------------------------------------------------------------------
    private View.OnFocusChangeListener EditTextFocusListen = new View.OnFocusChangeListener() { 
        
        public void onFocusChange( View v, boolean hasFocus ) {
            int viewId = v.getId();
            switch ( viewId ) {                
            
            }
        }
    };
    
    private View.OnClickListener BtnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch ( v.getId() ) {                       
                case R.id.btn_confirm:
                    //---------------email
                    if ( !TextUtils.isEmpty(mEmail) ) {
                        if ( isEmailValid( mEmail ) ) {   
                            setSignupData( );
                        }
                    }
                    break;
            }
        }
    };
        
    private void showKeyboardAccessoryView( ) {

    }
    
    /**
     * @brief hideKeyboard
     */
    private void hideKeyboard( ) {
        // Uses the email field's window token to close the soft keyboard that was opened for it.
        mImm.hideSoftInputFromWindow(mEdittextEmail.getWindowToken(),0);
    }
    
    @Override
    public void onBackPressed() {
        SwingTalkLog.d(TAG, "onBackPressed ");
        // Unlike the title button, back only finishes and does not start LoginActivity.
        finish();
    }
  
    View.OnTouchListener ClearEditTextTouchListener = new View.OnTouchListener() { 
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getCompoundDrawables returns left, top, right and bottom in that order, so 2 is the
            // right-hand slot holding the clear icon.
            final int DRAWABLE_RIGHT = 2;
                   
            final int id = v.getId();
            switch ( event.getAction( ) ) {
                case MotionEvent.ACTION_DOWN:
                    if ( v != null ) {
                        // Only reacts when the clear icon is showing.
                        if ( ( (CustomClearEditText)v ).getCompoundDrawables()[DRAWABLE_RIGHT] != null ) {                          
                            // Example: width 600, right padding 20 and icon width 48 give a
                            // threshold of 532, so a press at x greater than 532 clears the field.
                            if ( event.getX() > ( v.getWidth() - v.getPaddingRight() - mImgCloseButton.getIntrinsicWidth()) ) {
                                ( (CustomClearEditText)v ).setText("");
                                // setText("") has already fired the text watcher and set mEmail to
                                // "". Resetting the flag afterwards means later typing is stored
                                // untrimmed again.
                                mRemoveSpace = false;
                                handleClearButton((CustomClearEditText)v);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }    
            // Returning false lets the field still handle the touch as usual, for example focus
            // and cursor placement.
            return false;
        }
    };
  
    private void makePouupDialog() {
        Log.d(TAG, "IntroActivity makepopup");
        mPopupDialog = new Dialog(mContext);
        mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Reuses the invalid-email dialog layout but fills it with the reset message.
        mPopupDialog.setContentView(R.layout.dialog_email_invalid);
        mPopupDialog.setTitle("");
        mPopupDialog.setCancelable(true);
        // Back can cancel the dialog but an outside tap cannot. Cancelling only closes the dialog,
        // while OK also finishes the activity.
        mPopupDialog.setCanceledOnTouchOutside(false);
        
        TextView textview = (TextView)mPopupDialog.findViewById(R.id.dialog_login_textview);
        textview.setTypeface(FontUtil.getInstance(mContext).getRTypeFace());
        
        textview.setText(mContext.getResources().getString(R.string.changepassword_reset));
        
        TextView btn_yes = (TextView)mPopupDialog.findViewById(R.id.dialog_login_ok);
        btn_yes.setTypeface(FontUtil.getInstance(mContext).getMTypeFace());
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {     
                // The null check and the reset to null mean a second tap after dismissal does
                // nothing, so finish runs once.
                if ( null != mPopupDialog ) { 
                    mPopupDialog.dismiss();
                    mPopupDialog = null;
                    finish();
                }    
            }
        });
        mPopupDialog.show();
    }
}

package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.object.SwingCompareRequestData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import java.util.ArrayList;

/**
 * Shows the analysis of one recorded swing. From here the user can open the detail screen, compare
 * against a reference, delete the swing, or leave a swing test.
 */
public class SwingAnalysisFragment extends Fragment implements IFragment {

    private static String TAG = "SwingAnalysisFragment";

    private Activity mActivity;
    private SwingCompareRequestData mRequestSwingComapre = null;

    private boolean mShowDetail_Title;

    private AudioManager mAudioManager;

    private ArrayList<SwingMotionFileObject> mSwingMotionFileList = null;
    private SwingTalkDataSyncUtil.SwingDeleteListener mSwingDeleteitemListener = null;

    private String mIsAll;

    private String mStartFragment;

    private String mUserGrip;

    private TextView mTempoMyData;
    private TextView mTempoMyDataUnit;
    private TextView mTempoGuideData;
    private TextView mTempoGuideDataUnit;

    private TextView mClubSpeedMyData;
    private TextView mClubSpeedMyDataUnit;
    private TextView mClubSpeedGuideData;
    private TextView mClubSpeedGuideDataUnit;

    private TextView mPrevDataText;
    private TextView mNextDataText;
    private TextView mTempoTtsText;
    private TextView mCsfaTtsText;

    private TextView mTextTempoTitle;
    private TextView mTextTempoVal;
    private TextView mTextTempoValUnit;

    private TextView mTextTempoGoalTitle;
    private TextView mTextTempoGoalVal;
    private TextView mTextTempoGoalValUnit;

    private TextView mTextCsOrFaTitle;
    private TextView mTextCsOrFaVal;
    private TextView mTextCsOrFaValUnit;

    private TextView mTextCsOrFaGoalTitle;
    private TextView mTextCsOrFaGoalVal;
    private TextView mTextCsOrFaGoalValUnit;

    private TextView mImgSwingMotionText;

    private Dialog mSwingTestBackDialog;
    private Dialog mSwingMotionPreViewDialog;
    private Dialog mBtHelperDialog;
    private Dialog mProgressDialog;
    private Dialog mPopupDialog;

    private String mFileDateDbType;
    private String mFileShotId;
    private String mFileSortClubType;
    private int mFileClubType;
    private String mFileCount;
    private String mFileName;
    private String mCompareProOrBest;
    private String mFileUrl;

    private TextView mTextDialogClubType;
    private TextView mTextDialogInOut;

    @Override
    public void onTouchTitleButton(int buttonId) {
    }

    private void makeSwingTestBackDialog() {

        SwingTalkLog.d(TAG, "SwingAnalysisFrag makeSwingTestBackDialog");

        mSwingTestBackDialog = new Dialog(mActivity);

        mSwingTestBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout draw its own shape without the default
        // dialog frame behind it.
        mSwingTestBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mSwingTestBackDialog.setCanceledOnTouchOutside(false);
        mSwingTestBackDialog.setContentView(R.layout.dialog_swingtest_back);
        mSwingTestBackDialog.setTitle(null);

        TextView titleText = (TextView) mSwingTestBackDialog.findViewById(R.id.dialog_swingtest_back_title);
        titleText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        TextView btnRetry = (TextView) mSwingTestBackDialog.findViewById(R.id.dialog_swingtest_back_retry);
        TextView btnOk = (TextView) mSwingTestBackDialog.findViewById(R.id.dialog_swingtest_back_ok);

        btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        btnRetry.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is nulled after dismiss, so this dialog must be rebuilt before it is
                // shown again.
                mSwingTestBackDialog.dismiss();
                mSwingTestBackDialog = null;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The stored swing test history is deleted before leaving for the main screen, so
                // returning there starts without the unfinished test.
                DatabaseUtil.getInstance(mActivity).deleteSwingTestHistoryDb(false);

                mSwingTestBackDialog.dismiss();
                mSwingTestBackDialog = null;

                if(mActivity!=null) {
                    ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
                }
            }
        });
    }

    private void makeSwingMotionPreViewDialog() {

        SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog");

        mSwingMotionPreViewDialog = new Dialog(mActivity);

        mSwingMotionPreViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSwingMotionPreViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwingMotionPreViewDialog.getWindow().setGravity(Gravity.CENTER);
        // Lets the device still lock on its timeout while the preview is showing.
        mSwingMotionPreViewDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        mSwingMotionPreViewDialog.setCanceledOnTouchOutside(false);
        mSwingMotionPreViewDialog.setContentView(R.layout.layout_swingdata_view);
        mSwingMotionPreViewDialog.setTitle(null);


        mSwingMotionPreViewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  BackKey");

                    if (mSwingMotionPreViewDialog.isShowing()) {

                        SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  BackKey AA");

                        // Dismissing alone is not enough: the motion playback is reset and both
                        // result holders are cleared, so the next preview starts from empty state.
                        dialog.dismiss();

                        resetSwingMotionWhenClosingPopup();

                        clearResultDataInstance();
                        clearRenderResultDataInstance();
                    } else {
                        SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  BackKey BB");
                    }

                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

                    SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  Vol Up");

                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

                    SwingTalkLog.d(TAG, "SwingAnalysis makeSwingMotionPreViewDialog  Vol Down");

                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                // Returning true consumes every key, not only back and volume. This is why the
                // volume keys are applied to the music stream by hand below.
                return true;
            }
        });
    }

    private void makeBtHelperDialog() {

        SwingTalkLog.d(TAG, "SwingAnalysisFrag makeBtHelperDialog");

        mBtHelperDialog = new Dialog(mActivity);

        mBtHelperDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBtHelperDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mBtHelperDialog.setCanceledOnTouchOutside(false);
        mBtHelperDialog.setContentView(R.layout.dialog_bt_helper);
        mBtHelperDialog.setTitle(null);

        TextView textTitle = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_title);
        TextView textOne = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_one);
        TextView textTwo = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_two);
        TextView textThree = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_three);
        TextView textFour = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_four);
        TextView textFive = (TextView)mBtHelperDialog.findViewById(R.id.dialog_bt_helper_text_five);

        textTitle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textOne.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textTwo.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textThree.setTypeface( FontUtil.getInstance(mActivity).getMTypeFace());
        textFour.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        textFive.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        SpannableStringBuilder sp = new SpannableStringBuilder(mActivity.getResources().getString(R.string.bt_pairing_layout_one_swingavail_val));
        // The whole appended string is colored, from 0 to its length. Text already in the view
        // keeps its own color.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0 , sp.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textOne.append(sp);

        sp = new SpannableStringBuilder(mActivity.getResources().getString(R.string.bt_pairing_layout_one_bluetoothoff_val));
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0 , sp.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textTwo.append(sp);

        sp = new SpannableStringBuilder(mActivity.getResources().getString(R.string.bt_pairing_layout_one_poweroff_val));
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2bace3")), 0 , sp.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textFour.append(sp);


        TextView btnOk = (TextView) mBtHelperDialog.findViewById(R.id.dialog_bt_helper_ok);
        btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other dialogs, this one keeps its field, so the same instance can be
                // shown again.
                mBtHelperDialog.dismiss();
            }
        });
    }

    private void showDetailView() {

        SwingTalkLog.d(TAG, "SwingAnalysisFrag showDetailView");

        // Set before the detail activity starts, so the flag is already true when this fragment
        // later sees that screen was opened.
        mShowDetail_Title = true;

        Bundle bundle = new Bundle();

        bundle.putString("swingresultjsonurlkey", mFileUrl);
        bundle.putString("swingresultjsonnamekey", "result.json");
        bundle.putString("swingresultfragtype", mStartFragment);
        // Only the first entry of the motion file list is passed, so the list must be non-null and
        // non-empty when the detail view opens.
        bundle.putSerializable("swingresultfiledata", mSwingMotionFileList.get(0));

        Intent intent = new Intent(mActivity, SwingDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

        // Passing 0 for both animations makes the switch to the detail activity instant.
        mActivity.overridePendingTransition(0, 0);
    }

    private void showCompareFrag() {
      setBackgroundWhite();

		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag");

		    String clubList[] = getResources().getStringArray(R.array.club_list_save);

		    Bundle bundle = new Bundle();

		    // Any earlier request is dropped so that each call builds a fresh request object.
		    if(mRequestSwingComapre != null) {
		        mRequestSwingComapre = null;
		    }


		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag mFileDateDbType " + mFileDateDbType);
		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag mUserGrip " + mUserGrip);
		    // clubList is indexed directly by mFileClubType, so that value must lie within the
		    // bounds of the club_list_save array or this throws.
		    SwingTalkLog.d(TAG, "SwingAnalysisFrag showCompareFrag clubList[mFileClubType].toString() " + clubList[mFileClubType].toString());

		    // The request is built from the fields captured for the current file. Those fields
		    // must already be set before the compare screen is opened.
		    mRequestSwingComapre = new SwingCompareRequestData(mFileDateDbType, clubList[mFileClubType].toString(), mCompareProOrBest, mFileShotId, mFileSortClubType);

		    mRequestSwingComapre.setmSwingFileUrl(mFileUrl);
        mRequestSwingComapre.setmSwingFileName(mFileName);
        mRequestSwingComapre.setmSwingCount(mFileCount);
		    mRequestSwingComapre.setGripType(mUserGrip);
		    // mIsAll must be non-null here. Any value other than "true", including "TRUE", is sent
		    // as "false".
		    if (mIsAll.equals("true")) {
		        mRequestSwingComapre.setIsAll("true");
		    } else {
		        mRequestSwingComapre.setIsAll("false");
		    }

		    bundle.putSerializable("swingcompareobject", mRequestSwingComapre);
		    bundle.putString("swingcomparefragtype", mStartFragment);
		    bundle.putString("mystatistics_extra_shotid", mFileShotId);

        if(mActivity!=null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_SWING_COMPARE, bundle);
        }
    }

    private void initSwingDataUIFontAfterSwing() {

        // Titles and goal values use the R face, while the user's own values use the M face.
        mTextTempoTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTempoVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mTextTempoValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        mTextTempoGoalTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTempoGoalVal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextTempoGoalValUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mTextCsOrFaTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextCsOrFaVal.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mTextCsOrFaValUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        mTextCsOrFaGoalTitle.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextCsOrFaGoalVal.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextCsOrFaGoalValUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mImgSwingMotionText.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        mTextDialogClubType.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTextDialogInOut.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
    }

    private void initSwingBottomUIFont() {

        mPrevDataText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mNextDataText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mTempoTtsText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoMyData.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoMyDataUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoGuideData.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mTempoGuideDataUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

        mCsfaTtsText.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        // Club speed values use the M face, while the tempo values above use R.
        mClubSpeedMyData.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mClubSpeedMyDataUnit.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());
        mClubSpeedGuideData.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        mClubSpeedGuideDataUnit.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());

    }


    private void makePouupDialog(final String swing_id) {
        android.util.Log.d(TAG, "IntroActivity makepopup");

        final String swindid = swing_id;

        mPopupDialog = new Dialog(mActivity);

        mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupDialog.setContentView(R.layout.dialog_popup);
        mPopupDialog.setTitle("");
        // Back and outside touches are ignored, so the user must pick OK or cancel.
        mPopupDialog.setCancelable(false);
        mPopupDialog.setCanceledOnTouchOutside(false);


        ((TextView) mPopupDialog.findViewById(R.id.dialog_popup_textview)).setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
        ((TextView) mPopupDialog.findViewById(R.id.dialog_popup_textview)).setText(mActivity.getResources().getString(R.string.swing_item_delete));

        TextView _btnOk = (TextView) mPopupDialog.findViewById(R.id.dialog_popup_ok);
        TextView _btnCancle = (TextView) mPopupDialog.findViewById(R.id.dialog_popup_cancle);

        _btnOk.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        _btnCancle.setTypeface(FontUtil.getInstance(mActivity).getMTypeFace());

        _btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check stops a second tap from acting after the dialog has already been
                // cleared.
                if(mPopupDialog!=null) {
                    mPopupDialog.dismiss();
                    mPopupDialog = null;

                    // The confirmation closes first, and then the progress dialog starts the
                    // delete for this id.
                    showProgressDialog(swindid);
                }
            }
        });

        _btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPopupDialog!=null) {
                    mPopupDialog.dismiss();
                    mPopupDialog = null;

                    ((BaseActivity) mActivity).setSwingButtonEnable(true);
                }
            }
        });


        // Unlike the other make methods, this one shows its dialog right away.
        mPopupDialog.show();

    }

    private void makeProgressDialog() {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment makeProgressDialog");
        
        mProgressDialog = new Dialog(mActivity);
        
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by back or by an outside touch, so it stays up until
        // dismissProgressDialog is called.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setContentView(R.layout.dialog_delete_noti);
        mProgressDialog.setTitle("");
    }
    
    public void showProgressDialog(String id) {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment showProgressDialog");
        
        // mProgressDialog must already have been built by makeProgressDialog. While it is showing,
        // repeat calls do nothing, so a single delete request is sent per showing.
        if(!mProgressDialog.isShowing()) {
            
            ImageView _progressBar = (ImageView)mProgressDialog.findViewById(R.id.data_progress);
            
            ( (TextView)mProgressDialog.findViewById(R.id.dialog_delete_noti_title)).setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
            
            // One full turn around the image center every 1000 ms, repeating with no end until
            // dismissProgressDialog clears it.
            RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            animation.setDuration(1000);
            
            _progressBar.startAnimation(animation);

            // The delete is requested before the dialog is shown. If no delete listener is set, no
            // request goes out, yet the dialog still appears.
            setDeleteupdateitem(id);
            
            mProgressDialog.show();
        }
        
        
    }
    
    public void dismissProgressDialog() {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment dismissProgressDialog");
        
        // Safe to call when the dialog was never built or is already hidden. The animation is
        // cleared first so it does not keep running on a hidden view.
        if((mProgressDialog != null) && (mProgressDialog.isShowing())) {

            SwingTalkLog.d(TAG, "MyStatisticsFragment dismissProgressDialog AA");
            
            ImageView _progressBar = (ImageView)mProgressDialog.findViewById(R.id.data_progress);
            _progressBar.clearAnimation();
            
            mProgressDialog.dismiss();
        }
        
    }
    
    public boolean checkProgressDialog() {
        
        SwingTalkLog.d(TAG, "MyStatisticsFragment checkProgressDialog");
        
        // Unlike dismissProgressDialog, this has no null check, so makeProgressDialog must run
        // first.
        return mProgressDialog.isShowing();
    }

    private void setDeleteupdateitem(String id) {

        final String deleteitem = id;
        SwingTalkDataSyncUtil mSwingTalkDataSyncUtil = SwingTalkDataSyncUtil.getInstance(getActivity());

        SwingTalkLog.d(TAG, "SwingTalkService  setDeleteitem: " + id);

        // The request is sent only when a listener is registered, so the result of the delete
        // always has a receiver.
        if (mSwingDeleteitemListener != null) {

            mSwingTalkDataSyncUtil.setSwingDeleteListener(mSwingDeleteitemListener);
            mSwingTalkDataSyncUtil.sendDeleteSwingData(null, deleteitem, null, null);

        }

    }

    // Maps a displayed club name to its stored name; "All" or null yields null.
    private String getClubTypeFromUiList(String clubtype) {

        String clubtype_send = clubtype;
        String findclubtype = clubtype;

        if(findclubtype!=null)
        Log.d(TAG, "SwingAnalysisFrag getClubTypeFromUiList  clubtype " + clubtype);

        // Only a real club name goes through the lookup. "All" and null both return null, which
        // callers treat as no club filter.
        if (findclubtype!=null && !findclubtype.equals("All")) {

            String phonePlatformClubListDisp[] = getResources().getStringArray(R.array.club_list);
            String phonePlatformClubListDb[] = getResources().getStringArray(R.array.club_list_save);

            int clubPosition = 0;

            // The display and stored club arrays are index-aligned, so the position found here is
            // reused in the stored array. If no display name matches, clubPosition stays 0 and the
            // first stored name is returned, not null.
            for (int nI = 0 ; nI < phonePlatformClubListDisp.length ; nI++ ) {

                if(findclubtype.equals( phonePlatformClubListDisp[nI])) {
                    clubPosition = nI;
                    break;
                }
            }

            clubtype_send = phonePlatformClubListDb[clubPosition];

        } else {
            clubtype_send = null;
        }

        return clubtype_send;
    }

}

package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.object.SwingMotionFileObject;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.FontUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SwingAnalysisFragment extends Fragment implements IFragment{
    private static String TAG = "SwingAnalysisFragment";

    private Activity mActivity;

    private SendMassgeHandler mMsgHandler;

    private int mSelectClub;

    private String mStartFragment;

    private ArrayList<SwingMotionFileObject> mSwingMotionFileList;

    private ArrayList<SwingAnalysisHistoryData> mSwingAnalysisHistoryDataList;

    private Dialog mSwingAnalBackDialog;

    private Dialog mSwingMotionPreViewDialog;

    private Dialog mBtHelperDialog;

    private long mPrevLastClickTime;
    private long mNextLastClickTime;

    private Dialog mPopupDialog;

    private String mFileShotId;
    private String mFileShotTime;
    private String mFileDateDbType;
    private String mFileDateUIType;

    private int mFileClubType;
    private String mFileSortClubType;
    private String mFileCount;
    private String mIsAll;

    private RelativeLayout mNextDataLayout;

    private DatabaseUtil.DatabaseSwingAnalUtilListeners DBUtilListen;

    private void moveFavoriteFrag() {
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag");
        Bundle b = new Bundle();
        // The club type and date are taken from the first motion file. The list must be non-null
        // and non-empty, or this throws.
        mFileClubType = (Integer) mSwingMotionFileList.get(0).getClubType();
        mFileDateDbType = (String) mSwingMotionFileList.get(0).getDate();
        // The UI-style date is derived from the database date so the favorite screen gets both
        // forms under separate keys.
        mFileDateUIType = CalendarUtil.getInstance().exchangeDbDateToUiDate(mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileClubType " + mFileClubType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileDateDbType " + mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileDateUIType " + mFileDateUIType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileSortClubType " + mFileSortClubType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteFrag mFileShotId " + mFileShotId);

        b.putString("mystatistics_extra_date", mFileDateDbType);
        b.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
        b.putString("mystatistics_extra_club", mFileSortClubType);
        b.putString("mystatistics_extra_shotid", mFileShotId);
        b.putString("mystatistics_extra_isall", mIsAll);
        if (mActivity != null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_FAVORITE, b);
        }
    }

    private void moveFavoriteCompareFrag() {
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag");
        // The favorites flag is reset before returning, so the next result screen does not assume
        // favorites mode.
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
        Bundle b = new Bundle();
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteCompareFrag mFileDateDbType " + mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteCompareFrag mFileDateUIType " + mFileDateUIType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveFavoriteCompareFrag mFileSortClubType " + mFileSortClubType);

        b.putString("mystatistics_extra_date", mFileDateDbType);
        b.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
        b.putString("mystatistics_extra_club", mFileSortClubType);
        b.putString("mystatistics_extra_shotid", mFileShotId);
        b.putString("mystatistics_extra_isall", mIsAll);
        if (mActivity != null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_FAVORITE, b);
        }
    }

    private void moveMyStatisticsCompareFrag() {
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag");
        Bundle b = new Bundle();
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag mFileDateDbType " + mFileDateDbType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag mFileDateUIType " + mFileDateUIType);
        SwingTalkLog.d(TAG, "SwingAnalysis moveMyStatisticsCompareFrag mFileSortClubType " + mFileSortClubType);

        b.putString("mystatistics_extra_date", mFileDateDbType);
        b.putString("mystatistics_extra_date_uistyle", mFileDateUIType);
        b.putString("mystatistics_extra_club", mFileSortClubType);
        b.putString("mystatistics_extra_shotid", mFileShotId);
        b.putString("mystatistics_extra_isall", mIsAll);
        SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
        if (mActivity != null) {
            ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MYSTATISTICS, b);
        }
    }

    @Override
    public void onClickTitleButton(int btnIdx) {
        SwingTalkLog.d(TAG, "SwingAnalysis onClickTitleButton " + btnIdx);
        switch(btnIdx){
            case R.id.layout_title_edit_button_extra : {
                SwingTalkLog.d(TAG, "SwingAnalysis onClickTitleButton layout_title_edit_button_extra ");
                // Club value 20 swaps the roles of the two title buttons. The extra button toggles
                // the metronome and the edit button deletes. For any other club, the extra button
                // deletes and the edit button likes.
                if(20 == mSelectClub){
                    changeMetronomeState();
                }else{
                    // While a popup is already showing, a delete tap does nothing, so the popup is
                    // never stacked.
                    if (mPopupDialog != null && mPopupDialog.isShowing()){
                        //nothing.
                    }else{
                        setdeleteitem(mSelectClub, mFileShotId);
                    }
                }
                break;
            }
            case R.id.layout_title_edit_button : {
                SwingTalkLog.d(TAG, "SwingAnalysis onClickTitleButton layout_title_edit_button ");
                if(20 == mSelectClub){
                    if (mPopupDialog != null && mPopupDialog.isShowing()){
                        //nothing.
                    }else{
                        setdeleteitem(mSelectClub, mFileShotId);
                    }
                }else{
                    /**
                     * like button
                     */
                    if(mFileShotId != null){
                        setLikeSwing(mFileShotId, mFileShotTime);
                    }else{
                        // With no cached shot id, the most recent swing's id and time are pulled
                        // from the activity before the like is saved.
                        getSwingIdTimeGriptype();
                        setLikeSwing(mFileShotId, mFileShotTime);
                    }
                }
                break;
            }
        }
    }

    private void resetSwingIdTimeGriptype(){
        // Clearing the id forces the next like to fetch the most recent swing again through
        // getSwingIdTimeGriptype.
        mFileShotId = null;
        mFileShotTime = null;
    }

    private void  getSwingIdTimeGriptype(){
        SwingTalkLog.d(TAG, "SwingAnalysis getSwingIdTimeGriptype");
        mFileShotId  = ((BaseActivity)mActivity).getRecentSwingId();
        mFileShotTime = ((BaseActivity)mActivity).getRecentSwingTime();
        // Ids and times can come back as the literal string "null" as well as Java null. Either
        // case posts message 35, yet the fields keep those values, and the caller still goes on to
        // setLikeSwing with them.
        if(mFileShotId == null || mFileShotId.equals("null") || (mFileShotTime == null || mFileShotTime.equals("null"))) {
            mMsgHandler.sendEmptyMessage(35);
        }else{
            SwingTalkLog.d(TAG, "SwingAnalysis getSwingIdTimeGriptype mFileShotId: " + mFileShotId+" mFileShotTime: " + mFileShotTime);
        }
    }

    private void setLikeSwing(String Id, String time) {
        SwingTalkLog.d(TAG, "SwingAnalysis setLikeSwing ");

        if(20 != mSelectClub) {
            // The listener is registered before the save so that database callbacks for this save
            // reach this fragment.
            DatabaseUtil.getInstance(mActivity).setOnDatabaseSwingAnalUtilListeners(DBUtilListen);
            boolean is_like = false;
            if (mActivity != null) {
                // This is called with (false, false) and its result is used as the new like state.
                // That value is what gets saved locally and sent as "Y" or "N".
                is_like = ((BaseActivity) mActivity).setLikeSwingButtonSelected(false, false);
            }

            SwingTalkLog.d(TAG, "SwingAnalysis setLikeSwing swingDbId " + Id + " _isLike " + is_like + " swingTime: " +time);

            DatabaseUtil.getInstance(mActivity).saveLikeSwingHistoryDb(Id, is_like);

            String lastSingleUpdateTime = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.LAST_UPDATE_SIGNLE_TIME);

            // With no last single-update time stored, as null or as the text "null", only the
            // local database row is updated and nothing is sent.
            if(lastSingleUpdateTime == null || lastSingleUpdateTime.equals("null")){
            }else {
                SwingTalkLog.d(TAG, "SwingAnalysis setLikeSwing lastSingleUpdateTime " + lastSingleUpdateTime);
                Date lastTime2 = null;
                Date saveTime2 = null;

                // Both timestamps must match "yyyy-MM-dd HH:mm:ss". If either fails to parse, the
                // error is logged and the comparison below is skipped.
                DateFormat sdFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    lastTime2 = sdFormat2.parse(lastSingleUpdateTime);
                    saveTime2 = sdFormat2.parse(time);
                } catch (ParseException e) {
                    SwingTalkLog.e(e, TAG, "SwingAnalysis setLikeSwing time parse error " + e.toString());
                }

                // both times must have parsed before they can be compared
                if (lastTime2 != null && saveTime2 != null) {
                    int _compareDate = lastTime2.compareTo(saveTime2);
                    Log.d(TAG, "SwingTalkUserInfoSyncUtil checkSwingDataSync _compareDate " + _compareDate);
                    // The like state is sent only when the last single-update time is at or before
                    // the swing time. For example, a last update of "2020-01-02 10:00:00" against
                    // a swing at "2020-01-01 09:00:00" compares to 1, and nothing is sent.
                    if (_compareDate <= 0) {
                        Log.d(TAG, "SwingTalkUserInfoSyncUtil checkSwingDataSync like Update Go ");
                        if (is_like) {
                            if (mActivity != null) {
                                ((BaseActivity) mActivity).sendingLikeSwingData(Id, "Y");
                            }
                        } else {
                            if (mActivity != null) {
                                ((BaseActivity) mActivity).sendingLikeSwingData(Id, "N");
                            }
                        }
                    }
                }
            }

            // After a like, a screen opened from the statistics result in favorites mode moves on,
            // either to a neighbouring swing or back to the compare screen. Otherwise the view
            // stays where it is.
            if (mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())
                    && SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")) {
                // With zero or one history entries there is no neighbouring swing to step to, so
                // liking returns to the favorite compare screen instead. A null list falls through
                // to the next/prev branch.
                if (mSwingAnalysisHistoryDataList != null &&
                        (mSwingAnalysisHistoryDataList.size() == 0 || mSwingAnalysisHistoryDataList.size() == 1)) {
                    moveFavoriteCompareFrag();
                }else{
                    // The direction follows the visibility of the next-data layout. When it is
                    // visible the view steps forward, otherwise it steps back.
                    if (mNextDataLayout.getVisibility() == View.VISIBLE) {
                        // A second tap on "next" within 2000 ms of the last accepted one is
                        // ignored. The timestamp is updated only when a tap is accepted, so
                        // repeated fast taps do not keep pushing the window forward.
                        if (!(SystemClock.elapsedRealtime() - mNextLastClickTime < 2000.0)) {
                            mNextLastClickTime = SystemClock.elapsedRealtime();
                            mFileCount = getCount(false, false, true);
                            showNextSwingData();
                        }else{
                            SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick NEXT CLICK TIME INTERVAL ");
                        }
                    }else {
                        // "Prev" keeps its own timestamp, separate from "next", so a prev tap
                        // right after a next tap is not throttled.
                        if ((SystemClock.elapsedRealtime() - mPrevLastClickTime < 2000.0)) {
                            SwingTalkLog.d(TAG, "SwingAnalysisFrag mBtnClick PREV CLICK TIME INTERVAL ");
                        } else {
                            mPrevLastClickTime = SystemClock.elapsedRealtime();
                            mFileCount = getCount(false, true, true);
                            showPrevSwingData();
                        }
                    }
                }
            }
        }
    }

    private void completeLikeSwing(boolean isSetLikes) {
        SwingTalkLog.d(TAG, "SwingAnalysis completeLikeSwing isLike " + isSetLikes);
    }

    private void setdeleteitem(int data, String id) {
        makePouupDialog(id);
    }


    private void completeBestSwing(boolean isSetBestSwing) {
        SwingTalkLog.d(TAG, "SwingAnalysis completeBestSwing isBest " + isSetBestSwing);
        if (isSetBestSwing) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            // The custom toast layout is inflated against the activity's root view, so this needs
            // a non-null activity.
            View layout = inflater.inflate(R.layout.toast_custom_standard, (ViewGroup) mActivity.findViewById(R.id.custmom_toast_layout_root));

            TextView textView = (TextView) layout.findViewById(R.id.custmom_toast_text);
            textView.setTypeface(FontUtil.getInstance(mActivity).getRTypeFace());
            textView.setText(getResources().getString(R.string.swing_save_bestswing));

            Toast toast = new Toast(mActivity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

    @Override
    public void onClickKeyboardAccAccessoryButton(int view_id) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int dialogType, String text) {
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog, int dialogType, String text) {
    }

    @Override
    public void onDialogSelect(DialogFragment dialog, int dialogType, String select) {
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRefresh(int check){
    }

    @Override
    public boolean onBackPressed() {
        SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  mStartFragment " + mStartFragment);
        // When no start fragment was passed in, the current fragment saved in shared preferences
        // is used. If that value is also null, the equals calls below throw.
        if(mStartFragment == null){
            mStartFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
            SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  NEW mStartFragment " + mStartFragment);
        }

        if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())){
           if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")){
               moveFavoriteFrag();
           }else{
               moveMyStatisticsFrag();
           }
            // The favorites flag is cleared after leaving, so a later back press from the result
            // screen goes to statistics.
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.FAVORITERESULT, "false");
        }else if (mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())) {
            /**
             * 모든 삭제하지 않은 swing test data (swing_id가 Null)이 있나 판단.
             */
            int _swingTestDbCount = DatabaseUtil.getInstance(mActivity).checkSwingTestHistoryDb(null);
            SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  _swingTestDbCount " + _swingTestDbCount);
            // Any swing test rows with a null swing_id still exist, so the user is asked via the
            // back dialog before leaving. Otherwise the main screen is shown directly.
            if (_swingTestDbCount > 0) {
                // Dropping the old dialog makes makeSwingAnalysisBackDialog build a fresh one,
                // which the isShowing check below then relies on being non-null.
                if (mSwingAnalBackDialog != null) {
                    mSwingAnalBackDialog = null;
                }
                makeSwingAnalysisBackDialog(true);
                if (!mSwingAnalBackDialog.isShowing()) {
                    mSwingAnalBackDialog.show();
                }
            } else {
                if (mActivity != null) {
                    ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
                }
            }
        }else if (mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())){
            if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.FAVORITERESULT).equals("true")){
                moveFavoriteCompareFrag();
            }else{
                moveMyStatisticsCompareFrag();
            }
        }else{
            SwingTalkLog.d(TAG, "SwingAnalysis onBackPressed  mSwingMotionPreViewDialog  ");
            // Back closes the topmost open dialog first, the motion preview and then the Bluetooth
            // helper, and only leaves for the main screen when neither is showing. Both dialogs
            // must already exist here.
            if(mSwingMotionPreViewDialog.isShowing()) {
                // Swing motion and the result data are reset around dismissing the preview, so
                // reopening it starts clean.
                resetSwingMotionWhenClosingPopup();
                mSwingMotionPreViewDialog.dismiss();
                clearResultDataInstance();
                clearRenderResultDataInstance();
            }else if (mBtHelperDialog.isShowing()) {
                mBtHelperDialog.dismiss();
            }else {
                if (mActivity != null) {
                    ((BaseActivity) mActivity).showFragment(FragmentType.FRAGMENT_MAIN);
                }
            }
        }
        // Returning true always marks the back press as handled, so the activity does not apply
        // its default back behavior.
        return true;
    }
}

package com.priletia.clubdevice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.SwingResultJson;
import com.priletia.clubdevice.renderer.SwingSurfaceView;
import com.priletia.clubdevice.renderer.Vector3D;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd;
import com.priletia.clubdevice.util.SwingTalkLog;
import com.priletia.clubdevice.view.PutterView;
import com.priletia.clubdevice.view.SwingSeekBar;
import java.util.ArrayList;

public class SwingAnalysisFragment extends Fragment implements IFragment {
	
	private static String TAG = "SwingAnalysisFragment";
	
	private Activity mActivity;
	
	// data result json file
	private SwingResultJson mSwingDataResult;
	private SwingResultJson mSwingCompareDataResult;
	
	// 3D Swing motion showed to surfaceview
	public static SwingSurfaceView mSwingSurfaceView = null;
		
	private int mSelectClub;
	private String mStartFragment;
		
	private boolean isFilePrevNext = false;
	
	// Play seekBar
	private SwingSeekBar mPlaySeekBar;
	
	// swing play button
	private ImageButton mBtnSeekPlay;
	
	// sensor connect button
	private ImageView mImgBluetooth;
	
	// Tempo value
	private TextView mTempoMyData;
	private TextView mTempoMyDataUnit;
	
	// Club speed value
	private TextView mClubSpeedMyData;
	private TextView mClubSpeedMyDataUnit;
	
	private RelativeLayout mPrevDataLayout;
	private RelativeLayout mNextDataLayout;

	// TTS Setting
	private TextView mTempoTtsText;
	private ImageView mTempoTtsImg;
	private TextView mCsfaTtsText;
	private ImageView mCsfaTtsImg;
	
	private PutterView mPutterView;
	
	private TextView mTextTempoTitle;
	private ImageView mImgTempoTts;
	private TextView mTextCsOrFaTitle;
	private ImageView mImgCsOrFaTts;
	
	private boolean isReceivedDataToTts;
	private static boolean isGuideShow = false;
	
	// Message Handler
	private SendMassgeHandler mMsgHandler;
	
	// Sensor connection helper
	private Dialog mBtHelperDialog;
	
	/**
	 * Copies the shaft-end and grip positions of each frame into fresh renderer lists, then does
	 * the same for the compare swing if one is set. The old lists are replaced, not appended to,
	 * so calling this twice does not double the path.
	 */
	private void TransferSwingDataToRenderer(){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag TransferSwingDataToRenderer");
		
		if(mSwingDataResult != null && mSwingSurfaceView != null){
			
			SwingTalkLog.i(TAG , "SwingAnalysisFrag TransferSwingDataToRenderer mSwingDataResult is Not NULL");

			ArrayList<SwingResultJson.dataInfo> swingData = mSwingDataResult.getData();
			
			SwingTalkLog.d(TAG , "swing data size: " + swingData.size());
			
			mSwingSurfaceView.mRenderer.swingPos = new ArrayList<Vector3D>();
			mSwingSurfaceView.mRenderer.gripPos = new ArrayList<Vector3D>();
			
			mSwingSurfaceView.mRenderer.swingResult = mSwingDataResult;
			
			// The loop stops at size()-1, so the last frame is never copied. With 100 frames,
			// swingPos and gripPos each get 99 points. Empty data gives a bound of -1 and no
			// points.
			for(int i = 0; i < swingData.size()-1; i++){
				SwingResultJson.XYZINFO xyz = swingData.get(i).getShaftend();
				Vector3D swing_pos = new Vector3D((float)xyz.getX(), (float)xyz.getY(), (float)xyz.getZ());
				mSwingSurfaceView.mRenderer.swingPos.add(swing_pos);
						
				SwingResultJson.XYZINFO grip_xyz = swingData.get(i).getSensor_pos();
				Vector3D grip_pos = new Vector3D((float)grip_xyz.getX(), (float)grip_xyz.getY(), (float)grip_xyz.getZ());
				mSwingSurfaceView.mRenderer.gripPos.add(grip_pos);
			}
			
			// The phase is synced to the new frame list before reset(). Both run only after the
			// positions are in place, so the renderer never syncs against the lists it had before.
			if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
				mSwingSurfaceView.mRenderer.syncPhaseToFrame();
				mSwingSurfaceView.mRenderer.reset();
			}
		} else {
			SwingTalkLog.d(TAG , "swing data size: NULL");
		}
		
		
		if(mSwingCompareDataResult != null && mSwingSurfaceView != null){
			
			SwingTalkLog.i(TAG , "SwingAnalysisFrag TransferSwingDataToRenderer mSwingCompareDataResult is Not NULL");
			
			ArrayList<SwingResultJson.dataInfo> swingCompareData = mSwingCompareDataResult.getData();
			
			SwingTalkLog.d("swing compare data size: " , ""+ swingCompareData.size());
			
			// Only compare_swingPos is replaced here. compare_gripPos is appended to as it stands,
			// so it must already exist, and it keeps any points from an earlier call.
			mSwingSurfaceView.mRenderer.compare_swingPos = new ArrayList<Vector3D>();
			
			mSwingSurfaceView.mRenderer.compare_swingResult = mSwingCompareDataResult;
			
			// The same last-frame skip applies to the compare data, so both paths end one frame
			// short of their source.
			for(int i = 0; i < swingCompareData.size()-1; i++){
				
				SwingResultJson.XYZINFO xyz = swingCompareData.get(i).getShaftend();
				Vector3D swing_pos = new Vector3D((float)xyz.getX(), (float)xyz.getY(), (float)xyz.getZ());
				mSwingSurfaceView.mRenderer.compare_swingPos.add(swing_pos);
				
				SwingResultJson.XYZINFO grip_xyz = swingCompareData.get(i).getSensor_pos();
				Vector3D grip_pos = new Vector3D((float)grip_xyz.getX(), (float)grip_xyz.getY(), (float)grip_xyz.getZ());
				mSwingSurfaceView.mRenderer.compare_gripPos.add(grip_pos);
				
			}
			
			if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
				mSwingSurfaceView.mRenderer.syncComparePhaseToFrame();
				mSwingSurfaceView.mRenderer.reset();
			}
		} else {
			
			SwingTalkLog.d(TAG , "swing compare data size: NULL");
			
			// With no compare result, the compare path and result are emptied so the renderer
			// stops drawing the swing from before. compare_gripPos is left as it is.
			if(mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null){
				// clear compare swing data 
				mSwingSurfaceView.mRenderer.compare_swingPos = new ArrayList<Vector3D>();
				mSwingSurfaceView.mRenderer.compare_swingResult = null;
			}
		}
		
	}
	
	private void start3dSwingMotion(){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag start3dSwingMotion");
		
		if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
			mSwingSurfaceView.mRenderer.startAnimation();
		}
		
	}
	
	private void pause3dSwingMotion(){
		SwingTalkLog.d(TAG , "SwingAnalysisFrag pause3dSwingMotion");
		if (mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null) {
			mSwingSurfaceView.mRenderer.pauseAnimation();
		}
	}
	
	private void clearResultDataInstance(){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag clearResultDataInstance");
		
		if(mSwingDataResult != null){
			mSwingDataResult = null;
		}
		
		if(mSwingCompareDataResult != null){
			mSwingCompareDataResult = null;
		}
		
	}
	
	private void clearRenderResultDataInstance(){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag clearRenderResultDataInstance");
		
		if(mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null){
			if(mSwingSurfaceView.mRenderer.swingResult != null){
				mSwingSurfaceView.mRenderer.swingResult = null;
			}
			
			if(mSwingSurfaceView.mRenderer.compare_swingResult != null){
				mSwingSurfaceView.mRenderer.compare_swingResult = null;
			}
		}
		
	}
	
	private void startSwingMotion( boolean isClickPlayBtn ){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion isClickPlayBtn " + isClickPlayBtn);
		
		// Club value 20 is treated as the putter throughout this class. It takes the 2D PutterView
		// path; every other club uses the 3D surface view.
		if( 20 == mSelectClub ){
			SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER");
		
			if( mPutterView != null ){
				
				// checking current position of putter
				int _putterAddressPos = mPutterView.getAddressPosition();
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER _putterAddressPos:: " + _putterAddressPos);
				
				// checking putter start/stop
				boolean isPutterPlay = mPutterView.getIsPlay();
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER isPutterPlay:: " + isPutterPlay);
				
				// Play and pause share one button. While the putter is playing, a press pauses it
				// and turns the button back into the play icon.
				if( isPutterPlay ){
					
					mPutterView.pauseDraw();
					
					mBtnSeekPlay.setBackgroundDrawable( mActivity.getResources().getDrawable( R.drawable.btn_swing_play ) );
					
				} else {
				
					// putter draw start (play mode)
					
					int putterCurrentPos = mPutterView.getStartPointPosition();
						
					boolean putterEndFlag = mPutterView.getEndFlag();
					
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER putterCurrentPos:: " + putterCurrentPos);
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion PUTTER putterEndFlay:: " + putterEndFlag);
					
					if( isClickPlayBtn ){
						
						// A start position of 0 or a set end flag means there is nothing to
						// resume. The statistics drawing starts over from the result data;
						// otherwise drawing resumes at the saved position.
						if( putterCurrentPos == 0 || putterEndFlag ){
							
							getClearNextPrevImageVisible();
							mPutterView.startInitStatisticsData( mSwingDataResult );
							
						} else {
							
							mPutterView.setIsPutterPlay( true );
							
							mPutterView.setIsPlayEnd( false );
							
							mPutterView.playDraw( putterCurrentPos );
							
						}
						
						
					} else {
						
						getClearNextPrevImageVisible();	
						
						mPutterView.clearExistData( true, false );
						
						mPutterView.startInitStatisticsData( mSwingDataResult );
						
					}
					
				} // putter stop or play setting
				
			}
			
			if(mActivity != null){
				((BaseActivity) mActivity).dismissProgressDialog();
			}
			
		} else {
			if( mSwingSurfaceView != null && mSwingSurfaceView.mRenderer != null ){
				
				/* If the 3D SwingMotion modely is start already, pause it.
				* Request to pause 3D swing modely after at the moment to check the flag
				* (Flag is to check pause/start mode.)
				*/
				if( mSwingSurfaceView.mRenderer.bPlay ) {
					pause3dSwingMotion();
				} else {
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotion 3D");
					
					setGuideSwingShowFlag();
					
					// If you find out guide swing and club is not putter -> guide swing result data clear
					if( !isGuideShow && 20 != mSelectClub && mSwingCompareDataResult != null){
						mSwingCompareDataResult = null;
					}
					
					start3dSwingMotion();
				}
				
				// request is end 3D modely progressbar
				if(mActivity != null){
					((BaseActivity) mActivity).dismissProgressDialog();
				}
				
			} else {
				
				// surface view is not ready yet, retry to start 3D animation after 3s
				mMsgHandler.sendEmptyMessageDelayed(20, 3000);
			}
		}
		
	}
	
		
	/**
	 * Starts playback once the result data is loaded. Non-putter data is passed to the renderer
	 * first. It then auto-plays only when the fragment was opened from my statistics or the
	 * compare result; the putter always auto-plays.
	 */
	private void startSwingMotionAtStatictsOrCompare(){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare");
		
		// after calculating end, data tranfer to renderer and draw start the 3D modely at fragment statict or compare flow
		if(mSwingDataResult != null){
			
			SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare mSelectClub: " + mSelectClub);
			
			if(20 != mSelectClub){
				TransferSwingDataToRenderer();
				
				// mStartFragment must not be null here, or equals() throws.
				if(mStartFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()) 
					|| mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name())){
					SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare startSwingMotion");
					if(mActivity != null){
						SwingTalkLog.d(TAG, "SwingAnalysisFrag startSwingMotionAtStatictsOrCompare dismissProgressDialog");
						((BaseActivity) mActivity).dismissProgressDialog();	
					}
					startSwingMotion(false);
				}
			} else {
				startSwingMotion(false);
			}
		}
	}
	
	private void settingPlaySeekBarDataAndPlay(){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag settingPlaySeekBarDataAndPlay");
		
		// putter view clear when child layout is putter view
		if(mPutterView != null){
			// Putter data is cleared before the seek bar is loaded again, so the old putter
			// strokes do not stay alongside the new data.
			mPutterView.clearExistData(true, false);
		}
		
		// setting data to play seekbar
		mPlaySeekBar.clear();
		// initData takes the club so that it can tell putter data from 3D data. For the putter,
		// the seek bar also needs the PutterView to drive it.
		mPlaySeekBar.initData(mSwingDataResult, mSelectClub);
		
		if(20 == mSelectClub){
			mPlaySeekBar.setPutterViewInstance(mPutterView);
		}
		
		mPlaySeekBar.getSwingPlayBtnView(mBtnSeekPlay);
		
		mPlaySeekBar.invalidate();
		
	}
	
	private void setBluetoothImgVisible(boolean isVisible, boolean isSensorPopUp){
		
		if(isVisible){
			if(mImgBluetooth != null){
				mImgBluetooth.setSelected(true);
			}		
		} else {
			SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible AA");
			
			if(mImgBluetooth != null){
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible BB");
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible BBBB : " + mImgBluetooth.isSelected());
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible CC");
				
				mImgBluetooth.setSelected(false);
				
				// The sensor helper dialog opens only on the swing analysis and self test screens,
				// and only when it is not already showing. Both mStartFragment and mBtHelperDialog
				// must be non-null on this path.
				if(isSensorPopUp){
					
					SwingTalkLog.d(TAG, "SwingAnalysisFrag setBluetoothImgVisible DD");
					
					if( ( mStartFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) 
								|| mStartFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) ) 
																									&& !mImgBluetooth.isSelected() && !mBtHelperDialog.isShowing() ) {
						mBtHelperDialog.show();
					}
				}
			}
		}
		
	}
	
	private void setPrevImageVisible(boolean isVisible){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setPrevImageVisible isVisible " + isVisible);
		
		if(isVisible){
			if(mPrevDataLayout != null){
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setPrevImageVisible VISIBLE TRUE ");
				mPrevDataLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Layouts that are not shown are left alone. Calling isShown() first skips a needless
			// visibility change.
			if(mPrevDataLayout != null && mPrevDataLayout.isShown()){
				SwingTalkLog.d(TAG, "SwingAnalysisFrag setPrevImageVisible INVISIBLE FALSE ");
				mPrevDataLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
		
	private void changeTTSProperty(boolean isTempo){
		
		SwingTalkLog.d(TAG , "SwingAnalysisFrag changeTTSProperty isTempo " +isTempo);
		
		if(isTempo){
			// checking shared preference (tempo)
			if(SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO).equals("true")){
				SharedPreferencesUtil.set(Cmd.USER_TTS_TEMPO, "false");
				setTTSLayoutSelected();
			} else {
				// if textToSppech instance is never set, do initialize instance 
				if(mActivity != null){
					((BaseActivity)mActivity).initTTSInstance();	
				}
				
				SharedPreferencesUtil.set(Cmd.USER_TTS_TEMPO, "true");
				setTTSLayoutSelected();
			}
			
		} else { // checking shared preference (club speed / face angle)
			if(SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA).equals("true")){
				SharedPreferencesUtil.set(Cmd.USER_TTS_CSFA, "false");
				setTTSLayoutSelected();
			} else {
				// if textToSppech instance is never set, do initialize instance 
				if(mActivity != null){
					((BaseActivity)mActivity).initTTSInstance();	
				}
				
				SharedPreferencesUtil.set(Cmd.USER_TTS_CSFA, "true");
				setTTSLayoutSelected();
			}
			
		}
		
	}
	
	private void setTTSLayoutSelected(){
		
		String _ttsTempo = SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO);
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setTTSLayoutSelected _ttsTempo " + _ttsTempo);
		
		String _ttsCSFA = SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA);
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag setTTSLayoutSelected _ttsCSFA " + _ttsCSFA);
		
		// setting tempo
		if(_ttsTempo.equals("true")){
			mTempoTtsText.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color));
			mTempoTtsImg.setSelected(true);
			// The null check is on mTextTempoTitle, but the view that is changed is mImgTempoTts.
			// The two are assumed to be set together; the same pattern applies to the CS/FA title
			// and image.
			if( mTextTempoTitle != null ){
				mImgTempoTts.setSelected(true);
			}
		} else {
			mTempoTtsText.setTextColor(mActivity.getResources().getColor(R.color.white80));
			mTempoTtsImg.setSelected(false);
			if( mTextTempoTitle != null ){
				mImgTempoTts.setSelected(false);
			}
		}
	
		// setting face angle or club speed
		// putter // club speed
		if(_ttsCSFA.equals("true")){
			mCsfaTtsText.setTextColor(mActivity.getResources().getColor(R.color.swingtalk_color));
			mCsfaTtsImg.setSelected(true);
			if( mTextCsOrFaTitle != null ){
				mImgCsOrFaTts.setSelected(true);
			}
		} else {
			mCsfaTtsText.setTextColor(mActivity.getResources().getColor(R.color.white80));
			mCsfaTtsImg.setSelected(false);
			if( mTextCsOrFaTitle != null ){
				mImgCsOrFaTts.setSelected(false);
			}
		}
		
	}
	
	// speaks the enabled TTS values; returns false while browsing previous/next files
	private boolean playTTSAtSwing(double tempo, double csfa){
		
		SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing ");
		
		boolean _isTTS = false;
		
		if( isFilePrevNext ){
			return false;
		} else {
			
			String _ttsTempo = SharedPreferencesUtil.get(Cmd.USER_TTS_TEMPO);
			
			SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing _ttsTempo " + _ttsTempo);
			
			String _ttsCSFA = SharedPreferencesUtil.get(Cmd.USER_TTS_CSFA);
		
			SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing _ttsCSFA " + _ttsCSFA);
			
			
			SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing tempo " + tempo + " csfa " + csfa);
			
			StringBuilder _stringFirstTTS = new StringBuilder();
			StringBuilder _stringSecondTTS = new StringBuilder();
			
			// putter is face angle
			// other is club speed
			
			if(_ttsCSFA.equals("true")){
				if( 20 == mSelectClub ){
					_stringFirstTTS.append(" Face Angle     ");
					_stringFirstTTS.append(csfa);
				} else {
					_stringFirstTTS.append(" Club Speed     ");
					// The word " minus " is added before the number. Club speed is cast to int, so
					// -12.7 is spoken as " minus -12". The sign stays in the number and the
					// fraction is dropped.
					if(csfa < 0){
						_stringFirstTTS.append(" minus   ");
					}
					// Putter face angle is spoken as a full double, but club speed is spoken as a
					// whole number.
					_stringFirstTTS.append((int)csfa);
				}
				_isTTS = true;
			}
			
			if(_isTTS){
				
				SwingTalkLog.d(TAG , "SwingAnalysisFrag playTTSAtSwing _stringFirstTTS " + _stringFirstTTS + " _isTTS " + _isTTS);
				
				// sending style to TTS sentence
				if(mActivity != null){
					// send _stringFirstTTS sentence to send TTS
					((BaseActivity) mActivity).sendTTSSentence( _stringFirstTTS.toString(), true );
				}
			}
			
			_isTTS = false;
			
			if(_ttsTempo.equals("true")){
				_stringSecondTTS.append(" Tempo     ");
				
				if(tempo < 0){
					_stringSecondTTS.append(" minus   ");
				}
				
				_stringSecondTTS.append(tempo);
				
				if(20 == mSelectClub){
					// Only the putter adds an Open, Close or Square word, based on the sign of
					// face-to-address. This needs mSwingDataResult and its impact data to be
					// non-null. The Double is unboxed here, so a null value throws.
					Double _dataAngle = mSwingDataResult.getImpact_data().getFaceToAddress();
					if(_dataAngle > 0){
						_stringSecondTTS.append(" Open     ");
					} else if (_dataAngle < 0){
						_stringSecondTTS.append(" Close    ");						
					} else {
						_stringSecondTTS.append(" Square     ");
					}
				}
				
				_isTTS = true;
			}
			
			if(_isTTS){
				
				SwingTalkLog.d(TAG, "SwingAnalysisFrag playTTSAtSwing _stringSecondTTS " + _stringSecondTTS + " _isTTS " + _isTTS);
				
				// sending style to TTS sentence
				if(mActivity != null){
					// send _stringSecondTTS sentence to send TTS
					((BaseActivity) mActivity).sendTTSSentence( _stringSecondTTS.toString(), false );
				}
				
			}
			
			// The received-data flag is cleared once per spoken swing, even when both TTS options
			// are off.
			isReceivedDataToTts = false;
			
			SwingTalkLog.d(TAG , "SwingAnalysisFrag playTTSAtSwing isReceivedDataToTts " + isReceivedDataToTts);
			
			return true;
			
		}
		
	}
	
	private void setNextImageVisible(boolean isVisible){
		
		if(isVisible){
			if(mNextDataLayout != null){		
				mNextDataLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if(mNextDataLayout != null && mNextDataLayout.isShown()){
				mNextDataLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Hides both the prev and next layouts at once, whether or not they are currently shown.
	 */
	private void getClearNextPrevImageVisible(){
		if(mNextDataLayout != null){
			mNextDataLayout.setVisibility(View.INVISIBLE);
		}
		
		if(mPrevDataLayout != null){
			mPrevDataLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	// init UI setting when user change club type
	private void initPutterView(){
		
		SwingTalkLog.d(TAG, "SwingAnalysis initPutterView mSelectClub: " + mSelectClub);
		
		if(20 == mSelectClub){
				
			if( mPutterView != null ){
				// Clearing the data and the view resets the putter display when the club changes
				// to the putter.
				mPutterView.clearExistData( true, true );
				mPutterView.clearView( true );
			}
			
		}
		
	}
	
	// view invalidate group
	private void setViewInvalidate(View... views){
		
		for(View v : views){
			 v.invalidate();
		}
	
	}
	
	// true when the screen is on and the current fragment is one of the swing fragments
	private boolean checkSwingFragment(){
		
		Log.d(TAG, "SwingTalkService checkSwingFragment");
		
		boolean _checked = false;
		
		if(mActivity != null){
			
			Activity _serviceContext = mActivity;
			
			PowerManager _powerManager = (PowerManager)_serviceContext.getSystemService(Context.POWER_SERVICE);
			String _currentFragment = SharedPreferencesUtil.get(Cmd.CURRENT_FRAGMENT);
			
			Log.d(TAG, "SwingTalkService checkSwingFragment _currentFragment " + _currentFragment);
			
			// isScreenOn() is the older PowerManager call. A stored fragment name of the literal
			// string "null" counts as having no fragment.
			if( _powerManager.isScreenOn()  
					&& _currentFragment != null
					&& !_currentFragment.equals("null") 
						&& (  _currentFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) 
							|| _currentFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name()) 
							|| _currentFragment.equals(FragmentType.FRAGMENT_SELFTEST.name()) 
							|| _currentFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS_COMPARE_RESULT.name()))) {
				_checked = true;
			}
			
		}
		return _checked;
	}
	
	/**
	 * Shows "-" for tempo and club speed and hides their units, then resets the swing motion. Any
	 * values from the earlier club are not shown after the change.
	 */
	private void initSwingValAndUiWhenChangeClub(){
		
		mTempoMyData.setText("-");
		mTempoMyDataUnit.setVisibility(View.GONE);
		
		mClubSpeedMyData.setText("-");
		mClubSpeedMyDataUnit.setVisibility(View.GONE);
		
		resetSwingMotionWhenClosingPopup();
		
	}
	
}

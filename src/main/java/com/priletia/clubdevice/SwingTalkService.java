/*
 * Acts as a bound Android service that links the app's screens to a Bluetooth club sensor, the
 * local swing databases and a remote sync server. AIDL calls on mBinder start work in three
 * places: a Bluetooth connect thread, DatabaseUtil saves, and SwingTalkDataSyncUtil network
 * requests. Those helpers report back through three listener objects held as fields. The listeners
 * turn results into Message codes for mSeriviceCallBackHandler, which forwards each one to a
 * single registered IRemoteServiceCallback. Many forwards are sent only when the CURRENT_FRAGMENT
 * preference names a swing screen and the display is on. Sync progress is also shared through the
 * static BaseActivity.isSingleSwingAllDown and isExSwingAllDown flags.
 */
package com.priletia.clubdevice;

import android.app.ActivityManager;
import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import com.priletia.clubdevice.common.FragmentType;
import com.priletia.clubdevice.data.BestSwingListJson;
import com.priletia.clubdevice.data.SwingAnalysisHistoryData;
import com.priletia.clubdevice.data.SwingHistoryData;
import com.priletia.clubdevice.data.SwingSingleDataAtDownLoad;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataExListJson;
import com.priletia.clubdevice.data.SwingTalkDownloadSwingDataSingleListJson;
import com.priletia.clubdevice.data.SwingTestGroupHistoryData;
import com.priletia.clubdevice.object.SwingDataDownParamObject;
import com.priletia.clubdevice.provider.SwingAnalysisDb;
import com.priletia.clubdevice.provider.SwingTestGroupDb;
import com.priletia.clubdevice.util.BluetoothHelperUtil;
import com.priletia.clubdevice.util.CalendarUtil;
import com.priletia.clubdevice.util.DatabaseUtil;
import com.priletia.clubdevice.util.GetSingleSwingDataUtil;
import com.priletia.clubdevice.util.NetworkCheckUtil;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkDataSyncUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Extends IntentService, but onHandleIntent does no work. Everything runs through the binder
 * returned by onBind, plus the threads and helper listeners that the binder methods start.
 */
public class SwingTalkService extends IntentService{
	
	private static final String TAG = "SwingTalkService";

	/**
	 * Holds the first instance ever constructed, and every helper getInstance call uses it as its
	 * Context. It is static and volatile so that worker threads and getSwingTalkService see the
	 * same reference.
	 */
	private static volatile Context mServiceContext = null;
	/**
	 * Bonded Bluetooth devices are matched against this name without regard to case in
	 * checkBluetooth. Only devices with this name are tried for a connection.
	 */
	private String APP_NAME = "SwingTalk";	
	
	
	/*
	 * Bluetooth
	 */
	private final int CONNECT_SUCCESS = 500;
	/**
	 * Written to SharedPreferences as the string "504" under the stored MAC address key when a
	 * connection fails or drops.
	 */
	private final int CONNECT_FAIL = 504;
	/**
	 * Posted by mBluetoothReceiver while the adapter is turning off. The handler maps it to
	 * disableBluetooth().
	 */
	private final int BLUETOOTH_DISABLE = 507;
	
	
	
	
	/*
	 * Service CallBack 
	 */
	private final int SERVICE_CONNECT_BT_WORK = 300;
	/**
	 * The values from here down are Message.what codes read by mSeriviceCallBackHandler. Each code
	 * that has a case calls one IRemoteServiceCallback method. SERVICE_COMPLETE_UPLOAD_DATA_SYNC
	 * (312) has no case, so it only reaches the default branch, which ends the broadcast.
	 */
	private final int SERVICE_DISCONNECT_BT_WORK = 301;	
	private final int SERVICE_SAVE_SWING_LOW_DATA_TXT = 302;
	private final int SERVICE_DOES_NOT_HAVE_BT_ADDRESS = 303;
	private final int SERVICE_COMPELTE_GETTING_SWINGDATALIST = 304;
	private final int SERVICE_COMPELTE_SENDING_SINGLE_SWINGDATA = 305;
	private final int SERVICE_COMPELTE_SENDING_EX_SWINGDATA = 306;
	private final int SERVICE_COMPLETE_CHECK_SYNC_SWINGDATA = 307;
	private final int SERVICE_COMPLETE_BESTSWING_SYNC = 308;
	private final int SERVICE_SEVER_TIME_OUT = 309;
	private final int SERVICE_DATABASE_SAVE_COMPLETE = 310;
	private final int SERVICE_DATABASE_SAVE_COMPLETE_FILE_INFO = 311;
	private final int SERVICE_COMPLETE_UPLOAD_DATA_SYNC = 312;
	private final int SERVICE_COMPLETE_SINGLESWING_ALLDOWNLOAD = 313;
	private final int SERVICE_COMPLETE_EXSWING_ALLDOWNLOAD = 314;
	/**
	 * Messages with this code carry a String obj built as fileurl^_filename^_rowFileName by
	 * failRowFileToJsonFileOpen.
	 */
	private final int SERVICE_FAIL_ROWJWON_OPEN = 315;
	private final int SERVICE_SEVER_NOTEXIST_SWINGDATA = 316;
	private final int SERVICE_RECEIVED_SHOTDATA = 317;
	/**
	 * Posted from the Bluetooth helper's failTimeout. It is forwarded only when
	 * checkSwingFragmentInSwing() is true at handling time.
	 */
	private final int BLUETOOTH_TIMEOUT = 318;
	
	
	
	/*
	 * FAIL SAVE NOSHOT
	 */
	private final int SERVICE_TESTNOSHOT = 219;
	
	
	/*
	 * TextToSpeech
	 */
	private TextToSpeech mTtsTalker = null;
	private volatile boolean mTtsReady = false;
	
	
	
	
	
	
	/*
	 * Bluetooth Save Txt file
	 */
	private String mLowFileSaveName = null;
	/**
	 * This field and mLowFileSaveName are written by saveBluetoothData and read later, when the
	 * handler runs SERVICE_SAVE_SWING_LOW_DATA_TXT. If a second save comes before that message is
	 * handled, the handler sends the newer pair.
	 */
	private String mBtRowFileUrl = null;
	
	
	
	/*
	 * Sync
	 */
	private SwingTalkDataSyncUtil mSwingTalkDataSyncUtil = null;
	
	
	
	/*
	 * Database
	 */
	private DatabaseUtil mDatabaseUtil = null;
	
	
	/**
	 * Returns the stored instance when one exists. Otherwise it constructs a new SwingTalkService,
	 * and that constructor stores itself in mServiceContext.
	 */
	public static Context getSwingTalkService(){
		SwingTalkLog.d(TAG, "SwingTalkService getSwingTalkService");
		return mServiceContext==null?new SwingTalkService():mServiceContext;
	}
	
	

	/*
	 * SwingFragment, "Callback" feature
	 */
	final RemoteCallbackList<IRemoteServiceCallback> callbacks = new RemoteCallbackList<IRemoteServiceCallback>();

	
	
	
	/**
	 * Field initializers, including the two listener objects declared further down, run before
	 * this body. That is why SwingTalkDataSyncListene and DatabaseUtilListene are already non-null
	 * when they are handed to the helpers here.
	 */
	public SwingTalkService() {
		super("SwingTalkService");
		SwingTalkLog.d(TAG, "SwingTalkService CREATE");
		
		 // Only the first constructed instance is kept. Later instances still register their own
		 // listeners below, but with the first instance's context.
		 if(mServiceContext==null)
			 mServiceContext = this;
		 
		 
		 /*
		  * Sync 
		  */
		 mSwingTalkDataSyncUtil = SwingTalkDataSyncUtil.getInstance(mServiceContext);
		 // Replaces whatever listener the shared sync helper held, so sync results go to the most
		 // recently constructed service.
		 mSwingTalkDataSyncUtil.setOnSwingTalkInitUtilListeners(SwingTalkDataSyncListene);
		 
		 
		 
		 
		 /*
		  * Database 
		  */
		 mDatabaseUtil = DatabaseUtil.getInstance(mServiceContext);
		 // Likewise replaces the database helper's listener. Save results arrive in
		 // DatabaseUtilListene and are turned into handler messages.
		 mDatabaseUtil.setOnDatabaseUtilListeners(DatabaseUtilListene);
		 
		 
	}
	
	
	
	
	
	
	
	 
	/**
	 * Each field keeps the last thread started by the single-mode or ex-mode sync path. A new sync
	 * overwrites the reference without waiting for the old thread.
	 */
	private Thread mSingleSwingDataSyncThread = null;
	private Thread mExmodeSwingDataSyncThread = null;
	 
	
	/*
	 * Swing Type
	 */
	private int mSwingTypePosition = 0;
	
	
	
	/**
	 * Kept so that restartSendingLikeSwing can resend the last like request with the same id and
	 * state.
	 */
	private String mLikeSwingId = null;
	private String mLikeSwingState = null;
	
	
	/*
	 * AIDL
	 */
	private final IRemoteService.Stub mBinder = new IRemoteService.Stub() {

		
		 // For a non-null callback, this adds it to the RemoteCallbackList and returns the result
		 // of register(). A null callback gives false and changes nothing.
		 public boolean registerCallback(IRemoteServiceCallback cb) throws RemoteException {
			 SwingTalkLog.d(TAG, "SwingTalkService registerCallback");
			 boolean flag = false;
			
		     if (cb != null) 
		    	 flag = callbacks.register(cb);
		     return flag;
		 }
		    
		 // For a non-null callback, this removes it from the RemoteCallbackList and returns the
		 // result of unregister(). A null callback gives false.
		 public boolean unregisterCallback(IRemoteServiceCallback cb) throws RemoteException {
			 SwingTalkLog.d(TAG, "SwingTalkService unregisterCallback");
			 boolean flag = false;
			 
		     if (cb != null)
		          flag = callbacks.unregister(cb);
		     
		     return flag;
		 }
	
		 // Returns at once. The bonded-device scan and connect run on a separate thread started by
		 // initBluetooth.
		 public void connectBluetoothCall(){
			 SwingTalkLog.d(TAG, "SwingTalkService connectBluetoothCall");
			 initBluetooth();
		 }
		 
		 // releaseBluetooth only logs, so this call does not close any connection.
		 public void disconnectBluetoothCall(){
			 SwingTalkLog.d(TAG, "SwingTalkService disconnectBluetoothCall");
			 releaseBluetooth();
		 }
		 
		 // The result comes back asynchronously. DatabaseUtil calls successSaveSwingHistoryDb,
		 // which posts SERVICE_DATABASE_SAVE_COMPLETE to the registered callback.
		 public void saveSwingHistory(String fileurl, String filename, int selectclub, String rowFileName){
			 SwingTalkLog.d(TAG, "SwingTalkService saveSwingHistoryCall");
			 saveSwingHistoryDb(fileurl, filename, selectclub, rowFileName);	 
		 }
		 // A failure on this path posts SERVICE_TESTNOSHOT, which reaches the callback as
		 // failsavenoshot().
		 public void saveSwingTestHistory(String fileurl, String filename, int selectclub, String rowFileName){
			 SwingTalkLog.d(TAG, "SwingTalkService saveSwingTestHistoryCall");
			 saveSwingTestHistoryDb(fileurl, filename, selectclub, rowFileName);	 
		 }
		 
		 // Hands the group id and club number to DatabaseUtil. Neither the success nor the failure
		 // listener for group saves posts a message.
		 public void saveStepSwingTestGroupHistory(String groupid, int selectclub){
			 SwingTalkLog.d(TAG, "SwingTalkService saveSwingTestGroupHistoryCall");
			 saveStepSwingTestGroupHistoryDb(groupid, selectclub);	 
		 }

		 // Without a network connection, this reports a server timeout at once and marks both
		 // download flags as done.
		 public void checkSwingDataSync(){
			 SwingTalkLog.d(TAG, "SwingTalkService checkSwingDataSync");
			 checkSwingDataSyncForServer();
		 }
		 
		 
		 // Runs the single-mode upload query and send on the calling thread. Ex-mode data is not
		 // uploaded by this call.
		 public void sendSwingData(){
			 SwingTalkLog.d(TAG, "SwingTalkService sendSwingData");
			 setSingleSwingDataForUploadSync();
		 }
		 
		 // Only logs. Downloads start from checkSwingDataSync instead.
		 public void getSwingData(){
			 SwingTalkLog.d(TAG, "SwingTalkService getSwingData");
			 
		 }
		 
		 // Fetches the best-swing list and saves it through saveBestSwingListInLocalDb when the
		 // sync helper reports success.
		 public void getBestSwing(){
			 SwingTalkLog.d(TAG, "SwingTalkService getBestSwing");
			 getBestSwingListSyncForServer();
		 }
		 
		 
		 // The position is stored before sending so that restartSendingBestSwing can repeat the
		 // request with the same value.
		 public void sendBestSwingData(int swingTypePosition){
			 SwingTalkLog.d(TAG, "SwingTalkService sendBestSwingData");
			 mSwingTypePosition = swingTypePosition;
			 sendingBestSwingData(swingTypePosition);
		 }
		
		 // A null item is ignored, and the request is forwarded otherwise.
		 public void getPreparingPrevSwingData(SwingAnalysisHistoryData _preparingPrevItem){
			 SwingTalkLog.d(TAG, "SwingTalkService getPreparingPrevSwingData");
			 getPreparingPrevSwingDataInService(_preparingPrevItem);
		 }
		 
		 // Uses the same helper call as the previous-item path. Only the item passed in differs.
		 public void getPreparingNextSwingData(SwingAnalysisHistoryData _preparingNextItem){
			 SwingTalkLog.d(TAG, "SwingTalkService getPreparingNextSwingData");
			 getPreparingNextSwingDataInService(_preparingNextItem);
		 }
		 
		 // Only logs and returns nothing.
		 public void getSwingDateList(){
			 SwingTalkLog.d(TAG, "SwingTalkService getSwingDateList");
		 }
		 
		 public void sendingLikeSwing(String swingId, String swingLikeState){
			 SwingTalkLog.d(TAG, "SwingTalkService sendBestSwing");
			 
			 
			 // Stores the id and state before the network check, so a later
			 // restartSendingLikeSwing resends these values even if this attempt failed.
			 if(mLikeSwingId != null)
				 mLikeSwingId = null;

				if(mLikeSwingState != null)
				  mLikeSwingState = null;
			 

			  mLikeSwingId = swingId;
			  mLikeSwingState = swingLikeState;
			  sendingLikeSwingData(swingId, swingLikeState);
		 }
		 
		 // Forwards straight to deleteUpdateSync on the calling thread.
		 public void setDeleteupdateSync(List<String> dataListToDelete, String DatePickString, String ClubTpyePickString, String RequestFileDate) {
			 deleteUpdateSync(dataListToDelete, DatePickString, ClubTpyePickString, RequestFileDate);
		 }

	};
	
	/**
	 * The list must be an ArrayList, because it is cast to one before it is passed on. Any other
	 * List implementation throws ClassCastException here.
	 */
	public  void deleteUpdateSync(List<String> dataListToDelete, String DatePickString, String ClubTpyePickString, String RequestFileDate){
		 SwingTalkLog.d(TAG, "SwingTalkService setDeleteupdateSync swingId: " +ClubTpyePickString+ " swingLikeState: "+ClubTpyePickString);
		 
		 
		  // An empty or null DatePickString sends RequestFileDate as the last argument. A
		  // non-empty one sends null there. The second argument is null in both cases.
		  if(TextUtils.isEmpty(DatePickString)){
			  mSwingTalkDataSyncUtil.sendDeleteSwingData((ArrayList<String>) dataListToDelete, null, ClubTpyePickString, RequestFileDate);
			 }else{
				 mSwingTalkDataSyncUtil.sendDeleteSwingData((ArrayList<String>) dataListToDelete, null, ClubTpyePickString, null);
			 }
	}
	
	
	
	/**
	 * Intents started with startService reach this method and are only logged.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		SwingTalkLog.d(TAG, "SwingTalk Service onHandleIntent");
	}
	

	
	
	@Override
	public IBinder onBind(Intent intent) {

		SwingTalkLog.d(TAG, "SwingTalk Service onBind");
		
		// A receiver for adapter state changes is registered on every bind. onDestroy unregisters
		// it once and logs any exception that call throws.
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);		
		mServiceContext.registerReceiver(mBluetoothReceiver, filter);
		
		
		// Routes connect and disconnect events from the shared BluetoothBroadcastReceiver to
		// mBluetoothBroadcastReceiverListener. The last service to bind owns that listener slot.
		BluetoothBroadcastReceiver.getInstance()
                .setOnBluetoothBroadcastReceiverListener(mBluetoothBroadcastReceiverListener);
 
		
		return mBinder;
	}
	
	
	
	@Override
	public void onDestroy() {
		SwingTalkLog.d(TAG, "SwingTalkService onDestroy");
		
		
		// unregisterReceiver throws when the receiver is not registered, for example if the
		// service was never bound. The catch only logs that case.
		if ( mServiceContext != null && mBluetoothReceiver != null ) {
            try {
            	mServiceContext.unregisterReceiver(mBluetoothReceiver);
            } catch (Exception e) {
            	SwingTalkLog.e(e, TAG, "SwingTalk Service unregisterReceiver error : " + e.toString());
            }
        }
		
		
		
		
		if ( mSeriviceCallBackHandler != null ) {  
			if(checkSwingFragment() ){
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_DISCONNECT_BT_WORK);
			}
			// Removes queued messages of these four Bluetooth codes. Queued sync and database
			// messages stay in the handler's queue.
			mSeriviceCallBackHandler.removeMessages(SERVICE_CONNECT_BT_WORK);  
			mSeriviceCallBackHandler.removeMessages(SERVICE_DISCONNECT_BT_WORK);
			mSeriviceCallBackHandler.removeMessages(SERVICE_SAVE_SWING_LOW_DATA_TXT);
			mSeriviceCallBackHandler.removeMessages(SERVICE_DOES_NOT_HAVE_BT_ADDRESS);
         
         }
		

		
		// releaseBluetooth only logs, so destroying the service does not itself close a Bluetooth
		// link.
		releaseBluetooth();
		super.onDestroy();
		
	}
	
	
	
	
	
	
	/*
	 *   Bluetooth
	 */
	private Thread minitBluetoothThread = null;
	/**
	 * Starts a new thread on each call. Two quick calls can run two scans at the same time.
	 */
	public void initBluetooth(){
		SwingTalkLog.d(TAG, "SwingTalkService initBluetooth");
		
		initBluetoothThread();
	}
	
	/**
	 * Any exception from checkBluetooth is logged and ends the thread, including a failure in the
	 * adapter lookup that comes before checkBluetooth's own try block.
	 */
	private void initBluetoothThread(){
		minitBluetoothThread = new Thread(){
			public void run(){
				SwingTalkLog.d(TAG, "SwingTalkService initBluetoothThread minitBluetoothThread");
				try{
					checkBluetooth();
				}catch(Exception e){
					SwingTalkLog.e(e, TAG, "SwingTalkService initBluetoothThread minitBluetoothThread  Dead: "+e.toString());	
				}finally{
					minitBluetoothThread.interrupt();
				}
				
				
			}
		};
		minitBluetoothThread.start();
	}
	
	
	/**
	 * Scans the bonded devices and connects to the first one named APP_NAME that accepts. If none
	 * accepts, it falls back to listening with startAccept.
	 */
	private void checkBluetooth(){
		SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth ");

		
		
		// Sets the listener before any connect attempt, so success or failure events from this
		// scan reach bluetoothHelperListenerInSwingAct.
		BluetoothHelperUtil.getInstance(mServiceContext)
	        .setOnBluetoothHelperListener(bluetoothHelperListenerInSwingAct);

	

		SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth true ");
		// getDefaultAdapter returns null on a device without Bluetooth. The next line then throws,
		// and initBluetoothThread's catch logs it.
		BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		// The bonded set is copied into an array so the loop can index devices by position.
		BluetoothDevice[] btArray = new BluetoothDevice[pairedDevices.size()]; 
		boolean is_connected = false;
		pairedDevices.toArray(btArray); 
		
		BluetoothHelperUtil.getInstance(mServiceContext).setFirstConnectFlag(true);
		SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth pairedDevices "+pairedDevices.toString());
	        // If there are paired devices
		if (pairedDevices.size() >= 1) {
		    try{  	
		    	Log.d(TAG, "SwingTalkService  initBluetooth checkBluetooth pairedDevices ");
		    	for(int i = 0; i<pairedDevices.size() ; i++){	
		    		// Devices with other names are skipped. If several devices share the name,
		    		// they are tried in array order until one connect() returns true.
		    		if(btArray[i].getName().equalsIgnoreCase(APP_NAME)){
		    			SwingTalkLog.d(TAG, btArray[i].getAddress());
		    			// A false result from connect moves on to the next device. On success, the
		    			// MAC address is saved to preferences and the loop stops.
		    			if(!BluetoothHelperUtil.getInstance(mServiceContext).connect(btArray[i].getAddress())){
		    				continue;
		    			}else{
		    				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.BT_MAC_ADDRESS, btArray[i].getAddress());
		    				
		    				SwingTalkLog.d(TAG, btArray[i].getAddress()+" connect success  "+btArray[i].getAddress());
		    				SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth pairedDevices "+btArray[i].getAddress());
		
		    				is_connected = true;
		    				break;
		    			}
		    		} 
		    	}
		    	SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth is_connected "+is_connected);
		    	// Reached when no matching device connected, including when none had the matching
		    	// name. The helper then waits for the sensor to connect in.
		    	if(is_connected == false){
		    		SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth is_connected false ");
		    		BluetoothHelperUtil.getInstance(mServiceContext).startAccept();
		    	}else if(is_connected==true){
		    		SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth is_connected true ");
		    	}

		    }catch(Exception e){	
		    	SwingTalkLog.e(e, TAG, "SwingTalkService  initBluetooth checkBluetooth pairedDevices e: "+e.toString());
		    }
		}else{
			SwingTalkLog.d(TAG, "SwingTalkService  initBluetooth checkBluetooth false ");
		}

	}
	
	
	/**
	 * Only logs. onDestroy and disconnectBluetoothCall both end up here.
	 */
	public void releaseBluetooth(){
		SwingTalkLog.d(TAG, "SwingTalkService releaseBluetooth");
		
	}
		
	
	
	
	
	
	
	
	/**
	 * Returns true only when the screen is on and the CURRENT_FRAGMENT preference holds the name
	 * of the swing analysis, self-test or self-test result list fragment. The handler uses this
	 * result to decide whether a Bluetooth event is worth forwarding.
	 */
	private boolean checkSwingFragment(){
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragment");
		boolean currentFragmentInSwingBool = false;
		Context context = SwingTalkService.mServiceContext;

		PowerManager _powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The top activity is read only for logging. Its result does not change the outcome.
		String _currentApp = String.valueOf(getCurrentActivity());
		String _currentFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragment _currentApp "+_currentApp);
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragment _currentFragment "+_currentFragment);
		
		// A stored value of the text "null" counts the same as a missing one. For example, a
		// screen that is on with "null" stored gives false.
		if((_powerManager.isScreenOn()) && (_currentFragment!=null&&!_currentFragment.equals("null"))){
			if(_currentFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name())||
					_currentFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())||
					_currentFragment.equals(FragmentType.FRAGMENT_SELFTEST_RESULTLIST.name())){
				currentFragmentInSwingBool = true;
			}
		}else{
			currentFragmentInSwingBool = false;
		}
		
	
		return currentFragmentInSwingBool;
	}
	
	
	
	
	
	/**
	 * Same screen-on and preference test, but true only for FRAGMENT_MYSTATISTICSRESULT. The
	 * handler uses it to forward shot data to the statistics result screen.
	 */
	private boolean checkCurentSwingFragment(){
		SwingTalkLog.d(TAG, "SwingTalkService checkCurentSwingFragment");
		boolean currentFragmentInSwingDbBool = false;
		Context context = SwingTalkService.mServiceContext;

		PowerManager _powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		String _currentApp = String.valueOf(getCurrentActivity());
		String _currentFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragment _currentApp "+_currentApp);
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragment _currentFragment "+_currentFragment);
		
		if((_powerManager.isScreenOn()) && (_currentFragment!=null&&!_currentFragment.equals("null"))){
			if(_currentFragment.equals(FragmentType.FRAGMENT_MYSTATISTICSRESULT.name())){
				currentFragmentInSwingDbBool = true;
			}
		}else{
			currentFragmentInSwingDbBool = false;
		}
		
	
		return currentFragmentInSwingDbBool;
	}
	
	
	/**
	 * Like checkSwingFragment but without the self-test result list. With that fragment stored and
	 * the screen on, this returns false while checkSwingFragment returns true.
	 */
	private boolean checkSwingFragmentInSwing(){
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragmentInSwing");
		boolean currentFragmentInSwingBool = false;
		Context context = SwingTalkService.mServiceContext;

		PowerManager _powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		String _currentApp = String.valueOf(getCurrentActivity());
		String _currentFragment = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CURRENT_FRAGMENT);
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragmentInSwing _currentApp "+_currentApp);
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingFragmentInSwing _currentFragment "+_currentFragment);
		
		if((_powerManager.isScreenOn()) && (_currentFragment!=null&&!_currentFragment.equals("null"))){
			if(_currentFragment.equals(FragmentType.FRAGMENT_SWINGANALYSIS.name()) ||
					_currentFragment.equals(FragmentType.FRAGMENT_SELFTEST.name())){
				currentFragmentInSwingBool = true;
			}
		}else{
			currentFragmentInSwingBool = false;
		}
		
	
		return currentFragmentInSwingBool;
	}
	
	
	
	/**
	 * Reads the club number from SWING_CLUB_NUM. Integer.parseInt throws NumberFormatException
	 * when the stored value is null or not a decimal integer.
	 */
	public int setSelectClubId(){
		SwingTalkLog.d(TAG, "SwingTalkService setSelectClubId");
		int selectClubId = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
		SwingTalkLog.d(TAG, "SwingTalkService ClubSelect NUM:: "+selectClubId);
		return selectClubId;
	}
	
	
	public ComponentName getCurrentActivity() {
		SwingTalkLog.d(TAG, "SwingTalkService getCurrentActivity");
	    ActivityManager am = (ActivityManager) mServiceContext.getSystemService(Context.ACTIVITY_SERVICE);
	    // getRunningTasks(1) asks for just the top task. An empty list gives null.
	    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
	    ComponentName topActivity = (taskInfo == null || taskInfo.isEmpty()) ? null : taskInfo.get(0).topActivity;
	    
	       return topActivity;
	    }
	
	
	/**
	 * Hands the item to GetSingleSwingDataUtil. Nothing is sent to the callback from here.
	 */
	public void getPreparingPrevSwingDataInService(SwingAnalysisHistoryData _preparingPrevItem){
		SwingTalkLog.d(TAG, "SwingTalkService getPreparingPrevSwingData");
		if(_preparingPrevItem!=null){
			GetSingleSwingDataUtil.getInstance(mServiceContext).requestGettingDataUsingSwingAnalysisHistoryData(_preparingPrevItem);
		}
	}
	
	/**
	 * Uses the same helper request as the previous-item method. A null item does nothing.
	 */
	public void getPreparingNextSwingDataInService(SwingAnalysisHistoryData _preparingNextItem){
		SwingTalkLog.d(TAG, "SwingTalkService getPreparingNextSwingDataInService");
		if(_preparingNextItem!=null){
			GetSingleSwingDataUtil.getInstance(mServiceContext).requestGettingDataUsingSwingAnalysisHistoryData(_preparingNextItem);
		}
	}
	
	
	
	
	
	
	
	
	
	
	
	
	/*
	 * BluetoothReceiver
	 */
	private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
	
          @Override
          public void onReceive(Context context, Intent intent) {
               final String action = intent.getAction();
           

              // Only ACTION_STATE_CHANGED is registered in onBind, so every other action is
              // ignored.
              if ( action.equals( BluetoothAdapter.ACTION_STATE_CHANGED ) ) {
                   // If the extra is missing, the ERROR default matches no case below and nothing
                   // happens.
                   final int state = intent.getIntExtra( BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR );

                   switch ( state ) {
                        case BluetoothAdapter.STATE_OFF:
                             SwingTalkLog.d(TAG, "SwingTalk Service mBluetoothReceiver STATE_OFF");
                             break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                        	
                        	
                        	// Only the turning-off state reaches the client, and only while a
                        	// swing screen is showing. The other three states are only logged.
                        	if(checkSwingFragment()){
                        		mSeriviceCallBackHandler.sendEmptyMessage(BLUETOOTH_DISABLE);
                        	}
                        	
                             SwingTalkLog.d(TAG, "SwingTalk Service mBluetoothReceiver STATE_TURNING_OFF");
                             break;
                        case BluetoothAdapter.STATE_ON:
                             SwingTalkLog.d(TAG, "SwingTalk Service mBluetoothReceiver STATE_ON");
                             break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                             SwingTalkLog.d(TAG, "SwingTalk Service mBluetoothReceiver STATE_TURNING_ON");
                             break;
                    }
             }
        }
    };
    
     
    
    
    
    
    
    
    
     
     
     
   

          
     /*
      *  BluetoothHelperUtil Listeners
      */
     public BluetoothHelperUtil.BluetoothHelperListeners bluetoothHelperListenerInSwingAct = 
        		     new BluetoothHelperUtil.BluetoothHelperListeners(){
        	 // Called by BluetoothHelperUtil after a connection succeeds. It notifies the client
        	 // if a swing screen is visible and always records the MAC address.
        	 public void succesBluetoothConnect(String btmacaddress){
        		 SwingTalkLog.d(TAG, "BTListener CONNECT_SUCCESS");
        		 SwingTalkLog.d(TAG, "BTListener CONNECT_SUCCESS SwingTalkService checkSwingFragment _currentFragment "+checkSwingFragment());
        		 SwingTalkLog.d(TAG, "BTListener CONNECT_SUCCESS SwingTalkService checkSwingFragment btmacaddress "+btmacaddress);
        		 if(checkSwingFragment()){
        			 mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_CONNECT_BT_WORK);
        		 }
        		 // The MAC is saved even when no screen is notified, so failBluetoothConnect and
        		 // disconnectedBt can later find which key to mark.
        		 SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.BT_MAC_ADDRESS, btmacaddress);
        		 
        	}
        	
        	public void sendBluetoothCommand(){
        		SwingTalkLog.d(TAG, "BTListener sendBluetoothCommand");
        	}
        	
        	// Stores the file name and path in fields for the handler. The handler reads them when
        	// it runs, not when the message is posted.
        	public void saveBluetoothData(String filename, String path){
        		SwingTalkLog.d(TAG, "BTListener SAVE_DATA");

        		mLowFileSaveName = filename;
        		mBtRowFileUrl = path;
        		mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SAVE_SWING_LOW_DATA_TXT);
        	}
        	
        	// Sends a disconnect to a visible swing screen, then marks the last saved MAC as
        	// failed.
        	public void failBluetoothConnect(String btmacaddress){
        		SwingTalkLog.d(TAG, "BTListener CONNECT_FAIL");
        		SwingTalkLog.d(TAG, "BTListener CONNECT_FAIL SwingTalkService checkSwingFragment _currentFragment "+checkSwingFragment());
        		
        		if(checkSwingFragment()){
        			 mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_DISCONNECT_BT_WORK);
       		 }
        		
        		String macaddress = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.BT_MAC_ADDRESS);
        		if(macaddress!=null){
        			// The fail code is written only if a value already exists under the MAC key.
        			// For example, a stored MAC whose key holds any string gets "504", and a key
        			// with no entry stays empty.
        			if(SharedPreferencesUtil.getString(macaddress)!=null){
        				String fail_num = Integer.toString(CONNECT_FAIL);
        				SharedPreferencesUtil.setString(macaddress, fail_num);
    		         }
        		}
        		
        		
        	}
        	
	   	    public void disableBluetooth(){
	   	    	SwingTalkLog.d(TAG, "BTListener disableBluetooth");
	   	     }
	   	    
	   	 // Posted whatever screen is showing. The handler then decides between the statistics and
	   	 // swing screens when it processes the message.
	   	 public void receivedShotData(){
	     	SwingTalkLog.d(TAG, "BTListener receivedShotData");
	     	mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_RECEIVED_SHOTDATA);
	     }
	     
	     // The screen check for timeouts is done in the handler, not here.
	     public void failTimeout(){
	     	SwingTalkLog.d(TAG, "BTListener failTimeout");
	     	mSeriviceCallBackHandler.sendEmptyMessage(BLUETOOTH_TIMEOUT);
	     }
	   	    
     };
	
	
     
     
     
     
     private BluetoothBroadcastReceiver.BluetoothBroadcastReceiverListenerAtInitBt  mBluetoothBroadcastReceiverListener =
    		 new BluetoothBroadcastReceiver.BluetoothBroadcastReceiverListenerAtInitBt (){
    	 
    	 // Handles link loss reported by BluetoothBroadcastReceiver in the same way
    	 // failBluetoothConnect does: a disconnect message for a visible swing screen, then the
    	 // fail code on an existing MAC entry.
    	 public void disconnectedBt(){
    		 SwingTalkLog.d(TAG, "SwingTalk Service mBluetoothBroadcastReceiverListener disconnectedBt");
    		 
    		 
    		 if(checkSwingFragment()){
       			 mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_DISCONNECT_BT_WORK);
      		 }
    		 
       		// Reads the same BT_MAC_ADDRESS preference that checkBluetooth and
       		// succesBluetoothConnect write.
       		String macaddress = com.priletia.clubdevice.util.SharedPreferencesUtil.get(com.priletia.clubdevice.util.SharedPreferencesUtil.Cmd.BT_MAC_ADDRESS);
    		if(macaddress!=null){
    			if(com.priletia.clubdevice.util.SharedPreferencesUtil.getString(macaddress)!=null){
    				String fail_num = Integer.toString(CONNECT_FAIL);
    				com.priletia.clubdevice.util.SharedPreferencesUtil.setString(macaddress, fail_num);
		         }
    		}
    		 
    		 
    	 }
    	 
    	 // Posts a connect message only while a swing screen is showing. It does not write the MAC
    	 // address.
    	 public void connectedBt(){
    		 SwingTalkLog.d(TAG, "SwingTalk Service mBluetoothBroadcastReceiverListener connectedBt");
    		 
    		 if(checkSwingFragment()){
    			 mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_CONNECT_BT_WORK);
    		 }
    	 }
     };
     
     
     
     
     
     
	 /**
	  * Built with a Callback in a field initializer, so it uses the looper of the thread that
	  * constructs the service. Messages posted from worker threads and binder calls are handled
	  * there, one at a time.
	  */
	 private Handler mSeriviceCallBackHandler=new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg)
        {           
        	SwingTalkLog.d(TAG, "Service Callback ");
        	// beginBroadcast returns the number of live callbacks and must be matched by exactly
        	// one finishBroadcast. The zero-count return below, every case's finally block, and
        	// the default branch each make that single call.
        	int CALLBACK_NUM = callbacks.beginBroadcast();
        	// Only the callback at the highest broadcast index is used. With three registered
        	// clients, the index is 2 and the other two receive nothing.
        	int PROCESS_CALLBACK_NUM = CALLBACK_NUM-1;
        	SwingTalkLog.d(TAG, "Service Callback NUm "+CALLBACK_NUM);
        	// With no registered client, the message is dropped after closing the broadcast.
        	if(CALLBACK_NUM <= 0){
        		callbacks.finishBroadcast();
        		return false;
        	}

		  	switch(msg.what){
		  	case SERVICE_CONNECT_BT_WORK:
		  		SwingTalkLog.d(TAG, "Service send Signal Connect BT to BaseAct");
		  		try { 
            		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).connectBluetootDevice();
                 } catch (RemoteException e) {
                	 SwingTalkLog.e(e, TAG, "Service send Signal Connect BT to BaseAct ERROR "+e.toString());
                 }finally{
                	 callbacks.finishBroadcast();
                 }
		  		break;
		  		
		  	case SERVICE_DISCONNECT_BT_WORK:
		  		SwingTalkLog.d(TAG, "Service send Signal Disconnect BT to BaseAct");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).disconnectBluetoothDevice();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal Disconnect BT to BaseAct ERROR "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		break;
		  		
		  	// Passes the file name and path stored by saveBluetoothData at the moment the message
		  	// is handled.
		  	case SERVICE_SAVE_SWING_LOW_DATA_TXT:
		  		SwingTalkLog.d(TAG, "Service send Signal Save Swing Low Data Txt");
		  		try { 
					callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).saveSwingDataTxtFromBluetooth(mLowFileSaveName, mBtRowFileUrl);
	            } catch (RemoteException e) {
	            	SwingTalkLog.e(e, TAG, "Service send Signal Save Swing Low Data Txt "+e.toString());
	            }finally{
	            	callbacks.finishBroadcast();
	            }
		  		
		  		break;
		  	case SERVICE_DOES_NOT_HAVE_BT_ADDRESS:
		  		SwingTalkLog.d(TAG, "Service send Signal Does not have BT Address");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).doesNotHaveAddressBluetoothDevice();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal Disconnect BT to BaseAct ERROR "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		
		  		break;
		  		
		  	case SERVICE_COMPELTE_GETTING_SWINGDATALIST:
		  		SwingTalkLog.d(TAG, "Service send Signal completeGettingSwingDataList");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).completeGettingSwingDataList();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal completeGettingSwingDataList ERROR "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		break;
		  		
		  	case SERVICE_COMPELTE_SENDING_SINGLE_SWINGDATA:
		  		SwingTalkLog.d(TAG, "Service send Signal completeSendingSingleSwingData");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).completeSendingSingleSwingData();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal completeSendingSingleSwingData ERROR "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		break;
		  		
		  	case SERVICE_COMPELTE_SENDING_EX_SWINGDATA:
		  		SwingTalkLog.d(TAG, "Service send Signal completeSendingExSwingData");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).completeSendingExSwingData();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal completeSendingExSwingData ERROR "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		break;
		  		
		  	case SERVICE_COMPLETE_CHECK_SYNC_SWINGDATA:
		  		SwingTalkLog.d(TAG, "Service send Signal completeCheckSwingDataSync");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).completeCheckSwingDataSync();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal completeCheckSwingDataSync "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		
		  		break;
		  	case SERVICE_COMPLETE_BESTSWING_SYNC:
		  		SwingTalkLog.d(TAG, "Service send Signal completeBestSwingSync");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).completeBestSwingSync();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal completeBestSwingSync "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		break;
		  		
		  	case SERVICE_SEVER_TIME_OUT:
		  		SwingTalkLog.d(TAG, "Service send Signal serverTimeOut");
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).serverTimeOut();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal serverTimeOut "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 
		  		break;
		  		
		  	// obj holds the fileurl+filename^_swingId^_dateTime^_gripType string built in
		  	// sendFileUrlNameWhenSavedSwingDataAtDb.
		  	case SERVICE_DATABASE_SAVE_COMPLETE: 
		  		SwingTalkLog.d(TAG, "Service send Signal DB save complete");
		  		
		  		try { 
           		 String _msgFileInfo = (String) msg.obj;
        		 SwingTalkLog.d(TAG, "Service send Signal DB save complete  _msgFileInfo: "+_msgFileInfo);
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).saveSwingDataAtDatabase(_msgFileInfo);
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal DB save complete "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 
		  		break;
		  		
		  	case SERVICE_COMPLETE_SINGLESWING_ALLDOWNLOAD:
		  		SwingTalkLog.d(TAG, "Service send Signal completeSingleSwingAllDownLoad");
		  		
		  		try { 
           		 SwingTalkLog.d(TAG, "Service send Signal completeSingleSwingAllDownLoad : ");
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).completeSingleSwingAllDownLoad();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal completeSingleSwingAllDownLoad "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 	 
		  		break;
		  		
		  	case SERVICE_COMPLETE_EXSWING_ALLDOWNLOAD:
		  		SwingTalkLog.d(TAG, "Service send Signal completeExSwingAllDownLoad");
		  		
		  		try { 
           		 SwingTalkLog.d(TAG, "Service send Signal completeExSwingAllDownLoad  ");
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).completeExSwingAllDownLoad();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal completeExSwingAllDownLoad "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 
		  		break;
		  	case SERVICE_FAIL_ROWJWON_OPEN:
		  		SwingTalkLog.d(TAG, "Service send Signal SERVICE_FAIL_ROWJWON_OPEN");
		  		
		  		try { 
           		 SwingTalkLog.d(TAG, "Service send Signal SERVICE_FAIL_ROWJWON_OPEN  ");
           		// obj is the fileurl^_filename^_rowFileName string from failRowFileToJsonFileOpen.
           		// The client receives it unchanged.
           		String msgFileInfo = (String) msg.obj;
         		SwingTalkLog.d(TAG, "Service send Signal SERVICE_FAIL_ROWJWON_OPEN  msgFileInfo: "+msgFileInfo);
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).failRowJsonFileOpen(msgFileInfo);
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal SERVICE_FAIL_ROWJWON_OPEN "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 
		  		break;
		  		
		  		
		  	case SERVICE_SEVER_NOTEXIST_SWINGDATA:
		  		SwingTalkLog.d(TAG, "Service send Signal server does not have swing data ");
		  		
		  		try { 
           		 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).severSwingFileNotExist();
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send server does not have swing data "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 
		  		
		  		break;
		  		
		  	// Shot data goes to the client when either the statistics result screen or an analysis
		  	// or self-test screen is showing. In all other cases the broadcast is only closed.
		  	case SERVICE_RECEIVED_SHOTDATA:
		  		SwingTalkLog.d(TAG, "Service send Signal SERVICE_RECEIVED_SHOTDATA");
		  		
		  		try { 
           		 SwingTalkLog.d(TAG, "Service send Signal SERVICE_RECEIVED_SHOTDATA  ");
           		 if(checkCurentSwingFragment()){
           			 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).receivedShotData();
           		 }else if(checkSwingFragmentInSwing()){
           			 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).receivedShotData();
           		 }
           		 
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal SERVICE_RECEIVED_SHOTDATA "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 
		  		
		  		break;
		  	// Timeouts are forwarded only for the analysis and self-test screens. The statistics
		  	// result screen does not get them.
		  	case BLUETOOTH_TIMEOUT:
		  		SwingTalkLog.d(TAG, "Service send Signal BLUETOOTH_TIMEOUT");
		  		try { 
           		 SwingTalkLog.d(TAG, "Service send Signal BLUETOOTH_TIMEOUT  ");
           		 
           		 if(checkSwingFragmentInSwing()){
             			 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).failTimeout();
             		 }
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal BLUETOOTH_TIMEOUT "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                } 
		  		
		  		break;		  	
		  		
		  		
		  	// failSaveSwingTestHistoryDb posts this message without an obj, so the string read
		  	// here is null.
		  	case SERVICE_TESTNOSHOT:
		  		SwingTalkLog.d(TAG, "Service send Signal DB save NOSHOT");
		  		try {
		  			String _shot = (String) msg.obj;
		  			SwingTalkLog.d(TAG, "NOSHOT");
		  			
		         	 callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).failsavenoshot();
		          } catch (RemoteException e) {
		         	 SwingTalkLog.e(e, TAG, "Service send Signal DB save complete "+e.toString());
		          }finally{
		         	 callbacks.finishBroadcast();
		          } 
		  		break;
		  		
		  	case BLUETOOTH_DISABLE:
		  		SwingTalkLog.d(TAG, "Service send Signal BLUETOOTH_DISABLE BT to BaseAct");
		  		try { 
		  			callbacks.getBroadcastItem(PROCESS_CALLBACK_NUM).disableBluetooth();
           		 
                } catch (RemoteException e) {
               	 SwingTalkLog.e(e, TAG, "Service send Signal BLUETOOTH_DISABLE BT to BaseAct ERROR "+e.toString());
                }finally{
               	 callbacks.finishBroadcast();
                }
		  		
		  		break;
		  		
		  		
		  	// Catches codes without a case, such as SERVICE_COMPLETE_UPLOAD_DATA_SYNC, so their
		  	// broadcast is still closed.
		  	default:
           		 callbacks.finishBroadcast();
		  		break;
		  	}
			// Returning false lets Handler fall through to its own handleMessage.
			return false;
        }
	});
	 

	 
	 
	 
	 
	 
	 
	 
	 
	 /**
	  * With a network connection, this asks the sync helper for the server's update times, which
	  * arrive in successCheckingSwingDataSync. Without one, it reports a timeout and marks both
	  * downloads as finished.
	  */
	 private final void checkSwingDataSyncForServer(){
		SwingTalkLog.d(TAG, "SwingTalkService checkSwingDataSyncForServer");
		if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
			mSwingTalkDataSyncUtil.checkSwingDataSync();	
		}else{
			mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			// Both flags are set to true when no sync can start.
			BaseActivity.isSingleSwingAllDown = true;
			BaseActivity.isExSwingAllDown = true;
		}
		 
	}
	 
	 
	/**
	 * Sends through the sync helper when any network is available. Otherwise it reports
	 * SERVICE_SEVER_TIME_OUT right away.
	 */
	private final void sendingBestSwingData(int swingTypePosition){
		SwingTalkLog.d(TAG, "SwingTalkService sendingBestSwingData");
		if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
			mSwingTalkDataSyncUtil.sendBestSwingDataToServer(swingTypePosition);
		}else{
			mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
		}
		 
	}
	  
	
	/**
	 * Follows the same pattern as sendingBestSwingData. restartSendingLikeSwing calls this again
	 * with the stored id and state.
	 */
	private final void sendingLikeSwingData(String swingId, String swingLikeState){
		SwingTalkLog.d(TAG, "SwingTalkService sendingLikeSwingData");
		if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
			SwingTalkLog.d(TAG, "SwingTalkService sendingLikeSwingData swingId: "+swingId+" swingLikeState: "+swingLikeState);
			mSwingTalkDataSyncUtil.sendLikeSwingDataToServer(swingId, swingLikeState);
		}else{
			mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
		}
		 
	}
	
	 /**
	  * Passes null to getBestSwingList. Success reaches successGettingBestSwingSync, and failure
	  * posts a timeout.
	  */
	 private final void getBestSwingListSyncForServer(){
		SwingTalkLog.d(TAG, "SwingTalkService getBestSwingListSyncForServer");
		if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
			mSwingTalkDataSyncUtil.getBestSwingList(null);
		}else{
			mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
		}
		 
	}
	 
	 
		/*
		 * Sync Swing Data
		 */
		private void startSwingDataSyncForServer(Date singleUpdateTime, Date exUpdateTime, String lastUpdateTime){
			// Called with the server's latest single-mode and ex-mode times. Each non-null time
			// starts its own comparison thread, so the two modes sync in parallel.
			SwingTalkLog.d(TAG, "SwingTalkService startSwingDataSyncForServer  ");
			SwingTalkLog.d(TAG, "SwingTalkService startSwingDataSyncForServer  singleUpdateTime "+singleUpdateTime);
			SwingTalkLog.d(TAG, "SwingTalkService startSwingDataSyncForServer  exUpdateTime "+exUpdateTime);
			SwingTalkLog.d(TAG, "SwingTalkService startSwingDataSyncForServer  lastUpdateTime "+lastUpdateTime);
			
			// A null single time skips the single-mode sync completely, and isSingleSwingAllDown
			// keeps its current value.
			if(singleUpdateTime!=null){
					startSingleSwingDataSyncThread(singleUpdateTime);
			}
			
			if(exUpdateTime!=null){
				startExmodeSwingDataSyncThread(exUpdateTime);
			}
			
			
			// lastUpdateTime is already a String, and it is stored only when present.
			if(lastUpdateTime!=null){
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_UPDATE_TIME, lastUpdateTime.toString());
			}
			
			// Today's date is recorded at once, before the threads started above have finished.
			SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.LAST_SYNC_END_TIME, CalendarUtil.getInstance().getTodayYMD());
		}

		
		
		
		
		/**
		 * Compares the server's single-mode time with the newest local SwingAnalysisDb row. If the
		 * server is newer, it downloads from the local time. If it is the same or older, it
		 * uploads rows not yet marked as uploaded. An empty table downloads everything.
		 */
		private final void startSingleSwingDataSyncThread(final Date singleUpdateTime){
			mSingleSwingDataSyncThread = new Thread(){
				public void run(){
					SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread");

					DateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Cursor _singlemodeDataCursor = null;
					try{
						ContentResolver _resolver = mServiceContext.getContentResolver();	
						// The sort clause carries LIMIT 1 so the query asks for only the newest
						// row by swingdate.
						_singlemodeDataCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI,
								null, null, null, "swingdate desc  LIMIT 1");
						_singlemodeDataCursor.moveToFirst();
						SwingTalkLog.d(TAG, "SwingTalkService  startSingleSwingDataSyncThread _singlemodeDataCursor.getCount() "+_singlemodeDataCursor.getCount());
						if(_singlemodeDataCursor !=null && _singlemodeDataCursor.getCount()>0){
							// The stored swingdate must match yyyy-MM-dd HH:mm:ss. A
							// ParseException goes to the catch below and stops this sync.
							Date _lastSinglemodeTimeInLocalDb = sdFormat.parse(new SwingAnalysisHistoryData(_singlemodeDataCursor).getmSwingDate());
							SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread singleUpdateTime: "+String.valueOf(singleUpdateTime));
							SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread _lastSinglemodeTimeInLocalDb: "+_lastSinglemodeTimeInLocalDb);
							
							
							// compareTo gives a positive value when the server time is later than
							// the local newest row, negative when earlier, and zero when equal.
							int _compareDate = singleUpdateTime.compareTo(_lastSinglemodeTimeInLocalDb);
							
							// The cursor is closed before the upload or download, which may run
							// for a while. Setting it to null keeps finally from closing it a
							// second time.
							if(_singlemodeDataCursor != null){
				        		_singlemodeDataCursor.close();
				        		_singlemodeDataCursor = null;
				           	 }
							
							SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread _compareDate: "+_compareDate);
							
							// Downloads only records after the local newest time. The network
							// check happens inside the download method.
							if(_compareDate>0){
								setSingleSwingDataForDownLoadSync(_lastSinglemodeTimeInLocalDb);
							}else if(_compareDate < 0){
								SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread time<0 ");
								if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
									setSingleSwingDataForUploadSync();
								}else{
									BaseActivity.isSingleSwingAllDown = true;
								}
							}else if(_compareDate == 0){
								SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread time==0 ");
								if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
									setSingleSwingDataForUploadSync();
								}else{
									BaseActivity.isSingleSwingAllDown = true;
								}
							}
							
						}else{
							if(_singlemodeDataCursor == null){
								 SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread _singlemodeDataCursor NULL");
								 BaseActivity.isSingleSwingAllDown = true;
							 }else{
								 int i;
								 // The loop body runs once: i starts at 0, and after i++ the
								 // condition i==0 is false.
								 for(i = 0; i==0; i++){
									 SwingTalkLog.d(TAG, "SwingTalkService startSingleSwingDataSyncThread All Sync: ");
									 if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
										 // A null date means no date filter, so the whole
										 // single-mode history is requested from page 1.
										 setSingleSwingDataForDownLoadSync(null);

									 }else{
										 BaseActivity.isSingleSwingAllDown = true;
									 }
								 }
								
							 }
						}

					}catch(Exception e){
						SwingTalkLog.e(e, TAG, "SwingTalkService  startSingleSwingDataSyncThread Dead: "+e.toString());
					}finally{
						if(_singlemodeDataCursor != null){
							_singlemodeDataCursor.close();
			           	 }
						mSingleSwingDataSyncThread.interrupt();
					}
				}
			};
			mSingleSwingDataSyncThread.start();
		}
		
		
			//AA
		private final void setSingleSwingDataForDownLoadSync(final Date _date){
			// Starts at page 1 with no club filter.
			SwingTalkLog.d(TAG, "SwingTalkService  AA setSingleSwingDataForDownLoadSync ");
			SwingTalkLog.d(TAG, "SwingTalkService  AA setSingleSwingDataForDownLoadSync "+_date);
			setSingleSwingDataForDownLoadSync(_date, null,1);
		}

		
			//BB
		private final void setSingleSwingDataForDownLoadSync(final Date _date, String _clubtype ){
			// Starts at page 1 with the given club filter.
			SwingTalkLog.d(TAG, "SwingTalkService  BB setSingleSwingDataForDownLoadSync ");
			SwingTalkLog.d(TAG, "SwingTalkService  BB setSingleSwingDataForDownLoadSync _date "+_date);
			SwingTalkLog.d(TAG, "SwingTalkService  BB setSingleSwingDataForDownLoadSync _clubtype "+_clubtype);
			setSingleSwingDataForDownLoadSync(_date, _clubtype,1);
		}


			//CC
		private final void setSingleSwingDataForDownLoadSync(final Date _date, String _clubtype , int page){
			// The flag is cleared before the request. Later callbacks, or the no-network branch
			// below, set it back to true.
			BaseActivity.isSingleSwingAllDown = false;
			SwingTalkLog.d(TAG, "SwingTalkService CC setSingleSwingDataForDownLoadSync ");
			SwingTalkLog.d(TAG, "SwingTalkService CC setSingleSwingDataForDownLoadSync _date "+_date);
			DateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String _dateString = null;
			// The date is formatted with Locale.US so the digits stay ASCII whatever the device
			// locale. A null date leaves the filter null.
			if(_date!=null){
				_dateString = sdFormat.format(_date);
			}
			
			SwingTalkLog.d(TAG, "SwingTalkService CC setSingleSwingDataForDownLoadSync _dateString "+_dateString);
			SwingTalkLog.d(TAG, "SwingTalkService CC setSingleSwingDataForDownLoadSync _clubtype "+_clubtype);
			SwingTalkLog.d(TAG, "SwingTalkService CC setSingleSwingDataForDownLoadSync page "+page);
			// For page 1, the first two arguments are 1 and 2, and "S" selects single-mode data.
			SwingDataDownParamObject _downParma = new SwingDataDownParamObject(page, page+1, "S", _dateString, _clubtype);
			if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
				mSwingTalkDataSyncUtil.downLoadSwingData(_downParma);
			}else{
				BaseActivity.isSingleSwingAllDown = true;
			}
		}
		
		
		
		/**
		 * Requests the page after the one just received. For example, a parameter reporting start
		 * page 1 gives a new request with 2 as its first argument, keeping the limit, date and
		 * club. A null parameter does nothing.
		 */
		private final void setSingleSwingDataForDownLoadSyncHaveParam(SwingDataDownParamObject downLoadStartParma){
			SwingTalkLog.d(TAG, "SwingTalkService  setSingleSwingDataForDownLoadSyncHaveParam ");
			if(downLoadStartParma!=null){
				SwingDataDownParamObject _downParma =
						new SwingDataDownParamObject(downLoadStartParma.getStartPage()+1, downLoadStartParma.getLimitPage(), "S", downLoadStartParma.getDate(), downLoadStartParma.getClub_type());
				
				mSwingTalkDataSyncUtil.downLoadSwingData(_downParma);
			}
		}


		/**
		 * Collects every SwingAnalysisDb row whose swingupdate column is the text "false" and
		 * sends them as single-mode data. Each success comes back through successSendingSwingData.
		 */
		private final void setSingleSwingDataForUploadSync(){
			SwingTalkLog.d(TAG, "SwingTalkService  setSingleSwingDataForUploadSync ");
			Cursor _singlemodeUploadCursor = null;
			ArrayList<SwingAnalysisHistoryData> _singSwingDataList = new ArrayList<SwingAnalysisHistoryData>();
			
			try{
				ContentResolver _resolver = mServiceContext.getContentResolver();	
				// The flag is stored as text, so the selection compares against the string
				// "false", not a boolean.
				_singlemodeUploadCursor = _resolver.query(SwingAnalysisDb.CONTENT_URI,
						null, "swingupdate= ?", new String[]{"false"}, null);
				_singlemodeUploadCursor.moveToFirst();
				SwingTalkLog.d(TAG, "SwingTalkService  setSingleSwingDataForUploadSync _singlemodeUploadCursor.getCount() "+_singlemodeUploadCursor.getCount());
				// moveToFirst has already placed the cursor on the first row, so the do-while
				// reads that row before advancing.
				if(_singlemodeUploadCursor !=null && _singlemodeUploadCursor.getCount()>0){
					do{
						_singSwingDataList.add(new SwingAnalysisHistoryData(_singlemodeUploadCursor));
						SwingTalkLog.d(TAG, "SwingTalkService  setSingleSwingDataForUploadSync list "+_singSwingDataList.toString());
					}while(_singlemodeUploadCursor.moveToNext());
				}else{
					SwingTalkLog.d(TAG, "SwingTalkService  setSingleSwingDataForUploadSync NOT Working ");
				}
			
		        if(_singlemodeUploadCursor != null){
	        		_singlemodeUploadCursor.close();
	        		_singlemodeUploadCursor = null;
	           	 }
				// The list is sent even when it is empty. The true argument marks it as
				// single-mode data.
				mSwingTalkDataSyncUtil.sendSwingData(_singSwingDataList, true);
			}catch(Exception e){
				SwingTalkLog.e(e, TAG, "SwingTalkService  setSingleSwingDataForUploadSync Dead: "+e.toString());
			}finally{
				if(_singlemodeUploadCursor != null){
					_singlemodeUploadCursor.close();
	           	 }
			}
		}
		
	
		
		/**
		 * The ex-mode counterpart of the single-mode thread, working on SwingTestGroupDb. The
		 * compare outcomes are the same: download when the server is newer, upload when equal or
		 * older, full download when the table is empty.
		 */
		private final void startExmodeSwingDataSyncThread(final Date exUpdateTime){
			mExmodeSwingDataSyncThread = new Thread(){
				public void run(){
					SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread");

					DateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Cursor _exmodeDataCursor = null;
					try{
						Date _lastExmodeTimeInLocalDb = null;
						ContentResolver _resolver = mServiceContext.getContentResolver();	
						// Reads only the newest group row, using the same LIMIT 1 sort clause.
						_exmodeDataCursor = _resolver.query(SwingTestGroupDb.CONTENT_URI,
								null, null, null, "swingdate desc  LIMIT 1");
						_exmodeDataCursor.moveToFirst();
						
						if(_exmodeDataCursor !=null && _exmodeDataCursor.getCount()>0){
							_lastExmodeTimeInLocalDb = sdFormat.parse(new SwingTestGroupHistoryData(_exmodeDataCursor).getmSwingDate());
							SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread exUpdateTime: "+String.valueOf(exUpdateTime));
							SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread _lastExmodeTimeInLocalDb: "+_lastExmodeTimeInLocalDb);
							
							
							// A positive value means the server's ex-mode time is later than the
							// newest local group row.
							int _compareDate = exUpdateTime.compareTo(_lastExmodeTimeInLocalDb);
							
							if(_exmodeDataCursor != null){
				        		_exmodeDataCursor.close();
				        		_exmodeDataCursor = null;
				           	 }
							
							SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread _compareDate: "+_compareDate);
							
							// Downloads ex-mode records after the local newest time.
							if(_compareDate>0){
								SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread time>0 ");
								setExSwingDataForDownLoadSync(_lastExmodeTimeInLocalDb);
							}else if(_compareDate < 0){
								SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread time<0 ");
								if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
									setExSwingDataForUploadSync();
								}else{
									BaseActivity.isExSwingAllDown = true;
								}
							}else if(_compareDate == 0){
								SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread time==0 ");
								if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
									setExSwingDataForUploadSync();
								}else{
									BaseActivity.isExSwingAllDown = true;
								}
							}
							
						}else{
							if(_exmodeDataCursor == null){
								 SwingTalkLog.d(TAG, "SwingTalkService startExmodeSwingDataSyncThread _exmodeDataCursor NULL");
								 if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
									 setExSwingDataForUploadSync();
									 setExSwingDataForDownLoadSync(_lastExmodeTimeInLocalDb);
								 }else{
									 BaseActivity.isExSwingAllDown = true;
								 }
							 }else{
								 // An empty group table downloads all ex-mode history. Without a
								 // network connection, the ex-mode download is marked as done.
								 if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
									 setExSwingDataForDownLoadSync(null);
								 }else{
									 BaseActivity.isExSwingAllDown = true;
								 }
							 }
						}

					}catch(Exception e){
						SwingTalkLog.e(e, TAG, "SwingTalkService  startExmodeSwingDataSyncThread Dead: "+e.toString());
					}finally{
						if(_exmodeDataCursor != null){
							_exmodeDataCursor.close();
			           	 }
						mExmodeSwingDataSyncThread.interrupt();
					}
				}
			};
			mExmodeSwingDataSyncThread.start();
		}
		
		/**
		 * Collects SwingTestGroupDb rows whose swingupdate is the text "false" and sends them with
		 * false, marking them as ex-mode data. An empty list is sent as well.
		 */
		private final void setExSwingDataForUploadSync(){
			SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForUploadSync ");
			Cursor _esModeUploadCursor = null;
			ArrayList<SwingTestGroupHistoryData> _exSwingDataList = new ArrayList<SwingTestGroupHistoryData>();
			
			try{
				ContentResolver _resolver = mServiceContext.getContentResolver();	
				_esModeUploadCursor = _resolver.query(SwingTestGroupDb.CONTENT_URI,
						null, "swingupdate= ?", new String[]{"false"}, null);
				_esModeUploadCursor.moveToFirst();
				SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForUploadSync _esModeUploadCursor.getCount() "+_esModeUploadCursor.getCount());
				if(_esModeUploadCursor !=null && _esModeUploadCursor.getCount()>0){
					do{
						_exSwingDataList.add(new SwingTestGroupHistoryData(_esModeUploadCursor));
						SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForUploadSync list "+_exSwingDataList.toString());
					}while(_esModeUploadCursor.moveToNext());
				}
			
		        if(_esModeUploadCursor != null){
	        		_esModeUploadCursor.close();
	        		_esModeUploadCursor = null;
	           	 }
				SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForUploadSync _exSwingDataList "+_exSwingDataList);
				mSwingTalkDataSyncUtil.sendSwingData(_exSwingDataList, false);
			}catch(Exception e){
				SwingTalkLog.e(e, TAG, "SwingTalkService  setExSwingDataForUploadSync Dead: "+e.toString());
			}finally{
				if(_esModeUploadCursor != null){
					_esModeUploadCursor.close();
	           	 }
			}
		}
		
		//AA
		private final void setExSwingDataForDownLoadSync(final Date _date){
			// Starts ex-mode paging at page 1 with no club filter.
			SwingTalkLog.d(TAG, "SwingTalkService  AA setExSwingDataForDownLoadSync ");
			SwingTalkLog.d(TAG, "SwingTalkService  AA setExSwingDataForDownLoadSync "+_date);
			setExSwingDataForDownLoadSync(_date, null,1);
		}

		
		//BB
		private final void setExSwingDataForDownLoadSync(final Date _date, String _clubtype){
			// Starts ex-mode paging at page 1 with the given club filter.
			SwingTalkLog.d(TAG, "SwingTalkService  BB setExSwingDataForDownLoadSync ");
			SwingTalkLog.d(TAG, "SwingTalkService  BB setExSwingDataForDownLoadSync _date "+_date);
			SwingTalkLog.d(TAG, "SwingTalkService  BB setExSwingDataForDownLoadSync _clubtype "+_clubtype);
			setExSwingDataForDownLoadSync(_date, _clubtype,1);
		}

		
	   //CC
		private final void setExSwingDataForDownLoadSync(final Date _date, String _clubtype ,int Page){
			// Cleared here. The no-network branch below, failGetExSwingData, occurTimeOut and
			// successChangingUploadStateInSwingTestGroup set it back to true.
			BaseActivity.isExSwingAllDown = false;
			SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForDownLoadSync ");
			SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForDownLoadSync _date "+_date);
			SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForDownLoadSync Page "+_date);
			DateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String _dateString = null;
			if(_date!=null){
				_dateString = sdFormat.format(_date);
			}
			SwingTalkLog.d(TAG, "SwingTalkService CC setSingleSwingDataForDownLoadSync _dateString "+_dateString);
			SwingTalkLog.d(TAG, "SwingTalkService  setExSwingDataForDownLoadSync _clubtype "+_clubtype);
			// For page 1, the request gets 1 and 2 as its first two arguments, and "E" selects
			// ex-mode data.
			SwingDataDownParamObject _downParma = new SwingDataDownParamObject(Page, Page+1, "E", _dateString, _clubtype);
			if(NetworkCheckUtil.checkConnectionStatus(mServiceContext)!= NetworkCheckUtil.NETWORK_NONE){
				mSwingTalkDataSyncUtil.downLoadSwingData(_downParma);
			}else{
				BaseActivity.isExSwingAllDown = true;
			}
			
		}
		
		
		/**
		 * Builds the next ex-mode request from the previous one: start page plus one, with the
		 * same limit, date and club. A null parameter sends nothing.
		 */
		private final void setEXwingDataForDownLoadSyncHaveParam(SwingDataDownParamObject downLoadStartParma){
			SwingTalkLog.d(TAG, "SwingTalkService  setESwingDataForDownLoadSyncHaveParam ");
			if(downLoadStartParma!=null){
				SwingDataDownParamObject _downParma = 
						new SwingDataDownParamObject(downLoadStartParma.getStartPage()+1, downLoadStartParma.getLimitPage(), "E", downLoadStartParma.getDate(),downLoadStartParma.getClub_type());
				mSwingTalkDataSyncUtil.downLoadSwingData(_downParma);
			}
		}
		
		
		/**
		 * Save results come back through DatabaseUtilListene, not as a return value.
		 */
		private final void saveSwingHistoryDb(String fileurl, String filename, int selectclub, String rowFileName){
			SwingTalkLog.d(TAG, "SwingTalkService saveSwingHistory fileurl: "+fileurl+" filename: "+filename+"club: "+selectclub+ " rowFileName: "+rowFileName );
			mDatabaseUtil.saveSwingHistoryDb(fileurl, filename, selectclub, rowFileName);

				}
		
		
		/**
		 * Success is reported through successSaveSwingTestHistoryDb. Failure becomes
		 * SERVICE_TESTNOSHOT.
		 */
		private final void saveSwingTestHistoryDb(String fileurl, String filename, int selectclub, String rowFileName){
			SwingTalkLog.d(TAG, "SwingTalkService saveSwingTestHistoryDb fileurl: "+fileurl+" filename: "+filename+"club: "+selectclub+ " rowFileName: "+rowFileName );
			mDatabaseUtil.saveSwingTestHistoryDb(fileurl, filename, selectclub, rowFileName);

		}
		
		/**
		 * Group saves report to listener methods that post nothing to the client.
		 */
		private final void saveStepSwingTestGroupHistoryDb(String groupid, int selectclub){
			SwingTalkLog.d(TAG, "SwingTalkService saveSwingTestGroupHistoryDb groupid: "+groupid+"club: "+selectclub);
			mDatabaseUtil.saveSwingTestGroupHistoryDb(groupid, selectclub);
		}
		
		
		
		
		/*
		 * Sync
		 */
		
		/*
		 * Single Sync Process
		 */
		private Thread mSavingSingleSwingDataUsingServerDataThread = null;
		/**
		 * Writes one downloaded single-mode page into the local database on a new thread, so the
		 * sync helper's callback returns without waiting for the inserts.
		 */
		private void saveSingleSwingDataUsingServerData(final SwingTalkDownloadSwingDataSingleListJson _downloadData, final SwingDataDownParamObject downLoadStartParma){
			SwingTalkLog.d(TAG, "SwingTalkService saveSingleSwingDataUsingServerData");
			mSavingSingleSwingDataUsingServerDataThread = new Thread(){
				public void run(){
					SwingTalkLog.d(TAG, "SwingTalkService mSavingSingleSwingDataUsingServerDataThread");
					// No catch surrounds this call, so an exception ends the thread before the
					// lines after it run.
					mDatabaseUtil.saveSwingHistoryDbUsingServerData(_downloadData, downLoadStartParma);
					mSavingSingleSwingDataUsingServerDataThread.interrupt();
					// System.gc only asks the runtime to collect after the page is written.
					// Collection is not guaranteed.
					System.gc();
				}
			};
			mSavingSingleSwingDataUsingServerDataThread.start();
		}
		
		
		
		
		
		/*
		 * Exmode Sync Process
		 */
		private Thread mSavingExSwingDataUsingServerDataThread = null;
		/**
		 * Writes one downloaded ex-mode page on its own thread. Exceptions are caught and logged,
		 * and the finally block runs either way.
		 */
		private void saveExSwingDataUsingServerData(final SwingTalkDownloadSwingDataExListJson _downloadData,final SwingDataDownParamObject downLoadStartParma){
			SwingTalkLog.d(TAG, "SwingTalkService getSingSwingResultJson");
			mSavingExSwingDataUsingServerDataThread = new Thread(){
				public void run(){
					SwingTalkLog.d(TAG, "SwingTalkService mSavingSingleSwingDataUsingServerDataThread");
					try{
						mDatabaseUtil.saveSwingTestDbUsingServerData(_downloadData, downLoadStartParma);
					}catch(Exception e){
						SwingTalkLog.e(e, TAG, "SwingTalkService mSavingSingleSwingDataUsingServerDataThread  Dead: "+e.toString());
					}finally{
						mSavingExSwingDataUsingServerDataThread.interrupt();
						System.gc();
					}
				}
			};
			mSavingExSwingDataUsingServerDataThread.start();
		}
		
		
		
		/**
		 * Only logs.
		 */
		private void getSingSwingResultJson(){
			SwingTalkLog.d(TAG, "SwingTalkService getSingSwingResultJson");
		}
		
		/**
		 * Takes either single-mode or group history items and asks DatabaseUtil to record that the
		 * item was uploaded.
		 */
		private <E extends SwingHistoryData> void setSingleSwingDataUpdateState(E _swingData){
			SwingTalkLog.d(TAG, "SwingTalkService setSingleSwingDataUpdateState");
			mDatabaseUtil.saveSwingHistoryUploadDb(_swingData);
		}
		
		/**
		 * Saves the server's best-swing list. DatabaseUtilListene's best-swing success and failure
		 * methods post nothing.
		 */
		private void saveBestSwingListInLocalDb(BestSwingListJson _bestSwingList){
			SwingTalkLog.d(TAG, "SwingTalkService saveBestSwingListInLocalDb");
			mDatabaseUtil.saveBestSwingHistoryDbAtServer(_bestSwingList);
		}
		
		
		
		
		
		
		/*
		 * Sync Listeners
		 */
		private SwingTalkDataSyncUtil.SwingTalkDataSyncUtilListeners	SwingTalkDataSyncListene = 
				new SwingTalkDataSyncUtil.SwingTalkDataSyncUtilListeners(){

			// Receives the server's update times from checkSwingDataSync and starts the per-mode
			// compare threads.
			public void successCheckingSwingDataSync(Date singleUpdateTime, Date exUpdateTime, String lastUpdateTime){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successCheckingSwingDataSync "+singleUpdateTime+" :: "+exUpdateTime+" :: "+lastUpdateTime);
				startSwingDataSyncForServer(singleUpdateTime, exUpdateTime, lastUpdateTime);
			}
			
			// A failed check ends both modes at once: the flags are set and a timeout is posted to
			// the client.
			public void failCheckingSwingDataSync(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failCheckingSwingDataSync");
				BaseActivity.isSingleSwingAllDown = true;
				BaseActivity.isExSwingAllDown = true;
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			} 
			
			// Repeats the whole check, including the network test.
			public void restartCheckingSwingDataSync(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartCheckingSwingDataSync");
				checkSwingDataSyncForServer();
			}
			
			
			
			// Called for each item the server accepts, so the item's local row can be marked as
			// uploaded.
			public <E extends SwingHistoryData> void successSendingSwingData(E _swingData){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successSendingSwingData");
				setSingleSwingDataUpdateState(_swingData);
			}
			
			// Upload failure reports only a timeout. It does not change either download flag.
			public void failSendingSwingData(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failSendingSwingData");
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			} 
			 
			// Retries by rebuilding the single-mode upload list from the database, so ex-mode data
			// is not resent by this path.
			public void restartSendingSwingData(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartSendingSwingData");
				setSingleSwingDataForUploadSync();
			}
			
			
			
			
			
			// Each page is saved on its own thread. The next page is requested at once, so the
			// download of page n+1 can overlap the save of page n.
			public void successGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson _downloadData, SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successGetSingleSwingData _downloadData "+_downloadData+" :: "+downLoadStartParma);
				saveSingleSwingDataUsingServerData(_downloadData, downLoadStartParma);
				
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successGetSingleSwingData NEXTPAGE GO bool "+downLoadStartParma.isAllDownCompoete());
				// When the parameter says all pages are done, no further request is made here.
				if(!downLoadStartParma.isAllDownCompoete()){
					setSingleSwingDataForDownLoadSyncHaveParam(downLoadStartParma);
				}
				
			}
			
			// The last page is saved on a worker thread while the completion message is posted
			// right away, so the client may hear about completion before the final rows are
			// written.
			public void successFinishGetSingleSwingData(SwingTalkDownloadSwingDataSingleListJson _downloadData, SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successFinishGetSingleSwingData");
				saveSingleSwingDataUsingServerData(_downloadData, downLoadStartParma);
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_COMPLETE_SINGLESWING_ALLDOWNLOAD);
			} 
			
			// Ends the single-mode download and reports a timeout.
			public void failGetSingleSwingData(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failGetSingleSwingData");
				BaseActivity.isSingleSwingAllDown = true;
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			} 
			
			// Resends the same page parameter without moving to the next page.
			public void restartGetSingleSwingData(SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartGetSingleSwingData");
				mSwingTalkDataSyncUtil.downLoadSwingData(downLoadStartParma);
			}
			
			
			
			
			
			
			
			// Saves the page and asks for the next one without checking isAllDownCompoete, unlike
			// the single-mode path.
			public void successGetExSwingData(SwingTalkDownloadSwingDataExListJson _downloadData, SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successGetExSwingData");
				saveExSwingDataUsingServerData(_downloadData, downLoadStartParma);
						setEXwingDataForDownLoadSyncHaveParam(downLoadStartParma);
			}
			
			// The completion message is posted without waiting for the final page's save thread to
			// finish.
			public void successFinishGetExSwingData(SwingTalkDownloadSwingDataExListJson _downloadData, SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successFinishGetExSwingData");
				saveExSwingDataUsingServerData(_downloadData, downLoadStartParma);
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_COMPLETE_EXSWING_ALLDOWNLOAD);
			}
			
			
			// Marks ex-mode download as done and reports a timeout.
			public void failGetExSwingData(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successFinishGetExSwingData");
				BaseActivity.isExSwingAllDown = true;
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			} 
			
			// Repeats the same ex-mode request unchanged.
			public void restartGetExSwingData(SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartGetExSwingData");
				mSwingTalkDataSyncUtil.downLoadSwingData(downLoadStartParma);
			}
			
			
			
			
			// Passes the list straight to DatabaseUtil. No client message is posted on success.
			public void successGettingBestSwingSync(BestSwingListJson _bestSwingList){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successGettingBestSwingSync");
				saveBestSwingListInLocalDb(_bestSwingList);
			}
			
			// Reports a timeout to the client.
			public void failGetBestSwingSync(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failGetBestSwingSync");
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			} 
			
			// Retries through getBestSwingListSyncForServer, so the network check runs again.
			public void restartGettingBestSwingSync(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartGettingBestSwingSync");
				getBestSwingListSyncForServer();
			}
			
			
			
			// A timeout from any request stops both download modes and tells the client.
			public void occurTimeOut(){
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene occurTimeOut");
				BaseActivity.isSingleSwingAllDown = true;
				BaseActivity.isExSwingAllDown = true;
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			}


			// Only logs. The path, id and date are not used.
			@Override
			public void successGetSwingAnalysisData(String _path, String _swingId, String swingdate) {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successGetSwingAnalysisData");
				
			}
			
			// Reported to the client as a server timeout.
			@Override
			public void failGetSwingAnalysisData() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failGetSwingAnalysisData");
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			}


			// Only logs. No retry is started.
			@Override
			public void restartGetSwingAnalysisData() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartGetSwingAnalysisData");
			}


			@Override
			public void successGetSwingAnalysisDbData(SwingSingleDataAtDownLoad downloadDBData, String _swingId, String swingdate) {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successGetSwingAnalysisDbData");
			}


			// Reported as SERVICE_SEVER_NOTEXIST_SWINGDATA, which calls severSwingFileNotExist on
			// the client.
			@Override
			public void failGetSwingAnalysisDbData() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failGetSwingAnalysisDbData");
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_NOTEXIST_SWINGDATA);
			}


			@Override
			public void restartGetSwingAnalysisDbData() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartGetSwingAnalysisDbData");
			}


			@Override
			public void successSendingBestSwing() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successSendingBestSwing");
				
			}


			// Reported as a server timeout.
			@Override
			public void failSendingBestSwing() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failSendingBestSwing");
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			}


			// Resends with the position stored by the last sendBestSwingData call.
			@Override
			public void restartSendingBestSwing() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartSendingBestSwing mSwingTypePosition "+mSwingTypePosition);
				sendingBestSwingData(mSwingTypePosition);
				
				
			}
			

			@Override
			public void successSendingLikeSwing() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene successSendingLikeSwing");
				
			}


			@Override
			public void failSendingLikeSwing() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene failSendingLikeSwing");
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_SEVER_TIME_OUT);
			}


			// Uses the id and state stored by sendingLikeSwing.
			@Override
			public void restartSendingLikeSwing() {
				SwingTalkLog.d(TAG,	"Service SwingTalkDataSyncListene restartSendingLikeSwing");
				sendingLikeSwingData(mLikeSwingId, mLikeSwingState);
				
				
			}	
			
			
			
		};
		
		
		
		
		
		
		
		
		
		
		
		
		
		/*
		 * DB Listeners 
		 */
		private DatabaseUtil.DatabaseUtilListeners DatabaseUtilListene =
				new DatabaseUtil.DatabaseUtilListeners(){
			
			// Both the history and test-history saves pass their file details to
			// sendFileUrlNameWhenSavedSwingDataAtDb, which builds the string the client receives.
			public void successSaveSwingHistoryDb(String fileurl, String filename, String swingId, String currentDateAndTime, String gripType){
				SwingTalkLog.d(TAG,	"Service DatabaseUtilListene successSaveSwingHistoryDb");
				sendFileUrlNameWhenSavedSwingDataAtDb(fileurl, filename, swingId, currentDateAndTime, gripType);
			}
			
			// Empty, so a best-swing save produces no client message.
			public void successSaveBestSwingHistoryDb(){
			}
			
			// Uses the same message as the plain history save, so the client cannot tell which
			// kind of save finished.
			public void successSaveSwingTestHistoryDb(String fileurl, String filename, String swingId, String currentDateAndTime, String gripType){
				SwingTalkLog.d(TAG,	"Service DatabaseUtilListene successSaveSwingTestHistoryDb");
				sendFileUrlNameWhenSavedSwingDataAtDb(fileurl, filename, swingId, currentDateAndTime, gripType);
			}
			
			public void successSaveSwingTestGroupHistoryDb(){
			}
			
			
			

			public void failSaveSwingHistoryDb(){
			}
			
			public void failSaveBestSwingHistoryDb(){
			}
			
			// The message has no obj, so the handler's cast yields null before it calls
			// failsavenoshot.
			public void failSaveSwingTestHistoryDb(){
				Message _msg = new Message();
				_msg.what = SERVICE_TESTNOSHOT;

				
				mSeriviceCallBackHandler.sendMessage(_msg);
			}
			
			public void failSaveSwingTestGroupHistoryDb(){
			}
			
			





			
			// Only logs.
			public void successChangingBestSwingStateInSwingAnalysis(boolean isBest){
				SwingTalkLog.d(TAG,	"DatabaseUtilListene successChangingBestSwingStateInSwingAnalysis isBest "+isBest);
			}
			
			public void successChangingLikeSwingStateInSwingAnalysis(boolean isLike){
			}
			
			
			public void failSaveChangingBestSwingStateInSwingAnalysis(){
			}
			
			public void failSaveChangingLikeSwingStateInSwingAnalysis(){
			}
			
			
			
			
			
			// Marks the single-mode sync as finished and posts code 312. The handler has no case
			// for 312, so no client method is called.
			public void successChangingUploadStateInSwingAnalysis(){
				SwingTalkLog.d(TAG,	"DatabaseUtilListene successChangingUploadStateInSwingAnalysis");
				BaseActivity.isSingleSwingAllDown = true;
				mSeriviceCallBackHandler.sendEmptyMessage(SERVICE_COMPLETE_UPLOAD_DATA_SYNC);
			}
			
			public void failSaveChangingUploadStateInSwingAnalysis(){
				
			}
			
			
			// Ex-mode uploads set only the flag and post no message.
			public void successChangingUploadStateInSwingTestGroup(){
				BaseActivity.isExSwingAllDown = true;
			}
			
			
			public void failSaveChangingUploadStateInSwingTestGroup(){
				
			}
			
			
			
			
			
			
			
			// Only logs. Paging is driven by the sync helper's callbacks instead.
			public void successSaveSingleSwingHistoryDbUsingServer(SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"DatabaseUtilListene successSaveSingleSwingHistoryDbUsingServer");
			}
			
			public void failSaveSwingHistoryDbUsingServer(){
			}
		
			
			
			public void successSaveExSwingHistoryDbUsingServer(SwingDataDownParamObject downLoadStartParma){
				SwingTalkLog.d(TAG,	"DatabaseUtilListene successSaveExSwingHistoryDbUsingServer");
			}
			
			public void failSaveExSwingHistoryDbUsingServer(){
			}

		
			// Reports that the raw data file could not be turned into JSON, passing the three
			// names as one string.
			public void failRowFileToJsonFileOpen(String fileurl, String filename, String rowFileName){
				Message _msg = new Message();
				_msg.what = SERVICE_FAIL_ROWJWON_OPEN;
				// Joins the three values with "^_". For example, "/d/", "f.txt" and "r.txt" become
				// "/d/^_f.txt^_r.txt".
				_msg.obj = fileurl+"^_"+filename+"^_"+rowFileName;
				mSeriviceCallBackHandler.sendMessage(_msg);
			}
			
		};
		
		
		
		
		
		
		
		/**
		 * Builds the save-complete string and posts it, so the client gets it through
		 * saveSwingDataAtDatabase on the handler's thread.
		 */
		private void sendFileUrlNameWhenSavedSwingDataAtDb(String fileurl, String filename, String swingId, String currentDateAndTime, String gripType){
			SwingTalkLog.d(TAG,	"Service sendFileUrlNameWhenSavedSwingDataAtDb");
			Message _msg = new Message();
			_msg.what = SERVICE_DATABASE_SAVE_COMPLETE;
			// The URL and file name are joined with no separator, and the remaining fields follow
			// after "^_". For example, "/d/", "f.txt", id "7", time "t" and grip "g" give
			// "/d/f.txt^_7^_t^_g".
			_msg.obj = fileurl+filename+"^_"+swingId+"^_"+currentDateAndTime+"^_"+gripType;
			mSeriviceCallBackHandler.sendMessage(_msg);
		}
		
		
}

/*
 * Keeps one process-wide link to a Bluetooth Serial Port Profile device, either dialing out by MAC
 * address in connect() or accepting an incoming RFCOMM connection through a watch thread and an
 * accept thread, and then runs a SocketTask that does a command handshake and collects motion data
 * from the device. connect() and connected() both cancel any earlier SocketTask, start a new one
 * on the shared bluetoothSocket and notify both listener interfaces. BluetoothWatch waits until
 * the adapter is enabled and hands off to startAccept(); AcceptThread falls back to startWatch()
 * when accept() fails, so the two alternate through mState. SocketTask decodes a finished transfer
 * into text lines under external storage and reports the file through BluetoothHelperListeners.
 * bluetoothAdapter is assigned only in clear() and startAccept(), and startAccept() reads it
 * first, so clear() (run by connect() or startWatch()) must come before it.
 */
package com.priletia.clubdevice.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.priletia.clubdevice.BluetoothBroadcastReceiver;
import com.priletia.clubdevice.data.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

@SuppressLint("NewApi")
public class BluetoothHelperUtil {
	public static final int CONNECT_SUCCESS = 0;
	public static final int CONNECT_FAIL = 1;
	public static final int SAVE_FILE = 2;
	public static final int SEND_COMMAND = 3;
	public static final int SOCKET_DISCONNECTED = 4;
	public static final int BLUETOOTH_DISABLE = 5;
	private static final String TAG = "BTHelper";
		
	/**
	 * Static, so every caller of getInstance() sees one value; connect() sets it true before
	 * dialing and false only when both connection attempts fail, and the setter below lets outside
	 * code update it.
	 */
	private static volatile boolean IsBtConnect = false;
	/**
	 * Volatile so the double-checked lock in getInstance() publishes a fully built instance to
	 * other threads.
	 */
	private volatile static BluetoothHelperUtil vmUniqueInstance = null;			
	/**
	 * Null until clear() or startAccept() assigns the default adapter.
	 */
	private BluetoothAdapter bluetoothAdapter; 	
	private BluetoothDevice bluetoothDevice; 	
	private BluetoothSocket bluetoothSocket;
	private SocketTask socketTask;		
	/**
	 * The standard Serial Port Profile UUID, used both for the outgoing socket and the listening
	 * server record, so both paths reach the same service.
	 */
	private UUID BLUETOOTH_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); 	
	private boolean isSwingTest = false;
	private String APP_NAME = "SwingTalk";
	private BluetoothWatch mBTWatch = null;
	private AcceptThread mAcceptThread = null;
	/**
	 * Guards connect() against reentry: set before dialing, cleared by clear() when it closes a
	 * connected socket, by a failed fallback, or from outside through
	 * setbConnectCalledWhenBtConnectChange().
	 */
	private boolean bConnectCalled = false;
	private boolean isFirstConnection=false;
	private String m_fwVersion="";
	/**
	 * Battery reading from the #bb step, the raw 16-bit reply divided by 100; it stays at 4 until
	 * a reply is parsed.
	 */
	private double m_batteryLevel=4;

	/**
	 * Read and written by the watch, accept and socket threads; only the synchronized methods and
	 * the accept loop's synchronized block hold a lock while using it.
	 */
	private CONNECT_STATE  mState = CONNECT_STATE.mSTATE_NONE;
	
	/**
	 * mSTATE_BT_WATCH lets the watch thread proceed; mSTATE_CONNECTING and mSTATE_CONNECTED decide
	 * what the accept loop does with a new socket and when it stops.
	 */
	enum CONNECT_STATE{
		mSTATE_NONE,
		mSTATE_LISTEN,
		mSTATE_CONNECTING,
		mSTATE_CONNECTED,
		mSTATE_BT_OFF,
		mSTATE_BT_ON,
		mSTATE_BT_WATCH
	}
	
	/**
	 * The loop visits these as IDLE, FW_CHECK, BATTERY_CHECK, CONNECT, MODE_SETTING, COMPLETE,
	 * whatever the declaration order. mSTEP_NULL, set by onPause(), matches no case, so the loop
	 * keeps running without sending or reading until another step is set.
	 */
	enum CONNECT_STEP{
		mSTEP_IDLE,
		mSTEP_BATTERY_CHECK,
		mSTEP_FW_CHECK, 
		mSTEP_CONNECT,
		mSTEP_MODE_SETTING,
		mSTEP_COMPLETE,
		mSTEP_NULL
	}

	/**
	 * receivedShotData, saveBluetoothData and failTimeout are called on SocketTask's background
	 * thread; succesBluetoothConnect comes from connect() and connected(), and disableBluetooth
	 * from an AcceptThread built while the adapter is off.
	 */
	public interface BluetoothHelperListeners {
		public void receivedShotData();
		public void sendBluetoothCommand();
		public void saveBluetoothData(String file_name, String file_path);
		public void disableBluetooth();
		public void failBluetoothConnect(String mac_add);
		public void succesBluetoothConnect(String mac_add);
		
		public void failTimeout();
	}
	
	public interface BluetoothHelperInitListeners {
		public void failBluetoothConnect(String mac_add);
		public void succesBluetoothConnect(String mac_add);
	}

	 
	private BluetoothHelperListeners mBluetoothListener = null;
	 
	public void setOnBluetoothHelperListener(BluetoothHelperListeners listener) { 
		mBluetoothListener = listener;	 
	}

	private BluetoothHelperInitListeners mBluetoothInitListener = null;
	 
	public void setOnBluetoothInitHelperListener(BluetoothHelperInitListeners listener) { 
		mBluetoothInitListener = listener;	 
	}

	private Context mContext = null;

	public void setFirstConnectFlag(boolean flag){
		this.isFirstConnection=flag;
		SwingTalkLog.i(TAG,"flag: "+isFirstConnection);
	}

	private BluetoothHelperUtil(Context ctx){
		mContext= ctx;
	}

	/**
	 * The context passed on the first call is kept for the life of the process; later calls return
	 * the same instance and ignore theirs.
	 */
	public static BluetoothHelperUtil getInstance(Context ctx){
		if(vmUniqueInstance==null){
			synchronized(BluetoothHelperUtil.class){
				if(vmUniqueInstance==null){
					vmUniqueInstance=new BluetoothHelperUtil(ctx);
				}
			}
		}
		SwingTalkLog.d(TAG,"BluetoothHelper-uniqueInstance "+vmUniqueInstance);
		return vmUniqueInstance;
	}


	/**
	 * Returns false at once when a connect is already recorded. clear() runs first because it
	 * closes a live socket and is what fills bluetoothAdapter. The insecure SPP socket is tried
	 * first; if creating or connecting it throws, a socket on RFCOMM channel 1 is made by
	 * reflection. On the first path the MAC is stored in preferences and both listeners are told;
	 * the fallback returns true without those steps; if both fail the flags are cleared and false
	 * is returned.
	 */
	public boolean connect(String address) {
		SwingTalkLog.i(TAG, "connect(): "+address);
		SwingTalkLog.i(TAG, "connect(): bConnectCalled "+bConnectCalled);
		boolean isSuccess = false;
		if(bConnectCalled == false){
			// Set before the blocking connect so a second call made while dialing returns false.
			bConnectCalled = true; 
			IsBtConnect = true;
			try {
				clear();
			} catch (Exception e) {
				SwingTalkLog.e(e, TAG, "connect First error "+e.toString());
				return false;
			}
			try {
				bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
				bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(BLUETOOTH_UUID);	
				if(bluetoothSocket != null){
					SwingTalkLog.i(TAG, "BTHelper connect(): bluetoothSocket AA  "+address);
					// Blocks until the link is up or fails.
					bluetoothSocket.connect();
					bConnectCalled = true;
					IsBtConnect = true;
					// The old task is cancelled before a new one takes over bluetoothSocket; the
					// thread-pool executor lets the new task start even while the cancelled one is
					// still inside its loop.
					if( socketTask != null ){
						socketTask.cancel(true);
					}
					socketTask = new SocketTask();
					socketTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

					SwingTalkLog.i(TAG," BTHelper connect(): bluetoothSocket BB "+address);
				} 
			} catch (Exception e) {
				SwingTalkLog.e(e, TAG, "connect Second error "+e.toString());
				try {			   
					SwingTalkLog.e(TAG, "BTHelper trying fallback...");
					// createRfcommSocket(int) is reached through reflection and opens channel 1
					// directly, without looking the UUID up.
					bluetoothSocket=(BluetoothSocket)bluetoothDevice.getClass().getMethod("createRfcommSocket", new Class[] {int.class}).invoke(bluetoothDevice,1);
					bluetoothSocket.connect();
					bConnectCalled = true;
					IsBtConnect = true;
					if( socketTask != null ){
						socketTask.cancel(true);
					}
					socketTask = new SocketTask();

					// execute() uses AsyncTask's serial executor, so this task starts only after
					// earlier serially executed tasks have returned.
					socketTask.execute();

					SwingTalkLog.d(TAG,"BTHelper Connected");
				    return true;
				}catch (Exception e2) {
					SwingTalkLog.e(e2, TAG, "BTHelper Couldn't establish Bluetooth connection! e2: "+e2.toString());
				    bConnectCalled = false;
				    IsBtConnect = false;
				    return false;
				}
			}
			// Reached only from the first path, where bConnectCalled is still true.
			if(bConnectCalled == true){
				SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.BT_MAC_ADDRESS, address);

				if(mBluetoothListener != null){
					mBluetoothListener.succesBluetoothConnect(bluetoothDevice.getAddress());
				}
				if(mBluetoothInitListener != null){
					mBluetoothInitListener.succesBluetoothConnect(bluetoothDevice.getAddress());
				}
				SwingTalkLog.i(TAG, "connect(): bluetoothSocket CC  "+address);
			}
			isSuccess = true;
		}
		return isSuccess;
	}
	
	public boolean getIsBtConnect() {
		SwingTalkLog.i(TAG," getIsBtConnect "+" tbConnectCalled "+bConnectCalled + " IsBtConnect "+IsBtConnect);
		return IsBtConnect;
	}
	
	public void setIsBtConnectWhenBtConnectChange(boolean isConnectBt) {
		SwingTalkLog.i(TAG," setIsBtConnect "+" isConnectBt: "+isConnectBt+ " tbConnectCalled "+bConnectCalled + " IsBtConnect "+IsBtConnect);
		IsBtConnect = isConnectBt;
	}

	public void setbConnectCalledWhenBtConnectChange(boolean isConnectBt) {
		SwingTalkLog.i(TAG," setIsBtConnect "+" isConnectBt: "+isConnectBt+ " tbConnectCalled "+bConnectCalled + " IsBtConnect "+IsBtConnect);
		bConnectCalled = isConnectBt;
	}
	
	 
	/**
	 * Adopts a socket accepted by AcceptThread: stops the watch and accept threads, closes the
	 * previous socket, marks the state connected, which ends the accept loop, and restarts
	 * SocketTask on the new socket before notifying both listeners. The accept loop calls this
	 * while already holding the same lock.
	 */
	public synchronized void connected(BluetoothSocket socket, BluetoothDevice
	device) {
		if (mBTWatch != null) {
			mBTWatch.cancel();
			mBTWatch = null;
		}
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		// Closed before the field is overwritten so the old link is not left open.
		if(bluetoothSocket != null)  {
			try {
				bluetoothSocket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}

		bluetoothDevice = device;
		bluetoothSocket = socket;
		bConnectCalled = true;
		mState = CONNECT_STATE.mSTATE_CONNECTED;
		if( socketTask != null ){
			socketTask.cancel(true);
		}
		socketTask = new SocketTask();
		socketTask.execute();

		if(mBluetoothListener != null){
			mBluetoothListener.succesBluetoothConnect(bluetoothDevice.getAddress());
		}

		if(mBluetoothInitListener != null){
			mBluetoothInitListener.succesBluetoothConnect(bluetoothDevice.getAddress());
		}
	}
	
	/**
	 * Closes the socket and stops the accept thread and SocketTask, leaving mState, bConnectCalled
	 * and the watch thread unchanged.
	 */
	public void reset() {
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		if(bluetoothSocket != null) {
			try {
				bluetoothSocket.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		bluetoothSocket = null;
		if(socketTask != null) {
			socketTask.cancel(true);
			socketTask = null;		
		}
		
	}
	
	/**
	 * Closes the socket only when it reports connected, and then clears bConnectCalled; the field
	 * keeps the closed socket. It always refreshes bluetoothAdapter, which callers depend on. A
	 * close error propagates to the caller.
	 */
	public void clear() throws Exception {
		SwingTalkLog.i(TAG, "clear");
		if(bluetoothSocket != null ) {
			SwingTalkLog.i(TAG, "clear bluetoothSocket "+bluetoothSocket);
			if(bluetoothSocket.isConnected()){
				bluetoothSocket.close();
				SwingTalkLog.i(TAG, "clear bluetoothSocket.isConnected() "+bluetoothSocket.isConnected());
				SwingTalkLog.i(TAG, "clear bConnectCalled "+bConnectCalled);
				SwingTalkLog.i(TAG, "clear IsBtConnect "+IsBtConnect);
				if(true == bConnectCalled){
					bConnectCalled = false;
				}
			}
		} 

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
	}
	
	private class BluetoothWatch extends Thread{
		
		/**
		 * The state check only returns early; the constructor sets nothing either way.
		 */
		public BluetoothWatch() {
			if(mState != CONNECT_STATE.mSTATE_BT_WATCH)
				return;
 		}
		
		public void run() {
			Log.i(TAG, "BTHelper start watch thread :" + mBTWatch.toString());
			
			// busy-wait until watching and the adapter is enabled
			while(true) {
				// There is no sleep, so this polls continuously; the only exit is both conditions
				// holding at once.
				if(mState == CONNECT_STATE.mSTATE_BT_WATCH) {
					if(bluetoothAdapter != null) {
						if(bluetoothAdapter.isEnabled()) {
							break;
						}
					}
				}
			}			 
			// Leaving BT_WATCH means a later startWatch() must set it again before a new watch
			// thread can pass the loop.
			mState = CONNECT_STATE.mSTATE_BT_ON;

			Log.d(TAG, "BTHelper Watch thread detect bluetooth on\n");
			// startAccept() also drops the mBTWatch reference under the class lock.
			startAccept();
		}
		
		/**
		 * Only logs; the thread ends by itself once the loop sees the adapter enabled.
		 */
		public void cancel() {
			Log.i(TAG, "BTHelper stop watch thread" + mBTWatch.toString());
		}
	}
	
	private class AcceptThread extends Thread {
		private final BluetoothServerSocket mmServerSocket;
		private boolean acceptThreadEnabled = true;
		
		/**
		 * With the adapter off, the run loop is disabled, mBluetoothListener (which must be set)
		 * is told, and mAcceptThread is cleared. Otherwise an SPP server record named APP_NAME is
		 * opened; a failure leaves mmServerSocket null, so the first accept() throws and control
		 * passes to startWatch().
		 */
		public AcceptThread() {
			BluetoothServerSocket tmp = null;	
			if(!bluetoothAdapter.isEnabled()) {
				acceptThreadEnabled = false;
				mmServerSocket = null;
				mBluetoothListener.disableBluetooth();
				mAcceptThread = null;
			} else {
				try {
					tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(APP_NAME, BLUETOOTH_UUID);
				} catch (Exception e ) { }
				mmServerSocket = tmp;
			}
			
		}
		
		public void run() {
			Log.i(TAG, "BTHelper start accept thread\n");
			
			BluetoothSocket socket = null;
			if(acceptThreadEnabled == false)
				return;
			
			setName("AcceptThread");
			
			// Ends once connected() has set mSTATE_CONNECTED, or when accept() throws (server
			// socket closed, null, or adapter turned off), in which case startWatch() takes over.
			while (true) {
				if(mState == CONNECT_STATE.mSTATE_CONNECTED)
					break;
				
				try {				
					Log.d(TAG, "BTHelper Listening...");
					socket = mmServerSocket.accept();
					// Set right after accept() so the switch routes this socket to connected();
					// the CONNECTED case applies only if another thread marked the link connected
					// in between, and the extra socket is then closed.
					mState = CONNECT_STATE.mSTATE_CONNECTING;
				} catch (Exception e ) { 
					startWatch();
					break;
				}
				
				if( socket != null) {
					Log.d(TAG, "BTHelper Accepting...");

					// Holding the helper's lock keeps this state check and connected() from
					// interleaving with startWatch() or startAccept().
					synchronized (BluetoothHelperUtil.this) {
						
						switch ( mState ) {
						case mSTATE_CONNECTING:
							connected(socket, socket.getRemoteDevice());
							break;

						case mSTATE_CONNECTED:
							try {
								socket.close();
							} catch (Exception e) {}
							break;
							
						default:
							break;
						}
					}
				}
			}
			
		}
		
		/**
		 * Closing the server socket makes a blocked accept() throw, and the loop's catch then
		 * calls startWatch().
		 */
		public void cancel() {
			Log.i(TAG, "BTHelper stop accept thread\n");
			try {
				if( mmServerSocket != null) {
					mmServerSocket.close();
				}
			} catch( Exception e ) {}
		}
	}
	
	 
	/**
	 * Stops listening and starts a watch thread that waits for the adapter to come on. clear()
	 * refreshes bluetoothAdapter before the watch thread reads it. A watch thread already held in
	 * mBTWatch is kept, so repeated calls start only one.
	 */
	synchronized public void startWatch() {
		Log.e(TAG, "4");
		if(mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		
		Log.e(TAG, "5");
		mState = CONNECT_STATE.mSTATE_BT_WATCH;
		try {
			clear();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		Log.e(TAG, "6");
		
		if( mBTWatch == null) {
			mState = CONNECT_STATE.mSTATE_BT_WATCH;
			mBTWatch = new BluetoothWatch();
			mBTWatch.start();
		}
	}
	 
	/**
	 * With the adapter off, control goes to startWatch(); otherwise a new AcceptThread starts
	 * unless one is already held.
	 */
	synchronized public void startAccept() {

		Log.e(TAG, "1");
		if(mBTWatch != null) {
			mBTWatch.cancel();
			mBTWatch = null;
		}
		Log.e(TAG, "2");
		if(!bluetoothAdapter.isEnabled()) {
			startWatch();
		} else {
			Log.e(TAG, "3");
			if(mAcceptThread == null) {
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				mAcceptThread = new AcceptThread();
				mAcceptThread.start();			
			}	
		}
		
	}
	
	/**
	 * Parks the handshake loop in mSTEP_NULL; setResume() restarts it from the #ox step.
	 */
	public void setPause(){
		if( socketTask != null ){
			socketTask.onPause();
		}		
	}
	
	public void setResume(){
		if( socketTask != null ){
			socketTask.onResume();
		}		
	}
	
	/**
	 * Cancels SocketTask with interruption; the socket itself stays open.
	 */
	public void setdestory(){
		if(socketTask != null) {
			socketTask.cancel(true);
			socketTask = null;		
		}		
	}
	
	public void callSwingModeChange(boolean isPuttingMode) {
		SwingTalkLog.d(TAG, "BTHelper callSwingModeChange isPuttingMode "+isPuttingMode);
		if(socketTask != null) {
			SwingTalkLog.d(TAG, "BTHelper callSwingModeChange socketTask "+socketTask + " isPuttingMode: "+isPuttingMode);
			socketTask.swingModeChange(isPuttingMode);
		}
	}

	/**
	 * Runs the device protocol on bluetoothSocket: request/reply pairs #ox→$ox, #vv→$v, #bb→$b,
	 * #mp or #mn→$mp/$mn, #oi→$os, then a receive loop that acknowledges each data packet with
	 * #ok, gathers 13626 bytes and writes the decoded records to a file. Replies are matched on
	 * the first bytes of a single read, and an unmatched reply repeats the same step.
	 */
	class SocketTask extends AsyncTask<String, Integer, Boolean> {
		private InputStream inputStream;
		private OutputStream outputStream;
		/**
		 * Changed from other threads by onPause(), onResume() and swingModeChange() to redirect
		 * the loop.
		 */
		private CONNECT_STEP curr_step = CONNECT_STEP.mSTEP_IDLE;
		/**
		 * Bytes gathered into totalData for the current transfer; reset after a file is saved, on
		 * timeout, or when the next packet would not fit.
		 */
		private int readTotalNum = 0;
		private boolean dataReceivingFlag = false;
		/**
		 * Time of a transfer's first packet; the 5-second timeout counts from here, not from the
		 * latest packet.
		 */
		private long dataReceivingStartTime;

		/**
		 * Set true only after both streams were obtained; if that fails the loop never runs and
		 * the task returns true.
		 */
		private boolean iterator = false;

		@Override
		protected Boolean doInBackground(String... params) {
			SwingTalkLog.i(TAG, "SocketTask::doInBackground(): STARTED");

			try {
				inputStream = bluetoothSocket.getInputStream();
				outputStream = bluetoothSocket.getOutputStream();

				dataReceivingFlag = false;
				iterator = true;
				// Shared flag; mSTEP_COMPLETE treats false as a disconnect.
				BluetoothBroadcastReceiver.isConnected = true;
				Log.d("BTHelper2",BluetoothBroadcastReceiver.isConnected+" set ");

			} catch (IOException e) {
				Log.e(TAG, "temp sockets not created", e);
			}

			byte[] buffer = new byte[1024];
			// Holds one transfer; a full transfer is 13626 bytes, well inside the 36100 available.
			byte[] totalData = new byte[36100];
			
			// Local to this run, so it is not reset after a file is saved or after a timeout.
			int dataGatherCount=0;
			while (iterator && !isCancelled()) {
				switch (curr_step) {
					case mSTEP_IDLE:
						Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #ox");
						write(new byte[] {'#', 'o', 'x'});
						// Each command gets a 10 ms pause before the blocking read of its reply.
						sleep(10);

						try {
							inputStream.read(buffer);
							if (buffer[0] == '$' && buffer[1] == 'o' && buffer[2] == 'x') {
								Log.i(TAG, "SocketTask::doInBackground() - RECV_COMMAND: $ox");
								curr_step = CONNECT_STEP.mSTEP_FW_CHECK;
							}
						} catch (Exception e1) {
							SwingTalkLog.e(e1, TAG, "SocketTask::doInBackground() mSTEP_IDLE Error: "+e1.toString());
						}
						break;

					case mSTEP_FW_CHECK:
						Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #vv");
						write(new byte[] {'#', 'v', 'v'});
						sleep(10);

						try {
							inputStream.read(buffer);
							if(buffer[0]== '$' && buffer[1] == 'v'){
								// Four unsigned bytes form the version: 23, 5, 17, 3 give
								// 23*10000+5*100+17 = 230517 and ".03", so "230517.03"; with 12 as
								// the last byte it is "230517.12".
								int yy=(buffer[2]& 0xFF);
								int mm=(buffer[3]& 0xFF);
								int dd=(buffer[4]& 0xFF);
								int ee=(buffer[5]& 0xFF);
								if(ee<10){
									m_fwVersion = ((yy*10000 + mm*100 + dd) +".0" + ee);
								}else{
									m_fwVersion = ((yy*10000+ mm*100 + dd) +"." + ee);
								}
								Log.i(TAG, "SocketTask::doInBackground() - RECV_COMMAND: $v: "+m_fwVersion);
								curr_step = CONNECT_STEP.mSTEP_BATTERY_CHECK;
							}
						} catch (Exception e1) {
							SwingTalkLog.e(e1, TAG, "SocketTask::doInBackground() mSTEP_FW_CHECK Error: "+e1.toString());
						}
						break;

					case mSTEP_BATTERY_CHECK:
						Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #bb");
						write(new byte[] {'#', 'b', 'b'});
						sleep(10);

						try {
							int bytes = inputStream.read(buffer);
							if(buffer[0]== '$' && buffer[1] == 'b'){
								// Big-endian 16-bit value: bytes 0x01 and 0x9A give 410, stored as
								// 4.1.
								int m_BattInfo =((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
								m_batteryLevel = m_BattInfo/ 100.0;
								Log.i(TAG, "SocketTask::doInBackground() - RECV_COMMAND: $battery: "+m_batteryLevel+" : "+bytes + " \r\n: "+buffer[0]+"|"+buffer[1]+"|"+buffer[2]+"|"+buffer[3]);
							}

						} catch (Exception e1) {
							SwingTalkLog.e(e1, TAG, "SocketTask::doInBackground() mSTEP_BATTERY_CHECK Error: "+e1.toString());
						}
 
 						// The stored club number picks the mode command: 20 sends #mp, any other
 						// value #mn; without a context the value stays 0 and #mn is sent.
 						int _selectClub = 0;
						if(mContext != null){
							_selectClub = Integer.parseInt(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_CLUB_NUM));
						}
						SwingTalkLog.d(TAG, "BTHelper mSTEP_BATTERY_CHECK _selectClub "+_selectClub);

						boolean isPuttingMode = false;
						if(20 == _selectClub) {
							isPuttingMode = true;
						}
						SwingTalkLog.d(TAG, "BTHelper mSTEP_BATTERY_CHECK isPuttingMode "+isPuttingMode);
						if(isPuttingMode) {
							Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #mp");
							byte[] byCmd = new byte[] {'#', 'm', 'p', 0};
							write(byCmd);
							sleep(10);
						} else {
							Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #mn");
							byte[] byCmd = new byte[] {'#', 'm', 'n', 0};
							write(byCmd);
							sleep(10);
						}
						
						// Moves on even when no $b reply was matched; the mode reply is awaited in
						// mSTEP_CONNECT.
						curr_step = CONNECT_STEP.mSTEP_CONNECT;
						SwingTalkLog.d(TAG, "BTHelper mSTEP_BATTERY_CHECK curr_step "+curr_step);
						break;
						
					case mSTEP_CONNECT:
						try {
							// Only $mn or $mp advance; a read error here ends the task, while the
							// other handshake steps retry.
							inputStream.read( buffer );
							if(buffer[0]== '$' && buffer[1] == 'm' && buffer[2] == 'n'){
								Log.i(TAG, "SocketTask::doInBackground() - RECV_COMMAND: $mn");
								curr_step = CONNECT_STEP.mSTEP_MODE_SETTING;
							} else if(buffer[0]== '$' && buffer[1] == 'm' && buffer[2] == 'p') {
								Log.i(TAG, "SocketTask::doInBackground() - RECV_COMMAND: $mp");
								curr_step = CONNECT_STEP.mSTEP_MODE_SETTING;
							}
						} catch (Exception e1) {
							SwingTalkLog.e(e1, TAG, "SocketTask::doInBackground() mSTEP_CONNECT Error: "+e1.toString());
							return false;
						}
						break;

					case mSTEP_MODE_SETTING:
						Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #oi");
						write(new byte[] {'#', 'o', 'i'});
						sleep(10);

						try {
							inputStream.read( buffer );
							if(buffer[0]== '$' && buffer[1] == 'o' && buffer[2] =='s'){
								Log.i(TAG, "SocketTask::doInBackground() - RECV_COMMAND: $os");
								curr_step = CONNECT_STEP.mSTEP_COMPLETE;
							}
						} catch (Exception e1) {
							SwingTalkLog.e(e1, TAG, "SocketTask::doInBackground() mSTEP_MODE_SETTING Error: "+e1.toString());
						}

						break;

					case mSTEP_COMPLETE:
						// Checked on every pass, so a disconnect reported by the broadcast
						// receiver drops the references, returns the helper to listening and ends
						// the task.
						if( !BluetoothBroadcastReceiver.isConnected ){
							Log.e(TAG, "disconnected");

							inputStream = null;
							outputStream = null;
							bluetoothSocket = null;
							bluetoothDevice = null;
							mState = CONNECT_STATE.mSTATE_NONE;

							startAccept();
							SwingTalkLog.e(TAG, "BTHelper SocketTask:: mSTEP_COMPLETE SOCKET_DISCONNECTED");
							return false;
						}
							
						try {
							// available() keeps read() from blocking, which lets the idle branch
							// below check the timeout.
							if( !Thread.interrupted() && bluetoothSocket.isConnected() && inputStream.available() > 0) {
								// The new 504-byte array caps every later read at 504 bytes.
								buffer = new byte[504];
								int bytes = inputStream.read(buffer);
								if (bytes == 3){
									// 3-byte packets are ignored
								} else {

									// Only the first packet of a transfer sets the start time and
									// fires receivedShotData.
									if(!dataReceivingFlag) {
										Log.d(TAG," dataReceivingFlag AA: "+dataReceivingFlag);
										dataReceivingFlag = true;
										dataReceivingStartTime = System.currentTimeMillis();
										Log.d(TAG," dataReceivingFlag BB: "+dataReceivingFlag);
										if(mBluetoothListener != null){
											Log.d(TAG," dataReceivingFlag CC: CLUBCHANGE BLOCK");
											mBluetoothListener.receivedShotData();
										}
									}

									Log.d(TAG,bytes+" bytes received");

									// Incremented once before the size check and once more for
									// each packet that passes it. With only full 504-byte packets
									// the checked values are 1, 3, ... 27, so fourteen packets are
									// held to 504 bytes; after that the value skips 28 and lengths
									// pass unchanged. A short packet in the first 27 is
									// acknowledged but not stored.
									dataGatherCount++;
									if(dataGatherCount<28){
										if(bytes<504){
											write(new byte[] {'#', 'o', 'k'});
											sleep(0);
											break;
										}
										bytes=504;
									}else if(dataGatherCount==28){
										if(bytes<18){
											write(new byte[] {'#', 'o', 'k'});
											sleep(0);
											break;
										}
										bytes=18;
									}
									dataGatherCount++;

									// Fires only when a transfer overruns without hitting 13626
									// exactly; the gathered bytes are dropped and this packet
									// starts a new buffer.
									if (bytes > buffer.length || readTotalNum + bytes > totalData.length) {
										readTotalNum = 0;
										bytes = Math.min(bytes, buffer.length);
									}

									for (int i = 0; i < bytes; i++) {
										totalData[readTotalNum] = buffer[i];
										readTotalNum = readTotalNum + 1;
									}


									// Each stored packet is acknowledged with #ok before the next
									// is read.
									write(new byte[] {'#', 'o', 'k'});
									sleep(0);

									// Only an exact total of 13626 completes a transfer.
									if(readTotalNum == 13626){
										dataReceivingFlag = false;
										int pi =0, temp1=0, temp2=0, val1=0, val2=0;
										int val3 = 0, val4 = 0;
										int i=0;
										long DTime =0;
										int DGyroX=0, DGyroY = 0, DGyroZ = 0, DAccX = 0, DAccY = 0, DAccZ = 0;
										String Data ="";
										String formatString_A = "%d\t%d\t%d\t%d\t%d\t%d\t%d\r\n";

										String filename = getFileName() +".txt";
										String path = "";
										Log.i("TimerCheck","Recv End time :"+System.currentTimeMillis() );
										Log.d(TAG," isSwingTest isSwingTest "+isSwingTest);
										String _swingType =SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE);
										Log.d(TAG, "BTHELP saveDataFile  _swingType: "+_swingType);
										// Swing type "E" picks the swingtest folder; any other
										// value picks swinganalysis.
										if(_swingType.equals("E")){
											isSwingTest = true;
										}else{
											isSwingTest =  false;
										}

										if(isSwingTest) {
											path = Environment.getExternalStorageDirectory().getAbsolutePath()
													+ Config.SAVE_GFZ_SWAT_DATA_FOLDER
													+ CalendarUtil.getInstance().getYear() + "/"
													+ CalendarUtil.getInstance().getMonth() + "/"
													+ CalendarUtil.getInstance().getDay() + "/swingtest/";
										} else {
											path = Environment.getExternalStorageDirectory().getAbsolutePath()
													+ Config.SAVE_GFZ_SWAT_DATA_FOLDER
													+ CalendarUtil.getInstance().getYear() + "/"
													+ CalendarUtil.getInstance().getMonth() + "/"
													+ CalendarUtil.getInstance().getDay() + "/swinganalysis/";
										}
										Log.d(TAG, "BTHELP saveDataFile  filename: " + filename);
										Log.d(TAG, "BTHELP saveDataFile  path: " + path);
										Log.d(TAG, "Total data byte : " + readTotalNum);
										// Scans every offset for an 18-byte frame: '$','s', a
										// 16-bit time, six 16-bit values in the order DGyroX,
										// DGyroY, DGyroZ, DAccX, DAccY, DAccZ, then '#','E'. Each
										// match becomes one tab-separated line.
										for(i=0; i + 17 < readTotalNum;i++){
											if(totalData[i] == '$' && totalData[i+1] == 's' &&
													totalData[i+16] == '#' && totalData[i+17] == 'E'){

												pi = i;

												// Adding 256 to a negative byte gives its unsigned
												// value, so DTime from bytes 0x01 and 0x2C is
												// 1*256+44 = 300.
												if(totalData[pi+2] < 0)
													temp1 = (totalData[pi+2]+256);
												else
													temp1 = (totalData[pi+2] );

												if(totalData[pi+3] < 0)
													temp2 = (totalData[pi+3]+256);
												else
													temp2 = (totalData[pi+3] );

												DTime = (temp1 * 256) + temp2 ;

												val1 = (totalData[pi + 4] & 0xff);val2 = (totalData[pi + 5] & 0xff);
												val3 = (val1 << 8) | val2;
												// Values above 32768 become negative: 0xFFFE is
												// 65534, giving (65535-65534+1)*-1 = -2; exactly
												// 0x8000 stays +32768.
												if(val3>32768){val4 = (65535-val3+1)*(-1);} else {
													val4 = val3;
												};

												DGyroX = val4;

												val1 = (totalData[pi + 6] & 0xff);val2 = (totalData[pi + 7] & 0xff);
												val3 = (val1 << 8) | val2;
												if(val3>32768){val4 = (65535-val3+1)*(-1);} else {
													val4 = val3;
												};
												DGyroY = val4;

												val1 = (totalData[pi + 8] & 0xff);val2 = (totalData[pi + 9] & 0xff);
												val3 = (val1 << 8) | val2;
												if(val3>32768){val4 = (65535-val3+1)*(-1);} else {
													val4 = val3;
												};
												DGyroZ = val4;

												val1 = (totalData[pi + 10] & 0xff);val2 = (totalData[pi + 11] & 0xff);
												val3 = (val1 << 8) | val2;
												if(val3>32768){val4 = (65535-val3+1)*(-1);} else {
													val4= val3;
												};
												DAccX = val4;

												val1 = (totalData[pi + 12] & 0xff);val2 = (totalData[pi + 13] & 0xff);
												val3 = (val1 << 8) | val2;
												if(val3>32768){val4 = (65535-val3+1)*(-1);} else {
													val4 = val3;
												};
												DAccY = val4;

												val1 = (totalData[pi + 14] & 0xff);val2 =(totalData[pi + 15] & 0xff);
												val3 = (val1 << 8) | val2;
												if(val3>32768){val4 = (65535-val3+1)*(-1);} else {
													val4= val3;
												};
												DAccZ = val4;
												Data = String.format(Locale.US, formatString_A, DTime, DGyroX, DGyroY, DGyroZ, DAccX, DAccY, DAccZ);

												// Each record reopens the file in append mode, so a
												// reused group name adds lines to an existing file.
												saveDataFile(Data, filename, path);
											}
										}
										Log.d(TAG,filename);
										Log.i("TimerCheck","File Save End time mBluetoothListener :"+ mBluetoothListener );
										// Called without a null check, so mBluetoothListener must
										// be set before a transfer completes.
										mBluetoothListener.saveBluetoothData(filename, path);
										Log.i("TimerCheck","File Save End time :"+System.currentTimeMillis() );
										readTotalNum = 0;
									}
								}
							}else{
								if( dataReceivingFlag ) {
									long currTime = System.currentTimeMillis();
									// More than 5000 ms after the first packet with no data
									// waiting: the socket is closed and reopened to the same
									// device, and the handshake restarts at #ox. A failure here is
									// swallowed and the loop keeps polling.
									if( (currTime - dataReceivingStartTime) > 5000 ) {
										Log.i(TAG, "SocketTask:: Timeout");
										dataReceivingFlag = false;
										
										readTotalNum = 0;
										try {
											inputStream.close();
											outputStream.close();
											bluetoothSocket.close();
											Log.d(TAG, "close");
											 
											bluetoothSocket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(BLUETOOTH_UUID);	
											bluetoothSocket.connect();
											bConnectCalled = true;
											
											inputStream = bluetoothSocket.getInputStream();
											outputStream = bluetoothSocket.getOutputStream();
											
											Log.d(TAG, "open");
											
											curr_step = CONNECT_STEP.mSTEP_IDLE;
											if(mBluetoothListener != null){
												mBluetoothListener.failTimeout();
											}
											
										} catch (Exception e) { }
									}
								}
								sleep(10);
							}
						}catch (Exception e) {
							// An error in the receive path drops the socket and device references
							// and returns to listening; the task then ends.
							try {
								inputStream = null;
								outputStream = null;
								bluetoothSocket = null;
								bluetoothDevice = null;

								startAccept();
								mState = CONNECT_STATE.mSTATE_NONE;

								SwingTalkLog.e(e, TAG, "SocketTask::doInBackground() mSTEP_COMPLETE Error: "+e.toString());
							} catch (Exception e1) {
								return false;
							}
							return false;
						}
						break;
					}
				}
			return true;
			}

		
		/**
		 * An interruption from cancel(true) is logged and swallowed; the loop notices cancellation
		 * through isCancelled().
		 */
		public void sleep(long delayMills){
			try {
				Thread.sleep(delayMills);
			} catch (InterruptedException e) { 
				Log.e(TAG, "sleep", e);
			}
		}
		
		
		/**
		 * A zero-length write sends nothing; only the step change matters.
		 */
		public void onPause(){
			curr_step = CONNECT_STEP.mSTEP_NULL;
			write(new byte[]{});
			this.sleep(10); 
		}


		public void onResume(){
			curr_step = CONNECT_STEP.mSTEP_IDLE;
		}

		
		/**
		 * Skips when the stream is not open yet; errors are logged, not thrown, so callers cannot
		 * tell that a command failed.
		 */
		public void write(byte[] buffer) 
		{
			try {
				if(outputStream != null){
					outputStream.write(buffer);
				}
			} catch (Exception e) { 
				SwingTalkLog.e(e, TAG, "Exception during write Error: "+e.toString());
			}
		}
		
		
		public void sendSignalPuttingMode() {
			Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #mp");
			SwingTalkLog.d(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #mp");
			write(new byte[] {'#', 'm', 'p', 0});
			this.sleep(10); 
		}

		public void sendSignalnonPuttingMode() {
			Log.i(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #mn");
			SwingTalkLog.d(TAG, "SocketTask::doInBackground() - SEND_COMMAND: #mn");
			write(new byte[] {'#', 'm', 'n', 0});
			this.sleep(10); 
		}
 
		/**
		 * Sends the mode command on the caller's thread, then points the loop at mSTEP_CONNECT to
		 * await $mp/$mn and repeat the #oi step.
		 */
		public void swingModeChange(boolean isPuttingMode) {
			SwingTalkLog.d(TAG, "BTHelper swingModeChange isPuttingMode "+isPuttingMode);
			if(isPuttingMode) {
				sendSignalPuttingMode();
			} else {
				sendSignalnonPuttingMode();
			}
			curr_step = CONNECT_STEP.mSTEP_CONNECT;
			SwingTalkLog.d(TAG, "BTHelper swingModeChange curr_step "+curr_step);
		}
		
		/**
		 * Returns false only when opening or writing the file fails.
		 */
		private boolean saveDataFile(String _data, String _filename, String _path) {
			File mkdir = makeDirectory(_path);
			makeFile(mkdir, _path + _filename);
			boolean result = true;
			FileOutputStream fos = null;
			try {
				File targetFile = new File(_path + _filename);
				fos = new FileOutputStream(targetFile, true);
				fos.write(_data.getBytes());
				fos.close();
			} catch ( Exception e ) {
				SwingTalkLog.e(e, TAG, "BT HELPER saveDataFile: "+e.toString());
				result = false;
			} 
			
			return result;
		}
	     
		//directory creation if not exist
		private File makeDirectory( String dir_path ) {
			File dir = new File( dir_path );
			if( !dir.exists() ) { 
				dir.mkdirs();
			}
			
			return dir;
		}
		
		/**
		 * Returns null when mkdir is not a directory; an existing file is left as it is.
		 */
		private File makeFile( File mkdir, String file_path ) {
			File file = null;
			  
			if( mkdir.isDirectory() ) {
				file = new File( file_path );
	
				if( file != null && !file.exists() ) {
					try {
						file.createNewFile();
					}catch (Exception e) {
						SwingTalkLog.e(e, TAG, "ERROR: "+e.toString());
					}
				}
			}
			 
			return file;
		}
		
		/**
		 * In mode "E" the stored group start date is used unless it is the string "null";
		 * otherwise, and in every other mode, the current time formatted as yyyyMMdd_HHmmss in the
		 * default locale.
		 */
		private String getFileName() {
			String _groupSwingTestDate ="";
			String _currentDateSwingAnalysis = "";
			String _swingType =SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_ANALYSYS_OR_TEST_OR_MYSTATISTICS_OR_COMPARE);
			Log.d(TAG, "BTHELP getFileName _swingType: " + _swingType);
			if(_swingType.equals("E")){
				_groupSwingTestDate = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.SWING_GROUP_START_DATE);

				if(_groupSwingTestDate.equals("null")){
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
					Date currentTime = new Date();
					String timetext = formatter.format(currentTime);
					_currentDateSwingAnalysis = timetext;
				}else{
					_currentDateSwingAnalysis = _groupSwingTestDate;
				}
				Log.d(TAG, "BTHELP getFileName _groupSwingTestDate: " + _currentDateSwingAnalysis);
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
				Date currentTime = new Date();
				String timetext = formatter.format(currentTime);
				_currentDateSwingAnalysis = timetext;
				Log.d(TAG, "BTHELP getFileName _currentDateSwingAnalysis: " + _currentDateSwingAnalysis);
			}
			return _currentDateSwingAnalysis;
		}

	}


/**
 * Big-endian: {0x00, 0x00, 0x01, 0x02} gives 258; a first byte of 0x80 or more gives a negative
 * int. src needs at least four bytes.
 */
public static int byte2Int(byte[] src ) 
{ 
	int s1 = src[0] & 0xFF; 
	int s2 = src[1] & 0xFF; 
	int s3 = src[2] & 0xFF; 
	int s4 = src[3] & 0xFF; 
	return (s1 << 24) + (s2 << 16) + (s3 << 8) + (s4 << 0); 
	}
 
}

/*
 * Tracks the Bluetooth ACL link state from system broadcasts and passes each change to up to two
 * registered callbacks. One shared instance is kept for getInstance, but the public no-arg
 * constructor can also create instances. The callbacks and isConnected are static, so every
 * instance reads and writes the same state. On each connect or disconnect broadcast, the flag is
 * updated first, then the init callback runs, then the pairing callback.
 */
package com.priletia.clubdevice;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priletia.clubdevice.util.SwingTalkLog;

/**
 * @brief BluetoothBroadcastReceiver
 **/
public class BluetoothBroadcastReceiver extends BroadcastReceiver {
    
    private static final BluetoothBroadcastReceiver instance = new BluetoothBroadcastReceiver( new SingletonEnforcer2() );
    private static BluetoothBroadcastReceiverListenerAtInitBt mBluetoothBroadcastReceiverListener             = null;
    /**
     * Each slot holds one listener at a time. Setting it again replaces the previous one, and
     * passing null turns that slot's notifications off.
     */
    private static BluetoothBroadcastReceiverListenerAtParingBt mBluetoothBroadcastReceiverListenerAtParingBt = null;
    
    // Enforce singleton pattern
    public BluetoothBroadcastReceiver( SingletonEnforcer2 singletonEnforcer )
    {}

    public static BluetoothBroadcastReceiver getInstance() 
    {
        return instance;
    }
    
    /**
     * Static and public, so every instance shares it. Each call of the no-arg constructor resets
     * it to false, even if a link is up.
     */
    public static boolean isConnected = false;

    public BluetoothBroadcastReceiver() {
        isConnected = false;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The flag is set before the callbacks run, so a callback that reads isConnected already
        // sees the new state. Actions other than these two are ignored.
        if(action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)){
            isConnected = true;
            SwingTalkLog.d("BTHelper", "BluetoothBroadcastReceiver BT connected");
            if ( null != mBluetoothBroadcastReceiverListener ) {
                mBluetoothBroadcastReceiverListener.connectedBt();
            }
            if ( null != mBluetoothBroadcastReceiverListenerAtParingBt ) {
                mBluetoothBroadcastReceiverListenerAtParingBt.connectedBt();
            }
        }else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            isConnected = false;
            SwingTalkLog.d("BTHelper", "BluetoothBroadcastReceiver BT disconnected : " + isConnected);
            if ( null != mBluetoothBroadcastReceiverListener ) {
                mBluetoothBroadcastReceiverListener.disconnectedBt();
            }
            if ( null != mBluetoothBroadcastReceiverListenerAtParingBt ) {
                mBluetoothBroadcastReceiverListenerAtParingBt.disconnectedBt();
            }
        }
    }

    public interface BluetoothBroadcastReceiverListenerAtInitBt {
        void connectedBt();
        void disconnectedBt();
    }
    
    public void setOnBluetoothBroadcastReceiverListener( BluetoothBroadcastReceiverListenerAtInitBt e ) {
        mBluetoothBroadcastReceiverListener = e;
    }
    
    public interface BluetoothBroadcastReceiverListenerAtParingBt {
        void connectedBt();
        void disconnectedBt();
    }
    
    public void setOnBluetoothBroadcastReceiverListenerAtParingBt( BluetoothBroadcastReceiverListenerAtParingBt e ) {
        mBluetoothBroadcastReceiverListenerAtParingBt = e;
    }
}

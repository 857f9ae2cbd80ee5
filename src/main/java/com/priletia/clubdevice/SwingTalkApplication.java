/*
 * Runs process-wide setup before any activity starts. It publishes the application object and its
 * context through static getters, initialises SharedPreferencesUtil and logs the device's Build
 * properties. In debug builds on Honeycomb or later it also turns on StrictMode checks.
 * getInstance and getAppContext return null until this onCreate has run.
 */
package com.priletia.clubdevice;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.priletia.clubdevice.data.Config;
import com.priletia.clubdevice.util.SharedPreferencesUtil;
import com.priletia.clubdevice.util.SwingTalkLog;

public class SwingTalkApplication extends Application {

    private static final String TAG = "SwingTalkApplication";
    private static SwingTalkApplication mInstance = null;
    private static Context mAppContext = null;

    @Override
    public void onCreate() {
        Log.d("SwingTalkApplication", "SwingTalkApplication onCreate");
        super.onCreate();

        // Assigned before anything else in onCreate reads the static getters.
        mInstance = this;

        // setAppContext is an instance method but writes the static field, so the value is shared
        // across the process.
        setAppContext(getApplicationContext());

        // Application.onCreate runs before any activity is created, so preferences are initialised
        // by the time screens start.
        SharedPreferencesUtil.init(this);

        SwingTalkLog.i(TAG, "SwingTalkApplication BOARD = " + Build.BOARD);
        SwingTalkLog.i(TAG, "SwingTalkApplication BRAND = " + Build.BRAND);
        SwingTalkLog.i(TAG, "SwingTalkApplication CPU_ABI = " + Build.CPU_ABI);
        SwingTalkLog.i(TAG, "SwingTalkApplication DEVICE = " + Build.DEVICE);
        SwingTalkLog.i(TAG, "SwingTalkApplication DISPLAY = " + Build.DISPLAY);
        SwingTalkLog.i(TAG, "SwingTalkApplication FINGERPRINT = " + Build.FINGERPRINT);
        SwingTalkLog.i(TAG, "SwingTalkApplication HOST = " + Build.HOST);
        SwingTalkLog.i(TAG, "SwingTalkApplication ID = " + Build.ID);
        SwingTalkLog.i(TAG, "SwingTalkApplication MANUFACTURER = " + Build.MANUFACTURER);
        SwingTalkLog.i(TAG, "SwingTalkApplication MODEL = " + Build.MODEL);
        SwingTalkLog.i(TAG, "SwingTalkApplication PRODUCT = " + Build.PRODUCT);
        SwingTalkLog.i(TAG, "SwingTalkApplication TAGS = " + Build.TAGS);

        SwingTalkLog.i(TAG, "SwingTalkApplication TYPE = " + Build.TYPE);
        SwingTalkLog.i(TAG, "SwingTalkApplication USER = " + Build.USER);
        SwingTalkLog.i(TAG, "SwingTalkApplication VERSION.RELEASE = " + Build.VERSION.RELEASE);

        // Thread checks on the main thread flag disk reads, disk writes and network use, and only
        // log them. VM checks catch leaked SQLite and closeable objects, log them, and then kill
        // the process.
        if (Config.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Only logs after the framework has handled the change.
        super.onConfigurationChanged(newConfig);

        SwingTalkLog.i(TAG, "jdoe onConfigurationChanged SwingTalkApplication  ");

    }

    /**
     * Null until onCreate assigns it.
     */
    public static SwingTalkApplication getInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    /**
     * Called once from onCreate with the application context.
     */
    public void setAppContext(Context mAppContext) {
        this.mAppContext = mAppContext;
    }

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

}

/*
 * Stand-in for com.google.analytics.tracking.android.EasyTracker of Google Analytics for Android
 * v3, a tracking service that is not rebuilt here: it keeps the hits in memory and sends nothing.
 * Only the members the app calls.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one tracker. Parameters set on it go into every later hit; a session spans the time
 * some activity of the app is started.
 */
public class EasyTracker {

    private static EasyTracker sInstance;

    private final Map<String, String> mParams = new HashMap<String, String>();
    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();
    private int mStartedActivities = 0;

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public synchronized void activityStart(Activity activity) {
        if (mStartedActivities++ == 0) {
            mParams.put("&sc", "start");
        }
    }

    public synchronized void activityStop(Activity activity) {
        if (--mStartedActivities == 0) {
            mParams.put("&sc", "end");
        }
    }

    public synchronized void set(String key, String value) {
        mParams.put(key, value);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> stored = new HashMap<String, String>(mParams);
        stored.putAll(hit);
        mHits.add(stored);
        // The session control goes with the first hit after it is set.
        mParams.remove("&sc");
    }
}

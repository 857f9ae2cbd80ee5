/*
 * Stand-in for com.google.analytics.tracking.android.MapBuilder of Google Analytics for Android
 * v3, a tracking service that is not rebuilt here. Only the members the app calls.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameters of one hit.
 */
public class MapBuilder {

    private final Map<String, String> mMap = new HashMap<String, String>();

    /** a screen view hit; its screen name is the tracker's "&cd" */
    public static MapBuilder createAppView() {
        MapBuilder builder = new MapBuilder();
        builder.mMap.put("&t", "appview");
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(mMap);
    }
}

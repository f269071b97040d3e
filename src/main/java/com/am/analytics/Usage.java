package com.am.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

import static com.am.wrapper.WLogging.trace;

/**
 * Counts how long the app is visible: each period from onBind to onUnbind of an activity is added
 * to a total in ms, kept in SharedPreferences.
 */
public class Usage {
    private static final String PREFERENCES_NAME = "com.am.analytics.Usage";
    private static final String USAGE_TIME_KEY = "usageTime";

    /**
     * Start of the open period of each activity. A new activity starts before the old one stops,
     * so the periods may overlap.
     */
    private static final Map<Activity, Long> bindTimes = new HashMap<>();

    /**
     * A second onBind before onUnbind replaces the start, so the earlier part of that period is
     * dropped.
     */
    public static void onBind(Activity activity) {
        bindTimes.put(activity, SystemClock.elapsedRealtime());
    }

    public static void onUnbind(Activity activity) {
        // onUnbind needs an earlier onBind for the same activity: otherwise remove gives null and
        // unboxing it throws NullPointerException.
        long period = SystemClock.elapsedRealtime() - bindTimes.remove(activity);
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        long total = preferences.getLong(USAGE_TIME_KEY, 0L) + period;
        preferences.edit().putLong(USAGE_TIME_KEY, total).apply();
        trace("Usage period " + period + " ms, total " + total + " ms");
    }
}

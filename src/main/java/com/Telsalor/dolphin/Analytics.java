package com.Telsalor.dolphin;

import android.util.Log;

/**
 * The app's analytics events. No analytics service is behind it in this build: each event is
 * written to the log.
 */
public class Analytics {

    public static void logEvent(String category, String action, String label) {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}

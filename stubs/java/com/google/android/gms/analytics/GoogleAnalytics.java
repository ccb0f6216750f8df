// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics): the served 8.4.0
// cannot run beside play-services-basement 16.0.1, so this stand-in sends nothing. Its trackers keep
// every hit they are given (Tracker.getSentHits).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The tracker configuration resource (an xml of ga_* values) is not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

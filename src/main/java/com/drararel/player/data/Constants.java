/*
 * Holds the string keys used to store and read values in an Android Bundle, and each key's value
 * equals its own name.
 */
package com.drararel.player.data;

public class Constants {
    /*
     * Bundle keys.
     * */
    public static final String BUNDLE_VIDEO_URI_KEY = "BUNDLE_VIDEO_URI_KEY";
    public static final String BUNDLE_EVENT_ID_KEY  = "BUNDLE_EVENT_ID_KEY";
    public static final String BUNDLE_METRIC_IMPL   = "BUNDLE_METRIC_IMPL";
}

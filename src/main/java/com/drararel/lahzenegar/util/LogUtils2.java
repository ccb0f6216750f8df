/*
 * Static shortcut that sends a debug message to android.util.Log.d.
 */
package com.drararel.lahzenegar.util;

import android.util.Log;

public class LogUtils2 {

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

}

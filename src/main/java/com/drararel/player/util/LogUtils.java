/*
 * Writes debug-level log lines, each prefixed with the file, method and line number of one frame
 * taken from the current thread's stack trace.
 */
package com.drararel.player.util;

import android.util.Log;

public class LogUtils {
    public static void logMessage(String tag, String message) {
        logMessage(tag, message, null);
    }

    public static void logMessage(String tag, String message, Throwable e) {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements.length > 0) {
            // The fixed index counts frames up from the stack-trace call. Entering through the
            // two-argument overload adds one frame compared with calling this overload directly,
            // so the two report different callers.
            int level = 4;
            message = String.format("[DEBUG:%s:%s:%s]: %s", stackTraceElements[level].getFileName(), stackTraceElements[level].getMethodName(), stackTraceElements[level].getLineNumber(), message);
        }
        if (e == null) {
            Log.d(tag, message);
        } else {
            Log.d(tag, message, e);
        }
    }
}

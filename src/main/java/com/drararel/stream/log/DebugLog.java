/*
 * Writes debug-level Android log lines, but only while DebugMode.isDebug() is true. Each message
 * is prefixed with the calling code's file, method and line, taken from the current thread's stack
 * trace.
 */
package com.drararel.stream.log;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String message) {
        log(tag, message, null);
    }

    public static void log(String tag, String message, Throwable throwable) {
        if (DebugMode.isDebug()) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace.length > 0) {
                // element 4 is the frame of the code that called log
                message = String.format("[DEBUG:%s:%s:%s]: %s",
                        stackTrace[4].getFileName(),
                        stackTrace[4].getMethodName(),
                        stackTrace[4].getLineNumber(),
                        message);
            }

            // With a throwable, the three-argument Log.d also records that throwable's stack
            // trace.
            if (throwable == null) {
                Log.d(tag, message);
            } else {
                Log.d(tag, message, throwable);
            }
        }
    }
}

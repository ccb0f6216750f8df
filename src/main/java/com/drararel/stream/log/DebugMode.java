/*
 * Decides debug mode; with the literals shown, isDebug() always returns false.
 */
package com.drararel.stream.log;

public class DebugMode {
    public static boolean isDebug() {
        return "release".contains("debug");
    }
}

/*
 * Debug check that compares two fixed strings, so isDebugMode returns false as written.
 */
package com.drararel.player.util;

public class ConfigUtils {
    public static boolean isDebugMode() {
        return ("release".contains("debug"));
    }
}

/*
 * Null-or-empty string check; whitespace-only values count as not empty.
 */
package com.drararel.player.util;

public class StringUtils {
    public static boolean isStringEmpty(String value) {
        return (value == null || value.length() == 0);
    }
}

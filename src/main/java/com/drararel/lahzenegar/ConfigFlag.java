/*
 * Keeps one static boolean that setFlag overwrites for the whole process.
 */
package com.drararel.lahzenegar;

public class ConfigFlag {

    private static boolean flag;

    public static void setFlag(boolean flag) {
        ConfigFlag.flag = flag;
    }

}

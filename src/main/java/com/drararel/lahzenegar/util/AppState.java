package com.drararel.lahzenegar.util;

/**
 * State of the current live-event session. LiveEventSocket installs a fresh one on every connect.
 */
public class AppState {

    private static AppState instance;

    public static void setInstance(AppState appState) {
        instance = appState;
    }
}

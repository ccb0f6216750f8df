package com.drararel.stream.view.widget.stream;

import android.app.NotificationManager;

/**
 * Writes notificationManager directly, so that field in Screen must stay non-private and in this
 * package.
 */
public final class ScreenMembersInjector implements a.a_2<Screen> {

    public static void injectNotificationManager(
            Screen instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}

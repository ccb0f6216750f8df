/*
 * Dagger members injector for Screen. injectMembers takes one NotificationManager from the
 * provider on each call and writes it, through injectNotificationManager, into the package-private
 * field that Screen reads when it shows or hides its notification.
 */
package com.drararel.stream.view.widget.stream;

import android.app.NotificationManager;

import javax.inject.Provider;

public final class ScreenMembersInjector implements dagger.MembersInjector<Screen> {
    private final Provider<NotificationManager> notificationManagerProvider;

    public ScreenMembersInjector(Provider<NotificationManager> notificationManagerProvider) {
        this.notificationManagerProvider = notificationManagerProvider;
    }

    @Override
    public void injectMembers(Screen instance) {
        injectNotificationManager(instance, notificationManagerProvider.get());
    }

    public static void injectNotificationManager(
            Screen instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}

/*
 * Supplies the system NotificationManager to Dagger. On each get() the context is taken from the
 * provider and passed to the module, which looks up the notification service. The two static
 * provideNotificationManager overloads accept either a ready context or a provider;
 * DaggerStreamInjector calls the context form directly.
 */
package com.drararel.stream.inject;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManager> {
    private StreamModule module;
    private Provider<Context> contextProvider;

    public NotificationManagerFactory(StreamModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NotificationManager provideNotificationManager(StreamModule module,
                                                                 Context context) {
        // getSystemService can return null when the service is unavailable; checkNotNull turns
        // that into an immediate NullPointerException.
        return Preconditions.checkNotNull(
                module.provideNotificationManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static NotificationManager provideNotificationManager(StreamModule module, Provider<Context> contextProvider) {
        return provideNotificationManager(module, contextProvider.get());
    }

    public NotificationManager newNotificationManager() {
        return provideNotificationManager(module, contextProvider);
    }

    @Override
    public NotificationManager get() {
        return newNotificationManager();
    }
}

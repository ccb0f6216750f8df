/*
 * Supplies the module's Context as a Factory: get delegates through provideInstance to
 * proxyProvideContext, which calls the module's provideContext and throws NullPointerException
 * with a message when it returns null. The static methods let callers read the module without
 * creating a factory instance.
 */
package com.drararel.lahzenegar.stream2.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class SettingsModule_ProvideContextFactory implements Factory<Context> {
    private final SettingsModule module;

    public SettingsModule_ProvideContextFactory(SettingsModule module) {
        this.module = module;
    }

    public static SettingsModule_ProvideContextFactory create(SettingsModule module) {
        return new SettingsModule_ProvideContextFactory(module);
    }

    public static Context provideInstance(SettingsModule module) {
        return proxyProvideContext(module);
    }

    public static Context proxyProvideContext(SettingsModule instance) {
        return Preconditions.checkNotNull(
                instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return provideInstance(module);
    }
}

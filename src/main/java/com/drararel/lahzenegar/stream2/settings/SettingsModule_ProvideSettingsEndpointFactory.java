/*
 * Supplies SettingsEndpoint from a SettingsModule; get and the static provideInstance both end in
 * proxyProvideSettingsEndpoint, which calls provideSettingsEndpoint on each request and rejects a
 * null result with NullPointerException. No instance is kept, so each get returns whatever the
 * module creates at that moment.
 */
package com.drararel.lahzenegar.stream2.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideSettingsEndpointFactory implements Factory<SettingsEndpoint> {
    private final SettingsModule module;

    public SettingsModule_ProvideSettingsEndpointFactory(SettingsModule module) {
        this.module = module;
    }

    public static SettingsModule_ProvideSettingsEndpointFactory create(SettingsModule module) {
        return new SettingsModule_ProvideSettingsEndpointFactory(module);
    }

    @Override
    public SettingsEndpoint get() {
        return provideInstance(this.module);
    }

    public static SettingsEndpoint provideInstance(SettingsModule module) {
        return proxyProvideSettingsEndpoint(module);
    }

    public static SettingsEndpoint proxyProvideSettingsEndpoint(SettingsModule instance) {
        return Preconditions.checkNotNull(instance.provideSettingsEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Supplies the settings view from a SettingsModule. get delegates through provideInstance to
 * proxyProvideView, which DaggerSettingsComponent also calls directly; it returns the module's
 * view and throws NullPointerException when the module holds none.
 */
package com.drararel.lahzenegar.stream2.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideViewFactory implements Factory<SettingsContract.View> {
    private final SettingsModule module;

    public SettingsModule_ProvideViewFactory(SettingsModule module) {
        this.module = module;
    }

    public static SettingsModule_ProvideViewFactory create(SettingsModule module) {
        return new SettingsModule_ProvideViewFactory(module);
    }

    @Override
    public SettingsContract.View get() {
        return provideInstance(this.module);
    }

    public static SettingsContract.View provideInstance(SettingsModule module) {
        return proxyProvideView(module);
    }

    public static SettingsContract.View proxyProvideView(SettingsModule instance) {
        return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

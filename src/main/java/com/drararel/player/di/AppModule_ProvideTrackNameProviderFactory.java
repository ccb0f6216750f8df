/*
 * Supplies a TrackNameProvider by calling the module's provideTrackNameProvider each time get()
 * runs. provideInstance and the proxy add no inputs, and the proxy turns a null result into a
 * NullPointerException.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.ui.TrackNameProvider;

/**
 * Dagger factory for TrackNameProvider. It needs nothing beyond the module itself.
 */
public final class AppModule_ProvideTrackNameProviderFactory implements Factory<TrackNameProvider> {
  /**
   * The module is the only state; it is held from construction and used on every get().
   */
  private final AppModule module;

  public AppModule_ProvideTrackNameProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TrackNameProvider get() {
    return provideInstance(module);
  }

  public static TrackNameProvider provideInstance(AppModule module) {
    return proxyProvideTrackNameProvider(module);
  }

  public static AppModule_ProvideTrackNameProviderFactory create(AppModule module) {
    // create only wraps the constructor; it does not call the module.
    return new AppModule_ProvideTrackNameProviderFactory(module);
  }

  /** Proxies {@link AppModule#provideTrackNameProvider()}. */
  public static TrackNameProvider proxyProvideTrackNameProvider(AppModule
      instance) {
    return Preconditions.checkNotNull(
        instance.provideTrackNameProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

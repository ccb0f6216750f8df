package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.ui.d_2;

/**
 * Dagger factory for d_2. It needs nothing beyond the module itself.
 */
public final class AppModule_ProvideTrackNameProviderFactory implements Factory<d_2> {
  private final AppModule module;

  public AppModule_ProvideTrackNameProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public d_2 get() {
    return provideInstance(module);
  }

  public static d_2 provideInstance(AppModule module) {
    return proxyProvideTrackNameProvider(module);
  }

  public static AppModule_ProvideTrackNameProviderFactory create(AppModule module) {
    return new AppModule_ProvideTrackNameProviderFactory(module);
  }

  /** Proxies {@link AppModule#provideTrackNameProvider()}. */
  public static d_2 proxyProvideTrackNameProvider(AppModule
      instance) {
    // provideTrackNameProvider is called once per get(). A null return throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideTrackNameProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

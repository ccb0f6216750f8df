package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.k.f;
import com.google.android.exoplayer2.l.d_2;

import javax.inject.Provider;

/**
 * Dagger factory for f.a_2. The module builds it from a d_2 passed in as bandwidthMeter.
 */
public final class AppModule_ProvideTrackSelectionFactoryFactory implements Factory<f.a_2> {
  private final AppModule module;

  private final Provider<d_2> bandwidthMeterProvider;

  public AppModule_ProvideTrackSelectionFactoryFactory(AppModule module,
      Provider<d_2> bandwidthMeterProvider) {
    this.module = module;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
  }

  @Override
  public f.a_2 get() {
    return provideInstance(module, bandwidthMeterProvider);
  }

  public static f.a_2 provideInstance(AppModule module,
      Provider<d_2> bandwidthMeterProvider) {
    // bandwidthMeter is fetched on every get(). Unless its provider caches, each f.a_2 receives a
    // separate d_2.
    return proxyProvideTrackSelectionFactory(module, bandwidthMeterProvider.get());
  }

  public static AppModule_ProvideTrackSelectionFactoryFactory create(AppModule module,
      Provider<d_2> bandwidthMeterProvider) {
    return new AppModule_ProvideTrackSelectionFactoryFactory(module, bandwidthMeterProvider);
  }

  /** Proxies {@link AppModule#provideTrackSelectionFactory(d_2)}. */
  public static f.a_2 proxyProvideTrackSelectionFactory(AppModule instance,
      d_2 bandwidthMeter) {
    // A null from provideTrackSelectionFactory throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideTrackSelectionFactory(bandwidthMeter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies ExoTrackSelection.Factory, the input type the track-selector factory takes. It passes a
 * BandwidthMeter resolved from its provider into the module's provideTrackSelectionFactory. get()
 * hands off to the static provideInstance, which resolves the meter and calls the proxy. The proxy
 * invokes the module and rejects a null result. The module and provider are fixed at construction,
 * and no result is cached.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import javax.inject.Provider;

/**
 * Dagger factory for ExoTrackSelection.Factory. The module builds it from a BandwidthMeter passed in as bandwidthMeter.
 */
public final class AppModule_ProvideTrackSelectionFactoryFactory implements Factory<ExoTrackSelection.Factory> {
  private final AppModule module;

  /**
   * Read only inside provideInstance, never at construction, so a null provider here surfaces only
   * when get() runs.
   */
  private final Provider<BandwidthMeter> bandwidthMeterProvider;

  public AppModule_ProvideTrackSelectionFactoryFactory(AppModule module,
      Provider<BandwidthMeter> bandwidthMeterProvider) {
    this.module = module;
    this.bandwidthMeterProvider = bandwidthMeterProvider;
  }

  @Override
  public ExoTrackSelection.Factory get() {
    return provideInstance(module, bandwidthMeterProvider);
  }

  public static ExoTrackSelection.Factory provideInstance(AppModule module,
      Provider<BandwidthMeter> bandwidthMeterProvider) {
    // bandwidthMeter is fetched on every get(). Unless its provider caches, each ExoTrackSelection.Factory receives a
    // separate BandwidthMeter.
    return proxyProvideTrackSelectionFactory(module, bandwidthMeterProvider.get());
  }

  public static AppModule_ProvideTrackSelectionFactoryFactory create(AppModule module,
      Provider<BandwidthMeter> bandwidthMeterProvider) {
    return new AppModule_ProvideTrackSelectionFactoryFactory(module, bandwidthMeterProvider);
  }

  /** Proxies {@link AppModule#provideTrackSelectionFactory(BandwidthMeter)}. */
  public static ExoTrackSelection.Factory proxyProvideTrackSelectionFactory(AppModule instance,
      BandwidthMeter bandwidthMeter) {
    // A null from the module is reported as NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideTrackSelectionFactory(bandwidthMeter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

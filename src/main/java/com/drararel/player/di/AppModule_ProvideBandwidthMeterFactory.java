/*
 * Generated provider that hands out BandwidthMeter values from AppModule.provideBandwidthMeter,
 * which takes no inputs.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class AppModule_ProvideBandwidthMeterFactory implements Factory<BandwidthMeter> {
  private final AppModule module;

  public AppModule_ProvideBandwidthMeterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BandwidthMeter get() {
    return provideInstance(module);
  }

  public static BandwidthMeter provideInstance(AppModule module) {
    return proxyProvideBandwidthMeter(module);
  }

  public static AppModule_ProvideBandwidthMeterFactory create(AppModule module) {
    return new AppModule_ProvideBandwidthMeterFactory(module);
  }

  /**
   * Each call reaches the module method again, and with the module shown that means a new
   * DefaultBandwidthMeter for every get; a null result would throw NullPointerException.
   */
  public static BandwidthMeter proxyProvideBandwidthMeter(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBandwidthMeter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

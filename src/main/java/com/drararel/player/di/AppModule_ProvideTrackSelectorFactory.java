package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.k.c_2;
import com.google.android.exoplayer2.k.f;

import javax.inject.Provider;

/**
 * Dagger factory for c_2. Its only input is an f.a_2 from videoTrackSelectionFactoryProvider.
 */
public final class AppModule_ProvideTrackSelectorFactory implements Factory<c_2> {
  private final AppModule module;

  private final Provider<f.a_2> videoTrackSelectionFactoryProvider;

  public AppModule_ProvideTrackSelectorFactory(AppModule module,
      Provider<f.a_2> videoTrackSelectionFactoryProvider) {
    this.module = module;
    this.videoTrackSelectionFactoryProvider = videoTrackSelectionFactoryProvider;
  }

  @Override
  public c_2 get() {
    return provideInstance(module, videoTrackSelectionFactoryProvider);
  }

  public static c_2 provideInstance(AppModule module,
      Provider<f.a_2> videoTrackSelectionFactoryProvider) {
    // Each get() resolves the f.a_2 again before calling the module, so two get() calls do not
    // share it unless the provider caches.
    return proxyProvideTrackSelector(module, videoTrackSelectionFactoryProvider.get());
  }

  public static AppModule_ProvideTrackSelectorFactory create(AppModule module,
      Provider<f.a_2> videoTrackSelectionFactoryProvider) {
    return new AppModule_ProvideTrackSelectorFactory(module, videoTrackSelectionFactoryProvider);
  }

  /** Proxies {@link AppModule#provideTrackSelector(f.a_2)}. */
  public static c_2 proxyProvideTrackSelector(AppModule
      instance, f.a_2 videoTrackSelectionFactory) {
    // A null from provideTrackSelector throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideTrackSelector(videoTrackSelectionFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}

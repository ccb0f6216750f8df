/*
 * Supplies DefaultTrackSelector, the input type the SimpleExoPlayer factory asks for, from an
 * ExoTrackSelection.Factory that the module's provideTrackSelector receives. get() hands the
 * stored module and provider to the static provideInstance, which resolves the factory and calls
 * the proxy. The proxy invokes the module and rejects null. The static methods let callers skip
 * the instance: provideInstance(module, provider) does the same work as create(module,
 * provider).get().
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import javax.inject.Provider;

/**
 * Dagger factory for DefaultTrackSelector. Its only input is an ExoTrackSelection.Factory from videoTrackSelectionFactoryProvider.
 */
public final class AppModule_ProvideTrackSelectorFactory implements Factory<DefaultTrackSelector> {
  private final AppModule module;

  private final Provider<ExoTrackSelection.Factory> videoTrackSelectionFactoryProvider;

  public AppModule_ProvideTrackSelectorFactory(AppModule module,
      Provider<ExoTrackSelection.Factory> videoTrackSelectionFactoryProvider) {
    this.module = module;
    this.videoTrackSelectionFactoryProvider = videoTrackSelectionFactoryProvider;
  }

  @Override
  public DefaultTrackSelector get() {
    return provideInstance(module, videoTrackSelectionFactoryProvider);
  }

  public static DefaultTrackSelector provideInstance(AppModule module,
      Provider<ExoTrackSelection.Factory> videoTrackSelectionFactoryProvider) {
    // Each get() resolves the ExoTrackSelection.Factory again before calling the module, so two get() calls do not
    // share it unless the provider caches.
    return proxyProvideTrackSelector(module, videoTrackSelectionFactoryProvider.get());
  }

  public static AppModule_ProvideTrackSelectorFactory create(AppModule module,
      Provider<ExoTrackSelection.Factory> videoTrackSelectionFactoryProvider) {
    // create builds the factory without calling the provider or the module; they run only on
    // get().
    return new AppModule_ProvideTrackSelectorFactory(module, videoTrackSelectionFactoryProvider);
  }

  /** Proxies {@link AppModule#provideTrackSelector(ExoTrackSelection.Factory)}. */
  public static DefaultTrackSelector proxyProvideTrackSelector(AppModule
      instance, ExoTrackSelection.Factory videoTrackSelectionFactory) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(
        instance.provideTrackSelector(videoTrackSelectionFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}

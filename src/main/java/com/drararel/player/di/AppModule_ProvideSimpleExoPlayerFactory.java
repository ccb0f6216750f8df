package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import javax.inject.Provider;

/**
 * Dagger factory for SimpleExoPlayer. It passes a Context and a DefaultTrackSelector from providers into the module's
 * provideSimpleExoPlayer.
 */
public final class AppModule_ProvideSimpleExoPlayerFactory implements Factory<SimpleExoPlayer> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DefaultTrackSelector> trackSelectorProvider;

  public AppModule_ProvideSimpleExoPlayerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  @Override
  public SimpleExoPlayer get() {
    return provideInstance(module, contextProvider, trackSelectorProvider);
  }

  public static SimpleExoPlayer provideInstance(AppModule module, Provider<Context> contextProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider) {
    // The Context is resolved first, then trackSelector. Both are fetched again on every get(), so
    // with an unscoped provider each result gets its own DefaultTrackSelector.
    return proxyProvideSimpleExoPlayer(module, contextProvider.get(), trackSelectorProvider.get());
  }

  public static AppModule_ProvideSimpleExoPlayerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<DefaultTrackSelector> trackSelectorProvider) {
    return new AppModule_ProvideSimpleExoPlayerFactory(module, contextProvider, trackSelectorProvider);
  }

  /** Proxies {@link AppModule#provideSimpleExoPlayer(Context, DefaultTrackSelector)}. */
  public static SimpleExoPlayer proxyProvideSimpleExoPlayer(AppModule instance, Context context,
      DefaultTrackSelector trackSelector) {
    // A null from provideSimpleExoPlayer throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideSimpleExoPlayer(context, trackSelector), "Cannot return null from a non-@Nullable @Provides method");
  }
}

package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.k.c_2;

import javax.inject.Provider;

/**
 * Dagger factory for ag. It passes a Context and a c_2 from providers into the module's
 * provideSimpleExoPlayer.
 */
public final class AppModule_ProvideSimpleExoPlayerFactory implements Factory<ag> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<c_2> trackSelectorProvider;

  public AppModule_ProvideSimpleExoPlayerFactory(AppModule module, Provider<Context> contextProvider,
      Provider<c_2> trackSelectorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.trackSelectorProvider = trackSelectorProvider;
  }

  @Override
  public ag get() {
    return provideInstance(module, contextProvider, trackSelectorProvider);
  }

  public static ag provideInstance(AppModule module, Provider<Context> contextProvider,
      Provider<c_2> trackSelectorProvider) {
    // The Context is resolved first, then trackSelector. Both are fetched again on every get(), so
    // with an unscoped provider each result gets its own c_2.
    return proxyProvideSimpleExoPlayer(module, contextProvider.get(), trackSelectorProvider.get());
  }

  public static AppModule_ProvideSimpleExoPlayerFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<c_2> trackSelectorProvider) {
    return new AppModule_ProvideSimpleExoPlayerFactory(module, contextProvider, trackSelectorProvider);
  }

  /** Proxies {@link AppModule#provideSimpleExoPlayer(Context, c_2)}. */
  public static ag proxyProvideSimpleExoPlayer(AppModule instance, Context context,
      c_2 trackSelector) {
    // A null from provideSimpleExoPlayer throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideSimpleExoPlayer(context, trackSelector), "Cannot return null from a non-@Nullable @Provides method");
  }
}

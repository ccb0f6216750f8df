package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.exoplayer2.upstream.DataSource;
import com.drararel.player.factory.mediasource.MediaSourceFactory;

import javax.inject.Provider;

/**
 * Dagger factory for MediaSourceFactory, built from the module plus a DataSource.Factory dependency. Nothing
 * here caches the result, so each get() calls into the module again.
 */
public final class AppModule_ProvideMediaSourceFactoryFactory implements Factory<MediaSourceFactory> {
  private final AppModule module;

  private final Provider<DataSource.Factory> dataSourceFactoryProvider;

  public AppModule_ProvideMediaSourceFactoryFactory(AppModule module,
      Provider<DataSource.Factory> dataSourceFactoryProvider) {
    this.module = module;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public MediaSourceFactory get() {
    return provideInstance(module, dataSourceFactoryProvider);
  }

  public static MediaSourceFactory provideInstance(AppModule module,
      Provider<DataSource.Factory> dataSourceFactoryProvider) {
    // The DataSource.Factory is fetched from its provider at call time, once per get(), and not when this
    // factory is created.
    return proxyProvideMediaSourceFactory(module, dataSourceFactoryProvider.get());
  }

  public static AppModule_ProvideMediaSourceFactoryFactory create(AppModule module,
      Provider<DataSource.Factory> dataSourceFactoryProvider) {
    return new AppModule_ProvideMediaSourceFactoryFactory(module, dataSourceFactoryProvider);
  }

  /** Proxies {@link AppModule#provideMediaSourceFactory(DataSource.Factory)}. */
  public static MediaSourceFactory proxyProvideMediaSourceFactory(AppModule instance,
      DataSource.Factory dataSourceFactory) {
    // A null from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideMediaSourceFactory(dataSourceFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}

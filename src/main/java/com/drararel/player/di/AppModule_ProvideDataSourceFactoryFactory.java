/*
 * Generated provider that builds ExoPlayer's DataSource.Factory from a Context supplied by its
 * provider, delegating to AppModule.provideDataSourceFactory.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

import javax.inject.Provider;

public final class AppModule_ProvideDataSourceFactoryFactory implements Factory<DataSource.Factory> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataSourceFactoryFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSource.Factory get() {
    return provideInstance(module, contextProvider);
  }

  public static DataSource.Factory provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // The context is fetched on each call and passed straight through, so each get builds a new
    // DefaultDataSourceFactory and computes its user agent again.
    return proxyProvideDataSourceFactory(module, contextProvider.get());
  }

  public static AppModule_ProvideDataSourceFactoryFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDataSourceFactoryFactory(module, contextProvider);
  }

  public static DataSource.Factory proxyProvideDataSourceFactory(
      AppModule instance, Context context) {
    // A null result throws NullPointerException with the fixed message instead of being returned.
    return Preconditions.checkNotNull(
        instance.provideDataSourceFactory(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

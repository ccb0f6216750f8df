/*
 * Generated provider that obtains a Glide RequestManager for a Context taken from its provider,
 * through AppModule.provideGlideRequestManager.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import javax.inject.Provider;

public final class AppModule_ProvideGlideRequestManagerFactory implements Factory<RequestManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideGlideRequestManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequestManager get() {
    return provideInstance(module, contextProvider);
  }

  public static RequestManager provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    // The context is resolved on each get, and its kind decides which lifecycle the returned
    // request manager follows.
    return proxyProvideGlideRequestManager(module, contextProvider.get());
  }

  public static AppModule_ProvideGlideRequestManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideGlideRequestManagerFactory(module, contextProvider);
  }

  public static RequestManager proxyProvideGlideRequestManager(
      AppModule instance, Context context) {
    // A null from the module throws NullPointerException with the fixed message rather than being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideGlideRequestManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

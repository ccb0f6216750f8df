/*
 * Generated provider for the GeneralHeaderInterceptor that AppModule creates with no inputs and
 * that the OkHttpClient provider adds to every client it builds.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.drararel.player.util.GeneralHeaderInterceptor;

public final class AppModule_ProvideGeneralHeaderInterceptorFactory implements Factory<GeneralHeaderInterceptor> {
  private final AppModule module;

  public AppModule_ProvideGeneralHeaderInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GeneralHeaderInterceptor get() {
    return provideInstance(module);
  }

  public static GeneralHeaderInterceptor provideInstance(AppModule module) {
    return proxyProvideGeneralHeaderInterceptor(module);
  }

  public static AppModule_ProvideGeneralHeaderInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideGeneralHeaderInterceptorFactory(module);
  }

  public static GeneralHeaderInterceptor proxyProvideGeneralHeaderInterceptor(AppModule instance) {
    // Each get builds a new interceptor through the module, and a null result throws
    // NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        instance.provideGeneralHeaderInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

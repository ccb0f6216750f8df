/*
 * Dagger factory for LoggingInterceptor. get() goes through provideInstance to the static proxy,
 * which calls the module's provideLoggingInterceptor and rejects a null result. Nothing is cached,
 * so each get() asks the module again.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.drararel.player.util.LoggingInterceptor;

public final class AppModule_ProvideLoggingInterceptorFactory implements Factory<LoggingInterceptor> {
  private final AppModule module;

  public AppModule_ProvideLoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return provideInstance(module);
  }

  public static LoggingInterceptor provideInstance(AppModule module) {
    return proxyProvideLoggingInterceptor(module);
  }

  public static AppModule_ProvideLoggingInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideLoggingInterceptorFactory(module);
  }

  public static LoggingInterceptor proxyProvideLoggingInterceptor(AppModule instance) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory for OkHttpClient that feeds the module's provideOkHttpClient a LoggingInterceptor
 * and a GeneralHeaderInterceptor, each taken from a provider. get() passes to the static
 * provideInstance, which resolves both providers and hands the results to the proxy. The proxy
 * calls the module and rejects null. Nothing is stored between calls, so each get() returns what
 * the module builds from freshly resolved interceptors.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import com.drararel.player.util.GeneralHeaderInterceptor;
import com.drararel.player.util.LoggingInterceptor;

import javax.inject.Provider;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<LoggingInterceptor> loggingInterceptorProvider;

  private final Provider<GeneralHeaderInterceptor> generalHeaderInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      Provider<LoggingInterceptor> loggingInterceptorProvider,
      Provider<GeneralHeaderInterceptor> generalHeaderInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.generalHeaderInterceptorProvider = generalHeaderInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, loggingInterceptorProvider, generalHeaderInterceptorProvider);
  }

  public static OkHttpClient provideInstance(AppModule module,
      Provider<LoggingInterceptor> loggingInterceptorProvider,
      Provider<GeneralHeaderInterceptor> generalHeaderInterceptorProvider) {
    // Java evaluates arguments left to right, so the logging interceptor is resolved before the
    // header interceptor. A null provider fails here with NullPointerException, not at
    // construction.
    return proxyProvideOkHttpClient(module, loggingInterceptorProvider.get(), generalHeaderInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(AppModule module,
      Provider<LoggingInterceptor> loggingInterceptorProvider,
      Provider<GeneralHeaderInterceptor> generalHeaderInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider, generalHeaderInterceptorProvider);
  }

  /** Proxies {@link AppModule#provideOkHttpClient(LoggingInterceptor, GeneralHeaderInterceptor)}. */
  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance,
      LoggingInterceptor loggingInterceptor,
      GeneralHeaderInterceptor generalHeaderInterceptor) {
    // A null result from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(loggingInterceptor, generalHeaderInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

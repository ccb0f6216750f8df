/*
 * Generated provider that turns a Retrofit instance from its provider into a GetEventDetailService
 * through AppModule.provideGetEventDetailService. The chain runs get, then provideInstance, then
 * the proxy, which null-checks what the module returns.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.drararel.player.network.event.GetEventDetailService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideGetEventDetailServiceFactory implements Factory<GetEventDetailService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideGetEventDetailServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GetEventDetailService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static GetEventDetailService provideInstance(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is requested on each call, so the service is built over whatever Retrofit instance,
    // with its base URL and client, that the provider returns at that moment.
    return proxyProvideGetEventDetailService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideGetEventDetailServiceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideGetEventDetailServiceFactory(module, retrofitProvider);
  }

  public static GetEventDetailService proxyProvideGetEventDetailService(
      AppModule instance, Retrofit retrofit) {
    // A null service throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        instance.provideGetEventDetailService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

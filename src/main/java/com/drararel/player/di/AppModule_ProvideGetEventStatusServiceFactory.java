/*
 * Generated provider that builds a GetEventStatusService from a Retrofit instance supplied by its
 * provider, via AppModule.provideGetEventStatusService. Calls pass from get to provideInstance and
 * then to the proxy, which null-checks what the module returns.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.drararel.player.network.event.GetEventStatusService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideGetEventStatusServiceFactory implements Factory<GetEventStatusService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideGetEventStatusServiceFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GetEventStatusService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static GetEventStatusService provideInstance(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched on every get, so the status service is built on whatever instance, base
    // URL and client included, the provider yields at that time.
    return proxyProvideGetEventStatusService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideGetEventStatusServiceFactory create(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideGetEventStatusServiceFactory(module, retrofitProvider);
  }

  public static GetEventStatusService proxyProvideGetEventStatusService(
      AppModule instance, Retrofit retrofit) {
    // A null service throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(
        instance.provideGetEventStatusService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

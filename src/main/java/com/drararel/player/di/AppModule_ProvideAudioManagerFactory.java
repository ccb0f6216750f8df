/*
 * Generated provider that produces an AudioManager by pulling a Context from its provider and
 * passing it to AppModule.provideAudioManager. get, provideInstance and the proxy method form a
 * chain, and the proxy rejects a null result by throwing NullPointerException with the fixed
 * message.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.media.AudioManager;

import javax.inject.Provider;

public final class AppModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAudioManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {
    return provideInstance(module, contextProvider);
  }

  public static AudioManager provideInstance(AppModule module, Provider<Context> contextProvider) {
    // The context provider is queried on every call, so each get sees whatever Context that
    // provider currently supplies.
    return proxyProvideAudioManager(module, contextProvider.get());
  }

  public static AppModule_ProvideAudioManagerFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAudioManagerFactory(module, contextProvider);
  }

  public static AudioManager proxyProvideAudioManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideAudioManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

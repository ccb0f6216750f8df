/*
 * Generated provider that builds a BlurTransformation by resolving a Context from its provider and
 * calling AppModule.provideBlurTransformation with it. create is the static entry point a
 * component uses to build this factory, and get delegates through provideInstance to the proxy,
 * which null-checks the result.
 */
package com.drararel.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;

import javax.inject.Provider;

public final class AppModule_ProvideBlurTransformationFactory implements Factory<BlurTransformation> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideBlurTransformationFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BlurTransformation get() {
    return provideInstance(module, contextProvider);
  }

  public static BlurTransformation provideInstance(
      AppModule module, Provider<Context> contextProvider) {
    return proxyProvideBlurTransformation(module, contextProvider.get());
  }

  public static AppModule_ProvideBlurTransformationFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideBlurTransformationFactory(module, contextProvider);
  }

  public static BlurTransformation proxyProvideBlurTransformation(
      AppModule instance, Context context) {
    // A null from the module throws NullPointerException with the fixed message; with the module
    // shown, each call also fetches Glide's bitmap pool for that context.
    return Preconditions.checkNotNull(
        instance.provideBlurTransformation(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

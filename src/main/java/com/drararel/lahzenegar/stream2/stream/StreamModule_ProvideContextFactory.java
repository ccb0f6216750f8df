/*
 * Exposes the module's context as a Dagger Factory. get() reads provideContext() on every call and
 * throws a NullPointerException with the shown message if the module holds no context.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

@SuppressWarnings("unchecked")
public final class StreamModule_ProvideContextFactory implements Factory<Context> {
  private final StreamModule module;

  public StreamModule_ProvideContextFactory(StreamModule module) {
    this.module = module;
  }

  public static StreamModule_ProvideContextFactory create(StreamModule module) {
    return new StreamModule_ProvideContextFactory(module);
  }

  public static Context provideInstance(StreamModule module) {
    return proxyProvideContext(module);
  }

  /**
   * Both provideInstance and get() route through here, so every path applies the same null check.
   */
  public static Context proxyProvideContext(StreamModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }
}

/*
 * Supplies the module's StreamContract.View as a Dagger Factory. get() returns the same stored
 * view each time and throws a NullPointerException if the builder never set one.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class StreamModule_ProvideViewFactory
    implements Factory<StreamContract.View> {
  private final StreamModule module;

  public StreamModule_ProvideViewFactory(StreamModule module) {
    this.module = module;
  }

  public static StreamModule_ProvideViewFactory create(StreamModule module) {
    return new StreamModule_ProvideViewFactory(module);
  }

  public static StreamContract.View provideInstance(StreamModule module) {
    return proxyProvideView(module);
  }

  /**
   * Shared null-checked path behind both provideInstance and get().
   */
  public static StreamContract.View proxyProvideView(StreamModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StreamContract.View get() {
    return provideInstance(module);
  }
}

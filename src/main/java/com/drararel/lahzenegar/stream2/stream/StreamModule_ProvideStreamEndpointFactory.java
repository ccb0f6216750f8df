/*
 * Exposes the module's REST endpoint as a Dagger Factory. Each get() calls provideStreamEndpoint()
 * again, with no caching, and fails with a NullPointerException if ApiClient returns null.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class StreamModule_ProvideStreamEndpointFactory
    implements Factory<StreamEndpoint> {
  private final StreamModule module;

  public StreamModule_ProvideStreamEndpointFactory(StreamModule module) {
    this.module = module;
  }

  public static StreamModule_ProvideStreamEndpointFactory create(StreamModule module) {
    return new StreamModule_ProvideStreamEndpointFactory(module);
  }

  public static StreamEndpoint provideInstance(StreamModule module) {
    return proxyProvideStreamEndpoint(module);
  }

  /**
   * Shared null-checked path used by both the static provideInstance and the instance get().
   */
  public static StreamEndpoint proxyProvideStreamEndpoint(StreamModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStreamEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StreamEndpoint get() {
    return provideInstance(module);
  }
}

/*
 * Supplies StreamView instances from the module as a Dagger Factory. Because the module constructs
 * a new view per call, every get() yields a distinct StreamView bound to the module's context.
 */
package com.drararel.lahzenegar.stream2.stream;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.drararel.stream.view.widget.stream.StreamView;

@SuppressWarnings("unchecked")
public final class StreamModule_ProvideStreamViewFactory implements Factory<StreamView> {
  private final StreamModule module;

  public StreamModule_ProvideStreamViewFactory(StreamModule module) {
    this.module = module;
  }

  public static StreamModule_ProvideStreamViewFactory create(StreamModule module) {
    return new StreamModule_ProvideStreamViewFactory(module);
  }

  public static StreamView provideInstance(StreamModule module) {
    return proxyProvideStreamView(module);
  }

  /**
   * Shared path for provideInstance and get(); it applies the non-null check to each new view.
   */
  public static StreamView proxyProvideStreamView(StreamModule instance) {
    return Preconditions.checkNotNull(
        instance.provideStreamView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StreamView get() {
    return provideInstance(module);
  }
}

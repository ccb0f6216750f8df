/*
 * Hands the view held by a LahzenegarPlayerModule to the object graph, either through get on an
 * instance or through the static proxy. Both paths end in provideView with a null check.
 */
package com.drararel.player.view.widget.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LahzenegarPlayerModule_ProvideViewFactory implements Factory<LahzenegarPlayerView> {
  private final LahzenegarPlayerModule module;

  public LahzenegarPlayerModule_ProvideViewFactory(LahzenegarPlayerModule module) {
    this.module = module;
  }

  @Override
  public LahzenegarPlayerView get() {  
    return provideInstance(module);
  }

  public static LahzenegarPlayerView provideInstance(LahzenegarPlayerModule module) {
    return proxyProvideView(module);
  }

  public static LahzenegarPlayerModule_ProvideViewFactory create(LahzenegarPlayerModule module) {
    return new LahzenegarPlayerModule_ProvideViewFactory(module);
  }

  /** Proxies {@link LahzenegarPlayerModule#provideView()}. */
  public static LahzenegarPlayerView proxyProvideView(LahzenegarPlayerModule instance) {
    // A module built without a view makes this throw NullPointerException with this message,
    // rather than passing null to a presenter.
    return Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

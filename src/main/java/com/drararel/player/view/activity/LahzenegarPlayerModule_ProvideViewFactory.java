/*
 * Supplies the player module's view to the dependency graph. get, provideInstance and
 * proxyProvideView all end in the same null check on provideView's result.
 */
package com.drararel.player.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LahzenegarPlayerModule_ProvideViewFactory implements Factory<LahzenegarPlayerContract.View> {
  private final LahzenegarPlayerModule module;

  public LahzenegarPlayerModule_ProvideViewFactory(LahzenegarPlayerModule module) {
    this.module = module;
  }

  @Override
  public LahzenegarPlayerContract.View get() {
    return provideInstance(module);
  }

  public static LahzenegarPlayerContract.View provideInstance(LahzenegarPlayerModule module) {
    return proxyProvideView(module);
  }

  public static LahzenegarPlayerModule_ProvideViewFactory create(LahzenegarPlayerModule module) {
    return new LahzenegarPlayerModule_ProvideViewFactory(module);
  }

  public static LahzenegarPlayerContract.View proxyProvideView(LahzenegarPlayerModule instance) {
    // A null view, for example from a module built without calling Builder.view, fails here with a
    // NullPointerException carrying this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

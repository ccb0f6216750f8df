/*
 * Creates presenters for the graph in two ways: lazily from a view provider through get and
 * provideInstance, or directly from a view through newLahzenegarPlayerPresenter.
 */
package com.drararel.player.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LahzenegarPlayerPresenter_Factory implements Factory<LahzenegarPlayerPresenter> {
  private final Provider<LahzenegarPlayerContract.View> viewProvider;

  public LahzenegarPlayerPresenter_Factory(Provider<LahzenegarPlayerContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public LahzenegarPlayerPresenter get() {
    return provideInstance(viewProvider);
  }

  public static LahzenegarPlayerPresenter provideInstance(Provider<LahzenegarPlayerContract.View> viewProvider) {
    // Each call pulls the view from the provider and builds a new presenter, so nothing is cached
    // between calls.
    return new LahzenegarPlayerPresenter(viewProvider.get());
  }

  public static LahzenegarPlayerPresenter_Factory create(Provider<LahzenegarPlayerContract.View> viewProvider) {
    return new LahzenegarPlayerPresenter_Factory(viewProvider);
  }

  public static LahzenegarPlayerPresenter newLahzenegarPlayerPresenter(LahzenegarPlayerContract.View view) {
    return new LahzenegarPlayerPresenter(view);
  }
}

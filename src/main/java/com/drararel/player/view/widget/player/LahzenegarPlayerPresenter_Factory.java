/*
 * Builds presenters from a view provider and a service provider. The instance path calls the
 * constructor with the view, then assigns the service through the members injector.
 * newLahzenegarPlayerPresenter skips the service step; the component uses it and then injects its
 * own service.
 */
package com.drararel.player.view.widget.player;

import dagger.internal.Factory;

import com.drararel.player.service.LahzenegarPlayerService;

import javax.inject.Provider;

public final class LahzenegarPlayerPresenter_Factory
    implements Factory<LahzenegarPlayerPresenter> {
  private final Provider<LahzenegarPlayerView> viewProvider;

  private final Provider<LahzenegarPlayerService> lahzenegarPlayerServiceProvider;

  public LahzenegarPlayerPresenter_Factory(
      Provider<LahzenegarPlayerView> viewProvider,
      Provider<LahzenegarPlayerService> lahzenegarPlayerServiceProvider) {
    this.viewProvider = viewProvider;
    this.lahzenegarPlayerServiceProvider = lahzenegarPlayerServiceProvider;
  }

  @Override
  public LahzenegarPlayerPresenter get() {  
    return provideInstance(viewProvider, lahzenegarPlayerServiceProvider);
  }

  public static LahzenegarPlayerPresenter provideInstance(
      Provider<LahzenegarPlayerView> viewProvider,
      Provider<LahzenegarPlayerService> lahzenegarPlayerServiceProvider) {
    // Each get calls both providers once and yields a new presenter. The service is set after
    // construction because the constructor accepts only the view.
    LahzenegarPlayerPresenter instance =
        new LahzenegarPlayerPresenter(viewProvider.get());
    LahzenegarPlayerPresenter_MembersInjector.injectLahzenegarPlayerService(
        instance, lahzenegarPlayerServiceProvider.get());
    return instance;
  }

  public static LahzenegarPlayerPresenter_Factory create(
      Provider<LahzenegarPlayerView> viewProvider,
      Provider<LahzenegarPlayerService> lahzenegarPlayerServiceProvider) {
    return new LahzenegarPlayerPresenter_Factory(viewProvider, lahzenegarPlayerServiceProvider);
  }

  /** Proxies {@link LahzenegarPlayerPresenter#LahzenegarPlayerPresenter(LahzenegarPlayerView)}. */
  public static LahzenegarPlayerPresenter newLahzenegarPlayerPresenter(LahzenegarPlayerView view) {
    // Returns a presenter whose service field is still unset; the caller must inject it before
    // forwarding any call.
    return new LahzenegarPlayerPresenter(view);
  }
}

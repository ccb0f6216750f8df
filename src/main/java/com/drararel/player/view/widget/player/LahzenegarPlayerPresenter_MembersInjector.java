/*
 * Assigns the service field of an existing presenter, either from a held provider through
 * injectMembers or directly through the static method that the component and factory call.
 */
package com.drararel.player.view.widget.player;

import dagger.MembersInjector;

import com.drararel.player.service.LahzenegarPlayerService;

import javax.inject.Provider;

public final class LahzenegarPlayerPresenter_MembersInjector
    implements MembersInjector<LahzenegarPlayerPresenter> {
  private final Provider<LahzenegarPlayerService> lahzenegarPlayerServiceProvider;

  public LahzenegarPlayerPresenter_MembersInjector(
      Provider<LahzenegarPlayerService> lahzenegarPlayerServiceProvider) {
    this.lahzenegarPlayerServiceProvider = lahzenegarPlayerServiceProvider;
  }

  @Override
  public void injectMembers(LahzenegarPlayerPresenter instance) {
    injectLahzenegarPlayerService(instance, lahzenegarPlayerServiceProvider.get());
  }

  public static MembersInjector<LahzenegarPlayerPresenter> create(
      Provider<LahzenegarPlayerService> lahzenegarPlayerServiceProvider) {
    return new LahzenegarPlayerPresenter_MembersInjector(lahzenegarPlayerServiceProvider);
  }

  public static void injectLahzenegarPlayerService(
      LahzenegarPlayerPresenter instance, LahzenegarPlayerService lahzenegarPlayerService) {
    // Writes the package-private field directly, so a repeat call overwrites whatever service was
    // set before.
    instance.lahzenegarPlayerService = lahzenegarPlayerService;
  }
}

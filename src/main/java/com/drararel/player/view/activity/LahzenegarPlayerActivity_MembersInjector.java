/*
 * Sets the activity's two injected fields, presenter and trackNameProvider. It does this either
 * from the stored providers through injectMembers or directly through the static setters, which
 * the component calls with values it has already resolved.
 */
package com.drararel.player.view.activity;

import dagger.MembersInjector;

import com.google.android.exoplayer2.ui.TrackNameProvider;

import javax.inject.Provider;

public final class LahzenegarPlayerActivity_MembersInjector implements MembersInjector<LahzenegarPlayerActivity> {
  private final Provider<LahzenegarPlayerPresenter> presenterProvider;

  private final Provider<TrackNameProvider> trackNameProvider;

  public LahzenegarPlayerActivity_MembersInjector(Provider<LahzenegarPlayerPresenter> presenterProvider, Provider<TrackNameProvider> trackNameProvider) {
    this.presenterProvider = presenterProvider;
    this.trackNameProvider = trackNameProvider;
  }

  public static MembersInjector<LahzenegarPlayerActivity> create(Provider<LahzenegarPlayerPresenter> presenterProvider, Provider<TrackNameProvider> trackNameProvider) {
    return new LahzenegarPlayerActivity_MembersInjector(presenterProvider, trackNameProvider);
  }

  @Override
  public void injectMembers(LahzenegarPlayerActivity instance) {
    // Each injection asks both providers again, so an unscoped provider gives a new object every
    // time.
    injectPresenter(instance, presenterProvider.get());
    injectTrackNameProvider(instance, trackNameProvider.get());
  }

  /**
   * Writes the package-visible field directly, which needs no reflection but works only from
   * within the activity's package.
   */
  public static void injectPresenter(LahzenegarPlayerActivity instance, LahzenegarPlayerPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTrackNameProvider(LahzenegarPlayerActivity instance, TrackNameProvider trackNameProvider) {
    instance.trackNameProvider = trackNameProvider;
  }
}

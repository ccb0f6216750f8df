/*
 * Builds SettingsPresenter instances: the view goes to the constructor, then the members injector
 * assigns the endpoint field. Each get() call makes a new presenter with both set.
 */
package com.drararel.lahzenegar.stream2.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<SettingsContract.View> viewProvider;

  private final Provider<SettingsEndpoint> settingsEndPojntProvider;

  public SettingsPresenter_Factory(
      Provider<SettingsContract.View> viewProvider,
      Provider<SettingsEndpoint> settingsEndPojntProvider) {
    this.viewProvider = viewProvider;
    this.settingsEndPojntProvider = settingsEndPojntProvider;
  }

  @Override
  public SettingsPresenter get() {
    return provideInstance(viewProvider, settingsEndPojntProvider);
  }

  public static SettingsPresenter_Factory create(
      Provider<SettingsContract.View> viewProvider,
      Provider<SettingsEndpoint> settingsEndPojntProvider) {
    return new SettingsPresenter_Factory(viewProvider, settingsEndPojntProvider);
  }

  /**
   * Constructs with the view only; the endpoint field stays null until injectSettingsEndPojnt is
   * applied.
   */
  public static SettingsPresenter newSettingsPresenter(SettingsContract.View view) {
    return new SettingsPresenter(view);
  }

  public static SettingsPresenter provideInstance(
      Provider<SettingsContract.View> viewProvider,
      Provider<SettingsEndpoint> settingsEndPojntProvider) {
    // Construction must come before field injection, because the endpoint is written into the
    // existing instance.
    SettingsPresenter instance = new SettingsPresenter(viewProvider.get());
    SettingsPresenter_MembersInjector.injectSettingsEndPojnt(
        instance, settingsEndPojntProvider.get());
    return instance;
  }
}

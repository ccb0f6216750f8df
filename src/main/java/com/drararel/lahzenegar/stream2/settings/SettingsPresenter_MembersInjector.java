/*
 * Assigns the endpoint field of an existing SettingsPresenter, either from a stored provider via
 * injectMembers or directly through the static method the factory uses.
 */
package com.drararel.lahzenegar.stream2.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<SettingsEndpoint> settingsEndPojntProvider;

  public SettingsPresenter_MembersInjector(
      Provider<SettingsEndpoint> settingsEndPojntProvider) {
    this.settingsEndPojntProvider = settingsEndPojntProvider;
  }

  public static MembersInjector<SettingsPresenter> create(
      Provider<SettingsEndpoint> settingsEndPojntProvider) {
    return new SettingsPresenter_MembersInjector(settingsEndPojntProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
   // The provider is queried on every call, so repeated injection assigns whatever endpoint the
   // provider returns each time.
   injectSettingsEndPojnt(instance, settingsEndPojntProvider.get());
  }

  public static void injectSettingsEndPojnt(
      SettingsPresenter instance, SettingsEndpoint settingsEndPojnt) {
    instance.settingsEndPojnt = settingsEndPojnt;
  }
}

/*
 * Gives SettingsActivity its presenter, either from a Provider through injectMembers or directly
 * through the static injectSettingsPresenter that DaggerSettingsComponent calls. injectMembers
 * asks the provider for an instance on each call, so whether the presenter is shared depends on
 * that provider. The static method writes the activity's package-private field directly.
 */
package com.drararel.lahzenegar.stream2.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
    private final Provider<SettingsPresenter> settingsPresenterProvider;

    public SettingsActivity_MembersInjector(Provider<SettingsPresenter> settingsPresenterProvider) {
        this.settingsPresenterProvider = settingsPresenterProvider;
    }

    public static MembersInjector<SettingsActivity> create(Provider<SettingsPresenter> settingsPresenterProvider) {
        return new SettingsActivity_MembersInjector(settingsPresenterProvider);
    }

    public static void injectSettingsPresenter(SettingsActivity settingsActivity, SettingsPresenter settingsPresenter) {
        settingsActivity.settingsPresenter = settingsPresenter;
    }

    @Override
    public void injectMembers(SettingsActivity settingsActivity) {
        injectSettingsPresenter(settingsActivity, this.settingsPresenterProvider.get());
    }
}

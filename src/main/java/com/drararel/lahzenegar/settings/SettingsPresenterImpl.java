/*
 * Relays settings actions from the view to SettingsModelImpl, and turns its profile and logout
 * callbacks into view updates. Every callback checks view first, so once detachView sets it to
 * null, late results are dropped.
 */
package com.drararel.lahzenegar.settings;

import android.content.Context;

import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.webservice.models.UsersV3;

/*
Settings presenter.
* */
public class SettingsPresenterImpl implements SettingsModel.LogoutCallback, SettingsModel.ProfileCallback, SettingsPresenter {
    private SettingsView view;
    private SettingsModel model;

    public SettingsPresenterImpl(SettingsView view, Context context, BaseActivity host) {
        this.view = view;
        model = new SettingsModelImpl(context, host);
    }

    /**
     * Serves both ProfileCallback and LogoutCallback, so offline profile loads and offline logouts
     * show the same message.
     */
    @Override
    public void onNoInternet() {
        if (view != null) {
            view.showNoInternet();
            view.hideLoading();
        }
    }

    @Override
    public void onProfileLoaded(UsersV3 response) {
        if (view != null) {

            // Update the user data
            view.showProfile(response);
            view.hideLoading();
        }
    }

    @Override
    public void refreshProfile(final boolean refresh) {

        // Clear current profile
        if (view != null && refresh) {
            // Clears only when refresh is true. With false, the old profile stays visible until
            // the response replaces it.
            view.clearProfile();
        }

        model.loadProfile(this);
    }

    /**
     * Shared by both callbacks, so failed profile loads and failed logouts show the same error.
     */
    @Override
    public void onRequestFailed() {
        if (view != null) {
            view.showError();
            view.hideLoading();
        }
    }

    @Override
    public void onLogoutSuccess() {
        if (view != null) {
            view.navigateToLogin();
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void logout() {
        model.logout(this);
    }

    @Override
    public void clearDownloads() {
        model.clearDownloads();
    }
}

/*
 * Settings screen actions that the view calls on its presenter.
 */
package com.drararel.lahzenegar.settings;

// Interface for presenter
public interface SettingsPresenter {
    void refreshProfile(boolean refresh);
    void detachView();
    void logout();
    void clearDownloads();
}

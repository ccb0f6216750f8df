/*
 * Contract for the settings data layer: loading the current profile, logging out and clearing
 * downloads. Results come back asynchronously through the two callback interfaces below.
 */
package com.drararel.lahzenegar.settings;

import com.drararel.lahzenegar.webservice.models.UsersV3;

interface SettingsModel {
    // A callback used to deliver profile results to the presenter
    interface ProfileCallback {
        void onProfileLoaded(UsersV3 response);
        void onNoInternet();
        void onRequestFailed();
    }
    interface LogoutCallback {
        void onLogoutSuccess();
        void onNoInternet();
        void onRequestFailed();
    }

    void loadProfile(ProfileCallback callback);
    void logout(LogoutCallback callback);
    void clearDownloads();
}

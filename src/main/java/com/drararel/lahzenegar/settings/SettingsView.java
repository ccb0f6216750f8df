/*
 * Screen updates that the settings presenter drives, from profile display to the move to login.
 */
package com.drararel.lahzenegar.settings;

import com.drararel.lahzenegar.webservice.models.UsersV3;

public interface SettingsView {
    void clearProfile();
    void showProfile(UsersV3 response);
    void hideLoading();
    void showNoInternet();
    void showError();
    void navigateToLogin();
}

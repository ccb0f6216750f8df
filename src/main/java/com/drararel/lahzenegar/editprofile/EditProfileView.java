package com.drararel.lahzenegar.editprofile;

import com.drararel.lahzenegar.webservice.models.User;

/**
 * Interface that view must implement so the presinter can callback it.
 */
interface EditProfileView {
    /**
     * Fills the form with the profile fetched from the server.
     */
    void showProfile(User user);

    /**
     * Called after a profile save or avatar upload succeeds, just before the progress is hidden.
     */
    void showSaveSuccess();
    /**
     * Shows the "No Network Connection" message.
     */
    void showNoConnection();

    /**
     * Shows "Error" Message with the http request message.
     */
    void showError(String message);

    /**
     * When it collects user information, it shows Progress Dialog.
     */
    void showProgress();

    /**
     * Cancel the Progress dialog when it collect all user information.
     */
    void hideProgress();
}

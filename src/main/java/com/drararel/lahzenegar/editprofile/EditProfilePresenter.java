package com.drararel.lahzenegar.editprofile;

import android.graphics.Bitmap;

/**
 * Interface that presenter must implement.
 */
interface EditProfilePresenter {
    /**
     * Method that get user's profile information from model.
     */
    void loadProfile();

    /**
     * Method that update profile information.
     *
     * @param name     Name
     * @param username Username
     * @param email    Email
     * @param link     Link
     * @param bio      Bio
     */
    void updateProfile(String name, String username, String email,
                       String link, String bio);

    /**
     * Drops the view so results that arrive later are ignored.
     */
    void detachView();
    /**
     * Hands the bitmap to the model to be uploaded as the new avatar.
     */
    void uploadAvatar(Bitmap bitmap);
}

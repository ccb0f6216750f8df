/*
 * Declares a profile-editing contract: a view that shows loading, errors or a User, and a callback
 * for update results. attachView, updateProfile and uploadAvatar report through those interfaces,
 * with each update call taking its own UpdateCallback.
 */
package com.drararel.lahzenegar.editprofile;

import android.graphics.Bitmap;

import com.drararel.lahzenegar.webservice.models.User;

interface EditProfileContract {
    interface ProfileView{
        void showLoading();
        void showError(String error);
        void showProfile(User profile);
    }
    interface UpdateCallback {
        void showError(String message);
        void showLoading();
        void onUpdateSucceeded(User updatedProfile);
    }
    void attachView(ProfileView v);
    void updateProfile(String name, String username, String email, String website, String bio, UpdateCallback callback);
    void uploadAvatar(Bitmap bitmap, UpdateCallback callback);

}

package com.drararel.lahzenegar.editprofile;

import android.graphics.Bitmap;
import android.util.Log;

import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.User;

import static com.drararel.lahzenegar.util.AppHelper.getString2;
import static com.drararel.lahzenegar.util.AppHelper.runDelayed;

/**
 * EditProfilePresenterImpl contains the business logic of getting user's data, saving and editing.
 *
 * @see EditProfileModelImpl
 */
class EditProfilePresenterImpl
        implements EditProfileContract.ProfileView, EditProfileContract.UpdateCallback, EditProfilePresenter {
    /**
     * Null after detachView; every callback checks it before touching the screen.
     */
    private EditProfileView view;
    private EditProfileContract model;

    /**
     * Kept apart from view so the activity can still be finished after the view is detached.
     */
    private final BaseActivity activity;

    EditProfilePresenterImpl(EditProfileView view, BaseActivity activity) {
        this.view = view;
        // Each presenter gets its own model bound to the same activity.
        this.model = new EditProfileModelImpl(activity);
        this.activity = activity;
    }

    @Override
    public void detachView() {
        // Requests already running are not cancelled; their results just reach a null view and are
        // dropped.
        this.view = null;
    }

    /**
     * Shows the progress and asks the model for the user's profile information.
     */
    @Override
    public void loadProfile() {
        if (view != null) {
            view.showProgress();
        }
        // The presenter itself is the ProfileView the model reports back to.
        model.attachView(this);
    }

    @Override
    public void uploadAvatar(Bitmap bitmap) {
        if (view != null) {
            view.showProgress();
        }
        // With no network, the model reports back through showLoading; a null bitmap is only
        // logged.
        model.uploadAvatar(bitmap, this);
    }

    @Override
    public void showError(String message) {
        if (view != null) {
            // The progress is hidden after the error is shown, so the error stays visible once the
            // dialog closes.
            view.showError(message);
            view.hideProgress();
        }
    }

    /**
     * Method that update profile information with the help of model.
     *
     * @param name     Name
     * @param username Username
     * @param email    Email
     * @param link     Link
     * @param bio      Bio
     */
    @Override
    public void updateProfile(String name, String username, String email, String link, String bio) {
        if (view != null) {
            view.showProgress();
        }
        model.updateProfile(name, username, email, link, bio, this);
    }

    /**
     * Show information to the screen with the help of view and hide progress dialog.
     *
     * @param user Profile information that comes from server.
     */
    @Override
    public void showProfile(User user) {
        if (view != null) {
            view.hideProgress();
            view.showProfile(user);
        }
    }

    /**
     * Called when there is no network connection; shows the no connection message and hides
     * the progress dialog.
     */
    @Override
    public void showLoading() {
        if (view != null) {
            view.showNoConnection();
            view.hideProgress();
        }
    }

    /**
     * Shows the save success message, hides progress dialog and closes this activity after a delay.
     */
    @Override
    public void onUpdateSucceeded(final User user) {
        if (view != null) {
            // Logs the image_url just stored by saveUserFields, or "error" if none is saved.
            Log.d("imageURLEditProfilepre",getString2("image_url", "error"));
            view.showSaveSuccess();
            view.hideProgress();

            // The close is scheduled only if a view was attached when the success arrived.
            runDelayed(2, new AppHelper.DelayedAction() {
                @Override
                public void execute() {
                    // Uses the stored activity, not the view, so it runs even if the view is
                    // detached during the delay.
                    activity.finish();
                }
            });
        }
    }
}

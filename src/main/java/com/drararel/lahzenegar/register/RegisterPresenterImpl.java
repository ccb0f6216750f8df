/*
 * Mediates between RegisterView and RegisterModel and also receives the model's callbacks itself.
 * Each callback checks the view reference, which onDestroy nulls, so results that arrive after the
 * screen is gone change nothing on screen.
 */
package com.drararel.lahzenegar.register;

import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;

class RegisterPresenterImpl implements RegisterModel.RegisterModelCallback, RegisterPresenter {
    private final BaseActivity activity;
    private RegisterView view;
    private RegisterModel model;

    RegisterPresenterImpl(RegisterView view, BaseActivity activity) {
        this.activity = activity;
        this.view = view;
        model = new RegisterModelImpl();
    }

    @Override public void onNoNetwork() {
        if (view != null) {
            view.showNoInternet();
            view.hideLoading();
        }
    }

    @Override public void onError(String errorMessage) {
        if (view != null) {
            view.showError(errorMessage);
            view.hideLoading();
        }
    }

    @Override public void registerWithMobile(String mobileNumber, String pinCode, String userName) {
        if (view != null) {
            view.showLoading();
        }

        model.registerWithMobile(mobileNumber, pinCode, userName, this, activity);
    }

    /**
     * The logged-in flag is set only while a view is attached.
     */
    @Override public void onVerified() {
        if (view != null) {

            AppHelper.saveBoolean("user_logged_in", true);

            view.navigateToMain();
        }
    }

    /**
     * Unlike registerWithMobile, the model call sits inside the null check, so no email request is
     * sent once the view is detached.
     */
    @Override public void registerWithEmail(String email, String hash, String userName) {
        if (view != null) {
            view.showLoading();
            model.registerWithEmail(email, hash, userName, this);
        }
    }

    @Override public void onSuccess() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override public void onDestroy() {
        view = null;
    }
}

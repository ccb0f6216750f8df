/*
 * Sits between LoginView and LoginModelImpl. It shows loading, starts a model request with itself
 * as the listener, and turns each callback into view updates. detachView clears the view
 * reference. The listener callbacks check it for null, so replies that arrive after the activity
 * is gone are dropped.
 */
package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.LoginV3;
import com.drararel.lahzenegar.webservice.models.VerifyV3;

class LoginPresenterImpl implements LoginModel.LoginModelListener, LoginPresenter {

    private LoginView view;
    private LoginModel model;
    private BaseActivity activity;

    LoginPresenterImpl(LoginView loginActivity, BaseActivity activity) {
        this.activity = activity;
        this.view = loginActivity;
        // Each presenter owns its own model instance.
        this.model = new LoginModelImpl();
    }

    @Override
    public void onRequestStarted() {
        if (view != null) {
            view.showNoInternet();
            view.hideLoading();
        }
    }

    @Override
    public void onGoogleSignIn(GoogleSignInAccount account) {
        // A null account is ignored, and no request is made.
        if (account == null)
            return;
        view.showLoading();
        model.signInWithGoogle(account, this, activity);

    }

    @Override
    public void onLoginSuccess(LoginV3 response) {
        if (view != null) {
            view.hideLoading();
            view.navigateToVerify(response);
        }
    }

    @Override
    public void onVerifySuccess(VerifyV3 response) {
        if (view != null) {
            view.hideLoading();
            // Code 200 stores the email, access token, user id and profile and marks the user
            // logged in before opening the main screen. Code 201 sends the meta block to
            // registration. Any other code only hides loading.
            if (response.getMeta().getCode() == 200) {
                AppHelper.saveString("email", response.getData().getUser().getEmail());
                AppHelper.saveString("access_token", response.getData().getAccessToken());
                AppHelper.saveString("user_id", response.getData().getUser().getUserId());
                AppHelper.saveUserProfile(response.getData().getUser());
                AppHelper.saveBoolean("user_logged_in", true);
                view.navigateToMain();
            } else if (response.getMeta().getCode() == 201) {
                view.navigateToRegister(response.getMeta());
            }
        }
    }

    @Override
    public void onError(String message) {
        if (view != null) {
            view.showError(message);
            view.hideLoading();
        }
    }

    @Override
    public void detachView() {
        // After this, the callbacks below skip all view updates.
        view = null;
    }

    @Override
    public void onMobileLogin(String mobileNumber) {
        if (view != null) {
            view.showLoading();
        }
        // The request is sent even if the view is already detached, and its reply is then dropped
        // by the null checks.
        model.requestLogin(mobileNumber, this, activity);
    }

}

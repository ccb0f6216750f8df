/*
 * Defines the network side of login: two requests that report their outcome through a
 * LoginModelListener instead of a return value.
 */
package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.webservice.models.LoginV3;
import com.drararel.lahzenegar.webservice.models.VerifyV3;

interface LoginModel {

    /**
     * Callbacks for a request's outcome. LoginModelImpl calls onRequestStarted when the network is
     * unavailable, onLoginSuccess for the mobile route, onVerifySuccess for the Google route, and
     * onError for failures.
     */
    interface LoginModelListener {

        void onRequestStarted();

        void onLoginSuccess(LoginV3 response);

        void onVerifySuccess(VerifyV3 response);

        void onError(String message);
    }


    void signInWithGoogle(GoogleSignInAccount account, LoginModelListener listener, BaseActivity baseActivity);

    void requestLogin(String mobileNumber, LoginModelListener loginModelListener, BaseActivity baseActivity);
}

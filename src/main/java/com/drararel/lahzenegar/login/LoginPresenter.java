/*
 * Receives the view's two login actions and is told when the view goes away.
 */
package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

interface LoginPresenter {
    void onGoogleSignIn(GoogleSignInAccount account);

    void detachView();

    void onMobileLogin(String mobileNumber);
}

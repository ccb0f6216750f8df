/*
 * Callbacks the presenter uses to drive the verify screen's loading state, errors, resend result
 * and navigation.
 */
package com.drararel.lahzenegar.verify;

import com.drararel.lahzenegar.webservice.models.LoginV3;

interface VerifyView {

    void showLoading();

    void onCodeSent(LoginV3 response);

    void showError(String errorMessage);

    void hideLoading();

    void onSendFailed();

    void showNoInternet();

    void goToRegister();

    void goToMain();
}

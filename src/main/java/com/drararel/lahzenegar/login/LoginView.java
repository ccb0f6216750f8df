/*
 * Lists what the presenter can ask the login screen to do: toggle loading, report errors or
 * missing connectivity, and move to the verify, register or main screen.
 */
package com.drararel.lahzenegar.login;

import com.drararel.lahzenegar.webservice.models.LoginV3;
import com.drararel.lahzenegar.webservice.models.Meta;

interface LoginView {

    void showLoading();

    void navigateToVerify(LoginV3 response);

    void navigateToRegister(Meta meta);

    void showError(String message);

    void hideLoading();

    void showNoInternet();

    void navigateToMain();
}

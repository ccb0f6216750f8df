/*
 * Actions the verify screen asks of its presenter.
 */
package com.drararel.lahzenegar.verify;

interface VerifyPresenter {

    void verifyCode(String mobileNumber, String code);

    void detach();

    void resendCode(String mobile);

}

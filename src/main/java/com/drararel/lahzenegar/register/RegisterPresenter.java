/*
 * Entry points the screen calls to submit a username and to detach itself.
 */
package com.drararel.lahzenegar.register;

interface RegisterPresenter {
    void registerWithMobile(String mobileNumber, String pinCode, String userName);

    void registerWithEmail(String email, String hash, String userName);

    void onDestroy();
}

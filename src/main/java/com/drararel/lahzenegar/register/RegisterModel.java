/*
 * Contract for submitting a username with email or mobile credentials, with results reported
 * asynchronously through RegisterModelCallback.
 */
package com.drararel.lahzenegar.register;

import com.drararel.lahzenegar.activities.base.BaseActivity;

interface RegisterModel {
    void registerWithEmail(String email, String hash, String username, RegisterModelCallback callback);

    void registerWithMobile(String mobileNumber, String pinCode, String username, RegisterModelCallback callback, BaseActivity baseActivity);

    /**
     * After a successful verification, the implementation calls onSuccess and then onVerified.
     */
    interface RegisterModelCallback {
        void onNoNetwork();

        void onError(String errorMessage);

        void onVerified();

        void onSuccess();
    }
}

/*
 * Contract for checking a pin code, with outcomes reported through VerifyModelListener callbacks.
 */
package com.drararel.lahzenegar.verify;

import com.drararel.lahzenegar.activities.base.BaseActivity;

interface VerifyModel {

    void verify(String mobileNumber, String code, VerifyModelListener listener, BaseActivity activity);

    interface VerifyModelListener {

        void onVerifyResult(boolean isNewContact);

        void onNoInternet();

        void onError(String errorMessage);
    }
}

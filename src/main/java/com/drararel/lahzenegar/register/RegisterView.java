/*
 * Screen operations the presenter calls for progress, errors, connectivity and navigation.
 */
package com.drararel.lahzenegar.register;

interface RegisterView {
    void showLoading();

    void showError(String errorMessgae);

    void hideLoading();

    void showNoInternet();

    void navigateToMain();
}

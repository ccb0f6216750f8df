/*
 * Declares the single injection entry point that DaggerLoginComponent implements to fill a
 * LoginActivity's dependencies.
 */
package com.drararel.lahzenegar.login;

interface LoginComponent {
    void inject(LoginActivity activity);
}

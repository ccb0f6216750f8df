package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.MembersInjector;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  public static void injectGoogleSignInClient(
      LoginActivity instance, GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  /**
   * Takes Object and casts it, so an argument that is not a LoginPresenter throws
   * ClassCastException here.
   */
  public static void injectPresenter(LoginActivity instance, Object presenter) {
    instance.presenter = (LoginPresenter) presenter;
  }
}

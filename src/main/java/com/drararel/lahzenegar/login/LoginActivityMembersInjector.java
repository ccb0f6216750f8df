/*
 * Assigns LoginActivity's presenter and googleSignInClient fields directly. This works because
 * those fields are package-private and this class shares their package. injectMembers pulls one
 * value from each provider, while the static setters let DaggerLoginComponent pass values it has
 * already resolved.
 */
package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  private final Provider<GoogleSignInClient> googleSignInClientProvider;

  public LoginActivityMembersInjector(
      Provider<LoginPresenter> presenterProvider,
      Provider<GoogleSignInClient> googleSignInClientProvider) {
    this.presenterProvider = presenterProvider;
    this.googleSignInClientProvider = googleSignInClientProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectGoogleSignInClient(instance, googleSignInClientProvider.get());
  }

  public static void injectGoogleSignInClient(
      LoginActivity instance, GoogleSignInClient googleSignInClient) {
    instance.googleSignInClient = googleSignInClient;
  }

  /**
   * The parameter is typed Object and cast, so a value that is not a LoginPresenter fails here
   * with ClassCastException.
   */
  public static void injectPresenter(LoginActivity instance, Object presenter) {
    instance.presenter = (LoginPresenter) presenter;
  }
}

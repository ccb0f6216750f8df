/*
 * Builds the login dependency graph and fills a LoginActivity's presenter and Google sign-in
 * client fields. A LoginComponentBuilder must receive a non-null LoginModule before build() is
 * called. initialize then wraps the options and client factories in DoubleCheck providers, so one
 * component creates at most one options object and one client. inject passes the activity to the
 * members injector's static setters, which assign both fields.
 */
package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<GoogleSignInOptions> googleSignInOptionsProvider;

  private Provider<GoogleSignInClient> googleSignInClientProvider;

  private LoginModule loginModule;

  private DaggerLoginComponent(LoginComponentBuilder builder) {
    initialize(builder);
  }

  public static LoginComponentBuilder builder() {
    return new LoginComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LoginComponentBuilder builder) {

    this.loginModule = builder.loginModule;
    // DoubleCheck memoizes the first get(). The client provider below depends on this provider, so
    // the client is built from this single options instance.
    this.googleSignInOptionsProvider =
        dagger.internal.DoubleCheck.provider(GoogleSignInOptionsFactory.create(builder.loginModule));
    this.googleSignInClientProvider =
        dagger.internal.DoubleCheck.provider(
            GoogleSignInClientFactory.create(builder.loginModule, googleSignInOptionsProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The presenter has no cached provider and comes straight from the module. Each inject call
    // therefore creates a new presenter, while the client is reused.
    LoginActivityMembersInjector.injectPresenter(instance,
        LoginPresenterFactory.providePresenterChecked(loginModule));
    LoginActivityMembersInjector.injectGoogleSignInClient(instance, googleSignInClientProvider.get());
    return instance;
  }

  public static final class LoginComponentBuilder {
    private LoginModule loginModule;

    private LoginComponentBuilder() {}

    public LoginComponent build() {
      // Failing here keeps the factories from later calling provide methods on a null module.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public LoginComponentBuilder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}

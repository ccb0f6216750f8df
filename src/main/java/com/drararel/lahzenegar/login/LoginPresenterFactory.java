/*
 * Supplies a LoginPresenter from LoginModule. Every path ends in providePresenterChecked, so each
 * call makes a new presenter, and a null from the module throws.
 */
package com.drararel.lahzenegar.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final LoginModule module;

  public LoginPresenterFactory(LoginModule module) {
    this.module = module;
  }

  public static LoginPresenter providePresenter(LoginModule module) {
    return providePresenterChecked(module);
  }

  /**
   * DaggerLoginComponent calls this directly, without a factory instance.
   */
  public static LoginPresenter providePresenterChecked(LoginModule module) {
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public LoginPresenter getPresenter() {
    return providePresenter(module);
  }

  @Override
  public LoginPresenter get() {
    return getPresenter();
  }
}

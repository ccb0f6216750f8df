/*
 * Supplies GoogleSignInOptions from LoginModule. get(), getOptions and provideOptions all lead to
 * provideOptionsChecked, so every path applies the same null check and asks the module for new
 * options on each call.
 */
package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInOptionsFactory implements Factory<GoogleSignInOptions> {

    private final LoginModule module;

    public GoogleSignInOptionsFactory(com.drararel.lahzenegar.login.LoginModule module) {
        this.module = module;
    }

    public static GoogleSignInOptions provideOptions(LoginModule module) {
        return provideOptionsChecked(module);
    }

    public static GoogleSignInOptionsFactory create(LoginModule module) {
        return new GoogleSignInOptionsFactory(module);
    }

    /**
     * Throws NullPointerException with the message below when the module returns null.
     */
    public static GoogleSignInOptions provideOptionsChecked(LoginModule module) {

        return Preconditions.checkNotNull(module.provideGoogleSignInOptions(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public GoogleSignInOptions getOptions() {
        return provideOptions(module);
    }

    @Override
    public GoogleSignInOptions get() {
        return getOptions();
    }
}

/*
 * Supplies a GoogleSignInClient by asking LoginModule to build one from the options its provider
 * returns. The static helpers work directly on a module. get() runs through getClient,
 * provideClient and provideClientChecked, which fetches options from the provider on each call.
 */
package com.drararel.lahzenegar.login;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoogleSignInClientFactory implements Factory<GoogleSignInClient> {

    private final LoginModule module;

    private final Provider<GoogleSignInOptions> optionsProvider;

    public GoogleSignInClientFactory(LoginModule module, Provider<GoogleSignInOptions> optionsProvider) {
        this.module = module;
        this.optionsProvider = optionsProvider;
    }

    /**
     * Throws NullPointerException with this message if the module returns null. A missing client
     * therefore surfaces at injection rather than at first use.
     */
    public static GoogleSignInClient provideClientChecked(LoginModule module, GoogleSignInOptions options) {
        return Preconditions.checkNotNull(module.provideGoogleSignInClient(options),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The options are resolved from the provider only when this runs. In DaggerLoginComponent that
     * provider is memoized, so they are built once.
     */
    public static GoogleSignInClient provideClient(LoginModule module, Provider<GoogleSignInOptions> optionsProvider) {
        return provideClientChecked(module, optionsProvider.get());
    }

    public static GoogleSignInClientFactory create(LoginModule module, Provider<GoogleSignInOptions> optionsProvider) {
        return new GoogleSignInClientFactory(module, optionsProvider);
    }

    public GoogleSignInClient getClient() {
        return provideClient(module, optionsProvider);
    }

    @Override
    public GoogleSignInClient get() {
        return getClient();
    }
}

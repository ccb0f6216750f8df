/*
 * Holds the login activity and a Context, and creates the three objects the login component
 * injects: the Google sign-in options, a client built from them, and the presenter. The factory
 * classes call these methods during injection.
 */
package com.drararel.lahzenegar.login;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.drararel.lahzenegar.activities.base.BaseActivity;

class LoginModule extends BaseActivity {

    private LoginActivity activity;
    private Context context;

    /**
     * The activity later serves as the presenter's LoginView, and the context is used to build the
     * sign-in client.
     */
    LoginModule(LoginActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    GoogleSignInClient provideGoogleSignInClient(GoogleSignInOptions mGoogleSignInOptions) {
        return GoogleSignIn.getClient(context, mGoogleSignInOptions);
    }

    /**
     * The presenter's BaseActivity argument is this module instance, while the stored activity
     * serves as its LoginView.
     */
    LoginPresenter provideLoginPresenter() {
        return new LoginPresenterImpl(this.activity, this);
    }


    /**
     * On top of DEFAULT_SIGN_IN, requests a server auth code and an ID token for the given client
     * ID string, plus the account id, profile and email. LoginModelImpl copies all of these into
     * the Google login request.
     */
    GoogleSignInOptions provideGoogleSignInOptions() {
        return new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestId()
                .requestProfile()
                .requestEmail()
                .build();
    }

}

/*
 * Declares the Retrofit endpoint that POSTs a Google sign-in request body to auth/client and emits
 * the server's VerifyV3 reply as an RxJava Observable.
 */
package com.drararel.lahzenegar.login;

import com.drararel.lahzenegar.webservice.models.GoogleLoginRequest;
import com.drararel.lahzenegar.webservice.models.VerifyV3;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AuthService {

    @POST("auth/client")
    Observable<VerifyV3> loginWithGoogle(@Body GoogleLoginRequest request);

}

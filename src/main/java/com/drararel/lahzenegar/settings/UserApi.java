/*
 * Retrofit endpoints, each an RxJava Observable: GET fetches the current user; DELETE removes the
 * current session.
 */
package com.drararel.lahzenegar.settings;

import com.drararel.lahzenegar.webservice.models.LogoutV3;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import retrofit2.http.DELETE;
import retrofit2.http.GET;

import rx.Observable;

interface UserApi {

    @GET("users/self")
    Observable<UsersV3> getCurrentUser();

    @DELETE("users/self/sessions/current")
    Observable<LogoutV3> logout();
}

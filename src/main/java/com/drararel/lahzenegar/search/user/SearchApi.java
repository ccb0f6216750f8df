/*
 * Declares the Retrofit endpoints the user search screen uses: an Rx search by query string, and a
 * form-encoded PUT that sends an action for the user named in the path.
 */
package com.drararel.lahzenegar.search.user;

import com.drararel.lahzenegar.webservice.models.SearchV3;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

interface SearchApi {
    @GET("users/search")
    Observable<SearchV3> searchUsers(@Query(value = "query") String query);

    @FormUrlEncoded
    @PUT("users/@{user_name}/relationship")
    Call<UsersV3> updateRelationship(@Path(value = "user_name") String data, @Field(value = "action") String opr);
}

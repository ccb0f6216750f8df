/*
 * Retrofit endpoints for followings lists: the signed-in user's list, another user's list by user
 * name, a later page fetched by the pagination URL, and a form-encoded relationship change that
 * returns a Call instead of an Observable.
 */
package com.drararel.lahzenegar.followings;

import com.drararel.lahzenegar.webservice.models.ListUsersV3;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

interface FollowingsApi {

    @GET("users/self/following")
    Observable<ListUsersV3> getFollowings();

    @GET("users/@{user_name}/following")
    Observable<ListUsersV3> getUserFollowings(@Path("user_name") String userId);

    @GET
    Observable<ListUsersV3> getFollowingsPage(@Url String nextUrl);

    @FormUrlEncoded
    @PUT("users/@{user_name}/relationship")
    Call<UsersV3> updateRelationship(@Path("user_name") String userId, @Field("action") String action);
}

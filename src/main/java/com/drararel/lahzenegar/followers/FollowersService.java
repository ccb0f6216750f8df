/*
 * Declares the REST calls the followers screen uses: list requests return RxJava Observables, the
 * relationship change returns a Retrofit Call, and later pages come from the absolute URL the
 * server gives.
 */
package com.drararel.lahzenegar.followers;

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

public interface FollowersService {
  @GET("users/self/followers")
  Observable<ListUsersV3> getFollowing();

  @GET
  Observable<ListUsersV3> getFollowersPage(@Url String nextUrl);

  @GET("users/@{user_name}/followers")
  Observable<ListUsersV3> getFollowers(
      @Path("user_name") String username);

  @FormUrlEncoded
  @PUT("users/@{user_name}/relationship")
  Call<UsersV3> updateRelationship(@Path("user_name") String username,
      @Field("action") String action);
}

/*
 * Retrofit declarations for profile endpoints: fetch a user by name, and send a relationship
 * action as a form-encoded PUT field.
 */
package com.drararel.lahzenegar.profile;

import com.drararel.lahzenegar.webservice.models.UsersV3;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface ProfileService {
  @GET("users/@{user_name}") Observable<UsersV3> getUser(@Path("user_name") String user_name);

  @FormUrlEncoded @PUT("users/@{user_name}/relationship")
  Observable<UsersV3> updateRelationship(@Path("user_name") String user_name,
      @Field("action") String action);

  @FormUrlEncoded @PUT("users/@{user_name}/relationship")
  Observable<UsersV3> replaceRelationship(@Path("user_name") String user_name,
      @Field("action") String action);
}

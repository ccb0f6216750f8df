/*
 * Retrofit interface for the current user's profile endpoints; each method returns an RxJava
 * Observable of UsersV3 that the model subscribes to.
 */
package com.drararel.lahzenegar.editprofile;

import okhttp3.RequestBody;

import com.drararel.lahzenegar.webservice.models.UsersV3;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

import rx.Observable;

interface ProfileApi {
    @GET("users/self")
    Observable<UsersV3> fetchProfile();

    /**
     * Form-encoded PUT where each argument becomes one field, so link is sent as "site" and
     * description as "bio".
     */
    @FormUrlEncoded
    @PUT("users/self")
    Observable<UsersV3> updateUserProfile(@Field("id") String userId,
                                           @Field("name") String name,
                                           @Field("username") String username,
                                           @Field("email") String email,
                                           @Field("site") String site,
                                           @Field("bio") String bio);

    @Multipart
    @POST("users/self/images")
    Observable<UsersV3> uploadAvatarImage(@Part("file\"; filename=\"pp.png\" ") RequestBody pictureUri);
}

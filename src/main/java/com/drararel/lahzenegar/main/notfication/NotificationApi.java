/*
 * Declares the Retrofit endpoints for reading the user's notifications and changing a relationship
 * with another user, each returned as an RxJava Observable that issues the request when
 * subscribed.
 */
package com.drararel.lahzenegar.main.notfication;

import com.drararel.lahzenegar.webservice.models.NotificationList;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

/**
 * LahzeNegar data API
 */

public interface NotificationApi {
    @GET("users/self/notifications")
    Observable<NotificationList> getNotifications();

    /**
     * Takes a whole URL, so a next-page link can be followed as given rather than built from a
     * base path.
     */
    @GET
    Observable<NotificationList> getNotificationsPage(@Url String url);

    @FormUrlEncoded
    @PUT("users/@{user_name}/relationship")
    Observable<UsersV3> updateRelationship(@Path("user_name") String userName, @Field("action") String action);


}

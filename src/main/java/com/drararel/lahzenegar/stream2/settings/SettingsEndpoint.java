/*
 * Retrofit interface for one event's settings and tags, with each call returning an RxJava
 * Observable that performs the request when subscribed. Settings are read with GET and changed
 * with a form-encoded PATCH of title, desc and public_mode on the same path. Tags are read and
 * posted on a tags subpath, with the posted body passed as a raw RequestBody, and suggestion tags
 * come from a separate interests list.
 */
package com.drararel.lahzenegar.stream2.settings;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface SettingsEndpoint {

    @GET("pro/events/${event_id}")
    Observable<StreamSettingsData> getStreamSettings(@Path("event_id") String event_id);

    @FormUrlEncoded
    @PATCH("pro/events/${event_id}")
    Observable<StreamSettingsData> changeStreamSettings(@Path("event_id") String event_id,
                                                        @Field("title") String title,
                                                        @Field("desc") String desc,
                                                        @Field("public_mode") boolean public_mode);

    @GET("pro/events/${event_id}/tags")
    Observable<TagResponseData> getStreamTags(@Path("event_id") String event_id);

    @GET("interests")
    Observable<SuggestionTagResponse> getSuggestionTags();

    @POST("pro/events/${event_id}/tags")
    Observable<TagResponseData> changeStreamTags(@Path("event_id") String event_id,
                                                 @Body RequestBody array);
}

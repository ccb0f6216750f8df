/*
 * Retrofit interface for the streaming event lifecycle, with each call returning an RxJava
 * Observable or a Retrofit Call that the caller runs. enterStream takes no arguments; every other
 * events call takes an event id as a path value to set media type, title and orientation, upload a
 * cover, or change status. Three methods send to the same status path and differ only in the
 * action string the caller passes, and for endStream in returning a Call that can be executed
 * synchronously.
 */
package com.drararel.lahzenegar.stream2;

import okhttp3.RequestBody;

import com.drararel.lahzenegar.webservice.models.EventV3Response;
import com.drararel.lahzenegar.webservice.models.StreamV3;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

interface StreamWebService {

    @POST("events")
    Observable<StreamV3> enterStream();

    @FormUrlEncoded
    @PUT("events/${event_id}")
    Observable<EventV3Response> startStream(@Path("event_id") String eventID,
                                             @Field("type") String mediaType,
                                             @Field("title") String title,
                                             @Field("rotation_angle") int rotationAngle,
                                             @Field("orientation") String orientation);

    @Multipart
    @POST("events/${event_id}/covers")
    Observable<EventV3Response> uploadCover(@Path("event_id") String eventID,
                                            @Part("file\"; filename=\"p.png\" ") RequestBody body);

    @FormUrlEncoded
    @PUT("events/${event_id}/status")
    Observable<EventV3Response> liveStream(@Path("event_id") String eventID,
                                           @Field("action") String action);

    @FormUrlEncoded
    @PUT("events/${event_id}/status")
    Observable<EventV3Response> cancelStream(@Path("event_id") String eventID,
                                             @Field("action") String action);

    @FormUrlEncoded
    @PUT("events/${event_id}/status")
    Call<EventV3Response> endStream(@Path("event_id") String eventID,
                                    @Field("action") String action);

    @FormUrlEncoded
    @POST("camera/cover-remove")
    Call<StreamResponse> removeCover(@Field("salt") String salt);

    @FormUrlEncoded
    @POST("camera/info")
    Call<StreamResponse> infoStream(@Field("salt") String salt);

}

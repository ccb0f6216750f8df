/*
 * Retrofit endpoints for the pro streaming API, each returning an RxJava Observable: read
 * settings, create an event, and change an event's status.
 */
package com.drararel.lahzenegar.stream2.stream;

import com.drararel.lahzenegar.stream2.stream.create.CreateStreamResponse;
import com.drararel.lahzenegar.stream2.stream.settings.StreamSettingsResponse;
import com.drararel.lahzenegar.webservice.models.EventV3Response;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface StreamEndpoint {

    @GET("pro/settings")
    Observable<StreamSettingsResponse> getStreamSettings();

    @POST("pro/events")
    Observable<CreateStreamResponse> enterStream();

    /**
     * FormUrlEncoded sends the Field values as the form body of the PATCH request, with the event
     * id given as the event_id path parameter.
     */
    @FormUrlEncoded
    @PATCH("pro/events/${event_id}/status")
    Observable<EventV3Response> startStream(@Path("event_id") String eventId, @Field("action") String action, @Field("type") String type, @Field("video_source") String s);

    /**
     * Same request without the video_source field.
     */
    @FormUrlEncoded
    @PATCH("pro/events/${event_id}/status")
    Observable<EventV3Response> startStream(@Path("event_id") String event_id, @Field("action") String action, @Field("type") String type);

    /**
     * Ending a stream sends only the action field.
     */
    @FormUrlEncoded
    @PATCH("pro/events/${event_id}/status")
    Observable<EventV3Response> endStream(@Path("event_id") String eventId, @Field("action") String action);
}

/*
 * Retrofit service with two event calls. Each puts the event id into the URL path and returns a
 * BaseResponseModel wrapping EventDetailResponse.
 */
package com.drararel.player.network.endpoint;

import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.event.EventDetailResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PlayerEndpoint {

    /**
     * A POST with no request body. The headers map is sent as the request headers on each call.
     */
    @POST("events/{eventId}/viewers/current")
    Call<BaseResponseModel<EventDetailResponse>> getEventDetails(@Path("eventId") String value,
                                                                 @HeaderMap HashMap<String, String> headers);

    @GET("events/{eventId}/status")
    Call<BaseResponseModel<EventDetailResponse>> getEventStatus(@Path("eventId") String value);

}

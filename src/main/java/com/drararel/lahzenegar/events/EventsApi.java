/*
 * Retrofit interface for the events service; each method returns an RxJava Observable whose
 * request runs when it is subscribed. Fixed paths resolve against the client's base URL, while
 * methods taking @Url accept a full or relative address, such as a pagination next-page link.
 */
package com.drararel.lahzenegar.events;

import com.drararel.lahzenegar.webservice.models.Categories;
import com.drararel.lahzenegar.webservice.models.EventV3;
import com.drararel.lahzenegar.webservice.models.ListComment;
import com.drararel.lahzenegar.webservice.models.ListEventV3;
import com.drararel.lahzenegar.webservice.models.ListHeroCover;
import com.drararel.lahzenegar.webservice.models.TagsList;
import com.drararel.lahzenegar.webservice.models.TimeLineType;
import com.drararel.lahzenegar.webservice.models.UsersHighlightsResponse;
import com.drararel.player.network.base.BaseResponseModel;
import com.drararel.player.network.event.EventDetailResponse;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface EventsApi {
    @GET("events")
    Observable<ListEventV3> getEvents();

    /**
     * Both getEventsPage and getEventsFromUrl send a plain GET to the given address and parse the
     * body as a ListEventV3.
     */
    @GET
    Observable<ListEventV3> getEventsPage(@Url String url);

    @GET
    Observable<ListEventV3> getEventsFromUrl(@Url String url);

    @GET("tags")
    Observable<TagsList> getTags();

    @GET
    Observable<Categories> getCategories(@Url String url);

    @GET("events/${event_id}/comments")
    Observable<ListComment> getEventComments(@Path("event_id") String eventId);

    /**
     * The username goes into the path after a literal @.
     */
    @GET("users/@{user_name}/events")
    Observable<ListEventV3> getEventsByUser(@Path("user_name") String userName);

    @GET("users/self/events")
    Observable<ListEventV3> getSelfEvents();

    @DELETE("events/${id}")
    Observable<EventV3> deleteEvent(@Path("id") String eventId);

    @GET
    Observable<UsersHighlightsResponse> getUsersHighlights(@Url String url);

    @GET("vitrin")
    Observable<TimeLineType> getVitrin();

    @GET
    Observable<ListHeroCover> getHeroCovers(@Url String url);

    /**
     * Sent as a form-encoded PUT, where the boolean becomes the text true or false in the
     * allow_replay field.
     */
    @FormUrlEncoded
    @PUT("events/${id}")
    Observable<BaseResponseModel<EventDetailResponse>> updateReplayPermission(@Path("id") String eventId, @Field("allow_replay") boolean allowReplayPermission);


}

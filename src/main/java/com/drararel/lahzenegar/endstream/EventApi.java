/*
 * Declares the Retrofit endpoints for events as RxJava Observables: the live viewers of an event,
 * a single event, a page of suggestions, and deleting an event.
 */
package com.drararel.lahzenegar.endstream;

import com.drararel.lahzenegar.webservice.models.EndStreamV3;
import com.drararel.lahzenegar.webservice.models.EventV3;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface EventApi {

    @GET("events/${id}/viewers/live")
    Observable<EndStreamV3> getLiveViewers(
            @Path("id") String id
    );

    @GET("events/${id}")
    Observable<EventV3> getEvent(
            @Path("id") String id
    );

    /**
     * The page size of ten is fixed in the query string of the path.
     */
    @GET("events/suggestions?per-page=10")
    Observable<ListEventV3> getSuggestions();

    @DELETE("events/${id}")
    Observable<EventV3> deleteEvent(@Path("id") String id);

}

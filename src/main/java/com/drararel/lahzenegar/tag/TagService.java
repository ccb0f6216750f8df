/*
 * Retrofit endpoints returning RxJava observables: tag search on events/search with the "query"
 * parameter, and a fetch of a full next-page URL.
 */
package com.drararel.lahzenegar.tag;

import com.drararel.lahzenegar.webservice.models.ListEventV3;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface TagService {
    @GET("events/search")
    Observable<ListEventV3> searchEvents(@Query("query") String query);

    @GET
    Observable<ListEventV3> fetchEventPage(@Url String nextPageUrl);
}

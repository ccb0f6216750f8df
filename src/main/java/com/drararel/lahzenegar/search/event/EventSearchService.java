/*
 * Retrofit endpoints returning RxJava observables of event lists: a keyword search, and a fetch of
 * an absolute next-page URL taken from pagination.
 */
package com.drararel.lahzenegar.search.event;

import com.drararel.lahzenegar.webservice.models.ListEventV3;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

interface EventSearchService {
  @GET("events/search")
   Observable<ListEventV3> queryEvents(@Query("query")  String query);

  @GET
   Observable<ListEventV3> fetchEventsByUrl(@Url  String url);
}

/*
 * Contract for running an event search and paging through its results; outcomes come back through
 * the two callback interfaces, and getEvents returns the results kept so far.
 */
package com.drararel.lahzenegar.search.event;

import com.drararel.lahzenegar.webservice.models.ListEventV3;

interface EventSearchInteractor {
  interface SearchCallback {
    void onSearchReset();

    void onSearchLoaded( ListEventV3 results);

    void onSearchError( String message);

    void onSearchFinished();
  }

  interface PaginationCallback {
    void onPageLoaded( ListEventV3 results);

    void onPageFailed();
  }

  void loadNextPage( PaginationCallback callback,  String url);

  void searchEvents( String query,  SearchCallback callback);

  ListEventV3 getEvents();
}

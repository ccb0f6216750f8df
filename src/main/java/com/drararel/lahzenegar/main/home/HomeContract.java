/*
 * Contract for fetching the event list and for running a search; each reports back through its own
 * callback with either a response or an error.
 */
package com.drararel.lahzenegar.main.home;

import com.drararel.lahzenegar.webservice.models.ListEventV3;

public interface HomeContract {

    void loadEvents(EventsCallback callback);

    void searchEvents(SearchCallback callback, String query);

    interface EventsCallback {

        void onEventsError();

        void onEventsLoaded(ListEventV3 responseBody);

    }

    interface SearchCallback {

        void onError();

        void onSearchResults(ListEventV3 responseBody);

    }


}

/*
 * Declares an events contract: fetch or load events by URL, delete one by id, and read the current
 * list, with results going to a callback (loaded list or page error) or a list view.
 */
package com.drararel.lahzenegar.events;

import com.drararel.lahzenegar.webservice.models.ListEventV3;

interface EventsContract {

    void fetchEvents(EventsCallback callback, String url);

    void loadEvents(String url, EventsListView eventsListView);

    void deleteEvent(int eventId, EventsListView eventsListView);

    interface EventsCallback {

        void onEventsLoaded(ListEventV3 listEventV3);

        void onPageError();
    }

    interface EventsListView {

        void showEvents(ListEventV3 listEventV3);

        void hideLoading();

        void showError(String errorMessage);
    }

    ListEventV3 getEvents();

}

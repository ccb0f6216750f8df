/*
 * Implements HomeContract on top of the events web service, using getEvents for the full list and
 * getEventsPage for a query. Each call is subscribed on a new thread and delivered on the main
 * thread. Success goes to the callback's loaded or results method, and any error is reduced to its
 * no-argument error method.
 */
package com.drararel.lahzenegar.main.home;

import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.webservice.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeModel implements HomeContract {

    /**
     * The throwable is dropped here, so callbacks learn only that a failure happened, not its
     * cause.
     */
    private static void forwardLoadError(EventsCallback callback, Throwable throwable) {
        //callback can handle the error
        callback.onEventsError();
    }
    private static void forwardSearchError(SearchCallback callback, Throwable throwable) {

        //callback can handle the error
        callback.onError();
    }
    @Override
    public void loadEvents(EventsCallback callback) {
        ApiClient.createRxService(EventsApi.class)
                .getEvents()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onEventsLoaded, throwable -> forwardLoadError(callback, throwable));
    }

    @Override
    public void searchEvents(SearchCallback callback, String query) {
        ApiClient.createRxService(EventsApi.class)
                .getEventsPage(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSearchResults, throwable -> forwardSearchError(callback, throwable));
    }







}

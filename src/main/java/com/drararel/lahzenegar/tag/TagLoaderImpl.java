/*
 * Runs the two TagService requests on a new thread and delivers their outcome on the Android main
 * thread. A tag search reports to an EventsCallback and a next-page fetch to a SearchCallback.
 * Errors reach the callbacks as calls with no arguments.
 */
package com.drararel.lahzenegar.tag;

import com.drararel.lahzenegar.main.home.HomeContract;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagLoaderImpl implements TagLoader {
    @Override
    public void searchEvents(HomeContract.EventsCallback callback, String tag) {
        // Each call builds its service through ApiClient; the returned subscription is not stored,
        // so nothing here can cancel the request.
        ApiClient.createRxService(TagService.class)
                .searchEvents(tag)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onEventsLoaded,
                        error -> notifyEventsError(callback, error)
                );
    }

    /**
     * The error detail is dropped; only onEventsError is signalled.
     */
    private static void notifyEventsError(HomeContract.EventsCallback callback, Throwable error) {
        callback.onEventsError();
    }

    @Override
    public void fetchEventPage(HomeContract.SearchCallback callback, String nextPageUrl) {
        // nextPageUrl goes to a @Url parameter, so it replaces the whole request URL.
        ApiClient.createRxService(TagService.class)
                .fetchEventPage(nextPageUrl)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventsList -> notifySearchResults(callback, eventsList),
                        error -> notifySearchError(callback, error));
    }

    /**
     * Runs on the main thread because of observeOn, so the callback may touch views directly.
     */
    private static void notifySearchResults(HomeContract.SearchCallback callback, ListEventV3 eventsList) {
        callback.onSearchResults(eventsList);
    }

    private static void notifySearchError(HomeContract.SearchCallback callback, Throwable error) {
        callback.onError();
    }
}

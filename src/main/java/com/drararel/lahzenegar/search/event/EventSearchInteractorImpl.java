/*
 * Runs event searches and next-page fetches through the REST service on a new thread and delivers
 * results on the main thread. It keeps the last search's list: a search result replaces it, and
 * each loaded page appends its items to it, so getEvents covers positions across all pages. Search
 * errors become a message for the search callback, while paging errors become a bare failure.
 */
package com.drararel.lahzenegar.search.event;

import okhttp3.ResponseBody;

import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.ListEventV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class EventSearchInteractorImpl extends BaseActivity implements EventSearchInteractor {
    /**
     * Null until the first search succeeds; loadNextPage relies on it being set.
     */
    private ListEventV3 events;

    private void handleSearchResult(SearchCallback callback, ListEventV3 results) {
        // Finishing is signalled before the list is stored and handed on, so loading indicators
        // are hidden first.
        callback.onSearchFinished();
        events = results;
        callback.onSearchLoaded(results);
    }

    private static void handleSearchError(SearchCallback callback, Throwable error) {
        callback.onSearchFinished();
        // HTTP errors report the server's message; any other failure reports the error itself.
        if (!(error instanceof HttpException)) {
            callback.onSearchError(error.getMessage() != null ? error.getMessage() : error.toString());
        } else {
            final HttpException httpException = (HttpException) error;
            // A 401 clears stored user data and ends the process, so no callback follows.
            if (httpException.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            ResponseBody body = httpException.response().errorBody();
            TypeAdapter<ErrorResponse> errorConverter = new com.google.gson.Gson().getAdapter(ErrorResponse.class);
            // The error body is parsed as JSON; a missing body, missing meta or bad JSON throws
            // and falls back to the HTTP status message, while a null server message reports
            // nothing.
            try {
                ErrorResponse errorResponse = errorConverter.fromJson(body.string());
                String message = errorResponse.getMeta().getMessage();
                if (message != null) callback.onSearchError(message);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                callback.onSearchError(httpException.message());
            }
        }
    }

    private void handlePageResult(PaginationCallback callback, ListEventV3 response) {
        // Mutates the stored search list in place, so positions from earlier pages stay valid when
        // the presenter opens an event.
        events.getData().addAll(response.getData());
        callback.onPageLoaded(response);
    }

    private static void handlePageError( PaginationCallback callback,  Throwable error) {
        callback.onPageFailed();
    }

    @Override
    public ListEventV3 getEvents() {
        return events;
    }

    @Override
    public void loadNextPage( final PaginationCallback callback, String url) {
        EventSearchService localSessions = ApiClient.createRxService(EventSearchService.class);
        localSessions.fetchEventsByUrl(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handlePageResult(callback, response);
                }, error -> {
                    handlePageError(callback, error);
                });
    }

    @Override
    public void searchEvents( final String query,  final SearchCallback callback) {
        // Offline, the callback gets only a reset and no request is made.
        if (!AppHelper.isNetworkAvailable()) {
            callback.onSearchReset();
            return;
        }
        ApiClient.createRxService(EventSearchService.class).queryEvents(query)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleSearchResult(callback, response);
                }, error -> {
                    handleSearchError(callback, error);
                });
    }
}

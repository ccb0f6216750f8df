/*
 * Fetches, pages and deletes events through EventsApi, and keeps the latest full list in
 * eventList, which the presenter indexes into for delete and share. Each request runs on a new
 * thread and reports back on the Android main thread, to an EventsListView for full loads and
 * deletes or to an EventsCallback for pages. loadEvents must fill eventList before deleteEvent,
 * fetchEvents or getEvents are used, because they read or update it. HTTP failures go through
 * handleHttpError, which shows the server's message or, on a 401, clears user data and exits.
 */
package com.drararel.lahzenegar.events;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.EventV3;
import com.drararel.lahzenegar.webservice.models.ListEventV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class EventsModelImpl implements EventsContract {

    private final String TAG = "EventsModelImpl";
    private final Fragment fragment;
    private EventsApi api = ApiClient.createRxService(EventsApi.class);
    private ListEventV3 eventList;

    EventsModelImpl(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ListEventV3 getEvents() {
        return eventList;
    }

    @Override
    public void deleteEvent(final int index, EventsListView listView) {
        // When offline, it only hides loading and sends nothing.
        if (!AppHelper.isNetworkAvailable()) {
            listView.hideLoading();
            return;
        }
        EventsApi api = ApiClient.createRxService(EventsApi.class);
        // The id comes from the cached list, so loadEvents must have filled it and index must fall
        // within it.
        String eventId = eventList.getData().get(index).getId();
        api.deleteEvent(eventId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onEventDeleted(index, listView, event), error -> {
                    listView.hideLoading();
                    handleHttpError(listView, error);
                });
    }

    @Override
    public void fetchEvents(EventsCallback callback, String url) {

        // Page failures are not parsed; the callback only learns that the page failed.
        ApiClient.createRxService(EventsApi.class).getEventsFromUrl(url).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventV3s -> deliverEvents(callback, eventV3s), error -> callback.onPageError());
    }

    @Override
    public void loadEvents(String username, EventsListView listView) {
        if (!AppHelper.isNetworkAvailable()) {
            listView.hideLoading();
            return;
        }
        // A null username loads the signed-in user's own events. Any other value loads that user's
        // events.
        if (username == null) {
            ApiClient.createRxService(EventsApi.class).getSelfEvents().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(eventV3s -> onEventsReceived(listView, eventV3s), error -> handleHttpError(listView, error));
        } else
            ApiClient.createRxService(EventsApi.class).getEventsByUser(username).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(eventV3s -> onEventsFetched(listView, eventV3s), error -> handleHttpError(listView, error));
    }

    /**
     * Removes the row at the same index the request used, then lowers the stored stream count and
     * redraws the whole list.
     */
    private void onEventDeleted(final int index, EventsListView listView, EventV3 event) {
        eventList.getData().remove(index);
        decrementStreamCount();
        listView.showEvents(eventList);
    }

    private void deliverEvents(EventsCallback callback, ListEventV3 eventV3s) {
        // The adapter appends the page's rows to the cached list it shares with this model, so
        // only the page's pagination is kept here and index lookups cover every loaded page.
        eventList.setPagination(eventV3s.getPagination());
        callback.onEventsLoaded(eventV3s);
    }

    private void onEventsFetched(EventsListView listView, ListEventV3 eventV3s) {
        eventList = eventV3s;
        listView.showEvents(eventV3s);
    }

    /**
     * A 401 clears stored user data and ends the process without returning. Other HTTP errors
     * parse the error body as ErrorResponse JSON and show its message when one is present; an
     * unreadable body is only logged. Errors that carry no HTTP response, such as connectivity
     * failures, just hide loading.
     */
    private static void handleHttpError(EventsListView listView, Throwable throwable) {
        if (throwable instanceof HttpException) {
            if (((HttpException) throwable).code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            ResponseBody body = ((HttpException) throwable).response().errorBody();
            Gson gson = new Gson();
            TypeAdapter<ErrorResponse> adapter = gson.getAdapter(ErrorResponse.class);
            try {
                ErrorResponse errorResponse = adapter.fromJson(body.string());
                String msg = errorResponse.getMeta().getMessage();
                if (msg != null) listView.showError(msg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            listView.hideLoading();
        }
    }

    /**
     * Keeps the saved "streams" count from going below zero: 3 becomes 2, while 0 stays 0.
     */
    private void decrementStreamCount() {
        int streams = AppHelper.getInt("streams", 0);
        if (streams > 0) {
            AppHelper.saveInt("streams", streams - 1);
        }
    }

    /**
     * Replaces the cached list, so later index lookups and page appends use this response.
     */
    private void onEventsReceived(EventsListView listView, ListEventV3 eventV3s) {
        eventList = eventV3s;
        listView.showEvents(eventV3s);
    }
}

/*
 * Connects the events screen to EventsModelImpl. It forwards search, row-click delete, share and
 * cover actions, and turns model results into view calls. A first load starts at onSearch, and
 * showEvents records the next-page URL; onLoadMore then pages through loadNextPage, and
 * onEventsLoaded or onPageError closes each request. Paging state lives in nextUrl, isLoading and
 * endReached. onRefresh nulls the view field, after which results no longer reach the screen.
 */
package com.drararel.lahzenegar.events;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

class EventsPresenterImpl extends BasePresenter implements EventsContract.EventsCallback, EventsContract.EventsListView, EventsListener {

    private final String TAG = "EventsPresenterImpl";
    private boolean endReached = false;
    private boolean isLoading = false;
    private EventsView view;
    private EventsContract model;
    private String nextUrl;
    private Context context;

    /**
     * Each presenter builds its own model, so the cached event list lives only as long as this
     * presenter.
     */
    EventsPresenterImpl(EventsView view, Fragment fragment, Context context) {
        this.view = view;
        this.model = new EventsModelImpl(fragment);
        this.context = context;
    }

    /**
     * The isLoading flag allows one page request at a time, and onEventsLoaded or onPageError clears
     * it. With no nextUrl, one end-of-list marker is added, and endReached keeps it from being added
     * twice.
     */
    private void loadNextPage() {
        if (!isLoading) {
            isLoading = true;
            if (nextUrl != null) {
                // Adds a progress row, an end-of-list event without pagination text, before
                // requesting the page.
                Event progressEvent = new Event();
                progressEvent.setEndOfList(true);
                progressEvent.setPaginationText(false);
                view.addLoadingItem(progressEvent);
                model.fetchEvents(this, nextUrl);
            } else {
                if (!endReached) {
                    Event paginationDoneEvent = new Event();
                    paginationDoneEvent.setEndOfList(true);
                    paginationDoneEvent.setPaginationText(true);
                    view.addLoadingItem(paginationDoneEvent);
                    // No request is made here, so the flag is cleared at once rather than by a
                    // callback.
                    isLoading = false;
                    endReached = true;
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void hideLoading() {
        // The model calls this when offline and on some request errors, so it shows the
        // no-internet state as well as hiding progress.
        if (view != null) {
            view.showNoInternet();
            view.hideProgress();
        }
    }

    @Override
    public void onItemClick(int index) {
        // A row click deletes that row's event, so index must point into the model's current list.
        model.deleteEvent(index, this);
    }

    @Override
    public void onListAttached(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super.attachToRecyclerView(recyclerView, layoutManager);
    }

    @Override
    public void onEventClick(Event event) {
        if (view != null && AppHelper.isNetworkAvailable())
            view.showEventCover(event.getId(), event.getCover());
    }

    @Override
    public void onEventsLoaded(ListEventV3 eventV3s) {
        // When a page has no pagination, nextUrl becomes null, and the next onLoadMore adds the
        // end-of-list marker instead of fetching.
        nextUrl = eventV3s.getPagination() != null ? eventV3s.getPagination().getNextUrl() : null;
        if (view != null) {
            view.notifyDataChanged();
            view.showEvents(eventV3s, true);
        }
        isLoading = false;
    }

    @Override
    public void onPageError() {
        // Re-enables scroll pagination and drops the spinner row, so the next scroll to the end
        // requests the page again.
        super.reset();
        isLoading = false;
        if (view != null)
            view.notifyDataChanged();
    }

    @Override
    public void showError(String errorMessage) {
        if (view != null) {
            view.showError(errorMessage);
            view.hideProgress();
        }
    }

    @Override
    public void onRefresh() {
        // Only detaches the view; every later view update is skipped and nothing is reloaded here.
        view = null;
    }

    @Override
    public void onScrolledDown() {

    }

    @Override
    public void onScrolledUp() {

    }

    @Override
    public void onScrollIdle() {

    }

    @Override
    public void onItemShare(int index) {
        // Builds a content-report email for the event at index in the model's list: two blank
        // lines, then the device name, the event owner's username and its share URL.
        Event event = model.getEvents().getData().get(index);
        String url = event.getShareUrl();

        final StringBuilder sb = new StringBuilder()
                .append('\n')
                .append('\n')
                .append("Device: " + getDeviceName())
                .append('\n')
                .append("Username: " + event.getUser().getUsername())
                .append('\n')
                .append("Stream: " + url);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@mail.example")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_SUBJECT, "Content Report");
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        try {
            // If no activity can take the intent, the exception is ignored and the share does
            // nothing.
            context.startActivity(Intent.createChooser(intent, "ارسال گزارش با ..."));
        } catch (ActivityNotFoundException ex) {

        }
    }

    @Override
    public void showEvents(ListEventV3 eventV3s) {
        if (view != null) {
            // A list with null data shows the empty state. A non-null list, even an empty one,
            // records nextUrl and is shown without removing a loading row.
            if (eventV3s.getData() == null) {
                view.showEmpty();
                view.hideProgress();
            }
            if (eventV3s != null && eventV3s.getData() != null && eventV3s.getData().size() >= 0) {
                nextUrl = eventV3s.getPagination() != null ? eventV3s.getPagination().getNextUrl() : null;
                view.showEvents(eventV3s, false);
            }
            view.hideProgress();
        }
    }

    @Override
    public void onSearch(String newText) {
        // The search text is sent to the model as the username whose events to load.
        if (view != null)
            view.setLoading(true);
        Log.d(TAG, "Fetching events...");
        model.loadEvents(newText, this);
    }

    /**
     * The prefix check is case-sensitive. Manufacturer "abc" with model "abc Z1" gives "Abc Z1",
     * and with model "Z1" also gives "Abc Z1".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character: null or empty input gives "", and "x1" gives "X1".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
}

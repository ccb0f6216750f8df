/*
 * Drives tag search: onSearchQuery asks TagLoaderImpl for results, and onEventsLoaded replaces the
 * list and stores the next-page URL. onLoadMore fetches further pages and appends a footer row
 * while they load. The loading, endReached and discardPage flags allow one page request at a time
 * and add the no-more-results footer once. They also drop a page reply that arrives after a new
 * search result. Scroll tracking is handed to BasePresenter through attachToRecyclerView.
 */
package com.drararel.lahzenegar.tag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.main.home.HomeContract;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

public class TagPresenter extends BasePresenter implements HomeContract.EventsCallback, HomeContract.SearchCallback, TagListener {

    private TagView view;
    private String nextPageUrl;
    private boolean loading = false;
    private boolean endReached = false;
    // Set when a new result replaces the list while a page request is still in flight; that reply
    // is dropped.
    private boolean discardPage = false;
    private TagLoader loader;

    public TagPresenter(TagView view) {
        this.view = view;
        this.loader = new TagLoaderImpl();
    }

    /**
     * With a next URL, a spinner footer is appended and the page is requested, and loading stays
     * true until the reply. Without one, the no-more-results footer is appended once, guarded by
     * endReached.
     */
    private void loadMore() {
        if (!loading) {
            loading = true;
            if (nextPageUrl != null) {
                // Footer item with a progress indicator while the next page loads
                Event event = new Event();
                event.setEndOfList(true);
                event.setPaginationText(false);
                view.addItem(event);
                loader.fetchEventPage(this, nextPageUrl);
            } else if(!endReached){
                // Footer item telling that there are no more results
                Event event = new Event();
                event.setEndOfList(true);
                event.setPaginationText(true);
                view.addItem(event);
                loading = false;
                endReached = true;
            }
        }
    }

    @Override
    public void onEventsError() {
        view.setLoading(false);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        super.attachToRecyclerView(recyclerView, linearLayoutManager);
    }

    @Override
    public void onEventsLoaded(ListEventV3 response) {
        view.setLoading(false);
        // A 200 code with null data means no matches; any other response replaces the list and
        // restarts paging from its pagination.
        if (response.getMeta().getCode() == 200 && response.getData() == null) {
            view.showNoResults();
        } else {
            endReached = false;
            super.reset();
            // A page request still in flight belongs to the old list, so its reply is marked to be
            // dropped.
            if (loading) {
                discardPage = true;
            }
            view.showEvents(response, false);
            nextPageUrl = response.getPagination() != null ? response.getPagination().getNextUrl() : null;
        }
    }

    @Override
    public void onSearchQuery(String query) {
        view.setLoading(true);
        loader.searchEvents(this, query);
    }

    @Override
    public void onError() {
        if (discardPage) {
            discardPage = false;
            loading = false;
            return;
        }
        // A failed page load clears loading so that a later onLoadMore can request the same page
        // again; nextPageUrl is left unchanged.
        super.reset();
        loading = false;
        view.hideLoading();
    }

    @Override
    public void onSearchResults(ListEventV3 response) {
        if (discardPage) {
            discardPage = false;
            loading = false;
            return;
        }
        // A page without pagination sets nextPageUrl to null, so the next loadMore shows the
        // no-more-results footer.
        nextPageUrl = response.getPagination() != null ? response.getPagination().getNextUrl() : null;
        view.hideLoading();
        view.showEvents(response, true);
        loading = false;
    }

    @Override
    public void onScrolledDown(){
        view.showRefreshing();
    }

    @Override
    public void onScrolledUp() {
        view.showEmpty();
    }

    @Override
    public void onScrollIdle() {
        view.showError();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }
}

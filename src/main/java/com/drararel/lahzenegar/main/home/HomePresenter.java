/*
 * Drives the home event list, with `reset()` as the entry point that requests the first page from
 * HomeModel. `onEventsLoaded` shows that page and records the next-page URL. `onLoadMore` fetches
 * that URL through `searchEvents`, and its results arrive in `onSearchResults` and are shown with
 * the lazy flag set. The loading flag blocks overlapping page requests and is cleared by
 * `onSearchResults` or `onError`. BasePresenter's scroll callbacks are forwarded straight to view
 * methods.
 */
package com.drararel.lahzenegar.main.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

public class HomePresenter extends BasePresenter implements HomeContract.EventsCallback,HomeContract.SearchCallback,ListPager {

    private HomeContract model;
    private HomeView view;
    /**
     * Next-page URL from the last response's pagination block; null means no further page is
     * known.
     */
    private String nextUrl;
    /**
     * Set once the end-of-list text item has been appended and cleared when a fresh first page
     * loads, so the text is added at most once per first page.
     */
    private boolean paginationTextShown = false;
    private boolean loading = false;

    public HomePresenter(HomeView view) {
        this.view = view;
        model = new HomeModel();
    }

    /**
     * This method is having two states.
     * First state is load more pictures.
     * Second state is show end of pictures text
     */
    private void loadMore() {
        if (!loading) {
            loading = true;
            // With a next page, a placeholder event flagged end-of-list without text is appended
            // and loading stays true until `onSearchResults` or `onError` returns.
            if (nextUrl != null) {
                Event event = new Event();
                event.setEndOfList(true);
                event.setPaginationText(false);
                view.addItem(event);
                model.searchEvents(this,nextUrl);
            } else if (!paginationTextShown) {
                Event event = new Event();
                event.setEndOfList(true);
                event.setPaginationText(true);
                view.addItem(event);
                loading = false;
                paginationTextShown = true;
            }
        }
    }

    @Override
    public void onEventsError() {
        view.setLoading(false);

    }

    @Override
    public void attach(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super.attachToRecyclerView(recyclerView, layoutManager);
    }

    @Override
    public void onEventsLoaded(ListEventV3 response) {
        view.setLoading(false);
        // A 200 code with null data is treated as an empty result, not a failure.
        if (response.getMeta().getCode() == 200 && response.getData() == null) {
            view.showNoResults();
        } else {
            paginationTextShown = false;
            super.reset();
            view.showEvents(response,false);
            // A missing pagination block leaves nextUrl null, so the next `onLoadMore` appends the
            // end text instead of fetching.
            nextUrl = response.getPagination() != null ? response.getPagination().getNextUrl() : null;
        }
    }

    @Override
    public void onError() {
        super.reset();
        loading = false;
        view.hideLoading();
    }

    @Override
    public void onSearchResults(ListEventV3 response) {
        nextUrl = response.getPagination() != null ? response.getPagination().getNextUrl() : null;
        view.hideLoading();
        view.showEvents(response,true);

        loading = false;
    }

    @Override
    public void onScrolledDown() {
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

    @Override
    public void reset() {
        // Restarts from the first page; `setLoading(false)` follows in `onEventsLoaded` or
        // `onEventsError`.
        view.setLoading(true);
        model.loadEvents(this);
    }
}

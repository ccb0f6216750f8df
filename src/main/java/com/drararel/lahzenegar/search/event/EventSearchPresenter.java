/*
 * Drives the event search screen: it starts searches through the interactor, receives results and
 * page loads as callbacks, and tells the view what to show. Paging state lives in nextUrl, loading
 * and paginationShown; a fresh search resets it, and onLoadMore either fetches the next page or
 * shows a final end-of-list item once.
 */
package com.drararel.lahzenegar.search.event;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

public class EventSearchPresenter extends BasePresenter implements EventSearchInteractor.SearchCallback,
  EventSearchInteractor.PaginationCallback {

  private final String tag = "FollowersPresenterImpl";
  private EventSearchView view;
  /**
   * URL of the next page from the last response's pagination, or null when there is none.
   */
  private String nextUrl;
  private EventSearchInteractor interactor;
  private boolean paginationShown = false;
  /**
   * True while a page request is in flight, so repeated load-more events start only one request;
   * cleared by onPageLoaded or onPageFailed.
   */
  private boolean loading = false;
  private boolean blankQuery = false;
  private boolean loggedIn;

  EventSearchPresenter( EventSearchView view) {
    this.view = view;
    interactor = new EventSearchInteractorImpl();
    loggedIn = AppHelper.getBoolean("user_logged_in", false);
  }


  private void fetchNextPage() {
    if (!loading) {
      loading = true;
      // With a next page, a footer item without pagination text is shown while the request runs;
      // without one, a footer with the text is shown just once and loading is released at once,
      // since no request follows.
      if (nextUrl != null) {
        {
          Event event = new Event();
          event.setEndOfList(true);
          event.setPaginationText(false);
          view.showEventItem(event);
          interactor.loadNextPage(this, nextUrl);
        }
      } else if (!paginationShown) {
        Event event = new Event();
        event.setEndOfList(true);
        event.setPaginationText(true);
        view.showEventItem(event);
        loading = false;
        paginationShown = true;
      }
    }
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
  public void onLoadMore() {
    fetchNextPage();
  }


  @Override
  public void onSearchReset() {
    if (view != null) {
      view.clearResults();
      view.hideLoading();
    }
  }

  public void openEvent( int position) {
    // The position indexes the interactor's accumulated list, which holds the first page plus
    // every appended page.
    Event event = interactor.getEvents().getData().get(position);
    view.openEvent(event.getId(), event.getCover());
  }


  public void onScrolled(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
    super.attachToRecyclerView(recyclerView, layoutManager);
  }

  @Override
  public void onSearchLoaded( ListEventV3 results) {
    if (view != null) {
      // A response without data counts as a failed search and offers a retry; otherwise new
      // results reset the paging state and pick up the next URL.
      if (results.getData() == null) {
        view.hideLoading();
        view.showRetry();
      } else {
        view.showEvents(results, false);
        paginationShown = false;
        super.reset();
        if (results.getPagination() != null) {
          nextUrl = results.getPagination().getNextUrl();
        } else {
          nextUrl = null;
        }
      }
      view.hideLoading();
    }
  }

  @Override
  public void onSearchError( String message) {
    if (view != null) {
      view.showError(message);
      view.hideLoading();
    }
  }

  @Override
  public void onSearchFinished() {
    view.hideLoading();
  }

  @Override
  public void onPageLoaded( ListEventV3 results) {
    if (results.getPagination() != null) {
      nextUrl = results.getPagination().getNextUrl();
    } else {
      nextUrl = null;
    }
    view.showEmptyState();
    view.showEvents(results, true);
    loading = false;
  }

  public void search( String query) {
    if (view != null) {
      view.showLoading();
    }
    blankQuery = query.equalsIgnoreCase(" ");
    interactor.searchEvents(query, this);
  }

  @Override
  public void onPageFailed() {
    super.reset();
    loading = false;
    view.showEmptyState();
  }
}

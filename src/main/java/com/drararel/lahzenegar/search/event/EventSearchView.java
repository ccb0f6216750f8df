package com.drararel.lahzenegar.search.event;

import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

/**
 * Interface representing the View in an MVP model.
 */
interface EventSearchView {

  /**
   * The presenter calls this after every page load or page failure, not only when the results are
   * empty.
   */
  void showEmptyState();

  /**
   * Shows an end-of-list [Event] item.
   *
   * @param event The [Event] object to show.
   */
  void showEventItem( Event event);

  /**
   * Shows the results of the search task.
   *
   * @param results         The result of the search task.
   * @param isAfterPaginate Whether the call to this is after a paginate task or not.
   */
  void showEvents( ListEventV3 results,  boolean isAfterPaginate);

  /**
   * Show an error message
   *
   * @param type The message to show.
   */
  void showError( String type);

  /**
   * Opens a chosen event.
   *
   * @param id    The event ID.
   * @param cover The event cover.
   */
  void openEvent( String id,  String cover);

  /**
   * Shown as soon as a new search starts, before any reply arrives.
   */
  void showLoading();

  /**
   * Hide loading indicators
   */
  void hideLoading();

  void clearResults();

  /**
   * Shown when a search returns a result with no data list.
   */
  void showRetry();
}

/*
 * Screen operations the events presenter calls: empty, offline and error states, showing a list
 * with optional loading-row removal, progress, the cover view and adding a footer row.
 */
package com.drararel.lahzenegar.events;

import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

interface EventsView {
    void showEmpty();

    void showNoInternet();

    void showError(String errorMessage);

    void showEvents(ListEventV3 eventV3s, boolean removeLoading);

    void setLoading(boolean loading);

    void showEventCover(String hashId, String cover);

    void notifyDataChanged();

    void hideProgress();

    void addLoadingItem(Event progressEvent);
}

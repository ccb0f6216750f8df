/*
 * Operations the presenter calls on the tag screen: loading, empty and error states, showing or
 * appending events, and a listener for tapping an event.
 */
package com.drararel.lahzenegar.tag;

import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

public interface TagView {
    void setLoading(boolean loading);

    void showNoResults();

    void showEvents(ListEventV3 eventsList, boolean fromSearch);

    void hideLoading();

    void showRefreshing();

    void showEmpty();

    void showError();

    void addItem(Event event);

    interface EventClickListener {
        void onEventClick(Event event);
    }
}

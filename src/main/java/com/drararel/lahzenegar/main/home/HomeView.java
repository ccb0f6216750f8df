/*
 * Screen-side contract the home presenter drives: event lists (lazy when appended from a later
 * page), single appended items, and loading, empty, error and refreshing states.
 */
package com.drararel.lahzenegar.main.home;

import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

public interface HomeView {

    interface EventClickListener {
        void openPlayer(Event event);
    }

    void showEvents(ListEventV3 listEvent, boolean lazy);

    void setLoading(boolean loading);

    void hideLoading();

    void showNoResults();

    void addItem(Event event);

    void showEmpty();

    void showError();

    void showRefreshing();
}

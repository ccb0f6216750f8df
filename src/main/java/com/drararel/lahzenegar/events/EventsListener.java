/*
 * Events-screen actions the presenter handles: search text, refresh, row click and share by index,
 * event click, and attaching the RecyclerView with its layout manager.
 */
package com.drararel.lahzenegar.events;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.webservice.models.Event;

interface EventsListener {

    void onSearch(String newText);

    void onRefresh();

    void onItemClick(int index);

    void onItemShare(int index);

    void onEventClick(Event event);

    void onListAttached(RecyclerView recyclerView, LinearLayoutManager layoutManager);
}

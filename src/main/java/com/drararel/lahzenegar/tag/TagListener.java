/*
 * Callbacks from the tag screen: scroll events with the list and its layout manager, and submitted
 * search queries.
 */
package com.drararel.lahzenegar.tag;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public interface TagListener {
    void onScrolled(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager);

    void onSearchQuery(String query);
}

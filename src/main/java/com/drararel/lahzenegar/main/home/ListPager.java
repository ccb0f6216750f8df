/*
 * Paging control for a list: reset starts over, attach binds it to a RecyclerView and its layout
 * manager.
 */
package com.drararel.lahzenegar.main.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public interface ListPager {
    void reset();
    void attach(RecyclerView recyclerView, LinearLayoutManager layoutManager);
}

/*
 * Presenter-side contract for the tags screen: start a fetch and hook list scrolling.
 */
package com.drararel.lahzenegar.main.tags;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public interface TagsLoadable {
    void load();
    void attachScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager);
}

/*
 * Actions the screen asks of its presenter: reload the timeline and attach scroll handling to the
 * list.
 */
package com.drararel.lahzenegar.main.newtimeline;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public interface TimelineController {
    public void refresh();
    public void setupRecycler(RecyclerView recycler, LinearLayoutManager manager);
}

/*
 * Connects the timeline view to TimelineLoaderImpl. refresh shows the loading indicator and starts
 * a load with the presenter as callback. Success caches the entries and hands the whole response
 * to the view, while an error only hides the indicator. Scroll events from the base class map to
 * hiding, showing or delayed showing of the view's bars.
 */
package com.drararel.lahzenegar.main.newtimeline;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.webservice.models.TimeLineType;

import java.util.ArrayList;

public class TimelinePresenter extends BasePresenter implements
        TimelineLoader.LoadCallback, TimelineController {

    private boolean loading = false;
    private boolean finished = false;
    private TimelineView view;
    private ArrayList<TimeLineType.TimeLine> timelineItems = new ArrayList<>();
    private int pageIndex = 0;
    private int retryCount = 0;
    private int itemCount = 0;
    private TimelineLoader loader;
    private String state;
    private boolean refreshing = false;
    private int offset = 0;
    private int limit = 0;

    public TimelinePresenter(TimelineView view) {
        this.view = view;
        loader = new TimelineLoaderImpl();
    }

    private void idle() {

    }

    public void refresh(){
        state = "start";
        refreshing = true;
        view.setLoading(true);
        // load returns right away, so pageIndex and the paging state are reset before any result
        // arrives.
        loader.load(this);
        pageIndex = 0;
        reset();
    }

    @Override
    public void setupRecycler(RecyclerView recycler, LinearLayoutManager manager) {
        super.attachToRecyclerView(recycler, manager);
    }

    @Override
    public void onSuccess(TimeLineType data) {
        // Clearing first makes each response replace the cache rather than append to it.
        timelineItems.clear();
        timelineItems.addAll(data.getData());
        view.showTimeline(data);
    }

    @Override
    public void onError(String message) {
        view.setLoading(false);
    }

    @Override
    public void onScrolledDown() {
        view.hideBars();
    }

    @Override
    public void onScrolledUp() {
        view.showBars();
    }

    @Override
    public void onScrollIdle() {
        view.scheduleShowBars();

    }

    @Override
    public void onLoadMore() {
        // Paging does nothing: idle has an empty body, so reaching the end of the list loads no
        // more entries.
        idle();

    }
}

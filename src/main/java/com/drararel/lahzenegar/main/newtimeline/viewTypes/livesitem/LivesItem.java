/*
 * Timeline row that shows a titled horizontal strip of event highlights for one category. It is
 * built either with category data already at hand or with a URL. Bind uses the data when it is
 * present and otherwise fetches it from the URL, caching the response in events. The inner strip
 * is set up and filled only once per holder, guarded by the holder's bound flag. After a fetch,
 * the optional listener hears onFirstLoad if highlights arrived and onSecondLoad if the list was
 * empty or the request failed.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.livesitem;

import android.support.v7.widget.LinearLayoutManager;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.main.newtimeline.TimelineFragment;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryhighlightitem.CategoryHighlightItem;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.Categories;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.player.util.LogUtils;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;
import ir.coderz.ghostadapter.GhostAdapter;

import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@BindItem(layout = R.layout.lives_item,
        holder = LivesItemHolder.class)
public class LivesItem {

    private static final String TAG = "LivesItem";
    private String url;
    /**
     * Null until it is passed to the constructor or fetched; once it is set, bind stops
     * requesting.
     */
    private Categories events;
    private LivesItemHolder holder;
    /**
     * Adapter for the inner strip, created once per item so that its highlight rows persist across
     * binds.
     */
    private GhostAdapter mAdapter;
    private TimelineFragment.FinishLoadListener listener;

    public LivesItem(String url) {
        this.url = url;
        mAdapter = new GhostAdapter();
    }

    public LivesItem(Categories events) {
        this.events = events;
        mAdapter = new GhostAdapter();
    }

    /**
     * Skips a holder that is already marked bound, so binding the same holder again does not add
     * the highlights a second time.
     */
    private void bindItem(LivesItemHolder viewHolder) {

        if (!viewHolder.isBinded()) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // stackFromEnd lines the items up against the end of the horizontal strip, so a short
            // list sits at the far end instead of the start.
            layoutManager.setStackFromEnd(true);
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            viewHolder.recyclerView.setAdapter(mAdapter);

            viewHolder.liveText.setText(events.getData().getTag());

            if (events != null) {
                // Reverses the list in place, which changes the cached response itself; the strip
                // then shows the highlights in the reverse of the response's order.
                Collections.reverse(events.getData().getHighlights());

                if (events.getData().getHighlights().size() > 0) {
                    for (Event item : events.getData().getHighlights()) {
                        // Each highlight becomes its own CategoryHighlightItem row in the strip's
                        // adapter.
                        CategoryHighlightItem holderClass = new CategoryHighlightItem(item);
                        LogUtils.logMessage(TAG, String.format("bindItem: %s - %s", item.getId(), holderClass.toString()));
                        mAdapter.addItem(holderClass);
                    } // for
                }
            }

            viewHolder.isBinded(true);
        }
    }

    private void getData(String url, LivesItemHolder viewHolder) {

        LogUtils.logMessage(TAG, "url= " + url);

        ApiClient
                .createRxService(EventsApi.class)
                .getCategories(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // Cached before binding, so later binds of this item skip the request.
                    events = response;

                    bindItem(viewHolder);

                    // Reports only after binding: onFirstLoad if any highlights came back,
                    // onSecondLoad if the list was empty.
                    if (listener != null) {
                        if (response.getData().getHighlights().size() > 0)
                            listener.onFirstLoad();
                        else listener.onSecondLoad();
                    }

                }, error -> {
                    // A failed request leaves events null, so the next bind sends the request
                    // again.
                    if (listener != null)
                        listener.onSecondLoad();
                    error.printStackTrace();
                });
    }

    /**
     * At most one path runs per call: cached data is bound directly, and the fetch runs only when
     * a URL was given and no data exists yet.
     */
    @Binder
    public void bind(LivesItemHolder holder) {
        this.holder = holder;

        if (events != null)
            bindItem(holder);

        if (url != null && events == null)
            getData(url, holder);
    }

    public void setListener(TimelineFragment.FinishLoadListener listener) {
        this.listener = listener;
    }

}

/*
 * Builds one category section of the timeline: a title, a "more" link to TagActivity and a
 * horizontal row of highlight cards. A section is built from Categories already in hand or from a
 * URL. For a URL, the first bind fetches the data on a new thread, caches it, notifies the
 * optional FinishLoadListener and fills the holder on the main thread. The adapters belong to the
 * item, not the holder, so the cards survive holder recycling.
 */
package com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryitem;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.main.newtimeline.TimelineFragment;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryhighlightitem.CategoryHighlightItem;
import com.drararel.lahzenegar.tag.TagActivity;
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

@BindItem(layout = R.layout.list_item_category, holder = CategoryViewHolder.class)
public class CategoryItem {
    private static final String TAG = "CategoryItem";
    /**
     * Cards are added only while the highlight adapter is empty, so rebinding the same item does
     * not duplicate them.
     */
    private GhostAdapter mEventAdapter;
    private GhostAdapter mHighlightAdapter;
    private Categories categories;
    private String url;
    private TimelineFragment.FinishLoadListener listener;
    public CategoryItem(Categories category) {
        this.categories = category ;
        mEventAdapter = new GhostAdapter();
        mHighlightAdapter = new GhostAdapter();
    }

    public CategoryItem(String url) {
        this.url = url ;
        mEventAdapter = new GhostAdapter();
        mHighlightAdapter = new GhostAdapter();
    }

    private  void bindItem(final CategoryViewHolder holder) {
        LogUtils.logMessage(TAG, "binded= " + holder.isBinded());
        if (categories != null) {
            holder.root.setVisibility(View.VISIBLE);
            holder.mCategoryText.setText(categories.getData().getTag());
            holder.more.setOnClickListener(view -> {
                Intent intent = new Intent(holder.itemView.getContext(), TagActivity.class);
                intent.putExtra("key", categories.getData().getTag());
                holder.itemView.getContext().startActivity(intent);
            });
            // Each RecyclerView gets its own LayoutManager instance because a LayoutManager can be
            // attached to only one RecyclerView.
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager1.setStackFromEnd(true);
            holder.mHighlightRc.setLayoutManager(linearLayoutManager1);
            holder.mHighlightRc.setAdapter(mHighlightAdapter);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager2.setStackFromEnd(true);
            holder.mEventRc.setLayoutManager(linearLayoutManager2);
            holder.mEventRc.setAdapter(mEventAdapter);
            // The shared Categories list is reversed in place and null events are skipped. For
            // example, highlights [A, null, C] become cards C, A.
            if (categories.getData().getHighlights() != null && mHighlightAdapter.getItemCount() == 0) {
                Collections.reverse(categories.getData().getHighlights());
                for (Event event : categories.getData().getHighlights()
                ) {
                    if (event != null) {
                        CategoryHighlightItem highlightItem = new CategoryHighlightItem(event);
                        mHighlightAdapter.addItem(highlightItem);
                    }
                }
            }
            holder.mEventRc.setVisibility(View.GONE);
        }
    }

    /**
     * On success the data is cached so later binds skip the network. The listener receives
     * onFirstLoad when at least one highlight arrived and onSecondLoad otherwise; a failure also
     * reports onSecondLoad.
     */
    private void getData(String url , final CategoryViewHolder holder){
        LogUtils.logMessage(TAG, "url= " + url);
        ApiClient.createRxService(EventsApi.class).getCategories(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(category -> {
                        this.categories = category;
                        if (listener != null) {
                            if (category.getData().getHighlights() != null && category.getData().getHighlights().size() > 0)
                                listener.onFirstLoad();
                            else
                                listener.onSecondLoad();
                        }
                        // The holder may have been recycled for another item while the request
                        // ran; binding only while its tag is still this item stops a late response
                        // from drawing over another section.
                        if (holder.itemView.getTag() == this)
                            bindItem(holder);
                    }, throwable -> {
                        if (listener != null) {
                                listener.onSecondLoad();
                        }
                        throwable.printStackTrace();
                    });
    }

    @Binder
    public void bind(final CategoryViewHolder holder) {
        // Tagging the holder with this item lets getData detect recycling later.
        holder.itemView.setTag(this);
        // A URL item with no data yet starts a request, and each bind before the response arrives
        // starts another.
        if (url != null && categories == null){
            getData(url , holder);

        }else if (categories != null)
            bindItem(holder);
    }

    /**
     * The listener is read only when a response or error arrives, so it has to be set before then
     * to receive the callbacks.
     */
    public void setFinishLoadListener(TimelineFragment.FinishLoadListener listener) {
        this.listener = listener;
    }
}

/*
 * Loads tags from EventsApi through RxJava and passes them to TagsView. The request runs on a new
 * thread and its result or error is observed on the Android main thread. Scroll callbacks from
 * BasePresenter are mapped to view animation calls.
 */
package com.drararel.lahzenegar.main.tags;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.events.EventsApi;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.TagsList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagsPresenter extends BasePresenter implements TagsLoadable {

    TagsView view;

    public TagsPresenter(TagsView view) {
        this.view = view;
    }

    //------------------------------Show Data --------------------
    private void showTags(TagsList tagsList) {
        view.showTags(tagsList);
    }
    private static void logError(Throwable throwable) {

    }
    private void fetchTags(){
        // Each call starts a separate request, and nothing here cancels an earlier one; errors
        // reach `view.showError` after `logError`.
        ApiClient.createRxService(EventsApi.class).getTags()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (tagsList) -> showTags(tagsList),
                        (error) -> {
                            logError(error);
                            view.showError();
                        }
                );
    }

    @Override
    public void load() {
        fetchTags();
    }

    @Override
    public void attachScrollListener(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super.attachToRecyclerView(recyclerView, layoutManager);
    }


    /**
     * BasePresenter's scroll hooks map onto the fragment's fab and wave animation.
     */
    @Override
    public void onScrolledDown() {
        view.showProgress();
    }


    @Override
    public void onScrolledUp() {
        view.hideProgress();
    }

    /**
     * onScrollIdle is routed to the view's error handler, which brings the fab back after a delay.
     */
    @Override
    public void onScrollIdle() {
    view.showError();
    }

    /**
     * Scrolling to the end starts no further request for tags.
     */
    @Override
    public void onLoadMore() {

    }

}

/*
 * Shows event search results: a swipe-refresh layout around a RecyclerView, plus empty-state text
 * and a progress wheel. It owns the event list and its adapter, creates the EventSearchPresenter
 * in onCreateView, and implements the view interface the presenter calls back. showEvents replaces
 * or appends a batch, showEventItem appends one item, showEmptyState drops the last entry, and the
 * other callbacks toggle loading and error views. A row click goes to
 * presenter.openEvent(position), and openEvent(id, cover) then starts the player; the hosting
 * activity calls presenter.search directly.
 */
package com.drararel.lahzenegar.search.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collection;

public class EventSearchFragment extends Fragment implements EventItemListener, EventSearchView {

    private EventSearchAdapter adapter;
    /**
     * Shared by reference with the adapter. Every change made here must be followed by a notify
     * call.
     */
    private ArrayList<Event> events = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is when the hosting activity can first search through
     * it.
     */
    public EventSearchPresenter presenter;

    @BindView(R.id.searchSwipeRefreshLayout)
    SwipeRefreshLayout searchlayout;
    @BindView(R.id.searchRecyclerView)
    RecyclerView searchRecyclerView;
    @BindView(R.id.emptyTextView)
    TextView mEmptyTextView;
    @BindView(R.id.progressWheel)
    ProgressWheel mProgressWheel;

    private String query;

    public EventSearchFragment(){

    }

    @Override
    public void onItemClick(int position) {
        presenter.openEvent(position);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemFollow(int position) {

    }

    /**
     * Notifies the new last index: with 5 items already present, the event lands at position 4.
     */
    @Override
    public void showEventItem(Event event) {
        events.add(event);
        adapter.notifyItemInserted(events.size() - 1);
    }

    @Override
    public void showEvents(ListEventV3 listEventV3, boolean isLoadMore) {
        mEmptyTextView.setVisibility(View.GONE);
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        searchRecyclerView.setVisibility(View.VISIBLE);
        // isLoadMore false replaces the list, and true appends: with 10 items shown, a load-more
        // batch of 10 leaves 20.
        if (!isLoadMore)
            events.clear();
        events.addAll((Collection) listEventV3.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        AppHelper.showSnackbar(getActivity(), error , null , -1);
    }

    @Override
    public void clearResults() {
        AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_internet, -1, -1);
    }

    @Override
    public void openEvent(String eventId, String coverImage) {
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtra("content_id", eventId);
        intent.putExtra("cover", coverImage);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        searchlayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        searchlayout.setRefreshing(false);
    }

    @Override
    public void showRetry() {
        mEmptyTextView.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyState() {
        // Removes the last entry and notifies its old index, for example index 5 when the size
        // drops from 6 to 5. An empty list makes remove(-1) throw.
        events.remove(events.size() - 1);
        adapter.notifyItemRemoved(events.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_search, container, false);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            query = arguments.getString("key_query", "");
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        searchRecyclerView.setLayoutManager(layoutManager);
        // The adapter and layout manager exist before the presenter, because onScrolled receives
        // both the RecyclerView and the manager.
        adapter = new EventSearchAdapter(events, getActivity(), this);
        searchRecyclerView.setAdapter(adapter);
        presenter = new EventSearchPresenter(this);
        presenter.onScrolled(searchRecyclerView,layoutManager);

        searchlayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh only stops the refresh indicator; it does not search again.
        searchlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hideLoading();
            }
        });

        // Hides the progress wheel and stops the refresh indicator until results arrive.
        hideLoading();

        return view;
    }

}

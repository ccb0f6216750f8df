/*
 * Shows a list of events for the string passed in the "key" intent extra. onCreate sets up the
 * views, a TagPresenter and an EventAdapter that shares the events list. The presenter then
 * changes the screen through TagView callbacks, which add, replace or trim items and toggle the
 * refresh spinner. Pull-to-refresh runs the same query again. Tapping an event opens
 * PlayerActivity for that event.
 */
package com.drararel.lahzenegar.tag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

import java.util.ArrayList;

public class TagActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, TagView, TagView.EventClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EventAdapter adapter;
    /**
     * This is the same list object the adapter reads. Every change to it is followed by an adapter
     * notify call so the rows stay in step.
     */
    private ArrayList<Event> events;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private TagPresenter presenter;
    /**
     * Used as the title text, the first query and the refresh query. It is null if the launching
     * intent had no "key" extra.
     */
    private String the_key;
    private TextView titleView;
    private ImageView backButton;

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.home_recycler);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.home_refresh);
        refreshListener = this;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        titleView= (TextView) findViewById(R.id.title);
        backButton= (ImageView) findViewById(R.id.backButton);
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void addItem(Event event) {
        // Appends at the end. With 10 items, the new one lands at index 9, which is the position
        // reported to the adapter.
        events.add(event);
        adapter.notifyItemInserted(events.size() - 1);
    }

    @Override
    public void showEvents(ListEventV3 response, boolean isLoadMore) {
        recyclerView.setVisibility(View.VISIBLE);
        // A fresh load replaces the whole list, while a load-more appends the new page after the
        // items already shown.
        if (!isLoadMore) {
            events.clear();
        }
        events.addAll(response.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean shouldRefresh) {
        refreshLayout.setRefreshing(shouldRefresh);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onEventClick(Event event) {

        // Stores "parent" = "main" through AppHelper before the player starts.
        AppHelper.setValue("parent", "main");

        Intent intent = new Intent(this, PlayerActivity.class);
        // The player receives the event's id and cover image through these two extras.
        intent.putExtra("content_id", event.getId());
        intent.putExtra("cover", event.getCover());
        startActivity(intent);
        AppHelper.applyTransition(this);
    }

    @Override
    public void showError() {
    }

    @Override
    public void showNoResults() {
    }

    /**
     * Removes the trailing item added while more events were loading
     */
    @Override
    public void hideLoading() {
        // Expects a trailing item left by addItem. With 11 items, index 10 is removed, and size()
        // then returns 10, which is that same position. An empty list would throw here.
        events.remove(events.size() - 1);
        adapter.notifyItemRemoved(events.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);

        the_key=getIntent().getStringExtra("key");

        initViews();
        // Must be created before the adapter, which is given this exact list.
        events = new ArrayList<>();
        presenter = new TagPresenter(this);
        adapter = new EventAdapter(this, events, this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Called after the adapter and layout manager are attached, so the presenter receives a
        // fully configured RecyclerView.
        presenter.onScrolled(recyclerView, layoutManager);
        titleView.setText(the_key);
        presenter.onSearchQuery(the_key);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Repeats the same key query that onCreate started.
        presenter.onSearchQuery(the_key);
    }
}

/*
 * Hosts the tag list inside a SwipeRefreshLayout and implements TagsView for TagsPresenter.
 * `onCreateView` builds the presenter, finds views, starts a load, then wires the adapter and lets
 * the presenter listen to scrolling. Tag data arrives in `showTags`, which rebuilds the list
 * shared with the adapter. Scroll callbacks from the presenter slide the activity-owned fab and
 * two wave views off the bottom of the screen and back, with fabVisible keeping each move from
 * repeating. A pull to refresh simply loads again.
 */
package com.drararel.lahzenegar.main.tags;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.webservice.models.TagSingle;
import com.drararel.lahzenegar.webservice.models.TagsList;

import java.util.ArrayList;

public class TagsFragment  extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TagsView {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View rootView;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fab;
    private boolean fabVisible = true;
    private TagsAdapter adapter;
    /**
     * Same list instance the adapter receives, so `showTags` edits it in place and then notifies
     * the adapter.
     */
    private ArrayList<TagSingle> tagItems = new ArrayList<>();

    private View waveFirst;

    private View waveSecond;

    private TagsLoadable presenter;

    public TagsFragment() {
        // Required empty public constructor
    }
    private void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshListener = this;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // The fab and waves belong to the activity layout, so they are looked up through
        // `getActivity()`, not rootView.
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        waveFirst = getActivity().findViewById(R.id.wave_first);
        waveSecond = getActivity().findViewById(R.id.wave_secound);
    }

    private void restoreFabAndWaves() {
        fab.animate().translationY(0).start();
        waveFirst.animate().translationY(0).start();
        waveSecond.animate().translationY(0).start();

        fabVisible = true;
    }


    @Override
    public void showProgress() {
        if (fabVisible) {

            Point point = new Point();
            getActivity().getWindow().getWindowManager().getDefaultDisplay()
                    .getSize(point);

            float height = point.y;

            // translate is the fab's y minus the screen height, so moving by its negative shifts
            // the fab down to the bottom edge; with a 1920 px screen and y 1700, translate is -220
            // and all three views move 220 px down.
            float translate = fab.getY() - height;
            fab.animate().translationYBy(-translate).start();
            waveFirst.animate().translationYBy(-translate).start();
            waveSecond.animate().translationYBy(-translate).start();
            fabVisible = false;
        }
    }

    @Override
    public void showTags(TagsList list) {
        // Featured tags go first, marked bold, then general tags, so the first loadedCount entries
        // are exactly the featured ones.
        tagItems.clear();
        // The count is set before notifying, so rebinding bold rows places the divider after the
        // new last featured tag.
        adapter.setLoadedCount(list.getData().getFeatured().size());
        for (int i=0;i<list.getData().getFeatured().size();i++){
            TagSingle t = new TagSingle();
            t.setBold(true);
            t.setEventsCount(list.getData().getFeatured().get(i).getEventsCount());
            t.setName(list.getData().getFeatured().get(i).getName());
            tagItems.add(t);
        }
        for (int i=0;i<list.getData().getGeneral().size();i++){
            TagSingle t = new TagSingle();
            t.setBold(false);
            t.setEventsCount(list.getData().getGeneral().get(i).getEventsCount());
            t.setName(list.getData().getGeneral().get(i).getName());
            tagItems.add(t);
        }

        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void hideProgress() {
        if (!fabVisible) {
            fab.animate().translationY(0).start();

            waveFirst.animate().translationY(0).start();
            waveSecond.animate().translationY(0).start();

            fabVisible = true;
        }
    }

    @Override
    public void showError() {
        refreshLayout.setRefreshing(false);
        if (!fabVisible) {
            // If the fab was slid away, it and the waves are brought back 5000 ms later on this
            // thread's looper.
            new Handler().postDelayed(this::restoreFabAndWaves,5000);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tag, container, false);
        presenter = new TagsPresenter(this);
        findViews();
        // The fetch result is delivered through the Android main-thread scheduler, which posts it,
        // so the adapter created below exists before `showTags` runs.
        presenter.load();
        adapter = new TagsAdapter(getActivity(),tagItems);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        presenter.attachScrollListener(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Each pull starts a new fetch; the spinner stops in `showTags` or `showError`.
        presenter.load();
    }
}

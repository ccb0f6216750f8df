/*
 * Hosts the timeline screen: it inflates a swipe-to-refresh list, creates a TimelinePresenter with
 * itself as the view, and starts the first load. When the presenter delivers data, showTimeline
 * rebuilds the GhostAdapter with one item per entry of a known type. Each item reports back
 * through FinishLoadListener, and the refresh spinner stops once two items have reported. The
 * presenter's scroll callbacks slide the activity's floating button and two wave views down and
 * back, and barsVisible keeps those relative moves from stacking.
 */
package com.drararel.lahzenegar.main.newtimeline;

import android.graphics.Point;
import android.net.Uri;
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
import com.drararel.lahzenegar.main.newtimeline.adapters.SpacingItemDecoration;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.categoryitem.CategoryItem;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.herocover.HeroCoverItem;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.livesitem.LivesItem;
import com.drararel.lahzenegar.main.newtimeline.viewTypes.usersitem.UsersItem;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.HeroCover;
import com.drararel.lahzenegar.webservice.models.TimeLineType;
import com.drararel.player.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import ir.coderz.ghostadapter.GhostAdapter;

public class TimelineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, TimelineView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton fab;
    private TimelineController controller;
    private View waveFirst;
    private View waveSecond;
    /**
     * Collects every URL seen by showTimeline, including URLs of skipped unknown types, because
     * the URL is added before the type check; it is never cleared, so it spans refreshes.
     */
    private Set<String> loadedUrls = new HashSet<>();
    GhostAdapter ghostAdapter = new GhostAdapter();
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Guards hideBars and showBars; since hideBars moves by a relative amount, a second call while
     * hidden would otherwise push the views twice as far.
     */
    private boolean barsVisible = true;
    /**
     * Callbacks that timeline items invoke; the fragment counts them to decide when to stop the
     * refresh indicator, and for most item kinds it removes the item on onSecondLoad.
     */
    public interface FinishLoadListener {
        void onFirstLoad();
        void onSecondLoad();
    }

    /**
     * Shared by every listener created in showTimeline and reset to 0 there; whichever counter
     * reaches 2 first stops the spinner.
     */
    private int firstLoadCount = 0;
    private int secondLoadCount = 0;

    /**
     * Used as the hero cover slider's click listener: the cover's link is parsed and handed to
     * AppHelper's deep-link handling with the host activity.
     */
    private void openCoverLink(HeroCover cover) {
        AppHelper.handleDeepLink(getActivity(), Uri.parse(cover.getLinkUrl()));
    }


    /**
     * The list and refresh layout come from the fragment's own view, but the fab and both wave
     * views are looked up in the host activity, so its layout must already contain them.
     */
    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_recycler);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        waveFirst = getActivity().findViewById(R.id.wave_first);
        waveSecond = getActivity().findViewById(R.id.wave_secound);
    }

    /**
     * Unconditional counterpart of showBars, run by the delayed task from scheduleShowBars;
     * setting translation to 0 changes nothing if the bars are already shown.
     */
    private void resetBars() {
        fab.animate().translationY(0).start();
        waveFirst.animate().translationY(0).start();
        waveSecond.animate().translationY(0).start();
        barsVisible = true;
    }


    @Override
    public void hideBars() {
        if (barsVisible) {
            Point point = new Point();
            getActivity().getWindow().getWindowManager().getDefaultDisplay().getSize(point);
            // The offset is the fab's Y minus the display height, so moving by -offset pushes the
            // fab down by that gap; e.g. a 1920 px display and a fab Y of 1700 give -220, a move
            // of +220. The waves move by the same amount so all three travel together.
            float offset = fab.getY() - point.y;
            fab.animate().translationYBy(-offset).start();
            waveFirst.animate().translationYBy(-offset).start();
            waveSecond.animate().translationYBy(-offset).start();
            barsVisible = false;
        }
    }

    @Override
    public void showTimeline(TimeLineType timeline) {
        // Each call rebuilds the list from scratch and restarts both counters, so reports from an
        // earlier refresh don't count toward stopping the spinner.
        ghostAdapter.removeAll();
        items.clear();

        firstLoadCount = 0;
        secondLoadCount = 0;

        for (int i = 0; i < timeline.getData().size(); i++) {
            String url = timeline.getData().get(i).getUrl();
            LogUtils.logMessage("NewTimeLineTestFragment", String.format(Locale.US, "index i= %d , url= %s, type= %s", i + 1, url, timeline.getData().get(i).getType()));
            loadedUrls.add(url);
            Object item = null;
            // Hero cover, ticketing and upcoming types match ignoring case, while live, user and
            // category use exact equals, so their casing must match the constants.
            if(timeline.getData().get(i).getType().equalsIgnoreCase(TimeLineType.Type.heroCover)){
                HeroCoverItem heroCoverItem = HeroCoverItem.newBuilder()
                        .setContext(getContext())
                        .setSliderItemListener(this::openCoverLink)
                        .setUrl(url)
                        .build();
                heroCoverItem.setFinishLoadListener(new FinishLoadListener() {
                    @Override
                    public void onFirstLoad() {
                        // The spinner stops once any two items have reported their first load,
                        // whatever their kinds.
                        firstLoadCount++;
                        if(firstLoadCount >= 2){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSecondLoad() {
                        // The item reporting its second load is taken out of the adapter before
                        // the count is bumped.
                        ghostAdapter.removeItem(heroCoverItem);
                        secondLoadCount++;
                        if(secondLoadCount >= 2){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
                item = heroCoverItem;

            }else if(timeline.getData().get(i).getType().equalsIgnoreCase(TimeLineType.Type.TICKETING) || timeline.getData().get(i).getType().equalsIgnoreCase(TimeLineType.Type.UPCOMING)){
                LivesItem livesItem = new LivesItem(url);
                livesItem.setListener(new FinishLoadListener() {
                    @Override
                    public void onFirstLoad() {
                        firstLoadCount++;
                        if(firstLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSecondLoad() {
                        ghostAdapter.removeItem(livesItem);
                        secondLoadCount++;
                        if(secondLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
                item = livesItem;

            }else if(timeline.getData().get(i).getType().equals(TimeLineType.Type.live)){
                LivesItem livesItem = new LivesItem(url);
                item = livesItem;
                livesItem.setListener(new FinishLoadListener() {
                    @Override
                    public void onFirstLoad() {
                        firstLoadCount++;
                        if(firstLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSecondLoad() {
                        ghostAdapter.removeItem(livesItem);
                        secondLoadCount++;
                        if(secondLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }else if(timeline.getData().get(i).getType().equals(TimeLineType.Type.user)){
                // User rows get their listener through the constructor, and their onSecondLoad
                // only counts, leaving the row in the list.
                UsersItem usersItem = new UsersItem(url, new FinishLoadListener() {
                    @Override
                    public void onFirstLoad() {
                        firstLoadCount++;
                        if(firstLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSecondLoad() {
                        secondLoadCount++;
                        if(secondLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
                // Added here, and the loop moves on, because usersItem is never assigned to item
                // and the shared addItem below would otherwise receive null.
                ghostAdapter.addItem(usersItem);
                continue;

            }else if(timeline.getData().get(i).getType().equals(TimeLineType.Type.category)){
                CategoryItem categoryItem = new CategoryItem(url);
                item = categoryItem;
                categoryItem.setFinishLoadListener(new FinishLoadListener() {
                    @Override
                    public void onFirstLoad() {
                        firstLoadCount++;
                        if(firstLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSecondLoad() {
                        ghostAdapter.removeItem(categoryItem);
                        secondLoadCount++;
                        if(secondLoadCount >=2){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }else {
                // unknown item types are skipped
                continue;
            }

            ghostAdapter.addItem(item);

        }
    }

    @Override
    public void setLoading(boolean loading) {
        // The presenter calls this with true on refresh and false on error; on success the spinner
        // is turned off through the item counters instead.
        refreshLayout.setRefreshing(loading);
    }

    @Override
    public void showBars() {
        if (!barsVisible) {
            fab.animate().translationY(0).start();
            waveFirst.animate().translationY(0).start();
            waveSecond.animate().translationY(0).start();
            barsVisible = true;
        }
    }

    @Override
    public void scheduleShowBars() {
        if (!barsVisible) {
            // The Handler binds to the calling thread's looper and resetBars runs 5 s later; each
            // call made while the bars are hidden posts another delayed reset.
            new Handler().postDelayed(this::resetBars, 5000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_recycler, container, false);
        // Must run before the presenter is created, because refresh immediately calls setLoading,
        // which uses refreshLayout.
        bindViews();
        controller = new TimelinePresenter(this);
        controller.refresh();

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // bottomOnly is true, so only the last item gets a 48 dp bottom gap; the 8 dp side value
        // is unused in that mode.
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration((int) AppHelper.dpToPx(48), (int) AppHelper.dpToPx(8), true);
        recyclerView.addItemDecoration(spacingItemDecoration);
        recyclerView.setAdapter(ghostAdapter);
        // Called last, once the layout manager and adapter are attached, so the presenter's base
        // class receives a fully set-up list.
        controller.setupRecycler(recyclerView, layoutManager);
        return rootView;
    }


    @Override
    public void onRefresh() {
        controller.refresh();
    }
}

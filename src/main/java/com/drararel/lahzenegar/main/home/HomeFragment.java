/*
 * Home screen fragment: guests get a login layout, while logged-in users get a pull-to-refresh
 * list shown through EventListAdapter over a list this fragment owns and changes. A HomePresenter,
 * held as ListPager, is reset on creation and on each pull and is attached to the RecyclerView.
 * The HomeView callbacks showEvents, addItem, hideLoading, setLoading and the fab methods update
 * the list and the screen. The fab and two wave views come from the activity layout and slide away
 * or back, with fabShown keeping the moves from stacking. Row clicks arrive at openPlayer.
 */
package com.drararel.lahzenegar.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.player.PlayerActivity;
import com.drararel.lahzenegar.search.SearchActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Event;
import com.drararel.lahzenegar.webservice.models.ListEventV3;

import java.util.ArrayList;
import java.util.Collection;

public class HomeFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener, HomeView,
        HomeView.EventClickListener {
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EventListAdapter adapter;
    private ArrayList<Event> events;
    private boolean userLoggedIn;
    private FloatingActionButton fab;
    private LinearLayout searchButton;
    private ListPager pager;
    private View waveFirst;
    private View waveSecond;
    private Button loginButton;

    private void onLoginClick(View v) {
        AppHelper.showLoginDialog("", (Context) getActivity());
    }

    private View emptyView;
    private void onSearchClick(View v) {
        SearchActivity.start(getActivity(), new String(""));
    }

    /**
     * Login state is read once here, so onCreateView keeps using this value even if the user logs
     * in later.
     */
    public HomeFragment() {
        this.userLoggedIn = AppHelper.getBoolean("user_logged_in", false);

    }

    private View rootView;
    /**
     * The fab and wave views are looked up in the activity, not in rootView, so the activity
     * layout must contain them before this runs.
     */
    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.home_recycler);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.home_refresh);
        refreshListener = this;
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        waveFirst = getActivity().findViewById(R.id.wave_first);
        waveSecond = getActivity().findViewById(R.id.wave_secound);
        emptyView = rootView.findViewById(R.id.empty_list);
        searchButton = (LinearLayout) rootView.findViewById(R.id.search_button);
        searchButton.setOnClickListener(v -> onSearchClick(v));
    }

    /**
     * Moves the fab and the waves back to their original position
     */
    private void resetFabPosition() {
        fab.animate().translationY(0).start();
        waveFirst.animate().translationY(0).start();
        waveSecond.animate().translationY(0).start();
        // Marks the rest state so the next showRefreshing moves them again.
        fabShown = true;
    }

    /**
     * True while the fab and the waves are at rest. This guards showRefreshing and showEmpty,
     * because the fab moves relative to its current offset and repeated hides would stack.
     */
    private boolean fabShown = true;
    /**
     * Hides fab
     */
    @Override
    public void showRefreshing() {

        if (!fabShown)
            return;

        // Distance from the fab to the bottom of the display. With fab.getY() at 1500 and a
        // display height of 1920, diff is -420. The fab then moves down 420 px from its current
        // offset, while the waves move to an absolute offset of 420.
        Point size = new Point();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getSize(size);
        float editTextPosition = fab.getY();
        float diff = editTextPosition - size.y;

        fab.animate()
                .translationYBy(-diff)
                .start();

        waveFirst.animate()
                .translationY(-diff)
                .start();
        waveSecond.animate()
                .translationY(-diff)
                .start();

        fabShown = false;
    }

    /**
     * Shows fab
     */
    @Override
    public void showEmpty() {

        if (fabShown)
            return;

        fab.animate()
                .translationY(0)
                .start();

        waveFirst.animate()
                .translationY(0)
                .start();
        waveSecond.animate()
                .translationY(0)
                .start();
        fabShown = true;
    }

    @Override
    public void openPlayer(Event event) {
        // Stores "main" under "parent" before opening the player, with the event id and cover as
        // extras.
        AppHelper.saveString("parent", "main");
        Intent i = new Intent(getContext(), PlayerActivity.class);
        i.putExtra("content_id", event.getId());
        i.putExtra("cover", event.getCover());
        getContext().startActivity(i);

        AppHelper.slideInFromBottom((Activity) getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fresh presenter is made on each view creation, for guests too, but only the logged-in
        // branch resets and attaches it.
        pager = new HomePresenter(this);

        if (!this.userLoggedIn) {
            rootView = inflater.inflate(R.layout.guest_user_home, container, false);
            loginButton = (Button) rootView.findViewById(R.id.login_button);
            loginButton.setOnClickListener(v -> onLoginClick(v));
        } else {
            rootView = inflater.inflate(R.layout.fragment_home_recycler, container, false);

            initViews();
            pager.reset();
            events = new ArrayList<>();
            adapter = new EventListAdapter(getActivity(), events, this);

            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            pager.attach(recyclerView, layoutManager);

        }
        return rootView;
    }
    @Override
    public void showError() {
        // Acts only when the fab is hidden; the handler is bound to the calling thread's looper
        // and restores the fab after 5000 ms.
        if (!fabShown) {
            new Handler().postDelayed(() -> resetFabPosition(), 5000);
        }
    }
    @Override
    public void showNoResults() {
        // INVISIBLE keeps the list's space in the layout while the empty view is shown.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }
    @Override
    public void hideLoading() {
        // Precondition: the list is non-empty. Removes the last item and notifies at the new size,
        // which equals the old last index.
        events.remove(events.size() - 1);
        adapter.notifyItemRemoved(events.size());
    }
    @Override
    public void onRefresh() {
        pager.reset();
    }
    @Override
    public void addItem(Event item) {
        // Appends one row and notifies only that insertion; with 5 items already present, the new
        // row is reported at index 5.
        events.add(item);
        adapter.notifyItemInserted((events.size() - 1));
    }
    @Override
    public void showEvents(ListEventV3 response, boolean lazyloading) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Non-lazy loads replace the list and lazy loads append to it; the raw Collection cast
        // skips the compile-time element type check, and notifyDataSetChanged rebinds every row.
        if (!lazyloading)
            events.clear();

        events.addAll((Collection) response.getData());
        adapter.notifyDataSetChanged();
    }
    @Override
    public void setLoading(boolean status) {
        // Drives the pull-to-refresh spinner.
        refreshLayout.setRefreshing(status);
    }
}

/*
 * Hosts the followings screen. onCreateView builds the list, the adapter and a presenter,
 * onViewCreated starts the first load, and the fragment then acts as the view that the presenter
 * drives through add, remove, show and hide calls. The users list is created once per fragment
 * instance and shared by reference with the adapter, so every change here is followed by an
 * adapter notification. Follow toggles from the adapter arrive through onResult and go to the
 * presenter with the row's index. A missing username argument stays null and is passed as null to
 * every load.
 */
package com.drararel.lahzenegar.followings;

import android.content.DialogInterface;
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

import com.google.android.gms.analytics.Tracker;
import com.drararel.lahzenegar.IndexedCallback;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.login.LoginActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.ListUsersV3;
import com.drararel.lahzenegar.webservice.models.User;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class FollowingsFragment extends Fragment implements IndexedCallback, FollowingsView {

    @BindView(R.id.followingsSwipeRefreshLayout)
    SwipeRefreshLayout mFollowingsLayout;
    @BindView(R.id.followingsRecyclerView)
    RecyclerView mFollowingsRecyclerView;
    @BindView(R.id.emptyTextView)
    TextView mEmptyTextView;
    @BindView(R.id.progressWheel)
    ProgressWheel mProgressWheel;

    private String username;
    private ArrayList<User> users;
    private FollowingsAdapter adapter;
    private FollowingsPresenter presenter;

    /**
     * The list is created here rather than in onCreateView, so it survives view recreation and
     * each new adapter gets the same items.
     */
    public FollowingsFragment() {
        users = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followings, container, false);
        ButterKnife.bind(this, view);

        LahzenegarApplication application = (LahzenegarApplication) getContext().getApplicationContext();
        Tracker globalTracker = application.getGlobalTracker();
        globalTracker.setScreenName("FollowingsFragment");
        globalTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        Bundle bundle = getArguments();
        if (bundle != null)
            username = bundle.getString("username");

        mFollowingsLayout.setColorSchemeResources(R.color.colorPrimary);
        // The listener reads presenter, which is assigned further down; refresh fires only on a
        // user swipe, which happens after onCreateView has returned.
        mFollowingsLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadFollowings(username);
            }
        });
        hideLoadMore();

        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mFollowingsRecyclerView.setLayoutManager(llm);
        adapter = new FollowingsAdapter(users, getActivity(), this);
        mFollowingsRecyclerView.setAdapter(adapter);

        // The presenter is created after the adapter and list exist, and setupPagination gets the
        // same layout manager that was set on the RecyclerView.
        presenter = new FollowingsPresenterImpl(this, this);
        presenter.setupPagination(mFollowingsRecyclerView, llm);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadFollowings(username);
    }

    @Override
    public void onResult(Object sender, int index) {
        // The sender is the row's User and the index is its adapter position, as sent by the
        // follow toggle.
        presenter.toggleFollow(index, (User) sender);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void clearUsers() {
        // Only shows the refresh spinner; the items stay until addUsers replaces them with over
        // false.
        mFollowingsLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Expects the last item to be the loading row; on an empty list remove(-1) throws. After
        // removal the size equals the old last index, e.g. 11 items: remove index 10, then notify
        // position 10.
        users.remove(users.size() - 1);
        adapter.notifyItemRemoved(users.size());
    }

    @Override
    public void hideLoadMore() {
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        mFollowingsLayout.setRefreshing(false);
    }

    @Override
    public void addUser(User user) {
        users.add(user);
        // Notifies the new last position, e.g. adding the 5th item notifies position 4.
        adapter.notifyItemInserted(users.size() - 1);
    }

    @Override
    public void addUsers(ListUsersV3 listUsers, boolean over) {
        mProgressWheel.setVisibility(View.GONE);
        mProgressWheel.stopSpinning();
        // With over false the whole list is replaced (first load or refresh); with over true the
        // page is appended.
        if (!over) {
            users.clear();
        }
        users.addAll(listUsers.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFollowed(int index) {
        // The button is updated only when index is a laid-out following row; otherwise the lookup
        // returns null or a LoadingViewHolder.
        RecyclerView.ViewHolder viewHolder = mFollowingsRecyclerView.findViewHolderForLayoutPosition(index);
        if (viewHolder instanceof FollowingsAdapter.FollowingViewHolder) {
            ((FollowingsAdapter.FollowingViewHolder) viewHolder).followUnfollowButton.setSelected(true);
        }
    }

    @Override
    public void showUnfollowed(int index) {
        RecyclerView.ViewHolder viewHolder = mFollowingsRecyclerView.findViewHolderForLayoutPosition(index);
        if (viewHolder instanceof FollowingsAdapter.FollowingViewHolder) {
            ((FollowingsAdapter.FollowingViewHolder) viewHolder).followUnfollowButton.setSelected(false);
        }
    }

    @Override
    public void showLoginRequired() {
        showLoginDialog();
    }

    @Override
    public void showEmptyState() {
        mEmptyTextView.setVisibility(View.VISIBLE);
        mFollowingsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        AppHelper.showSnackbar(getActivity(), message, null, -1);
    }

    @Override
    public void showNoInternet() {
        AppHelper.showSnackbar(getActivity(), R.string.text_snackbar_no_internet, -1, -1);
    }

    @Override
    public void hideActionProgress() {

    }

    private void showLoginDialog() {
        // The positive button confirms and opens login; the negative button only dismisses the
        // dialog.
        AppHelper.createDialog(getContext(), R.string.text_button_enter, R.string.text_dialog_login,
                R.string.text_button_enter, R.string.text_button_return,
                (dialog, which) -> onLoginConfirmed(dialog, which),
                (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void onLoginConfirmed(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // Starts login as the root of a new task and clears the existing task, so back does not
        // return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

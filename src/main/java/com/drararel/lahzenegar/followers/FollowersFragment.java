/*
 * Shows a user's followers in a swipe-to-refresh list and lets a logged-in user follow or unfollow
 * each one, acting as the view in a model-view-presenter trio. onCreateView binds the views, reads
 * the username argument, builds the adapter over the shared users list and creates the presenter;
 * onViewCreated then starts the first load, so the presenter must exist before that call. The
 * presenter pushes results back through the FollowersView methods, which change the users list and
 * notify the adapter, and the adapter reports button taps through onResult. Pagination placeholder
 * rows live in the same list, so the last element may be a placeholder rather than a real user.
 */
package com.drararel.lahzenegar.followers;

import android.content.Context;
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

import com.google.android.gms.analytics.HitBuilders;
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

public class FollowersFragment extends Fragment implements IndexedCallback, FollowersView {
  @BindView(R.id.followersSwipeRefreshLayout) SwipeRefreshLayout mFollowersLayout;
  @BindView(R.id.followersRecyclerView) RecyclerView mFollowersRecyclerView;
  @BindView(R.id.emptyTextView) TextView mEmptyTextView;
  @BindView(R.id.progressWheel) ProgressWheel mProgressWheel;

  private FollowersPresenter presenter;
  /**
   * Backing list shared with the adapter by reference; every change here must be followed by an
   * adapter notify call or the rows go stale.
   */
  private ArrayList<User> users = new ArrayList<>();
  private FollowersAdapter adapter;

  private String username;
  private String profileUsername;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_followers, container, false);
    ButterKnife.bind(this, rootView);

    // Obtain the shared Tracker instance.
    LahzenegarApplication application = (LahzenegarApplication) getContext().getApplicationContext();
    Tracker mTracker = application.getGlobalTracker();
    // A screen view hit is sent each time the view is created, so coming back to this fragment
    // after its view was destroyed counts again.
    mTracker.setScreenName("FollowersFragment");
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    // Take username
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Both fields take the same "username" argument; a missing bundle leaves profileUsername
      // null, which makes the model request the signed-in account's list instead of a named
      // profile.
      username = arguments.getString("username");
      profileUsername = arguments.getString("username");
    }

    // Setup refresh view
    mFollowersLayout.setColorSchemeResources(R.color.colorPrimary);
    mFollowersLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
          // Pull-to-refresh repeats the initial load, which replaces the list rather than
          // appending to it.
          presenter.loadUsers(profileUsername);
      }
    });

    // Hides the progress wheel and clears the refresh spinner, so only the presenter's showLoading
    // turns the spinner on.
    hideLoading();

    // Initiate recycler view
    Context mContext = getActivity();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    mFollowersRecyclerView.setLayoutManager(linearLayoutManager);
    adapter = new FollowersAdapter(users, mContext, this);
    mFollowersRecyclerView.setAdapter(adapter);

    // Initiate MVP
    presenter = new FollowersPresenterImpl(this, this);
    // The presenter attaches its scroll handling to the recycler here, and that handling drives
    // pagination.
    presenter.setupRecycler(mFollowersRecyclerView, linearLayoutManager);
    return rootView;
  }

  @Override
  public void onDestroy() {
    // Clearing the presenter's view reference makes network callbacks that arrive after
    // destruction skip every view update.
    presenter.detachView();
    super.onDestroy();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView returns, so the presenter and adapter already exist.
    presenter.loadUsers(profileUsername);
  }

  @Override
  public void onResult(Object object, int position) {
    // The adapter passes back the tapped user and its position; the cast expects the adapter to
    // report only User objects.
    presenter.onFollowClick(position, (User) object);
  }

  @Override
  public void showNoAppError() {
    AppHelper.showSnackbar(getActivity(), R.string.no_app_installed_text, -1, -1);
  }

  @Override
  public void onRetry() {

  }

  @Override
  public void showError(String message) {
    AppHelper.showSnackbar(getActivity(), message, null, -1);
  }

  @Override
  public void showLoading() {
    mFollowersLayout.setRefreshing(true);
  }

  @Override
  public void hideLoading() {
    mProgressWheel.setVisibility(View.GONE);
    mProgressWheel.stopSpinning();
    mFollowersLayout.setRefreshing(false);
  }

  @Override
  public void addUser(User user) {
    users.add(user);
    // Used for pagination placeholders; the index is the new last slot, e.g. a size of 20 after
    // the add notifies position 19.
    adapter.notifyItemInserted(users.size() - 1);
  }

  @Override
  public void showEmptyState() {
    mEmptyTextView.setVisibility(View.VISIBLE);
    mFollowersRecyclerView.setVisibility(View.GONE);
  }

  @Override
  public void markFollowed(int position) {
    FollowersAdapter.FollowerViewHolder holder =
        (FollowersAdapter.FollowerViewHolder) mFollowersRecyclerView.findViewHolderForLayoutPosition(position);
    if (holder != null) {
      holder.followUnfollowButton.setSelected(true);
    }
  }

  @Override
  public void markUnfollowed(int position) {
    FollowersAdapter.FollowerViewHolder holder =
        (FollowersAdapter.FollowerViewHolder) mFollowersRecyclerView.findViewHolderForLayoutPosition(position);
    if (holder != null) {
      holder.followUnfollowButton.setSelected(false);
    }
  }

  @Override
  public void onLoginRequired() {
    showLoginDialog();
  }

  @Override
  public void showUsers(ListUsersV3 response, boolean paginate) {
    mProgressWheel.setVisibility(View.GONE);
    mProgressWheel.stopSpinning();
    // paginate false replaces the list (first load or refresh); true appends a page after the
    // presenter has removed the placeholder.
    if (!paginate) {
      users.clear();
    }
    users.addAll(response.getData());
    adapter.notifyDataSetChanged();
    // The list and empty text are swapped back only when something is loaded; an empty result
    // leaves their visibility as it was.
    if (!users.isEmpty()) {
      mEmptyTextView.setVisibility(View.GONE);
      mFollowersRecyclerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void removeLoadingItem() {
    // Expects the last element to be the pagination placeholder; e.g. 21 items with the
    // placeholder at 20 leaves 20 items and notifies removal at index 20.
    users.remove(users.size() - 1);
    adapter.notifyItemRemoved(users.size());
  }

  private void onLoginConfirmed(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
    // NEW_TASK with CLEAR_TASK drops the current back stack, so the login screen starts as the
    // only activity.
    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(loginIntent);
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void showLoginDialog() {
    // Confirming opens the login screen; the return button only closes the dialog.
    AppHelper.createDialog(getContext(), R.string.text_button_enter,
        R.string.text_dialog_login, R.string.text_button_enter, R.string.text_button_return,
        this::onLoginConfirmed, FollowersFragment::dismissDialog).show();
  }
}

/*
 * Mediates between the followers screen and FollowersModelImpl, turning view events into model
 * calls and model callbacks into view updates. A follow tap flips the button at once and sends the
 * request afterwards; a failure restores the button from the model's stored relationship.
 * Pagination adds a placeholder row, fetches the next page by URL, and uses nextUrl, loading and
 * endReached to avoid duplicate requests and a second end-of-list row. Every view call checks for
 * null because detachView may run before callbacks arrive.
 */
package com.drararel.lahzenegar.followers;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.ListUsersV3;
import com.drararel.lahzenegar.webservice.models.User;

class FollowersPresenterImpl extends BasePresenter
    implements FollowersModel.FollowCallback, FollowersModel.PageCallback,
    FollowersModel.UsersCallback, FollowersPresenter {
  private final String TAG = "FollowersPresenterImpl";
  private FollowersView view;
  private FollowersModel model;
  private String nextUrl;
  private boolean endReached = false;
  private boolean loading = false;
  /**
   * Read once at construction; a login that happens later is not seen by this presenter instance.
   */
  private boolean loggedIn;

  FollowersPresenterImpl(FollowersView view, Fragment fragment) {
    this.view = view;
    this.model = new FollowersModelImpl(fragment);
    this.loggedIn = AppHelper.getBoolean("user_logged_in", false);
  }

  private void addPaginationItem() {
    // loading blocks a second request while a page is in flight; onPageLoaded or onPageError
    // clears it.
    if (!loading) {
      loading = true;
      // With a next URL, a spinner placeholder is shown and that page fetched; with none, a single
      // end-of-list text row is added and endReached stops it from being added again on later
      // scrolls.
      if (nextUrl != null) {
        User paginationItem = new User();
        paginationItem.setEndOfList(true);
        paginationItem.setPaginationText(false);
        view.addUser(paginationItem);
        model.loadNextPage(this, nextUrl);
      } else if (!endReached) {
        User paginationItem = new User();
        paginationItem.setEndOfList(true);
        paginationItem.setPaginationText(true);
        view.addUser(paginationItem);
        loading = false;
        endReached = true;
      }
    }
  }

  @Override
  public void onLoadMore() {
    Log.d(TAG, "end");
    addPaginationItem();
  }

  @Override
  public void onPageError() {
    // A failed page removes the placeholder and clears loading, so the next scroll to the end
    // retries the same nextUrl.
    super.reset();
    loading = false;
    view.removeLoadingItem();
  }

  @Override
  public void onScrolledDown() {

  }

  @Override
  public void onNoInternet(int position) {
    if (view != null) {
      view.showNoAppError();
    }
    ListUsersV3 users = model.getUsers();
    if (view != null) {
      // The button, already flipped by onFollowClick, is reset to the relationship the model still
      // holds; a null relationship leaves it as is.
      if (users.getData().get(position).getRelationship() != null) {
        if (users.getData().get(position).getRelationship().equals("FOLLOWED")) {
          view.markFollowed(position);
        } else {
          view.markUnfollowed(position);
        }
      }
    }
  }

  @Override
  public void onFollowClick(int position, User user) {
    // Check if user is logged in.
    if (!loggedIn) {
      // User is not logged in, display need to login dialog.
      if (view != null) {
        view.onLoginRequired();
      }
      return;
    }
    // The button flips first for instant feedback, then the request is posted to this thread's
    // message queue to run after the tap is handled; a null relationship ignores the tap.
    if (user.getRelationship() != null) {
      if (user.getRelationship().equals("FOLLOWED")) {
        if (view != null) {
          view.markUnfollowed(position);
        }
        new Handler().post(() -> unfollowUser(position));
      } else {
        if (view != null) {
          view.markFollowed(position);
        }
        new Handler().post(() -> followUser(position));
      }
    }
  }

  @Override
  public void onScrolledUp() {

  }

  @Override
  public void onScrollIdle() {

  }

  @Override
  public void setupRecycler(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
    super.attachToRecyclerView(recyclerView, layoutManager);
  }

  @Override
  public void onPageLoaded(ListUsersV3 response) {
    // A missing pagination object sets nextUrl to null, so the next scroll to the end adds the
    // end-of-list row instead of fetching.
    nextUrl = response.getPagination() != null ? response.getPagination().getNextUrl() : null;
    if (view != null) {
      // The placeholder must go before appending, or it would sit between two pages.
      view.removeLoadingItem();
      view.showUsers(response, true);
    }
    loading = false;
  }

  @Override
  public void onUsersError(String message) {
    if (view != null) {
      view.showError(message);
    }
  }

  @Override
  public void onLoadingDone() {
    if (view != null) {
      // Reached when offline, on non-HTTP failures and on unreadable error bodies: shows the error
      // snackbar and stops the spinner.
      view.showNoAppError();
      view.hideLoading();
    }
  }

  private void followUser(int position) {
    model.follow(position, this);
  }

  private void unfollowUser(int position) {
    model.unfollow(position, this);
  }

  @Override
  public void onFollowFailure(int position) {
    if (view != null) {
      view.onRetry();
    }
    ListUsersV3 users = model.getUsers();
    if (view != null) {
      if (users.getData().get(position).getRelationship() != null) {
        if (users.getData().get(position).getRelationship().equals("FOLLOWED")) {
          view.markFollowed(position);
        } else {
          view.markUnfollowed(position);
        }
      }
    }
  }

  @Override
  public void onUsersLoaded(ListUsersV3 response) {
    if (view != null) {
      // A null data list shows the empty state; a non-null but empty list changes neither the list
      // nor the empty text.
      if (response.getData() == null) {
        view.showEmptyState();
        view.hideLoading();
      }
      if (response != null && response.getData() != null && response.getData().size() > 0) {
        view.showUsers(response, false);
        // Enable pagination.
        endReached = false;
        super.reset();
        nextUrl = response.getPagination() != null ? response.getPagination().getNextUrl() : null;
      }
      view.hideLoading();
    }
  }

  @Override
  public void loadUsers(String profileUsername) {
    if (view != null) {
      view.showLoading();
    }
    model.loadUsers(profileUsername, this);
  }

  @Override
  public void detachView() {
    this.view = null;
  }
}

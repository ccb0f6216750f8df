/*
 * Connects the search view to SearchModelImpl. search clears the view and starts a query, and the
 * model answers through the SearchCallback methods here. toggleFollow picks follow or unfollow
 * from the entry's current relationship. It updates the view at once, then posts the request to
 * run later on the current thread's looper.
 */
package com.drararel.lahzenegar.search.user;

import android.os.Handler;

import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.Search;
import com.drararel.lahzenegar.webservice.models.SearchV3;

public class SearchPresenter implements UserSearchContract.FollowCallback, UserSearchContract.SearchCallback {

    private final String logTag = "FollowersPresenterImpl";
    private boolean blankQuery = false;
    private SearchView view;
    private UserSearchContract model;
    private boolean loggedIn;

    SearchPresenter(SearchView view) {
        this.view = view;
        model = new SearchModelImpl();
        // Read only here, so a login after the presenter is built is not seen until a new
        // presenter exists.
        loggedIn = AppHelper.getBoolean("user_logged_in", false);
    }

    @Override
    public void onSearchReset() {
        if (view != null) {
            // Shown and then hidden back to back, which leaves loading hidden.
            view.showLoading();
            view.hideLoading();
        }
    }

    @Override
    public void onSearchLoaded(SearchV3 searchResults) {
        if (view == null)
            return;

        // A null data list shows the empty state. An empty but non-null list shows neither results
        // nor the empty state.
        if (searchResults.getData() == null) {
            view.hideLoading();
            view.showEmptyResults();
        }else if (searchResults != null && searchResults.getData().size() > 0) {
            view.showResults(searchResults);
        }
        view.hideLoading();
    }

    @Override
    public void onSearchError(String error) {
        if (view != null) {
            view.showError(error);
            view.hideLoading();
        }
    }

    @Override
    public void onSearchFinished() {
        view.hideLoading();
    }

    public void toggleFollow(final int position, final Search search) {
        if (!loggedIn) {
            if (view != null)
                view.showLoginRequired();
            return;
        }

        // Only the exact string FOLLOWED leads to unfollow. Any other relationship value, such as
        // UNFOLLOWED, leads to follow.
        if (search.getRelationship().equals("FOLLOWED")) {
            if (view != null)
            {
                view.showUnfollowing(position);
            }
            // new Handler() binds to the calling thread's looper. The request therefore starts
            // after the current message finishes, when the view change above is already applied.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    model.unfollowUser(position, SearchPresenter.this);
                }
            });
        } else {
            if (view != null)
                view.showFollowing(position);
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    model.followUser(position, SearchPresenter.this);
                }
            });
        }
    }

    @Override
    public void onFollowSuccess(int position) {
    }

    public void search(String query) {
        if (view != null)
            view.clearResults();

        blankQuery = query.equalsIgnoreCase(" ");
        model.searchUsers(query, this);
    }

    @Override
    public void onUnfollowSuccess(int position) {
    }
}

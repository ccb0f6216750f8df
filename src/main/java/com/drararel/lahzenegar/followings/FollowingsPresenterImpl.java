/*
 * Drives a followings list screen: loadFollowings clears the view and asks the model for the first
 * page, onSuccess fills the list and records the next-page URL, and onLoadMore fetches later pages
 * through loadNextPage. The nextUrl, loading and endReached fields keep page requests to one at a
 * time and add the end-of-list row once. Follow toggles update the row at once and then call the
 * model on a posted Handler task. The failure callbacks restore the row from the relationship
 * still stored in the model.
 */
package com.drararel.lahzenegar.followings;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.drararel.lahzenegar.base.BasePresenter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.ListUsersV3;
import com.drararel.lahzenegar.webservice.models.User;

class FollowingsPresenterImpl extends BasePresenter implements FollowingsModel.FollowCallback, FollowingsModel.PageCallback, FollowingsModel.UsersCallback, FollowingsPresenter {
    private final String TAG = "FollowingsPresenterImpl";
    private FollowingsView view;
    private FollowingsModel interactor;
    private String nextUrl;
    /**
     * Read once in the constructor, so toggleFollow does not see a login that happens later in
     * this presenter's life.
     */
    private boolean loggedIn;
    /**
     * Set once the end-of-list row has been added; onSuccess clears it when a fresh first page
     * arrives.
     */
    private boolean endReached = false;
    private boolean loading = false;

    FollowingsPresenterImpl(FollowingsView _followingsView, Fragment fragment) {
        this.view = _followingsView;
        interactor = new FollowingsModelImpl(fragment);
        loggedIn = AppHelper.getBoolean("user_logged_in", false);
    }

    @Override
    public void onScrolledDown() {
    }

    @Override
    public void onScrolledUp() {
    }

    @Override
    public void onScrollIdle() {
    }

    private void followUser(int index) {
        interactor.followUser(index, this);
    }

    private void unfollowUser(int index) {
        interactor.unfollowUser(index, this);
    }


    @Override
    public void onLoadMore() {
        Log.d(TAG, "end");
        loadNextPage();
    }

    @Override
    public void setupPagination(RecyclerView recyclerView, LinearLayoutManager llm) {
        super.attachToRecyclerView(recyclerView, llm);
    }

    /**
     * Start loading the new page if next_url exists!
     */
    private void loadNextPage() {
        // Blocks a second page request while one is running. onPageLoaded and onError clear it.
        if (!loading) {
            loading = true;
            // Add a Show Loading item
            if (nextUrl != null) {
                // A placeholder User with endOfList true and paginationText false is appended as
                // the row shown while the page request runs.
                User loadUser = new User();
                loadUser.setEndOfList(true);
                loadUser.setPaginationText(false);
                view.addUser(loadUser);
                interactor.loadNextPage(this,nextUrl);
            } else if (!endReached) {
                // With no next URL, the same kind of row with paginationText true marks the end of
                // the list. loading is cleared at once because no request is made, and endReached
                // stops the row being added a second time.
                User loadUser = new User();
                loadUser.setEndOfList(true);
                loadUser.setPaginationText(true);
                view.addUser(loadUser);
                loading = false;
                endReached = true;
            }
        }
    }

    @Override
    public void onError() {
        // nextUrl is left unchanged, so clearing loading lets a later onLoadMore retry the same
        // page.
        super.reset();
        loading = false;
        view.hideProgress();
    }

    /**
     * Success when loading the next page
     */
    @Override
    public void onPageLoaded(ListUsersV3 users) {
        // A missing pagination block leaves nextUrl null, so the next onLoadMore shows the end
        // row instead of fetching.
        nextUrl = users.getPagination() != null ? users.getPagination().getNextUrl() : null;
        // Remove the show loading item
        if (view != null) {
            view.hideProgress();
            // Passes true for the view's addAtStart flag, where the first page in onSuccess passes
            // false.
            view.addUsers(users , true);
        }
        // Cleared even when the view has been detached, so paging state stays consistent.
        loading = false;
    }

    /**
     * Handle on no internet
     *
     * @param position position of the user in user list
     */
    @Override
    public void onNoInternet(int position) {
        if (view != null)
            view.showNoInternet();

        // Undoes the immediate row change made by toggleFollow. It reads the model's stored
        // relationship for that row: FOLLOWED shows followed, any other value shows unfollowed,
        // and null leaves the row as it is.
        ListUsersV3 listUsers = interactor.getUsers();
        if (view != null && listUsers.getData().get(position).getRelationship() != null) {
            if (listUsers.getData().get(position).getRelationship().equals("FOLLOWED"))
                view.showFollowed(position);
            else
                view.showUnfollowed(position);
        }
    }

    /**
     * Handle on failure
     *
     * @param index position of the user in user list
     */
    @Override
    public void onFailure(int index) {
        if (view != null)
            view.hideActionProgress();

        // Same restore as onNoInternet(int), but it hides the action progress instead of showing
        // the no-internet notice.
        ListUsersV3 listUsers = interactor.getUsers();
        if (view != null && listUsers.getData().get(index).getRelationship() != null) {
            if (listUsers.getData().get(index).getRelationship().equals("FOLLOWED"))
                view.showFollowed(index);
            else
                view.showUnfollowed(index);
        }
    }

    /**
     * Handle on error
     *
     * @param error error
     */
    @Override
    public void onError(String error) {
        if (view != null)
            view.showError(error);
    }

    @Override
    public void detachView() {
        // After this, callbacks from running requests skip view updates but still update nextUrl
        // and loading.
        view = null;
    }

    @Override
    public void onNoInternet() {
        if (view != null) {
            view.showNoInternet();
            view.hideLoadMore();
        }
    }


    @Override
    public void loadFollowings(String userId) {
        if (view != null)
            view.clearUsers();
        interactor.loadUsers(userId, this);
    }


    /**
     * Handle on success
     *
     * @param listUsersV3 user list from call
     */
    @Override
    public void onSuccess(ListUsersV3 listUsersV3) {
        if (view != null) {
            // A null data list shows the empty state. A non-null but empty list adds nothing and
            // leaves the paging state as it was. In every case the load-more indicator is then
            // hidden.
            if (listUsersV3.getData() == null) {
                view.showEmptyState();
                view.hideLoadMore();
            } else if (listUsersV3.getData().size() > 0) {
                view.addUsers(listUsersV3 , false);
                // A non-empty first page clears the end flag and the inherited pagination state,
                // so scrolling fetches further pages from the new nextUrl.
                endReached = false;
                super.reset();
                nextUrl = listUsersV3.getPagination() != null ? listUsersV3.getPagination().getNextUrl() : null;
            }
            view.hideLoadMore();
        }
    }


    /**
     * Interface method - Handle interaction with user item
     *
     * @param position index of the user in user list
     * @param user     user user model
     */
    @Override
    public void toggleFollow(int position, User user) {
        if (loggedIn) {
            // A user whose relationship is null is ignored, with no view change or request.
            if (user.getRelationship() != null) {
                // Indicate pending
                if (user.getRelationship().equals("FOLLOWED")) {
                    if (view != null)
                        view.showUnfollowed(position);
                    new Handler().post(() -> unfollowUser(position));
                } else {
                    if (view != null)
                        view.showFollowed(position);
                    new Handler().post(() -> followUser(position));
                }
            }
        } else
        if (view != null)
            view.showLoginRequired();
    }
}

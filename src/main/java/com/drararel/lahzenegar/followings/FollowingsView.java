/*
 * Screen operations the followings presenter drives: adding and clearing user rows, marking a row
 * followed or unfollowed by position, and showing empty, error, no-internet, login-required and
 * progress states.
 */
package com.drararel.lahzenegar.followings;

import com.drararel.lahzenegar.webservice.models.ListUsersV3;
import com.drararel.lahzenegar.webservice.models.User;

interface FollowingsView {
    void hideLoadMore();

    void addUsers(ListUsersV3 userList , boolean addAtStart);

    void clearUsers();

    void addUser(User user);

    void showFollowed(int position);

    void showUnfollowed(int position);

    void showError(String error);

    void showNoInternet();

    void hideActionProgress();

    void showLoginRequired();

    void showEmptyState();

    void hideProgress();
}

/*
 * Defines the data side of the followers screen: loading a list, fetching further pages by URL,
 * and following or unfollowing by list position, with results reported through the three nested
 * callback interfaces.
 */
package com.drararel.lahzenegar.followers;

import com.drararel.lahzenegar.webservice.models.ListUsersV3;

interface FollowersModel {
  void loadUsers(String username, UsersCallback callback);

  void follow(int userPosition, FollowCallback callback);

  void unfollow(int userPosition, FollowCallback callback);

  interface FollowCallback {
    void onNoInternet(int position);

    void onFollowFailure(int position);
  }

  ListUsersV3 getUsers();

  void loadNextPage(PageCallback callback, String nextUrl);

  interface UsersCallback {
    void onUsersLoaded(ListUsersV3 response);

    void onUsersError(String message);

    void onLoadingDone();
  }

  interface PageCallback {
    void onPageLoaded(ListUsersV3 response);

    void onPageError();
  }
}

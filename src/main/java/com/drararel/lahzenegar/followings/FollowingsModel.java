/*
 * Declares the data operations for the followings screen; each reports back through one of three
 * callback interfaces, except getUsers, which returns the last loaded list.
 */
package com.drararel.lahzenegar.followings;

import com.drararel.lahzenegar.webservice.models.ListUsersV3;

interface FollowingsModel {

    interface FollowCallback {
        /**
         * Both methods carry the row index that was passed in.
         */
        void onNoInternet(int index);
        void onFailure(int index);
    }

    interface UsersCallback {
        void onSuccess(ListUsersV3 listUsers);
        void onError(String message);
        void onNoInternet();
    }

    interface PageCallback {
        void onPageLoaded(ListUsersV3 listUsers);
        void onError();
    }

    ListUsersV3 getUsers();
    void loadUsers(String username, UsersCallback callback);
    void loadNextPage(PageCallback callback, String url);
    void followUser(int index, FollowCallback callback);
    void unfollowUser(int index, FollowCallback callback);
}

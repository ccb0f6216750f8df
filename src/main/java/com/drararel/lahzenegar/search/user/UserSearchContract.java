/*
 * Contract for searching users and following or unfollowing one by result index; search outcomes
 * and follow changes are reported through the two nested callback interfaces, with the index
 * passed back to locate the row.
 */
package com.drararel.lahzenegar.search.user;

import com.drararel.lahzenegar.webservice.models.SearchV3;

interface UserSearchContract {

    interface SearchCallback {

        void onSearchReset();

        void onSearchLoaded( SearchV3 results);

        void onSearchError( String message);

        void onSearchFinished();
    }

    interface FollowCallback {

        void onFollowSuccess( int index);

        void onUnfollowSuccess( int index);
    }
    void searchUsers( String query, UserSearchContract.SearchCallback callback);

    void followUser( int index, UserSearchContract.FollowCallback callback);

    void unfollowUser( int index, UserSearchContract.FollowCallback callback);
}

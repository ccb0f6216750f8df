/*
 * Lists the actions the followings screen asks of its presenter: loading, paginating, toggling a
 * follow by index, and detaching the view.
 */
package com.drararel.lahzenegar.followings;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.webservice.models.User;

interface FollowingsPresenter {

    void detachView();
    void loadFollowings(String username);
    void toggleFollow(int index, final User sender);
    void setupPagination(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager);
}

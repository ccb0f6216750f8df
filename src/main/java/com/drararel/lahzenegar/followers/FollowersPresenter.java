/*
 * Actions the followers screen asks of its presenter: loading, follow taps, recycler scroll setup
 * and releasing the view.
 */
package com.drararel.lahzenegar.followers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drararel.lahzenegar.webservice.models.User;

interface FollowersPresenter {
  void detachView();

  void setupRecycler(RecyclerView recyclerView, LinearLayoutManager layoutManager);

  void onFollowClick(int position, User user);

  void loadUsers(String profileUsername);
}

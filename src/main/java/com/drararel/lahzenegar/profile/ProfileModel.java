/*
 * Contract for loading a user and following or unfollowing them asynchronously, with outcomes
 * reported through callbacks. getUser returns the user the model currently holds.
 */
package com.drararel.lahzenegar.profile;

import com.drararel.lahzenegar.webservice.models.UsersV3;

interface ProfileModel {

  interface UserCallback {
    void onLoadNoNetwork();

    void onUserLoaded(UsersV3 user);
  }

  interface ActionCallback {
    void onActionNoNetwork();

    void onActionFailed();
  }

  void follow(String username, ActionCallback callback);

  void loadUser(String username, UserCallback callback);

  void unfollow(String username, ActionCallback callback);

  UsersV3 getUser();
}

/*
 * Display operations the presenter drives: login prompt, follow button states, user details,
 * loading indicator.
 */
package com.drararel.lahzenegar.profile;

import com.drararel.lahzenegar.webservice.models.UsersV3;

public interface ProfileView {
  void showLoginRequired();

  void showFollowed();

  void showUnfollowed();

  void showUser(UsersV3 user);

  void showLoading();

  void hideLoading();
}

/*
 * Screen operations the presenter drives: loading indicators, replacing or appending to the list,
 * per-row follow button state, placeholder removal, empty state, errors and the login prompt.
 */
package com.drararel.lahzenegar.followers;

import com.drararel.lahzenegar.webservice.models.ListUsersV3;
import com.drararel.lahzenegar.webservice.models.User;

interface FollowersView {
  void showError(String message);

  void onRetry();

  void showLoading();

  void hideLoading();

  void addUser(User paginationItem);

  void markFollowed(int position);

  void markUnfollowed(int position);

  void showUsers(ListUsersV3 response, boolean paginate);

  void showNoAppError();

  void onLoginRequired();

  void removeLoadingItem();

  void showEmptyState();
}

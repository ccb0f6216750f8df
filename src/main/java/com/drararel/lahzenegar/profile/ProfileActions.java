/*
 * Operations the presenter offers: load a profile by username, toggle following.
 */
package com.drararel.lahzenegar.profile;

interface ProfileActions {
  void loadProfile(String username);

  void toggleFollow(String username);
}

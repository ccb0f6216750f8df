/*
 * Connects a ProfileView to a ProfileModelImpl that it creates, and serves as the callback for
 * both model interfaces. toggleFollow first updates the view optimistically from the stored
 * relationship, then posts the opposite request. If that request fails, the view is reset from the
 * model's relationship, which is still unchanged. The logged-in flag is read once, at
 * construction.
 */
package com.drararel.lahzenegar.profile;

import android.os.Handler;

import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.models.UsersV3;

public class ProfilePresenter
    implements ProfileModel.ActionCallback, ProfileModel.UserCallback, ProfileActions {
  private ProfileView view;
  private ProfileModel model;
  private boolean userLoggedIn;

  public ProfilePresenter(ProfileView view, BaseActivity activity) {
    this.view = view;
    this.model = new ProfileModelImpl(activity);
    this.userLoggedIn = AppHelper.getBoolean("user_logged_in", false);
  }

  private void followUser(String username) {
    this.model.follow(username, this);
  }

  private void unfollowUser(String username) {
    this.model.unfollow(username, this);
  }

  @Override
  public void onActionNoNetwork() {
    if (view != null) {
      view.showLoading();
    }

    UsersV3 user = this.model.getUser();
    // Restores the button to match the stored relationship. Any value other than FOLLOWED shows
    // the unfollowed state.
    if (view != null && user != null && user.getData().getRelationship() != null) {
      if (user.getData().getRelationship().equals("FOLLOWED")) {
        view.showFollowed();
      } else {
        view.showUnfollowed();
      }
    }
  }

  @Override
  public void onUserLoaded(UsersV3 userV3Response) {
    if (view != null) {
      if (userV3Response != null) {
        view.showUser(userV3Response);
      }
    }
  }

  @Override
  public void loadProfile(String username) {
    this.model.loadUser(username, this);
  }

  @Override
  public void onActionFailed() {
    if (view != null) {
      view.hideLoading();
    }

    UsersV3 user = this.model.getUser();
    if (view != null && user != null && user.getData().getRelationship() != null) {
      if (user.getData().getRelationship().equals("FOLLOWED")) {
        view.showFollowed();
      } else {
        view.showUnfollowed();
      }
    }
  }

  @Override
  public void onLoadNoNetwork() {
    if (view != null) {
      view.showLoading();
    }
  }

  @Override
  public void toggleFollow(String username) {
    // Without a login, only the login prompt is shown and no request is made.
    if (!this.userLoggedIn) {
      if (view != null) {
        view.showLoginRequired();
      }
    } else {
      UsersV3 user = this.model.getUser();
      if (user == null) {
        // With no loaded user, onActionNoNetwork is reused to show loading, and no request is sent.
        onActionNoNetwork();
      } else if (view != null && user.getData().getRelationship() != null) {
        // Example: a stored FOLLOWED gives showUnfollowed and then an UNFOLLOW request. Any other
        // value gives showFollowed and then FOLLOW.
        if (user.getData().getRelationship().equals("FOLLOWED")) {
          view.showUnfollowed();
          // The Handler posts to the current thread's looper, so the request runs only after the
          // current message finishes and the button change has been handled.
          new Handler().post(() -> unfollowUser(username));
        } else {
          view.showFollowed();
          new Handler().post(() -> followUser(username));
        }
      }
    }
  }
}

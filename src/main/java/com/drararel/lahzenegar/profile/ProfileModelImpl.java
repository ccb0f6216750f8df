/*
 * Carries out profile network calls with Retrofit and RxJava. Each request subscribes on a new
 * thread and handles its result on the Android main thread. loadUser stores the fetched user.
 * Follow and unfollow successes then change that user's relationship string and adjust a locally
 * saved following count. getUser exposes the stored user to the presenter. A user must be loaded
 * before follow or unfollow succeeds, because their success handlers write to the stored user's
 * data.
 */
package com.drararel.lahzenegar.profile;

import android.util.Log;

import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ProfileModelImpl implements ProfileModel {
  private UsersV3 user;
  private ProfileService service = ApiClient.createService(ProfileService.class);
  private BaseActivity activity;

  ProfileModelImpl(BaseActivity activity) {
    this.activity = activity;
  }

  private void onFollowed(String username, UsersV3 userV3Response) {
    Log.d("ProfileModelImpl", "User with id " + username + " is followed.");
    // ProfilePresenter compares this string against FOLLOWED to decide which button state to show.
    this.user.getData().setRelationship("FOLLOWED");
    incrementFollowing();
  }

  private void incrementFollowing() {
    // The read defaults to 0, so the first follow on a fresh install stores 1.
    int followingNumber = AppHelper.getInt("following", 0);
    followingNumber += 1;
    AppHelper.saveInt("following", followingNumber);
  }

  private static void onFollowError(String username, ActionCallback callback, Throwable t) {
    Log.d("ProfileModelImpl", "Following user with id " + username + " failed.");
    callback.onActionFailed();
  }

  private void onUnfollowError(ActionCallback callback, Throwable t) {
    Log.d("ProfileModelImpl", "Following user with id " + this.user.getData().getUserId() + " failed.");
    callback.onActionFailed();
  }

  private static void onLoadError(Throwable t) {
    if (t instanceof HttpException) {
      int statusCode = ((HttpException) t).code();
      // On HTTP 401 (Unauthorized), stored user data is cleared and the process exits. Other
      // errors are only logged, and the callback is not called at all.
      if (statusCode == 401) {
        AppHelper.clearUserData();
        System.exit(0);
      }
    }
    Log.d("ProfileModelImpl", t.toString());
  }

  private void decrementFollowing() {
    int followingNumber = AppHelper.getInt("following", 0);
    // The guard keeps the count from going below zero. For example, a saved 0 stays 0 after an
    // unfollow.
    if (followingNumber >= 1) {
      followingNumber -= 1;
      AppHelper.saveInt("following", followingNumber);
    }
  }

  private void onUserLoaded(UserCallback callback, UsersV3 userV3Response) {
    Log.d("ProfileModelImpl", userV3Response.getData().getAvatarUrl() + " " + userV3Response.getData().getName()
        + " " + userV3Response.getData().getUsername());
    // Later follow and unfollow results, and the presenter's state checks, all read this stored
    // user.
    this.user = userV3Response;
    callback.onUserLoaded(this.user);
  }

  private void onUnfollowed(String username, UsersV3 userV3Response) {
    Log.d("ProfileModelImpl", "User with id " + username + " is unfollowed.");
    this.user.getData().setRelationship("UNFOLLOW");
    decrementFollowing();
  }

  @Override
  public void follow(String username, ActionCallback callback) {
    // Without a network, onActionNoNetwork is called and no request is sent.
    if (!AppHelper.isNetworkAvailable()) {
      callback.onActionNoNetwork();
    } else {
      // Success does not call the callback, so the presenter's optimistic button state stands.
      // Only a failure reaches callback.onActionFailed.
      ApiClient.createRxService(ProfileService.class)
        .updateRelationship(username, "FOLLOW")
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(userV3Response -> onFollowed(username, userV3Response)
          , throwable -> onFollowError(username, callback, throwable));
    }
  }

  @Override
  public void loadUser(String username, UserCallback callback) {
    // Without a network, onLoadNoNetwork is called and nothing is loaded.
    if (!AppHelper.isNetworkAvailable()) {
      callback.onLoadNoNetwork();
    } else {
      ApiClient.createRxService(ProfileService.class)
        .getUser(username)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(userV3Response -> onUserLoaded(callback, userV3Response),
            throwable -> onLoadError(throwable));

    }
  }

  @Override
  public void unfollow(String username, ActionCallback callback) {
    if (!AppHelper.isNetworkAvailable()) {
      callback.onActionNoNetwork();
    } else {
      // Mirrors follow with the UNFOLLOW action. Success sets the stored relationship to UNFOLLOW
      // and decrements the saved count.
      ApiClient.createRxService(ProfileService.class).updateRelationship(username, "UNFOLLOW")
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(userV3Response -> onUnfollowed(username, userV3Response),
          throwable -> onUnfollowError(callback, throwable));
    }
  }

  @Override
  public UsersV3 getUser() {
    return this.user;
  }
}

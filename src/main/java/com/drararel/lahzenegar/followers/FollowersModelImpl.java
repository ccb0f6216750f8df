/*
 * Fetches follower lists over the network with RxJava, keeps the latest list in memory, and
 * changes follow relationships through Retrofit calls. loadUsers replaces the stored list,
 * loadNextPage appends to it, and follow and unfollow read users from it by position, so a list
 * must have loaded before either relationship call. Results arrive on the main thread and go to
 * the presenter's callbacks; an HTTP 401 on a list load clears stored user data and ends the
 * process. A locally saved following count is kept in step with confirmed relationship changes.
 */
package com.drararel.lahzenegar.followers;

import android.support.v4.app.Fragment;
import android.util.Log;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.ListUsersV3;
import com.drararel.lahzenegar.webservice.models.UsersV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class FollowersModelImpl implements FollowersModel {
  /**
   * Holds the last first-page response; later pages are added into its data list, so positions
   * keep matching the screen's real rows.
   */
  private ListUsersV3 users;
  private FollowersService service = ApiClient.createRxService(FollowersService.class);
  private Fragment fragment;

  FollowersModelImpl(Fragment fragment) {
    this.fragment = fragment;
  }

  private void setUsers(UsersCallback callback, ListUsersV3 response) {
    this.users = response;
    callback.onUsersLoaded(response);
  }

  private static void onUsersError(UsersCallback callback, Throwable e) {
    Log.d("FollowersModelImpl", e.toString());
    if (e instanceof HttpException) {
      // A 401 clears the stored user data and exits the process, so nothing below runs for that
      // error.
      if (((HttpException) e).code() == 401) {
        AppHelper.clearUserData();
        System.exit(0);
      }
    }
    // Only HTTP errors carry an error body.
    if (!(e instanceof HttpException)) {
      callback.onLoadingDone();
      return;
    }

    // The error body is parsed as an ErrorResponse and its meta message passed on; a read failure
    // falls back to onLoadingDone.
    ResponseBody errorBody = ((HttpException) e).response().errorBody();
    final TypeAdapter<ErrorResponse> adapter = new Gson().getAdapter(ErrorResponse.class);
    try {
      String errorMessage = adapter.fromJson(errorBody.string()).getMeta().getMessage();
      if (errorMessage != null) {
        callback.onUsersError(errorMessage);
      }
    } catch (IOException e1) {
      e1.printStackTrace();
      callback.onLoadingDone();
    }
  }

  private static void handleAuthError(Throwable e) {
    if (e instanceof HttpException) {
      if (((HttpException) e).code() == 401) {
        AppHelper.clearUserData();
        System.exit(0);
      }
    }
  }

  private void appendUsers(PageCallback callback, ListUsersV3 response) {
    // Adds into the stored first response's list; this is reached only after a first page set
    // users, because the presenter needs a nextUrl from that page to ask for more.
    users.getData().addAll(response.getData());
    callback.onPageLoaded(response);
  }

  private static void onPageError(PageCallback callback, Throwable e) {
    callback.onPageError();
    Log.d("FollowersModelImpl", "" + e);
  }

  public void loadUsers(String username, UsersCallback callback) {
    // Without a network no request is made, and onLoadingDone shows the error snackbar and stops
    // the spinner.
    if (!AppHelper.isNetworkAvailable()) {
      callback.onLoadingDone();
      return;
    } else if (username != null) {
      service.getFollowers(username)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> setUsers(callback, response),
              e -> onUsersError(callback, e));
    } else {
      service.getFollowing()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> updateUsers(callback, response),
              e -> onUsersError(callback, e));
    }
  }

  private void updateUsers(UsersCallback callback, ListUsersV3 response) {
    this.users = response;
    callback.onUsersLoaded(response);
  }

  @Override
  public ListUsersV3 getUsers() {
    return users;
  }

  @Override
  public void loadNextPage(PageCallback callback, String nextUrl) {
    ApiClient.createRxService(FollowersService.class)
        .getFollowersPage(nextUrl)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> appendUsers(callback, response),
            e -> onPageError(callback, e));
  }

  @Override
  public void follow(final int position, FollowCallback callback) {
    if (!AppHelper.isNetworkAvailable()) {
      callback.onNoInternet(position);
      return;
    }
    // position indexes the stored list; enqueue sends the request asynchronously and the callbacks
    // below run later.
    service.updateRelationship(users.getData().get(position).getUsername(), "FOLLOW")
        .enqueue(new Callback<UsersV3>() {
          @Override
          public void onResponse(Call<UsersV3> call, Response<UsersV3> response) {
            // Only a successful HTTP status with meta code 200 updates the stored relationship; a
            // successful status with another meta code changes nothing and calls no callback.
            if (response.isSuccessful()) {
              if (response.body().getMeta().getCode() == 200) {
                Log.d("FollowersModelImpl",
                    "User with id " + users.getData().get(position).getUserId() + " is followed.");
                // onFollowFailure and onNoInternet restore the button from this stored value, so
                // it changes only after the server confirms.
                users.getData().get(position).setRelationship("FOLLOWED");
                incrementFollowingCount();
              }
            } else {
              Log.d("FollowersModelImpl",
                  "Following user with id " + users.getData().get(position).getUserId()
                      + " failed.");
              callback.onFollowFailure(position);
            }
          }

          @Override
          public void onFailure(Call<UsersV3> call, Throwable t) {
            Log.d("FollowersModelImpl",
                "Following user with id " + users.getData().get(position).getUserId() + " failed.");
            callback.onFollowFailure(position);
          }
        });
  }

  private void decrementFollowingCount() {
    int followingCount = AppHelper.getInt("following", 0);
    // Keeps the count from dropping below zero: a stored 3 becomes 2, a stored 0 stays 0.
    if (followingCount >= 1) {
      AppHelper.saveInt("following", --followingCount);
    }
  }

  @Override
  public void unfollow(final int position, FollowCallback callback) {
    if (!AppHelper.isNetworkAvailable()) {
      callback.onNoInternet(position);
      return;
    }
    service.updateRelationship(users.getData().get(position).getUsername(), "UNFOLLOW")
        .enqueue(new Callback<UsersV3>() {
          @Override
          public void onResponse(Call<UsersV3> call, Response<UsersV3> response) {
            if (response.isSuccessful()) {
              if (response.body().getMeta().getCode() == 200) {
                Log.d("FollowersModelImpl",
                    "User with id " + users.getData().get(position).getUserId() + " is unfollowed.");
                users.getData().get(position).setRelationship("UNFOLLOWED");
                decrementFollowingCount();
              }
            } else {
              Log.d("FollowersModelImpl",
                  "UNFollowing user with id " + users.getData().get(position).getUserId()
                      + " failed.");
              callback.onFollowFailure(position);
            }
          }

          @Override
          public void onFailure(Call<UsersV3> call, Throwable t) {
            Log.d("FollowersModelImpl",
                "UNFollowing user with id " + users.getData().get(position).getUserId()
                    + " failed.");
            callback.onFollowFailure(position);
          }
        });
  }

  private void incrementFollowingCount() {
    int followingCount = AppHelper.getInt("following", 0);
    // No bound here: a stored 5 becomes 6.
    AppHelper.saveInt("following", ++followingCount);
  }
}

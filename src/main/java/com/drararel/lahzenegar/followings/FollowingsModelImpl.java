/*
 * Loads a followings list over the network with RxJava, keeps the latest response in
 * usersResponse, and follows or unfollows a user picked by index into that response. loadUsers
 * must succeed first: it sets usersResponse, loadNextPage appends each page to the same data list,
 * and followUser and unfollowUser look users up by index in it, so those indices must match that
 * list. Results come back on the Android main thread through the callback interfaces. A 401 on a
 * list load wipes stored user data and ends the process.
 */
package com.drararel.lahzenegar.followings;

import android.support.v4.app.Fragment;
import android.util.Log;

import okhttp3.ResponseBody;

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

class FollowingsModelImpl implements FollowingsModel {

    /**
     * Used only by follow and unfollow; the list loads build a fresh service on each call.
     */
    private FollowingsApi apiService;
    private Fragment fragment;
    /**
     * Null until the first loadUsers success; later loads replace it, and pages extend its data
     * list in place.
     */
    private ListUsersV3 usersResponse;

    FollowingsModelImpl(Fragment fragment) {
        apiService = ApiClient.createRxService(FollowingsApi.class);
        this.fragment = fragment;
    }

    @Override
    public ListUsersV3 getUsers() {
        return usersResponse;
    }

    @Override
    public void loadUsers(String username, UsersCallback callback) {
        // No request is made when the network check fails; only onNoInternet is called.
        if (!AppHelper.isNetworkAvailable()) {
            callback.onNoInternet();
            return;
        }
        // No username given: fetch the followings without a username
        if (username == null) {
            ApiClient.createRxService(FollowingsApi.class)
                    .getFollowings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (r) -> refreshUsers(callback, r),
                            (e) -> handleUsersError(callback, e)
                    );
            // Fetch user's followings
        } else {
            ApiClient.createRxService(FollowingsApi.class)
                    .getUserFollowings(username)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (r) -> replaceUsers(callback, r),
                            (e) -> handleUsersError(callback, e)
                    );
        }
    }

    private void refreshUsers(UsersCallback callback, ListUsersV3 result) {
        this.usersResponse = result;
        callback.onSuccess(result);
    }

    private void replaceUsers(UsersCallback callback, ListUsersV3 result) {
        this.usersResponse = result;
        callback.onSuccess(result);
    }

    @Override
    public void loadNextPage(PageCallback callback, String nextPageUrl) {
        // There is no network check here, so any failure, offline included, reaches onError
        // through handleLoadMoreError. Unlike loadUsers, this subscribes on a new thread per call.
        ApiClient.createRxService(FollowingsApi.class)
                .getFollowingsPage(nextPageUrl)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (r) -> appendUsers(callback, r),
                        (e) -> handleLoadMoreError(callback, e)
                );
    }

    private void appendUsers(PageCallback callback, ListUsersV3 result) {
        // Adds the page to the stored list so follow indices past the first page still resolve;
        // this throws if no first page was stored.
        this.usersResponse.getData().addAll(result.getData());
        callback.onPageLoaded(result);
    }

    private static void handleLoadMoreError(PageCallback callback, Throwable e) {
        Log.d("FollowingsModelImpl", "" + e);
        callback.onError();
    }

    private static void handleUsersError(UsersCallback callback, Throwable t) {
        Log.d("FollowingsModelImpl", t.toString());
        // User is unauthorized
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            // Clears saved user data and then terminates the process, so no callback runs in this
            // case.
            AppHelper.clearUserData();
            System.exit(0);
        }
        // Only HTTP errors carry an error body
        if (!(t instanceof HttpException)) {
            // Any throwable that is not an HttpException, such as a timeout or a parse error, is
            // reported as no internet.
            callback.onNoInternet();
            return;
        }

        ResponseBody error = ((HttpException) t).response().errorBody();
        TypeAdapter adapter = new com.google.gson.Gson().getAdapter(ErrorResponse.class);

        try {
            // The message comes from the meta of the JSON error body; if it is null, or reading
            // the body throws IOException, no callback is called.
            String message = ((ErrorResponse) adapter.fromJson(error.string())).getMeta().getMessage();
            if (message != null)
                callback.onError(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void handleError(Throwable t) {
        // User is unauthorized
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            AppHelper.clearUserData();
            System.exit(0);
        }

        Log.d("FollowingsModelImpl", t.toString());
    }

    @Override
    public void followUser(final int index, final FollowCallback callback) {
        if (!AppHelper.isNetworkAvailable()) {
            callback.onNoInternet(index);
            return;
        }
        // index must be a valid position in usersResponse's data, or get throws before any request
        // is sent.
        String username = usersResponse.getData().get(index).getUsername();
        apiService.updateRelationship(username, "FOLLOW")
                .enqueue(new Callback<UsersV3>() {
                    @Override
                    public void onResponse(Call<UsersV3> call, Response<UsersV3> response) {
                        if (response.isSuccessful()) {
                            // An HTTP success whose meta code is not 200 neither updates the
                            // relationship nor calls back.
                            if (response.body().getMeta().getCode() == 200) {
                                Log.d("FollowingsModelImpl", "User with id " + usersResponse.getData().get(index).getUserId() + " is followed.");
                                // Updates the cached user and the stored following count. Success
                                // is never reported to the callback; only onFailure and
                                // onNoInternet reach it.
                                usersResponse.getData().get(index).setRelationship("FOLLOWED");
                                incrementFollowingCount();
                            }
                        } else {
                            Log.d("FollowingsModelImpl", "Following user with id " + usersResponse.getData().get(index).getUserId() + " failed.");
                            callback.onFailure(index);
                        }
                    }

                    @Override
                    public void onFailure(Call<UsersV3> call, Throwable t) {
                        Log.d("FollowingsModelImpl", "Following user with id " + usersResponse.getData().get(index).getUserId() + " failed.");
                        callback.onFailure(index);
                    }
                });
    }

    @Override
    public void unfollowUser(final int index, final FollowCallback callback) {
        if (!AppHelper.isNetworkAvailable()) {
            callback.onNoInternet(index);
            return;
        }
        String username = usersResponse.getData().get(index).getUsername();
        apiService.updateRelationship(username, "UNFOLLOW")
                .enqueue(new Callback<UsersV3>() {
                    @Override
                    public void onResponse(Call<UsersV3> call, Response<UsersV3> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getMeta().getCode() == 200) {
                                Log.d("FollowingsModelImpl", "User with id " + usersResponse.getData().get(index).getUserId() + " is unfollowed.");
                                // Mirrors followUser, with UNFOLLOWED and a decremented count.
                                usersResponse.getData().get(index).setRelationship("UNFOLLOWED");
                                decrementFollowingCount();
                            }
                        } else {
                            Log.d("FollowingsModelImpl", "UNFollowing user with id " + usersResponse.getData().get(index).getUserId() + " failed.");
                            callback.onFailure(index);
                        }
                    }

                    @Override
                    public void onFailure(Call<UsersV3> call, Throwable t) {
                        Log.d("FollowingsModelImpl", "UNFollowing user with id " + usersResponse.getData().get(index).getUserId() + " failed.");
                        callback.onFailure(index);
                    }
                });
    }

    private void incrementFollowingCount() {
        // Reads the stored count, defaulting to 0, and saves it plus one.
        AppHelper.saveInt("following", AppHelper.getInt("following", 0) + 1);
    }

    private void decrementFollowingCount() {
        int followings = AppHelper.getInt("following", 0);
        // The count never goes below zero: 3 becomes 2, while 0 stays 0 and nothing is saved.
        if (followings >= 1) {
            followings--;
            AppHelper.saveInt("following", followings);
        }
    }
}

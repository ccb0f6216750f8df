/*
 * Fetches user search results and sends follow or unfollow requests for entries in them, reporting
 * back through the search and follow callbacks. A search stores the returned SearchV3 in results
 * before notifying the caller. The follow methods then index into that stored list by position, so
 * a search must have been delivered before either of them is called. Confirmed follows and
 * unfollows also adjust a following count saved through AppHelper. A 401 on search clears user
 * data and ends the process.
 */
package com.drararel.lahzenegar.search.user;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.SearchV3;
import com.drararel.lahzenegar.webservice.models.UsersV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SearchModelImpl extends BaseActivity implements UserSearchContract {
    /**
     * Rx-capable service built once in the constructor and used by the follow and unfollow
     * requests.
     */
    private final SearchApi api;
    /**
     * Latest delivered search response. It stays null until the first search succeeds, and
     * followUser and unfollowUser read it by position.
     */
    private SearchV3 results;

    SearchModelImpl() {
        api = ApiClient.createRxService(SearchApi.class);
    }

    @Override
    public void followUser(int position, UserSearchContract.FollowCallback callback) {
        // Without a network no request is made, and onFollowSuccess is reported for the position
        // straight away.
        if (!AppHelper.isNetworkAvailable()) {
            callback.onFollowSuccess(position);
        } else {
            // The username comes from the stored results at position, so position must be a valid
            // index into results.getData(). The request runs asynchronously through enqueue.
            api.updateRelationship(results.getData().get(position).getUsername(), "FOLLOW").enqueue(new Callback<UsersV3>() {
                @Override
                public void onResponse(Call<UsersV3> v3Call, Response<UsersV3> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP response whose meta code is anything but 200 changes
                        // nothing and calls no callback.
                        if (response.body().getMeta().getCode() == 200) {
                            Log.d("SearchModelImpl", "User with id " + results.getData().get(position).getUsername() + " is followed.");
                            // Updates the cached entry so that a later toggle sees FOLLOWED and
                            // takes the unfollow path.
                            results.getData().get(position).setRelationship("FOLLOWED");
                            incrementFollowing();
                        }
                    } else {
                        Log.d("SearchModelImpl", "Following user with id " + results.getData().get(position).getUsername() + " failed.");
                        // An HTTP error status, like the transport failure below, reports
                        // onUnfollowSuccess for the same position.
                        callback.onUnfollowSuccess(position);
                    }
                }

                @Override
                public void onFailure(Call<UsersV3> v3Call, Throwable t) {
                    Log.d("SearchModelImpl", "Following user with id " + results.getData().get(position).getUsername() + " failed.");
                    callback.onUnfollowSuccess(position);
                }
            });
        }
    }

    private void decrementFollowing() {
        // Reads the saved count with 0 as the default. At 0 nothing is written, so the stored
        // count never goes below zero: 1 becomes 0, but 0 stays 0.
        int following = AppHelper.getInt("following", 0);
        if (following >= 1) {
            following -= 1;
            AppHelper.saveInt("following", following);
        }
    }

    private void deliverResults(SearchCallback callback, SearchV3 searchResults) {
        // Stored before the callbacks run, so a follow toggle started from the shown results finds
        // its entry.
        results = searchResults;
        callback.onSearchFinished();
        callback.onSearchLoaded(searchResults);
    }

    /**
     * onSearchFinished runs first, so loading ends even when no message reaches the view. Only
     * HttpException bodies are parsed; any other failure, or an unreadable body, reports the error
     * itself.
     */
    private static void handleError(SearchCallback callback, Throwable error) {
        callback.onSearchFinished();

        if (error instanceof HttpException) {
            // The status is checked before the body is touched. On 401 the process exits, so no
            // error text reaches the callback, although onSearchFinished has already run.
            int code = ((HttpException) error).code();
            if(code == 401) {// unauthorized: clear the session and quit
                AppHelper.clearUserData();
                System.exit(0);
            }

            ResponseBody errorBody = ((HttpException) error).response().errorBody();

            TypeAdapter<ErrorResponse> adapter = new Gson().getAdapter(ErrorResponse.class);

            try {
                // The body is decoded as JSON into ErrorResponse. A parse problem surfaces as a
                // RuntimeException and is caught with read failures, and the HTTP status message
                // is reported instead.
                ErrorResponse errorResponse = adapter.fromJson(errorBody.string());

                // When the parsed meta has no message, no error is reported at all.
                if (errorResponse.getMeta().getMessage() != null) {
                    callback.onSearchError(errorResponse.getMeta().getMessage());
                }
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                callback.onSearchError(((HttpException) error).message());
            }
        } else {
            // Falls back to toString when the message is null, so a non-null string always reaches
            // onSearchError.
            callback.onSearchError(error.getMessage() != null ? error.getMessage() : error.toString());
        }
    }

    @Override
    public void searchUsers(final String query, final SearchCallback callback) {
        if (!AppHelper.isNetworkAvailable()) {
            // Offline, the search is reset instead of requested, and results keeps its previous
            // value.
            callback.onSearchReset();
        } else {
            SearchModelImpl self = this;

            // Each search builds its own Rx service. The request runs on the io scheduler, and the
            // outcome returns on the Android main thread, where deliverResults or handleError
            // touch the callback.
            ApiClient.createRxService(SearchApi.class).searchUsers(query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(searchResults -> self.deliverResults(callback, searchResults), error -> SearchModelImpl.handleError(callback, error));
        }
    }

    @Override
    public void unfollowUser(int position, UserSearchContract.FollowCallback callback) {
        if (!AppHelper.isNetworkAvailable()) {
            callback.onFollowSuccess(position);
        } else {
            // Same flow as followUser, with UNFOLLOW as the action. A 200 marks the entry
            // UNFOLLOWED and lowers the saved count.
            api.updateRelationship(results.getData().get(position).getUsername(), "UNFOLLOW").enqueue(new Callback<UsersV3>() {
                @Override
                public void onResponse(Call<UsersV3> v3Call, Response<UsersV3> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getMeta().getCode() == 200) {
                            Log.d("SearchModelImpl", "User with id " + results.getData().get(position).getUsername() + " is unfollowed.");
                            results.getData().get(position).setRelationship("UNFOLLOWED");
                            decrementFollowing();
                        }
                    } else {
                        Log.d("SearchModelImpl", "UNFollowing user with id " + results.getData().get(position).getUsername() + " failed.");
                        callback.onUnfollowSuccess(position);
                    }
                }

                @Override
                public void onFailure(Call<UsersV3> v3Call, Throwable t) {
                    Log.d("SearchModelImpl", "UNFollowing user with id " + results.getData().get(position).getUsername() + " failed.");
                    callback.onUnfollowSuccess(position);
                }
            });
        }
    }

    private void incrementFollowing() {
        // No upper bound is checked; the count goes up by one for each confirmed follow.
        int following = AppHelper.getInt("following", 0);
        following += 1;
        AppHelper.saveInt("following", following);
    }
}

/*
 * Deletes a stream on the server and, on success, lowers the locally stored stream count before
 * calling back. deleteStream checks the network first and reports onNotLoggedIn, without sending a
 * request, when no network is available. The DELETE runs on a new thread with results delivered on
 * the main thread. Success goes through onDeleteSuccess; failures go through logDeleteError, which
 * does not call the callback.
 */
package com.drararel.lahzenegar.endstream;

import android.util.Log;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.EventV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StreamDeleterImpl implements StreamDeleter {

    private static String TAG = "EndStreamModelImpl";


    /**
     * Reads the stored streams count, defaulting to 0, and saves it minus one only when it is
     * above zero, so it never goes negative: 3 becomes 2, and 0 stays 0.
     */
    private void decrementStreamCount() {
        int count = AppHelper.getInt("streams", 0);
        if (count > 0) AppHelper.saveInt("streams", count - 1);
    }

    /**
     * The response body is not read. The count is updated before the callback, so it is already
     * current when the callback runs.
     */
    private void onDeleteSuccess(DeleteCallback callback, EventV3 eventV3) {
        decrementStreamCount();
        callback.onDeleted();
    }


    private static void logDeleteError(Throwable throwable) {
        Log.d(TAG, throwable.toString());

        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;

            // Unauthorized: clear the stored user data and quit
            if (exception.code() == 401){
                AppHelper.clearUserData();
                System.exit(0);
            }

            // For other HTTP errors, the error body is read as a string and parsed into
            // ErrorResponse with Gson; a throwable that is not an HttpException is only logged.
            ResponseBody responseBody = exception.response().errorBody();

            TypeAdapter<ErrorResponse> errorConverter =
                    new Gson().getAdapter(ErrorResponse.class);

            try {
                ErrorResponse errorResponse = errorConverter.fromJson(responseBody.string());
                errorResponse.getMeta().getMessage();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteStream(String contentId, DeleteCallback callback) {
        if (!AppHelper.isNetworkAvailable()) {
            callback.onNotLoggedIn();
            return;
        }

        ApiClient.createRxService(EventApi.class)
                .deleteEvent(contentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onDeleteSuccess(callback, response),
                        error -> logDeleteError(error)
                );
    }

}

/*
 * Sends the pin check and turns its outcome into listener calls. The request runs on a new thread,
 * and results come back on Android's main thread, so listener code can touch views. Meta code 200
 * saves the session data to preferences, and 201 marks a new contact. HTTP errors are decoded from
 * their JSON body into a message, and a 401 clears user data and ends the process.
 */
package com.drararel.lahzenegar.verify;

import android.util.Log;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.Verify;
import com.drararel.lahzenegar.webservice.models.VerifyV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class VerifyModelImpl implements VerifyModel {

    @Override
    public void verify(final String mobileNumber, String code, final VerifyModelListener listener, BaseActivity activity) {

        // Offline checks end here with only onNoInternet, so no request is made.
        if (!AppHelper.isNetworkAvailable()) {
            listener.onNoInternet();
            return;
        }
        // The activity argument is not used; only the network call and the listener matter.
        ApiClient.createRxService(VerifyApi.class).verifyPinCode(mobileNumber, code).
                subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        verifyResponse -> handleVerifyResponse(mobileNumber, listener, verifyResponse),
                        err -> handleError(listener, err));
    }

    private static void handleVerifyResponse(String mobileNumber, VerifyModelListener listener, VerifyV3 response) {

        // On 200 the number, access token, user id, username and profile are stored before the
        // listener hears false.
        boolean isNewContact = false;
        if (response.getMeta().getCode() == 200) {
            AppHelper.saveString("mobile_number", mobileNumber);
            AppHelper.saveString("access_token", response.getData().getAccessToken());
            AppHelper.saveString("user_id", response.getData().getUser().getUserId());
            AppHelper.saveString("username", response.getData().getUser().getUsername());
            AppHelper.saveUserProfile(response.getData().getUser());
            new Verify(response.getData().getAccessToken(),
                    response.getData().getRefreshToken(),
                    response.getData().getId(),
                    response.getData().getUser());
            AppHelper.saveString("KEY_USER_NAME", response.getData().getUser().getUsername());
        } else if (response.getMeta().getCode() == 201) {
            isNewContact = true;
        } else return;

        listener.onVerifyResult(isNewContact);
    }

    private static void handleError(VerifyModelListener listener, Throwable err) {

        Log.d("VerifyModelImpl", err.toString());
        if (err instanceof HttpException) {
            HttpException httpException = (HttpException) err;
            // 401 wipes stored user data and calls System.exit(0), so nothing after this runs for
            // that status.
            if (httpException.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            // The error body is read as ErrorResponse, and the listener hears only a non-null
            // message. Errors that are not HttpException report their description.
            ResponseBody responseBody = httpException.response().errorBody();
            TypeAdapter<ErrorResponse> errorAdapter = new Gson().getAdapter(ErrorResponse.class);
            try {
                ErrorResponse error = errorAdapter.fromJson(responseBody.string());
                String message = error.getMeta().getMessage();
                if (message != null) {
                    listener.onError(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A body that can't be read or parsed is reported with the exception's text.
                listener.onError(e.toString());
            }
        } else {
            listener.onError(err.toString());
        }
    }

}

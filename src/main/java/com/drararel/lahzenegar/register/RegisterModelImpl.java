/*
 * Checks for network first, then sends the username to auth/username, as a JSON body for email
 * credentials or as form fields for mobile ones. Requests run on a new thread and are observed on
 * the Android main thread, so callbacks may touch views. On success, the access token, user id and
 * profile are stored through AppHelper before the callback hears onSuccess and then onVerified.
 * Errors become a message string, except a 401, which clears user data and ends the process.
 */
package com.drararel.lahzenegar.register;

import android.util.Log;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.VerifyV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class RegisterModelImpl implements RegisterModel {

    /**
     * An HttpException passes the server's message to the callback when one can be read. Any
     * other throwable, or an unreadable error body, reaches the callback with its own description.
     */
    private static void handleEmailError(RegisterModelCallback callback, Throwable e) {
        Log.d("RegisterModelImpl", e.toString());

        if (e instanceof HttpException) {
            final HttpException exception = (HttpException) e;

            // Unauthorized: clear stored user data and quit
            if (exception.code() == 401) {
                AppHelper.clearUserData();
                // Ends the process, so for a 401 the callback is never told anything.
                System.exit(0);
            }

            // Reached for codes other than 401. The server's error JSON should carry meta.message; a
            // null message falls back to the throwable's description.
            final ResponseBody errorBody = exception.response()
                    .errorBody();
            // A fresh Gson adapter parses the body. A non-JSON body, a null meta or a null body
            // fails inside the try as an IOException or RuntimeException, and message stays null.
            final TypeAdapter<ErrorResponse> responseTypeAdapter = new Gson().getAdapter(ErrorResponse.class);

            String message = null;
            try {
                message = responseTypeAdapter.fromJson(errorBody.string())
                        .getMeta()
                        .getMessage();
            } catch (IOException | RuntimeException e1) {
                e1.printStackTrace();
            }

            if (message != null) {
                callback.onError(message);
                return;
            }
        }
        // Non-HTTP failures such as timeouts report the throwable's toString, which is its class
        // name followed by its message.
        callback.onError(e.toString());
    }

    /**
     * Saves the email, access token, user id and profile before notifying, so code reacting to
     * onVerified can read them.
     */
    private static void onEmailVerified(String email, RegisterModelCallback callback, VerifyV3 model) {
        AppHelper.saveString("email", email);
        AppHelper.saveString("access_token", model.getData()
                .getAccessToken());
        AppHelper.saveString("user_id", model.getData()
                .getUser()
                .getUserId());
        AppHelper.saveUserProfile(model.getData()
                .getUser());

        // onSuccess hides the loading state before onVerified navigates away.
        callback.onSuccess();
        callback.onVerified();
    }

    /**
     * Applies the same rules as handleEmailError to failures on the mobile path.
     */
    private static void handleMobileError(RegisterModelCallback callback, Throwable e) {
        Log.d("RegisterModelImpl", e.toString());

        if (e instanceof HttpException) {
            final HttpException exception = (HttpException) e;

            // Unauthorized: clear stored user data and quit
            if (exception.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }

            final ResponseBody errorBody = exception.response()
                    .errorBody();
            final TypeAdapter<ErrorResponse> responseTypeAdapter = new Gson().getAdapter(ErrorResponse.class);

            String message = null;
            try {
                message = responseTypeAdapter.fromJson(errorBody.string())
                        .getMeta()
                        .getMessage();
            } catch (IOException | RuntimeException e1) {
                e1.printStackTrace();
            }

            if (message != null) {
                callback.onError(message);
                return;
            }
        }
        callback.onError(e.toString());
    }

    /**
     * Stores the same session values as onEmailVerified, but keyed with mobile_number instead of
     * email and with the server's username added under KEY_USER_NAME.
     */
    private static void onMobileVerified(String mobileNumber, RegisterModelCallback callback, VerifyV3 model) {
        AppHelper.saveString("mobile_number", mobileNumber);
        AppHelper.saveString("access_token", model.getData()
                .getAccessToken());
        AppHelper.saveString("user_id", model.getData()
                .getUser()
                .getUserId());
        AppHelper.saveUserProfile(model.getData()
                .getUser());

        AppHelper.saveString("KEY_USER_NAME", model.getData()
                .getUser()
                .getUsername());

        callback.onSuccess();
        callback.onVerified();
    }

    @Override public void registerWithEmail(String email, String hash, String username,
            RegisterModelCallback callback) {
        // Without network only onNoNetwork fires, and no request, success or error callback
        // follows.
        if (!AppHelper.isNetworkAvailable()) {
            callback.onNoNetwork();
            return;
        }

        // Gson writes these under the keys email, hash and username, and by default it leaves null
        // values out of the JSON.
        final RegisterRequest request = new RegisterRequest.Builder().withEmail(email)
                .withHash(hash)
                .withUsername(username)
                .build();

        ApiClient.createRxService(RegisterService.class)
                .verifyEmail(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyV3Model -> onEmailVerified(email, callback, verifyV3Model),
                        e -> handleEmailError(callback, e));
    }

    @Override
    public void registerWithMobile(String mobileNumber, String pinCode, String username,
            RegisterModelCallback callback, BaseActivity activity) {
        if (!AppHelper.isNetworkAvailable()) {
            callback.onNoNetwork();
            return;
        }

        ApiClient.createRxService(RegisterService.class)
                .verifyMobile(mobileNumber, username, pinCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyV3Model -> onMobileVerified(mobileNumber, callback, verifyV3Model),
                        e -> handleMobileError(callback, e));
    }
}

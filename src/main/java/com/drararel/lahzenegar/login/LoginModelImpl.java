/*
 * Sends the two login requests through Retrofit services made by ApiClient and turns each outcome
 * into a listener callback. Both methods first check connectivity; when offline, they call
 * onRequestStarted and return without a request. Requests run on a new thread and deliver results
 * on the Android main thread, so listener methods may touch views. Failures go through handleError
 * or handleMobileError, which follow the same steps. A 401 clears user data and exits the process.
 * Another HTTP error reports the server's meta message. Any other throwable reports its text.
 */
package com.drararel.lahzenegar.login;

import android.util.Log;

import okhttp3.ResponseBody;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.GoogleLoginData;
import com.drararel.lahzenegar.webservice.models.GoogleLoginRequest;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class LoginModelImpl implements LoginModel {

    @Override
    public void signInWithGoogle(GoogleSignInAccount account, LoginModelListener listener, BaseActivity baseActivity) {

        // The presenter turns onRequestStarted into a no-internet snackbar and hides the loading
        // wheel.
        if (!AppHelper.isNetworkAvailable()) {
            listener.onRequestStarted();
            return;
        }

        // Copies the account's email, ID token, display name, id, photo URL and server auth code
        // into the request's user data.
        GoogleLoginRequest request = new GoogleLoginRequest.Builder()
                .userData(new GoogleLoginData.Builder()
                        .email(account.getEmail())
                        .idToken(account.getIdToken())
                        .name(account.getDisplayName())
                        .providerId(account.getId())
                        .providerPic(account.getPhotoUrl())
                        .token(account.getServerAuthCode())
                        .build())
                .build();

        ApiClient.createRxService(AuthService.class)
                .loginWithGoogle(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onVerifySuccess, throwable -> handleError(listener, throwable));
    }


    @Override
    public void requestLogin(String mobileNumber, LoginModelListener listener, BaseActivity baseActivity) {
        if (!AppHelper.isNetworkAvailable()) {
            listener.onRequestStarted();
            return;
        }

        // Sends the number form-encoded as mobile_number. A successful reply goes to
        // onLoginSuccess.
        ApiClient.createRxService(MobileNumberService.class).updateMobileNumber(mobileNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onLoginSuccess, throwable -> handleMobileError(listener, throwable));

    }


    /**
     * HTTP errors are reported from the error body; any other throwable is reported with its description.
     */
    private static void handleError(LoginModelListener listener, Throwable throwable) {
        Log.d("LoginModelImpl", throwable.toString());
        // Only Retrofit HTTP errors carry a response with an error body to parse.
        if (throwable instanceof retrofit2.adapter.rxjava.HttpException) {
            retrofit2.adapter.rxjava.HttpException e = (retrofit2.adapter.rxjava.HttpException) throwable;
            // A 401 wipes stored user data and ends the whole process with System.exit(0) before
            // any listener callback.
            if (e.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            // body.string() reads the error body once as text.
            ResponseBody body = e.response().errorBody();

            TypeAdapter<ErrorResponse> errorResponseAdapter = new Gson().getAdapter(ErrorResponse.class);
            ErrorResponse errorResponse;
            // An IOException or RuntimeException while reading or parsing, such as a null meta
            // block, is only printed, and the listener gets no callback.
            try {
                String errorResponseString = body.string();
                errorResponse = errorResponseAdapter.fromJson(errorResponseString);
                String errorMessage = errorResponse.getMeta().getMessage();
                // With a null message, the listener is not called.
                if (errorMessage != null) {
                    listener.onError(errorMessage);
                }
            } catch (IOException | RuntimeException e1) {
                e1.printStackTrace();
            }
        } else {
            // Non-HTTP failures, such as a network IOException, report throwable.toString(): the
            // class name, followed by the message when there is one.
            listener.onError(throwable.toString());
        }
    }

    /**
     * Handles failures of the mobile-number request with the same steps handleError applies to the
     * Google request: a 401 exits, HTTP errors report the meta message, and others report their
     * toString.
     */
    private static void handleMobileError(LoginModelListener listener, Throwable throwable) {
        Log.d("LoginModelImpl", throwable.toString());
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            if (e.code() == 401) {
                AppHelper.clearUserData();
                System.exit(0);
            }
            ResponseBody body = e.response().errorBody();
            TypeAdapter<ErrorResponse> errorResponseAdapter = new Gson().getAdapter(ErrorResponse.class);
            ErrorResponse errorResponse;
            try {
                String errorResponseString = body.string();
                errorResponse = errorResponseAdapter.fromJson(errorResponseString);
                String errorMessage = errorResponse.getMeta().getMessage();
                if (errorMessage != null) {
                    listener.onError(errorMessage);
                }
            } catch (IOException | RuntimeException e1) {
                e1.printStackTrace();
            }
        } else {
            listener.onError(throwable.toString());
        }
    }
}

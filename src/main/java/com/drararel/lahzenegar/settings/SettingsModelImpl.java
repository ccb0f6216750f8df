/*
 * Carries out the settings actions: it requests the current user profile or a logout, and it
 * deletes the local download folder. Each request runs on a new thread, and its result is handled
 * on the main thread. A loaded profile is saved through AppHelper before the callback sees it. A
 * logout with meta code 200 clears user data before success is reported. A request error with HTTP
 * 401 clears user data and ends the process, while other errors report onRequestFailed. Offline
 * calls report onNoInternet without making a request.
 */
package com.drararel.lahzenegar.settings;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.stream2.StorageUtils;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.LogoutV3;
import com.drararel.lahzenegar.webservice.models.UsersV3;

import java.io.File;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsModelImpl implements SettingsModel {
    private UserApi accountApi = ApiClient.createService(UserApi.class);
    private File downloadDir;
    private Context context;
    private BaseActivity host;

    public SettingsModelImpl(Context context,BaseActivity host) {
        this.context = context;
        this.host = host;
    }

    private static void onLogoutResponse(SettingsModel.LogoutCallback callback, LogoutV3 response) {
        // Any other meta code leaves user data in place and calls neither success nor failure.
        if (response.getMeta().getCode() == 200) {
            AppHelper.clearUserData();
            callback.onLogoutSuccess();
        }
    }
    private static void onProfileResponse(SettingsModel.ProfileCallback callback, UsersV3 response) {
        // Saved first, so the stored profile is current by the time the presenter shows it.
        AppHelper.saveUserProfile(response.getData());
        callback.onProfileLoaded(response);
    }
    private static void onLogoutError(SettingsModel.LogoutCallback callback, Throwable error) {
        Log.d(SettingsModelImpl.class.getSimpleName(), "LOGOUT request was UNSUCCESSFUL" + error.toString());
        if (error instanceof HttpException) {
            int code = ((HttpException) error).code();
            if(code == 401) {// unauthorized: clear the session and quit
                AppHelper.clearUserData();
                System.exit(0);
            }
        }
        // Reached for every non-HTTP error and for every HTTP status except 401, which exits
        // above.
        callback.onRequestFailed();
    }
    private static void onProfileError(SettingsModel.ProfileCallback callback, Throwable error) {
        Log.d(SettingsModelImpl.class.getSimpleName(), "Settings request FAILED " + error.toString());
        if (error instanceof HttpException) {
            int code = ((HttpException) error).code();
            if(code == 401) {// unauthorized: clear the session and quit
                AppHelper.clearUserData();
                System.exit(0);
            }
        }
        callback.onRequestFailed();
    }

    @Override
    public void clearDownloads() {
        // The target is the Lahzenegar folder inside the shared public Movies directory, the same
        // path on each call.
        downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Lahzenegar");

        // delete any existing downloaded folder
        StorageUtils.deleteDirectory(downloadDir);
    }

    @Override
    public void logout(SettingsModel.LogoutCallback callback) {
        // Offline, no request is made and the callback only shows a message.
        if (!AppHelper.isNetworkAvailable()) {
            // Just show a message
            callback.onNoInternet();
        } else {
            // A fresh Rx service is created for each call. Schedulers.newThread runs the request
            // on its own thread, and observeOn brings both outcomes back to the main thread for
            // the callback.
            ApiClient.createRxService(UserApi.class).logout()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onLogoutResponse(callback, data), error -> onLogoutError(callback, error));
        }
    }

    @Override
    public void loadProfile(SettingsModel.ProfileCallback callback) {
        if (!AppHelper.isNetworkAvailable()) {
            Log.d(SettingsModelImpl.class.getSimpleName(), "Internet not connected. There is no cached profile");

            callback.onNoInternet();
        } else {
            String forceUpdateStr = AppHelper.getString2("last_get_date", "0");
            String streamId = AppHelper.getString2("user_id", "");
            // Request the profile
            ApiClient.createRxService(UserApi.class).getCurrentUser()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onProfileResponse(callback, data), error -> onProfileError(callback, error));
        }
    }
}

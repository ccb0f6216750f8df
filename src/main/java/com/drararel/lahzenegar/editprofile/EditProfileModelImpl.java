/*
 * Runs the edit-profile network calls through Retrofit RxJava services: fetching the signed-in
 * user's profile, saving edited fields and uploading a new avatar JPEG. Each call first checks
 * connectivity, and when offline it calls showLoading, which the presenter turns into the
 * no-connection message. Requests run on a new thread and deliver results on the Android main
 * thread. Successful responses are cached through the AppHelper save methods before the
 * ProfileView or UpdateCallback is told. A profile fetch also starts a background download of the
 * avatar into the app's private files. HTTP failures share one pattern: a 401 clears user data and
 * ends the process, and otherwise the error body is parsed as ErrorResponse to get a message.
 */
package com.drararel.lahzenegar.editprofile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.drararel.lahzenegar.LahzenegarApplication;
import com.drararel.lahzenegar.activities.base.BaseActivity;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.lahzenegar.webservice.models.User;
import com.drararel.lahzenegar.webservice.models.UsersV3;
import com.drararel.lahzenegar.webservice.models.tmp.ErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.drararel.lahzenegar.util.AppHelper.clearUserData;
import static com.drararel.lahzenegar.util.AppHelper.getString2;
import static com.drararel.lahzenegar.util.AppHelper.isNetworkAvailable;
import static com.drararel.lahzenegar.util.AppHelper.saveBoolean;
import static com.drararel.lahzenegar.util.AppHelper.saveInt;
import static com.drararel.lahzenegar.util.AppHelper.saveString;
import static com.drararel.lahzenegar.util.AppHelper.showSnackbar;

/**
 * EditProfileModelImpl that contain the logic of getting user's data, saving and editing.
 *
 * @see EditProfilePresenterImpl
 */
class EditProfileModelImpl implements EditProfileContract {
    /**
     * Used for the private files directory, openFileOutput in the avatar download and the snackbar
     * on upload errors.
     */
    private BaseActivity activity;
    /**
     * Built at construction; the request methods below each create their own Rx service from
     * ApiClient instead.
     */
    private ProfileApi service = ApiClient.createService(ProfileApi.class);
    private String avatarPath;

    EditProfileModelImpl(BaseActivity activity) {
        this.activity = activity;
        // Same location that AvatarDownloadTask writes through openFileOutput("avatar.jpg").
        this.avatarPath = activity.getFilesDir() + File.separator + "avatar.jpg";
    }

    /**
     * When profile information can't be fetched, the view shows the no connection message.
     * On the other hand show profile information.
     */
    @Override
    public void attachView(final ProfileView view) {
        // If there is no internet connection then shows "No Network Connection Message"
        if (!isNetworkAvailable()) {
            Log.d("EditProfileModelImpl", "Internet not connected. No profile information.");
            // The presenter maps showLoading to the no-connection message plus hiding progress.
            view.showLoading();
        } else {
            getString2("user_id", "");

            // Callbacks run on the main thread, so the view can be updated directly from them.
            ApiClient.createRxService(ProfileApi.class).fetchProfile()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onProfileLoaded(view, response),
                            throwable -> onProfileLoadError(view, throwable)
                    );
        }
    }

    @Override
    public void uploadAvatar(Bitmap bitmap, final UpdateCallback callback) {
        if (!isNetworkAvailable()) {
            callback.showLoading();
        } else if (bitmap == null) {
            // No callback is made here, so any progress the presenter showed stays visible.
            Log.d("EditProfileModelImpl", "Bitmap is NULL");
        } else {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 25 out of 100 keeps the upload small at the cost of image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, stream);
            byte[] byteArray = stream.toByteArray();

            // The raw JPEG bytes become the multipart file part of uploadAvatarImage.
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/jpeg"), byteArray);

            ProfileApi pictureService = ApiClient.createRxService(ProfileApi.class);
            pictureService.uploadAvatarImage(requestFile)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onCoverUploaded(callback, response),
                            throwable -> onCoverUploadError(throwable)
                    );
        }
    }

    /**
     * When the user save the new profile information then this method will save the changes.
     */
    @Override
    public void updateProfile(String name, String username, String email, String link, String description, final UpdateCallback callback) {
        if (!isNetworkAvailable()) {
            callback.showLoading();
        } else {
            // Falls back to an empty string when no id has been stored and is sent as the "id"
            // form field.
            String userId = getString2("user_id", "");

            ApiClient.createRxService(ProfileApi.class).updateUserProfile(userId, name, username, email, link, description)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onProfileUpdated(callback, response),
                            throwable -> onSettingsError(callback, throwable)
                    );
        }
    }

    /**
     * The response is cached before it is shown, so the stored preferences match what the screen
     * displays.
     */
    private void onProfileLoaded(ProfileView view, UsersV3 response) {
        Log.d("EditProfileModelImpl", "Profile update request returned TRUE.");
        saveUserPreferences(response.getData());
        view.showProfile(response.getData());
    }

    private static void onProfileLoadError(ProfileView view, Throwable throwable) {
        // HttpException messages are shown as errors; other failures, such as a dropped
        // connection, go to the no-connection callback.
        Log.d("EditProfileModelImpl", "EditProfile request FAILED " + throwable.toString());
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            // clearUserData and System.exit(0) run before any message handling, so a 401 never
            // reaches the view.
            if (e.code() == 401) {
                clearUserData();
                System.exit(0);
            }

            ResponseBody body = e.response().errorBody();
            TypeAdapter<ErrorResponse> errorConverter =
                    new Gson().getAdapter(ErrorResponse.class);
            try {
                // body.string() reads the error body once; a read failure is printed and the view
                // gets the no-connection callback.
                ErrorResponse errorBody = errorConverter.fromJson(body.string());
                // Only a non-null message reaches the view; with a null message the view gets no
                // call at all.
                String message = errorBody.getMeta().getMessage();
                if (message != null) view.showError(message);
            } catch (IOException e1) {
                e1.printStackTrace();
                view.showLoading();
            }
        } else {
            view.showLoading();
        }
    }

    /**
     * Same pattern as onProfileLoadError, but a failure reading the error body is only printed and
     * the callback is not called.
     */
    private static void onSettingsError(UpdateCallback callback, Throwable throwable) {
        Log.d("EditProfileModelImpl", "Settings request FAILED " + throwable.toString());
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            if (e.code() == 401) {
                clearUserData();
                System.exit(0);
            }

            ResponseBody body = e.response().errorBody();
            TypeAdapter<ErrorResponse> errorConverter =
                    new Gson().getAdapter(ErrorResponse.class);
            try {
                ErrorResponse errorBody = errorConverter.fromJson(body.string());
                String message = errorBody.getMeta().getMessage();
                if (message != null) callback.showError(message);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            callback.showLoading();
        }
    }

    /**
     * Shared by avatar uploads; the server returns the updated user, whose fields are cached
     * before the callback fires.
     */
    private void onCoverUploaded(UpdateCallback callback, UsersV3 response) {
        Log.d("EditProfileModelImpl", "Cover upload request returned TRUE");

        // Unlike saveUserPreferences, this stores image_url but no counts or verified flag, and it
        // starts no avatar download.
        saveUserFields(response.getData().getName(), response.getData().getUsername(), response.getData().getEmail(),
                response.getData().getSite(), response.getData().getBio(), response.getData().getImageUrl());

        // The presenter reacts by showing the success message and finishing the activity after a
        // delay.
        callback.onUpdateSucceeded(response.getData());
    }

    /**
     * Saves the user's profile information locally and downloads the avatar.
     *
     * @param user Profile information that comes from server.
     */
    private void saveUserPreferences(User user) {
        saveString("name", user.getName());
        saveString("username", user.getUsername());
        // Counts and the verified flag are stored only on a full profile fetch, not after edits or
        // uploads.
        saveBoolean("verified", user.isIsVerified());
        saveString("email", user.getEmail());
        saveString("link", user.getSite());
        saveString("description", user.getBio());
        saveInt("followers", user.getFollowersCount());
        saveInt("following", user.getFollowingsCount());
        saveInt("streams", user.getEventsCount());
        // Seconds since the epoch as a string, with milliseconds cut off by integer division, e.g.
        // 12345678 ms gives "12345".
        saveString("last_get_date", String.valueOf(System.currentTimeMillis() / 1000));
        saveBoolean("is_profile_cached", true);

        // The download runs off the main thread and reports only to the log; callers are not told
        // when it finishes.
        new AvatarDownloadTask().execute();
    }

    /**
     * Overwrites the six editable fields under the same keys that saveUserPreferences uses for
     * name, username, email, link and description.
     */
    private void saveUserFields(String name, String username, String email, String link,
                                String description, String imageUrl) {
        saveString("name", name);
        saveString("username", username);
        saveString("email", email);
        saveString("link", link);
        saveString("description", description);
        saveString("image_url", imageUrl);
    }

    /**
     * Inner class, so it holds the model and uses its activity to open the output file.
     */
    private class AvatarDownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            URL url = null;
            try {
                // Builds the download address from the API base URL and the stored user id, asking
                // the server for a 350X350 resized image.
                url = new URL(LahzenegarApplication.API_URL + "download/file?targetType=1&targetSalt=" + getString2("user_id", "") + "&reSize=350X350");
            } catch (MalformedURLException e) {
                // A malformed address quietly ends the task with no file written.
                return null;
            }
            InputStream is = null;
            FileOutputStream outputStream = null;
            try {
                is = url.openConnection().getInputStream();
                // MODE_PRIVATE replaces any earlier avatar.jpg instead of appending to it.
                outputStream = activity.openFileOutput("avatar.jpg", Context.MODE_PRIVATE);
                byte[] buffer = new byte[2048];
                int length = 0;
                // Copies in 2048-byte chunks until read returns -1 at end of stream, writing only
                // the bytes actually read.
                while ((length = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                is.close();
                outputStream.close();
                Log.d("EditProfileModelImpl", "Profile image is downloaded and saved SUCCESSFULLY");
            } catch (IOException e) {
                Log.d("EditProfileModelImpl", "Profile image download and/or save FAILED.");
            } finally {
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                try {
                    if (outputStream != null) outputStream.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * Unlike the other error handlers, non-HTTP failures are only logged and the callback is never
     * called.
     */
    private void onCoverUploadError(Throwable throwable) {
        Log.d("EditProfileModelImpl", "Cover upload request FAILED");
        if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            if (e.code() == 401) {
                clearUserData();
                System.exit(0);
            }

            ResponseBody body = e.response().errorBody();
            TypeAdapter<ErrorResponse> errorConverter =
                    new Gson().getAdapter(ErrorResponse.class);
            try {
                ErrorResponse errorBody = errorConverter.fromJson(body.string());
                String message = errorBody.getMeta().getMessage();
                // Shown as a snackbar on the activity rather than through the callback.
                if (message != null) showSnackbar(activity, message, null, -1);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Handles a successful updateUserProfile exactly as an avatar upload: cache the editable
     * fields, then report success.
     */
    private void onProfileUpdated(UpdateCallback callback, UsersV3 response) {
        Log.d("EditProfileModelImpl", "Profile update request returned TRUE.");
        saveUserFields(response.getData().getName(), response.getData().getUsername(), response.getData().getEmail(),
                response.getData().getSite(), response.getData().getBio(), response.getData().getImageUrl());
        callback.onUpdateSucceeded(response.getData());
    }
}

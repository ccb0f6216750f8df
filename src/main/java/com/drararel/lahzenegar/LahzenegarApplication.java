/*
 * Handles process-wide startup and shared services. onCreate creates a low-importance notification
 * channel on Android O and later, publishes the application context, builds the user agent, loads
 * fonts and initialises AppHelper. It then asks Firebase for an instance ID, whose completion
 * leads to push-token registration through an Rx web call. Analytics trackers are created lazily
 * on first request, and createHttpLoggingInterceptor supplies the OkHttp logging setup.
 */
package com.drararel.lahzenegar;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.drararel.fontlibrary.Fonts;
import com.drararel.lahzenegar.pushnotification.PushTokenResponse;
import com.drararel.lahzenegar.pushnotification.PushTokenService;
import com.drararel.lahzenegar.util.AppHelper;
import com.drararel.lahzenegar.webservice.ApiClient;
import com.drararel.player.util.ConfigUtils;
import com.drararel.player.util.LogUtils;
import com.drararel.player.util.Utils;

import okhttp3.logging.HttpLoggingInterceptor;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LahzenegarApplication extends Application {
    /**
     * Api base url
     */
    public static String API_URL = "https://api.video.example/v3/";

    /**
     * UA string
     */
    protected String userAgent;
    /**
     * Set in onCreate, so getAppContext returns null before the application has been created.
     */
    private static Context appContext;
    private static String LOG_TAG = "LahzenegarApplication";
    /**
     * Created on first use by the synchronized getters and reused afterwards.
     */
    private Tracker globalTracker;
    private Tracker playerTracker;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Listener for the instance-id request. A failed request or a null result is logged and nothing
     * is registered.
     */
    private void onInstanceIdComplete(Task task) {
        if (!task.isSuccessful()) {
            LogUtils.logMessage(LOG_TAG, "getInstanceId failed", task.getException());
            return;
        }

        // Get new Instance ID token
        InstanceIdResult _token = (InstanceIdResult) task.getResult();

        // A successful task may still carry no result, which is only logged.
        if (_token != null) {
            String token = _token.getToken();
            LogUtils.logMessage(LOG_TAG, String.format("Token= %s", token));
            registerToken(token);
        } else {
            LogUtils.logMessage(LOG_TAG, "Task result is empty");
        }
    }

    /**
     * Only a meta code of 200 logs success; any other code is ignored without a message.
     */
    private static void onRegisterResponse(PushTokenResponse response) {
        if (response.getMeta().getCode() == 200) {
            LogUtils.logMessage(LOG_TAG, AppHelper.getDeviceId());
            LogUtils.logMessage(LOG_TAG, "Register NotificationModelHH SUCCESS");
        }
    }

    private void registerToken(String token) {
        // Without a network the registration is skipped, and nothing here retries it later.
        if (!AppHelper.isNetworkAvailable()) {
            return;
        }
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        // The later observeOn decides delivery, so onRegisterResponse and onRegisterError run on
        // the main thread.
        ApiClient.createRxService(PushTokenService.class)
                .registerPushToken(deviceId)
                .observeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        LahzenegarApplication::onRegisterResponse,
                        LahzenegarApplication::onRegisterError);
    }

    /**
     * Only a fixed failure message is logged, not the throwable.
     */
    private static void onRegisterError(Throwable th) {
        LogUtils.logMessage(LOG_TAG, "Register NotificationModelHH FAILED");
    }

    /**
     * Each call returns a new interceptor.
     */
    public static HttpLoggingInterceptor createHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies hold pin codes and tokens, so they are logged only in a debug build.
        logging.setLevel(ConfigUtils.isDebugMode() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return logging;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context set by super.attachBaseContext and must finish
        // before classes from secondary dex files are used.
        android.support.multidex.MultiDex.install(this);
    }

    /**
     * The tracker is created once under the lock, so concurrent callers share one tracker. If
     * GoogleAnalytics.getInstance returns null, the method returns null and the next call tries
     * again.
     */
    public synchronized Tracker getGlobalTracker() {
        if (globalTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (analytics != null)
                globalTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return globalTracker;
    }

    /**
     * Uses the same lazy scheme as getGlobalTracker, built from the player tracker configuration.
     */
    public synchronized Tracker getPlayerTracker() {
        if (playerTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (analytics != null)
                playerTracker = analytics.newTracker(R.xml.global_tracker_player);
        }
        return playerTracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_LOW));
            }
        }

        // Assigned before font loading and AppHelper.init, so getAppContext is already non-null
        // while they run.
        appContext = this;
        userAgent = Utils.getUserAgent(this, "Lahzenegar");
        // Fonts are loaded here, before any activity inflates the custom font widgets that read
        // the Fonts fields.
        Fonts.loadFonts(getAssets());
        AppHelper.init(this);

        // Configuring FireBase
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                (OnCompleteListener<InstanceIdResult>) task -> onInstanceIdComplete(task));

    }
}

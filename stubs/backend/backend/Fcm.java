// Stand-in for Firebase Cloud Messaging, a host that can't be had here: its push server and the
// Google Play services end on the device that hands messages and tokens to the app.
// A message: as firebase-messaging 20.0.1 dispatches one, the app's service for
// com.google.firebase.MESSAGING_EVENT is found in the manifest and created, and its
// onMessageReceived gets a RemoteMessage made from the message's data bundle, on a worker thread.
// A token refresh: Play services answers firebase-iid's token request (com.google.iid.TOKEN_REQUEST,
// reply through the request's messenger) with a token it issues, firebase-iid keeps it, and the
// app's service for com.google.firebase.INSTANCE_ID_EVENT is created and told onTokenRefresh, on a
// worker thread. The main looper keeps running meanwhile; each wait is bounded.
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class Fcm {
    private static final String GMS = "com.google.android.gms";
    private static Application playServicesIn;

    /** Sends a data message with these keys (a null value is left out) to the app. */
    public static void send(String title, String body, String link) {
        Bundle data = new Bundle();
        data.putString("from", FirebaseApp.getInstance().getOptions().getGcmSenderId());
        data.putString("google.message_id", "0:" + System.currentTimeMillis());
        if (title != null) data.putString("title", title);
        if (body != null) data.putString("body", body);
        if (link != null) data.putString("link", link);
        ServiceController<? extends Service> service = create("com.google.firebase.MESSAGING_EVENT");
        RemoteMessage message = new RemoteMessage(data);
        onWorker(() -> {
            ((FirebaseMessagingService) service.get()).onMessageReceived(message);
            return null;
        });
        service.destroy();
    }

    /** Refreshes the app's token: issues one when firebase-iid asks, then tells the app. Returns the app's token. */
    public static String refreshToken() {
        installPlayServices();
        ServiceController<? extends Service> service = create("com.google.firebase.INSTANCE_ID_EVENT");
        String token = onWorker(() -> {
            String t = Tasks.await(FirebaseInstanceId.getInstance().getInstanceId(), 30, TimeUnit.SECONDS).getToken();
            ((FirebaseInstanceIdService) service.get()).onTokenRefresh();
            return t;
        });
        service.destroy();
        return token;
    }

    /** Creates the app's service for this event, found as Firebase finds it. */
    private static ServiceController<? extends Service> create(String action) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) throw new IllegalStateException("No service for " + action + " in the manifest");
        try {
            return Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Play services on the device, with the permission firebase-iid checks, answering its token requests. */
    private static void installPlayServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (playServicesIn == app) return;
        playServicesIn = app;
        PackageInfo gms = new PackageInfo();
        gms.packageName = GMS;
        gms.versionCode = 11000000;
        gms.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(gms);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent request) {
                String token = request.getStringExtra("appid") + ":APA91b" + UUID.randomUUID().toString().replace("-", "");
                Message reply = Message.obtain();
                // the request's key "|ID|n|" followed by the token
                reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                        .putExtra("registration_id", request.getStringExtra("kid") + token);
                try {
                    ((Messenger) request.getParcelableExtra("google.messenger")).send(reply);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, new IntentFilter("com.google.iid.TOKEN_REQUEST"));
    }

    /** Runs the call on a worker thread while the main looper runs, and returns its result. */
    private static <T> T onWorker(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "firebase-dispatch").start();
        try {
            while (!task.isDone()) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            }
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
    }
}

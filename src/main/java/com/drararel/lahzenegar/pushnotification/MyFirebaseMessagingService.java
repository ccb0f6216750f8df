/*
 * Turns each incoming Firebase data message into a system notification. Tapping it opens
 * SplashActivity in a fresh task and passes the message's link as the BUNDLE_URI extra. Title,
 * body and link come from the data payload. An empty or null payload produces no notification.
 */
package com.drararel.lahzenegar.pushnotification;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drararel.lahzenegar.R;
import com.drararel.lahzenegar.activities.SplashActivity;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  @Override public void onMessageReceived(RemoteMessage remoteMessage) {
    Map<String, String> notification = remoteMessage.getData();
    if (notification != null && !notification.isEmpty()) {
      String title = notification.get("title");
      String body = notification.get("body");
      String link = notification.get("link");

      showNotification(title, body, link);
    }
  }

  private void showNotification(String title, String body, String link) {
    Random random = new Random();
    Intent intent = new Intent(this, SplashActivity.class);

    intent.putExtra("BUNDLE_URI", link);

    // NEW_TASK together with CLEAR_TASK clears the app's existing task, so the splash activity
    // starts from scratch.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    PendingIntent pIntent =
        PendingIntent.getActivity(this, random.nextInt(), intent, 0);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "10")
        .setSmallIcon(R.drawable.ic_lahze_logo_main)
        .setContentTitle(title)
        .setContentText(body)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setContentIntent(pIntent)
        .setAutoCancel(true);
    NotificationManagerCompat.from(this).notify(0, builder.build());
  }
}

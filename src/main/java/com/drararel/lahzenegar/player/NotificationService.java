/*
 * Foreground service that shows a media-style status bar notification with track title, artist and
 * cover art, and receives its own button presses as intents. A start intent with the
 * startforeground action copies the title, name and cover extras into fields.
 * showForegroundNotification then builds two RemoteViews layouts, wires the previous, play, next
 * and close buttons to PendingIntents aimed back at this service, and publishes the notification
 * under id 101. Previous, play and next presses are only logged. Close removes the notification
 * and stops the service, and the cover loads afterward into the notification already posted.
 */
package com.drararel.lahzenegar.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.drararel.lahzenegar.R;

public class NotificationService extends Service {
    /**
     * Kept in a field so the same instance can be handed to the image target that updates the
     * posted notification later.
     */
    Notification notification;
    private String trackTitle ;
    private String artistName;
    private String coverUrl;
    /**
     * Glide target that writes the cover bitmap into the expanded layout and re-posts notification
     * 101 when loading finishes.
     */
    private NotificationTarget imageTarget;
    private String logTag = "notificationService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the process is killed, the system restarts a sticky service with a null intent;
        // nothing is rebuilt then and sticky mode is kept.
        if (intent == null) {
            return START_STICKY;
        }
        // The extras go into fields first, because showForegroundNotification reads trackTitle,
        // artistName and coverUrl from the fields and never from its intent argument.
        if (intent.getAction().equals("com.marothiatechs.customnotification.action.startforeground")) {
            trackTitle=intent.getExtras().getString("title");
            artistName=intent.getExtras().getString("name");
            coverUrl=intent.getExtras().getString("cover");
            Log.i(logTag, trackTitle);
            Log.i(logTag, artistName);
            Log.i(logTag, coverUrl);
            showForegroundNotification(intent);
        } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.prev")) {
            Log.i(logTag, "Clicked Previous");
        } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.play")) {
            Log.i(logTag, "Clicked Play");
        } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.next")) {
            Log.i(logTag, "Clicked Next");
        } else if (intent.getAction().equals("com.marothiatechs.customnotification.action.stopforeground")) {
            Log.i(logTag, "Received Stop Foreground Intent");
            // Passing true also removes the notification before the service stops itself.
            stopForeground(true);
            stopSelf();
        }
        // Every branch, including unrecognised actions, asks to be restarted if killed.
        return START_STICKY;
    }

    private void showForegroundNotification(Intent intent) {
        // Two layouts are used, the compact one and the expanded one shown when the notification
        // is pulled open. Every button is wired on both, since either one can be on screen.
        RemoteViews simpleContentView = new RemoteViews(this.getPackageName(), R.layout.status_bar);
        RemoteViews expandedView = new RemoteViews(this.getPackageName(), R.layout.status_bar_expanded);

        simpleContentView.setViewVisibility(R.id.status_bar_icon, View.VISIBLE);
        simpleContentView.setViewVisibility(R.id.status_bar_album_art, View.VISIBLE);

        PendingIntent pendingIntent = buildContentIntent(getApplicationContext());

        // Each button gets an explicit intent to this same service with its own action. Because
        // the actions differ, the four PendingIntents stay distinct even though they all use
        // request code 0.
        Intent previousIntent = new Intent(this, NotificationService.class);
        previousIntent.setAction("com.marothiatechs.customnotification.action.prev");
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);

        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("com.marothiatechs.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, 0);

        Intent nextIntent = new Intent(this, NotificationService.class);
        nextIntent.setAction("com.marothiatechs.customnotification.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);

        Intent closeIntent = new Intent(this, NotificationService.class);
        closeIntent.setAction("com.marothiatechs.customnotification.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                closeIntent, 0);


        simpleContentView.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_play, pplayIntent);

        simpleContentView.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_next, pnextIntent);

        simpleContentView.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_prev, ppreviousIntent);

        simpleContentView.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_collapse, pcloseIntent);

        simpleContentView.setImageViewResource(R.id.status_bar_play,R.drawable.apollo_holo_dark_pause);
        expandedView.setImageViewResource(R.id.status_bar_play,R.drawable.apollo_holo_dark_pause);

        simpleContentView.setTextViewText(R.id.status_bar_track_name,trackTitle);
        expandedView.setTextViewText(R.id.status_bar_track_name,trackTitle);
        simpleContentView.setTextViewText(R.id.status_bar_artist_name,artistName);
        expandedView.setTextViewText(R.id.status_bar_artist_name,artistName);
        // The album name is cleared because no album extra is read.
        expandedView.setTextViewText(R.id.status_bar_album_name,"");



        // The builder sets only the channel. Layouts, flags, icon and content intent are assigned
        // on the fields afterwards, and must be in place before startForeground publishes the
        // notification.
        notification = new NotificationCompat.Builder(this.getApplicationContext(),
                getString(R.string.default_notification_channel_id)).build();
        notification.contentView = simpleContentView;
        notification.bigContentView = expandedView;
        // The ongoing flag stops the user from swiping the notification away, so the collapse
        // button is the way to end it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ic_lahze_logo_main;
        notification.contentIntent = pendingIntent;
        // Id 101 must match the id given to the NotificationTarget below, so that the loaded cover
        // updates this notification instead of posting a new one.
        startForeground(101, notification);

        // Only the expanded view receives the cover. The compact layout's album art view is made
        // visible but is not filled here.
        imageTarget = new NotificationTarget(getApplicationContext(),expandedView,R.id.status_bar_album_art,notification,101);
        // Glide loads coverUrl as a bitmap asynchronously and hands the result to imageTarget,
        // which sets it on the RemoteViews and notifies again.
        Glide.with(getApplicationContext())
                .load(coverUrl)
                .asBitmap()
                .into(imageTarget);
    }
    private PendingIntent buildContentIntent(Context context) {
        // Tapping the notification body opens PlayerActivity with a notification=true extra.
        // FLAG_UPDATE_CURRENT puts the new extras into any existing PendingIntent with the same
        // request code.
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("notification",true);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}

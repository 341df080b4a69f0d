/*
 * Handles a data message by storing its id and package in AppData. It makes sure a notification
 * channel exists on Android 8 and later, then posts a notification, titled and worded from the
 * message, that opens SplashActivity when tapped. The stored id is also the notification id, so a
 * later message with the same id replaces the earlier notification.
 */
package com.melritix.salmankhanapp.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melritix.salmankhanapp.R;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.SplashActivity;

import java.util.Map;

/**
 * Receives a pushed message promoting an app: SplashActivity counts the notification's view and opens
 * that app, or its store page, when the notification posted here is tapped.
 */
public class PushMessagingService extends FirebaseMessagingService {

    /**
     * One channel id for every notification posted here.
     */
    private static final String CHANNEL_ID = "promotions";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // parseInt throws NumberFormatException if "id" is missing or not a number, and then
        // nothing is posted; e.g. "7" gives 7.
        AppData.notificationId = Integer.parseInt(data.get("id"));
        AppData.notification = data.get("package");

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists adds no second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Promotions",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK lets the activity start from outside an activity's context; CLEAR_TOP removes
        // activities above an existing SplashActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, refreshed by the newest.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(AppData.notificationId, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.splash)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}

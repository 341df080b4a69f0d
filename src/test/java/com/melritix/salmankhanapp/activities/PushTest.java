/*
 * Follows a pushed promotion from PushMessagingService through its notification, the splash screen
 * and the store page. The test checks the notification title. It then checks that a tap counts one
 * view of notification 77 on the test server, opens the Play Store page for the package named in
 * the data, and clears AppData.notification. A plain launch meanwhile must still go through setup
 * to the home screen, and coming back from the store must let the first splash finish into home.
 * AppData.notificationId is reset in finally because AppData is static.
 */
package com.melritix.salmankhanapp.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.melritix.salmankhanapp.Host;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.services.PushMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static int notificationViews() {
        JsonObject views = Host.serverState().getAsJsonObject("notificationViews");
        return views.has("77") ? views.get("77").getAsInt() : 0;
    }

    @Test
    public void pushedPromotionIsCountedAndOpensTheStorePageThroughSplash() {
        Map<String, String> data = new HashMap<>();
        data.put("id", "77");
        data.put("package", "com.example.fanquiz");
        data.put("title", "New fan quiz");
        data.put("body", "Test what you know");
        // The data's id 77 is also the id the notification is looked up by below.
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(77);
        assertEquals("New fan quiz", shadowOf(notification).getContentTitle().toString());

        int viewsBefore = notificationViews();
        try {
            // The tap is replayed by starting SplashActivity with the intent saved in the
            // notification's PendingIntent.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, tap).setup();
            Intent store = Host.nextStarted();
            // The splash may start other activities first, so started intents are skipped until
            // the ACTION_VIEW one for the store.
            while (!Intent.ACTION_VIEW.equals(store.getAction())) {
                store = Host.nextStarted();
            }
            assertEquals("https://play.google.com/store/apps/details?id=com.example.fanquiz", store.getDataString());
            assertEquals(viewsBefore + 1, notificationViews());
            assertNull(AppData.notification);

            // the app opened again from the launcher sets itself up before the home screen
            SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertFalse(again.isFinishing());
            assertEquals(MainActivity.class, Host.openNext().getClass());
            assertTrue(again.isFinishing());

            // back from the store page, the first splash goes on to the home screen
            splash.pause().resume();
            assertTrue(splash.get().isFinishing());
            assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        } finally {
            AppData.notificationId = 0;
        }
    }
}

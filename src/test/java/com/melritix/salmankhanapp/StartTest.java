/*
 * Checks start-up. A normal start stores this run's push token on the test server under app id
 * 101, loads the toolbar color and two ads, and shows the welcome text, panels and news. With app
 * id 999, the splash screen shows a retry toast and starts nothing but the battery settings
 * request.
 */
package com.melritix.salmankhanapp;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startStoresTokenLoadsSettingsAndShowsHome() {
        MainActivity home = Host.home();

        // The token list is read as JSON text and searched for the token of this run.
        assertTrue(Host.serverState().getAsJsonObject("tokens").getAsJsonArray("101").toString()
                .contains(FirebaseInstanceId.getInstance().getToken()));
        assertEquals("#1A237E", AppData.setUp.getToolBarColor());
        assertEquals(2, AppData.appAds.Ads.size());
        String text = Host.text(home.getWindow().getDecorView());
        assertTrue(text.contains("Welcome! Videos and news for fans."));
        assertTrue(text.contains("Interviews\nSee more\nStudio Talks\nAward Nights\nFan Meetups\nPress Days"));
        assertTrue(text.contains("New action film starts shooting\nFilm Daily\n2026-12-01"));
    }

    @Test
    public void failedSetUpSaysTryAgainAndStays() {
        AppData.appId = 999;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Something went wrong, Try again ", ShadowToast.getTextOfLatestToast());
            Host.nextStarted(); // the battery settings, asked for first
            // After that one started activity has been taken off, no other may have been started,
            // so the splash never went on to the home screen.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            AppData.appId = 101;
        }
    }
}

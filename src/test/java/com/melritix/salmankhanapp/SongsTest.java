/*
 * Covers the screen that lists an item's videos: opening it from a home-screen entry, the rows it
 * shows, the view it counts on the test server, and playback in the embedded YouTube player. The
 * second test builds SongsActivity directly with id, name and keyword extras to see the toasts for
 * an unknown playlist and for an empty API key.
 */
package com.melritix.salmankhanapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.SongsActivity;
import com.melritix.salmankhanapp.activities.YoutubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    /**
     * Gives the server's view count for an item id, or 0 when there is no entry yet.
     */
    private static int itemViews(String id) {
        JsonObject views = Host.serverState().getAsJsonObject("itemViews");
        return views.has(id) ? views.get(id).getAsInt() : 0;
    }

    @Test
    public void itemShowsItsVideosCountsItsViewAndPlaysOne() {
        View home = Host.home().findViewById(R.id.panelList);
        int viewsBefore = itemViews("12");
        Host.tap(home, "Desert Rescue");
        SongsActivity songs = (SongsActivity) Host.openNext();
        RecyclerView rows = songs.findViewById(R.id.rV);
        // Waits until three rows are laid out, since the videos arrive after the screen opens.
        Host.waitFor(() -> rows.getChildCount() == 3);

        assertEquals("Desert Rescue", songs.getSupportActionBar().getTitle());
        assertEquals("Rooftop Chase\nBridge Standoff\nFinal Duel\n", Host.text(rows));
        Host.waitFor(() -> itemViews("12") == viewsBefore + 1);

        Host.tap(rows, "Bridge Standoff");
        YoutubePlayerActivity player = (YoutubePlayerActivity) Host.openNext();
        WebView web = Host.find(player.getWindow().getDecorView(), WebView.class);
        // Tapping a row opens the player, whose WebView must have loaded the YouTube embed URL for
        // that video's id.
        assertEquals("https://www.youtube.com/embed/vid00000003", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void playlistFailuresShowTheirMessages() {
        Host.home();
        Intent unknown = new Intent().putExtra("id", 99).putExtra("name", "Lost").putExtra("keyword", "PLnoSuchList");
        AppData.firsttimeE = true;
        Robolectric.buildActivity(SongsActivity.class, unknown).setup();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Requested resource not found", ShadowToast.getTextOfLatestToast());

        // The key is saved first so that finally can restore it; AppData is static, and an empty
        // key left behind would break later tests.
        String key = AppData.YoutubeApi;
        AppData.YoutubeApi = "";
        try {
            ShadowToast.reset();
            AppData.firsttimeE = true;
            Intent noKey = new Intent().putExtra("id", 11).putExtra("name", "Any").putExtra("keyword", "PLfanActionHits");
            Robolectric.buildActivity(SongsActivity.class, noKey).setup();
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Unexpected Error occcured! [Most common Error: Device might not be connected to Internet"
                    + " or remote server is not up and running]", ShadowToast.getTextOfLatestToast());
        } finally {
            AppData.YoutubeApi = key;
        }
    }
}

/*
 * Robolectric tests of the app's ads, switching AppData.setUp between the Admob and StartApp
 * networks and turning banners on and off. One test reads the two banner slots on each secondary
 * screen and the ad row in the news list. The other follows panel taps, a news tap and the trailer
 * tap, then reads the ad calls logged under the InterstitialAd and StartAppAd tags.
 */
package com.melritix.salmankhanapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.activities.NewsActivity;
import com.melritix.salmankhanapp.activities.SongsActivity;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Restores the defaults that the tests start from, because AppData.setUp is static and
     * outlives each test.
     */
    @After
    public void restoreSettings() {
        AppData.setUp.setAdsType("Admob");
        AppData.setUp.setBannerAd(true);
    }

    /**
     * A hidden slot yields null; a visible one yields its first child, the ad view placed in it.
     */
    private static View slot(Activity screen, int id) {
        ViewGroup slot = screen.findViewById(id);
        return slot.getVisibility() == View.VISIBLE ? slot.getChildAt(0) : null;
    }

    /**
     * Joins the messages logged under the tag, one per line, so a run of calls reads like
     * "showAd\nloadAd AUTOMATIC\n".
     */
    private static String adLog(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    @Test
    public void bannerSlotsShowTheSettingsNetworkOrStayHidden() {
        MainActivity home = Host.home();
        for (Activity screen : Host.screens(home)) {
            assertEquals("unit-banner-two", ((AdView) slot(screen, R.id.adMobView)).getAdUnitId());
            assertEquals("unit-banner-one", ((AdView) slot(screen, R.id.adMobView1)).getAdUnitId());
        }
        ListView news = Host.news(home);
        // The third visible row must be an ad row: data hidden, an AdView in its slot.
        View adRow = news.getChildAt(2);
        assertEquals(View.GONE, adRow.findViewById(R.id.dataLayout).getVisibility());
        assertTrue(((ViewGroup) adRow.findViewById(R.id.adMobView)).getChildAt(0) instanceof AdView);

        AppData.setUp.setAdsType("StartApp");
        // Host.screens opens new screens each time, so each loop checks screens built after the
        // setting changed.
        for (Activity screen : Host.screens(home)) {
            assertTrue(slot(screen, R.id.adMobView) instanceof Banner);
            assertTrue(slot(screen, R.id.adMobView1) instanceof Banner);
        }

        // With banners off, every slot must be hidden whatever the network.
        AppData.setUp.setBannerAd(false);
        for (Activity screen : Host.screens(home)) {
            assertEquals(null, slot(screen, R.id.adMobView));
            assertEquals(null, slot(screen, R.id.adMobView1));
        }
    }

    @Test
    public void fullPageAdsLoadAndGoOnOrShowTheStartAppAd() {
        MainActivity home = Host.home();
        Host.tap(home.findViewById(R.id.panelList), "Studio Talks");
        assertEquals(SongsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Under Admob the panel tap must also request a new full-page ad load.
        assertTrue(adLog("InterstitialAd").contains("load requested for unit unit-full-page"));

        AppData.setUp.setAdsType("StartApp");
        // The log is cleared between phases, so each assertion sees only the calls made since.
        ShadowLog.clear();
        Host.tap(home.findViewById(R.id.panelList), "Studio Talks");
        assertEquals(SongsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Under StartApp the same tap logs exactly one showAd and no load.
        assertEquals("showAd\n", adLog("StartAppAd"));

        ShadowLog.clear();
        ListView news = Host.news(home);
        news.performItemClick(news.getChildAt(0), 0, 0);
        NewsActivity details = (NewsActivity) Host.openNext();
        // Opening news details shows an ad and then starts an automatic load; startsWith tolerates
        // later calls.
        assertTrue(adLog("StartAppAd").startsWith("showAd\nloadAd AUTOMATIC\n"));

        ShadowLog.clear();
        // The trailer tap must start the player with the news item's video id and show one ad.
        details.findViewById(R.id.player_view).performClick();
        Intent player = Host.nextStarted();
        assertEquals("vidTrailer01", player.getStringExtra("VIDEO_ID"));
        assertEquals("showAd\n", adLog("StartAppAd"));
    }
}

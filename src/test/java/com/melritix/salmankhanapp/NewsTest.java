/*
 * Checks the home screen's news list: paging on scroll, pull-to-refresh, retry after a failure,
 * view counting on the test server, and the detail screen with its video. Each test starts from
 * Host.home() and reads server counts through Host.serverState(). The tests that force a failure
 * set the static AppData.appId to 999 and put 101 back in a finally block, so that later tests
 * again see the normal id.
 */
package com.melritix.salmankhanapp;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.activities.NewsActivity;
import com.melritix.salmankhanapp.activities.YoutubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private static String text(NewsActivity news, int id) {
        return ((TextView) news.findViewById(id)).getText().toString();
    }

    /**
     * Gives the server's view count for a news id, or 0 when the id has no entry yet, so that a
     * first view still compares as before + 1.
     */
    private static int newsViews(String id) {
        JsonObject views = Host.serverState().getAsJsonObject("newsViews");
        return views.has(id) ? views.get(id).getAsInt() : 0;
    }

    /**
     * Instead of scrolling for real, this calls the list's own scroll listener with an idle state;
     * the listener is read from AbsListView's private mOnScrollListener field, and the next
     * assertions show that this idle report is what loads the next page.
     */
    private static void scrollToTheEnd(ListView news) {
        ((AbsListView.OnScrollListener) Host.listener(news, AbsListView.class, "mOnScrollListener"))
                .onScrollStateChanged(news, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndRefreshStartsAgain() {
        MainActivity home = Host.home();
        ListView news = Host.news(home);
        assertEquals(4, news.getAdapter().getCount());

        scrollToTheEnd(news);
        // The 4 rows of the first page plus a page of 3 give 7; each row's text lists title,
        // source, date and view count in that order.
        Host.waitFor(() -> news.getAdapter().getCount() == 7);
        assertTrue(Host.text(news).endsWith("Fan meetup in the city park\nCity Post\n2026-12-06\n1 views\n"));

        Host.pullToRefresh((SwipeRefreshLayout) home.findViewById(R.id.swipe_refresh_layout));
        // a tap on the list while the refresh is on its way
        float x = news.getWidth() / 2f;
        // Half the first child's bottom puts the touch inside row 0, and the test still expects
        // the refresh to end with the first page of 4 rows back.
        float y = news.getChildAt(0).getBottom() / 2f;
        news.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        news.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Host.waitFor(() -> Host.news(home).getAdapter().getCount() == 4);
        assertTrue(Host.text(Host.news(home)).startsWith("New action film starts shooting"));
    }

    @Test
    public void newsShownAgainFromWhatWasLoadedRefreshesAndLateRepliesAreDropped() {
        Host.home();
        // A second MainActivity shows news from what the first one already loaded, and its own
        // refresh must still end with 4 rows.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        SwipeRefreshLayout refresh = again.get().findViewById(R.id.swipe_refresh_layout);
        Host.pullToRefresh(refresh);
        Host.waitFor(() -> !refresh.isRefreshing());
        assertEquals(4, Host.news(again.get()).getAdapter().getCount());

        // While appId is 999, two refreshes, one on each swipe layout, are on their way when the
        // activity is destroyed. The 2-second wait gives their late replies time to arrive, and
        // the test passes as long as dropping them raises nothing.
        AppData.appId = 999;
        try {
            Host.pullToRefresh(refresh);
            Host.pullToRefresh((SwipeRefreshLayout) again.get().findViewById(R.id.swipeContainer));
            again.pause().stop().destroy();
            long end = System.currentTimeMillis() + 2000;
            Host.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            AppData.appId = 101;
        }
    }

    @Test
    public void failedNewsPageOrRefreshCanBeTriedAgain() {
        MainActivity home = Host.home();
        ListView news = Host.news(home);
        AppData.appId = 999;
        try {
            ShadowToast.reset();
            scrollToTheEnd(news);
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            AppData.appId = 101;
        }
        // The failed page load must leave paging usable: after the id is restored, the same scroll
        // still reaches 7 rows.
        scrollToTheEnd(news);
        Host.waitFor(() -> news.getAdapter().getCount() == 7);

        SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh_layout);
        AppData.appId = 999;
        try {
            ShadowToast.reset();
            Host.pullToRefresh(refresh);
            Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            AppData.appId = 101;
        }
        assertEquals("Something went wrong, Try again ", ShadowToast.getTextOfLatestToast());
        // After a failed refresh the spinner must stop and the retry view must read Retry; a click
        // on it reloads the first page and empties its text.
        assertFalse(refresh.isRefreshing());
        TextView retry = home.findViewById(R.id.retry);
        assertEquals("Retry\n", Host.text(retry));

        retry.performClick();
        Host.waitFor(() -> Host.news(home).getAdapter().getCount() == 4);
        assertEquals("", Host.text(retry));
    }

    @Test
    public void newsTapCountsItsViewAndShowsDetailsWhoseVideoPlays() {
        MainActivity home = Host.home();
        // The count is read before the tap, so the wait looks for exactly one added view of news
        // 501, the first row.
        int viewsBefore = newsViews("501");
        ListView list = Host.news(home);
        list.performItemClick(list.getChildAt(0), 0, 0);
        NewsActivity news = (NewsActivity) Host.openNext();
        Host.waitFor(() -> newsViews("501") == viewsBefore + 1);

        assertEquals("New action film starts shooting", news.getSupportActionBar().getTitle());
        assertEquals("New action film starts shooting", text(news, R.id.panelName));
        assertEquals("Film Daily", text(news, R.id.source));
        assertEquals("2026-12-01", text(news, R.id.date));
        // The trim drops whitespace around the rendered HTML body before comparing.
        assertEquals("The team began shooting the new action film this week.", text(news, R.id.html).trim());
        news.findViewById(R.id.player_view).performClick();
        Intent player = Host.nextStarted();
        assertEquals(YoutubePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("vidTrailer01", player.getStringExtra("VIDEO_ID"));

        // The second row has no video, so its detail screen hides the player view.
        list.performItemClick(list.getChildAt(1), 1, 1);
        NewsActivity noVideo = (NewsActivity) Host.openNext();
        assertEquals("City Post", text(noVideo, R.id.source));
        assertEquals(View.GONE, noVideo.findViewById(R.id.player_view).getVisibility());
    }
}

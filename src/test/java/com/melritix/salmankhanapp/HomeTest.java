/*
 * Robolectric tests of the home page as reached through Host. They cover the disclaimer dialog,
 * and a panel card's description and two-column grid. They cover pull-to-refresh refilling
 * AppData.PanelList, and the message and link shown for app id 102. A promoted slide opens the
 * store page or the installed app, and see-more opens ListActivity or, for an empty panel, gives a
 * not-found toast.
 */
package com.melritix.salmankhanapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.ListActivity;
import com.melritix.salmankhanapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homePageShowsDisclaimerPanelsInGridAndRefreshes() {
        MainActivity home = Host.home();
        // The disclaimer is looked up by the empty tag it was added with.
        DialogFragment disclaimer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(disclaimer.getDialog().isShowing());
        disclaimer.getDialog().findViewById(R.id.btnOk).performClick();
        // A condition that is already true skips waiting and only idles the main looper, letting
        // the dismissal take effect.
        Host.waitFor(() -> true);
        // A dismissed DialogFragment may drop its dialog, so null also counts as closed.
        assertTrue(disclaimer.getDialog() == null || !disclaimer.getDialog().isShowing());

        View actionPanel = Host.card(home.findViewById(R.id.panelList), "Action Movies");
        TextView description = actionPanel.findViewById(R.id.description);
        assertEquals(View.VISIBLE, ((View) description.getParent()).getVisibility());
        assertEquals("Welcome! Videos and news for fans.", description.getText().toString());
        RecyclerView grid = actionPanel.findViewById(R.id.panelRecycler);
        // Two columns, and 4 is the number of items the Action Movies panel holds.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());

        // Emptying the list first makes the size check prove the refresh reloaded it; the four
        // panels include Coming Soon.
        AppData.PanelList.clear();
        Host.pullToRefresh((SwipeRefreshLayout) home.findViewById(R.id.swipeContainer));
        Host.waitFor(() -> AppData.PanelList.size() == 4);
        assertTrue(Host.text(home.findViewById(R.id.panelList)).contains("Coming Soon"));
    }

    @Test
    public void disabledAppShowsMessageAndItsLink() {
        // Id 102 makes the app show the moved message and link checked below; finally restores 101
        // for other tests.
        AppData.appId = 102;
        try {
            // Started without Host.home, which would wait for panels and news that this case does
            // not check.
            MainActivity home = Host.start(screen -> { });
            Host.waitFor(() -> true);
            assertEquals(View.VISIBLE, home.findViewById(R.id.scrollView).getVisibility());
            assertEquals("This app has moved: get the new one.",
                    ((TextView) home.findViewById(R.id.redirect)).getText().toString());
            // The normal content view, sss, is hidden while the redirect scroll view shows.
            assertEquals(View.GONE, home.findViewById(R.id.sss).getVisibility());
            home.findViewById(R.id.redirectClick).performClick();
            assertEquals("https://apps.example/new-fan-app", Host.nextStarted().getDataString());
        } finally {
            AppData.appId = 101;
        }
    }

    @Test
    public void promotedAppTapOpensItsStorePageOrTheAppWhenInstalled() {
        MainActivity home = Host.home();
        BaseSliderView slide = ((SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider();
        // The slide keeps its package under "extra" in its bundle; both intents below are built
        // from it.
        String app = slide.getBundle().getString("extra");
        assertTrue(app.startsWith("com.example.fan"));

        slide.getView().performClick();
        Intent store = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // With no launcher activity for the package, the tap opens the store's details page for
        // that id.
        assertEquals("https://play.google.com/store/apps/details?id=" + app, store.getDataString());

        // Registers a launcher activity for the package with the shadow package manager, so the
        // next tap must start it instead of the store.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app;
        launcher.activityInfo.name = app + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app), launcher);
        slide.getView().performClick();
        assertEquals(app + ".Main", Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void seeMoreOpensAllItemsOfThatPanel() {
        MainActivity home = Host.home();
        // Dance Songs has 5 items, all listed, and its name titles both the card and the action
        // bar.
        Host.card(home.findViewById(R.id.panelList), "Dance Songs").findViewById(R.id.seeMore).performClick();
        Activity list = Host.openNext();

        assertTrue(list instanceof ListActivity);
        assertEquals("Dance Songs", ((TextView) list.findViewById(R.id.cardViewMonthTv)).getText().toString());
        assertEquals("Dance Songs", ((ListActivity) list).getSupportActionBar().getTitle());
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.rV)).getAdapter().getItemCount());
        assertTrue(Host.text(list.findViewById(R.id.rV)).contains("Retro Songs"));
    }

    @Test
    public void seeMoreOfAnEmptyPanelSaysNotFound() {
        MainActivity home = Host.home();
        Host.card(home.findViewById(R.id.panelList), "Coming Soon").findViewById(R.id.seeMore).performClick();
        // An empty panel gives a toast instead of a screen; waitFor lets the toast's delayed path
        // finish.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Requested resource not found", ShadowToast.getTextOfLatestToast());
        // Null means nothing was started at all, not even another app's screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

package com.melritix.salmankhanapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part under Robolectric: runs the main looper until the stand-in server's replies
 * arrive, and opens each screen of the app's that the app starts (Robolectric only records them).
 */
public final class Host {

    private Host() {
    }

    /**
     * The loop alternates real 10 ms sleeps, so background work can finish, with 10 ms of
     * main-looper time to run what it posted. It fails after 20 s. Once done is true it idles 100
     * ms more, so waitFor(() -> true) acts as a short settle.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The next activity started, of this app or another; waits for it. */
    public static Intent nextStarted() {
        // Each getNextStartedActivity call removes one intent from the queue. The array keeps the
        // one popped inside the lambda so it is not fetched twice.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the next screen of this app that the app starts, skipping those of other apps. */
    public static Activity openNext() {
        Intent next = nextStarted();
        // Intents with no component, such as another app's store page, are taken from the queue
        // and discarded.
        while (next.getComponent() == null) {
            next = nextStarted();
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The start is only recorded, so building the activity with that intent is what opens
            // it.
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            waitFor(() -> true);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app at SplashActivity and opens the screens it starts, each shown to onScreen, until MainActivity. */
    public static MainActivity start(Consumer<Activity> onScreen) {
        // Shared AppData is reset so each start loads panels and news anew and row begins at 0.
        AppData.PanelList.clear();
        AppData.NewsList.clear();
        AppData.row = 0;
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        onScreen.accept(screen);
        while (!(screen instanceof MainActivity)) {
            screen = openNext();
            onScreen.accept(screen);
        }
        // Starts recorded on the way to home are cleared, so tests see only the starts that
        // follow.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (MainActivity) screen;
    }

    /** The home screen once its panels and first news have come. */
    public static MainActivity home() {
        MainActivity home = start(screen -> { });
        waitFor(() -> !AppData.PanelList.isEmpty() && !AppData.NewsList.isEmpty());
        return home;
    }

    /** What the stand-in server has stored and counted so far. */
    public static JsonObject serverState() {
        // Any I/O error reading the server's state fails the test.
        try (InputStream in = new URL("http://api.collector.example/state").openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of that type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and includes the root, so the first match in child order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The card (a row, a grid cell, a panel) that shows this text. */
    public static View card(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Android matches text case-insensitively as a substring, and the first match is taken.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view shows " + text, found.isEmpty());
        View view = found.get(0);
        // The text must sit inside a CardView. Above the root, getParent is not a View and the
        // cast fails.
        while (!(view instanceof CardView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the card that shows this text, and waits for what it does. */
    public static void tap(View root, String text) {
        card(root, text).performClick();
        waitFor(() -> true);
    }

    /** A listener that the view keeps in that field of its class: the host's touch gestures call it. */
    public static Object listener(View view, Class<?> declaring, String field) {
        try {
            // The field is looked up on the class that declares it, not on the view's own
            // subclass, and setAccessible lets it be read.
            Field listener = declaring.getDeclaredField(field);
            listener.setAccessible(true);
            return listener.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Pulls the layout down to refresh it: its spinner shows and its listener is called. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        // setRefreshing(true) shows the spinner without calling the listener, so the listener is
        // called by hand.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener(layout, SwipeRefreshLayout.class, "mListener")).onRefresh();
    }

    /** The news list on the home screen's news page. */
    public static ListView news(MainActivity home) {
        return find(home.findViewById(R.id.swipe_refresh_layout), ListView.class);
    }

    /** Opens, from the home screen, a panel's list, the first news and an item's videos, as a user would. */
    public static Activity[] screens(MainActivity home) {
        // The order list, details, songs is fixed, and FeedbackTest relies on it.
        card(home.findViewById(R.id.panelList), "Dance Songs").findViewById(R.id.seeMore).performClick();
        Activity list = openNext();
        ListView news = news(home);
        news.performItemClick(news.getChildAt(0), 0, 0);
        Activity details = openNext();
        tap(home.findViewById(R.id.panelList), "Monsoon Songs");
        return new Activity[] {list, details, openNext()};
    }

    /** The text that a view shows, its visible text views' lines in order. */
    public static String text(View view) {
        // Hidden views and their children add nothing, and empty text adds no line. A visible
        // "Retry" gives "Retry\n".
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : text + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}

/*
 * Drives the app under Robolectric from the home screen's Action Movies card into the list screen,
 * then checks that a search narrows the rows, that a tapped row starts SongsActivity with its id,
 * name and playlist keyword, and that back works in two steps; each step depends on the one
 * before.
 */
package com.melritix.salmankhanapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.melritix.salmankhanapp.activities.ListActivity;
import com.melritix.salmankhanapp.activities.MainActivity;
import com.melritix.salmankhanapp.activities.SongsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Test
    public void searchFiltersByNameWhateverTheCaseAndBackRestoresOnceThenLeaves() {
        MainActivity home = Host.home();
        Host.card(home.findViewById(R.id.panelList), "Action Movies").findViewById(R.id.seeMore).performClick();
        ListActivity list = (ListActivity) Host.openNext();
        RecyclerView rows = list.findViewById(R.id.rV);
        assertEquals(6, rows.getAdapter().getItemCount());

        SearchView search = Host.find(list.findViewById(R.id.toolBar), SearchView.class);
        search.setIconified(false);
        // An upper-case query still matches "Night Patrol", so the filter ignores case.
        search.setQuery("PATROL", false);
        Host.waitFor(() -> true);
        assertEquals("Night Patrol\n", Host.text(rows));

        Host.tap(rows, "Night Patrol");
        Intent songs = Host.nextStarted();
        assertEquals(SongsActivity.class.getName(), songs.getComponent().getClassName());
        assertEquals(15, songs.getIntExtra("id", 0));
        assertEquals("Night Patrol", songs.getStringExtra("name"));
        assertEquals("PLfanActionHits", songs.getStringExtra("keyword"));

        // The first back only clears the search and brings all 6 rows back, so the screen must
        // still be open afterwards.
        list.onBackPressed();
        Host.waitFor(() -> true);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(Host.text(rows).contains("Rooftop Chase Collection"));
        assertFalse(list.isFinishing());
        // Only this second back finishes the screen.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }
}

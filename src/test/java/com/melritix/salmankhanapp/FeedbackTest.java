/*
 * Robolectric tests of the review dialog on the three screens that Host.screens opens. Each send
 * fills the name, email and message fields, presses add and returns the toast that follows. The
 * first test also reads what the server stored through Host.serverState. The second sets an app id
 * the server rejects, so each screen reports its own failure text.
 */
package com.melritix.salmankhanapp;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melritix.salmankhanapp.abstractClasses.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static Dialog review(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.review);
        return ShadowDialog.getLatestDialog();
    }

    private static String send(Dialog dialog, String name, String email, String message) {
        ((EditText) dialog.findViewById(R.id.nameEt)).setText(name);
        ((EditText) dialog.findViewById(R.id.emailEt)).setText(email);
        ((EditText) dialog.findViewById(R.id.etComment)).setText(message);
        // Toasts are reset before the click so that waitFor sees only the toast caused by this
        // send.
        ShadowToast.reset();
        dialog.findViewById(R.id.addBt).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackFromEachScreenIsCheckedThenSent() {
        for (Activity screen : Host.screens(Host.home())) {
            Dialog dialog = review(screen);
            String message = "Loved it, from " + screen.getClass().getSimpleName();

            // An empty email is rejected before the format check; "asha@" then fails the email
            // pattern.
            assertEquals("Field is Empty", send(dialog, "Asha", "", message));
            assertEquals("Invalid Email", send(dialog, "Asha", "asha@", message));
            assertTrue(dialog.isShowing());
            // A rejected send leaves the dialog open with the typed text kept.
            assertEquals("asha@", ((EditText) dialog.findViewById(R.id.emailEt)).getText().toString());
            assertEquals("Successfully Submited", send(dialog, "Asha", "asha@example.com", message));
            assertFalse(dialog.isShowing());
            // The last stored entry is this send's, since screens are tried one after another.
            JsonArray stored = Host.serverState().getAsJsonArray("feedback");
            JsonObject sent = stored.get(stored.size() - 1).getAsJsonObject();
            assertEquals(message, sent.get("Message").getAsString());
            // Via records how the server received the entry; a POST over https is required.
            assertEquals("POST https", sent.get("Via").getAsString());
        }
    }

    @Test
    public void failedFeedbackGivesThatScreensMessage() {
        Activity[] screens = Host.screens(Host.home());
        // Order follows Host.screens: the list screen gives the not-found text, news details and
        // the videos screen the generic one.
        String[] expected = {"Requested resource not found", "Something went wrong, Try again ",
                "Something went wrong, Try again "};
        // finally puts back 101, the value AppData starts with, so other tests are unaffected.
        AppData.appId = 999;
        try {
            for (int i = 0; i < screens.length; i++) {
                assertEquals(expected[i], send(review(screens[i]), "Ravi", "ravi@example.com", "Hello"));
            }
        } finally {
            AppData.appId = 101;
        }
    }
}

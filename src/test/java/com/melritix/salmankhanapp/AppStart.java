package com.melritix.salmankhanapp;

import android.app.Activity;
import android.app.Dialog;

import com.melritix.salmankhanapp.abstractClasses.AppData;
import com.melritix.salmankhanapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (./start): runs the app from SplashActivity as its host would and prints each screen
 * reached, with its title and text. Not one of the tests: ./start runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // MainActivity is not printed here; it is printed last, after its panels and news have
        // loaded, so its text is complete.
        Activity home = Host.start(screen -> {
            if (!(screen instanceof MainActivity)) {
                print(screen);
            }
        });
        // Any dialog still open over the home screen is printed before the screen beneath it.
        Host.waitFor(() -> !AppData.PanelList.isEmpty() && !AppData.NewsList.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("==== dialog\n" + Host.text(dialog.getWindow().getDecorView()));
        }
        print(home);
    }

    private static void print(Activity screen) {
        System.out.println("==== " + screen.getClass().getSimpleName() + ": " + screen.getTitle() + "\n"
                + Host.text(screen.getWindow().getDecorView()));
    }
}

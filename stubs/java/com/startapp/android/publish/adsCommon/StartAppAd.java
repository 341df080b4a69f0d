// Stand-in for StartApp's StartAppAd, which no registry serves: loads and shows are logged, no ad appears.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd() {
        loadAd(AdMode.AUTOMATIC);
    }

    public void loadAd(AdMode mode) {
        Log.i("StartAppAd", "loadAd " + mode);
    }

    /**
     * Always false; StartApp's returns true when shown.
     */
    public boolean showAd() {
        Log.i("StartAppAd", "showAd");
        return false;
    }
}

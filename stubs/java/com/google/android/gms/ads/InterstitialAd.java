// Stand-in for Google Mobile Ads' InterstitialAd, which no registry serves: a load never fills, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "load requested for unit " + adUnitId + "; no ad fills it");
    }

    /**
     * Always false; a real filled load returns true.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("InterstitialAd", "show: nothing loaded");
    }
}

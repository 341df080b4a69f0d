// Stand-in for Google Mobile Ads' AdListener, which no registry serves: the close callback only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

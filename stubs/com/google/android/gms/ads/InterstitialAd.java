/* Stand-in for Mobile Ads' InterstitialAd: the ad service is not rebuilt here, so no ad ever
 * fills, isLoaded() stays false and the listener is never called. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        // Always false, unlike the real ad once loaded.
        return false;
    }

    public void show() {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}

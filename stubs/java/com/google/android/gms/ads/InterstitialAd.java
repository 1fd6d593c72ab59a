// Stand-in for Google Mobile Ads' interstitial: it never fills (see NoFill).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final NoFill noFill = new NoFill();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        noFill.listener = listener;
    }

    public void loadAd(AdRequest request) {
        noFill.load();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

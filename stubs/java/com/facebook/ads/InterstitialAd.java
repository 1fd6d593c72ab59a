// Stand-in for Facebook Audience Network's interstitial: it never fills (see Ad).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public void show() {
    }
}

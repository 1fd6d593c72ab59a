// Stand-in for Facebook Audience Network: a plain ad that never fills. Each load answers its
// listener's onError on the main thread after a short delay, so a listener set after loadAd still
// hears it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class Ad {
    static final long DELAY_MS = 200;
    AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Ad.this, AdError.NO_FILL);
                }
            }
        }, DELAY_MS);
    }

    public boolean isAdLoaded() {
        return false;
    }
}

// Stand-in for Google Mobile Ads: the listener slot every stand-in ad holds. A load never fills:
// it answers onAdFailedToLoad on the main thread after a short delay, to whatever listener is set
// by then (the app sets some listeners after loadAd).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    AdListener listener;

    void load() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        }, 200);
    }
}

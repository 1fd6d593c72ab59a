// Stand-in for Google Mobile Ads' native ad loader: it never fills (see NoFill).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads never succeed; the native-ad listener is ignored, unlike Google Mobile Ads.
 */
public class AdLoader {
    private final NoFill noFill = new NoFill();

    public void loadAd(AdRequest request) {
        noFill.load();
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.noFill.listener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}

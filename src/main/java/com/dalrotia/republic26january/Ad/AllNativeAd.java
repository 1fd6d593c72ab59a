/*
 * Creates a native banner ad for the AdKey.BG_Native_Banner placement, attaches a listener, and
 * starts the load. Only a successful load changes the screen: it hides the placeholder and adds
 * the rendered banner to the frame. Errors, clicks and impressions are ignored, so a failed load
 * leaves the placeholder showing and the frame unchanged.
 */
package com.dalrotia.republic26january.Ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Loads a Facebook native banner into a frame. Until one has loaded, the placeholder image stays.
 */
public class AllNativeAd {

    public static void NativeBannerAdd(final Activity activity, final FrameLayout frameLayout, final ImageView placeholder) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, AdKey.BG_Native_Banner);
        // The listener is set before loadAd below, so the load result always reaches it.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                placeholder.setVisibility(View.GONE);
                // Each successful load adds one more child view, so two calls on the same frame
                // would show two banners stacked.
                frameLayout.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }
}

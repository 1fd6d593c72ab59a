/*
 * Puts a Facebook banner into the container at once, before it has loaded, and then starts its
 * load. The listener handles only failure: the Facebook view is swapped for an AdMob banner built
 * on the spot, which is loaded with a request naming AdKey's test device. After a success the
 * container holds the Facebook view, and after a failure it holds only the AdMob one.
 */
package com.dalrotia.republic26january.Ad;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads a banner into the container: Facebook first, and AdMob when Facebook fails.
 */
public class BannerAdsOptimization {

    public static void BannerAdd(final Activity activity, final RelativeLayout adContainer) {
        final AdView fbAdView = new AdView(activity, AdKey.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(fbAdView);
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The failed view is removed first, so the container never holds both banners.
                adContainer.removeView(fbAdView);
                com.google.android.gms.ads.AdView amAdView = new com.google.android.gms.ads.AdView(activity);
                amAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                amAdView.setAdUnitId(AdKey.AM_BANNER_ON_HOME);
                adContainer.addView(amAdView);
                // No listener is set on the AdMob view, so if it fails too, nothing else is tried.
                amAdView.loadAd(new AdRequest.Builder().addTestDevice(AdKey.TestDeviceID).build());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbAdView.loadAd();
    }
}

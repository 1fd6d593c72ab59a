/*
 * Runs one interstitial cycle at a time across three ad networks, with all state in static fields
 * so any screen can request or show. A cycle starts with a Facebook request; a Facebook error
 * starts an AdMob request, and an AdMob failure starts a StartApp load. AdShowQue stores where to
 * go next and shows whichever ad is ready. That ad's close callback then calls changeActivity and
 * starts a new Facebook request, so navigation waits until the ad is dismissed. AdRequestFlag
 * marks a started cycle. AdLoadedFlag is true while the request is pending and becomes false once
 * any network loads, or once StartApp fails.
 */
package com.dalrotia.republic26january.Ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class InterstitialAds {
    private static InterstitialAd FbInterstitialAd;
    private static Activity source;
    private static Class destination;
    /**
     * source, destination and Finish describe the pending navigation that changeActivity performs
     * when an ad closes. Every AdShowQue call overwrites them.
     */
    private static String Finish;
    public static boolean AdRequestFlag = false;
    public static boolean AdLoadedFlag = false;
    private static com.google.android.gms.ads.InterstitialAd AmInterstitialAd = null;
    private static StartAppAd startAppAd;
    /**
     * Replaced on every public call, so the ad objects and changeActivity use the context passed
     * most recently.
     */
    static Context mContext;

    public static void AdRequestQue(Context context) {
        mContext = context;
        // Guarded so that repeated calls during an active cycle start no second request.
        if (!AdRequestFlag) {
            AdRequestFlag = true;
            AdLoadedFlag = true;
            loadFbInterstitialAd();
        }
    }

    // Shows the first ready interstitial (Facebook, then AdMob, then StartApp); the destination
    // is opened once the ad is closed, or right away when no ad is ready.
    public static void AdShowQue(Context context, Activity src, Class dest, String finish) {
        mContext = context;
        source = src;
        destination = dest;
        Finish = finish;
        if (AdRequestFlag) {
            try {
                if (FbInterstitialAd.isAdLoaded()) {
                    FbInterstitialAd.show();
                    // Flags are cleared while the ad is on screen, so an AdShowQue call before it
                    // closes takes the else branch. The close callback sets them back to true and
                    // reloads.
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    Finish = finish;
                } else if (AmInterstitialAd.isLoaded()) {
                    AmInterstitialAd.show();
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    Finish = finish;
                } else if (startAppAd.isReady()) {
                    AdRequestFlag = false;
                    AdLoadedFlag = false;
                    StartAppShowAds();
                 } else {
                    // No network is ready, so navigation happens now. The flags stay set so the
                    // pending request can still be shown on a later call.
                    changeActivity(source, destination);
                }
            } catch (Exception e) {
                // An exception thrown by a check or a show is only printed, and no screen change
                // happens for this call.
                e.printStackTrace();
            }
        } else {
            // No cycle has started yet: begin one for next time and navigate immediately without
            // an ad.
            Finish = finish;
            AdRequestFlag = true;
            AdLoadedFlag = true;
            loadFbInterstitialAd();
            changeActivity(source, destination);
        }

    }

    /**
     * The start goes through mContext. The source finishes only when Finish matches "Finish"
     * ignoring case, so "finish" also finishes it.
     */
    private static void changeActivity(Activity fromclass, Class toclass) {
        Intent intent = new Intent(fromclass, toclass);
        mContext.startActivity(intent);
        if (Finish.equalsIgnoreCase("Finish")) {
            fromclass.finish();
        }
    }

    /**
     * Builds a new AdMob interstitial on each call, which replaces the previous one.
     */
    private static void displayAdmobInter() {
        try {
            AmInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
            AmInterstitialAd.setAdUnitId(AdKey.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdKey.TestDeviceID)
                .build();
        try {
            AmInterstitialAd.loadAd(adRequest);
            AmInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Same steps as the Facebook dismiss: mark a cycle active, perform the pending
                    // navigation, then reload from Facebook.
                    AdRequestFlag = true;
                    AdLoadedFlag = true;
                    changeActivity(source, destination);
                    loadFbInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    try {
                        // StartApp is the last network tried and is loaded only after AdMob fails.
                        StartAppLoadAds();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e("Admob", "Ad failed to load");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // AdLoadedFlag turning false is what lets SkipActivity route through
                    // AdShowQue.
                    AdLoadedFlag = false;
                    Log.e("AM", "Ad Loaded successfully");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
        }

    }

    private static void loadFbInterstitialAd() {
        // A fresh object for each cycle; the listener below drives the rest of the chain.
        FbInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, AdKey.BG_Intertitial_KEY);
        FbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdRequestFlag = true;
                AdLoadedFlag = true;
                changeActivity(source, destination);
                // Reloading right after navigating means the next AdShowQue can find a ready ad.
                loadFbInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Facebook", "Ad failed to load");
                // A Facebook error hands the cycle to AdMob.
                displayAdmobInter();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdLoadedFlag = false;
                Log.e("Facebook", "Ad Loaded successfully");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        FbInterstitialAd.loadAd();
    }

    private static void StartAppLoadAds() {
        startAppAd = new StartAppAd(mContext);
        startAppAd.loadAd(new AdEventListener() {


            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                AdLoadedFlag = false;
                Log.e("Start", "onReceiveAd");

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // Clearing AdRequestFlag as well makes the next AdShowQue navigate at once and
                // restart the chain from Facebook.
                AdRequestFlag = false;
                AdLoadedFlag = false;
            }
        });
    }

    private static void StartAppShowAds() {
        // Reached only after isReady returned true for the startAppAd loaded earlier.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adHidden");
                // Mirrors the other close callbacks: reopen the cycle, navigate, reload Facebook.
                AdRequestFlag = true;
                AdLoadedFlag = true;
                changeActivity(source, destination);
                loadFbInterstitialAd();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adDisplayed");

            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adClicked");
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adNotDisplayed");
            }
        });

    }

}

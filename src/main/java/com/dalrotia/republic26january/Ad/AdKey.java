/*
 * Holds the ad unit and placement ids that the ad classes read, plus two helpers that open store
 * pages from a given Activity.
 */
package com.dalrotia.republic26january.Ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class AdKey {
    /**
     * These fields are public, static and non-final, so any class can read or reassign them at run
     * time. InterstitialAds reads the interstitial ids and TestDeviceID, and ExitScreenActivity
     * reads the native ids and TestDeviceFB.
     */
    public static String BG_BANNER_ON_HOME = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String BG_Intertitial_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String AM_INTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String StartAppKey = "YOUR_STARTAPP_APP_ID";
    public static String TestDeviceID = "";
    public static String TestDeviceFB = "";
    public static String AM_Native = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String BG_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String MORE_APPS = "https://play.google.com/store/apps/developer?id=Example+Developer";

    /**
     * Opens the store listing of whichever app is running, because the id comes from the caller's
     * own package name.
     */
    public static void ratingDialog(Activity fromclass) {
        // The market: URI needs a store app to handle it; without one the same page opens on the
        // web.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fromclass.getPackageName()));
        try {
            fromclass.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fromclass.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fromclass.getPackageName())));
        }
    }

    /**
     * Unlike ratingDialog this has no fallback, so if no app handles the URI, the
     * ActivityNotFoundException from startActivity reaches the caller.
     */
    public static void moreApps(Activity fromclass) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS));
        fromclass.startActivity(intent);
    }

    public static String BG_Native_Banner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";

}

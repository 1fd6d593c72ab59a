/*
 * Screen that shows a grid of promoted apps and a banner, and preloads a native ad whose outcome
 * other classes can read through static fields. onCreate stores itself and a ConnectionDetector in
 * static fields. It then starts a Facebook native request, and only if that request errors does it
 * start an AdMob unified native request. The result is recorded in flag, and the loaded ad is kept
 * in ExitnativeAd or ExitunifiedNativeAd. Tapping a grid cell opens that app's web store page, and
 * Back opens ExitDialog instead of closing the screen.
 */
package com.dalrotia.republic26january.Ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrotia.republic26january.Dialog.ExitDialog;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.adapters.AppAdapater;
import com.dalrotia.republic26january.adapters.ComanAllApp;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class ExitScreenActivity extends AppCompatActivity {
    GridView mGridview;
    AppAdapater mAppAdapater;
    /**
     * Shared by every instance. list_data clears it before refilling, so recreating the activity
     * does not duplicate entries.
     */
    public static ArrayList<ComanAllApp> allApps = new ArrayList<>();
    public static ConnectionDetector connection;
    public static Activity activity;
    NativeExpressAdView nativeAdView;

    public static NativeAd ExitnativeAd;

    /**
     * Set only when the AdMob fallback succeeds, at the same moment flag becomes 2.
     */
    public static UnifiedNativeAd ExitunifiedNativeAd;
    // 1 = Facebook native loaded, 2 = AdMob native loaded, 3 = AdMob failed
    public static int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        activity = this;
        connection = new ConnectionDetector(ExitScreenActivity.this);
        // The SDK is initialised before activateApp, which logs through it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdKey.TestDeviceFB);
        // The request runs asynchronously, and onCreate continues without waiting for a result.
        NativeAdd();
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        BannerAdsOptimization.BannerAdd(ExitScreenActivity.this, adViewContainer);
        mGridview = findViewById(R.id.gridview);
        // allApps must be filled before the adapter is built over it.
        list_data();
        mAppAdapater = new AppAdapater(ExitScreenActivity.this, allApps);
        mGridview.setAdapter(mAppAdapater);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes allApps directly, the same list that backs the adapter.
                getApp(allApps.get(i).getPackageName());
            }
        });

    }

    /**
     * Goes straight to the web store URL, with no market: attempt as in AdKey.ratingDialog.
     */
    private void getApp(String packagename) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
        startActivity(intent);

    }

    /**
     * Static, so it can be called without an instance. Because of the clear, calling it twice
     * still leaves nine entries, not eighteen.
     */
    public static void list_data() {
        allApps.clear();
        allApps.add(new ComanAllApp("Christmas HD Live Wallpaper", "com.dalrotia.wallpaper", R.drawable.ad1));
        allApps.add(new ComanAllApp("Christmas Photo Frame - Photo Editor", "com.dalrotia.christmasphoto", R.drawable.ad2));
        allApps.add(new ComanAllApp("Christmas Photo Stickers", "com.dalrotia.photosticker", R.drawable.ad3));
        allApps.add(new ComanAllApp("Christmas Whatapp Stickers", "com.dalrotia.stickers", R.drawable.ad4));
        allApps.add(new ComanAllApp("Merry Christmas Wishes & Greeting Cards", "com.dalrotia.wishes", R.drawable.ad5));
        allApps.add(new ComanAllApp("Photo Frame Republic Day", "com.dalrotia.photoframerepublic", R.drawable.ad6));
        allApps.add(new ComanAllApp("Republic Day Name Art & Live Wallpaper", "com.dalrotia.republicnameart", R.drawable.ad7));
        allApps.add(new ComanAllApp("Republic Day Photo Frames", "com.dalrotia.republicphotoframes", R.drawable.ad8));
        allApps.add(new ComanAllApp("Uttarayan Photo Frames 2019 ", "com.dalrotia.uttarayanphotoframes", R.drawable.ad9));
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this activity here; whether the screen is left is up to the dialog.
        ExitDialog dialog = new ExitDialog(ExitScreenActivity.this);
        dialog.show();
    }

    /**
     * Each call replaces ExitnativeAd with a new object, so only the latest request's ad is
     * reachable.
     */
    public void NativeAdd() {
        ExitnativeAd = new NativeAd(this, AdKey.BG_Native_KEY);
        ExitnativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Error ", "Error");
                // AdMob is tried only after Facebook reports an error, so each Facebook failure
                // starts one AdMob request.
                displaynativeadmob1();

            }

            @Override
            public void onAdLoaded(Ad ad) {
                flag = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        ExitnativeAd.loadAd();
    }

    /**
     * Requests an AdMob unified native ad. Success stores the ad and sets flag to 2, and failure
     * sets flag to 3.
     */
    public void displaynativeadmob1() {
        nativeAdView = new NativeExpressAdView(ExitScreenActivity.this);
        nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        nativeAdView.setAdSize(new AdSize(360, 320));
        AdLoader.Builder builder = new AdLoader.Builder(ExitScreenActivity.this, AdKey.AM_Native)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        flag = 2;
                        ExitScreenActivity.ExitunifiedNativeAd = unifiedNativeAd;
                    }
                });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                flag = 3;

            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


}

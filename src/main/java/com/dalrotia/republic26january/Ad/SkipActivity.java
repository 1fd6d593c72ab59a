/*
 * Drives the promoted-app grid and the Skip button; the native banner and banner ad are filled by
 * AllNativeAd and BannerAdsOptimization. Findcontrol fills the static allApps, binds the grid and
 * installs the delayed Skip handler. After the delay, the handler either goes through
 * InterstitialAds.AdShowQue with "Finish", which finishes this screen once navigation happens, or
 * starts MainActivity directly and leaves this screen on the back stack.
 */
package com.dalrotia.republic26january.Ad;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.adapters.AppAdapater;
import com.dalrotia.republic26january.adapters.ComanAllApp;

import java.util.ArrayList;

/**
 * Promo grid screen with a banner and a native banner. Skip leads to MainActivity, through an
 * interstitial when one is ready.
 */
public class SkipActivity extends AppCompatActivity {

    /**
     * A separate list from ExitScreenActivity.allApps, though it is filled with the same entries.
     */
    public static ArrayList<ComanAllApp> allApps = new ArrayList<>();
    GridView mGridview;
    AppAdapater mAppAdapater;
    public static AppCompatActivity activity;
    RelativeLayout skip;
    ImageView iv;
    ImageView imageView;
    FrameLayout BannerContainer;
    ConnectionDetector connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        connection = new ConnectionDetector(this);
        activity = SkipActivity.this;
        // Findcontrol looks up views, so it must run after setContentView.
        Findcontrol();
        skip = findViewById(R.id.btn_skip);
        iv = findViewById(R.id.iv);
        FrameLayout adbanner = findViewById(R.id.adbanner);
        ImageView promo = findViewById(R.id.promo);
        // Both the container and the promo image are passed, so AllNativeAd can fill either one.
        AllNativeAd.NativeBannerAdd(SkipActivity.this, adbanner, promo);
        RelativeLayout adview = findViewById(R.id.adViewContainer);
        BannerAdsOptimization.BannerAdd(this, adview);

    }

    /**
     * Clears first, so recreating the activity still gives nine entries.
     */
    public void list_data() {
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

    private void getApp(String packagename) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
        startActivity(intent);

    }

    private void Findcontrol() {

        mGridview = findViewById(R.id.gridview);
        list_data();
        mAppAdapater = new AppAdapater(SkipActivity.this, allApps);
        mGridview.setAdapter(mAppAdapater);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same allApps list that backs the adapter.
                getApp(allApps.get(i).getPackageName());
            }
        });
        /**
         * OnClick on Button *
         */

        final Handler skipHandler = new Handler();
        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are read after the 800 ms delay, not at the moment of the tap. A tap
                // within the delay replaces the one before, so the next screen opens once.
                skipHandler.removeCallbacksAndMessages(null);
                skipHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (connection.isConnectingToInternet()) {
                            // AdLoadedFlag is false in three cases: an ad has loaded, StartApp has
                            // failed, or no cycle has started. In the last two, AdShowQue
                            // navigates at once itself. While a request is pending (true), the
                            // interstitial code is bypassed and MainActivity opens without
                            // finishing this screen.
                            if (!InterstitialAds.AdLoadedFlag) {
                                InterstitialAds.AdShowQue(SkipActivity.this, SkipActivity.this, MainActivity.class, "Finish");
                                   } else {
                                startActivity(new Intent(SkipActivity.this, MainActivity.class));
                            }

                        } else {
                            // Offline, no ad code runs at all.
                            startActivity(new Intent(SkipActivity.this, MainActivity.class));
                        }
                    }
                }, 800);
            }
        });

    }

    /**
     * Scales only the alpha channel. For example, alpha 255 with factor 0.5 gives
     * Math.round(127.5) = 128, and the red, green and blue values stay the same. A factor from 0
     * to 1 keeps alpha within 0–255.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
}

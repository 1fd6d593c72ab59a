/*
 * Shows a finished picture held in CommonUtilities.FinalBitmap, together with a native banner ad
 * and a grid of promoted apps, and offers wallpaper, sharing and navigation actions. finaloncreate
 * wires the buttons to the single onClick, keeps the starting intent's extras in bundle, and
 * schedules AppData one second later to fill the grid. The share actions read the image path from
 * the "FinalURI" extra, wrap it as a file URI with a store link as text, and target one app by
 * package; when that app cannot be reached, ImageShare is the general fallback.
 */
package com.dalrotia.republic26january.activities;

import android.annotation.TargetApi;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotia.republic26january.Ad.AdKey;
import com.dalrotia.republic26january.Ad.AllNativeAd;
import com.dalrotia.republic26january.Ad.ConnectionDetector;
import com.dalrotia.republic26january.Ad.InterstitialAds;
import com.dalrotia.republic26january.AppDataInterface;
import com.dalrotia.republic26january.FinalImageShareImageInterface;
import com.dalrotia.republic26january.FinalmageAbstract;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.Utils.CommonUtilities;
import com.dalrotia.republic26january.adapters.ComanAllApp;
import com.dalrotia.republic26january.exit.adapter.AllAppsAdapter;
import com.dalrotia.republic26january.exit.services.Common;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FinalImageActivity extends FinalmageAbstract implements View.OnClickListener, AppDataInterface, FinalImageShareImageInterface {

    public static NativeAd fbnativeAd;
    public static NativeAd nativeAd;
    /**
     * Static handle to the most recently set-up instance, assigned in finaloncreate and passed to
     * InterstitialAds.AdShowQue as its activity argument.
     */
    public static AppCompatActivity appactivity;
    private InterstitialAd interstitialAd;
    ConnectionDetector cd;
    FrameLayout template_Container;
    ImageView imgAdd, imgWhatsup, imgfacebook, imgInsta, imgSnapchat, imgMoreApp;
    /**
     * Extras of the starting intent; the share paths read "FinalURI" from it, and a missing bundle
     * or key throws inside their try blocks, so the tap only logs or does nothing.
     */
    Bundle bundle;
    RecyclerView AppAddRecyclerView;
    ImageView profile_image;
    TextView txtSetWallpaper;

    /**
     * Layout resource supplied to the FinalmageAbstract base.
     */
    @Override
    protected int finallayout() {
        return R.layout.activity_final_image;
    }

    /**
     * Setup hook for the base class: reads the screen width, finds and wires the views, then shows
     * the image and queues the app grid.
     */
    @Override
    protected void finaloncreate() {
        appactivity = FinalImageActivity.this;
        cd = new ConnectionDetector(FinalImageActivity.this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AdKey.TestDeviceFB);
        FrameLayout MainContainer = findViewById(R.id.MainContainer);
        ImageView img_square = findViewById(R.id.img_square);
        // Loads a native banner ad into MainContainer, with img_square passed along to
        // AllNativeAd.
        AllNativeAd.NativeBannerAdd(this, MainContainer, img_square);
        // Screen Width
        Display display = getWindowManager().getDefaultDisplay();
        // Default display width in pixels, used only for the square size below.
        final int w = display.getWidth();
        txtSetWallpaper = findViewById(R.id.txtSetWallpaper);
        imgWhatsup = findViewById(R.id.imgWhatsup);
        imgfacebook = findViewById(R.id.imgfacebook);
        imgInsta = findViewById(R.id.imgInsta);
        imgSnapchat = findViewById(R.id.imgSnapchat);
        imgMoreApp = findViewById(R.id.imgMoreApp);
        imgAdd = findViewById(R.id.imgAdd);
        template_Container = findViewById(R.id.template_Container);
        txtSetWallpaper.setOnClickListener(this);
        imgWhatsup.setOnClickListener(this);
        imgfacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgSnapchat.setOnClickListener(this);
        imgMoreApp.setOnClickListener(this);
        ImageView imgButtonImage = findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgButtonImage.setOnClickListener(this);
        bundle = getIntent().getExtras();
        profile_image = findViewById(R.id.profile_image);
        profile_image.setOnClickListener(this);
        mContext = this;
        AppAddRecyclerView = findViewById(R.id.AppAddRecyclerView);
        // A square 40% of the screen width; multiplying before dividing keeps integer precision: w
        // = 1080 gives 43200 / 100 = 432 pixels a side.
        FrameLayout.LayoutParams MainLayoutParams = new FrameLayout.LayoutParams(40 * w / 100, 40 * w / 100);
        MainLayoutParams.gravity = Gravity.CENTER;
            try {
                // Shows the bitmap held statically in CommonUtilities.FinalBitmap; this screen
                // does not build it.
                profile_image.setImageBitmap(CommonUtilities.FinalBitmap);


                // Posts AppData to run 1000 ms later on this thread's message queue instead of
                // during setup.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppData();

                    }
                }, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    private static Context mContext;

    // AppsData
    @Override
    public void AppData() {
        // Three columns, filled row by row downward.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        AppAddRecyclerView.setLayoutManager(mLayoutManager);
        // Logs the count of apps in the shared list under the tag "With Banner".
        Log.e("With Banner", "" + Common.commonAllAppsArrayList.size());
        // Reverses a copy, so the shared list keeps its order for every other reader of
        // Common.commonAllAppsArrayList.
        ArrayList<ComanAllApp> apps = new ArrayList<>(Common.commonAllAppsArrayList);
        Collections.reverse(apps);

        // showing allArrayList
        if (apps.size() > 0) {
            // Reached only with at least one app; an empty list leaves the grid without an
            // adapter, so it shows nothing.
            AllAppsAdapter appsAdapter = new AllAppsAdapter(apps, this);
            AppAddRecyclerView.setAdapter(appsAdapter);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:
                // Online with InterstitialAds.AdLoadedFlag false, navigation goes through
                // InterstitialAds.AdShowQue with MainActivity and "Finish"; with the flag true or
                // when offline, MainActivity starts directly. This screen is not finished here,
                // unlike the profile_image branch.
                if (cd.isConnectingToInternet()) {
                    if (!InterstitialAds.AdLoadedFlag)
                        InterstitialAds.AdShowQue(FinalImageActivity.this, appactivity, MainActivity.class, "Finish");
                    else {
                        startActivity(new Intent(FinalImageActivity.this, MainActivity.class));
                    }
                } else
                    startActivity(new Intent(FinalImageActivity.this, MainActivity.class));
                break;
            case R.id.profile_image:
                // Opens GalleryView and finishes this screen, so it is removed from the back
                // stack.
                startActivity(new Intent(FinalImageActivity.this, GalleryView.class));
                finish();
                break;
            case R.id.txtSetWallpaper:
                // Sets CommonUtilities.SetWallpaperBitmap, not the displayed FinalBitmap; the
                // toast shows only if setBitmap does not throw.
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                try {
                    wallpaperManager.setBitmap(CommonUtilities.SetWallpaperBitmap);
                    Toast.makeText(FinalImageActivity.this, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Share Image
            case R.id.imgWhatsup:
                try {
                    // Image URI will changed according to requirement
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("*/*");
                    // Pinning the package to com.whatsapp limits the chooser to that app; the
                    // toast below shows only if starting the chooser itself throws
                    // ActivityNotFoundException.
                    whatsappIntent.setPackage("com.whatsapp");


                    final String appName = getPackageName();
                    // The text is a store link built from this app's package name, sent alongside
                    // the image.
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + appName);
                    String imagePath = bundle.get("FinalURI").toString();

                    File imageFileToShare = new File(imagePath);

                    Uri uri = Uri.fromFile(imageFileToShare);
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent.createChooser(whatsappIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ee) {
                }

                break;

            case R.id.imgfacebook:

                try {
                    // Image URI will changed according to requirement
                    Intent intent = new Intent(Intent.ACTION_SEND);

                    intent.setType("*/*");
                    String imagePath = bundle.get("FinalURI").toString();

                    File imageFileToShare = new File(imagePath);

                    Uri uri = Uri.fromFile(imageFileToShare);
                    final String appName = getPackageName();
                    intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + appName);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    boolean facebookAppFound = false;
                    // Instead of pinning a package up front, asks the package manager which
                    // activities accept this intent and picks the first whose lowercased package
                    // name starts with com.facebook.katana; with no match it falls back to
                    // ImageShare, otherwise it starts that app directly without a chooser.
                    List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
                    for (ResolveInfo info : matches) {
                        if (info.activityInfo.packageName.toLowerCase(Locale.getDefault()).startsWith("com.facebook.katana")) {
                            intent.setPackage(info.activityInfo.packageName);
                            facebookAppFound = true;
                            break;
                        }
                    }
                    if (!facebookAppFound) {
                        ImageShare();
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.imgInsta:
                try {
                    // Image URI will changed according to requirement
                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setType("*/*");
                    // Same shape as the imgWhatsup branch but pinned to com.instagram.android;
                    // here a failed start also falls back to the ImageShare chooser after the
                    // toast.
                    instagramIntent.setPackage("com.instagram.android");


                    final String appName = getPackageName();
                    instagramIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + appName);
                    String imagePath = bundle.get("FinalURI").toString();

                    File imageFileToShare = new File(imagePath);

                    Uri uri = Uri.fromFile(imageFileToShare);
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent.createChooser(instagramIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                        ImageShare();
                    }
                } catch (Exception ee) {
                }

                break;
            case R.id.imgSnapchat:
                try {
                    // Image URI will changed according to requirement
                    Intent snapchatIntent = new Intent(Intent.ACTION_SEND);
                    snapchatIntent.setType("*/*");
                    // Pinned to com.snapchat.android, with the same toast and ImageShare fallback
                    // as the imgInsta branch.
                    snapchatIntent.setPackage("com.snapchat.android");

                    final String appName = getPackageName();
                    snapchatIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + appName);
                    String imagePath = bundle.get("FinalURI").toString();

                    File imageFileToShare = new File(imagePath);

                    Uri uri = Uri.fromFile(imageFileToShare);
                    snapchatIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    try {
                        startActivity(Intent.createChooser(snapchatIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(FinalImageActivity.this, "Snapchat have not been installed.", Toast.LENGTH_LONG).show();
                        ImageShare();
                    }
                } catch (Exception ee) {
                }

                break;
            case R.id.imgMoreApp:
                // Opens the general share chooser with no target app.
                ImageShare();

                break;
        }
    }

    /**
     * General share: the same image stream and store-link text as the app-specific branches, but
     * with no package set, so the chooser lists any app that accepts the intent. Called directly
     * by imgMoreApp and as the fallback for the imgfacebook, imgInsta and imgSnapchat branches;
     * any failure is only logged.
     */
    @Override
    public void ImageShare() {
        try {
            // Image URI will changed according to requirement
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");

            final String appName = getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + appName);
            String imagePath = bundle.get("FinalURI").toString();

            File imageFileToShare = new File(imagePath);

            Uri uri = Uri.fromFile(imageFileToShare);

            share.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(share, "Share Image!"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        // Besides the default finish, this starts MainActivity; overridePendingTransition must
        // follow startActivity for its slide to apply to that transition.
        super.onBackPressed();
        finish();
        startActivity(new Intent(FinalImageActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}

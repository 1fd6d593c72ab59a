/*
 * Shows the home menu and puts an interstitial ad in front of each menu choice, navigating once
 * the ad closes, or straight away if no ad is ready. onCreateView starts a Facebook interstitial
 * load when online. A failure there falls back to AdMob, an AdMob failure to StartApp, and a
 * StartApp failure back to Facebook, each network raising its static ready flag on load. onClick
 * records the destination in counter and shows the first ready ad in the order Facebook, AdMob,
 * StartApp. The close callbacks then call NextActivity, which reads counter, and restart loading
 * from Facebook. Ad objects are built with the static mContext, so onCreateView must run before
 * any load.
 */
package com.dalrotia.republic26january.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrotia.republic26january.Ad.AdKey;
import com.dalrotia.republic26january.Ad.AllNativeAd;
import com.dalrotia.republic26january.Ad.BannerAdsOptimization;
import com.dalrotia.republic26january.Ad.ConnectionDetector;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.activities.GalleryView;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.fragments.wishes.ImagePreviewFragment;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class MainFragment extends Fragment implements View.OnClickListener {
    AppPrefs appPrefs;
    FrameLayout template_Container;
    ImageView imgAdd, menu_create, menu_wallpaper, menu_myWork, ad, menu_SquareAdd;
    int width;
    ConnectionDetector cd;
    FragmentManager fragmentManager;
    private static InterstitialAd FbInterstitialAd;
    private static com.google.android.gms.ads.InterstitialAd AmInterstitialAd = null;
    /**
     * These flags are static, so every instance shares them and they outlive this one. Each turns
     * true in its network's load callback and false when its ad closes or fails to load; fbflag
     * also when a new Facebook ad replaces the loaded one.
     */
    public static boolean fbflag = false, amflag = false, startflag = false;
    RelativeLayout RL_BannerAd;
    public static NativeAd nativeAd;
    /**
     * Destination code, set by onClick before an ad is shown and read later by NextActivity from
     * the ad callbacks: 1 gallery, 2 image preview, 3 create. It is 0 until a menu item is
     * clicked, and NextActivity does nothing for 0.
     */
    int counter = 0;
    private StartAppAd startAppAd;
    private Handler mHandler;
    /**
     * Static so the ad loaders and their callbacks can build ad objects; each onCreateView
     * overwrites it with the newest fragment's context.
     */
    static Context mContext;

    public MainFragment() {
        //Default
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        cd = new ConnectionDetector(getActivity());
        fragmentManager = getFragmentManager();
        mContext = getContext();
        FacebookSdk.sdkInitialize(getContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(AdKey.TestDeviceFB);
        // Only the Facebook load is started here; AdMob and StartApp are loaded only as fallbacks
        // after a failure.
        if (cd.isConnectingToInternet()) {
            loadFbInterstitialAd();
        }
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        FrameLayout MainContainer = rootView.findViewById(R.id.MainContainer);
        ImageView img_square = rootView.findViewById(R.id.img_square);

        AllNativeAd.NativeBannerAdd(getActivity(), MainContainer, img_square);

        RelativeLayout adViewContainer = rootView.findViewById(R.id.adViewContainer);
        BannerAdsOptimization.BannerAdd(getActivity(), adViewContainer);

        mHandler = new Handler();

        // calling findcontrol method to find all matched layout controls
        try {
            FindControl(rootView);
        } catch (Exception e) {
        }
        return rootView;
    }

    private void FindControl(View rootView) {
        template_Container = rootView.findViewById(R.id.template_Container);
        imgAdd = rootView.findViewById(R.id.imgAdd);
        menu_create = rootView.findViewById(R.id.menu_create);
        menu_wallpaper = rootView.findViewById(R.id.menu_wallpaper);
        menu_myWork = rootView.findViewById(R.id.menu_myWork);
        menu_create.setOnClickListener(this);
        menu_wallpaper.setOnClickListener(this);
        menu_myWork.setOnClickListener(this);
        menu_SquareAdd.setOnClickListener(this);
        appPrefs = new AppPrefs(getActivity());
    }

    // onclick listener for button
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_create:
                // counter must be set before show(), because the dismissal callback later
                // navigates by it. Example: tapping create with only AdMob ready sets counter to 3
                // and shows AdMob, and onAdClosed then opens CreateFragment.
                counter = 3;
                if (fbflag) {
                    FbInterstitialAd.show();
                } else if (amflag) {
                    AmInterstitialAd.show();
                } else if (startflag) {
                    StartAppShowAds();
                } else {
                    NextActivity();
                }
                break;
            case R.id.menu_wallpaper:
                counter = 2;
                if (fbflag) {
                    FbInterstitialAd.show();
                } else if (amflag) {
                    AmInterstitialAd.show();
                } else if (startflag) {
                    StartAppShowAds();
                } else {
                    NextActivity();
                }
                break;
            case R.id.menu_myWork:
                counter = 1;
                if (fbflag) {
                    FbInterstitialAd.show();
                } else if (amflag) {
                    AmInterstitialAd.show();
                } else if (startflag) {
                    StartAppShowAds();
                } else {
                    NextActivity();
                }
                break;
        }
    }

    /**
     * Navigates to the destination held in counter after a 100 ms postDelayed delay; any counter
     * value other than 1, 2 or 3 does nothing.
     */
    public void NextActivity() {
        try {
            switch (counter) {
                case 1:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The gallery is reached by finishing MainActivity.activity and
                            // starting GalleryView as a new activity with a slide transition, not
                            // by a fragment swap.
                            MainActivity.activity.finish();
                            Intent i = new Intent(getActivity(), GalleryView.class);
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        }
                    }, 100);
                    break;
                case 2:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImagePreviewFragment previewFragment = new ImagePreviewFragment();
                            // Both fragment destinations replace the contents of
                            // R.id.MainContainer and add a back-stack entry, so Back pops the
                            // swap.
                            fragmentManager.beginTransaction()
                                    .replace(R.id.MainContainer, previewFragment)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }, 100);

                    break;
                case 3:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CreateFragment createFragment = new CreateFragment();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.MainContainer, createFragment)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }, 100);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //--------------------ADMOB INTERTITIAL AD LOAD-------------------------------------------------

    private void displayAdmobInter() {
        try {
            // A new AdMob object is made on each fallback and replaces any earlier one; amflag
            // stays false until its onAdLoaded runs.
            AmInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mContext);
            AmInterstitialAd.setAdUnitId(AdKey.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdKey.TestDeviceID).build();

        try {
            AmInterstitialAd.loadAd(adRequest);
            AmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    amflag = false;
                    // After the ad closes the user goes on to the chosen screen, and loading
                    // restarts with Facebook rather than AdMob.
                    NextActivity();
                    loadFbInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    amflag = false;
                    try {
                        // StartApp is the next fallback. If it also fails it calls
                        // loadFbInterstitialAd, so with no fill from any network the three loads
                        // keep following one another.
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
                    amflag = true;
                    Log.e("AM", "Ad Loaded successfully");

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }  catch (Exception e) {

        }
    }

    //---------------------------------FACEBOOK INTERTITIAL AD LOAD---------------------------------
    private void loadFbInterstitialAd() {
        // Each call replaces the shared static ad object, and the new one has not loaded yet. The
        // listener is attached before loadAd so the load callbacks reach it.
        fbflag = false;
        FbInterstitialAd = new InterstitialAd(mContext, AdKey.BG_Intertitial_KEY);
        FbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbflag = false;
                // Dismissal navigates first, then loads a fresh Facebook ad for the next menu tap.
                NextActivity();
                loadFbInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                fbflag = false;
                Log.e("Facebook", "Ad failed to load");
                // A Facebook failure falls back to AdMob.
                displayAdmobInter();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbflag = true;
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

    //==========StartApp Inter Ad Load and Show=============

    private void StartAppLoadAds() {
        // startAppAd is assigned only here, and startflag becomes true only in onReceiveAd below,
        // so onClick reaches StartAppShowAds only after this object exists.
        startAppAd = new StartAppAd(mContext);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startflag = true;
                Log.e("Start", "onReceiveAd");
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startflag = false;
                loadFbInterstitialAd();
            }
        });
    }

    private void StartAppShowAds() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                Log.e("Start", "adHidden");
                // Hiding clears the StartApp flag and restarts at Facebook, like the other close
                // paths.
                startflag = false;
                NextActivity();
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
                // If StartApp cannot display, the user still navigates, but startflag keeps its
                // value and no new load is started.
                NextActivity();
            }
        });
    }
}

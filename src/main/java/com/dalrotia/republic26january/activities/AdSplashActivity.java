package com.dalrotia.republic26january.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.dalrotia.republic26january.Ad.AdKey;
import com.dalrotia.republic26january.Ad.ConnectionDetector;
import com.dalrotia.republic26january.Ad.Introduction;
import com.dalrotia.republic26january.Dialog.Prefs;
import com.dalrotia.republic26january.R;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Splash screen that tries one interstitial before moving on to Introduction. It tries the
 * Facebook ad first, falls back to AdMob, and goes straight through when offline.
 */
public class AdSplashActivity extends Activity {
	// interstitial Ad
	private InterstitialAd interstitial;
	com.facebook.ads.InterstitialAd interstitialAd;
	ConnectionDetector cd;
	ProgressBar progressBar;
	Prefs appPrefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The SDK is initialised before events are logged or any ad is created in this activity.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		AdSettings.addTestDevice(AdKey.TestDeviceFB);
		appPrefs=new Prefs(this);
		progressBar = new ProgressBar(this);
		progressBar.setVisibility(View.VISIBLE);
		try {
			cd = new ConnectionDetector(this);
			// Offline goes straight to callHome. An exception here is only logged, and nothing
			// else moves the user on.
			if (cd.isConnectingToInternet()) {
						loadInterstitialAd();
			} else {
				callHome();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void callHome() {

		// Every path out of this screen ends here. The 100 ms delay runs on the main thread, and
		// finish() keeps the splash off the back stack.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				startActivity(new Intent(AdSplashActivity.this, Introduction.class));
				finish();
			}
		},100);

	}

	public void loadInterstitialAd() {
		interstitialAd = new com.facebook.ads.InterstitialAd(this, AdKey.BG_Intertitial_KEY);
		// Set listeners for the Interstitial Ad
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				// Interstitial ad displayed callback
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Only dismissal moves on. The displayed, clicked and impression callbacks do
				// nothing.
				callHome();
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Any Facebook load or show error hands over to AdMob instead of going home.
				displayAdMobInAd();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Interstitial ad is loaded and ready to be displayed
				// Show the ad
				interstitialAd.show();
			}

			@Override
			public void onAdClicked(Ad ad) {
				// Interstitial ad clicked callback
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Interstitial ad impression logged callback
			}
		});

		interstitialAd.loadAd();
	}

	// AdMob Code Here
	public void displayAdMobInAd() {

		try {
			interstitial = new InterstitialAd(this);
			// Insert the Ad Unit ID
			interstitial.setAdUnitId(AdKey.AM_INTERTITIAL);
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdKey.TestDeviceID).build();
		// Load Interstitial ads
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Closing the ad and failing to load both end in callHome, so the splash is left
				// either way.
				callHome();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Called when the ad request failed. Codes include:
				// ERROR_CODE_INTERNAL_ERROR, ERROR_CODE_INVALID_REQUEST, ERROR_CODE_NETWORK_ERROR
				// or ERROR_CODE_NO_FILL.
				super.onAdFailedToLoad(errorCode);
				callHome();
			}

			@Override
			public void onAdLeftApplication() {
				// Called when an Activity is created in front of the app
				// e.g. an
				// Activity that can be brought up when the user clicks on the ad.
				// (for example, the Play Store)
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {

				super.onAdLoaded();
				// The ad is shown as soon as it loads.
				interstitial.show();
			}

			@Override
			public void onAdOpened() {
				// Called when an ad opens an overlay that covers the screen.
				super.onAdOpened();
			}

		});

	}
}

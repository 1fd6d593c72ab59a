/*
 * Collects a title from the user and stores it upper-cased in AppPrefs, with the frame, font and
 * background ids reset to "0", then swaps NextFragment into R.id.MainContainer with a back-stack
 * entry. onCreateView sets up the Facebook SDK and a banner ad, and FindControl then binds the
 * text field and the OK and Cancel buttons to onClick. onClick relies on TitleText and appPrefs
 * being bound by FindControl first.
 */
package com.dalrotia.republic26january.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalrotia.republic26january.Ad.AdKey;
import com.dalrotia.republic26january.Ad.BannerAdsOptimization;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;

public class CreateFragment extends Fragment implements View.OnClickListener {

    AdView adView;
    AppPrefs appPrefs;
    RelativeLayout RL_BannerAd;
    FrameLayout template_Container;
    ImageView imgAdd;
    public static NativeAd nativeAd;
    int width;
    EditText TitleText;
    String name = "";
    public CreateFragment() {
        //Default
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Facebook SDK setup and the test-device registration run on every view creation, ahead of
        // the banner request below.
        FacebookSdk.sdkInitialize(getContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(AdKey.TestDeviceFB);

        View rootView = inflater.inflate(R.layout.fragment_create, container, false);

        RelativeLayout adViewContainer = rootView.findViewById(R.id.adViewContainer);
        BannerAdsOptimization.BannerAdd(getActivity(), adViewContainer);

        // calling findcontrol method to find all matched layout controls
        try {
            // If binding throws, the exception is dropped and the inflated view is still returned;
            // listeners after the failing step are then left unset.
            FindControl(rootView);
        } catch (Exception e) {
        }
        return rootView;
    }

    private void FindControl(View rootView) {
        template_Container = rootView.findViewById(R.id.template_Container);
        imgAdd = rootView.findViewById(R.id.imgAdd);
        appPrefs = new AppPrefs(getActivity());
        TitleText = rootView.findViewById(R.id.titletext);
        FrameLayout FL_Cancel = rootView.findViewById(R.id.FL_Cancel);
        FrameLayout FL_OK = rootView.findViewById(R.id.FL_OK);
        FL_OK.setOnClickListener(this);
        FL_Cancel.setOnClickListener(this);
    }

    // onclick listener for button
    public void onClick(View v) {
        final FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            case R.id.FL_OK:
                try {
                    // An empty title does nothing: no preference is written and no navigation
                    // happens. Any other text is accepted, even only spaces; for example "india"
                    // is saved as "INDIA".
                    if (!TitleText.getText().toString().equals("")) {
                        name = TitleText.getText().toString();
                        name=name.toUpperCase();
                        appPrefs.setUserName(name);
                        // Each new title starts the next screen with frame, font and background
                        // ids at "0", whatever was stored before.
                        appPrefs.setFrameId("0");
                        appPrefs.setFontsID("0");
                        appPrefs.setBackgroundId("0");
                        NextFragment nextFragment = new NextFragment();
                        // The replace is added to the back stack, so Back pops it and shows this
                        // form again.
                        fragmentManager.beginTransaction()
                                .replace(R.id.MainContainer, nextFragment)
                                .addToBackStack(null)
                                .commit();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
            case R.id.FL_Cancel:
                try {
                    // Cancel only clears the field and restores its hint; it neither leaves the
                    // fragment nor touches stored preferences.
                    TitleText.setText("");
                    TitleText.setHint("Enter Your Text");
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                break;
        }
    }
}

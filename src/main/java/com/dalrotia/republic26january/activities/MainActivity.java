package com.dalrotia.republic26january.activities;

import android.content.Intent;

import com.dalrotia.republic26january.Ad.ExitScreenActivity;
import com.dalrotia.republic26january.Ad.InterstitialAds;
import com.dalrotia.republic26january.MainAbstract;
import com.dalrotia.republic26january.R;
import com.dalrotia.republic26january.fragments.MainFragment;
import com.dalrotia.republic26january.fragments.NextFragment;

/**
 * Home screen: hosts the fragments in MainContainer, starting with the home menu, and preloads an
 * interstitial. The static activity is the one the fragments use.
 */
public class MainActivity extends MainAbstract {
    public static MainActivity activity;

    @Override
    protected int mainlayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void maincreatelayout() {
        activity = this;
        InterstitialAds.AdRequestQue(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new MainFragment()).commit();
    }

    @Override
    public void onBackPressed() {
        // The editor handles Back itself; otherwise a fragment is popped, and the home menu leads
        // to the exit screen.
        if (getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof NextFragment) {
            NextFragment.ManageBackPrace();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            startActivity(new Intent(this, ExitScreenActivity.class));
        }
    }
}

package com.dalrotia.republic26january.exit.services;

import com.dalrotia.republic26january.adapters.ComanAllApp;

import java.util.ArrayList;

/**
 * App lists shared between screens. Splash resets them at every launch; SettingService fills
 * commonAllAppsArrayList, which the result screen's app grid shows.
 */
public class Common {
    public static ArrayList<ComanAllApp> allAppsArrayList = new ArrayList<>();
    public static ArrayList<ComanAllApp> withBannersArrayList = new ArrayList<>();
    public static ArrayList<ComanAllApp> withoutBannersArrayList = new ArrayList<>();
    public static ArrayList<ComanAllApp> commonAllAppsArrayList = new ArrayList<>();
}

/*
 * Gives typed getters and setters over the SharedPreferences and editor inherited from Prefs, with
 * one key per value. Every setter writes with commit, so the value is on disk before the call
 * returns. The frame, font and background ids read "0" when unset, which matches position 0 in the
 * editor's thumbnail rows. The name and letter fields read an empty string when unset.
 */
package com.dalrotia.republic26january.Utils;

import android.content.Context;

import com.dalrotia.republic26january.Dialog.Prefs;
import com.dalrotia.republic26january.R;

/**
 * The app's settings, kept in the same "USER PREFS" file as Prefs. The download URL and the theme
 * list's file name default to the app's string resources.
 */
public class AppPrefs extends Prefs {
    private Context mContext;

    public AppPrefs(Context context) {
        super(context);
        // Kept for the string resources used as defaults below.
        mContext = context;
    }

    public String getUserName() {
        return appSharedPref.getString("UserName", "");
    }

    public void setUserName(String userName) {
        prefEditor.putString("UserName", userName).commit();
    }

    public String getFrameId() {
        return appSharedPref.getString("FrameId", "0");
    }

    public void setFrameId(String frameId) {
        prefEditor.putString("FrameId", frameId).commit();
    }

    public String getFontsID() {
        return appSharedPref.getString("FontsID", "0");
    }

    public void setFontsID(String fontsID) {
        prefEditor.putString("FontsID", fontsID).commit();
    }

    public String getBackgroundId() {
        return appSharedPref.getString("BackgroundId", "0");
    }

    public void setBackgroundId(String backgroundId) {
        prefEditor.putString("BackgroundId", backgroundId).commit();
    }

    public String getAlphabets() {
        return appSharedPref.getString("Alphabets", "");
    }

    public void setAlphabets(String alphabets) {
        prefEditor.putString("Alphabets", alphabets).commit();
    }

    public String getDownloadURL() {
        // The resource default applies only while the key is absent; a stored empty string comes
        // back as it is.
        return appSharedPref.getString("DownloadURL", mContext.getString(R.string.download_url));
    }

    public String getFileName() {
        // DownloadService appends this straight after getDownloadURL with no separator, so any
        // slash must already be part of the stored URL.
        return appSharedPref.getString("FileName", mContext.getString(R.string.file_name));
    }

    public String getBIT128() {
        return appSharedPref.getString("BIT128", "");
    }
}

/*
 * Wraps the private "USER PREFS" preferences file: the constructor opens it with one shared
 * editor, and the two accessors read and write the isFirstTimeLoading string, which reads as empty
 * until set.
 */
package com.dalrotia.republic26january.Dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public SharedPreferences appSharedPref;
    //constants
    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences.Editor prefEditor;

    public String isFirstTimeLoading = "isFirstTimeLoading";

    public Prefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }

    public String getIsFirstTimeLoading() {
        return appSharedPref.getString(isFirstTimeLoading, "");
    }

    public void setIsFirstTimeLoading(String _isFirstTimeLoading) {
        // commit writes to disk before returning.
        prefEditor.putString(isFirstTimeLoading, _isFirstTimeLoading).commit();
    }
}

// Stand-in for Facebook's SDK (a sign-in and ad service not rebuilt here): only the call the app makes.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}

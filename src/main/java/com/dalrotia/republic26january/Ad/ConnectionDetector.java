/*
 * Keeps a context and asks ConnectivityManager for the active network on every call, with nothing
 * cached, so each answer reflects the state at that moment.
 */
package com.dalrotia.republic26january.Ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, as ConnectivityManager reports it.
 */
public class ConnectionDetector {
    private Context mContext;

    public ConnectionDetector(Context context) {
        this.mContext = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is missing, the device counts as offline instead of throwing.
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

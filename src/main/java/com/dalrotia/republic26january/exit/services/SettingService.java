/*
 * Does its whole job in onStartCommand, on the main thread: ExitScreenActivity.list_data fills
 * allApps, those apps are appended to the shared list, and the service stops itself.
 */
package com.dalrotia.republic26january.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalrotia.republic26january.Ad.ExitScreenActivity;

/**
 * Started at every launch: fills Common.commonAllAppsArrayList with the promo apps, then stops.
 */
public class SettingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ExitScreenActivity.list_data();
        // addAll appends rather than replaces, so the result depends on the list being empty
        // beforehand.
        Common.commonAllAppsArrayList.addAll(ExitScreenActivity.allApps);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package com.dalrotia.republic26january;

import android.app.DownloadManager;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/**
 * Host fix, registered in robolectric.properties: Robolectric 4.18.1 takes only Android's
 * standard folders for a public download destination, whatever the app targets. The app targets
 * SDK 28, on legacy storage, where Android creates the folder and takes any. The folder is made as
 * Android's Environment makes it (Robolectric's takes a leading "/" as the file system's root).
 */
@Implements(DownloadManager.Request.class)
public class ShadowLegacyDownloadRequest extends ShadowDownloadManager.ShadowRequest {
    @RealObject
    DownloadManager.Request request;

    @Implementation
    protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
        File folder = new File(Environment.getExternalStorageDirectory(), dirType);
        folder.mkdirs();
        setDestinationFromBase(folder, subPath);
        return request;
    }
}

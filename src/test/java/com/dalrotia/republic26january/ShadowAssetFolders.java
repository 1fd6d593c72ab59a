package com.dalrotia.republic26january;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.TreeSet;

/**
 * Host fix, registered in robolectric.properties: Robolectric 4.18.1 lists the files of nested
 * asset folders in a resource apk ("1/INDIAMASK.txt") where Android lists the folder ("1"). This
 * lists them as Android does, sorted by name.
 */
@Implements(AssetManager.class)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] listed = ShadowArscAssetManager14.nativeList(ptr, path);
        if (listed == null) {
            return null;
        }
        TreeSet<String> names = new TreeSet<>();
        for (String name : listed) {
            names.add(name.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}

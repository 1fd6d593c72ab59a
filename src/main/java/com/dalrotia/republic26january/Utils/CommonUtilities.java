package com.dalrotia.republic26january.Utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shared paths of the theme server and the bitmaps handed from the editor to the result screen.
 */
public class CommonUtilities {
    // Theme image address: download URL + Theme + letter + "/" + Preview or FillImage + file name.
    public static String Theme = "Theme/";
    public static String Preview = "Preview/";
    public static String FillImage = "FullImage/";

    public static Bitmap FinalBitmap;
    public static Bitmap SetWallpaperBitmap;

    /**
     * Writes the bitmap as a PNG under external storage and gives its file Uri, or null when it
     * can't.
     */
    public static Uri getUriFromBitmap(Bitmap bitmap) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "CNameArt/share_image.png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Host fix: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35 lacks, so
 * WallpaperManager can't load without it. Only the member that shadow calls.
 */
public class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}

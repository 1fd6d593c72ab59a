/*
 * Opens FinalImageActivity with bitmaps preset in CommonUtilities and the promo list copied into
 * Common, then checks the shown image, the wallpaper, the promo row, the share buttons and the way
 * back. The @Before runs before each test, so each starts from a freshly brought-up result screen
 * whose FinalURI is saved. shared, sendIn and assertSendsTheSavedFile chain together: tap a button
 * and take the started intent, unwrap the chooser, then check the send intent inside it.
 */
package com.dalrotia.republic26january;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalrotia.republic26january.Ad.ExitScreenActivity;
import com.dalrotia.republic26january.Utils.CommonUtilities;
import com.dalrotia.republic26january.activities.FinalImageActivity;
import com.dalrotia.republic26january.activities.GalleryView;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.exit.services.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job 10: the result screen after a save.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    /**
     * The file is never created; the checks only compare this path and the URI made from it.
     */
    File saved = new File("/sdcard/CNameArt/Gallery/photox_1234567.jpg");
    FinalImageActivity result;

    @Before
    public void openResult() throws Exception {
        // The sizes differ (8 x 8 against 8 x 16) and sameAs compares dimensions, so the wallpaper
        // check can only pass with SetWallpaperBitmap.
        CommonUtilities.FinalBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        CommonUtilities.SetWallpaperBitmap = Bitmap.createBitmap(8, 16, Bitmap.Config.ARGB_8888);
        // list_data runs before allApps is copied, and the static list is cleared first so it
        // holds exactly allApps and not the copies from earlier tests.
        ExitScreenActivity.list_data();
        Common.commonAllAppsArrayList.clear();
        Common.commonAllAppsArrayList.addAll(ExitScreenActivity.allApps);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalImageActivity.class);
        intent.putExtra("FinalURI", saved.getPath());
        result = Host.bringUp(intent);
    }

    /**
     * The intent the tap started, or null if none starts within 100 ms.
     */
    Intent shared(int button) throws Exception {
        result.findViewById(button).performClick();
        return Host.next(100);
    }

    /**
     * Asserting the chooser action first makes a direct send fail here instead of being unwrapped.
     */
    static Intent sendIn(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * toPackage is null for buttons that target no app; the text must end with this app's store
     * details.
     */
    void assertSendsTheSavedFile(Intent send, String toPackage) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(toPackage, send.getPackage());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dalrotia.republic26january"));
    }

    @Test
    public void showsTheImageSetsWallpaperAndListsPromoApps() throws Exception {
        // assertSame requires the very bitmap object preset above, not just an equal copy.
        assertSame(CommonUtilities.FinalBitmap, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.profile_image)).getDrawable()).getBitmap());
        result.findViewById(R.id.txtSetWallpaper).performClick();
        assertTrue(CommonUtilities.SetWallpaperBitmap.sameAs(shadowOf(WallpaperManager.getInstance(result)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("Wallpaper successfully changed", ShadowToast.getTextOfLatestToast());

        RecyclerView apps = result.findViewById(R.id.AppAddRecyclerView);
        // No adapter right after start; it is only set after the looper has run, so the promo row
        // fills in later.
        assertNull(apps.getAdapter());
        Host.run(1200);
        assertEquals(9, apps.getAdapter().getItemCount());
        // The first promo item opens the web store page of an app whose package starts with
        // com.dalrotia.
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(Host.next(100).getDataString().startsWith("https://play.google.com/store/apps/details?id=com.dalrotia."));
    }

    @Test
    public void shareButtonsSendTheSavedFile() throws Exception {
        assertSendsTheSavedFile(sendIn(shared(R.id.imgWhatsup)), "com.whatsapp");
        assertSendsTheSavedFile(sendIn(shared(R.id.imgInsta)), "com.instagram.android");
        assertSendsTheSavedFile(sendIn(shared(R.id.imgSnapchat)), "com.snapchat.android");
        assertSendsTheSavedFile(sendIn(shared(R.id.imgMoreApp)), null);
        // With no Facebook app registered, the Facebook button falls back to a chooser whose send
        // intent has no package.
        assertSendsTheSavedFile(sendIn(shared(R.id.imgfacebook)), null);

        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "ShareActivity";
        shadowOf(result.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), facebook);
        assertSendsTheSavedFile(shared(R.id.imgfacebook), "com.facebook.katana");
    }

    @Test
    public void headerButtonAndBackGoHomeAndTheImageOpensMyWork() throws Exception {
        // The header button starts MainActivity and the big image starts GalleryView; Back starts
        // MainActivity too.
        assertEquals(MainActivity.class.getName(), shared(R.id.imgButtonImage).getComponent().getClassName());
        assertEquals(GalleryView.class.getName(), shared(R.id.profile_image).getComponent().getClassName());
        result.onBackPressed();
        assertEquals(MainActivity.class.getName(), Host.next(100).getComponent().getClassName());
    }
}

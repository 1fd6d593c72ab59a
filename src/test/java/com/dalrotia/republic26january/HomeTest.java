/*
 * Checks the home menu, the exit screen with its promo grid, the gallery of saved files and the
 * store links. Host brings up each screen, and the intents the app starts are read from Host.next;
 * where a test must carry on on the next screen, it passes that intent back to Host.bringUp. shown
 * is the helper EditorTest also uses to find the current home fragment. The store-link test
 * switches on activity checking partway through, so the same call is tried with and without an
 * activity able to handle the market intent.
 */
package com.dalrotia.republic26january;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalrotia.republic26january.Ad.AdKey;
import com.dalrotia.republic26january.Ad.ExitScreenActivity;
import com.dalrotia.republic26january.Dialog.ExitDialog;
import com.dalrotia.republic26january.activities.GalleryFullView;
import com.dalrotia.republic26january.activities.GalleryView;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.fragments.CreateFragment;
import com.dalrotia.republic26january.fragments.MainFragment;
import com.dalrotia.republic26january.fragments.wishes.ImagePreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs 6, 13, 14 and 15: the home menu, my work, the exit screen and the store links.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Application context used to build the intents that start each screen.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * The fragment now in MainContainer, or null when none is attached.
     */
    static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    @Test
    public void homeMenuOpensTitleWishesAndGallery() throws Exception {
        // As an ad that loaded before the menu was shown again leaves it.
        MainFragment.fbflag = true;
        // The fbflag flag set just above is in place before the home screen comes up.
        MainActivity main = Host.bringUp(new Intent(app, MainActivity.class));
        assertTrue(shown(main) instanceof MainFragment);
        main.findViewById(R.id.menu_create).performClick();
        Host.run(300);
        assertTrue(shown(main) instanceof CreateFragment);
        // Back from each menu screen returns to the home menu before the next item is tapped, and
        // 100 ms lets the fragment pop settle.
        main.onBackPressed();
        Host.run(100);
        main.findViewById(R.id.menu_wallpaper).performClick();
        Host.run(300);
        assertTrue(shown(main) instanceof ImagePreviewFragment);
        main.onBackPressed();
        Host.run(100);
        main.findViewById(R.id.menu_myWork).performClick();
        // My work starts GalleryView as a separate activity rather than swapping in a fragment,
        // and the home activity finishes.
        assertEquals(GalleryView.class.getName(), Host.next(300).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnHomeOpensExitScreenWhoseDialogAsksBeforeLeaving() throws Exception {
        MainActivity main = Host.bringUp(new Intent(app, MainActivity.class));
        main.onBackPressed();
        // Back on home starts ExitScreenActivity, which is brought up here so its grid and dialog
        // can be driven.
        ExitScreenActivity exit = Host.bringUp(Host.next(100));
        GridView grid = exit.findViewById(R.id.gridview);
        // Nine promo apps; position 8, the last one, opens its web store page.
        assertEquals(9, grid.getAdapter().getCount());
        grid.performItemClick(null, 8, 8);
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrotia.uttarayanphotoframes", Host.next(100).getDataString());

        exit.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        // The negative button only closes the dialog and the exit screen stays; the positive
        // button below finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.run(50);
        assertFalse(dialog.isShowing());
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void galleryShowsSavedFilesAndSharesOneFromTheFullView() throws Exception {
        // Before this test makes the gallery folder, the grid lists nothing.
        GalleryView empty = Host.bringUp(new Intent(app, GalleryView.class));
        assertEquals(0, ((GridView) empty.findViewById(R.id.gridview)).getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "CNameArt/Gallery");
        folder.mkdirs();
        File saved = new File(folder, "photox_1.jpg");
        FileOutputStream out = new FileOutputStream(saved);
        // A real 4 x 4 JPEG, so the full view can decode it; portrait_1.jpg is an empty file that
        // is still listed.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        new File(folder, "portrait_1.jpg").createNewFile();
        GalleryView gallery = Host.bringUp(new Intent(app, GalleryView.class));
        GridView grid = gallery.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The grid's order is not assumed; this taps whichever of positions 0 and 1 holds the
        // photox file.
        grid.performItemClick(null, grid.getAdapter().getItem(0).equals(saved) ? 0 : 1, 0);
        GalleryFullView full = Host.bringUp(Host.next(100));
        assertNotNull(((ImageView) full.findViewById(R.id.imgFull)).getDrawable());
        full.findViewById(R.id.btnShare).performClick();
        Intent chooser = Host.next(100);
        // The share button starts a chooser, and the send intent inside it carries the file URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back from the gallery starts MainActivity.
        gallery.onBackPressed();
        assertEquals(MainActivity.class.getName(), Host.next(100).getComponent().getClassName());
    }

    @Test
    public void storeLinksOpenTheMarketPageAndTheDeveloperPage() throws Exception {
        // A plain activity is enough because the AdKey calls take any activity.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Without activity checking, the market intent starts even though nothing handles it.
        AdKey.ratingDialog(activity);
        Intent market = Host.next(100);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dalrotia.republic26january", market.getDataString());
        AdKey.moreApps(activity);
        assertEquals(AdKey.MORE_APPS, Host.next(100).getDataString());

        // Without a store app, the market page opens in a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalrotia.republic26january"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered for exactly this web intent, so it resolves and the fallback
        // start succeeds.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        AdKey.ratingDialog(activity);
        assertEquals(web.getDataString(), Host.next(100).getDataString());
    }
}

/*
 * Stores two theme names before each test and opens MainActivity, then drives the wishes grid, its
 * letter row and the pager with download and share. Image checks compare the centre pixel of what
 * an ImageView shows with the centre pixel of the same URL fetched directly, so these tests need
 * the image server reachable. The letter, picked in the row or preset with setAlphabets, picks the
 * folder under Theme/, with Preview for grid images and FullImage for the pager. openPager skips
 * the grid by setting prefs and swapping the pager fragment into MainContainer.
 */
package com.dalrotia.republic26january;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.adapter.DatabaseAdapter;
import com.dalrotia.republic26january.fragments.wishes.ImagePagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

/**
 * Jobs 11 and 12: the wishes grid by letter and the pager with download and share.
 */
@RunWith(RobolectricTestRunner.class)
public class WishesTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Base URL from prefs plus "Theme/"; a letter folder and the file name are appended per check.
     */
    String server = new AppPrefs(app).getDownloadURL() + "Theme/";
    MainActivity main;

    @Before
    public void storeThemes() throws Exception {
        // Inserted in this order, so grid position 0 is flag.png and position 1 is chakra.png.
        for (String name : new String[]{"flag.png", "chakra.png"}) {
            new DatabaseAdapter(app).getWritableDatabase().execSQL("INSERT INTO ThemeMaster(Images) VALUES (?)", new Object[]{name});
        }
        main = Host.bringUp(new Intent(app, MainActivity.class));
    }

    /** The centre pixel of what the view shows, once Picasso has loaded it. */
    static int shown(ImageView view) throws Exception {
        // Polls up to 50 times, about 5 s; a drawable still null after that makes the cast below
        // throw.
        for (int i = 0; i < 50 && view.getDrawable() == null; i++) {
            Host.run(100);
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * decodeStream gives null for a response that is not an image, and getPixel then throws.
     */
    static int served(String url) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Only works for a bound position whose item view is itself the ImageView.
     */
    static ImageView item(RecyclerView list, int position) {
        return (ImageView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridLoadsPreviewsByLetterAndOpensThePagerAtTheTappedTheme() throws Exception {
        main.findViewById(R.id.menu_wallpaper).performClick();
        Host.run(300);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Letter A is in use before any letter is tapped.
        assertEquals(served(server + "A/Preview/flag.png"), shown(item(grid, 0)));
        assertEquals(served(server + "A/Preview/chakra.png"), shown(item(grid, 1)));

        RecyclerView letters = main.findViewById(R.id.recycler_view_Alpha);
        // Letter row position 2 is expected to pick C, as the URL checked next shows.
        letters.findViewHolderForAdapterPosition(2).itemView.performClick();
        Host.run(100);
        assertEquals(served(server + "C/Preview/chakra.png"), shown(item(grid, 1)));

        item(grid, 1).performClick();
        Host.run(300);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The pager opens at position 1, the tapped chakra.png theme.
        assertEquals(1, pager.getCurrentItem());
        ImageView page = null;
        // ViewPager keeps neighbouring pages as children too, so the page on screen is the one
        // whose left edge equals the scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i).findViewById(R.id.PagerItem);
            }
        }
        assertEquals(served(server + "C/FullImage/chakra.png"), shown(page));
    }

    /**
     * Prefs are set before the fragment is created; with frame id "1" the pager serves chakra.png,
     * the second stored theme, as the URLs below expect; commitNow attaches it at once.
     */
    ImagePagerFragment openPager(String letter) throws Exception {
        new AppPrefs(app).setAlphabets(letter);
        new AppPrefs(app).setFrameId("1");
        ImagePagerFragment pager = new ImagePagerFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, pager).commitNow();
        return pager;
    }

    @Test
    public void downloadQueuesTheFullImageOnceItIsNotThere() throws Exception {
        openPager("C");
        main.findViewById(R.id.FL_Donload).performClick();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // One download is queued, for the full image in folder C.
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse(server + "C/FullImage/chakra.png"), shadowOf(request).getUri());
        File target = new File(shadowOf(request).getDestination().getPath());
        // Saved under external storage as CNameArt/C/chakra.png.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CNameArt/C/chakra.png"), target);

        // A failed download closes the dialog and stops listening.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // The completion broadcast is sent after the status is set to failed.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Host.run(50);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No receiver is left registered for download completion.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());

        // Once the target file exists, a second tap only shows the toast, and the request count
        // stays at 1.
        target.getParentFile().mkdirs();
        target.createNewFile();
        main.findViewById(R.id.FL_Donload).performClick();
        assertEquals("File All Ready Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void shareSendsTheFetchedImageThroughAChooser() throws Exception {
        openPager("B");
        main.findViewById(R.id.FL_Exit).performClick();
        // Up to 3 s for the image to be fetched and the chooser started; sendIn checks and unwraps
        // it.
        Intent send = ResultTest.sendIn(Host.next(3000));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Pixel (24, 36) of the shared file must equal the centre pixel of the served image.
        assertEquals(served(server + "B/FullImage/chakra.png"), BitmapFactory.decodeFile(image.getPath()).getPixel(24, 36));
    }

    @Test
    public void shareOfAnImageTheServerLacksSendsNothing() throws Exception {
        // Every row's name becomes missing.png, so the share has no image to fetch.
        new DatabaseAdapter(app).getWritableDatabase().execSQL("UPDATE ThemeMaster SET Images = ?", new Object[]{"missing.png"});
        openPager("B");
        main.findViewById(R.id.FL_Exit).performClick();
        // No chooser starts within 1 s, and the dialog is closed again.
        assertNull(Host.next(1000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

/*
 * Runs the launch path from Splash through AdSplashActivity, Introduction and SkipActivity to
 * MainActivity, checking each started intent and the rows stored in ThemeMaster. storedNames reads
 * the Images column back through DatabaseAdapter, so tests see what the first run or
 * DownloadService stored. The waits passed to Host.next are upper bounds, since it returns as soon
 * as an activity starts. One test builds Splash directly rather than through Host so the services
 * it starts stay queued and can be checked and then started by hand.
 */
package com.dalrotia.republic26january;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotia.republic26january.Ad.Introduction;
import com.dalrotia.republic26january.Ad.SkipActivity;
import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.activities.AdSplashActivity;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.activities.Splash;
import com.dalrotia.republic26january.adapter.DatabaseAdapter;
import com.dalrotia.republic26january.beans.ThemeBeans;
import com.dalrotia.republic26january.exit.services.SettingService;
import com.dalrotia.republic26january.services.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 1 to 5: Splash, the ad splash, the introduction and the promo grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Application context shared by the intents, the prefs and the database adapter.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * Names in the order getAllThemeByCategory returns them; the tests compare whole lists, so
     * that order counts.
     */
    List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (ThemeBeans theme : new DatabaseAdapter(app).getAllThemeByCategory()) {
            names.add(theme.getImages());
        }
        return names;
    }

    @Test
    public void firstRunStoresTheThemeListThenPassesTheAdSplashToIntroduction() throws Exception {
        Host.bringUp(new Intent(app, Splash.class));
        // Up to 10 s for Splash to move on to the ad splash.
        Intent next = Host.next(10000);
        assertEquals(AdSplashActivity.class.getName(), next.getComponent().getClassName());
        // A first run stores the two names, flag.png then chakra.png.
        assertEquals(Arrays.asList("flag.png", "chakra.png"), storedNames());
        Host.bringUp(next);
        assertEquals(Introduction.class.getName(), Host.next(5000).getComponent().getClassName());
    }

    @Test
    public void firstRunWhoseThemeListFailsStillMovesOn() throws Exception {
        // Points the theme list at missing.json; Splash still moves on, with nothing stored.
        new AppPrefs(app).prefEditor.putString("FileName", "missing.json").commit();
        Host.bringUp(new Intent(app, Splash.class));
        assertEquals(AdSplashActivity.class.getName(), Host.next(10000).getComponent().getClassName());
        assertTrue(storedNames().isEmpty());
    }

    @Test
    public void laterRunStartsDownloadServiceWhichStoresOnlyNewNames() throws Exception {
        // A row already present makes Splash take the later-run path, starting services instead of
        // storing the list itself.
        new DatabaseAdapter(app).getWritableDatabase().execSQL("INSERT INTO ThemeMaster(Images) VALUES (?)", new Object[]{"flag.png"});
        // Built without Host.bringUp, whose looper run would start the queued services before they
        // could be checked.
        Robolectric.buildActivity(Splash.class).setup();
        // SettingService is started first, then DownloadService.
        assertEquals(SettingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Both services were taken off the queue above, so Host.next's service loop does not start
        // DownloadService, and only flag.png is stored.
        assertEquals(AdSplashActivity.class.getName(), Host.next(3000).getComponent().getClassName());
        assertEquals(Arrays.asList("flag.png"), storedNames());

        // Starting DownloadService by hand, then 2 s of running, adds chakra.png alone, without a
        // second flag.png.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        Host.run(2000);
        assertEquals(Arrays.asList("flag.png", "chakra.png"), storedNames());
    }

    @Test
    public void offlineSplashAndAdSplashMoveStraightOn() throws Exception {
        // No active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.bringUp(new Intent(app, Splash.class));
        // Offline, Splash moves on within 1.5 s and stores nothing.
        Intent next = Host.next(1500);
        assertEquals(AdSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(storedNames().isEmpty());
        Host.bringUp(next);
        // The ad splash also moves on at once, within 500 ms.
        assertEquals(Introduction.class.getName(), Host.next(500).getComponent().getClassName());
    }

    @Test
    public void introductionShowsTwoPagesOnceThenGoesStraightToSkip() throws Exception {
        Introduction intro = Host.bringUp(new Intent(app, Introduction.class));
        TextView next = intro.findViewById(R.id.btnNext);
        next.performClick();
        // After one Next the button reads "Start", the second image shows, and no activity has
        // started yet.
        assertEquals("Start", next.getText().toString());
        assertEquals(R.drawable.introtwo, shadowOf(((ImageView) intro.findViewById(R.id.mainImage)).getDrawable()).getCreatedFromResId());
        assertEquals(null, Host.next(100));
        next.performClick();
        assertEquals(SkipActivity.class.getName(), Host.next(100).getComponent().getClassName());

        // A second bringUp finishes Introduction at once and goes straight to SkipActivity, as the
        // first pass through both pages has been recorded.
        intro = Host.bringUp(new Intent(app, Introduction.class));
        assertTrue(intro.isFinishing());
        assertEquals(SkipActivity.class.getName(), Host.next(100).getComponent().getClassName());
    }

    @Test
    public void skipScreenListsThePromoAppsAndSkipOpensHome() throws Exception {
        SkipActivity skip = Host.bringUp(new Intent(app, SkipActivity.class));
        GridView grid = skip.findViewById(R.id.gridview);
        assertEquals(9, grid.getAdapter().getCount());
        // getView with no view to reuse builds the item for position 2, so its name and icon can
        // be checked.
        View item = grid.getAdapter().getView(2, null, grid);
        assertEquals("Christmas Photo Stickers", ((TextView) item.findViewById(R.id.app_name)).getText().toString());
        assertEquals(R.drawable.ad3, shadowOf(((ImageView) item.findViewById(R.id.app_icon)).getDrawable()).getCreatedFromResId());

        grid.performItemClick(item, 2, 2);
        Intent store = Host.next(100);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrotia.photosticker", store.getDataString());

        // Skip starts MainActivity within 3 s.
        skip.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), Host.next(3000).getComponent().getClassName());
    }
}

/*
 * Drives MainActivity through Host from the home menu into the title prompt and the name-art
 * editor, then checks the stored prefs, the rendered bitmaps and the saved files. Every test
 * reaches its screen through openTitle or openEditor, which assign main; shownIn and the view
 * lookups rely on that. shownIn reads the bitmap behind an ImageView, so a pick is proved by
 * comparing renders before and after with Bitmap.sameAs. The save tests wait on Host.next for the
 * started activity, then inspect the gallery folder on external storage and the inserts the shadow
 * content resolver recorded.
 */
package com.dalrotia.republic26january;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrotia.republic26january.Utils.AppPrefs;
import com.dalrotia.republic26january.activities.FinalImageActivity;
import com.dalrotia.republic26january.activities.MainActivity;
import com.dalrotia.republic26january.fragments.CreateFragment;
import com.dalrotia.republic26january.fragments.MainFragment;
import com.dalrotia.republic26january.fragments.NextFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Jobs 7, 8 and 9: the title, the name-art editor and the save.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Reads and presets the same values the screens store, which is what the assertions below
     * depend on.
     */
    AppPrefs prefs = new AppPrefs(RuntimeEnvironment.getApplication());
    /**
     * Null until openTitle runs, so shownIn and any findViewById here need openTitle or openEditor
     * first.
     */
    MainActivity main;

    /**
     * Brings MainActivity to the front, taps the create item and runs the looper 300 ms so the
     * fragment change settles before callers look up titletext.
     */
    void openTitle() throws Exception {
        main = Host.bringUp(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.menu_create).performClick();
        Host.run(300);
    }

    /**
     * OK with a non-empty title moves on to the editor, as the first test shows with NextFragment;
     * the 300 ms run lets that screen lay out its views.
     */
    void openEditor(String title) throws Exception {
        openTitle();
        ((EditText) main.findViewById(R.id.titletext)).setText(title);
        main.findViewById(R.id.FL_OK).performClick();
        Host.run(300);
    }

    /**
     * A drawable that is not a BitmapDrawable throws ClassCastException, and an empty ImageView
     * throws NullPointerException.
     */
    Bitmap shownIn(int id) {
        return ((BitmapDrawable) ((ImageView) main.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Three cases in order: OK with empty text stays on CreateFragment, Cancel empties the field,
     * and OK with "india" moves to NextFragment.
     */
    @Test
    public void titleOkStoresItUpperCasedAndResetsIdsEmptyDoesNothingCancelClears() throws Exception {
        openTitle();
        // Preset to "1" so that reading "0" afterwards proves OK resets the frame id instead of
        // leaving it alone.
        prefs.setFrameId("1");
        EditText title = main.findViewById(R.id.titletext);
        // The title field is still empty here, so this OK must not leave the title screen.
        main.findViewById(R.id.FL_OK).performClick();
        Host.run(100);
        assertTrue(HomeTest.shown(main) instanceof CreateFragment);
        title.setText("abc");
        main.findViewById(R.id.FL_Cancel).performClick();
        assertEquals("", title.getText().toString());

        title.setText("india");
        main.findViewById(R.id.FL_OK).performClick();
        Host.run(100);
        assertTrue(HomeTest.shown(main) instanceof NextFragment);
        // "india" is stored as "INDIA", and the frame, font and background ids all go back to "0".
        assertEquals(Arrays.asList("INDIA", "0", "0", "0"), Arrays.asList(prefs.getUserName(), prefs.getFrameId(), prefs.getFontsID(), prefs.getBackgroundId()));
    }

    @Test
    public void editorPanelsRerenderTheirPickAndAddTextChangesTheName() throws Exception {
        openEditor("india");
        // Each row holds the button that opens a panel, that panel's list of choices and the
        // ImageView its pick re-renders; for example, a pick in the fonts list changes imgframe.
        int[][] panels = {{R.id.ll_Text, R.id.Fonts_recycler_view, R.id.imgframe},
                {R.id.ll_Frames, R.id.recyclerView, R.id.imgCroppdImage},
                {R.id.LL_Background, R.id.Back_recycler_view, R.id.imgBackMain}};
        for (int[] panel : panels) {
            // Taken before the panel opens, so the sameAs check below shows that picking item 1
            // changed the render.
            Bitmap before = shownIn(panel[2]);
            main.findViewById(panel[0]).performClick();
            // 600 ms lets the panel show and the list bind its holders;
            // findViewHolderForAdapterPosition returns null for a position that is not bound.
            Host.run(600);
            RecyclerView row = main.findViewById(panel[1]);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.LL_MainMenu).getVisibility());
            // Position 1 is the second choice, and the id check after the loop ties that position
            // to a stored id of "1".
            row.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertFalse(before.sameAs(shownIn(panel[2])));
            // With a panel open, Back closes only the panel and brings the main menu back instead
            // of leaving the editor.
            main.onBackPressed();
            Host.run(600);
            assertEquals(View.GONE, row.getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.LL_MainMenu).getVisibility());
        }
        assertEquals(Arrays.asList("1", "1", "1"), Arrays.asList(prefs.getFontsID(), prefs.getFrameId(), prefs.getBackgroundId()));

        // The current render of the name is kept to show that the add-text prompt re-renders it
        // with the new name.
        Bitmap india = shownIn(R.id.imgframe);
        main.findViewById(R.id.LL_AddText).performClick();
        // The add-text prompt reuses the title screen's titletext and FL_OK ids.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.titletext)).setText("bharat");
        prompt.findViewById(R.id.FL_OK).performClick();
        assertEquals("BHARAT", prefs.getUserName());
        assertFalse(india.sameAs(shownIn(R.id.imgframe)));

        // Back from the editor's main menu asks through a SweetAlertDialog, and confirming it
        // returns home to MainFragment.
        main.onBackPressed();
        SweetAlertDialog reset = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        reset.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Host.run(300);
        assertTrue(HomeTest.shown(main) instanceof MainFragment);
    }

    @Test
    public void saveWritesSquareAndPortraitThenOpensTheResult() throws Exception {
        openEditor("india");
        main.findViewById(R.id.imgButtonImage).performClick();
        // Up to 10 s, because Host.next keeps running the looper until an activity starts or the
        // time runs out.
        Intent result = Host.next(10000);
        assertEquals(FinalImageActivity.class.getName(), result.getComponent().getClassName());
        // The editor is ready again for when the user comes back to it.
        for (int id : new int[]{R.id.header, R.id.buttom_layout, R.id.Rl_DrawingView}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        // The FinalURI extra carries the square file's path, so its parent is the gallery folder.
        File square = new File(result.getStringExtra("FinalURI"));
        File[] saved = square.getParentFile().listFiles();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CNameArt/Gallery"), square.getParentFile());
        assertTrue(square.getName().startsWith("photox_") && square.exists());
        // Exactly two files, the square one and the portrait one; the order listFiles returns is
        // not relied on.
        assertEquals(2, saved.length);
        assertTrue(saved[0].getName().startsWith("portrait_") || saved[1].getName().startsWith("portrait_"));
        // Both are sent to MediaStore (Robolectric's media provider then refuses "_data", which
        // the app's target SDK 28 allows).
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        // The second insert is expected to be the portrait file, taken below as whichever saved
        // file is not the square one.
        assertEquals(2, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(1).getUri());
        assertEquals(saved[0].getPath().equals(square.getPath()) ? saved[1].getPath() : saved[0].getPath(), inserts.get(1).getContentValues().getAsString("_data"));

        Bitmap art = BitmapFactory.decodeFile(square.getPath());
        // The square image is as wide as the screen in pixels, so (width / 2, width / 2) is its
        // centre.
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, art.getWidth());
        // Background in the corner, the first fill (saffron) inside the INDIA mask at the centre.
        assertNotEquals(art.getPixel(2, 2), art.getPixel(width / 2, width / 2));
        // Red channel, bits 16 to 23, must be within 10 of 255.
        assertTrue(Math.abs((art.getPixel(width / 2, width / 2) >> 16 & 0xff) - 255) < 10);
        // Blue channel, the low 8 bits, must be within 20 of 51.
        assertTrue(Math.abs((art.getPixel(width / 2, width / 2) & 0xff) - 51) < 20);
    }

    @Test
    public void saveThatCannotWriteEndsWithoutAResult() throws Exception {
        // A file stands where the app's folder goes.
        File blocker = new File(Environment.getExternalStorageDirectory(), "CNameArt");
        // Parents are made first so createNewFile succeeds, leaving a plain file where the app's
        // folder would have to be created.
        blocker.getParentFile().mkdirs();
        blocker.createNewFile();
        openEditor("india");
        main.findViewById(R.id.imgButtonImage).performClick();
        // With no activity started within 3 s, no result screen opened.
        assertNull(Host.next(3000));
        // The dialog shown during the save must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Save Fail", ShadowToast.getTextOfLatestToast());
        // The editor's header is visible again after the failure.
        assertEquals(View.VISIBLE, main.findViewById(R.id.header).getVisibility());
    }
}

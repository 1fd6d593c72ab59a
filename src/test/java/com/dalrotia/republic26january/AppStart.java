package com.dalrotia.republic26january;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The app's start, not a test (Surefire's default includes skip this name): launches the
 * manifest's launcher activity under Robolectric and brings up in turn each activity the running
 * app starts, printing its name, until none comes for a few seconds; then saves a PNG of the last
 * screen as target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            if (intent.getComponent() == null) {
                System.out.println("(leaves the app: " + intent + ")");
                break;
            }
            activity = Host.bringUp(intent);
            System.out.println(activity.getClass().getSimpleName());
            intent = Host.next(5000);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/last-screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved target/last-screen.png");
    }
}

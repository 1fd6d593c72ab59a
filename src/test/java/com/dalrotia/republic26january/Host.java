package com.dalrotia.republic26january;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Does the host's part for the app under Robolectric: runs the main looper in real time (Volley,
 * Picasso and AsyncTask answer from other threads), runs the services the app starts and brings up
 * the activities it starts.
 */
public class Host {
    static ActivityController<? extends Activity> front;

    /** Runs the main looper for about ms of real time, starting the services asked for. */
    public static void run(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(classOf(service).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the app starts an activity and gives its intent, or null after ms. */
    public static Intent next(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            run(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Brings the intent's activity to the front, stopping the one that was there. */
    public static <T extends Activity> T bringUp(Intent intent) throws InterruptedException {
        if (front != null && !front.get().isDestroyed()) {
            front.pause().stop();
            if (front.get().isFinishing()) {
                front.destroy();
            }
        }
        front = Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup();
        run(50);
        @SuppressWarnings("unchecked")
        T activity = (T) front.get();
        return activity;
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

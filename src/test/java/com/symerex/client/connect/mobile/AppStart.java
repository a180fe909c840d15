/*
 * Runs the app from its launch intent and follows up to five started screens. Each screen is
 * opened and its main-thread work is run; the loop then waits until the screen finishes, starts
 * another screen or is not the shell, and opens whatever it started. The last screen's visible
 * texts are printed depth-first, and its decor view is drawn into a bitmap saved as a PNG. Native
 * graphics mode makes draw produce real pixels in the picture.
 */
package com.symerex.client.connect.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import testsupport.StubBackend;
import testsupport.Wait;

/**
 * The start command (scripts/start.sh), not a test of its own: starts the app as Android does
 * (the manifest's application, then its launcher activity), follows the screens it opens until
 * one stays, prints the texts that screen shows and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        StubBackend.ensureRunning();
        Activity activity = open(ShellSupport.launchIntent());
        // Capped at five hops, so a chain of screens that keeps starting others still ends.
        for (int hop = 0; hop < 5; hop++) {
            // An effectively final copy for the lambda, because activity is reassigned in the
            // loop.
            Activity current = activity;
            // The shell counts as settled only once it finishes or starts another screen; any
            // other screen counts as settled at once.
            Wait.until("the screen to settle", () -> current.isFinishing()
                    || shadowOf(current).peekNextStartedActivity() != null
                    || !(current instanceof MainShellActivity));
            // getNextStartedActivity consumes the intent, unlike the peek in the wait. Null means
            // the screen stayed, so it is the one reported.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = open(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // Each side is at least 1 because createBitmap rejects a width or height of 0, which a
        // decor view that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new java.io.File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        // Runs what the last screen posted to the main thread before the test ends.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the screen as ShellSupport.open does and runs what it posted to the main thread. */
    private static Activity open(Intent intent) {
        Activity activity = ShellSupport.open(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its children, so only texts that are
        // shown get printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

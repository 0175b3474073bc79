/*
 * Launches an activity through AppHost under Robolectric, then clicks each view named by resource
 * id in the comma-separated app.clicks property, calling AppHost.idle after each click. It prints
 * the decor view's tree and, when graphics mode is NATIVE and the window has a width, draws the
 * decor view into a PNG under the app.target folder.
 */
package com.norberel.app.dev;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The app's start under Robolectric (run by RunApp, not by Surefire): launch, click, print, screenshot. */
@RunWith(RobolectricTestRunner.class)
public class AppSession {
    @Test
    public void run() throws Exception {
        Activity activity = AppHost.launch().get();
        // An unset property gives "", which splits into one empty name that the blank check skips.
        for (String name : System.getProperty("app.clicks", "").split(",")) {
            if (name.isBlank()) continue;
            // getIdentifier answers 0 for an unknown name, so a misspelt id prints "no view"
            // instead of failing the run.
            int id = activity.getResources().getIdentifier(name.trim(), "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            System.out.println(view == null ? "no view " + name : "click " + name + ": " + view.performClick());
            AppHost.idle();
        }
        View decor = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        AppHost.printTree(decor, "", tree);
        System.out.println(tree);
        // Bitmap.createBitmap throws on a zero width, so an unlaid-out window is skipped; RunApp
        // sets NATIVE only when the native runtime library is found.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode")) && decor.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(System.getProperty("app.target", "target"), "screenshots/app_session.png");
            // The screenshots folder must exist before FileOutputStream opens the file, or the
            // open fails.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
    }
}

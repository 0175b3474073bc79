/*
 * Static helpers that call newer Android APIs directly. They render a Picture into a Bitmap,
 * derive weighted typefaces, read a display cutout's bounding rectangles and build a camera
 * SessionConfiguration.
 */
package app.camera2;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.hardware.camera2.params.SessionConfiguration;
import android.view.DisplayCutout;

import java.util.ArrayList;
import java.util.List;

public abstract class ApiCompat2 {

    public static Bitmap toBitmap(Picture picture) {
        return Bitmap.createBitmap(picture);
    }

    public static Typeface boldTypeface(Typeface base) {
        // Weight 800 is extra bold and weight 600 is semi bold on the 1–1000 scale, and false
        // keeps the typeface upright.
        return Typeface.create(base, 800, false);
    }

    public static Typeface semiBoldTypeface(Typeface base) {
        return Typeface.create(base, 600, false);
    }

    public static List boundingRects(DisplayCutout cut) {
        return cut.getBoundingRects();
    }

    public static SessionConfiguration sessionConfig(ArrayList arrayList, HandlerExecutor executor, SessionStateCallback callback) {
        // Session type 0 is SessionConfiguration.SESSION_REGULAR.
        return new SessionConfiguration(0, arrayList, executor, callback);
    }
}

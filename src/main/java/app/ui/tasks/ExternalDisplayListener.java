/*
 * Display listener that tracks one external display for the activity. An added display other than
 * id 0 is stored in defaultDisplay and a UI action is posted. Removing that same display clears it
 * and posts another action, and any display change is used only to detect an orientation change.
 */
package app.ui.tasks;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.norberel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalDisplayListener implements DisplayManager.DisplayListener {
    public final MainActivity activity;

    public ExternalDisplayListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(final int i) {
        Display display;
        final MainActivity mainActivity = this.activity;
        try {
            // A displayManager that was never set throws here and is caught along with any
            // getDisplay failure, so in both cases display stays null and the method returns.
            DisplayManager displayManager = mainActivity.displayManager;
            if (displayManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("displayManager");
                throw null;
            }
            display = displayManager.getDisplay(i);
        } catch (Exception unused) {
            display = null;
        }
        if (display == null) {
            return;
        }
        // The built-in display is not treated as an external one
        if (display.getDisplayId() == 0) {
            return;
        }
        // A later added display replaces the stored one.
        mainActivity.defaultDisplay = display;
        mainActivity.runOnUiThread(new ActivityActionRunnable(mainActivity, 4));
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int i) {
        MainActivity mainActivity = this.activity;
        // The display id is not used; the configuration orientation is compared with the last seen
        // value, so onOrientationChanged runs only when it actually differs.
        int i2 = mainActivity.getResources().getConfiguration().orientation;
        if (i2 == mainActivity.lastOrientation) {
            return;
        }
        mainActivity.lastOrientation = i2;
        mainActivity.onOrientationChanged(i2);
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(final int i) {
        final MainActivity mainActivity = this.activity;
        Display display = mainActivity.defaultDisplay;
        // Removal of any other display is ignored.
        if (display != null && display.getDisplayId() == i) {
            mainActivity.defaultDisplay = null;
            mainActivity.runOnUiThread(new ActivityActionRunnable(mainActivity, 5));
        }
    }
}

/*
 * Tracks a bottom sheet's position: each layout, slide and state callback runs applyTopInset.
 * While the sheet's top sits above insets.d(), that method pads the sheet by the overlap and
 * applies the status bar setting to the current window. The constructor computes lightBackground
 * once from the sheet's colors. updateWindow records the window and reads its current setting into
 * lightStatusBars, which is re-applied when the sheet's top is at or below that line and not zero.
 */
package ui.sheet;

import G1.g;

import Q.C0_2;
import Q.G0_2;
import Q.N_2;
import Q.Z_2;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.core.C6;
import app.core.I6;

import java.util.WeakHashMap;

public final class SystemBarsController extends CapturePreset {

    public Window window;

    public boolean lightStatusBars;

    public final C0_2 insets;

    /** Whether the sheet background is light; null when no background color is known. */
    public final Boolean lightBackground;

    public SystemBarsController(View view, C0_2 insets) {
        this.insets = insets;
        g shapeDrawable = BottomSheetBehavior.A(view).i;
        ColorStateList backgroundColor;
        // The color is taken from the behavior's shape drawable when there is one, and otherwise
        // from N_2.g on the view. If neither yields a color, the view's background drawable is
        // tried, and with no color at all lightBackground stays null.
        if (shapeDrawable != null) {
            backgroundColor = shapeDrawable.a.c;
        } else {
            WeakHashMap weakHashMap = Z_2.a;
            backgroundColor = N_2.g(view);
        }
        if (backgroundColor != null) {
            this.lightBackground = C6.d(backgroundColor.getDefaultColor());
        } else {
            ColorStateList drawableColor = I6.a(view.getBackground());
            Integer color;
            if (drawableColor != null) {
                color = drawableColor.getDefaultColor();
            } else {
                color = null;
            }
            if (color != null) {
                this.lightBackground = C6.d(color);
            } else {
                this.lightBackground = null;
            }
        }
    }

    @Override
    public final void onLayout(View view) {
        applyTopInset(view);
    }

    @Override
    public final void onSlide(View view) {
        applyTopInset(view);
    }

    @Override
    public final void onStateChanged(View view, int state) {
        applyTopInset(view);
    }

    /** Pads the sheet below the top inset while it overlaps it and switches the status bar appearance. */
    public final void applyTopInset(View view) {
        boolean light;
        C0_2 insets = this.insets;
        if (view.getTop() < insets.d()) {
            Window window = this.window;
            if (window != null) {
                Boolean background = this.lightBackground;
                // With no known background color, the value read from the window is used, so the
                // bar setting stays as it was.
                if (background == null) {
                    light = this.lightStatusBars;
                } else {
                    light = background.booleanValue();
                }
                new G0_2(window, window.getDecorView()).a.d(light);
            }
            // For example, with insets.d() at 80 and the sheet's top at 30, the top padding
            // becomes 50, pushing the content down by the overlap.
            view.setPadding(view.getPaddingLeft(), insets.d() - view.getTop(), view.getPaddingRight(), view.getPaddingBottom());
            return;
        }
        // This is reached only when the top is at or below insets.d(). A top of exactly 0 here
        // changes nothing, leaving the padding and setting as they were.
        if (view.getTop() != 0) {
            Window currentWindow = this.window;
            if (currentWindow != null) {
                new G0_2(currentWindow, currentWindow.getDecorView()).a.d(this.lightStatusBars);
            }
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public final void updateWindow(Window window) {
        // When the window is unchanged, the re-read is skipped, so lightStatusBars is not
        // overwritten with a setting this controller may already have changed. A null window
        // clears the field but keeps the saved value.
        if (this.window == window) {
            return;
        }
        this.window = window;
        if (window != null) {
            this.lightStatusBars = new G0_2(window, window.getDecorView()).a.b();
        }
    }
}

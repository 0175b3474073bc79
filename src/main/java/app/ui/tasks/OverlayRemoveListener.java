/*
 * Removes a GradientDrawable from a LinearLayout's view overlay when the animation it listens to
 * ends.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public final class OverlayRemoveListener extends AnimatorListenerAdapter {


    public final LinearLayout layout;
    public final GradientDrawable drawable;
    /**
     * Picks a branch in onAnimationEnd; 0 and every other value lead to the same removal of the
     * drawable.
     */
    public final int mode;

    public OverlayRemoveListener(LinearLayout linearLayout, GradientDrawable gradientDrawable, int i) {
        super();
        this.mode = i;
        this.layout = linearLayout;
        this.drawable = gradientDrawable;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0 -> {
                // A null animator throws here, before the overlay is touched.
                Intrinsics.checkNotNullParameter(animator, "animation");
                // Removing it only stops the overlay drawing it; this listener's field still holds
                // the drawable object.
                layout.getOverlay().remove(drawable);
            }
            default -> {
                Intrinsics.checkNotNullParameter(animator, "animation");
                layout.getOverlay().remove(drawable);
            }
        }
    }
}

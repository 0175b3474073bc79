/*
 * Handles the end of an animation. For kind 8 it detaches the animated view from its parent, so
 * the collapsed view no longer takes part in layout.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Animator end listener picked by kind. Kind 8 takes the collapsed view out of its parent. */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final View view;

    public AnimationEndListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 8: {
                ViewParent parent = this.view.getParent();
                // A view that was already removed has a null parent, so a second end callback does
                // nothing.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.view);
                }
                return;
            }
            default:
                // Any other kind is a wiring error and fails at once.
                throw new IllegalStateException("AnimationEndListener kind " + this.kind);
        }
    }
}

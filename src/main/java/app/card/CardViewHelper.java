/*
 * Manages the drawables of a MaterialCardView: the filled card shape used as background, and a
 * foreground. For a clickable card the foreground is a layer stack of ripple, background shape and
 * content drawable; otherwise it is the background shape alone. The helper also sets the padding
 * that keeps content clear of rounded corners and compat shadows. setShapeAppearance copies one
 * shape model to every shape drawable that exists. calculateCornerInset turns corner shapes and
 * sizes into the inset used by wrapWithInset, updateLayerInset and updateContentPadding.
 * animateForeground fades the content layer, tracking its position in animationProgress.
 */
package app.card;

import G1.d_2;
import G1.g;
import G1.i_2;
import G1.j_2;
import G1.k_2;

import Q.I_2;
import Q.Z_2;

import app.core.X_2;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import java.util.WeakHashMap;

public final class CardViewHelper {

    /**
     * 1 - COS_45 ≈ 0.293 is the share of a rounded corner's radius by which the arc's 45° point
     * sits in from each edge; for a radius of 16 that is about 4.69.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * On API 28 and lower, one shared empty ColorDrawable replaces a null content background; on
     * newer levels it is null.
     */
    public static final ColorDrawable LEGACY_BACKGROUND = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;

    public final MaterialCardView cardView;
    public final Rect shadowPadding = new Rect();

    public final g cardShape;

    public ColorStateList fillColor;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public Drawable contentBackground;
    public k_2 shapeModel;
    public int contentInset;
    public int gravity;

    public Drawable currentForeground;
    public ValueAnimator alphaAnimator;

    public final g backgroundShape;

    public g rippleShapeDrawable;

    public RippleDrawable rippleDrawable;

    public LayerDrawable layerDrawable;

    /**
     * When true, updateBackground leaves the card's background alone and only rewraps the
     * foreground.
     */
    public boolean backgroundSet = false;

    public int borderWidth;

    public int extraInset;

    public boolean pendingUpdate;

    /**
     * Fade position, from 0 (hidden) to 1 (shown); a new animation starts from this value and is
     * timed by the distance left to travel.
     */
    public float animationProgress = 0.0F;
    public final TimeInterpolator interpolator;
    public final int showDuration;
    public final int hideDuration;

    public CardViewHelper(MaterialCardView view, AttributeSet attrs) {
        this.cardView = view;
        this.cardShape =
                new g(
                        view.getContext(),
                        attrs,
                        2130903802,
                        2131821568);

        this.cardShape.j(view.getContext());
        this.cardShape.o();
        j_2 shapeAppearanceBuilder = this.cardShape.a.a.e();
        TypedArray attributes = view.getContext().obtainStyledAttributes(
                attrs, k1.a_2.c, 2130903802, 2131820831
        );
        // All four corners of the builder get the same size only when the style supplies index 3;
        // otherwise the builder keeps the card shape's corners.
        if (attributes.hasValue(3)) {
            float cornerSize = attributes.getDimension(3, 0.0F);
            shapeAppearanceBuilder.e = new G1.a_2(cornerSize);
            shapeAppearanceBuilder.f = new G1.a_2(cornerSize);
            shapeAppearanceBuilder.g = new G1.a_2(cornerSize);
            shapeAppearanceBuilder.h = new G1.a_2(cornerSize);
        }

        // backgroundShape is created before setShapeAppearance runs, so that call gives it the
        // same shape model.
        backgroundShape = new g();
        setShapeAppearance(shapeAppearanceBuilder.a());
        interpolator = Y0.a_2.d(view.getContext(), 2130903872, l1.a_2.a);
        showDuration = Y0.a_2.c(view.getContext(), 2130903862, 300);
        hideDuration = Y0.a_2.c(view.getContext(), 2130903861, 300);
        // The TypedArray is recycled only after all reads from it are done.
        attributes.recycle();
    }

    /**
     * i_2 corners use the 1 - cos 45° share of the radius, d_2 corners use half the radius, and
     * any other corner type uses 0. For a radius of 20 this gives about 5.86 for i_2 and 10 for
     * d_2.
     */
    public static float cornerInset(X_2 corner, float radius) {
        if (corner instanceof i_2) {
            return (float) ((1.0 - COS_45) * radius);
        } else if (corner instanceof d_2) {
            return radius / 2;
        }

        return 0;
    }

    /**
     * Takes the largest of the four corner insets, so padding clears the corner that intrudes
     * most. The first corner uses cardShape.h(), and the other three resolve their sizes from the
     * shape model against cardShape.g().
     */
    public final float calculateCornerInset() {
        return Math.max(
                Math.max(
                        cornerInset(shapeModel.a, cardShape.h()),
                        cornerInset(shapeModel.b, cardShape.a.a.f.a(cardShape.g()))
                ),
                Math.max(
                        cornerInset(shapeModel.c, cardShape.a.a.g.a(cardShape.g())),
                        cornerInset(shapeModel.d, cardShape.a.a.h.a(cardShape.g()))
                )
        );
    }

    /**
     * The ripple and the layer stack are each built once and then reused; later calls return the
     * same LayerDrawable.
     */
    public final LayerDrawable buildLayerDrawable() {
        if (rippleDrawable == null) {
            int[] styleStates = E1.a_2.a;
            rippleShapeDrawable = new g(shapeModel);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShapeDrawable);
        }

        if (layerDrawable == null) {
            Drawable[] layers = {rippleDrawable, backgroundShape, contentBackground};
            layerDrawable = new LayerDrawable(layers);
            // The content layer gets an id so that setContentBackground can swap it by id;
            // updateLayerInset addresses it by index 2.
            layerDrawable.setId(2, 2131231187);
        }

        return layerDrawable;
    }

    /**
     * With compat padding, vertical inset = ceil(1.5 × max elevation + corner inset) and
     * horizontal inset = ceil(max elevation + corner inset); for elevation 4 and no corner inset
     * that gives 6 and 4. Without compat padding all insets are 0.
     */
    public final CardInsetDrawable wrapWithInset(Drawable to) {
        int horizontalInset = 0;
        int verticalInset = 0;

        if (cardView.getUseCompatPadding()) {
            verticalInset =
                    (int)
                            Math.ceil(
                                    (1.5f * cardView.getMaxCardElevation()
                                            + (shouldAddCornerPadding() ? calculateCornerInset() : 0)));
            horizontalInset =
                    (int)
                            Math.ceil(
                                    (cardView.getMaxCardElevation()
                                            + (shouldAddCornerPadding() ? calculateCornerInset() : 0)));
        }

        return new CardInsetDrawable(to, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    /**
     * Positions the checked layer inside the card according to the gravity.
     */
    public final void updateLayerInset(int width, int height) {
        if (layerDrawable != null) {
            int horizontalInset = 0;
            int verticalInset = 0;

            if (cardView.getUseCompatPadding()) {
                // Twice the wrapWithInset amounts, because the space is taken on both sides; for
                // elevation 4 this gives 12 vertically and 8 horizontally.
                verticalInset =
                        (int)
                                Math.ceil(
                                        2.0f
                                                * (1.5f * cardView.getMaxCardElevation()
                                                + (shouldAddCornerPadding() ? calculateCornerInset() : 0)));
                horizontalInset =
                        (int)
                                Math.ceil(
                                        2.0f
                                                * (cardView.getMaxCardElevation()
                                                + (shouldAddCornerPadding() ? calculateCornerInset() : 0)));
            }

            int contentLeft, contentRight, contentTop, contentBottom;
            // With END gravity the layer hugs the right edge. For example, width 200, contentInset
            // 8, extraInset 24 and horizontal inset 8 give a left inset of 160 and a right inset
            // of 8, leaving a layer extraInset + horizontal inset = 32 wide.
            if ((gravity & Gravity.END) == Gravity.END) {
                contentLeft = width - contentInset - extraInset - horizontalInset;
            } else {
                contentLeft = contentInset;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                contentTop = height - contentInset - extraInset - verticalInset;
            } else {
                contentTop = contentInset;
            }
            if ((gravity & Gravity.END) == Gravity.END) {
                contentRight = contentInset;
            } else {
                contentRight = width - contentInset - extraInset - horizontalInset;
            }
            if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                contentBottom = contentInset;
            } else {
                contentBottom = height - contentInset - extraInset - verticalInset;
            }

            WeakHashMap viewPropertyMap = Z_2.a;
            // In right-to-left layouts the left and right insets swap, so an END-aligned layer
            // sits at the visual end.
            if (I_2.d(cardView) == View.LAYOUT_DIRECTION_RTL) {
                int temp = contentRight;
                contentRight = contentLeft;
                contentLeft = temp;
            }
            layerDrawable.setLayerInset(2, contentLeft, contentTop, contentRight, contentBottom);
        }
    }

    /**
     * Fades the content background in or out, animated or at once.
     */
    public final void animateForeground(boolean checked, boolean panning) {

        // With no content drawable there is nothing to fade, and animationProgress is left
        // unchanged.
        if (contentBackground == null) {
            return;
        }

        final float endAlphaProgress;
        if (panning) {
            float multiplier;
            endAlphaProgress = checked ? 1 : 0;
            if (checked) {
                // The duration scales with the distance remaining; for example, progress 0.4 when
                // checked, with a showDuration of 300, gives 0.6 × 300 = 180 ms.
                multiplier = 1 - animationProgress;
            } else {
                multiplier = animationProgress;
            }
            if (alphaAnimator != null) {
                // Cancelling first stops two animators from fighting over the alpha when the state
                // flips mid-fade.
                alphaAnimator.cancel();
                alphaAnimator = null;
            }
            alphaAnimator = ValueAnimator.ofFloat(animationProgress, endAlphaProgress);
            alphaAnimator.addUpdateListener(new J1.i_2(3, this));
            alphaAnimator.setInterpolator(interpolator);
            alphaAnimator.setDuration((long) (multiplier * (checked ? showDuration : hideDuration)));
            alphaAnimator.start();
        } else {
            // Alpha and progress jump straight to their end values, so a later animated change
            // starts from the right place.
            contentBackground.setAlpha(checked ? 255 : 0);
            animationProgress = checked ? 1 : 0;
        }
    }

    public final void setContentBackground(Drawable drawable) {
        if (drawable != null) {
            // mutate() gives this card its own drawable state, so the alpha and tint changes here
            // do not reach other users of the same drawable.
            contentBackground = drawable.mutate();
            J.b_2.h(contentBackground, strokeColor);
            // Applies the state from cardView.j at once, without animation.
            animateForeground(cardView.j, false);
        } else {
            // A null argument gives LEGACY_BACKGROUND, which is itself null on API 29 and above.
            contentBackground = LEGACY_BACKGROUND;
        }

        if (layerDrawable != null) {
            // An already-built layer stack gets the new drawable in place, so it is not rebuilt.
            layerDrawable.setDrawableByLayerId(2131231187, contentBackground);
        }
    }

    public final void setShapeAppearance(k_2 shapeAppearanceModel) {
        shapeModel = shapeAppearanceModel;
        cardShape.setShapeAppearanceModel(shapeAppearanceModel);
        cardShape.v = !cardShape.k();
        // rippleShapeDrawable exists only after buildLayerDrawable has run, hence the null checks.
        if (backgroundShape != null) {
            backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (rippleShapeDrawable != null) {
            rippleShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final boolean shouldAddCornerPadding() {
        return cardView.getPreventCornerOverlap()
                && cardShape.k()
                && cardView.getUseCompatPadding();
    }

    /**
     * Walks up through parents while each view duplicates its parent's state, then reports whether
     * the last view reached is clickable. For example, a card that is not clickable but duplicates
     * the state of a clickable row counts as clickable.
     */
    public final boolean hasClickableAncestor() {
        View view = cardView;
        if (view.isClickable()) return true;
        while (view.isDuplicateParentStateEnabled() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.isClickable();
    }

    public final void updateForeground() {
        Drawable previousForeground = currentForeground;
        Drawable foreground =
                hasClickableAncestor() ? buildLayerDrawable() : backgroundShape;

        currentForeground = foreground;

        // The foreground is only swapped when the choice changes. An existing InsetDrawable keeps
        // its insets and only receives the new inner drawable.
        if (previousForeground != foreground) {
            if (cardView.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) cardView.getForeground()).setDrawable(foreground);
            } else {
                cardView.setForeground(wrapWithInset(foreground));
            }
        }
    }

    public final void updateContentPadding() {
        // Corner inset, minus the corner padding the card already adds itself.
        int padding =
                (int)
                        (((cardView.getPreventCornerOverlap()
                                && !cardShape.k()
                                || shouldAddCornerPadding()
                        ) ? calculateCornerInset() : 0)
                                - (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding() ? (float)
                                ((1 - COS_45)
                                        * cardView.getCardViewRadius())
                                : 0));

        // The same corner padding is added to each side's shadow padding. For example, a corner
        // inset of 5.86 minus (1 - 0.7071) × 20 ≈ 5.86 gives 0 extra padding, and the int cast
        // truncates any fraction.
        int left = padding + shadowPadding.left;
        int top = padding + shadowPadding.top;
        int right = padding + shadowPadding.right;
        int bottom = padding + shadowPadding.bottom;

        cardView.c.set(left, top, right, bottom);
        t.a_2 delegate = cardView.e;
        // Without compat padding the delegate's padding is cleared; with it, horizontal and
        // vertical padding come from the background's elevation and radius and are rounded up.
        if (!((t.b_2) delegate.c).getUseCompatPadding()) {
            delegate.a(0, 0, 0, 0);
        } else {
            t.c_2 background = (t.c_2) delegate.b;
            float elevation = background.e;
            float radius = background.a;
            t.b_2 card = (t.b_2) delegate.c;
            int horizontalPadding = (int) Math.ceil(t.d_2.a(elevation, radius, card.getPreventCornerOverlap()));
            int verticalPadding = (int) Math.ceil(t.d_2.b(elevation, radius, card.getPreventCornerOverlap()));
            delegate.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        }
    }

    public final void updateBackground() {
        // The card shape becomes the background unless backgroundSet is true.
        if (!backgroundSet) {
            cardView.setBackgroundInternal(wrapWithInset(cardShape));
        }
        // The foreground is always rewrapped, so changes to elevation or compat padding reach its
        // insets.
        cardView.setForeground(wrapWithInset(currentForeground));
    }
}

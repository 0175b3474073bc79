/*
 * Holds a MaterialButton's background settings and rebuilds its background from them as a
 * RippleDrawable. The ripple wraps an InsetDrawable around a two-layer LayerDrawable and uses a
 * separate mask. updateBackground builds all drawables from the current fields and installs them.
 * The getters reach back into that installed ripple to find individual layers, so they return null
 * until updateBackground has run once. updateInsets, updateShapeAppearance and updateTint then
 * adjust the installed drawables. isUpdatingPadding lets updateInsets skip the rebuild while still
 * moving padding.
 */
package q1;

import E1.a_2;
import G1.f_2;
import G1.g;
import G1.k_2;
import G1.v_2;

import Q.I_2;
import Q.Z_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import app.core.C6;

import java.util.WeakHashMap;

public final class c_2 {
   public ColorStateList backgroundTint;
   public final MaterialButton button;
   public int cornerRadius;
   public int elevation;
   public int insetBottom;
   public int insetLeft;
   public int insetRight;
   public int insetTop;
   public boolean isCheckedState = true;
   public boolean isInitialized = false;
   /**
    * When true, updateInsets stores the new insets and shifts padding but leaves the current
    * background in place.
    */
   public boolean isUpdatingPadding = false;
   public boolean checkable;
   public ColorStateList rippleColor;
   public g rippleMask;
   public RippleDrawable rippleDrawable;
   public k_2 shapeAppearanceModel;
   /**
    * Chooses whether the surface layer's stroke colour comes from C6.c on the button or is 0, both
    * here and in updateTint.
    */
   public boolean shouldDrawShadow = false;
   public ColorStateList strokeColor;
   public int strokeWidth;
   public PorterDuff.Mode tintMode;

   public c_2(MaterialButton button, k_2 shapeAppearanceModel) {
      this.button = button;
      this.shapeAppearanceModel = shapeAppearanceModel;
   }

   /**
    * Counts the layers of the installed ripple. More than two returns layer 2, exactly two returns
    * layer 1, and fewer than two, or no ripple yet, returns null.
    */
   public final v_2 getRippleLayer() {
      v_2 layer;
      if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1) {
         if (this.rippleDrawable.getNumberOfLayers() > 2) {
            layer = (v_2)this.rippleDrawable.getDrawable(2);
         } else {
            layer = (v_2)this.rippleDrawable.getDrawable(1);
         }
      } else {
         layer = null;
      }

      return layer;
   }

   // true selects the surface layer (index 0), false the background layer (index 1)
   public final g getShapeDrawable(boolean surface) {
      g shapeDrawable;
      // Layer 0 of the ripple is the InsetDrawable built in updateBackground. Its inner
      // LayerDrawable holds the surface first and the background second, in the order of
      // layerArray there.
      if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0) {
         LayerDrawable layers = (LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable();
         shapeDrawable = (g)layers.getDrawable(!surface ? 1 : 0);
      } else {
         shapeDrawable = null;
      }

      return shapeDrawable;
   }

   public final void updateBackground() {
      // The background layer takes backgroundTint, then tintMode only when non-null. A null mode
      // leaves whatever mode the new drawable starts with.
      g backgroundDrawable = new g(this.shapeAppearanceModel);
      MaterialButton button = this.button;
      backgroundDrawable.j(button.getContext());
      J.b_2.h(backgroundDrawable, this.backgroundTint);
      PorterDuff.Mode tintMode = this.tintMode;
      if (tintMode != null) {
         J.b_2.i(backgroundDrawable, tintMode);
      }

      float backgroundStrokeWidth = (float)this.strokeWidth;
      ColorStateList backgroundStrokeColor = this.strokeColor;
      // strokeWidth is written straight into state field k, so invalidateSelf is needed for the
      // change to be redrawn.
      backgroundDrawable.a.k = backgroundStrokeWidth;
      backgroundDrawable.invalidateSelf();
      f_2 backgroundState = backgroundDrawable.a;
      // onStateChange is pushed only when the colour list differs by reference; handing over the
      // same ColorStateList object again skips it.
      if (backgroundState.d != backgroundStrokeColor) {
         backgroundState.d = backgroundStrokeColor;
         backgroundDrawable.onStateChange(backgroundDrawable.getState());
      }

      g surfaceDrawable = new g(this.shapeAppearanceModel);
      // The surface layer is tinted 0 and given the same stroke width as the background. Its
      // stroke colour is 0 unless shouldDrawShadow is set.
      surfaceDrawable.setTint(0);
      float surfaceStrokeWidth = (float)this.strokeWidth;
      int surfaceColor;
      if (this.shouldDrawShadow) {
         surfaceColor = C6.c(button, 2130903336);
      } else {
         surfaceColor = 0;
      }

      surfaceDrawable.a.k = surfaceStrokeWidth;
      surfaceDrawable.invalidateSelf();
      ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
      f_2 surfaceState = surfaceDrawable.a;
      ColorStateList currentColor = surfaceState.d;
      if (currentColor != surfaceStrokeColor) {
         surfaceState.d = surfaceStrokeColor;
         surfaceDrawable.onStateChange(surfaceDrawable.getState());
      }

      this.rippleMask = new g(this.shapeAppearanceModel);
      J.b_2.g(this.rippleMask, -1);
      ColorStateList rippleColor = a_2.a(this.rippleColor);
      // Order matters: getShapeDrawable reads index 0 as the surface and index 1 as the
      // background, so swapping these would swap every later lookup.
      Drawable[] layerArray = new Drawable[]{surfaceDrawable, backgroundDrawable};
      LayerDrawable layers = new LayerDrawable(layerArray);
      int left = this.insetLeft;
      int top = this.insetTop;
      int right = this.insetRight;
      int bottom = this.insetBottom;
      // The insets wrap both layers together, so changing them requires a rebuild, which is what
      // updateInsets triggers.
      InsetDrawable insetDrawable = new InsetDrawable(layers, left, top, right, bottom);
      g mask = this.rippleMask;
      this.rippleDrawable = new RippleDrawable(rippleColor, insetDrawable, mask);
      // Each call installs entirely new drawables. Layers obtained from the getters before this
      // call are no longer on the button.
      button.setInternalBackground(this.rippleDrawable);
      // The background layer is looked up through the newly installed ripple, so this step must
      // follow setInternalBackground. It gets l(elevation) and the button's current drawable
      // state.
      g shapeDrawable = this.getShapeDrawable(false);
      if (shapeDrawable != null) {
         shapeDrawable.l(this.elevation);
         shapeDrawable.setState(button.getDrawableState());
      }

   }

   /**
    * Replaces the top and bottom insets and shifts the button's top and bottom padding by the same
    * change. For example, insetTop moving from 6 to 10 with a top padding of 12 sets the top
    * padding to 16. The start and end values read through I_2 are written back unchanged.
    */
   public final void updateInsets(int insetTop, int insetBottom) {
      WeakHashMap viewCompatMap = Z_2.a;
      MaterialButton button = this.button;
      int paddingStart = I_2.f(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = I_2.e(button);
      int paddingBottom = button.getPaddingBottom();
      int oldInsetTop = this.insetTop;
      int oldInsetBottom = this.insetBottom;
      this.insetBottom = insetBottom;
      this.insetTop = insetTop;
      // With isUpdatingPadding set, the background keeps its old insets until updateBackground is
      // called again, though the padding still shifts.
      if (!this.isUpdatingPadding) {
         this.updateBackground();
      }

      I_2.k(button, paddingStart, paddingTop + insetTop - oldInsetTop, paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
   }

   /**
    * Pushes the new model into both shape layers and the ripple layer where they exist; each
    * getter walks the ripple again on every call. Before updateBackground runs, only the field
    * changes, and the next rebuild picks it up.
    */
   public final void updateShapeAppearance(k_2 shapeAppearanceModel) {
      this.shapeAppearanceModel = shapeAppearanceModel;
      if (this.getShapeDrawable(false) != null) {
         this.getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
      }

      if (this.getShapeDrawable(true) != null) {
         this.getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
      }

      if (this.getRippleLayer() != null) {
         this.getRippleLayer().setShapeAppearanceModel(shapeAppearanceModel);
      }

   }

   /**
    * Refreshes stroke width and stroke colours on the installed layers without rebuilding. Before
    * updateBackground it does nothing, and the surface layer is touched only when the background
    * layer exists. backgroundTint and tintMode are not applied here.
    */
   public final void updateTint() {
      g backgroundDrawable = this.getShapeDrawable(false);
      g surfaceDrawable = this.getShapeDrawable(true);
      if (backgroundDrawable != null) {
         float backgroundStrokeWidth = (float)this.strokeWidth;
         ColorStateList backgroundStrokeColor = this.strokeColor;
         backgroundDrawable.a.k = backgroundStrokeWidth;
         backgroundDrawable.invalidateSelf();
         f_2 backgroundState = backgroundDrawable.a;
         if (backgroundState.d != backgroundStrokeColor) {
            backgroundState.d = backgroundStrokeColor;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
         }

         if (surfaceDrawable != null) {
            float surfaceStrokeWidth = (float)this.strokeWidth;
            int surfaceColor;
            if (this.shouldDrawShadow) {
               surfaceColor = C6.c(this.button, 2130903336);
            } else {
               surfaceColor = 0;
            }

            surfaceDrawable.a.k = surfaceStrokeWidth;
            surfaceDrawable.invalidateSelf();
            ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
            f_2 surfaceState = surfaceDrawable.a;
            if (surfaceState.d != surfaceStrokeColor) {
               surfaceState.d = surfaceStrokeColor;
               surfaceDrawable.onStateChange(surfaceDrawable.getState());
            }
         }
      }

   }
}

package app.ui.tasks;

import android.widget.Button;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import J2.k_2;
import app.camera.model.BitDepth;
import app.camera.model.ImageFormat;
import app.camera.ui.CameraBinding;
import app.core.x6;
import u2.j_2;
import z2.d_2;

/**
 * For the emitted format, marks exactly one of the JPG, PNG and WebP buttons as selected. Any
 * other format leaves all three unselected.
 */
public final class FormatButtonsCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;
   public Object format;

   public FormatButtonsCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object format, d_2 continuation) {
      FormatButtonsCoroutine coroutine = new FormatButtonsCoroutine(this.activity, continuation);
      coroutine.format = format;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FormatButtonsCoroutine)this.create((ImageFormat)value, (d_2)continuation)).invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      ImageFormat format = (ImageFormat)this.format;
      MainActivity activity = this.activity;
      CameraBinding binding = activity.binding;
      // binding is read again before each use. A null binding at any step ends in throw null, and
      // the buttons already styled keep their new state.
      if (binding != null) {
         Button button = binding.btnFormatJpg;
         k_2.d("btnFormatJpg", button);
         boolean selected;
         if (format == ImageFormat.JPG) {
            selected = true;
         } else {
            selected = false;
         }

         activity.styleButton(button, selected, true);
         binding = activity.binding;
         if (binding != null) {
            button = binding.btnFormatPng;
            k_2.d("btnFormatPng", button);
            activity.styleButton(button, format == ImageFormat.PNG, true);
            binding = activity.binding;
            if (binding != null) {
               button = binding.btnFormatWebp;
               k_2.d("btnFormatWebp", button);
               if (format == ImageFormat.WEBP) {
                  selected = true;
               } else {
                  selected = false;
               }

               activity.styleButton(button, selected, true);
               // Bit-depth buttons and format labels are refreshed after the format buttons on
               // every format change.
               activity.updateBitDepthButtons((BitDepth)activity.getCameraState().bitDepth.flow.getValue());
               MainActivity.updateFormatLabels(activity);
               return j_2.a;
            } else {
               k_2.h("binding");
               throw null;
            }
         } else {
            k_2.h("binding");
            throw null;
         }
      } else {
         k_2.h("binding");
         throw null;
      }
   }
}

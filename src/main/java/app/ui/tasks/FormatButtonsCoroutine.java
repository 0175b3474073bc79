/*
 * Coroutine body that restyles the three image-format buttons when the selected ImageFormat
 * changes. invoke casts the value to ImageFormat, create stores it in format on a fresh instance,
 * and invokeSuspend runs once without suspending. Each button is styled as selected only when the
 * format matches it, so a format other than JPG, PNG or WEBP leaves all three unselected. After
 * the buttons, it refreshes the bit-depth buttons and then the format labels. A null binding at
 * any of the three reads throws the binding exception and stops before the later buttons are
 * styled.
 */
package app.ui.tasks;

import android.widget.Button;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.camera.model.BitDepth;
import app.camera.model.ImageFormat;
import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FormatButtonsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;
   public Object format;

   public FormatButtonsCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object format, Continuation continuation) {
      FormatButtonsCoroutine coroutine = new FormatButtonsCoroutine(this.activity, continuation);
      coroutine.format = format;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((FormatButtonsCoroutine)this.create((ImageFormat)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ImageFormat format = (ImageFormat)this.format;
      MainActivity activity = this.activity;
      CameraBinding binding = activity.binding;
      if (binding != null) {
         Button button = binding.btnFormatJpg;
         Intrinsics.checkNotNullExpressionValue(button, "btnFormatJpg");
         boolean selected;
         if (format == ImageFormat.JPG) {
            selected = true;
         } else {
            selected = false;
         }

         // All three buttons get true as the third argument; only the selected flag differs
         // between them.
         activity.styleButton(button, selected, true);
         binding = activity.binding;
         if (binding != null) {
            button = binding.btnFormatPng;
            Intrinsics.checkNotNullExpressionValue(button, "btnFormatPng");
            activity.styleButton(button, format == ImageFormat.PNG, true);
            binding = activity.binding;
            if (binding != null) {
               button = binding.btnFormatWebp;
               Intrinsics.checkNotNullExpressionValue(button, "btnFormatWebp");
               if (format == ImageFormat.WEBP) {
                  selected = true;
               } else {
                  selected = false;
               }

               activity.styleButton(button, selected, true);
               // Bit-depth buttons are refreshed from the bitDepth value currently in cameraState,
               // not from the incoming format, so they reflect whatever depth is stored when this
               // runs.
               activity.updateBitDepthButtons((BitDepth)activity.getCameraState().bitDepth.getValue());
               // Labels are updated last, after all three format buttons and the bit-depth buttons
               // have been styled.
               MainActivity.updateFormatLabels(activity);
               return Unit.INSTANCE;
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }
}

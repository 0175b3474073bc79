/*
 * Coroutine body that updates the bitrate seek bars and labels on the activity's binding from an
 * incoming Triple. The Triple's first element is the enabled flag and its third is a Pair of
 * bitrate and maximum bitrate. invoke builds a fresh instance through create, which stores the
 * Triple in state, then runs invokeSuspend once to completion without suspending. The enabled flag
 * decides whether the bitrate is capped and whether the maximum bar and label are touched at all.
 * Every read of activity.binding is null-checked, and a null binding throws the
 * uninitialized-property exception named binding instead of returning.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.camera.ui.CameraBinding;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.Pair;

public final class BitrateUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;
   public Object state;

   public BitrateUpdateCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object state, Continuation continuation) {
      BitrateUpdateCoroutine coroutine = new BitrateUpdateCoroutine(this.activity, continuation);
      coroutine.state = state;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // A value that is not a Triple fails this cast with ClassCastException before the body runs.
      return ((BitrateUpdateCoroutine)this.create((Triple)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Triple update = (Triple)this.state;
      boolean enabled = (Boolean)update.getFirst();
      Pair bitrates = (Pair)update.getThird();
      int bitrate = ((Number)bitrates.getFirst()).intValue();
      int maxBitrate = ((Number)bitrates.getSecond()).intValue();
      // A bitrate of zero or below falls back to 40. For example, -5 shows as 40, and because only
      // exactly zero gives Auto, it is labelled 40 Mbps.
      int shownBitrate = 40;
      if (bitrate > 0) {
         shownBitrate = bitrate;
      }

      // Unless enabled, the shown bitrate is capped at 40 Mbps
      if (!enabled) {
         if (shownBitrate > 40) {
            shownBitrate = 40;
         }
      }

      // Progress is tens of Mbps clamped to 0..10. For example, 40 gives 4, 55 gives 5 by integer
      // division, and an uncapped 150 gives 15, which is clamped to 10.
      int progress = RangesKt.coerceIn(shownBitrate / 10, 0, 10);
      MainActivity activity = this.activity;
      CameraBinding binding = activity.binding;
      if (binding != null) {
         binding.seekBar168.setProgress(progress);
         binding = activity.binding;
         if (binding != null) {
            String label;
            // Auto depends on the raw bitrate, not the shown one, so a zero bitrate reads Auto
            // while the bar sits at 4.
            if (bitrate == 0) {
               label = "Auto";
            } else {
               StringBuilder builder = new StringBuilder();
               builder.append(shownBitrate);
               builder.append(" Mbps");
               label = builder.toString();
            }

            binding.textView184.setText(label);
            if (enabled) {
               // A maximum of zero or below defaults to 60, giving progress 6. A maximum of 250
               // gives 25, clamped to 20, but the label still reads 250 Mbps.
               if (maxBitrate <= 0) {
                  maxBitrate = 60;
               }

               int maxProgress = RangesKt.coerceIn(maxBitrate / 10, 0, 20);
               binding = activity.binding;
               if (binding != null) {
                  binding.seekBar167.setProgress(maxProgress);
                  binding = activity.binding;
                  if (binding != null) {
                     StringBuilder maxBuilder = new StringBuilder();
                     maxBuilder.append(maxBitrate);
                     maxBuilder.append(" Mbps");
                     binding.textView183.setText(maxBuilder.toString());
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            }

            return Unit.INSTANCE;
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

package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import J2.k_2;
import app.camera.ui.CameraBinding;
import app.core.r0_2;
import app.core.x6;
import u2.h;
import u2.j_2;
import z2.d_2;

public final class BitrateUpdateCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;
   public Object state;

   public BitrateUpdateCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object state, d_2 continuation) {
      BitrateUpdateCoroutine coroutine = new BitrateUpdateCoroutine(this.activity, continuation);
      coroutine.state = state;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((BitrateUpdateCoroutine)this.create((h)value, (d_2)continuation)).invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      h update = (h)this.state;
      // The casts require update.d to be a Boolean and update.f to be a u2.d_2 whose d and e are
      // Numbers for the bitrate and its maximum.
      boolean enabled = (Boolean)update.d;
      u2.d_2 bitrates = (u2.d_2)update.f;
      int bitrate = ((Number)bitrates.d).intValue();
      int maxBitrate = ((Number)bitrates.e).intValue();
      // A bitrate of 0 or below falls back to 40 for the slider and the label.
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

      // Integer division gives the slider step, for example 25 Mbps gives 2 and 40 gives 4.
      int progress = r0_2.h(shownBitrate / 10, 0, 10);
      MainActivity activity = this.activity;
      CameraBinding binding = activity.binding;
      if (binding != null) {
         binding.seekBar168.setProgress(progress);
         binding = activity.binding;
         if (binding != null) {
            String label;
            // Only exactly 0 shows Auto. A negative bitrate shows the 40 Mbps fallback.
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
               // A missing maximum defaults to 60 Mbps, which gives 6 for maxBitrate / 10.
               if (maxBitrate <= 0) {
                  maxBitrate = 60;
               }

               // Same division as above, bounded 0 to 20 here instead of 0 to 10.
               int maxProgress = r0_2.h(maxBitrate / 10, 0, 20);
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
                     // Every null binding ends in throw null, and the widgets updated before it
                     // keep their new values.
                     k_2.h("binding");
                     throw null;
                  }
               } else {
                  k_2.h("binding");
                  throw null;
               }
            }

            return j_2.a;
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

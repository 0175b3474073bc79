package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import J2.k_2;
import N2.b_2;
import app.camera.model.CaptureMode;
import app.camera.model.ExposureMode;
import app.camera.ui.CameraBinding;
import app.core.x6;
import u2.j_2;
import z2.d_2;

public final class IsoSnapCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;
   public Object progress;

   public IsoSnapCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object progress, d_2 continuation) {
      IsoSnapCoroutine coroutine = new IsoSnapCoroutine(this.activity, continuation);
      coroutine.progress = progress;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((IsoSnapCoroutine)this.create((Integer)value, (d_2)continuation)).invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      // The emitted ISO may be null. In that case the labels are still refreshed, but the dial is
      // never moved.
      Integer iso = (Integer)this.progress;
      int flag = MainActivity.DEFAULT_FLAG;
      MainActivity activity = this.activity;
      ExposureMode mode = (ExposureMode)activity.getCameraState().exposureMode.flow.getValue();
      int currentIso = ((Number)activity.getCameraState().iso.flow.getValue()).intValue();
      MainActivity.updateIsoLabel(activity, mode, currentIso, iso);
      activity.refreshLabels();
      boolean manual;
      if (mode != ExposureMode.MANUAL && mode != ExposureMode.MANUAL_ISO) {
         manual = false;
      } else {
         manual = true;
      }

      // Snapping is skipped for a null ISO, for MANUAL and MANUAL_ISO modes, and while
      // activity.dirty is set.
      if (iso != null && !manual && !activity.dirty) {
         CameraBinding binding = activity.binding;
         if (binding != null) {
            // Snap the ISO dial to the index whose value is closest to the reported ISO
            if (binding.relativeLayout198.getVisibility() == 0 && activity.activeControl == CaptureMode.ISO) {
               Object closest = null;
               b_2 indices = (b_2)v2.j_2.b(activity.isoValues).iterator();
               if (indices.f) {
                  closest = indices.next();
                  if (indices.f) {
                     int firstIndex = ((Number)closest).intValue();
                     // The distance is the absolute difference. A reported 180 against values 100,
                     // 200 and 400 gives 80, 20 and 220, so index 1 wins.
                     int closestDistance = Math.abs(((Number)activity.isoValues.get(firstIndex)).intValue() - iso.intValue());

                     do {
                        Object candidate = indices.next();
                        int candidateIndex = ((Number)candidate).intValue();
                        int distance = Math.abs(((Number)activity.isoValues.get(candidateIndex)).intValue() - iso.intValue());
                        // The strict comparison keeps the earlier index on ties: for ISO 150
                        // between 100 and 200, the index of 100 is kept.
                        if (closestDistance > distance) {
                           closest = candidate;
                           closestDistance = distance;
                        }
                     } while (indices.f);
                  }
               }

               Integer closestIndex = (Integer)closest;
               // With an empty isoValues list no index is found and the dial scrolls to 0.
               activity.scheduleScrollTo(closestIndex != null ? closestIndex : 0);
            }

            return j_2.a;
         } else {
            k_2.h("binding");
            throw null;
         }
      } else {
         return j_2.a;
      }
   }
}

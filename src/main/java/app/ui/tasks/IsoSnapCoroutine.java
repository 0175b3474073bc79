/*
 * Coroutine body that reacts to a reported ISO value by refreshing the ISO label and, outside
 * manual exposure, snapping the ISO dial to the nearest available step. invoke casts the value to
 * Integer, where null is allowed, create stores it in progress, and invokeSuspend runs once
 * without suspending. The label and refreshLabels run on every call. The snap needs all of these:
 * a non-null ISO, a mode other than MANUAL or MANUAL_ISO, dirty false, ISO as the active manual
 * control, and the dial's layout visible. The binding is only required when the snap conditions
 * are reached.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import app.camera.model.CameraMode2;
import app.camera.model.ExposureMode;
import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;

public final class IsoSnapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;
   public Object progress;

   public IsoSnapCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object progress, Continuation continuation) {
      IsoSnapCoroutine coroutine = new IsoSnapCoroutine(this.activity, continuation);
      coroutine.progress = progress;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((IsoSnapCoroutine)this.create((Integer)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Integer iso = (Integer)this.progress;
      int flag = MainActivity.DEFAULT_FLAG;
      MainActivity activity = this.activity;
      ExposureMode mode = (ExposureMode)activity.getCameraState().exposureMode.getValue();
      int currentIso = ((Number)activity.getCameraState().manualIso.getValue()).intValue();
      // The label gets the exposure mode, the stored manual ISO and the reported value, so it is
      // refreshed even when the value is null or the mode is manual.
      MainActivity.updateIsoLabel(activity, mode, currentIso, iso);
      activity.refreshLabels();
      boolean manual;
      if (mode != ExposureMode.MANUAL && mode != ExposureMode.MANUAL_ISO) {
         manual = false;
      } else {
         manual = true;
      }

      // A null ISO, a manual mode or a dirty activity returns early and never reads the binding,
      // so an uninitialized binding does not throw on this path.
      if (iso != null && !manual && !activity.dirty) {
         CameraBinding binding = activity.binding;
         if (binding != null) {
            // Snap the ISO dial to the index whose value is closest to the reported ISO
            if (binding.relativeLayout198.getVisibility() == 0 && activity.activeManualControl == CameraMode2.ISO) {
               Object closest = null;
               // Walks the indices of isoValues and keeps the first index with the smallest
               // absolute difference. Ties keep the earlier index because only a strictly smaller
               // distance replaces it. For example, with isoValues [100, 200, 400] and ISO 300,
               // the distances are 200, 100 and 100, so index 1 wins.
               IntProgressionIterator indices = (IntProgressionIterator)CollectionsKt.getIndices(activity.isoValues).iterator();
               if (indices.hasNext()) {
                  closest = indices.next();
                  if (indices.hasNext()) {
                     int firstIndex = ((Number)closest).intValue();
                     int closestDistance = Math.abs(((Number)activity.isoValues.get(firstIndex)).intValue() - iso.intValue());

                     do {
                        Object candidate = indices.next();
                        int candidateIndex = ((Number)candidate).intValue();
                        int distance = Math.abs(((Number)activity.isoValues.get(candidateIndex)).intValue() - iso.intValue());
                        if (closestDistance > distance) {
                           closest = candidate;
                           closestDistance = distance;
                        }
                     } while (indices.hasNext());
                  }
               }

               // An empty isoValues leaves closest null, so the scroll falls back to index 0. A
               // single entry picks index 0 without any comparison.
               Integer closestIndex = (Integer)closest;
               activity.scheduleScrollTo(closestIndex != null ? closestIndex : 0);
            }

            return Unit.INSTANCE;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
      } else {
         return Unit.INSTANCE;
      }
   }
}

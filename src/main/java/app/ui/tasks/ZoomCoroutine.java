/*
 * Coroutine body that calls updateExposureHud on the activity whenever a new zoom value arrives.
 * invoke unboxes the value as a Number, so any numeric type is accepted, builds a fresh instance
 * and runs invokeSuspend once without suspending. The zoom value itself is not stored or passed
 * on.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ZoomCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;

   public ZoomCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ZoomCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // A null or non-numeric value fails here, before the HUD is touched.
      double zoom = ((Number)value).doubleValue();
      return ((ZoomCoroutine)this.create(Double.valueOf(zoom), (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      MainActivity.updateExposureHud(this.activity);
      return Unit.INSTANCE;
   }
}

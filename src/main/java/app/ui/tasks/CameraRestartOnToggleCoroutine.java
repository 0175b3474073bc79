/*
 * Coroutine body that restarts the activity's camera whenever it receives a Boolean, whatever its
 * value. invoke unboxes the value, which throws on null or on a non-Boolean, then builds a new
 * instance through create and runs invokeSuspend to completion in one call.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CameraRestartOnToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;

   public CameraRestartOnToggleCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new CameraRestartOnToggleCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      ((Boolean)value).booleanValue();
      // True and false both lead to the same restart, because the unboxed flag is discarded rather
      // than stored.
      return ((CameraRestartOnToggleCoroutine)this.create((Boolean)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      int flag = MainActivity.DEFAULT_FLAG;
      this.activity.restartCamera();
      return Unit.INSTANCE;
   }
}

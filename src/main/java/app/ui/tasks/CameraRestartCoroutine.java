/*
 * Coroutine body that restarts the activity's camera each time it is invoked with a Resolution.
 * invoke casts the value, builds a fresh instance through create and runs invokeSuspend straight
 * through without suspending. The resolution itself is neither stored nor passed to restartCamera.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.camera.model.Resolution;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CameraRestartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;

   public CameraRestartCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new CameraRestartCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // A value that is not a Resolution fails this cast with ClassCastException before any
      // restart happens.
      return ((CameraRestartCoroutine)this.create((Resolution)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      int flag = MainActivity.DEFAULT_FLAG;
      // The restart runs on every invocation, even when the same resolution arrives twice.
      this.activity.restartCamera();
      return Unit.INSTANCE;
   }
}

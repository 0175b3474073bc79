/*
 * Coroutine body that calls updateWbPresetLabel on the activity whenever it receives a Boolean,
 * ignoring the value. invoke unboxes the value, which fails on null or a non-Boolean, builds a new
 * instance through create and runs invokeSuspend once without suspending.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ToggleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;

   public ToggleCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ToggleCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      ((Boolean)value).booleanValue();
      return ((ToggleCoroutine)this.create((Boolean)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      int flag = MainActivity.DEFAULT_FLAG;
      // Runs for both true and false; receiving the toggle is what triggers the refresh.
      this.activity.updateWbPresetLabel();
      return Unit.INSTANCE;
   }
}

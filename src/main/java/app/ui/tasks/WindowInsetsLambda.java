/*
 * Passes an OrientationMode value to the activity from a two-argument suspend lambda. create makes
 * a new instance and stores the first argument in value, and invoke runs that instance's
 * invokeSuspend right away. invokeSuspend rethrows a failed result, then updates the orientation
 * buttons before applying the orientation, in that order.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import app.camera.model.OrientationMode;

import kotlin.ResultKt;

public final class WindowInsetsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set only through create; invokeSuspend casts it to OrientationMode, so any other type fails
    * there.
    */
   public Object value;
   public final MainActivity activity;

   public WindowInsetsLambda(MainActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      WindowInsetsLambda lambda = new WindowInsetsLambda(this.activity, completion);
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      WindowInsetsLambda lambda = (WindowInsetsLambda)this.create(p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      OrientationMode mode = (OrientationMode)this.value;
      MainActivity activity = this.activity;
      activity.updateOrientationButtons(mode);
      MainActivity.applyOrientation(activity, mode);
      return Unit.INSTANCE;
   }
}

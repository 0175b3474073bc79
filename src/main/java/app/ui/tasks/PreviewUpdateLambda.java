/*
 * Wraps one call to the activity's updatePreview in a two-argument suspend lambda. invoke builds a
 * fresh instance through create, which ignores its value argument, runs invokeSuspend at once and
 * returns Unit. invokeSuspend first rethrows a failed result, so updatePreview only runs on
 * success.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class PreviewUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;

   public PreviewUpdateLambda(MainActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PreviewUpdateLambda(this.activity, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      PreviewUpdateLambda lambda = (PreviewUpdateLambda)this.create(p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      this.activity.updatePreview();
      return Unit.INSTANCE;
   }
}

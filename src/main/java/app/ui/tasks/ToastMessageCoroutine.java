/*
 * Coroutine body that shows each incoming String as a long toast on the activity. invoke casts the
 * value to String, create stores it in message on a fresh instance, and invokeSuspend displays it
 * once without suspending.
 */
package app.ui.tasks;

import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ToastMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final MainActivity activity;
   public Object message;

   public ToastMessageCoroutine(MainActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object message, Continuation continuation) {
      ToastMessageCoroutine coroutine = new ToastMessageCoroutine(this.activity, continuation);
      coroutine.message = message;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((ToastMessageCoroutine)this.create((String)value, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      String message = (String)this.message;
      // The activity serves as the toast's context, and 1 is Toast.LENGTH_LONG. A null message
      // passes the String cast and is handed to makeText as is.
      Toast.makeText(this.activity, message, 1).show();
      return Unit.INSTANCE;
   }
}

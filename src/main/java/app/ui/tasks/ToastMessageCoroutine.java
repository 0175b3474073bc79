package app.ui.tasks;

import android.widget.Toast;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import app.core.x6;
import u2.j_2;
import z2.d_2;

public final class ToastMessageCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;
   public Object message;

   public ToastMessageCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object message, d_2 continuation) {
      ToastMessageCoroutine coroutine = new ToastMessageCoroutine(this.activity, continuation);
      // The emitted value is stored on the fresh instance for invokeSuspend, which casts it to
      // String.
      coroutine.message = message;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((ToastMessageCoroutine)this.create((String)value, (d_2)continuation)).invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      String message = (String)this.message;
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(this.activity, message, 1).show();
      return j_2.a;
   }
}

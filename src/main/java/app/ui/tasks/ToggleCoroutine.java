package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import app.core.x6;
import u2.j_2;
import z2.d_2;

/**
 * Runs for each emitted Boolean. The value is ignored and only the white-balance preset label is
 * refreshed.
 */
public final class ToggleCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;

   public ToggleCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object value, d_2 continuation) {
      return new ToggleCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      ((Boolean)value).booleanValue();
      return ((ToggleCoroutine)this.create((Boolean)value, (d_2)continuation)).invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      int flag = MainActivity.DEFAULT_FLAG;
      this.activity.updateWbPresetLabel();
      return j_2.a;
   }
}

package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import app.core.x6;
import u2.j_2;
import z2.d_2;

/**
 * Refreshes the exposure HUD on every zoom emission.
 */
public final class ZoomCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;

   public ZoomCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object value, d_2 continuation) {
      return new ZoomCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Any Number is accepted and converted to a double, but invokeSuspend never reads the value.
      double zoom = ((Number)value).doubleValue();
      return ((ZoomCoroutine)this.create(Double.valueOf(zoom), (d_2)continuation)).invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      MainActivity.updateExposureHud(this.activity);
      return j_2.a;
   }
}

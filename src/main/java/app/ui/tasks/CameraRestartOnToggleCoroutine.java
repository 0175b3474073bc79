package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import app.core.x6;
import u2.j_2;
import z2.d_2;

/**
 * Restarts the camera for every emitted Boolean, true or false, without reading the value.
 */
public final class CameraRestartOnToggleCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;

   public CameraRestartOnToggleCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object value, d_2 continuation) {
      return new CameraRestartOnToggleCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      ((Boolean)value).booleanValue();
      return ((CameraRestartOnToggleCoroutine)this.create((Boolean)value, (d_2)continuation)).invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      int flag = MainActivity.DEFAULT_FLAG;
      this.activity.restartCamera();
      return j_2.a;
   }
}

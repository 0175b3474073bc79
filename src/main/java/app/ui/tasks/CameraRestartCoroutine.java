package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import A2.a_2;
import B2.i_2;
import I2.p_2;
import app.camera.model.Resolution;
import app.core.x6;
import u2.j_2;
import z2.d_2;

/**
 * Runs for each emitted Resolution. The value itself is never read; every emission restarts the
 * camera.
 */
public final class CameraRestartCoroutine extends i_2 implements p_2 {
   public final MainActivity activity;

   public CameraRestartCoroutine(MainActivity activity, d_2 continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final d_2 create(Object value, d_2 continuation) {
      // The received value is dropped, because each run only needs the activity.
      return new CameraRestartCoroutine(this.activity, continuation);
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      return ((CameraRestartCoroutine)this.create((Resolution)value, (d_2)continuation)).invokeSuspend(j_2.a);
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

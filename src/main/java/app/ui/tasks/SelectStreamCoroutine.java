package app.ui.tasks;

import A2.a_2;
import B2.i_2;
import I2.r;
import app.camera.model.AspectRatio;
import app.camera.model.CaptureMode2;
import app.core.x6;
import u2.j_2;
import z2.d_2;

/**
 * Picks the video ratio when mode is VIDEO and the default ratio otherwise. Nothing suspends, so
 * the ratio is returned directly.
 */
public final class SelectStreamCoroutine extends i_2 implements r {
   public AspectRatio defaultValue;
   public CaptureMode2 mode;
   public AspectRatio videoValue;

   public SelectStreamCoroutine() {
      super(4, null);
   }

   public SelectStreamCoroutine(int arity, d_2 continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object g(Object mode, Object defaultValue, Object videoValue, Object continuation) {
      CaptureMode2 captureMode = (CaptureMode2)mode;
      AspectRatio defaultRatio = (AspectRatio)defaultValue;
      AspectRatio videoRatio = (AspectRatio)videoValue;
      d_2 completion = (d_2)continuation;
      // Each call gets its own instance to hold the arguments, and the no-argument instance only
      // starts calls.
      SelectStreamCoroutine coroutine = new SelectStreamCoroutine(4, completion);
      coroutine.mode = captureMode;
      coroutine.defaultValue = defaultRatio;
      coroutine.videoValue = videoRatio;
      return coroutine.invokeSuspend(j_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      a_2 suspended = a_2.COROUTINE_SUSPENDED;
      x6.b(result);
      CaptureMode2 mode = this.mode;
      AspectRatio selected = this.defaultValue;
      AspectRatio videoRatio = this.videoValue;
      if (mode == CaptureMode2.VIDEO) {
         selected = videoRatio;
      }

      return selected;
   }
}

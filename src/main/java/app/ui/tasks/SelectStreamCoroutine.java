/*
 * Four-argument suspend function that picks an AspectRatio from a capture mode and two candidate
 * ratios. invoke builds a fresh instance holding the mode, the default ratio and the video ratio,
 * then runs invokeSuspend straight through. Because nothing suspends, the chosen ratio is returned
 * directly to the caller instead of COROUTINE_SUSPENDED.
 */
package app.ui.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import app.camera.model.AspectRatio;
import app.camera.model.CaptureMode2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SelectStreamCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
   public AspectRatio defaultValue;
   public CaptureMode2 mode;
   public AspectRatio videoValue;

   /**
    * With a null completion, this instance is not itself a running coroutine. invoke allocates a
    * new one per call, carrying the caller's continuation.
    */
   public SelectStreamCoroutine() {
      super(4, null);
   }

   public SelectStreamCoroutine(int arity, Continuation continuation) {
      super(arity, continuation);
   }

   @Override
   public final Object invoke(Object mode, Object defaultValue, Object videoValue, Object continuation) {
      CaptureMode2 captureMode = (CaptureMode2)mode;
      AspectRatio defaultRatio = (AspectRatio)defaultValue;
      AspectRatio videoRatio = (AspectRatio)videoValue;
      Continuation completion = (Continuation)continuation;
      SelectStreamCoroutine coroutine = new SelectStreamCoroutine(4, completion);
      coroutine.mode = captureMode;
      coroutine.defaultValue = defaultRatio;
      coroutine.videoValue = videoRatio;
      return coroutine.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      CaptureMode2 mode = this.mode;
      AspectRatio selected = this.defaultValue;
      AspectRatio videoRatio = this.videoValue;
      // Only VIDEO selects the video ratio; every other mode, including null, returns the default.
      // For example, mode VIDEO with ratios A and B returns B, while any other mode returns A.
      if (mode == CaptureMode2.VIDEO) {
         selected = videoRatio;
      }

      return selected;
   }
}

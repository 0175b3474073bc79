package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.OrientationMode;

import app.core.x6;

public final class WindowInsetsLambda extends B2.i_2 implements I2.p_2 {
   public Object value;
   public final MainActivity activity;

   public WindowInsetsLambda(MainActivity activity, z2.d_2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final z2.d_2 create(Object value, z2.d_2 completion) {
      WindowInsetsLambda lambda = new WindowInsetsLambda(this.activity, completion);
      // invokeSuspend reads the emitted mode from this field, so create must copy the value into
      // each new instance.
      lambda.value = value;
      return lambda;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      WindowInsetsLambda lambda = (WindowInsetsLambda)this.create(p1, (z2.d_2)p2);
      u2.j_2 unit = u2.j_2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      x6.b(result);
      OrientationMode mode = (OrientationMode)this.value;
      MainActivity activity = this.activity;
      // The orientation buttons are updated before the orientation is applied to the activity.
      activity.updateOrientationButtons(mode);
      MainActivity.applyOrientation(activity, mode);
      return u2.j_2.a;
   }
}

package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

public final class PreviewUpdateLambda extends B2.i_2 implements I2.p_2 {
   public final MainActivity activity;

   public PreviewUpdateLambda(MainActivity activity, z2.d_2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final z2.d_2 create(Object value, z2.d_2 completion) {
      return new PreviewUpdateLambda(this.activity, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Each call builds a fresh instance through create and runs its body at once, then returns
      // u2.j_2.a without waiting for a result.
      PreviewUpdateLambda lambda = (PreviewUpdateLambda)this.create(p1, (z2.d_2)p2);
      u2.j_2 unit = u2.j_2.a;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      x6.b(result);
      this.activity.updatePreview();
      return u2.j_2.a;
   }
}

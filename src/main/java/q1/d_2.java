/*
 * Immutable set of four corner sizes. ZERO_CORNER is a shared AbsoluteCornerSize of 0 for callers
 * that need a zero-size corner.
 */
package q1;

public final class d_2 {
   public static final com.google.android.material.shape.AbsoluteCornerSize ZERO_CORNER = new com.google.android.material.shape.AbsoluteCornerSize(0.0f);
   public final com.google.android.material.shape.CornerSize bottomLeft;
   public final com.google.android.material.shape.CornerSize bottomRight;
   public final com.google.android.material.shape.CornerSize topLeft;
   public final com.google.android.material.shape.CornerSize topRight;

   /**
    * The parameter order is topLeft, bottomRight, topRight, bottomLeft, which is not clockwise.
    * Passing corners in clockwise order would swap bottomRight and topRight.
    */
   public d_2(com.google.android.material.shape.CornerSize topLeft, com.google.android.material.shape.CornerSize bottomRight, com.google.android.material.shape.CornerSize topRight, com.google.android.material.shape.CornerSize bottomLeft) {
      this.topLeft = topLeft;
      this.topRight = topRight;
      this.bottomLeft = bottomLeft;
      this.bottomRight = bottomRight;
   }
}

package q1;

public final class d_2 {
   public static final G1.a_2 ZERO_CORNER = new G1.a_2(0.0f);
   public final G1.c_2 bottomLeft;
   public final G1.c_2 bottomRight;
   public final G1.c_2 topLeft;
   public final G1.c_2 topRight;

   /**
    * Parameters arrive as top-left, bottom-right, top-right, bottom-left, which is not the order
    * of the fields.
    */
   public d_2(G1.c_2 topLeft, G1.c_2 bottomRight, G1.c_2 topRight, G1.c_2 bottomLeft) {
      this.topLeft = topLeft;
      this.topRight = topRight;
      this.bottomLeft = bottomLeft;
      this.bottomRight = bottomRight;
   }
}

package app.schema;

import app.schema.a_2;
import app.schema.d_2;

/**
 * INSTANCE is built before the single static call below runs.
 */
public final class NestedDescriptorC1 implements P1.d_2 {
  /**
   * Shared instance.
   */
  public static final NestedDescriptorC1 INSTANCE =
      new NestedDescriptorC1();

  // Tag 1 under d_2.
  static {
    app.core.G0_2.k(app.core.G0_2.g(d_2.class, new a_2(1)));
  }

  @Override
  public final void a(Object object, Object context) {
    app.core.G0_2.i(object);
    // A non-null context of another type fails here with ClassCastException.
    P1.e_2 typedContext = (P1.e_2) context;
    // Always ends in a NullPointerException.
    throw null;
  }
}

/*
 * Keeps one shared instance. When the class first loads, the static block passes G0_2.k a chain of
 * five nested g calls, each with d_2.class.
 */
package app.schema;

import app.schema.a_2;
import app.schema.d_2;

public final class NestedDescriptorD1 implements P1.d_2 {
  /**
   * Shared instance.
   */
  public static final NestedDescriptorD1 INSTANCE =
      new NestedDescriptorD1();

  // Tags 1, 2, 4, 5 and 6, each under d_2.
  static {
    // The tags skip 3: after d adds 2, the next d calls add 4, 5 and 6, and k receives the
    // outermost g result.
    app.core.G0_2.k(app.core.G0_2.g(d_2.class,
        app.core.G0_2.d(app.core.G0_2.g(d_2.class,
        app.core.G0_2.d(app.core.G0_2.g(d_2.class,
        app.core.G0_2.d(app.core.G0_2.g(d_2.class,
        app.core.G0_2.d(app.core.G0_2.g(d_2.class, new a_2(1)), 2)), 4)), 5)), 6)));
  }

  @Override
  public final void a(Object object, Object context) {
    app.core.G0_2.i(object);
    P1.e_2 typedContext = (P1.e_2) context;
    // Always ends in a NullPointerException.
    throw null;
  }
}

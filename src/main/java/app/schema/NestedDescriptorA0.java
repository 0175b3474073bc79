/*
 * Holds one shared instance. The class initializer runs once, after INSTANCE is set, and passes
 * G0_2.k a chain built from d_2.class and tag numbers.
 */
package app.schema;

import app.schema.a_2;
import app.schema.d_2;

public final class NestedDescriptorA0 implements P1.d_2 {
  /**
   * Shared instance.
   */
  public static final NestedDescriptorA0 INSTANCE =
      new NestedDescriptorA0();

  // Tags 1 to 3, each under d_2.
  static {
    app.core.G0_2.k(app.core.G0_2.g(d_2.class,
        app.core.G0_2.d(app.core.G0_2.g(d_2.class,
        app.core.G0_2.d(app.core.G0_2.g(d_2.class, new a_2(1)), 2)), 3)));
  }

  @Override
  public final void a(Object object, Object context) {
    app.core.G0_2.i(object);
    // A non-null context of any other type fails here with ClassCastException.
    P1.e_2 typedContext = (P1.e_2) context;
    // Always ends in a NullPointerException.
    throw null;
  }
}

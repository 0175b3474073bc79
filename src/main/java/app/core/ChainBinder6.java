/*
 * Singleton Validator that registers a six-level nested descriptor with CoreSupport when the class
 * initializes, and whose accept checks p0 through CoreSupport.checkValue.
 */
package app.core;

import helpers.Outlines;

public final class ChainBinder6 implements validation.Validator {
  public static final ChainBinder6 INSTANCE = new ChainBinder6();

  static {
    // Six ValueType levels built inside out: ValueTag(1) at the core, then withIndex 2 through 6,
    // with 6 outermost.
    CoreSupport.register(
        Outlines.pair(
            ValueType.class,
            Outlines.withIndex(
                Outlines.pair(
                    ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, new ValueTag(1)), 2)), 3)), 4)), 5)),
                6)));
  }

  @Override
  public final void accept(Object p0, Object p1) {
    CoreSupport.checkValue(p0);
    // p1 must be a ValidationContext, or this cast throws ClassCastException.
    validation.ValidationContext context = (validation.ValidationContext) p1;
    throw null;
  }
}

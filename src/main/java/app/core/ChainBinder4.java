/*
 * Singleton Validator that registers a four-level nested descriptor with CoreSupport when the
 * class initializes, and whose accept passes p0 to CoreSupport.checkValue.
 */
package app.core;

import helpers.Outlines;

public final class ChainBinder4 implements validation.Validator {
  public static final ChainBinder4 INSTANCE = new ChainBinder4();

  static {
    // Four ValueType levels built inside out: ValueTag(1) at the core, then withIndex 2, 3 and 4
    // outward.
    CoreSupport.register(
        Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, new ValueTag(1)), 2)), 3)), 4)));
  }

  @Override
  public final void accept(Object p0, Object p1) {
    CoreSupport.checkValue(p0);
    validation.ValidationContext context = (validation.ValidationContext) p1;
    throw null;
  }
}

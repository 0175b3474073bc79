/*
 * Singleton Validator that registers a nested descriptor with CoreSupport once, when the class
 * initializes, and whose accept passes p0 to CoreSupport.checkValue.
 */
package app.core;

import helpers.Outlines;

public final class ChainBinder3 implements validation.Validator {
  public static final ChainBinder3 INSTANCE = new ChainBinder3();

  static {
    // Three ValueType levels built inside out: ValueTag(1) innermost, wrapped by withIndex 2, then
    // withIndex 3.
    CoreSupport.register(
        Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, new ValueTag(1)), 2)), 3)));
  }

  @Override
  public final void accept(Object p0, Object p1) {
    CoreSupport.checkValue(p0);
    validation.ValidationContext context = (validation.ValidationContext) p1;
    throw null;
  }
}

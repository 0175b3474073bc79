package app.core;

import helpers.Outlines;

/**
 * Validator registered under ValueType with two nested levels, the inner one at index 2.
 */
public final class PairBinderD implements validation.Validator {
  public static final PairBinderD INSTANCE = new PairBinderD();

  static {
    CoreSupport.register(
        Outlines.pair(ValueType.class, Outlines.withIndex(Outlines.pair(ValueType.class, new ValueTag(1)), 2)));
  }

  /**
   * p1 must be a ValidationContext, or the cast throws.
   */
  @Override
  public final void accept(Object p0, Object p1) {
    CoreSupport.checkValue(p0);
    validation.ValidationContext context = (validation.ValidationContext) p1;
    throw null;
  }
}

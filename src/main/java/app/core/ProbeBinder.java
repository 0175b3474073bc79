/*
 * Singleton Validator whose static block registers a single Outlines.pair of ValueType and
 * ValueTag(1) with CoreSupport; accept passes p0 to CoreSupport.checkValue.
 */
package app.core;

import helpers.Outlines;

public final class ProbeBinder implements validation.Validator {
  public static final ProbeBinder INSTANCE = new ProbeBinder();

  static {
    CoreSupport.register(Outlines.pair(ValueType.class, new ValueTag(1)));
  }

  @Override
  public final void accept(Object p0, Object p1) {
    CoreSupport.checkValue(p0);
    validation.ValidationContext context = (validation.ValidationContext) p1;
    throw null;
  }
}

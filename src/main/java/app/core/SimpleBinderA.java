/*
 * Singleton Validator that registers one Outlines.pair of ValueType and ValueTag(1) with
 * CoreSupport at class initialization; accept hands p0 to CoreSupport.checkValue.
 */
package app.core;

import helpers.Outlines;

public final class SimpleBinderA implements validation.Validator {
  public static final SimpleBinderA INSTANCE = new SimpleBinderA();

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

/*
 * Singleton Validator whose class initializer registers with Logger a ValueType binding nested
 * through index levels 2, 3 and 4 around RangeCheck(1).
 */
package app.core;

import common.TextFormatter;
import validation.ValidationContext;
import validation.Validator;

public final class SchemaHandlerD implements Validator {
    public static final SchemaHandlerD INSTANCE = new SchemaHandlerD();

    static {
        Class<ValueType> innerType = ValueType.class;
        Class<ValueType> middleType = ValueType.class;
        Class<ValueType> outerType = ValueType.class;
        // The nesting runs innermost first: RangeCheck(1) is bound at index 2, that result at 3,
        // and that at 4.
        Logger.register(TextFormatter.bind(ValueType.class, TextFormatter.withIndex(
                TextFormatter.bind(outerType, TextFormatter.withIndex(
                        TextFormatter.bind(middleType, TextFormatter.withIndex(TextFormatter.bind(innerType, new RangeCheck(1)), 2)), 3)), 4)));
    }

    @Override
    public final void validate(Object value, Object contextObject) {
        // The value is logged before the context is cast to ValidationContext, so it is logged
        // even when that cast fails.
        Logger.log(value);
        ValidationContext context = (ValidationContext) contextObject;
        throw null;
    }
}

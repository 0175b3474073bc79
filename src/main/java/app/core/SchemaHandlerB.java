/*
 * Singleton Validator whose class initializer registers with Logger a ValueType binding nested
 * through index levels 2 and 3 around RangeCheck(1).
 */
package app.core;

import common.TextFormatter;
import validation.ValidationContext;
import validation.Validator;

public final class SchemaHandlerB implements Validator {
    public static final SchemaHandlerB INSTANCE = new SchemaHandlerB();

    static {
        Class<ValueType> innerType = ValueType.class;
        Class<ValueType> middleType = ValueType.class;
        Logger.register(TextFormatter.bind(ValueType.class, TextFormatter.withIndex(
                TextFormatter.bind(middleType, TextFormatter.withIndex(TextFormatter.bind(innerType, new RangeCheck(1)), 2)), 3)));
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

/*
 * Singleton Validator whose class initializer registers with Logger a ValueType binding with a
 * single index level 2 around RangeCheck(1).
 */
package app.core;

import common.TextFormatter;
import validation.ValidationContext;
import validation.Validator;

public final class SchemaHandlerC implements Validator {
    public static final SchemaHandlerC INSTANCE = new SchemaHandlerC();

    static {
        Class<ValueType> innerType = ValueType.class;
        Logger.register(TextFormatter.bind(ValueType.class,
                TextFormatter.withIndex(TextFormatter.bind(innerType, new RangeCheck(1)), 2)));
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

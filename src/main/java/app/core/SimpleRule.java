/*
 * Singleton validator whose class load logs a single Subject description over Quantifier(1), with
 * no order wrapping.
 */
package app.core;

import common.TextFormatter;
import validation.ValidationContext;
import validation.Validator;

public final class SimpleRule implements Validator {
    public static final SimpleRule INSTANCE = new SimpleRule();

    static {
        Logger.record(TextFormatter.describe(Subject.class, new Quantifier(1)));
    }

    @Override
    public final void validate(Object obj, Object obj2) {
        Logger.trace(obj);
        // obj2 must be a ValidationContext or null, otherwise the cast throws.
        ValidationContext context = (ValidationContext) obj2;
        throw null;
    }
}

/*
 * Singleton validator; its static block logs, once per class load, three nested Subject
 * descriptions starting from Quantifier(1), wrapped at orders 2 then 3.
 */
package app.core;

import common.TextFormatter;
import validation.ValidationContext;
import validation.Validator;

public final class DoubleChainRule implements Validator {
    public static final DoubleChainRule INSTANCE = new DoubleChainRule();

    static {
        Logger.record(TextFormatter.describe(Subject.class, TextFormatter.withOrder(TextFormatter.describe(Subject.class, TextFormatter.withOrder(TextFormatter.describe(Subject.class, new Quantifier(1)), 2)), 3)));
    }

    @Override
    public final void validate(Object obj, Object obj2) {
        Logger.trace(obj);
        // The first argument is traced before this cast, which throws for any
        // non-ValidationContext obj2.
        ValidationContext context = (ValidationContext) obj2;
        throw null;
    }
}

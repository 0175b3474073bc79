/*
 * Singleton validator; loading the class logs a Subject description that wraps an inner
 * Quantifier(1) description at order 2.
 */
package app.core;

import common.TextFormatter;
import validation.ValidationContext;
import validation.Validator;

public final class ChainRuleB implements Validator {
    public static final ChainRuleB INSTANCE = new ChainRuleB();

    static {
        Logger.record(TextFormatter.describe(Subject.class, TextFormatter.withOrder(TextFormatter.describe(Subject.class, new Quantifier(1)), 2)));
    }

    @Override
    public final void validate(Object obj, Object obj2) {
        Logger.trace(obj);
        // The cast throws ClassCastException when obj2 is not a ValidationContext; a null obj2
        // passes it.
        ValidationContext context = (ValidationContext) obj2;
        throw null;
    }
}

/*
 * Shared one-argument function that turns any Number into its double value formatted to three
 * decimals in the default locale, so 2.5 becomes 2.500.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import java.util.Arrays;

// Formats a number with three decimals.
public final class Format3Function extends Lambda implements Function1 {
    public static final Format3Function INSTANCE = new Format3Function(1);

    public Format3Function(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        return String.format("%.3f", Arrays.copyOf(new Object[]{Double.valueOf(((Number) obj).doubleValue())}, 1));
    }
}

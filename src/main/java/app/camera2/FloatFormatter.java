/*
 * Turns a number into text for the two shared instances: kind 0 gives three decimals in the US
 * locale, and any other kind gives two decimals in the default locale.
 */
package app.camera2;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FloatFormatter extends Lambda implements Function1 {
    public static final FloatFormatter THREE_DECIMALS = new FloatFormatter(1, 0);
    public static final FloatFormatter TWO_DECIMALS = new FloatFormatter(1, 1);
    public final int kind;

    public FloatFormatter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                float floatValue = ((Number) obj).floatValue();
                Locale locale = Locale.US;
                // For example, 1.23456 becomes 1.235 whatever the device locale.
                return String.format(locale, "%.3f", Arrays.copyOf(new Object[]{Float.valueOf(floatValue)}, 1));
            default:
                Object[] objArr = {Float.valueOf(((Number) obj).floatValue())};
                // This uses the default locale, so 0.5 may print as 0.50 or as 0,50.
                return String.format("%.2f", Arrays.copyOf(objArr, objArr.length));
        }
    }
}

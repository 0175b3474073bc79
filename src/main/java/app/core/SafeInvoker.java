/*
 * Runs a callback against a freshly built holder object and returns the future tied to that
 * holder. Any exception the callback throws is turned into a stored failure instead of
 * propagating.
 */
package app.core;

public abstract class SafeInvoker {
    public static com.google.android.gms.internal.play_billing.f2_2 invokeSafely(com.google.android.gms.internal.play_billing.d2 method) {
        com.google.android.gms.internal.play_billing.c2_2 builder = new com.google.android.gms.internal.play_billing.c2_2();
        builder.c = new com.google.android.gms.internal.play_billing.g2_2();
        com.google.android.gms.internal.play_billing.f2_2 resultFuture = new com.google.android.gms.internal.play_billing.f2_2(builder);
        builder.b = resultFuture;
        builder.a = method.getClass();
        try {
            builder.a = method.zza(builder);
        } catch (Exception error) {
            com.google.android.gms.internal.play_billing.a1_2 failure = new com.google.android.gms.internal.play_billing.a1_2(error);
            FutureCasHelper helper = com.google.android.gms.internal.play_billing.b2_2.i;
            com.google.android.gms.internal.play_billing.e2_2 delegate = resultFuture.e;
            // The failure is installed only if the delegate's value is still null, and the
            // follow-up call runs only when that swap succeeds, so a value already set is not
            // overwritten.
            if (helper.compareAndSetValue(delegate, null, failure)) {
                com.google.android.gms.internal.play_billing.b2_2.c(delegate);
            }
        }
        return resultFuture;
    }
}

/*
 * One Kotlin Lambda class serves three single-argument callbacks, chosen by the kind value fixed
 * at construction. Kinds 0 and 2 check a ContentValues argument for null and return Unit, while
 * kind 1 checks a Uri and returns false.
 */
package app.speedtest.model;

import android.content.ContentValues;
import android.net.Uri;

public final class LocationCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final LocationCallback CONTENT_VALUES_INITIALIZER = new LocationCallback(1, 0);

    public static final LocationCallback URI_REJECTOR = new LocationCallback(1, 1);

    public static final LocationCallback CONTENT_VALUES_NOOP = new LocationCallback(1, 2);

    /** Selects which of the shared callback bodies runs. */
    public final int kind;

    public LocationCallback(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        // Every kind other than 0 and 1 takes the default branch, so kind 2 behaves like kind 0.
        // An argument of the wrong type fails at its cast with a ClassCastException.
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ContentValues) object, "$this$null");
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Uri) object, "it");
                return Boolean.FALSE;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ContentValues) object, "$this$null");
                return kotlin.Unit.INSTANCE;
        }
    }
}

package app.speedtest.model;

import android.content.ContentValues;
import android.net.Uri;

/**
 * One class serves three callbacks, chosen by kind. Kinds 0 and 2 run the same body, which takes
 * ContentValues and returns u2.j_2.a. Kind 1 returns false for every Uri. Any other kind takes the
 * ContentValues branch.
 */
public final class LocationCallback extends J2.l_2 implements I2.l_2 {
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
        switch (this.kind) {
            case 0:
                J2.k_2.e("$this$null", (ContentValues) object);
                return u2.j_2.a;
            case 1:
                J2.k_2.e("it", (Uri) object);
                return Boolean.FALSE;
            default:
                J2.k_2.e("$this$null", (ContentValues) object);
                return u2.j_2.a;
        }
    }
}

/*
 * Holds a lazily computed vendor flag whose initializer runs once, on first access.
 */
package app.camera.model;

import kotlin.Lazy;

public abstract class RebindTask {
    public static final Lazy xiaomiResampleEnabled = kotlin.LazyKt.lazy(VendorQuirkCheck.XIAOMI);
}

/*
 * Capture outcome carrying a reason string, equal to another Unwritable exactly when the reasons
 * are equal, with its hash and text form taken from the reason.
 */
package app.camera;

import app.core.CaptureOutcome;

import kotlin.jvm.internal.Intrinsics;

public final class Unwritable extends CaptureOutcome {
    public final String reason;

    public Unwritable(String reason) {
        super();
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Unwritable)) {
            return false;
        }
        Unwritable unwritable = (Unwritable) other;
        if (!Intrinsics.areEqual(this.reason, unwritable.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // reason is dereferenced here, so it must be non-null for hashing even though equals
        // accepts null.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Unwritable(reason=" + this.reason + ")";
    }
}

/*
 * Capture outcome carrying a failure reason, with value equality. Two instances are equal when
 * their reasons are equal, and hashCode and toString both come from the reason alone.
 */
package app.camera;

import app.core.CaptureOutcome;

import kotlin.jvm.internal.Intrinsics;

public final class Failed extends CaptureOutcome {
    public final String reason;

    public Failed(String reason) {
        super();
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Failed)) {
            return false;
        }
        Failed failed = (Failed) other;
        if (!Intrinsics.areEqual(this.reason, failed.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Calls reason.hashCode() directly, so hashing needs a non-null reason even though equals
        // tolerates null.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(reason=" + this.reason + ")";
    }
}

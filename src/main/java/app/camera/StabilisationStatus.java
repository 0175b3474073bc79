/*
 * Value record of a wanted and an applied CameraMode plus an optional reason string. The modes are
 * compared by identity and the reason by value.
 */
package app.camera;

import app.camera.model.CameraMode;

import kotlin.jvm.internal.Intrinsics;

/**
 * The wanted and applied stabilisation modes, with an optional reason.
 */
public final class StabilisationStatus {

    public final CameraMode applied;

    public final String reason;

    public final CameraMode wanted;

    public StabilisationStatus(CameraMode wanted, CameraMode applied, String reason) {
        this.wanted = wanted;
        this.applied = applied;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StabilisationStatus)) {
            return false;
        }
        StabilisationStatus stabilisationStatus = (StabilisationStatus) other;
        // Enum constants are singletons, so == on the two modes agrees with equals.
        return this.wanted == stabilisationStatus.wanted && this.applied == stabilisationStatus.applied && Intrinsics.areEqual(this.reason, stabilisationStatus.reason);
    }

    @Override
    public final int hashCode() {
        // Folds wanted, then applied, then reason, with multiplier 31. Both modes must be non-null
        // here, while a null reason adds 0.
        int hashCode = (this.applied.hashCode() + (this.wanted.hashCode() * 31)) * 31;
        String str = this.reason;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "StabilisationStatus(wanted=" + this.wanted + ", applied=" + this.applied + ", reason=" + this.reason + ")";
    }
}
